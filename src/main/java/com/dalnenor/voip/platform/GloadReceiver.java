package com.dalnenor.voip.platform;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dalnenor.voip.ApplicationExt;

import unnamed.BootThread;
import unnamed.CacheThread;
import unnamed.CheckServerThread;
import unnamed.BalanceHelper;
import unnamed.CallManager;
import unnamed.ConnectionManager;
import unnamed.ErrorLogger;
import unnamed.ManagerHub;
import unnamed.NetworkState;
import unnamed.PrefsStore;
import unnamed.ServerStatus;
import unnamed.Session;
import unnamed.StorageHelper;
import unnamed.SyncGate;
import unnamed.SyncThread;
import unnamed.TokenThread;
import unnamed.TryThread;
import unnamed.UpgradeThread;

public class GloadReceiver extends BRExt {
    public static Object connectivityHandled = false;
    /**
     * bootState is 0 before any boot broadcast. It becomes 1 or 2 on boot, depending on whether
     * the server was ready, and 3 once VoipService.onStart runs. requestSync only proceeds in
     * states 0 and 3.
     */
    public static int bootState = 0;
    public static Object checkRunning = false;
    public static Boolean upgradeRunning = false;

    /**
     * Cancels both the alarm and the PendingIntent, then clears the field, so the next
     * scheduleAlarm builds a fresh one. Does nothing unless both exist.
     */
    private static void cancelAlarm() {
        if (ApplicationExt.getAlarmManager() != null && ApplicationExt.getPendingIntent() != null) {
            ApplicationExt.getAlarmManager().cancel(ApplicationExt.getPendingIntent());
            ManagerHub.application.pendingIntent.cancel();
            ManagerHub.application.pendingIntent = null;
        }
    }

    // Replaces any pending alarm with one that broadcasts the given event after the delay
    private static void scheduleAlarm(int event, long interval) {
        cancelAlarm();
        Intent timerIntent = new Intent(BRExt.ACTION_TIMER);
        timerIntent.putExtra("nofince", event);
        BRExt.prepareIntent(timerIntent);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for request code 0, so the alarm
        // delivers the new "nofince" value.
        ManagerHub.application.pendingIntent = PendingIntent.getBroadcast(ManagerHub.application, 0, timerIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long triggerTime = System.currentTimeMillis() + interval;
        if (ManagerHub.application.alarmManager == null) {
            ManagerHub.application.alarmManager = (AlarmManager) ManagerHub.application.getSystemService(Context.ALARM_SERVICE);
        }
        // RTC_WAKEUP is a wall-clock trigger that wakes the device, which matches
        // currentTimeMillis above. With 7200000 ms the broadcast fires two hours later.
        ManagerHub.application.alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, ManagerHub.application.pendingIntent);
    }

    private static void setWakeLockHeld(Boolean held) {
        ManagerHub.application.updateWakeLock(held);
    }

    /**
     * When bootState is 1 or 2, no event 5010 is sent, and a non-silent request hangs up instead.
     * Non-silent requests add "contact", which makes the 5010 handler hang up if the service is
     * already running.
     */
    private static void requestSync(boolean silent) {
        NetworkState.refresh();
        if (bootState != 3 && bootState != 0) {
            if (!silent)
                CallManager.hangUp();
            return;
        }
        Intent intent = new Intent(BRExt.ACTION_TIMER);
        if (!silent) {
            intent.putExtra("contact", true);
        }
        intent.putExtra("nofince", 5010);
        BRExt.send(ManagerHub.application, intent);
    }

    private void runSyncThread(boolean full, boolean check) {
        // With check set, the sync is skipped while CallManager is not idle. Event 5024 passes
        // false and relies on SyncGate instead.
        if (check && !CallManager.isIdle()) {
            return;
        }
        Thread thread = new SyncThread(this, full);
        thread.setPriority(8);
        thread.start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // Boot handling stays on unless the app_info preference BOOT_COMPLETED is false.
            if (!PrefsStore.getBoolean("app_info", "BOOT_COMPLETED", true)) {
                return;
            }
            // State 1 marks a boot before the server was ready and sends event 5010, which starts
            // VoipService. State 2 means the server was already ready.
            if (!ServerStatus.isReady()) {
                bootState = 1;
                Intent bootIntent = new Intent(BRExt.ACTION_TIMER);
                bootIntent.putExtra("nofince", 5010);
                BRExt.send(ManagerHub.application, bootIntent);
            } else {
                bootState = 2;
            }
            // BootThread only runs with a positive balance.
            if (BalanceHelper.getBalance() > 0) {
                new BootThread(this, "boot").start();
            }
        } else if (BRExt.ACTION_TIMER.equals(intent.getAction()) || BRExt.ACTION_BALANCE.equals(intent.getAction())) {
            if (!isValid(intent)) {
            } else {
                int eventType = intent.getIntExtra("nofince", -1);
                // Events 5007 and 5009 form a cycle while the screen is off. 5007 holds the
                // wake lock for 30 s (30000 ms) and arms 5009. 5009 releases it and arms 5007 for
                // two hours (7200000 ms).
                if (eventType == 5007) {
                    setWakeLockHeld(true);
                    try {
                        scheduleAlarm(5009, 30000);
                        requestSync(true);
                    } catch (Exception e) {
                        // If arming or syncing fails, fall back to the two-hour idle state so the
                        // cycle keeps going.
                        scheduleAlarm(5007, 7200000);
                        setWakeLockHeld(false);
                    }
                } else if (eventType == 5009) {
                    scheduleAlarm(5007, 7200000);
                    setWakeLockHeld(false);
                } else {
                    switch (eventType) {
                        case 5010:
                            // check_server defaults to true, so a plain 5010 request also runs the
                            // server check.
                            boolean checkServer = intent.getBooleanExtra("check_server", true);
                            // The service is started whenever the server is not ready, even if the
                            // check below is skipped.
                            if (!ServerStatus.isReady()) {
                                Intent serviceIntent = new Intent(ManagerHub.application, VoipService.class);
                                ManagerHub.application.startService(serviceIntent);
                            }
                            if (checkServer) {
                                synchronized (checkRunning) {
                                    if ((Boolean) checkRunning) {
                                        break;
                                    }
                                }
                                boolean contact = intent.getBooleanExtra("contact", false);
                                // VoipService states 1 and 2 mean created or started. A check
                                // thread is spawned only outside those states. With the service
                                // up, a contact request hangs up instead.
                                if (VoipService.state != 1 && VoipService.state != 2) {
                                Thread thread = new CheckServerThread(this, "ar_cs", contact);
                                thread.setPriority(1);
                                thread.start();
                                break;
                                }
                                if (contact) {
                                    CallManager.hangUp();
                                }
                            }
                            break;
                        case 5011:
                            // The flag is claimed under the lock before the thread starts, so a
                            // second 5011 cannot start another upgrade while it is true.
                            synchronized (upgradeRunning) {
                                if (upgradeRunning) {
                                    break;
                                }
                                upgradeRunning = true;
                            }
                            Thread upgradeThread = new UpgradeThread("up_ls");
                            upgradeThread.setPriority(1);
                            upgradeThread.start();
                            break;
                        case 5020:
                            boolean isCache = intent.getBooleanExtra("cache", false);
                            Thread cacheThread = new CacheThread(this, isCache);
                            cacheThread.setPriority(4);
                            cacheThread.start();
                            break;
                        case 5021:
                            boolean syncFull = intent.getBooleanExtra("sync", false);
                            runSyncThread(syncFull, true);
                            break;
                        case 5023:
                            boolean tryFlag = intent.getBooleanExtra("try", false);
                            Thread tryThread = new TryThread(tryFlag);
                            tryThread.setPriority(1);
                            tryThread.start();
                            break;
                        case 5024:
                            if (SyncGate.isAllowed()) {
                                runSyncThread(false, false);
                            }
                            break;
                        case 5025:
                            String token = intent.getStringExtra("token");
                            Thread tokenThread = new TokenThread(token);
                            tokenThread.setPriority(1);
                            tokenThread.start();
                            break;
                    }
                }
            }
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            // Setup runs only when connected and Session.debug is neither 0 nor 4. While a setup
            // holds the flag, other such broadcasts return before reaching requestSync.
            if (NetworkState.isConnected() && Session.debug != 0 && 4 != Session.debug) {
                synchronized (connectivityHandled) {
                    if ((Boolean) connectivityHandled) {
                        return;
                    }
                    connectivityHandled = true;
                }
                // Setup runs only from Session.state 0. init comes first because the following
                // calls use Session.getCurrent().
                if (Session.state == 0) {
                    Session.init();
                    Session.getCurrent().mode = 3;
                    ConnectionManager.getInstance().setOnline(true);
                    Session.getCurrent().reload();
                }
                connectivityHandled = false;
            }
            requestSync(true);
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            StorageHelper.onMediaState(true);
        } else if (Intent.ACTION_MEDIA_EJECT.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action) || Intent.ACTION_MEDIA_REMOVED.equals(action) || Intent.ACTION_MEDIA_CHECKING.equals(action) || Intent.ACTION_MEDIA_UNMOUNTABLE.equals(action) || Intent.ACTION_MEDIA_SHARED.equals(action) || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action) || Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action) || Intent.ACTION_MEDIA_NOFS.equals(action) || Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)) {
            StorageHelper.onMediaState(false);
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            ManagerHub.screenOff = true;
            TelephonyManager tm = (TelephonyManager) ManagerHub.application.getSystemService(Context.TELEPHONY_SERVICE);
            // The two-hour cycle starts only when no call is ringing or active. The wake lock is
            // left released until the alarm fires.
            if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                setWakeLockHeld(true);
                scheduleAlarm(5007, 7200000);
                setWakeLockHeld(false);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            ManagerHub.screenOff = false;
            // Screen on stops the off-screen cycle and sends a non-silent sync request.
            cancelAlarm();
            setWakeLockHeld(false);
            // With Session.debug nonzero the keyguard is disabled. Failures are only logged.
            if (Session.debug != 0) {
                try {
                    if (ManagerHub.application != null) {
                        KeyguardManager km = (KeyguardManager) ManagerHub.application.getSystemService(Context.KEYGUARD_SERVICE);
                        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
                        kl.disableKeyguard();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            requestSync(false);
        }
    }
}
