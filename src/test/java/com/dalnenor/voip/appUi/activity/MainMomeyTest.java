package com.dalnenor.voip.appUi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.util.ShowAdWall;
import com.dalnenor.voip.widget.layout.PayTypeSelectList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import cn.immob.sdk.ImmobView;
import stubserver.MoneyEndpoints;
import stubserver.StubServer;
import unnamed.PhoneNumberUtil;

@RunWith(RobolectricTestRunner.class)
public class MainMomeyTest {

    @Before
    public void logIn() {
        StubServer.start();
        StubServer.addAccount("13800138000", "secret1", 10);
        PhoneNumberUtil.savedUsername = "13800138000";
        PhoneNumberUtil.savedPassword = "secret1";
        MoneyEndpoints.orders.clear();
    }

    static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The money tab with its offers loaded from the server. */
    static MainMomey moneyTab() throws Exception {
        MainMomey tab = Robolectric.buildActivity(MainMomey.class).setup().get();
        await(() -> tab.listView.getVisibility() == View.VISIBLE);
        return tab;
    }

    /** The pay page that tapping the offer in row opens. */
    static PayTypeSelectList payPage(int row) throws Exception {
        MainMomey tab = moneyTab();
        View item = tab.adapter.getView(row, null, tab.listView);
        item.performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        EntityActivity page = Robolectric.buildActivity(EntityActivity.class, intent).setup().get();
        return page.findViewById(R.id.ui_view_paytype_select_playtype_list);
    }

    static String rowLabel(PayTypeSelectList list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.widgetview_paymodel_item_group_text)).getText().toString();
    }

    static String dialogMessage() throws Exception {
        // The payment's message comes after its loading dialog.
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) && ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void offersAreListedFromTheServer() throws Exception {
        MainMomey tab = moneyTab();
        assertEquals(3, tab.adapter.getCount());
        View row = tab.adapter.getView(1, null, tab.listView);
        assertEquals("Recharge 50 550 minutes", ((TextView) row.findViewById(R.id.ui_tab_money_item_title)).getText().toString());
    }

    @Test
    public void theRefreshBarShowsItsErrorWhenTheServerFails() throws Exception {
        System.setProperty("dialer.server", "http://127.0.0.1:1");
        try {
            MainMomey tab = Robolectric.buildActivity(MainMomey.class).setup().get();
            await(() -> !(Boolean) tab.loadingLock);
            assertEquals(View.VISIBLE, tab.refreshBar.getVisibility());
            assertEquals(View.VISIBLE, tab.findViewById(R.id.widgetview_refreshbar_load_error_layout).getVisibility());
            assertEquals(View.GONE, tab.listView.getVisibility());
        } finally {
            System.setProperty("dialer.server", StubServer.start());
        }
    }

    @Test
    public void theOfferOpensThePayPageWithItsPayTypes() throws Exception {
        PayTypeSelectList list = payPage(2);
        assertEquals(5, list.getChildCount());
        assertEquals("WeChat Pay", rowLabel(list, 0));
        assertEquals("China Mobile card", rowLabel(list, 1));
        // The offer's default type (a card) starts with its panel open.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.widgetview_paymodel_item_child_laout).getVisibility());
    }

    @Test
    public void aWeChatPaymentEndsUnpaid() throws Exception {
        PayTypeSelectList list = payPage(0);
        list.getChildAt(0).findViewById(R.id.widgetview_paymodel_item_group_layout).performClick();
        assertEquals("The payment failed.", dialogMessage());
        assertEquals(1, MoneyEndpoints.orders.size());
        assertEquals(8, MoneyEndpoints.orders.get(0).payType);
        assertFalse(MoneyEndpoints.orders.get(0).paid);
    }

    @Test
    public void aCardPaymentEndsUnpaid() throws Exception {
        PayTypeSelectList list = payPage(0);
        View card = list.getChildAt(3);
        card.findViewById(R.id.widgetview_paymodel_item_group_layout).performClick();
        EditText number = card.findViewById(R.id.widgetview_paymodel_item_num_inpu);
        EditText pin = card.findViewById(R.id.widgetview_paymodel_item_pwd_input);
        number.setText("1234-5678-9012-3456-7");
        pin.setText("123456789012345678");
        assertEquals("China Mobile card number(17/17)", ((TextView) card.findViewById(R.id.widgetview_paymodel_item_num_tip)).getText().toString());
        card.findViewById(R.id.widgetview_paymodel_item_submit).performClick();
        assertEquals("Order 1 (Recharge 30) is waiting for payment", dialogMessage());
        assertEquals(4, MoneyEndpoints.orders.get(0).payType);
        assertFalse(MoneyEndpoints.orders.get(0).paid);
    }

    @Test
    public void aCardWithAShortPinIsNotSent() throws Exception {
        PayTypeSelectList list = payPage(0);
        View card = list.getChildAt(3);
        EditText pin = card.findViewById(R.id.widgetview_paymodel_item_pwd_input);
        ((EditText) card.findViewById(R.id.widgetview_paymodel_item_num_inpu)).setText("12345678901234567");
        pin.setText("1234");
        card.findViewById(R.id.widgetview_paymodel_item_submit).performClick();
        assertNotNull(pin.getAnimation());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(MoneyEndpoints.orders.isEmpty());
    }

    @Test
    public void theAdWallOpensAndCloses() throws Exception {
        MainMomey tab = moneyTab();
        tab.findViewById(R.id.view_title_go_button).performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        ShowAdWall wall = Robolectric.buildActivity(ShowAdWall.class, intent).setup().get();
        ViewGroup ads = wall.findViewById(R.id.ui_view_adwall_layout);
        assertTrue(ads.getChildAt(0) instanceof ImmobView);
        wall.findViewById(R.id.view_title_back_button).performClick();
        assertTrue(wall.isFinishing());

        ShowAdWall again = Robolectric.buildActivity(ShowAdWall.class, intent).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }
}
