package com.dalnenor.voip.appUi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ActivityStack;
import unnamed.ActivityState;
import unnamed.AlertDialogBuilder;
import unnamed.LoadingDialog;
import unnamed.RequestCallback;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final List<RequestCallback> heard = new ArrayList<RequestCallback>();

    @Test
    public void lifecycleStateAndRegistry() {
        ActivityController<UiShowImage> c = Robolectric.buildActivity(UiShowImage.class).create();
        UiShowImage a = c.get();
        assertEquals(ActivityState.Create, a.lifecycleState);
        assertSame(a, ActivityStack.getInstance().activities.get(a.hashCode()));
        c.start().resume();
        assertEquals(ActivityState.Runing, a.lifecycleState);
        c.pause();
        assertEquals(ActivityState.Paused, a.lifecycleState);
        c.stop();
        assertEquals(ActivityState.Stoped, a.lifecycleState);
        c.destroy();
        assertEquals(ActivityState.Killed, a.lifecycleState);
        assertFalse(ActivityStack.getInstance().activities.containsKey(a.hashCode()));
    }

    @Test
    public void dialogsAreDismissedOnce() {
        ActivityController<UiShowImage> c = Robolectric.buildActivity(UiShowImage.class).setup();
        UiShowImage a = c.get();
        AlertDialogBuilder popup = a.getPopupWindow();
        popup.setMessage("m");
        popup.show();
        LoadingDialog loading = a.getLoadingDialog(false);
        loading.show();
        assertSame(loading, a.getLoadingDialog(false));
        a.finish();
        assertFalse(popup.isShowing());
        assertFalse(loading.isShowing());
        // A dialog made after the first dismissal is left alone by onDestroy.
        AlertDialogBuilder later = a.getPopupWindow();
        assertNotSame(popup, later);
        later.show();
        c.destroy();
        assertTrue(later.isShowing());
    }

    @Test
    public void keysAndResultsReachTheirListeners() {
        UiShowImage a = Robolectric.buildActivity(UiShowImage.class).setup().get();
        a.setKeyListener(heard::add, new int[] { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_MENU });
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, heard.size());
        assertEquals(KeyEvent.KEYCODE_VOLUME_UP, heard.get(0).code);

        a.setActivityResultListener(heard::add);
        Intent data = new Intent().putExtra("pay_result", "success");
        a.startActivityForResult(new Intent(a, UiContactEdit.class), 7);
        shadowOf(a).receiveResult(new Intent(a, UiContactEdit.class), android.app.Activity.RESULT_OK, data);
        assertEquals(2, heard.size());
        assertEquals("success", ((Intent) heard.get(1).data).getStringExtra("pay_result"));
        assertEquals(7, heard.get(1).code);
        assertFalse(heard.get(1).cancelled);
    }
}
