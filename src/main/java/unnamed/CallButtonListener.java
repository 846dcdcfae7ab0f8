package unnamed;

import android.view.View;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiCallMain;

/** The call screen's buttons: hang up, and show or hide the keypad. */
public final class CallButtonListener implements View.OnClickListener {
    private final UiCallMain activity;

    public CallButtonListener(UiCallMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.call_button_hangup) {
            if (activity.callInfo != null) {
                UiCallMain.cancelCall(activity);
            }
        } else if (id == R.id.call_button_keypad) {
            activity.keyboardShown = !activity.keyboardShown;
            activity.keyboard.setVisibility(activity.keyboardShown ? View.VISIBLE : View.GONE);
        }
    }
}
