package com.dalnenor.voip.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dalnenor.voip.ApplicationExt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import stubserver.StubServer;
import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.BalanceHelper;
import unnamed.ConnectionManager;
import unnamed.PhoneNumberUtil;
import unnamed.PrefsStore;
import unnamed.Session;
import unnamed.StorageHelper;

@RunWith(RobolectricTestRunner.class)
public class GloadReceiverTest {
    private ApplicationExt app;
    private GloadReceiver receiver;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = (ApplicationExt) RuntimeEnvironment.getApplication();
        receiver = new GloadReceiver();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        GloadReceiver.bootState = 0;
        StubServer.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        waitFor(() -> !(Boolean) GloadReceiver.checkRunning);
        Session.debug = 0;
        Session.state = 0;
        VoipService.ready = false;
        VoipService.state = 0;
        BalanceHelper.setBalance("0");
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The intent the app itself broadcasts for a timer event, as GloadReceiver receives it. */
    private Intent sent(Intent intent) {
        BRExt.send(app, intent);
        return last();
    }

    private Intent timer(int event) {
        return sent(new Intent(BRExt.ACTION_TIMER).putExtra("nofince", event));
    }

    private Intent last() {
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        return all.get(all.size() - 1);
    }

    private Intent armed() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        return alarm == null ? null : shadowOf(alarm.operation).getSavedIntent();
    }

    @Test
    public void screenOffRunsTheWakeCycleAndScreenOnEndsIt() {
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(unnamed.ManagerHub.screenOff);
        assertEquals(5007, armed().getIntExtra("nofince", -1));
        long twoHours = System.currentTimeMillis() + 7200000;
        assertEquals(twoHours, alarms.peekNextScheduledAlarm().getTriggerAtMs(), 1000);
        assertFalse(app.wakeLockHeld);

        // the alarm's own intent: 5007 holds the wake lock for 30 s and asks for a silent sync
        receiver.onReceive(app, armed());
        assertTrue(app.wakeLockHeld);
        assertEquals(5009, armed().getIntExtra("nofince", -1));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(5010, last().getIntExtra("nofince", -1));
        assertFalse(last().hasExtra("contact"));

        receiver.onReceive(app, armed());
        assertFalse(app.wakeLockHeld);
        assertEquals(5007, armed().getIntExtra("nofince", -1));

        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(unnamed.ManagerHub.screenOff);
        assertNull(armed());
        assertTrue(last().getBooleanExtra("contact", false));
    }

    @Test
    public void callStartsAnnounceAndKeepScreenOffIdle() throws InterruptedException {
        waitFor(() -> app.telephonyHelper != null);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(BRExt.ACTION_CALL_STATE, last().getAction());
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(armed());
    }

    @Test
    public void bootAsksForTheServiceAndItsLoading() throws InterruptedException {
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, GloadReceiver.bootState);
        assertEquals(5010, last().getIntExtra("nofince", -1));

        // with balance, once the service runs, BootThread asks it to load
        VoipService.ready = true;
        VoipService.state = 2;
        BalanceHelper.setBalance("5");
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(2, GloadReceiver.bootState);
        waitFor(() -> BRExt.ACTION_SERVICE.equals(last().getAction()) && last().getBooleanExtra("boot", false));
        assertEquals(5009, last().getIntExtra("nofince", -1));
    }

    @Test
    public void serviceCheckStartsTheServiceAndOneCheck() throws InterruptedException {
        receiver.onReceive(app, timer(5010));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VoipService.class.getName(), started.getComponent().getClassName());
        // the check waits for the service, asking for it again (5010) as it goes
        waitFor(() -> !(Boolean) GloadReceiver.checkRunning);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getIntExtra("nofince", 0) == 5010).count() > 1);
    }

    @Test
    public void balanceRequestAndLoginRetryGoToTheServer() throws InterruptedException {
        StubServer.addAccount("13800001111", "secret1", 12.5);
        PhoneNumberUtil.savedUsername = "13800001111";
        PhoneNumberUtil.savedPassword = "secret1";
        receiver.onReceive(app, sent(new Intent(BRExt.ACTION_BALANCE).putExtra("nofince", 5020).putExtra("cache", true)));
        waitFor(() -> BalanceHelper.getBalance() == 12.5);
        waitFor(() -> BRExt.ACTION_BALANCE.equals(last().getAction()) && "12.50".equals(last().getStringExtra("balance")));

        AccountInfo saved = new AccountInfo();
        saved.username = "13800001111";
        saved.password = "secret1";
        BalanceHelper.saveAccount(saved);
        receiver.onReceive(app, timer(5023));
        waitFor(() -> "13800001111".equals(AccountManager.getInstance().username));
        AccountManager.getInstance().username = "";
        PhoneNumberUtil.savedUsername = null;
    }

    @Test
    public void otherTimerEventsRunTheirWork() throws InterruptedException {
        receiver.onReceive(app, timer(5011));
        waitFor(() -> !GloadReceiver.upgradeRunning);

        // each sync ends by announcing the reloaded contacts
        receiver.onReceive(app, timer(5021));
        waitFor(() -> BRExt.ACTION_CONTACT_UPDATE.equals(last().getAction()));
        receiver.onReceive(app, timer(5024));
        waitFor(() -> BRExt.ACTION_CONTACT_UPDATE.equals(last().getAction()));

        receiver.onReceive(app, sent(new Intent(BRExt.ACTION_TIMER).putExtra("nofince", 5025).putExtra("token", "t1")));
        waitFor(() -> "t1".equals(PrefsStore.get("app_info", "token")));
    }

    @Test
    public void connectivitySetsUpTheSessionOnceAndAlwaysSyncs() {
        Session.debug = 1;
        receiver.onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals(2, Session.state);
        assertEquals(3, Session.getCurrent().mode);
        assertTrue(ConnectionManager.getInstance().online);
        int events = shadowOf(app).getBroadcastIntents().size();

        receiver.onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals(events + 1, shadowOf(app).getBroadcastIntents().size());
        assertEquals(5010, last().getIntExtra("nofince", -1));
    }

    @Test
    public void mediaBroadcastsTrackStorage() {
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED));
        assertTrue(StorageHelper.mounted);
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_EJECT));
        assertFalse(StorageHelper.mounted);
    }
}
