/*
 * Runs on the thread that created it and turns numbered messages from the login activity's
 * background work into UI steps. These steps are the startup route (preview, registration or login
 * form), a keyboard toggle, the update dialog and its download progress, the move to the main tabs
 * after login, and a login filled in from supplied credentials. Messages 0 and 1 work as a pair:
 * after 0 launches another screen, it queues 1 a second later so the login views are reloaded
 * behind that screen. Messages 506 to 508 report on the update download, and 4 and 5 finish a
 * login with the same steps.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiLogin;
import com.dalnenor.voip.appUi.activity.UiRegister;
import com.dalnenor.voip.appUi.activity.util.AppPreview;
import com.evsafen.voip.appUi.MainTabUI;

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
		// Message 0 arrives after the delay chosen by LoginShortcutThread. On a phone (not a pad)
		// whose user has agreed, the preview screen opens, flagged "reg" when appRunState is true
		// (true when unset) or no local account exists.
		case 0:
			if (PadLayoutHelper.isNotPad()  && PrefsStore.isAgreed()) {
				Intent intent = new Intent();
				intent.setClass(this.login, AppPreview.class);
				if ((PrefsStore.getBoolean("app_info", "appRunState", true)) || (this.login.localAccount == null)) {
					intent.putExtra("reg", true);
				}
				this.login.startActivity(intent);
				// Returns instead of breaking; the views are reloaded by message 1 a second later.
				this.login.handler.sendEmptyMessageDelayed(1, 1000L);
				return;
			}
			else if (this.login.localAccount == null) {
				this.login.startActivity(new Intent(this.login, UiRegister.class));
				this.login.handler.sendEmptyMessageDelayed(1, 1000L);
			}
			else {
				UiLogin.reloadViews(this.login);
			}
			break;
		case 1:
			UiLogin.reloadViews(this.login);
			break;
		case 2:
			((InputMethodManager)this.login.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case 3:
			// msg.obj must be an UpdateInfo. It is stored as dialog data so UpdateDialogListener
			// can read it back. State 2 offers only OK; every other state offers OK and Cancel.
			UpdateInfo info = (UpdateInfo)msg.obj;
			AlertDialogBuilder dialog = new AlertDialogBuilder(this.login);
			dialog.setTitle(R.string.checkupload_tip);
			dialog.setData(info);
			dialog.setMessage(info.m_desc);
			dialog.setCancelable(false);
			dialog.prepare();
			if (info.m_updateState != 2) {
				dialog.setButton(DialogButton.ok_cancel, new UpdateDialogListener(this.login));
			}
			else {
				dialog.setButton(DialogButton.ok, new UpdateDialogListener(this.login));
			}
			dialog.show();
			break;
		case 506:
			// Download progress: msg.obj is an Integer percent, so 42 is formatted into the
			// progress text shown in the loading dialog.
			LoadingDialog progressDialog = this.login.getLoadingDialog(false);
			Integer percent = (Integer)msg.obj;
			progressDialog.setMessage(ResourceText.format(R.string.checkupload_download_process, new Object[] { percent }));
			break;
		case 507:
			// Download done: msg.obj is the APK path. The installer is launched, and after 800 ms
			// the process exits.
			this.login.getLoadingDialog(false).close();
			Installer.installApk(this.login, (String)msg.obj);
			SystemClock.sleep(800L);
			ManagerHub.application.exitProcess(true);
			break;
		case 508:
			// Download failed: the popup's OK button reloads the login views through
			// LoginRetryListener.
			this.login.getLoadingDialog(false).close();

			this.login.getPopupWindow().setTitle(R.string.checkupload_tip);
			this.login.getPopupWindow().setMessage(R.string.checkupload_download_error);
			this.login.getPopupWindow().setButton(DialogButton.ok, new LoginRetryListener(this));
			this.login.getPopupWindow().show();
			break;
		case 4:
		case 5:
			// LoginInitTask sends 4 or 5. Both re-enable the button, start the login service with
			// the remember-me flag, open the main tabs and finish this activity.
			UiLogin.getGotoLoginButton(this.login).setEnabled(true);
			UiLogin.startLoginService(this.login, this.login.rememberMe);
			this.login.startActivity(new Intent(this.login, MainTabUI.class));
			this.login.finish();
			break;
		case 6:
			UiLogin.reloadViews(this.login);
			break;
		case 10:
			// msg.obj must be a String[] of exactly two non-null items, username then password;
			// anything else is ignored.
			if (msg.obj != null) {
				String[] args = (String[])msg.obj;
				if ((args != null) && (args.length == 2) && (args[0] != null) && (args[1] != null)) {
					UiLogin.showLoginForm(this.login);
					UiLogin.getUsernameEdit(this.login).setText(args[0]);
					UiLogin.getPasswordEdit(this.login).setText(args[1]);
					UiLogin.setUsername(this.login, args[0]);
					UiLogin.setPassword(this.login, args[1]);
					// The fields are filled either way. The check starts only when both values
					// have at least 6 characters and the network is up, and remember-me is then
					// forced on.
					if ((args[0].length() >= 6) && (args[1].length() >= 6) && (NetworkState.isConnected())) {
						this.login.rememberMe = true;
						UiLogin.getGotoLoginButton(this.login).setEnabled(false);
						UiLogin.showLoadingView(this.login);
						this.login.startLoginCheck();
					}
				}
			}
			break;
		}
		super.handleMessage(msg);
	}
}
