package com.dalnenor.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.MainTab;
import com.dalnenor.voip.appUi.activity.MainDial;
import com.dalnenor.voip.appUi.activity.UiShowCallLog;
import com.dalnenor.voip.appUi.activity.util.CounrySelect;
import com.dalnenor.voip.widget.MainBarMenu;
import com.evsafen.voip.appUi.MainTabUI;

import calllog.CallLogProvider;
import stubcontacts.ContactsProvider;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import unnamed.AccountManager;
import unnamed.BalanceHelper;
import unnamed.CallLogManager;
import unnamed.CallReceiver;
import unnamed.CallRecord;
import unnamed.CountryCodeEntry;
import unnamed.DialKeypadPanel;
import unnamed.PhoneNumberUtil;

/** The main screen through its real start: launcher, tab host, dial tab and call history. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Before
	public void setUp() {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		AccountManager.getInstance().username = "13900001111";
	}

	private MainTabUI startMain() {
		return startMain(new Intent());
	}

	private MainTabUI startMain(Intent start) {
		Activity launcher = Robolectric.buildActivity(MainTab.class, start).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainTabUI.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainTabUI.class, next).setup().get();
	}

	/** The dial tab's screen, as the tab host starts it (Robolectric's TabHost starts no tab screens). */
	private static MainDial dial(MainTabUI main) {
		return Robolectric.buildActivity(MainDial.class).setup().get();
	}

	private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void launcherOpensDialTabAndBarSwitchesTabs() {
		MainTabUI main = startMain();
		assertEquals(MainDial.class.getName(), main.getTabHost().getCurrentTabTag());
		assertNull(shadowOf(main).getNextStartedActivity());
		View moneyBadge = main.findViewById(R.id.widgettview_tabbuttombar_bottom_charge_new);
		assertEquals(View.VISIBLE, moneyBadge.getVisibility());
		main.findViewById(R.id.widgettview_tabbuttombar_more).performClick();
		assertEquals(3, main.getTabHost().getCurrentTab());
		main.findViewById(R.id.widgettview_tabbuttombar_charge).performClick();
		assertEquals(2, main.getTabHost().getCurrentTab());
		assertEquals(View.GONE, moneyBadge.getVisibility());
		main.findViewById(R.id.widgettview_tabbuttombar_call).performClick();
		assertEquals(0, main.getTabHost().getCurrentTab());
		// The badge stays seen; the launcher's "index" picks the tab; with nobody logged in the login screen opens.
		AccountManager.getInstance().username = "";
		MainTabUI again = startMain(new Intent().putExtra("index", 3));
		assertEquals(3, again.getTabHost().getCurrentTab());
		assertEquals(View.GONE, again.findViewById(R.id.widgettview_tabbuttombar_bottom_charge_new).getVisibility());
		assertEquals("com.dalnenor.voip.appUi.activity.UiLogin", shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void typedNumberShowsItsLocationAndBalance() throws Exception {
		BalanceHelper.setBalance("12.5");
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		long contact = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		for (String[] row : new String[][] { { StructuredName.CONTENT_ITEM_TYPE, "Li Lei" }, { Phone.CONTENT_ITEM_TYPE, "138-0013-8000" } }) {
			ContentValues data = new ContentValues();
			data.put(ContactsContract.Data.RAW_CONTACT_ID, contact);
			data.put(ContactsContract.Data.MIMETYPE, row[0]);
			data.put(ContactsContract.Data.DATA1, row[1]);
			resolver.insert(ContactsContract.Data.CONTENT_URI, data);
		}
		MainTabUI main = startMain();
		MainDial dial = dial(main);
		for (char c : "13800138000".toCharArray()) {
			int id = dial.getResources().getIdentifier("widgetview_dial_keyboard_key_" + c, "id", dial.getPackageName());
			dial.findViewById(id).performClick();
		}
		assertEquals("13800138000", ((TextView) dial.findViewById(R.id.view_title_input_edit)).getText().toString());
		final ListView matches = (ListView) dial.findViewById(R.id.dialpipeilist);
		idleUntil(() -> matches.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, matches.getVisibility());
		assertEquals("Li Lei", ((TextView) matches.getAdapter().getView(0, null, matches).findViewById(R.id.match_name)).getText().toString());
		assertEquals("北京移动", ((TextView) main.findViewById(R.id.dial_panel_tip)).getText().toString());
		final TextView money = (TextView) dial.findViewById(R.id.main_dial_money_text);
		assertEquals("Balance: 12.5 yuan", money.getText().toString());
		// A tap asks the server, whose answer the balance line then shows.
		stubserver.StubServer.start();
		stubserver.StubServer.addAccount("13900001111", "secret1", 30);
		PhoneNumberUtil.savedUsername = "13900001111";
		PhoneNumberUtil.savedPassword = "secret1";
		money.performClick();
		idleUntil(() -> !money.getText().toString().contains("12.5"));
		assertTrue(money.getText().toString().startsWith("Balance: 30"));

		main.findViewById(R.id.dial_panel_call).performClick();
		Intent call = shadowOf(dial).getNextStartedActivity();
		assertEquals("com.dalnenor.voip.appUi.activity.UiCallMain", call.getComponent().getClassName());
		assertEquals("+86", call.getStringExtra("counry"));
		assertEquals("13800138000", call.getStringExtra("phone"));

		View keypad = dial.findViewById(R.id.dial_panel_layout_main);
		main.findViewById(R.id.widgettview_tabbuttombar_call).performClick();
		assertEquals(View.GONE, keypad.getVisibility());
		main.findViewById(R.id.widgettview_tabbuttombar_call).performClick();
		assertEquals(View.VISIBLE, keypad.getVisibility());

		TextView input = (TextView) dial.findViewById(R.id.view_title_input_edit);
		dial.findViewById(R.id.view_title_delete_input).performClick();
		assertEquals("1380013800", input.getText().toString());
		dial.findViewById(R.id.view_title_delete_input).performLongClick();
		assertEquals("", input.getText().toString());
		assertEquals("", ((TextView) main.findViewById(R.id.dial_panel_tip)).getText().toString());
	}

	@Test
	public void pickedCountryIsShownAndRemembered() throws Exception {
		MainDial dial = dial(startMain());
		dial.findViewById(R.id.main_dial_input_counry_text).performClick();
		ShadowActivity.IntentForResult request = shadowOf(dial).getNextStartedActivityForResult();
		assertEquals(10, request.requestCode);
		CounrySelect picker = Robolectric.buildActivity(CounrySelect.class, request.intent).setup().get();
		final ListView countries = CounrySelect.getCountryList(picker);
		idleUntil(() -> countries.getAdapter().getCount() > 0);
		for (int i = 0; i < countries.getAdapter().getCount(); i++)
			if ("44".equals(((CountryCodeEntry) countries.getAdapter().getItem(i)).code))
				countries.performItemClick(null, i, i);
		assertTrue(picker.isFinishing());
		shadowOf(dial).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("+44", ((TextView) dial.findViewById(R.id.main_dial_input_counry_text)).getText().toString());
		MainDial again = Robolectric.buildActivity(MainDial.class).setup().get();
		assertEquals("+44", ((TextView) again.findViewById(R.id.main_dial_input_counry_text)).getText().toString());
	}

	@Test
	public void historyListsAppAndSystemCalls() throws Exception {
		CallLogManager.add("", "02012345678", null, null);
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, "13800138000");
		call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		call.put(CallLog.Calls.DATE, System.currentTimeMillis() - 60000);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		MainDial dial = dial(startMain());
		final ListView list = (ListView) dial.findViewById(R.id.dialoldcalllist);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals(2, list.getAdapter().getCount());
		// Closing the first-run tip shows the history under it.
		dial.findViewById(R.id.dial_empty_tip_close).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.call_record_name);
		TextView second = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.call_record_name);
		assertEquals("02012345678", first.getText().toString());
		assertEquals("13800138000", second.getText().toString());
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(((TextView) row.findViewById(R.id.call_record_info)).getText().toString().contains("北京"));

		row.findViewById(R.id.call_record_detail).performClick();
		Intent details = shadowOf(dial).getNextStartedActivity();
		Activity page = Robolectric.buildActivity(UiShowCallLog.class, details).setup().get();
		assertEquals("13800138000", ((TextView) page.findViewById(R.id.call_log_number)).getText().toString());
		assertEquals(1, ((ListView) page.findViewById(R.id.call_log_list)).getAdapter().getCount());
		page.findViewById(R.id.call_log_delete).performClick();
		assertTrue(page.isFinishing());
		idleUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(0, CallLogManager.loadCalls("13800138000").size());

		list.getAdapter().getView(0, null, list).performClick();
		Intent callBack = shadowOf(dial).getNextStartedActivity();
		assertEquals("com.dalnenor.voip.appUi.activity.UiCallMain", callBack.getComponent().getClassName());
		assertEquals("02012345678", callBack.getStringExtra("phone"));
		assertEquals(2, CallLogManager.loadCalls("02012345678").size());
	}

	@Test
	public void dialTabTakesEarlyUpdatesAndLetsGoWhenDestroyed() throws Exception {
		startMain();
		// A note before any history list exists changes nothing.
		new MainDial().setRecordNote(1L, "note");
		ActivityController<MainDial> screen = Robolectric.buildActivity(MainDial.class).setup();
		MainDial dial = screen.get();
		final ListView list = (ListView) dial.findViewById(R.id.dialoldcalllist);
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
		CallRecord call = new CallRecord();
		call.number = "13800138000";
		call.countryCode = "";
		call.date = new Date();
		ArrayList<CallRecord> calls = new ArrayList<CallRecord>();
		calls.add(call);
		dial.prependRecords(calls);
		assertEquals(1, list.getAdapter().getCount());

		// A panel attached to a tab bar before its layout is added with the layout.
		MainBarMenu bar = new MainBarMenu(dial);
		DialKeypadPanel panel = new DialKeypadPanel(dial);
		bar.attachView(null, panel);
		bar.initLayout(dial);
		assertEquals(bar.findViewById(R.id.widgettview_tabbuttombar_atted_layout), panel.getParent());

		// Destroyed without finish, as when recreated: its receiver and call-log observer go.
		screen.pause().stop().destroy();
		assertTrue(shadowOf(dial.getContentResolver()).getContentObservers(CallLog.Calls.CONTENT_URI).isEmpty());
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			assertFalse(receiver.getBroadcastReceiver() instanceof CallReceiver);
	}
}
