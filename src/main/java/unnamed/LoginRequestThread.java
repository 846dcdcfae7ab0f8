/*
 * Background thread that passes the username and password stored in the login activity to
 * AccountManager.login with false as the third argument; when no local account exists yet, it
 * first waits 2.5 seconds.
 */
package unnamed;

import android.os.SystemClock;

import com.dalnenor.voip.appUi.activity.UiLogin;

public final class LoginRequestThread extends Thread
{
	final UiLogin login;

	public LoginRequestThread(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void run()
	{
		if (this.login.localAccount == null) {
			SystemClock.sleep(2500L);
		}
		AccountManager.getInstance().login(UiLogin.getUsername(this.login), UiLogin.getPassword(this.login), false);
	}
}
