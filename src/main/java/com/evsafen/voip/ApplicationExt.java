/*
 * Sets the app up in onCreate and tears it all down in exitApp. onCreate runs App.init, an
 * InitThread and App.startServices unless the process-name check stops it. exitApp stops phone
 * listening, receivers, keep-alive, databases, providers, session, wake lock, notifications and
 * the current activity, then ends the process. Without sign-out it first broadcasts the exit
 * action and arms an alarm to send it again. updateWakeLock tracks one partial wake lock through
 * wakeLockState.
 */
package com.evsafen.voip;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;

import com.umeng.analytics.MobclickAgent;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;

import unnamed.App;
import unnamed.AppInfo;
import unnamed.CallNotifier;
import unnamed.DbManager;
import unnamed.InitThread;
import unnamed.KeepAliveManager;
import unnamed.PhoneStateHelper;
import unnamed.ProcessUtil;
import unnamed.ProviderUtil;
import unnamed.SessionService;

public class ApplicationExt extends Application {

	public SessionService sessionService = null;
	public GloadReceiver gloadReceiver = null;
	public GloadReceiver secondGloadReceiver = null;
	public PhoneStateHelper phoneStateHelper = null;
	public AlarmManager alarmManager = null;
	public PendingIntent restartPendingIntent = null;
	private PowerManager.WakeLock wakeLock = null;
	public Boolean wakeLockHeld = false;
	/**
	 * 0 before any acquire, 1 while held, 2 after release; only state 1 allows a release and
	 * blocks a new acquire.
	 */
	private int wakeLockState = 0; // No hold, 0: clear, 1: hold, 2. release
	
	/**
	 * Both static getters return null until App.instance is set.
	 */
	public static AlarmManager getAlarmManager() {
		return App.instance != null ? App.instance.alarmManager : null;
	}
	
	public static PendingIntent getPendingIntent() {
		return App.instance != null ? App.instance.restartPendingIntent : null;
	}
	
	public final void exitApp(boolean signOut) {
		App.exiting = true;
		
		// Teardown steps are grouped in try blocks that swallow errors, so a failure in one group
		// does not stop later groups; inside a group, the first failure skips the rest of it.
		try {
			if (phoneStateHelper != null) {
				PhoneStateHelper helper = phoneStateHelper;
				if (helper.telephonyManager != null) {
					try {
						helper.telephonyManager.listen(helper.phoneListener, PhoneStateListener.LISTEN_NONE);
					}
					catch (Exception ex) {
					}
					helper.telephonyManager = null;
				}
				helper.phoneListener = null;
			}
			if (gloadReceiver != null) {
				unregisterReceiver(gloadReceiver);
				gloadReceiver = null;
			}
			if (secondGloadReceiver != null) {
				unregisterReceiver(secondGloadReceiver);
				secondGloadReceiver = null;
			}
		}
		catch (Exception ex) {
		}
		
		if (KeepAliveManager.instance != null)
			KeepAliveManager.stopKeepAlive();
		
		try {
			DbManager.close(signOut ? 2 : 1);
			ProviderUtil.getPrimaryInstance().release();
			ProviderUtil.getSecondaryInstance().release();
			SessionService.clearSession();
		}
		catch (Exception ex) {
		}
		
		 // Cancel wake lock
		updateWakeLock(false);
		
		// Clear notification
		CallNotifier.cancelAll2();
		
		try {
			MobclickAgent.onKillProcess(this);
		}
		catch (Exception ex) {
		}
		
		try {
			if (App.currentActivity != null) {
				App.currentActivity.finish();
				App.currentActivity = null;
			}
		}
		catch (Exception ex) {
		}

		// For a plain exit, the exit-action intent with extra nofince 5022 is broadcast now and
		// also scheduled as an RTC_WAKEUP alarm one second ahead. FLAG_CANCEL_CURRENT replaces any
		// earlier pending broadcast with request code 0.
		if (!signOut && App.instance != null) {
			// Start task again
			Intent intent = new Intent(BRExt.exitAction);
			intent.putExtra("nofince", 5022);
			BRExt.sendBroadcast(intent);
			PendingIntent restartIntent = PendingIntent.getBroadcast(App.instance, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			long time = System.currentTimeMillis() + 1000;
			AlarmManager mgr = (AlarmManager)(App.instance.getSystemService(Context.ALARM_SERVICE));
			mgr.set(AlarmManager.RTC_WAKEUP, time, restartIntent);
		}
		
		// Exit status is 0 after sign-out and 2 otherwise.
		System.exit(signOut ? 0 : 2);
        // Kill application process
        android.os.Process.killProcess(android.os.Process.myPid());
	}

	
	public final void updateWakeLock(boolean wakeLockNeed) {
		// A true request acquires a new untimed partial wake lock only when none is held, so
		// repeated true calls do nothing; a false call releases it only in state 1.
		if (wakeLockNeed && wakeLockState != 1) {
			PowerManager powerManager = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, App.instance.getPackageName());
			wakeLock.acquire(); // Acquire for ever
			wakeLockState = 1;
			wakeLockHeld = wakeLockNeed;
		}
		else if (!wakeLockNeed && wakeLockState == 1) {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLockState = 2;
				wakeLock = null;
			}
			wakeLockHeld = false;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		boolean result = true;
		if (AppInfo.isMainProcess(this)) {
			String currentProcName = ProcessUtil.getProcessName(this, android.os.Process.myPid());
			// Initialization is skipped only when isMainProcess is true and the process name is
			// known but differs from the package name.
			if (currentProcName == null || getPackageName().equals(currentProcName))
				result = true;
			else
				result = false;
		}
		if (!result)
			return;
		App.init(this);
        
		(new InitThread(this, "start")).start();
		
		App.startServices();
	}

	@Override
	public void onLowMemory() {
		System.gc();

		super.onLowMemory();
	}

}
