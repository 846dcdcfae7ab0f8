package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dalnenor.voip.appUi.activity.MainContact;

/**
 * Puts the keyboard away when the contact list is touched; the touch still goes to the list.
 */
public class ContactTouchListener implements View.OnTouchListener {
    private final MainContact activity;

    public ContactTouchListener(MainContact activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && activity.titleHelper != null) {
            activity.titleHelper.hideKeyboard();
        }
        return false;
    }
}
