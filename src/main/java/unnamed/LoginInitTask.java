package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;

public final class LoginInitTask extends LoginTask
{
	final UiLogin login;

	public LoginInitTask(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void run()
	{
		UiLogin.cancelLoginTimeout(this.login);
		GloadReceiver.loginState = 3;

		boolean isSimpleSetAccount = (Boolean)this.arg;

		try {
			if (this.login.dbManager == null) {
				this.login.dbManager = new DbManager();
			}
			if (this.login.accountInfo == null) {
				this.login.accountInfo = new AccountInfo();
				this.login.accountInfo.account = Startup.account;
				this.login.accountInfo.userName = Startup.userName;
				this.login.accountInfo.password = Startup.password;
				this.login.accountInfo.userId = Startup.userId;
				this.login.accountInfo.savePassword = true;
				this.login.accountInfo.autoLogin = true;
				this.login.accountInfo.lastLoginTime = DateUtil.now();
				DbManager.saveAccount(this.login.accountInfo);

				Startup.start(this.login.accountInfo);
			}
			else {
				DbManager.reload();

				if (!Startup.userName.equals(this.login.accountInfo.userName)) {
					DbManager.saveUserName(Startup.userName);
				}
			}
			DbManager.setState(0);
		}
		catch (Exception e)
		{
			;
		}
		if (!isSimpleSetAccount) {
			Intent localIntent = new Intent(BRExt.ACTION);
			localIntent.putExtra("nofince", 5019);
			BRExt.send(ManagerHub.appContext, localIntent);
		}
		LoginService.cancelLogin();
		if ((isSimpleSetAccount) || (UiLogin.isLoggedIn(this.login))) {
			this.login.loginHandler.sendEmptyMessage(4);
		}
		else {
			this.login.loginHandler.sendEmptyMessage(5);
		}
		if (SessionHolder.instance != null) {
			SessionHolder.instance.close();
		}
		SharedPreferences localSharedPreferences = ManagerHub.appContext.getSharedPreferences("app_info", 0);
		long l = 0L;
		if (localSharedPreferences != null) {
			l = localSharedPreferences.getLong("share_update", 0L);
		}
		// refresh the share text when it was never fetched or is out of date
		boolean bool = (l <= 0L) || (System.currentTimeMillis() - (l + 1440000L) > 0L);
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
