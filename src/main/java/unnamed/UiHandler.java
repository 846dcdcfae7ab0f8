package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import android.graphics.Bitmap;

import com.dalnenor.voip.appUi.activity.MainDial;
import com.dalnenor.voip.appUi.activity.UiCallMain;

import java.util.ArrayList;

/**
 * The dial tab's main-thread handler: message 1 carries freshly loaded history rows. The call
 * screen's: message 5014 carries the contact's photo, CallService.MSG_STATUS refreshes the status.
 */
public final class UiHandler extends Handler {
	private final MainDial dial;
	private final UiCallMain callScreen;

	public UiHandler(MainDial dial) {
		super(Looper.getMainLooper());
		this.dial = dial;
		this.callScreen = null;
	}

	public UiHandler(UiCallMain callScreen) {
		super(Looper.getMainLooper());
		this.dial = null;
		this.callScreen = callScreen;
	}

	@Override
	public void handleMessage(Message msg) {
		if (callScreen != null) {
			if (msg.what == 5014)
				callScreen.topControl.setAvatar((Bitmap) msg.obj);
			else if (msg.what == CallService.MSG_STATUS && callScreen.callInfo != null && !callScreen.callInfo.canceled)
				UiCallMain.updateCallStatus(callScreen);
			return;
		}
		if (msg.what == 1)
			dial.setRecords((ArrayList) msg.obj);
	}
}
