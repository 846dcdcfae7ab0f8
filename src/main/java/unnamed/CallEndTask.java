package unnamed;

import com.dalnenor.voip.appUi.activity.UiCallMain;

/** Ends the call screen's call at the server, away from the screen's thread. */
public final class CallEndTask extends Thread {
    public CallEndTask(UiCallMain activity) {
        super("call-end");
    }

    @Override
    public void run() {
        CallService.getInstance().hangUp();
    }
}
