/*
 * Handles task results for the login screen by task id: 1 starts the update check, 3 shows a
 * timeout error, and 2 and 4 show an error with the returned text. The error cases restore the
 * login form, re-enable the login button and reuse the activity's single popup.
 */
package unnamed;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiLogin;

public final class LoginTaskListener implements ActionListener
{
	final UiLogin login;

	public LoginTaskListener(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void onAction(int taskId, Object result)
	{
		switch (taskId) 
		{
		case 1:
			// The update check's answer goes to UpdateCallback: the update dialog, or refreshAccount.
			UiLogin.startUpdateCheck(this.login);
			break;
		case 3:
			UiLogin.showLoginForm(this.login);

			UiLogin.getGotoLoginButton(this.login).setEnabled(true);
			// The same popup instance is reused, so whatever it showed is cancelled before it is
			// set up again.
			this.login.getPopupWindow().cancel();
			AlertDialogBuilder dialog = this.login.getPopupWindow();
			dialog.setTitle(R.string.diao_title_string);

			dialog.setIcon(DialogIcon.Error);
			dialog.setCancelable(true);
			dialog.setButton(DialogButton.ok, null);
			dialog.setMessage(R.string.http_network_timerout);
			dialog.show();
			break;
		case 4:
		case 2:
			UiLogin.showLoginForm(this.login);

			UiLogin.getGotoLoginButton(this.login).setEnabled(true);
			this.login.getPopupWindow().cancel();
			AlertDialogBuilder refusalDialog = this.login.getPopupWindow();
			refusalDialog.setTitle(R.string.diao_title_string);

			refusalDialog.setIcon(DialogIcon.Error);
			refusalDialog.setCancelable(true);
			refusalDialog.setButton(DialogButton.ok, null);
			// A null result shows the timeout text. Blank text, such as "  ", shows the generic
			// response text. Any other result shows its own text.
			if (result == null) {
				refusalDialog.setMessage(R.string.http_network_timerout);
			}
			else {
				refusalDialog.setMessage(StringUtil.isBlank(result.toString()) ? ResourceText.getString(R.string.http_network_response) : result.toString());
			}
			refusalDialog.show();
		}
	}
}
