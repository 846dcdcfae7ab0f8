package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalnenor.voip.appUi.activity.MainDial;

/** Call state broadcasts: a call came or went, so the dial tab reloads its history. */
public final class CallReceiver extends BroadcastReceiver {
	private final MainDial dial;

	public CallReceiver(MainDial dial) {
		this.dial = dial;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		dial.requestData(false);
	}
}
