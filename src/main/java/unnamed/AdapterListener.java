package unnamed;

import com.dalnenor.voip.appUi.activity.MainDial;

/** A tapped row of the match list: calls that contact's number. */
public final class AdapterListener implements ActionListener {
	private final MainDial dial;

	public AdapterListener(MainDial dial) {
		this.dial = dial;
	}

	public void onAction(int position, Object data) {
		dial.callNumber(((CallMatchResult) data).phone);
	}
}
