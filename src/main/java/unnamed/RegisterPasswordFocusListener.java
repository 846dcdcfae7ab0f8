package unnamed;

import android.view.View;

import com.dalnenor.voip.appUi.activity.UiRegister;

/** The password field's clear button shows only while the field has the focus and holds text. */
public final class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
	final UiRegister register;

	public RegisterPasswordFocusListener(UiRegister register) {
		this.register = register;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		boolean filled = UiRegister.getPasswordEdit(register).getText().toString().trim().length() > 0;
		UiRegister.getPasswordClearButton(register).setVisibility(hasFocus && filled ? View.VISIBLE : View.GONE);
	}
}
