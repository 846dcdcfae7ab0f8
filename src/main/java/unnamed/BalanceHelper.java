package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The stored account (name and password) and its balance, kept in the "account" preferences. */
public class BalanceHelper {

	private static SharedPreferences store() {
		return ManagerHub.appContext.getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	/** The stored account, or null when none was saved. */
	public AccountInfo getAccountInfo() {
		SharedPreferences store = store();
		String username = store.getString("username", null);
		if (username == null) {
			return null;
		}
		AccountInfo info = new AccountInfo();
		info.username = username;
		info.password = store.getString("password", "");
		return info;
	}

	public static void saveAccount(AccountInfo info) {
		store().edit().putString("username", info.username).putString("password", info.password).commit();
	}

	public static void setBalance(String balance) {
		store().edit().putString("balance", balance).commit();
	}

	/** The last balance the server gave, 0 when none is known. */
	public static double getBalance() {
		try {
			return Double.parseDouble(store().getString("balance", "0"));
		} catch (Exception e) {
			return 0;
		}
	}

	/** Quitting (2) or restarting (1): nothing is held open, every change is already written. */
	public static void onExit(int exitCode) {
	}
}
