package com.dalnenor.voip.appUi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.MainTab;
import com.dalnenor.voip.widget.layout.RoundListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import unnamed.AccountInfo;
import unnamed.ManagerHub;
import unnamed.PhoneNumberUtil;
import unnamed.RoundListItem;
import unnamed.SettingFlags;
import unnamed.SettingKey;

@RunWith(RobolectricTestRunner.class)
public class MainSettingTest {
	private MainSetting setting;

	@Before
	public void setUp() {
		StubServer.start();
		StubServer.addAccount(UiPropertyTest.USER, "secret1", 12.5);
		AccountInfo info = new AccountInfo();
		info.username = UiPropertyTest.USER;
		info.password = "secret1";
		PhoneNumberUtil.saveAccount(info);
		setting = Robolectric.buildActivity(MainSetting.class).setup().get();
	}

	private static RoundListItem row(RoundListView list, int id) {
		for (Object item : list.items) {
			if (((RoundListItem) item).id == id)
				return (RoundListItem) item;
		}
		throw new AssertionError("no row " + id);
	}

	private Intent click(RoundListView list, int id) {
		row(list, id).tableRow.performClick();
		return shadowOf(setting).getNextStartedActivity();
	}

	/** The message of the dialog that shows the server's answer. */
	private String awaitMessage() throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing())
				return String.valueOf(shadowOf(dialog).getMessage());
			Thread.sleep(20);
		}
		fail("no answer");
		return null;
	}

	@Test
	public void pageRowsOpenTheirPropertyPages() {
		assertEquals(View.VISIBLE, row(setting.listThree, 8).newFlagView.getVisibility());
		Object[][] rows = { { setting.listTwo, 4, 2 }, { setting.listThree, 8, 7 }, { setting.listThree, 9, 5 },
				{ setting.listFour, 11, 10 }, { setting.listFour, 12, 8 } };
		for (Object[] r : rows) {
			Intent next = click((RoundListView) r[0], (Integer) r[1]);
			assertEquals(UiProperty.class.getName(), next.getComponent().getClassName());
			assertEquals(r[2], next.getIntExtra("type", 0));
		}
		// The title buttons open the account and feedback pages.
		setting.findViewById(R.id.view_title_btn_more_left).performClick();
		assertEquals(2, shadowOf(setting).getNextStartedActivity().getIntExtra("type", 0));
		setting.findViewById(R.id.view_title_btn_more_right).performClick();
		assertEquals(8, shadowOf(setting).getNextStartedActivity().getIntExtra("type", 0));
		// An opened row loses its "new" marker, now and on the next start.
		assertEquals(View.GONE, row(setting.listThree, 8).newFlagView.getVisibility());
		assertFalse(SettingFlags.isFlagged(SettingKey.Set_More_Dial));
	}

	@Test
	public void moneyRowOpensTheMoneyTab() {
		Intent next = click(setting.listOne, 1);
		assertEquals(MainTab.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("index", 0));
	}

	@Test
	public void inviteRowsShareTheInviteText() {
		Intent next = click(setting.listTwo, 5);
		assertEquals(Intent.ACTION_CHOOSER, next.getAction());
		Intent share = next.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
		next = click(setting.listTwo, 6);
		assertEquals("smsto:", next.getDataString());
		assertEquals(share.getStringExtra(Intent.EXTRA_TEXT), next.getStringExtra("sms_body"));
		assertEquals(Intent.ACTION_CHOOSER, click(setting.listTwo, 7).getAction());
	}

	@Test
	public void serverRowsShowTheAnswer() throws Exception {
		click(setting.listOne, 2);
		assertTrue(awaitMessage().contains("12.50"));
		click(setting.listOne, 3);
		assertTrue(awaitMessage().contains("/ min"));
		System.setProperty("dialer.update.version", "2");
		try {
			click(setting.listFour, 10);
			assertTrue(awaitMessage().startsWith("Version 2"));
		} finally {
			System.clearProperty("dialer.update.version");
		}
	}

	@Test
	public void exitButtonQuitsTheApp() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			setting.findViewById(R.id.ui_tab_more_exit_app).performClick();
			fail("the app did not quit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
			ManagerHub.exiting = false;
		}
	}
}
