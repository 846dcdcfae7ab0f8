package unnamed;

import android.content.Intent;

import com.dalnenor.voip.appUi.activity.UiCallMain;
import com.dalnenor.voip.appUi.activity.util.CallBackShow;

import java.io.IOException;

/**
 * The call screen's request, run on the request's worker thread: shows who is called, asks the
 * server to place the call and shows its answer; a callback call opens the callback screen.
 */
public final class UiRequestListener implements RequestListener {
    private final UiCallMain activity;

    public UiRequestListener(UiCallMain activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(RequestCallback unused) {
        final CallInfo info = activity.callInfo;
        if (info == null) {
            return;
        }
        if (info.showName != null) {
            info.ownerName = info.showName;
        }
        if (info.uid > 0L) {
            info.avatar = new CallInfo.Avatar(info.uid);
        }
        activity.runOnUiThread(() -> {
            if (activity.callInfo != null) {
                activity.setUsername(info.ownerName.length() > 0 ? info.ownerName + " " + info.phone : info.phone);
                activity.adjustUsernameTextSize();
            }
        });
        activity.updateAvatar();
        if (info.cid != null) {
            // The screen came back to a call that is already up.
            return;
        }
        boolean callback = UiCallMain.isCallbackEnabled(activity);
        final String refusal;
        try {
            refusal = CallService.getInstance().place(info, callback);
        } catch (IOException e) {
            ErrorLogger.log(e);
            CallInfo.reset();
            CallInfo.setState(CallInfo.STATE_ENDED);
            activity.runOnUiThread(activity::showConnectionError);
            return;
        }
        if (refusal != null) {
            CallInfo.reset();
            CallInfo.setState(CallInfo.STATE_ENDED);
            activity.runOnUiThread(() -> activity.showMessageDelayed(refusal));
        } else if (info.canceled || activity.isFinishing()) {
            CallService.getInstance().hangUp();
        } else if (callback) {
            // Checked on the screen's thread, after its start has run.
            activity.runOnUiThread(() -> {
                if (ScreenTracker.isShown() && !activity.isFinishing()) {
                    activity.startActivity(new Intent(activity, CallBackShow.class));
                }
            });
        }
    }
}
