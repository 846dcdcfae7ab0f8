package com.dalnenor.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalnenor.voip.platform.BRExt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.security.Permission;

import unnamed.HostConnection;
import unnamed.HostManager;
import unnamed.ManagerHub;
import unnamed.VoipEngine;

@RunWith(RobolectricTestRunner.class)
public class ApplicationExtTest {

    /** Thrown instead of ending the JVM when the code under test calls System.exit. */
    static class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /** Starts the app the way Robolectric does for any activity and waits for StartupThread. */
    static ApplicationExt startApp() throws InterruptedException {
        Robolectric.buildActivity(Activity.class).setup();
        ApplicationExt app = (ApplicationExt) RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200 && app.telephonyHelper == null; i++) {
            Thread.sleep(10);
        }
        return app;
    }

    @After
    public void restoreExit() {
        System.setSecurityManager(null);
    }

    private static int exit(ApplicationExt app, boolean quit) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            if (quit) {
                app.exitApp();
            } else {
                app.exitProcess(false);
            }
        } catch (ExitCalled e) {
            return e.status;
        } finally {
            System.setSecurityManager(null);
        }
        throw new AssertionError("the process was not ended");
    }

    @Test
    public void startInitialisesHubAndRegistersReceivers() throws Exception {
        ApplicationExt app = startApp();
        assertSame(app, ManagerHub.application);
        assertNotNull(app.primaryReceiver);
        assertNotNull(app.secondaryReceiver);
        assertNotNull(app.telephonyHelper.listener);
        boolean screen = false;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            screen |= w.broadcastReceiver == app.primaryReceiver && w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF);
        }
        assertTrue(screen);
    }

    @Test
    public void quitTearsDownAndExitsWithoutRestart() throws Exception {
        ApplicationExt app = startApp();
        VoipEngine.start();
        new HostConnection();
        app.updateWakeLock(true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(1, new Notification());

        assertEquals(0, exit(app, true));

        assertTrue(ManagerHub.exiting);
        assertNull(app.primaryReceiver);
        assertNull(app.secondaryReceiver);
        assertNull(app.telephonyHelper.listener);
        assertNull(VoipEngine.instance);
        assertNull(HostManager.getConnection());
        assertFalse(app.wakeLockHeld);
        assertEquals(0, shadowOf(nm).size());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNull(alarms.peekNextScheduledAlarm());
        ManagerHub.exiting = false;
    }

    @Test
    public void restartArmsRestartAlarmOneSecondAhead() throws Exception {
        ApplicationExt app = startApp();
        long before = System.currentTimeMillis();

        assertEquals(2, exit(app, false));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 1000);
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(BRExt.ACTION_RESTART, restart.getAction());
        assertEquals(5022, restart.getIntExtra("nofince", -1));
        // a receiver of the app's manifest takes it, so the broadcast starts the process again
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(restart, 0).size());
        ManagerHub.exiting = false;
    }
}
