package unnamed;

import com.dalnenor.voip.appUi.activity.MainDial;

/** A finished call request: the history is reloaded. */
public final class CallListener implements RequestListener {
	private final MainDial dial;

	public CallListener(MainDial dial) {
		this.dial = dial;
	}

	public void onCallback(RequestCallback callback) {
		dial.requestData(false);
	}
}
