package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;

import com.dalnenor.packet.R;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.UiRegister;
import com.evsafen.voip.appUi.activity.util.AppPreview;

public final class LoginHandler extends Handler
{
	final UiLogin login;

	public LoginHandler(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what) 
		{
		case 0:
			if (PadLayoutHelper.isNotPad()  && PrefsStore.isAgreed()) {
				Intent localIntent = new Intent();
				localIntent.setClass(this.login, AppPreview.class);
				if ((PrefsStore.getBoolean("app_info", "appRunState", true)) || (this.login.accountInfo == null)) {
					localIntent.putExtra("reg", true);
				}
				this.login.startActivity(localIntent);
				this.login.loginHandler.sendEmptyMessageDelayed(1, 1000L);
				return;
			}
			else if (this.login.accountInfo == null) {
				ActivityNavigator.open(this.login, UiRegister.class);
				this.login.loginHandler.sendEmptyMessageDelayed(1, 1000L);
			}
			else {
				UiLogin.enterMain(this.login);
			}
			break;
		case 1:
			UiLogin.enterMain(this.login);
			break;
		case 2:
			((InputMethodManager)this.login.getSystemService("input_method")).toggleSoftInput(0, 2);
			break;
		case 3:
			UpdateInfo info = (UpdateInfo)msg.obj;
			AlertDialogBuilder dialog = new AlertDialogBuilder(this.login);
			dialog.setTitle(R.string.checkupload_tip);
			dialog.setData(info);
			dialog.setMessage(info.m_desc);
			dialog.setCancelable(false);
			dialog.prepare();
			if (info.m_updateState != 2) {
				dialog.setButton(DialogButton.ok_cancel, this.login.dialogListener);
			}
			else {
				dialog.setButton(DialogButton.ok, this.login.dialogListener);
			}
			dialog.show();
			break;
		case 506:
			ProgressDialog progressDialog = this.login.getProgressDialog();
			Integer val = (Integer)msg.obj;
			progressDialog.setTitle(ResourceText.format(R.string.checkupload_download_process, new Object[] { Integer.valueOf(val.intValue()) }));
			break;
		case 507:
			this.login.getProgressDialog().cancel();
			this.login.apkPath = ((String)msg.obj);
			Installer.installApk(this.login, this.login.apkPath);
			SystemClock.sleep(800L);
			ManagerHub.application.restart(true);
			break;
		case 508:
			this.login.getProgressDialog().cancel();

			this.login.getDialog().setTitle(R.string.checkupload_tip);
			this.login.getDialog().setMessage(R.string.checkupload_download_error);
			this.login.getDialog().setButton(DialogButton.ok, new LoginRetryListener(this));
			this.login.getDialog().show();
			break;
		case 4:
		case 5:
			UiLogin.getLoginButton(this.login).setEnabled(true);
			UiLogin.onLoginFinished(this.login);
			break;
		case 6:
			UiLogin.enterMain(this.login);
			break;
		case 10:
			if (msg.obj != null) {
				String[] args = (String[])msg.obj;
				if ((args != null) && (args.length == 2) && (args[0] != null) && (args[1] != null)) {
					UiLogin.stopLoading(this.login);
					UiLogin.getUsernameEdit(this.login).setText(args[0]);
					UiLogin.getPasswordEdit(this.login).setText(args[1]);
					UiLogin.setUsername(this.login, args[0]);
					UiLogin.setPassword(this.login, args[1]);
					if ((args[0].length() >= 6) && (args[1].length() >= 6) && (LoginCheck.isNetworkAvailable())) {
						UiLogin.prepareAutoLogin(this.login);
						UiLogin.getLoginButton(this.login).setEnabled(false);
						UiLogin.startLoading(this.login);
						this.login.doLogin();
					}
				}
			}
			break;
		}
		super.handleMessage(msg);
	}
}
