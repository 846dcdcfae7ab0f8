package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalnenor.packet.R;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.UiRegister;

public final class LoginClickListener implements View.OnClickListener
{
	final UiLogin login;

	public LoginClickListener(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.view_user_login_username_delete:
			UiLogin.getUsernameEdit(this.login).setText("");
			UiLogin.getUsernameClear(this.login).setVisibility(8);
			break;
		case R.id.view_user_login_pwd_delete:
			UiLogin.getPasswordEdit(this.login).setText("");
			UiLogin.getPasswordClear(this.login).setVisibility(8);
			break;
		case R.id.view_user_login_goto_login:
			InputMethodManager inputMethodManager = (InputMethodManager)this.login.getSystemService("input_method");
			View focus = this.login.getCurrentFocus();
			if (focus != null) {
				inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 2);
			}
			UiLogin.setUsername(this.login, UiLogin.getUsernameEdit(this.login).getText().toString());
			UiLogin.setPassword(this.login, UiLogin.getPasswordEdit(this.login).getText().toString());
			if ((UiLogin.getUsername(this.login) == null) || (UiLogin.getUsername(this.login).equals("")) || (UiLogin.getUsername(this.login).length() < 6)) {
				ActivityNavigator.showToast(this.login, ResourceText.getString(R.string.user_login_username_error));
			}
			else {
				if (UiLogin.getPassword(this.login).length() < 6) {
					ActivityNavigator.showToast(this.login, ResourceText.getString(R.string.user_login_pwd_error));				
				}
				else if (LoginCheck.isNetworkAvailable()) {
					UiLogin.getLoginButton(this.login).setEnabled(false);
					UiLogin.startLoading(this.login);
					this.login.doLogin();
				}
				else
					UiLogin.onNetworkUnavailable(this.login);
			}
			break;
		case R.id.ui_login_go_reg1:
		case R.id.ui_login_go_reg2:
			ActivityNavigator.open(this.login, UiRegister.class);
			break;
		case R.id.view_user_login_lock_image:
		case R.id.view_user_login_lock_text:
			IntentRouter.route(PageType.VGetPwd, this.login, null);
			break;
		}
	}
}
