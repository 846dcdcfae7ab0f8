/*
 * Holds the process-wide state of the app, registered through ManagerHub.init so that the static
 * getters can reach its alarm manager and pending intent. exitProcess shuts the process down in a
 * fixed order: telephony listener and receivers, the VoIP engine, queues and sync, the wake lock,
 * resources and the host connection. It then exits with status 0 or, for a restart, sets a wake-up
 * alarm and exits with status 2. updateWakeLock keeps one partial wake lock and tracks it with a
 * three-value state field, so repeated acquire or release calls do nothing.
 */
package com.dalnenor.voip;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Process;
import android.telephony.PhoneStateListener;

import com.dalnenor.voip.platform.BRExt;
import com.dalnenor.voip.platform.GloadReceiver;

import unnamed.BalanceHelper;
import unnamed.CallManager;
import unnamed.ErrorLogger;
import unnamed.HostConnection;
import unnamed.HostManager;
import unnamed.ManagerHub;
import unnamed.PhoneStateHelper;
import unnamed.ResourceCleaner;
import unnamed.StartupThread;
import unnamed.TaskQueue;
import unnamed.VoipEngine;

public class ApplicationExt extends Application {

    public CallManager contactManager = null;

    public GloadReceiver primaryReceiver = null;
    public GloadReceiver secondaryReceiver = null;


    public PhoneStateHelper telephonyHelper = null;

    public AlarmManager alarmManager = null;

    public PendingIntent pendingIntent = null;

    private PowerManager.WakeLock wakeLock = null;

    public Boolean wakeLockHeld = false;

    // 0: never acquired, 1: held, 2: released
    private int wakeLockState = 0;


    /**
     * Returns null until ManagerHub.application has been set, which happens in onCreate through
     * ManagerHub.init.
     */
    public static AlarmManager getAlarmManager() {
        if (ManagerHub.application != null) {
            return ManagerHub.application.alarmManager;
        }
        return null;
    }

    public static PendingIntent getPendingIntent() {
        if (ManagerHub.application != null) {
            return ManagerHub.application.pendingIntent;
        }
        return null;
    }

    public final void exitApp() {
        exitProcess(true);
    }

    /**
     * quit true exits with status 0. quit false exits with status 2 and schedules a restart
     * broadcast. ManagerHub.exiting is set first so other code can see the shutdown while it runs.
     */
    public final void exitProcess(boolean quit) {
        ManagerHub.exiting = true;
        // One try covers the telephony listener and both receivers, so an exception at any step
        // skips the steps after it in this block while the teardown below still runs.
        try {
            if (telephonyHelper != null) {
                PhoneStateHelper helper = telephonyHelper;
                if (helper.telephonyManager != null) {
                    try {
                        // LISTEN_NONE stops all phone-state callbacks to the listener; a failure
                        // here is ignored so the references are still cleared.
                        helper.telephonyManager.listen(helper.listener, PhoneStateListener.LISTEN_NONE);
                    } catch (Exception e) {
                    }
                    helper.telephonyManager = null;
                }
                helper.listener = null;
            }

            if (primaryReceiver != null) {
                unregisterReceiver(primaryReceiver);
                primaryReceiver = null;
            }
            if (secondaryReceiver != null) {
                unregisterReceiver(secondaryReceiver);
                secondaryReceiver = null;
            }
        } catch (Exception e) {
        }

        if (VoipEngine.instance != null) {
            VoipEngine.shutdown();
        }

        try {
            // The restart path passes 1 and the quit path passes 2, a mapping separate from the
            // exit status used at the end.
            BalanceHelper.onExit(quit ? 2 : 1);
            TaskQueue.getMain().stop();
            TaskQueue.getBackground().stop();
            CallManager.stopSync();
        } catch (Exception e) {
        }

        // Releases the lock only if state is 1; when it was never acquired or is already released
        // this does nothing.
        updateWakeLock(false);

        ResourceCleaner.release();
        try {
            // A failure to close the host connection is logged, unlike the silent catches above.
            HostConnection connection = HostManager.getConnection();
            if (connection != null) {
                connection.close();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // Schedule a broadcast one second from now so the app is restarted
        if (!quit) {
            Intent intent = new Intent(BRExt.ACTION_RESTART);
            intent.putExtra("nofince", 5022);
            BRExt.prepareIntent(intent);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent built the
            // same way before this one is created.
            PendingIntent pendingintent = PendingIntent.getBroadcast(ManagerHub.application,
                    0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long triggerTime = System.currentTimeMillis() + 1000L;
            AlarmManager alarmManager = (AlarmManager) ManagerHub.application.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP counts in wall-clock time and wakes the device if it is asleep, so the
            // broadcast can fire after this process is gone.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingintent);
        }

        System.exit(quit ? 0 : 2);
        Process.killProcess(Process.myPid());
    }

    /**
     * Keeps at most one partial wake lock, which keeps the CPU on while the screen is off, tagged
     * with the package name. Acquiring while state is 1, or releasing while it is 0 or 2, does
     * nothing. Example: acquire, acquire, release creates one lock and leaves state 2, and a later
     * acquire from state 2 creates a new lock.
     */
    public final void updateWakeLock(boolean acquire) {
        if (acquire && wakeLockState != 1) {
            PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ManagerHub.application.getPackageName());
            wakeLock.acquire();
            wakeLockState = 1;
            wakeLockHeld = acquire;
            return;
        }
        if (!acquire && wakeLockState == 1) {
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
        // Must run before the startup thread so ManagerHub.application and the static getters are usable
        // there.
        ManagerHub.init(this);

        new StartupThread(this, "start").start();

        // postInit runs on the main thread right after the startup thread starts, so it can
        // overlap with that thread's work.
        ManagerHub.postInit();
    }

    @Override
    public void onLowMemory() {
        // Requests a collection before the framework's default low-memory handling.
        System.gc();
        super.onLowMemory();
    }

}
