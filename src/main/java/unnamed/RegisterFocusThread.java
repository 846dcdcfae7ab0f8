/*
 * Waits 500 ms off the UI thread, then sends message 14 so that RegisterHandler toggles the
 * keyboard for the username field.
 */
package unnamed;

import android.os.SystemClock;

import com.dalnenor.voip.appUi.activity.UiRegister;

public final class RegisterFocusThread extends Thread {
	final UiRegister register;

	public RegisterFocusThread(UiRegister register) {
		this.register = register;
	}

	@Override
	public final void run() {

		SystemClock.sleep(500L);
		register.handler.sendEmptyMessage(14);
	}
}
