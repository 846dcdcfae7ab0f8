package unnamed;

import android.os.Message;

import com.dalnenor.packet.R;
import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginTaskListener implements ActionListener
{
	final UiLogin login;

	public LoginTaskListener(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void onResult(int taskId, Object result)
	{
		switch (taskId) 
		{
		case 1:
			if (UiLogin.isLoginTimedOut(this.login)) {
				return;
			}

			UiLogin.cancelLoginTimeout(this.login);

			UpdateInfo updateInfo = ActivityGuard.checkUpdate(null, true);
			if ((updateInfo != null) && (updateInfo.m_updateState > 0)) {
				if (UiLogin.getLoginButton(this.login) != null) {
					UiLogin.getLoginButton(this.login).setEnabled(true);
				}
				synchronized (this.login.loginSent) {
					if (!this.login.loginSent) {
						Message msg = new Message();
						msg.what = 3;
						msg.obj = updateInfo;
						this.login.loginHandler.sendMessage(msg);
						this.login.loginSent = true;
					}
				}
			}
			else {
				this.login.resetLogin();
			}
			break;
		case 3:
			LoginService.cancelLogin();
			UiLogin.stopLoading(this.login);

			UiLogin.getLoginButton(this.login).setEnabled(true);
			this.login.getDialog().cancel();
			AlertDialogBuilder dialog = this.login.getDialog();
			dialog.setTitle(R.string.diao_title_string);

			dialog.setIcon(DialogIcon.Error);
			dialog.setCancelable(true);
			dialog.setButton(DialogButton.ok, null);
			dialog.setMessage(R.string.http_network_timerout);
			dialog.show();
			break;
		case 4:
		case 2:
			LoginService.cancelLogin();
			UiLogin.stopLoading(this.login);

			UiLogin.getLoginButton(this.login).setEnabled(true);
			this.login.getDialog().cancel();
			AlertDialogBuilder dialog1 = this.login.getDialog();
			dialog1.setTitle(R.string.diao_title_string);

			dialog1.setIcon(DialogIcon.Error);
			dialog1.setCancelable(true);
			dialog1.setButton(DialogButton.ok, null);
			if (result == null) {
				dialog1.setMessage(R.string.http_network_timerout);
			}
			else {
				dialog1.setMessage(StringUtil.isBlank(result.toString()) ? ResourceText.getString(R.string.http_network_response) : result.toString());
			}
			dialog1.show();
		}
	}
}
