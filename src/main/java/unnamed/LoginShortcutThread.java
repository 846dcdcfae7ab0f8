/*
 * Startup thread for the login activity. It loads the stored account and starts Startup for it
 * unless startup is already done. Then it waits or picks a splash delay and posts message 0, so
 * LoginHandler chooses the next screen. On a first run without an account, it also asks the
 * launcher to remove and re-add the home-screen shortcut, and records this in prefs so it happens
 * only once.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;

import com.dalnenor.packet.R;
import com.evsafen.voip.appUi.MainTab;
import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginShortcutThread extends Thread
{
	final UiLogin login;

	public LoginShortcutThread(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void run()
	{
		UiLogin login = this.login;
		try {
			// Errors while loading are ignored, and accountInfo keeps the value it had before the
			// failed call.
			if (login.dbManager == null) {				
				login.dbManager = new DbManager();
			}
			login.accountInfo = DbManager.loadAccount();
			if (!login.startupDone && login.accountInfo != null) {
				Startup.start(login.accountInfo);
			}
		}
		catch (Exception e)
		{
			;
		}
		// A preset delay is slept here and then used again for the message, so the total wait
		// doubles: 1000 ms sleeps 1 s and then posts with a 1 s delay. Without a preset, phones
		// get 2000 ms and pads 1500 ms, posted without sleeping.
		if (login.delayMillis > 0L) {
			SystemClock.sleep(login.delayMillis);
		}
		else if (PadLayoutHelper.isNotPad()) {
			login.delayMillis = 2000L;
		}
		else {
			login.delayMillis = 1500L;
		}
		login.loginHandler.sendEmptyMessageDelayed(0, login.delayMillis);

		// first run without an account: replace the launcher shortcut once
		if ((login.accountInfo == null) && (!Prefs.getBoolean("app_info", "shortcut", false)))
		{
			// The removal uses the same name and target component as the install below, so it
			// addresses the same shortcut.
			Intent uninstall = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
			Startup.init();
			uninstall.putExtra("android.intent.extra.shortcut.NAME", StringRes.getString(R.string.nofince_app_name));
			ComponentName comp = new ComponentName(login.getPackageName(), MainTab.class.getName());
			uninstall.putExtra("android.intent.extra.shortcut.INTENT", new Intent("android.intent.action.MAIN").setComponent(comp));
			login.sendBroadcast(uninstall);

			Startup.init();
			Intent shortcutIntent = new Intent();
			shortcutIntent.setClass(login, MainTab.class);
			shortcutIntent.setAction("android.intent.action.MAIN");
			shortcutIntent.addCategory("android.intent.category.LAUNCHER");
			Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			Startup.init();
			install.putExtra("android.intent.extra.shortcut.NAME", StringRes.getString(R.string.nofince_app_name));
			// The "duplicate" extra set to false asks the launcher not to add a second copy.
			install.putExtra("duplicate", false);
			install.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent.setComponent(new ComponentName(login.getPackageName(), MainTab.class.getName())));
			install.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(login, R.drawable.icon));
			login.sendBroadcast(install);
			// Set only after both broadcasts, so this block does not run again once it has
			// finished.
			Prefs.putBoolean("app_info", "shortcut", true);
		}
		
	}
}
