/*
 * Shows the password delete button only while the password field has focus and holds non-blank
 * text; trimming makes "   " count as empty. Losing focus always hides the button.
 * PasswordTextWatcher updates the same button while the user types.
 */
package unnamed;

import android.view.View;

import com.dalnenor.voip.appUi.activity.UiLogin;

public final class PasswordFocusListener implements View.OnFocusChangeListener
{
	final UiLogin login;

	public PasswordFocusListener(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus) {
			if (!"".equals(UiLogin.getPasswordEdit(this.login).getText().toString().trim())) {
				UiLogin.getPasswordDeleteButton(this.login).setVisibility(View.VISIBLE);
			}
			else
				UiLogin.getPasswordDeleteButton(this.login).setVisibility(View.GONE);
		}
		else
			UiLogin.getPasswordDeleteButton(this.login).setVisibility(View.GONE);
	}
}
