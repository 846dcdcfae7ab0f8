/*
 * Listener for the download-error popup built by LoginHandler: any dialog result, whatever its
 * code, reloads the login views.
 */
package unnamed;

import com.dalnenor.voip.appUi.activity.UiLogin;

final class LoginRetryListener implements EventListener
{
	final LoginHandler handler;

	LoginRetryListener(LoginHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void onDialogResult(EventCode code, AlertDialogBuilder dialog)
	{
		UiLogin.reloadViews(handler.login);
	}
}
