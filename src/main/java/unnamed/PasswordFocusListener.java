package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiLogin;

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
			if (!"".equals(UiLogin.getUsernameEdit(this.login).getText().toString().trim())) {
				UiLogin.getUsernameClear(this.login).setVisibility(0);
			}
			else
				UiLogin.getUsernameClear(this.login).setVisibility(8);
		}
		else
			UiLogin.getUsernameClear(this.login).setVisibility(8);
	}
}
