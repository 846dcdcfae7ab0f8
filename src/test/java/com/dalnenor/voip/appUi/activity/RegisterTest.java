package com.dalnenor.voip.appUi.activity;

import static com.dalnenor.voip.appUi.activity.LoginScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.util.CounrySelect;
import com.evsafen.voip.appUi.MainTabUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Registration, its country picker and terms page, through the screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Before
	public void startServer() {
		StubServer.start();
	}

	private static UiRegister fill(UiRegister register, String user, String password) {
		UiRegister.getUsernameEdit(register).setText(user);
		UiRegister.getPasswordEdit(register).setText(password);
		UiRegister.getRegButton(register).performClick();
		return register;
	}

	@Test
	public void newAccountIsStoredAndLoggedIn() {
		// Without a stored account the login screen opens the registration.
		openLoginWithoutForm();
		Intent start = waitForStart(UiRegister.class);
		UiRegister register = Robolectric.buildActivity(UiRegister.class, start).setup().get();
		waitFor(() -> UiLogin.getGotoLoginButton(UiLogin.instance) != null);
		fill(register, "erin0001", "newpass1");
		waitForStart(MainTabUI.class);
		assertEquals("newpass1", StubServer.account("erin0001").password);
	}

	private static void openLoginWithoutForm() {
		unnamed.ManagerHub.appContext.getSharedPreferences("app_info", 0).edit().putInt("showPpreview", 1).commit();
		Robolectric.buildActivity(UiLogin.class).setup();
	}

	@Test
	public void takenNameIsRefused() {
		StubServer.addAccount("frank001", "secret1", 0);
		UiRegister register = fill(Robolectric.buildActivity(UiRegister.class).setup().get(), "frank001", "other12");
		assertEquals("The user name is already taken", dialogMessage());
		assertTrue(UiRegister.getRegButton(register).isEnabled());
		assertEquals("secret1", StubServer.account("frank001").password);
	}

	@Test
	public void formRulesShowTheirMessages() {
		UiRegister register = Robolectric.buildActivity(UiRegister.class).setup().get();
		UiRegister.getAgreeCheck(register).setChecked(false);
		fill(register, "grace001", "secret1");
		assertEquals(register.getString(R.string.reg_read_server_check), ShadowToast.getTextOfLatestToast());
		UiRegister.getAgreeCheck(register).setChecked(true);
		fill(register, "grace001", "secret12345678");
		assertEquals(register.getString(R.string.pwd_input_max, ""), ShadowToast.getTextOfLatestToast());
		fill(register, "grace 01", "secret1");
		assertEquals(register.getString(R.string.userpassword_var_username_error), ShadowToast.getTextOfLatestToast());
		assertTrue(StubServer.account("grace001") == null);
	}

	@Test
	public void pickedCountryShowsOnTheForm() {
		UiRegister register = Robolectric.buildActivity(UiRegister.class).setup().get();
		register.findViewById(R.id.view_user_reg_select_courny).performClick();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		CounrySelect select = Robolectric.buildActivity(CounrySelect.class, start).setup().get();
		ListView list = (ListView) select.findViewById(R.id.counry_select_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		list.performItemClick(null, 0, 0);
		assertTrue(select.isFinishing());
		Intent result = shadowOf(select).getResultIntent();
		shadowOf(register).receiveResult(start, Activity.RESULT_OK, result);
		TextView id = (TextView) register.findViewById(R.id.view_user_reg_select_courny_id);
		assertEquals("+" + result.getStringExtra("num"), id.getText().toString());
		assertEquals(result.getStringExtra("num"), UiRegister.getCountryCode(register));
	}

	@Test
	public void termsLinkOpensTheTerms() {
		UiRegister register = Robolectric.buildActivity(UiRegister.class).setup().get();
		register.findViewById(R.id.reg_read_link).performClick();
		Intent start = waitForStart(UiShowData.class);
		UiShowData page = Robolectric.buildActivity(UiShowData.class, start).setup().get();
		TextView text = (TextView) page.findViewById(R.id.read_data_text);
		assertEquals(page.getString(R.string.read_data_terms), text.getText().toString());
	}
}
