package unnamed;

import com.dalnenor.voip.appUi.activity.MainDial;

/** The dial keypad's keys: each typed key goes into the number. */
public final class KeyInputListener implements ActionListener {
	private final MainDial dial;

	public KeyInputListener(MainDial dial) {
		this.dial = dial;
	}

	public void onAction(int action, Object data) {
		dial.setMatchText((String) data);
	}
}
