package unnamed;

import android.view.View;

import com.dalnenor.voip.appUi.activity.MainDial;

/** The call tab tapped again while shown: shows or hides the keypad. */
public final class HubCallback implements ActionListener {
	private final MainDial dial;

	public HubCallback(MainDial dial) {
		this.dial = dial;
	}

	public void onAction(int action, Object data) {
		dial.setPanelVisible(dial.dialPanelLayout.getVisibility() != View.VISIBLE);
	}
}
