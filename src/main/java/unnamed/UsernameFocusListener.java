package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiLogin;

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
			if (!"".equals(UiLogin.getPasswordEdit(this.login).getText().toString().trim())) {
				UiLogin.getPasswordClear(this.login).setVisibility(0);
			}
			else
				UiLogin.getPasswordClear(this.login).setVisibility(8);
		}
		else
			UiLogin.getPasswordClear(this.login).setVisibility(8);
	}
}
