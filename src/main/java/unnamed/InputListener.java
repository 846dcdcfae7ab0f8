package unnamed;

import com.dalnenor.voip.appUi.activity.MainDial;

/** Text typed from another keyboard into the dial number. */
public final class InputListener implements ActionListener {
	private final MainDial dial;

	public InputListener(MainDial dial) {
		this.dial = dial;
	}

	public void onAction(int action, Object data) {
		dial.setMatchText((String) data);
	}
}
