package unnamed;

import com.dalnenor.voip.appUi.activity.MainDial;

/** A drag on the history list (action 0: the finger moves up) hides the keypad to free room. */
public final class BounceListener implements ActionListener {
	private final MainDial dial;

	public BounceListener(MainDial dial) {
		this.dial = dial;
	}

	public void onAction(int action, Object data) {
		if (action == 0)
			dial.setPanelVisible(false);
	}
}
