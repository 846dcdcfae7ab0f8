package com.dalnenor.voip.appUi.activity;

import static com.dalnenor.voip.appUi.activity.LoginScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import com.dalnenor.packet.R;
import com.evsafen.voip.appUi.MainTabUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.BalanceHelper;

/** Login and the update check after it, through the login screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void startServer() {
		StubServer.start();
	}

	@After
	public void noUpdate() {
		System.clearProperty("dialer.update.version");
		System.clearProperty("dialer.update.forced");
		System.clearProperty("dialer.update.url");
	}

	@Test
	public void loginEntersMainScreenWithBalance() {
		StubServer.addAccount("alice001", "secret1", 12.5);
		UiLogin login = openLogin("alice001", "secret1");
		UiLogin.getGotoLoginButton(login).performClick();
		waitForStart(MainTabUI.class);
		assertEquals(12.5, BalanceHelper.getBalance(), 0.001);
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordShowsErrorDialog() {
		StubServer.addAccount("bob00001", "right1", 0);
		UiLogin login = openLogin("bob00001", "wrong1");
		UiLogin.getGotoLoginButton(login).performClick();
		assertEquals("The password is wrong", dialogMessage());
		assertTrue(UiLogin.getGotoLoginButton(login).isEnabled());
	}

	@Test
	public void shortNameOrPasswordShowsItsMessageAndSendsNothing() {
		UiLogin login = openLogin(null, null);
		UiLogin.getUsernameEdit(login).setText("abc");
		UiLogin.getPasswordEdit(login).setText("secret1");
		UiLogin.getGotoLoginButton(login).performClick();
		assertEquals(login.getString(R.string.user_login_username_error), ShadowToast.getTextOfLatestToast());

		UiLogin.getUsernameEdit(login).setText("abcdef");
		UiLogin.getPasswordEdit(login).setText("12345");
		UiLogin.getGotoLoginButton(login).performClick();
		assertEquals(login.getString(R.string.user_login_pwd_error), ShadowToast.getTextOfLatestToast());
		assertTrue(UiLogin.getGotoLoginButton(login).isEnabled());
		assertFalse(UiLogin.getLoadText(login).isShown());
	}

	@Test
	public void deleteButtonsFollowTheirOwnField() {
		UiLogin login = openLogin(null, null);
		UiLogin.getPasswordEdit(login).setText("");
		UiLogin.getUsernameEdit(login).setText("abcdef");
		assertEquals(View.VISIBLE, UiLogin.getUsernameDeleteButton(login).getVisibility());
		assertNotEquals(View.VISIBLE, UiLogin.getPasswordDeleteButton(login).getVisibility());
		UiLogin.getUsernameDeleteButton(login).performClick();
		assertEquals("", UiLogin.getUsernameEdit(login).getText().toString());
		UiLogin.getPasswordEdit(login).setText("secret1");
		assertEquals(View.VISIBLE, UiLogin.getPasswordDeleteButton(login).getVisibility());
		assertNotEquals(View.VISIBLE, UiLogin.getUsernameDeleteButton(login).getVisibility());
	}

	@Test
	public void optionalUpdateCanBeSkipped() {
		System.setProperty("dialer.update.version", "2");
		StubServer.addAccount("carol001", "secret1", 0);
		UiLogin login = openLogin("carol001", "secret1");
		UiLogin.getGotoLoginButton(login).performClick();
		AlertDialog dialog = messageDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForStart(MainTabUI.class);
	}

	@Test
	public void forcedUpdateOffersOnlyTheDownload() {
		System.setProperty("dialer.update.version", "2");
		System.setProperty("dialer.update.forced", "true");
		// A package the server lacks: the download fails (a finished one installs and quits the process).
		System.setProperty("dialer.update.url", StubServer.start() + "/api/missing.php");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubServer.addAccount("dave0001", "secret1", 0);
		UiLogin login = openLogin("dave0001", "secret1");
		UiLogin.getGotoLoginButton(login).performClick();
		AlertDialog dialog = messageDialog();
		assertNotEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !dialog.isShowing());
		assertEquals(login.getString(R.string.checkupload_download_error), dialogMessage());
	}
}
