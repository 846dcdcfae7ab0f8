package unnamed;

import android.os.Message;

import com.dalnenor.voip.appUi.activity.UiLogin;

/** After login: a newer version shows the update dialog (message 3), otherwise the account is refreshed. */
public final class UpdateCallback {
	final UiLogin login;

	public UpdateCallback(UiLogin login) {
		this.login = login;
	}

	public void onChecked(UpdateInfo updateInfo) {
		if ((updateInfo != null) && (updateInfo.m_updateState > 0)) {
			if (UiLogin.getGotoLoginButton(this.login) != null) {
				UiLogin.getGotoLoginButton(this.login).setEnabled(true);
			}
			Message msg = new Message();
			msg.what = 3;
			msg.obj = updateInfo;
			this.login.handler.sendMessage(msg);
		} else {
			this.login.refreshAccount();
		}
	}
}
