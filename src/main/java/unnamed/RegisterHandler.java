/*
 * Handles message 14 from RegisterFocusThread on the thread that created it. When the username
 * field can take focus, it toggles the soft keyboard with HIDE_NOT_ALWAYS, which shows the
 * keyboard when hidden and hides it when shown. Any other message code goes only to Handler's
 * default handling.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.dalnenor.voip.appUi.activity.UiRegister;

public final class RegisterHandler extends Handler {
	final UiRegister register;

	public RegisterHandler(UiRegister register) {
		this.register = register;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 14:
			if (UiRegister.getUsernameEdit(this.register).isFocusable()) {
				((InputMethodManager) this.register.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
