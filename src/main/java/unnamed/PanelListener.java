package unnamed;

import com.dalnenor.voip.appUi.activity.MainDial;

/** The call button of the dial panel: calls the typed number. */
public final class PanelListener implements ActionListener {
	private final MainDial dial;

	public PanelListener(MainDial dial) {
		this.dial = dial;
	}

	public void onAction(int action, Object data) {
		String number = dial.getInputNumber();
		if (!StringUtil.isEmpty(number))
			dial.callNumber(number);
	}
}
