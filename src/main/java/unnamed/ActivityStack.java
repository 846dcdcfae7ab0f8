package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/** The live screens, keyed by their hashCode (BaseActivity registers each one). */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();

    public ObjectMap activities;

    public static ActivityStack getInstance() {
        return instance;
    }

    public void remove(Activity activity) {
        if (activities != null && activity != null) {
            activities.remove(activity.hashCode());
        }
    }

    public static void removeActivity(Activity activity) {
        instance.remove(activity);
    }

    /** Finishes every registered screen. */
    public static void finishAll() {
        if (instance.activities == null) {
            return;
        }
        for (Object o : new ArrayList<Object>(instance.activities.values())) {
            if (o instanceof Activity && !((Activity) o).isFinishing()) {
                ((Activity) o).finish();
            }
        }
        instance.activities.clear();
    }
}
