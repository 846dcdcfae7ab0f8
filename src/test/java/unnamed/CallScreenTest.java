package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.MainDial;
import com.dalnenor.voip.appUi.activity.UiCallMain;
import com.dalnenor.voip.appUi.activity.util.CallBackShow;
import com.evsafen.voip.appUi.MainTabUI;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import stubserver.CallEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    private static final String USER = "13900000001";

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.addAccount(USER, "secret1", 10);
        PhoneNumberUtil.savedUsername = USER;
        PhoneNumberUtil.savedPassword = "secret1";
        AccountManager.getInstance().username = USER;
        CallEndpoints.calls.clear();
        CallInfo.reset();
    }

    @After
    public void tearDown() {
        CallService.getInstance().hangUp();
    }

    /** Types a number on the dial tab and presses its call button; returns the call screen's intent. */
    private static Intent dial(String number) {
        Robolectric.buildActivity(MainTabUI.class).setup();
        MainDial dialPad = Robolectric.buildActivity(MainDial.class).setup().get();
        dialPad.setMatchText(number);
        dialPad.panelListener.onAction(0, null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String status(UiCallMain screen) {
        return ((TextView) screen.topControl.getChildAt(1)).getText().toString();
    }

    private static CallEndpoints.Call lastCall() {
        CallEndpoints.Call last = null;
        for (CallEndpoints.Call call : CallEndpoints.calls.values()) {
            last = call;
        }
        return last;
    }

    @Test
    public void dialPadCallReachesCallScreenAndServer() throws Exception {
        Intent intent = dial("13800138000");
        assertEquals(UiCallMain.class.getName(), intent.getComponent().getClassName());
        assertEquals("+86", intent.getStringExtra("counry"));
        assertEquals("13800138000", intent.getStringExtra("phone"));
        assertTrue(intent.getBooleanExtra("caller", false));
        assertTrue(intent.getBooleanExtra("callback", false));
        assertEquals(1, CallLogManager.loadCalls("13800138000").size());

        UiCallMain screen = Robolectric.buildActivity(UiCallMain.class, intent).setup().get();
        waitFor(() -> CallEndpoints.calls.size() == 1);
        CallEndpoints.Call call = lastCall();
        assertEquals(USER, call.user);
        assertEquals("+86", call.country);
        assertEquals("13800138000", call.phone);
        assertTrue(call.callback);
        waitFor(() -> status(screen).equals(screen.getString(R.string.calling_status_ring)));
        assertEquals("13800138000", UiCallMain.getUsernameView(screen).getText().toString());
        waitFor(() -> status(screen).startsWith(screen.getString(R.string.calling_status_talking)));
    }

    @Test
    public void keysGoIntoCallAndHangUpEndsItAndClosesScreen() throws Exception {
        UiCallMain screen = Robolectric.buildActivity(UiCallMain.class, dial("13800138000")).setup().get();
        waitFor(() -> status(screen).equals(screen.getString(R.string.calling_status_ring)));
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.call_button_keypad).performClick();
        int[] keys = { R.id.widgetview_dial_keyboard_key_1, R.id.widgetview_dial_keyboard_key_2,
                R.id.widgetview_dial_keyboard_key_3, R.id.widgetview_dial_keyboard_key_4,
                R.id.widgetview_dial_keyboard_key_5, R.id.widgetview_dial_keyboard_key_6,
                R.id.widgetview_dial_keyboard_key_7, R.id.widgetview_dial_keyboard_key_8,
                R.id.widgetview_dial_keyboard_key_9, R.id.widgetview_dial_keyboard_key_right };
        for (int key : keys) {
            screen.keyboard.findViewById(key).performClick();
        }
        waitFor(() -> lastCall().keys.size() == keys.length);
        assertEquals("123456789#", String.join("", lastCall().keys));

        screen.findViewById(R.id.call_button_hangup).performClick();
        assertEquals(screen.getString(R.string.calling_status_cancel_main), status(screen));
        waitFor(() -> lastCall().ended);
        waitFor(screen::isFinishing);
        assertNull(CallInfo.get(false));
    }

    @Test
    public void newCallScreenTakesOverCallThatIsUp() throws Exception {
        Intent intent = dial("13800138000");
        ActivityController<UiCallMain> first = Robolectric.buildActivity(UiCallMain.class, intent).setup();
        waitFor(() -> status(first.get()).equals(first.get().getString(R.string.calling_status_ring)));
        first.pause().stop().destroy();

        UiCallMain screen = Robolectric.buildActivity(UiCallMain.class, intent).setup().get();
        waitFor(() -> status(screen).startsWith(screen.getString(R.string.calling_status_talking)));
        assertEquals(1, CallEndpoints.calls.size());
    }

    @Test
    public void refusedCallShowsServerMessage() throws Exception {
        StubServer.account(USER).balance = 0;
        UiCallMain screen = Robolectric.buildActivity(UiCallMain.class, dial("13800138000")).setup().get();
        waitFor(() -> status(screen).equals("Your balance is used up"));
        assertTrue(CallEndpoints.calls.isEmpty());
        waitFor(screen::isFinishing);
    }

    @Test
    public void callbackCallOpensCallbackScreenThatClosesWithCallScreen() throws Exception {
        UiCallMain screen = Robolectric.buildActivity(UiCallMain.class, dial("13800138000")).setup().get();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CallBackShow.class.getName(), next.getComponent().getClassName());

        CallBackShow shown = Robolectric.buildActivity(CallBackShow.class, next).setup().get();
        shown.findViewById(R.id.call_back_close).performClick();
        assertTrue(shown.isFinishing());

        // Covered by the phone's own call screen while the callback rings, it still closes with the call,
        // and its proximity sensor comes back when it shows again.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        ActivityController<CallBackShow> covered = Robolectric.buildActivity(CallBackShow.class, next).setup().pause().stop();
        CallBackShow again = covered.get();
        assertFalse(shadowOf(sensors).hasListener(again.sensorListener));
        covered.restart().start().resume();
        assertTrue(shadowOf(sensors).hasListener(again.sensorListener));
        screen.hangUpAndFinish();
        assertTrue(again.isFinishing());
    }

    @Test
    public void directDialStyleOpensNoCallbackScreen() throws Exception {
        PrefsStore.put(CallAction.PREFS_FILE, CallAction.KEY_DIAL_STYLE, "0");
        Intent intent = dial("13800138000");
        assertFalse(intent.getBooleanExtra("callback", true));
        UiCallMain screen = Robolectric.buildActivity(UiCallMain.class, intent).setup().get();
        waitFor(() -> status(screen).equals(screen.getString(R.string.calling_status_ring)));
        assertFalse(lastCall().callback);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void proximityDarkensTheCallScreenAtTheEar() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        shadowOf(sensors).addSensor(proximity);
        UiCallMain screen = Robolectric.buildActivity(UiCallMain.class, dial("13800138000")).setup().get();
        View content = screen.findViewById(android.R.id.content);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0f}).build());
        assertEquals(View.INVISIBLE, content.getVisibility());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {5f}).build());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
