package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalnenor.voip.appUi.activity.MainDial;

import java.util.ArrayList;

/** The dial tab's main-thread handler: message 1 carries freshly loaded history rows. */
public final class UiHandler extends Handler {
	private final MainDial dial;

	public UiHandler(MainDial dial) {
		super(Looper.getMainLooper());
		this.dial = dial;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)
			dial.setRecords((ArrayList) msg.obj);
	}
}
