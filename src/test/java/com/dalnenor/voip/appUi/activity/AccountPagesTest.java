package com.dalnenor.voip.appUi.activity;

import static com.dalnenor.voip.appUi.activity.LoginScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.util.AppPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.ManagerHub;

/** The forgotten-password page and the first-run preview, started from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

	@Test
	public void forgottenPasswordIsSentByTheServer() {
		StubServer.start();
		StubServer.addAccount("henry001", "secret1", 0);
		UiLogin login = openLogin("henry001", "secret1");
		login.findViewById(R.id.view_user_login_lock_text).performClick();
		Intent start = waitForStart(UiForgetPwd.class);
		UiForgetPwd page = Robolectric.buildActivity(UiForgetPwd.class, start).setup().get();
		EditText name = (EditText) page.findViewById(R.id.getpwd_username);
		assertEquals("henry001", name.getText().toString());
		page.findViewById(R.id.getpwd_submit).performClick();
		assertEquals("The password was sent to henry001", dialogMessage());
	}

	@Test
	public void firstRunShowsThePreviewOnce() {
		Robolectric.buildActivity(UiLogin.class).setup();
		Intent start = waitForStart(AppPreview.class);
		AppPreview preview = Robolectric.buildActivity(AppPreview.class, start).setup().get();
		preview.findViewById(R.id.app_preivew_button).performClick();
		assertTrue(preview.isFinishing());
		assertFalse(ManagerHub.preview.enabled);
		assertEquals(1, ManagerHub.appContext.getSharedPreferences("app_info", 0).getInt("showPpreview", 0));
	}
}
