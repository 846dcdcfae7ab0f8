package com.dalnenor.voip.platform;

import static com.dalnenor.voip.platform.GloadReceiverTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import unnamed.HostManager;
import unnamed.VoipEngine;

@RunWith(RobolectricTestRunner.class)
public class VoipServiceTest {
    private Application app;
    private ServiceController<VoipService> controller;
    private VoipService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(VoipService.class).create().startCommand(0, 1);
        service = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        VoipService.ready = false;
        VoipEngine.shutdown();
    }

    /** Sends a command the way the app does and lets the service's receiver take it. */
    private void command(Intent intent) {
        BRExt.send(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int timerEvents(int event) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (BRExt.ACTION_TIMER.equals(i.getAction()) && i.getIntExtra("nofince", -1) == event) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void loginIntentReachesTheStartedService() {
        assertEquals(2, VoipService.state);
        assertEquals(3, GloadReceiver.bootState);
        Intent intent = new Intent(BRExt.ACTION_LOGIN);
        intent.putExtra("nofince", 5007);
        intent.putExtra("check", true);
        BRExt.sendToService(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.checkEnabled);
    }

    @Test
    public void loadCommandLoadsOnceAndCancelsTheTimeout() throws InterruptedException {
        command(new Intent(BRExt.ACTION_SERVICE).putExtra("nofince", 5009).putExtra("boot", true).putExtra("start", true));
        waitFor(() -> VoipService.ready);
        assertEquals(1, service.startMode);
        assertNotNull(VoipEngine.instance);
        assertNotNull(HostManager.getConnection());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void unloadedServiceStopsAfterTheStartTimeout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void keyguardCommandDisablesAndReenables() {
        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(km).setinRestrictedInputMode(true);
        command(new Intent(BRExt.ACTION_SERVICE).putExtra("nofince", 5010).putExtra("model", 1));
        assertFalse(shadowOf(service.keyguardLock).isEnabled());
        command(new Intent(BRExt.ACTION_SERVICE).putExtra("nofince", 5010).putExtra("model", -1));
        assertTrue(shadowOf(service.keyguardLock).isEnabled());
    }

    @Test
    public void refreshCommandRefreshesAfterTimerOrAtOnce() {
        command(new Intent(BRExt.ACTION_SERVICE).putExtra("nofince", 5011).putExtra("timer", 5000L));
        assertEquals(0, timerEvents(5020));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, timerEvents(5020));

        command(new Intent(BRExt.ACTION_SERVICE).putExtra("nofince", 5011).putExtra("wait", false));
        assertEquals(2, timerEvents(5020));
    }
}
