package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dalnenor.voip.appUi.activity.UiContactEdit;
import com.dalnenor.voip.appUi.activity.UiShowImage;
import com.dalnenor.voip.platform.BRExt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void broadcastsStayInTheAppAndPrepareSendsNothing() {
        BRExt receiver = new BRExt() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        Intent timer = new Intent(BRExt.ACTION_TIMER).putExtra("nofince", 5007);
        BRExt.prepareIntent(timer);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(receiver.isValid(timer));
        assertFalse(receiver.isValid(new Intent(BRExt.ACTION_TIMER).putExtra("nofince", 5007)));
        assertFalse(receiver.isValid(new Intent(BRExt.ACTION_TIMER).setPackage(app.getPackageName())));

        BRExt.sendToService(app, new Intent(BRExt.ACTION_LOGIN).putExtra("nofince", 5007));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(BRExt.ACTION_SERVICE, sent.get(0).getAction());
        assertTrue(receiver.isValid(sent.get(0)));
    }

    @Test
    public void prefsAndStrings() {
        assertNull(PrefsStore.get("app_info", "dial_counry_name"));
        PrefsStore.put("app_info", "dial_counry_name", "+86");
        assertEquals("+86", PrefsStore.get("app_info", "dial_counry_name"));
        assertTrue(PrefsStore.getBoolean("app_info", "shortcut", true));
        PrefsStore.putBoolean("app_info", "shortcut", false);
        assertFalse(PrefsStore.getBoolean("app_info", "shortcut", true));

        assertEquals(Arrays.asList("1", "8"), StringUtil.split(",1,,8", ","));
        assertTrue(StringUtil.split("", ",").isEmpty());
        assertEquals("1,8", StringUtil.join(Arrays.asList(1, 8), ","));
        assertEquals(7, StringUtil.parseInt(" 7", 0));
        assertEquals(-1, StringUtil.parseInt("x", -1));
        assertEquals(PageType.NONE, PageType.parse(null));
    }

    @Test
    public void dialogButtonsReachTheirListener() {
        UiShowImage a = Robolectric.buildActivity(UiShowImage.class).setup().get();
        final List<EventCode> heard = new ArrayList<EventCode>();
        final AlertDialogBuilder dialog = new AlertDialogBuilder(a);
        dialog.setMessage("update?");
        dialog.setButton(DialogButton.ok_cancel, new EventListener() {
            @Override
            public void onDialogResult(EventCode code, AlertDialogBuilder d) {
                assertSame(dialog, d);
                heard.add(code);
            }
        });
        dialog.show();
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.show();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(EventCode.cancel, EventCode.ok), heard);
    }

    @Test
    public void backClosesTheMenuElseGoesHomeAndFinishAllClosesScreens() {
        UiShowImage a = Robolectric.buildActivity(UiShowImage.class).setup().get();
        UiContactEdit b = Robolectric.buildActivity(UiContactEdit.class).setup().get();
        OptionDialog menu = a.getOptionDialog();
        menu.setItems(Arrays.asList(new DialogItem(1, "Exit")));
        menu.setShowing(true);
        BackKeyHandler.init(menu);
        BackKeyHandler.handleBack();
        assertFalse(menu.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        BackKeyHandler.handleBack();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        ActivityStack.finishAll();
        assertTrue(a.isFinishing());
        assertTrue(b.isFinishing());
    }
}
