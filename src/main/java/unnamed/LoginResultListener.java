/*
 * Stops the login activity's loading display whenever a task reports any result other than
 * EventCode.ok; an ok result leaves it running.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginResultListener implements ActionListener
{
	final UiLogin login;

	public LoginResultListener(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void onAction(int taskId, Object data)
	{
		if (!EventCode.ok.equals(data))
			UiLogin.stopLoading(this.login);
	}
}
