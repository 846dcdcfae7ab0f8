package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.dalnenor.voip.appUi.activity.MainDial;

/** A change in the system call log reloads the dial tab's history. */
public final class CallLogObserver extends ContentObserver {
	private final MainDial dial;

	public CallLogObserver(MainDial dial, Handler handler) {
		super(handler);
		this.dial = dial;
	}

	@Override
	public void onChange(boolean selfChange) {
		dial.requestData(false);
	}
}
