package unnamed;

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
			Intent localIntent = new Intent(BRExt.ACTION_TIMER);
			localIntent.putExtra("nofince", 5019);
			BRExt.send(ManagerHub.appContext, localIntent);
		}
		if ((isSimpleSetAccount) || (!StringUtil.isEmpty(AccountManager.getInstance().username))) {
			this.login.handler.sendEmptyMessage(4);
		}
		else {
			this.login.handler.sendEmptyMessage(5);
		}
		SharedPreferences localSharedPreferences = ManagerHub.appContext.getSharedPreferences("app_info", 0);
		long l = 0L;
		if (localSharedPreferences != null) {
			l = localSharedPreferences.getLong("share_update", 0L);
		}
		// refresh the share text when it was never fetched or is over a day old
		boolean bool = (l <= 0L) || (System.currentTimeMillis() - (l + 86400000L) > 0L);
		if (bool) {
			try {
				HttpClient localHttpClient = new HttpClient();
				RequestParams localRequestParams1 = ApiConfig.buildParams();
				HttpResponse localHttpResponse = localHttpClient.post(ApiConfig.getBaseUrl() + "/api/share_msgurl.php", localRequestParams1);
				if ((localHttpResponse.ok) && (localHttpResponse.isValid())) {
					SharedPreferences.Editor localEditor = ManagerHub.appContext.getSharedPreferences("app_info", 0).edit();
					localEditor.putString("share_url", AreaCodec.getField(localHttpResponse.getBody(), "url", ""));
					localEditor.putString("share_content", AreaCodec.getField(localHttpResponse.getBody(), "msg", ""));
					localEditor.putLong("share_update", System.currentTimeMillis());
					localEditor.commit();
				}
			}
			catch (Exception e) {
			}
		}			
	}
}
