package unnamed;

import com.dalnenor.voip.appUi.activity.UiCallMain;

/** The call screen's keypad: each tone key is shown under the status and sent into the call (DTMF). */
public final class KeyboardListener implements ActionListener {
    private final UiCallMain activity;
    private final StringBuilder typed = new StringBuilder();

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
        new Thread(() -> CallService.getInstance().sendKey(key), "call-key").start();
    }
}
