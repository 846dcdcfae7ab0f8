package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalnenor.voip.appUi.activity.EntityActivity;

/** A page that an EntityActivity shows and drives through its lifecycle. */
public abstract class PageView {
    private final Context context;
    private final EntityActivity activity;
    private View view;

    public PageView(Context context, EntityActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public final void setLayout(int layoutId) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View getView() {
        return view;
    }

    public final View findView(int id) {
        return view.findViewById(id);
    }

    public final EntityActivity getActivity() {
        return activity;
    }

    public final Intent getIntent() {
        return activity.getIntent();
    }

    /** Binds the views once the host shows the page. */
    public abstract void onCreate();

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
