/*
 * Handles taps on the login screen: clearing the username or password field, checking input and
 * starting a login check, opening registration, and opening the password-recovery page. It reads
 * and writes the login activity's state only through UiLogin's static accessors and holds nothing
 * but the activity reference. A login attempt disables the login button before startLoginCheck
 * runs, so a second tap cannot start a second check; LoginHandler and LoginTaskListener enable it
 * again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiLogin;
import com.dalnenor.voip.appUi.activity.UiRegister;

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
		// Empties the username field and hides its delete button, since there is nothing left to
		// clear.
		case R.id.view_user_login_username_delete:
			UiLogin.getUsernameEdit(this.login).setText("");
			UiLogin.getUsernameDeleteButton(this.login).setVisibility(View.GONE);
			break;
		case R.id.view_user_login_pwd_delete:
			UiLogin.getPasswordEdit(this.login).setText("");
			UiLogin.getPasswordDeleteButton(this.login).setVisibility(View.GONE);
			break;
		case R.id.view_user_login_goto_login:
			// Hides the soft keyboard from whichever view has focus; getCurrentFocus returns null
			// when no view holds focus, so the call is skipped then.
			InputMethodManager inputMethodManager = (InputMethodManager)this.login.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = this.login.getCurrentFocus();
			if (focus != null) {
				inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// Copies both fields into the activity first, so the checks below and
			// LoginRequestThread read the same stored values.
			UiLogin.setUsername(this.login, UiLogin.getUsernameEdit(this.login).getText().toString());
			UiLogin.setPassword(this.login, UiLogin.getPasswordEdit(this.login).getText().toString());
			// A username under 6 characters is rejected: "abc12" (5) shows the toast, while
			// "abc123" (6) goes on to the password check.
			if ((UiLogin.getUsername(this.login) == null) || (UiLogin.getUsername(this.login).equals("")) || (UiLogin.getUsername(this.login).length() < 6)) {
				ToastUtil.show(this.login, ResourceText.getString(R.string.user_login_username_error));
			}
			else {
				// The check starts only when both lengths pass and the network is up; otherwise a
				// toast names the failed step and the button stays enabled.
				if (UiLogin.getPassword(this.login).length() < 6) {
					ToastUtil.show(this.login, ResourceText.getString(R.string.user_login_pwd_error));				
				}
				else if (NetworkState.isConnected()) {
					UiLogin.getGotoLoginButton(this.login).setEnabled(false);
					UiLogin.showLoadingView(this.login);
					this.login.startLoginCheck();
				}
				else
					ToastUtil.show(this.login, ResourceText.getString(R.string.user_login_network_error));
			}
			break;
		case R.id.view_user_login_button_reg:
			this.login.startActivity(new Intent(this.login, UiRegister.class));
			break;
		// The lock image and its text both open the password-recovery page, with no extra data.
		case R.id.view_user_login_lock_image:
		case R.id.view_user_login_lock_text:
			IntentRouter.route(PageType.VGetPwd, this.login, null);
			break;
		}
	}
}
