/*
 * Background step for the login activity. It first makes sure the activity has a BalanceHelper and
 * a local AccountInfo that match AccountManager's current credentials, saving the account when it
 * is created or when its password differs. It then tells the activity's handler to finish the
 * login with message 4 or 5. Last, at most once a day, it fetches a share URL and message into the
 * "app_info" preferences.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalnenor.voip.appUi.activity.UiLogin;
import com.dalnenor.voip.platform.BRExt;

public final class LoginInitTask extends WorkerThread
{
	final UiLogin login;

	public LoginInitTask(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void run()
	{
		// Only a change of account is announced (event 5019).
		boolean isSimpleSetAccount = !this.accountChanged;

		// Failures while setting up the account are only logged; the handler message below is
		// still sent.
		try {
			if (this.login.loginInfo == null) {
				this.login.loginInfo = new BalanceHelper();
			}
			if (this.login.localAccount == null) {
				this.login.localAccount = new AccountInfo();
				this.login.localAccount.username = AccountManager.getInstance().username;
				this.login.localAccount.password = AccountManager.getInstance().password;

				PhoneNumberUtil.saveAccount(this.login.localAccount);
			}
			else {
				// refreshAccount keeps localAccount only for the same user; its password may be new.
				if (!AccountManager.getInstance().password.equals(this.login.localAccount.password)) {
					this.login.localAccount.password = AccountManager.getInstance().password;
					PhoneNumberUtil.saveAccount(this.login.localAccount);
				}
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		if (!isSimpleSetAccount) {
			Intent intent = new Intent(BRExt.ACTION_TIMER);
			intent.putExtra("nofince", 5019);
			BRExt.send(ManagerHub.appContext, intent);
		}
		// Message 5 is sent only when the account changed and AccountManager holds an empty
		// username; every other case sends 4. LoginHandler treats the two the same.
		if ((isSimpleSetAccount) || (!StringUtil.isEmpty(AccountManager.getInstance().username))) {
			this.login.handler.sendEmptyMessage(4);
		}
		else {
			this.login.handler.sendEmptyMessage(5);
		}
		SharedPreferences prefs = ManagerHub.appContext.getSharedPreferences("app_info", Context.MODE_PRIVATE);
		// The value stays 0 when the preference was never written, and 0 always triggers a refresh
		// below.
		long lastUpdate = 0L;
		if (prefs != null) {
			lastUpdate = prefs.getLong("share_update", 0L);
		}
		// refresh the share text when it was never fetched or is over a day old
		if ((lastUpdate <= 0L) || (System.currentTimeMillis() - (lastUpdate + 86400000L) > 0L)) {
			// Example: with lastUpdate 1,000,000 ms, a refresh happens once the current time
			// passes 87,400,000 ms.
			try {
				HttpResponse response = new HttpClient().post(ApiConfig.getBaseUrl() + "/api/share_msgurl.php", ApiConfig.buildParams());
				// A missing "url" or "msg" is stored as an empty string. The time is saved only
				// after a valid response, so a failed request is tried again on the next run.
				if ((response.ok) && (response.isValid())) {
					SharedPreferences.Editor editor = ManagerHub.appContext.getSharedPreferences("app_info", Context.MODE_PRIVATE).edit();
					editor.putString("share_url", AreaCodec.getField(response.getBody(), "url", ""));
					editor.putString("share_content", AreaCodec.getField(response.getBody(), "msg", ""));
					editor.putLong("share_update", System.currentTimeMillis());
					editor.commit();
				}
			}
			catch (Exception e) {
			}
		}			
	}
}
