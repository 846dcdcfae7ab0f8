/*
 * Shows the username delete button only while the username field has focus and holds non-blank
 * text; trimming makes "   " count as empty. Losing focus always hides the button.
 * UsernameTextWatcher updates the same button while the user types.
 */
package unnamed;

import android.view.View;

import com.dalnenor.voip.appUi.activity.UiLogin;

public final class UsernameFocusListener implements View.OnFocusChangeListener
{
	final UiLogin login;

	public UsernameFocusListener(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus) {
			if (!"".equals(UiLogin.getUsernameEdit(this.login).getText().toString().trim())) {
				UiLogin.getUsernameDeleteButton(this.login).setVisibility(View.VISIBLE);
			}
			else
				UiLogin.getUsernameDeleteButton(this.login).setVisibility(View.GONE);
		}
		else
			UiLogin.getUsernameDeleteButton(this.login).setVisibility(View.GONE);
	}
}
