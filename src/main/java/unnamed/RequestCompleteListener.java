package unnamed;

import com.dalnenor.voip.appUi.activity.MainDial;

/** The history request (run by RequestBuilder): starts loading the records. */
public final class RequestCompleteListener implements RequestListener {
	private final MainDial dial;

	public RequestCompleteListener(MainDial dial) {
		this.dial = dial;
	}

	public void onCallback(RequestCallback callback) {
		dial.startLoad(null);
	}
}
