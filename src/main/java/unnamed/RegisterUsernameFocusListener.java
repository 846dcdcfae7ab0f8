package unnamed;

import android.view.View;

import com.dalnenor.voip.appUi.activity.UiRegister;

/** The username field's clear button shows only while the field has the focus and holds text. */
public final class RegisterUsernameFocusListener implements View.OnFocusChangeListener {
	final UiRegister register;

	public RegisterUsernameFocusListener(UiRegister register) {
		this.register = register;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		boolean filled = UiRegister.getUsernameEdit(register).getText().toString().trim().length() > 0;
		UiRegister.getUsernameClearButton(register).setVisibility(hasFocus && filled ? View.VISIBLE : View.GONE);
	}
}
