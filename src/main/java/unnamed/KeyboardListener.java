package unnamed;

import com.dalnenor.voip.appUi.activity.UiCallMain;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The call screen's keypad: each tone key is shown under the status and sent into the call (DTMF). */
public final class KeyboardListener implements ActionListener {
    private final UiCallMain activity;
    private final StringBuilder typed = new StringBuilder();
    /** One sender for every call screen, so the keys reach the call in the order pressed. */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    public KeyboardListener(UiCallMain activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int action, Object data) {
        final String key = String.valueOf(data);
        if (key.length() != 1 || "0123456789*#".indexOf(key.charAt(0)) < 0) {
            return;
        }
        typed.append(key);
        UiCallMain.setTopSubtitle(activity, typed.toString());
        SENDER.execute(() -> CallService.getInstance().sendKey(key));
    }
}
