/*
 * Fills the registration username field with a phone number loaded by PrefillStore and formatted
 * by PhoneNumberParser, but only when the number is not blank. The cursor is then moved to the end
 * of the text; if that fails, the error is ignored and the text stays in place.
 */
package unnamed;

import com.dalnenor.voip.appUi.activity.UiRegister;

public final class RegisterPrefillRunnable implements Runnable {
	final UiRegister register;

	public RegisterPrefillRunnable(UiRegister register) {
		this.register = register;
	}

	@Override
	public final void run() {
		String tel = PrefillStore.load(this.register);
		if (!StringUtil.isBlank(tel)) {
			UiRegister.getUsernameEdit(this.register).setText(PhoneNumberParser.format(tel));
			try {
				UiRegister.getUsernameEdit(this.register).setSelection(UiRegister.getUsernameEdit(this.register).getText().length());
			} catch (Exception e) {
			}
		}
	}
}
