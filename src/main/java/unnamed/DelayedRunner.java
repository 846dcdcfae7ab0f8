package unnamed;

import com.dalnenor.voip.appUi.activity.UiCallMain;

/** Closes the call screen after a pause, so that its last status stays readable for a moment. */
public final class DelayedRunner extends Thread {
    private final UiCallMain activity;
    private final long ms;

    public DelayedRunner(UiCallMain activity, long ms) {
        super("call-close");
        this.activity = activity;
        this.ms = ms;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            return;
        }
        activity.runOnUiThread(activity::finish);
    }
}
