package unnamed;

import com.dalnenor.voip.appUi.activity.UiCallMain;

/** The call screen's keypad: each key is shown under the status and sent into the call (DTMF). */
public final class KeyboardListener implements ActionListener {
    private final UiCallMain activity;
    private final StringBuilder typed = new StringBuilder();

    public KeyboardListener(UiCallMain activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int action, Object data) {
        if (data == null) {
            return;
        }
        final String key = String.valueOf(data);
        typed.append(key);
        UiCallMain.setTopSubtitle(activity, typed.toString());
        new Thread(() -> CallService.getInstance().sendKey(key), "call-key").start();
    }
}
