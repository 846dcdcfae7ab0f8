package com.dalnenor.voip.appUi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.util.CitySelect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.SettingsEndpoints;
import stubserver.StubServer;
import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.BalanceHelper;
import unnamed.PhoneNumberUtil;
import unnamed.Refresher;

@RunWith(RobolectricTestRunner.class)
public class UiPropertyTest {
	static final String USER = "13800000001";

	@Before
	public void setUp() {
		StubServer.start();
		StubServer.addAccount(USER, "secret1", 12.5);
		AccountInfo info = new AccountInfo();
		info.username = USER;
		info.password = "secret1";
		PhoneNumberUtil.saveAccount(info);
	}

	private static UiProperty open(int type) {
		return Robolectric.buildActivity(UiProperty.class,
				new Intent(RuntimeEnvironment.getApplication(), UiProperty.class).putExtra("type", type)).setup().get();
	}

	private static void type(UiProperty page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	/** Idles the main looper until the page closes or shows a message other than the loading text. */
	static String awaitAnswer(UiProperty page) throws InterruptedException {
		String loading = page.getString(R.string.dialog_loading);
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (page.isFinishing())
				return null;
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				String message = String.valueOf(shadowOf((ProgressDialog) dialog).getMessage());
				if (!message.equals(loading))
					return message;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no answer");
	}

	@Test
	public void changePasswordIsCheckedByTheServer() throws Exception {
		UiProperty page = open(1);
		type(page, R.id.page_pwd_old, "wrong11");
		type(page, R.id.page_pwd_new, "fresh22");
		type(page, R.id.page_pwd_repeat, "fresh22");
		page.okButton.performClick();
		assertEquals("The password is wrong", awaitAnswer(page));
		assertEquals("secret1", StubServer.account(USER).password);

		type(page, R.id.page_pwd_old, "secret1");
		page.okButton.performClick();
		assertEquals(null, awaitAnswer(page));
		assertEquals("fresh22", StubServer.account(USER).password);
		assertEquals("fresh22", PhoneNumberUtil.savedPassword);
	}

	@Test
	public void newPasswordsMustMatch() throws Exception {
		UiProperty page = open(1);
		type(page, R.id.page_pwd_old, "secret1");
		type(page, R.id.page_pwd_new, "fresh22");
		type(page, R.id.page_pwd_repeat, "fresh23");
		page.okButton.performClick();
		assertEquals(page.getString(R.string.pwd_repeat_error), awaitAnswer(page));
		assertEquals("secret1", StubServer.account(USER).password);
	}

	@Test
	public void feedbackIsSentAndEmptyFeedbackRefused() throws Exception {
		int received = SettingsEndpoints.feedback.size();
		UiProperty page = open(8);
		type(page, R.id.page_feedback_text, "   ");
		page.okButton.performClick();
		assertEquals(page.getString(R.string.feedback_empty), awaitAnswer(page));
		assertEquals(received, SettingsEndpoints.feedback.size());

		type(page, R.id.page_feedback_text, "Calls to Shenzhen drop");
		page.okButton.performClick();
		assertEquals(null, awaitAnswer(page));
		assertEquals(USER + ": Calls to Shenzhen drop", SettingsEndpoints.feedback.get(received));
	}

	@Test
	public void dialStyleIsRememberedAndUsedForCalls() {
		UiProperty page = open(7);
		assertTrue(((RadioButton) page.findViewById(R.id.page_dial_style_callback)).isChecked());
		((RadioButton) page.findViewById(R.id.page_dial_style_direct)).performClick();
		page.finish();

		page = open(7);
		assertTrue(((RadioButton) page.findViewById(R.id.page_dial_style_direct)).isChecked());
		unnamed.CallAction.call(page, "", "075512345678");
		assertFalse(shadowOf(page).getNextStartedActivity().getBooleanExtra("callback", true));
	}

	@Test
	public void areaCodeIsPickedFromTheCityListAndRemembered() throws Exception {
		UiProperty page = open(5);
		page.findViewById(R.id.page_area_code_pick).performClick();
		Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
		CitySelect select = Robolectric.buildActivity(CitySelect.class, pick).setup().get();
		ListView list = (ListView) select.findViewById(R.id.city_select_list);
		list.performItemClick(null, 2, 0); // Guangdong
		list.performItemClick(null, 1, 0); // Shenzhen
		assertTrue(select.isFinishing());
		shadowOf(page).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("0755", ((EditText) page.findViewById(R.id.page_area_code_input)).getText().toString());

		page.okButton.performClick();
		assertTrue(page.isFinishing());
		page = open(5);
		assertEquals("0755", ((EditText) page.findViewById(R.id.page_area_code_input)).getText().toString());
		unnamed.CallAction.call(page, "+86", "26543210");
		assertEquals("075526543210", shadowOf(page).getNextStartedActivity().getStringExtra("phone"));
		unnamed.CallAction.call(page, "+86", "13800138000");
		assertEquals("13800138000", shadowOf(page).getNextStartedActivity().getStringExtra("phone"));
		unnamed.CallAction.call(page, "+1", "2345678");
		assertEquals("2345678", shadowOf(page).getNextStartedActivity().getStringExtra("phone"));
	}

	@Test
	public void badAreaCodeIsRefused() throws Exception {
		UiProperty page = open(5);
		type(page, R.id.page_area_code_input, "755");
		page.okButton.performClick();
		assertEquals(page.getString(R.string.area_code_error), awaitAnswer(page));
	}

	@Test
	public void userManagerShowsTheBalanceAndLogsOut() throws Exception {
		BalanceHelper.setBalance("7.25");
		UiProperty page = open(2);
		TextView balance = (TextView) page.findViewById(R.id.page_user_balance);
		assertEquals("Balance: 7.25", balance.getText().toString());
		Refresher.refresh();
		for (int i = 0; i < 250 && !balance.getText().toString().equals("Balance: 12.50"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("Balance: 12.50", balance.getText().toString());

		page.findViewById(R.id.page_user_logout).performClick();
		assertEquals("", AccountManager.getInstance().username);
		assertEquals("", PhoneNumberUtil.savedPassword);
		assertEquals("com.dalnenor.voip.appUi.activity.UiLogin",
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void aboutShowsTheVersion() {
		UiProperty page = open(10);
		assertEquals("Version 1.0", ((TextView) page.findViewById(R.id.page_about_version)).getText().toString());
	}
}
