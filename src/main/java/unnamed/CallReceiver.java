package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalnenor.voip.appUi.activity.MainDial;
import com.dalnenor.voip.appUi.activity.UiCallMain;
import com.dalnenor.voip.platform.BRExt;

/**
 * Call state broadcasts: a call came or went, so the dial tab reloads its history; the call
 * screen shows the call's new status. The dial tab also takes the balance the server answered.
 */
public final class CallReceiver extends BroadcastReceiver {
	private final MainDial dial;
	private final UiCallMain callScreen;

	public CallReceiver(MainDial dial) {
		this.dial = dial;
		this.callScreen = null;
	}

	public CallReceiver(UiCallMain callScreen) {
		this.dial = null;
		this.callScreen = callScreen;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (callScreen != null) {
			// A canceled or ended call keeps the text it was given.
			if (callScreen.callInfo != null && !callScreen.callInfo.canceled)
				UiCallMain.updateCallStatus(callScreen);
			return;
		}
		if (BRExt.ACTION_BALANCE.equals(intent.getAction())) {
			if (intent.hasExtra("balance"))
				dial.setBalance(true, intent.getStringExtra("balance"));
			return;
		}
		dial.requestData(false);
	}
}
