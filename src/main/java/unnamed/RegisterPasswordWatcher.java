package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalnenor.voip.appUi.activity.UiRegister;

/** Shows the password field's clear button while the field holds text. */
public final class RegisterPasswordWatcher implements TextWatcher {
	final UiRegister register;

	public RegisterPasswordWatcher(UiRegister register) {
		this.register = register;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		UiRegister.getPasswordClearButton(register).setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
