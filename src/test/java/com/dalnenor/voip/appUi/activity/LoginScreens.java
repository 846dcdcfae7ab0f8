package com.dalnenor.voip.appUi.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.AccountInfo;
import unnamed.BalanceHelper;
import unnamed.ManagerHub;

/** Test helper: opens the login screen the way the app does and waits for its threads and screens. */
final class LoginScreens {

	private LoginScreens() {
	}

	/** Runs the main looper (and its clock) until done, while background threads work. */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the app starts an activity of the given class and returns its intent. */
	static Intent waitForStart(Class<?> type) {
		Application app = RuntimeEnvironment.getApplication();
		Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent next;
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
					found[0] = next;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The login screen after the first-run preview was seen, with the stored account (user may be null). */
	static UiLogin openLogin(String user, String password) {
		ManagerHub.appContext.getSharedPreferences("app_info", 0).edit().putInt("showPpreview", 1).commit();
		if (user != null) {
			AccountInfo account = new AccountInfo();
			account.username = user;
			account.password = password;
			BalanceHelper.saveAccount(account);
		}
		UiLogin login = Robolectric.buildActivity(UiLogin.class).setup().get();
		waitFor(() -> UiLogin.getGotoLoginButton(login) != null
				&& login.findViewById(com.dalnenor.packet.R.id.view_user_login_main_layout).isShown());
		return login;
	}

	/** The message dialog that shows (not a progress dialog). */
	static AlertDialog messageDialog() {
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
					found[0] = (AlertDialog) dialog;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static String dialogMessage() {
		return ((TextView) messageDialog().findViewById(android.R.id.message)).getText().toString();
	}
}
