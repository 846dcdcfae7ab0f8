/*
 * Calls finish on the Activity passed in at construction whenever the clicked view fires, so one
 * instance can dismiss any screen it is attached to.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** Closes its screen: the callback screen's close button and the pay page's back button. */
public final class CloseClickListener implements View.OnClickListener {
    final Activity activity;
    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
