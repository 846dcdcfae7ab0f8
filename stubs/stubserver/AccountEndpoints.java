package stubserver;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in server part: the account API (register, login, balance, forgotten and changed password),
 * the update check and the share text. Works on the accounts StubServer stores.
 */
final class AccountEndpoints {

	private AccountEndpoints() {
	}

	static void register() {
		StubServer.route("register", AccountEndpoints::registerAccount);
		StubServer.route("login", form -> {
			StubServer.Account account = StubServer.account(form.get("username"));
			if (account == null) {
				return error("1", "The account does not exist");
			}
			if (!account.password.equals(form.get("password"))) {
				return error("2", "The password is wrong");
			}
			return ok().put("balance", balanceText(account)).toString();
		});
		StubServer.route("balance", form -> {
			StubServer.Account account = checked(form);
			return account == null ? error("2", "The password is wrong")
					: ok().put("balance", balanceText(account)).toString();
		});
		StubServer.route("getpwd", form -> {
			StubServer.Account account = StubServer.account(form.get("username"));
			if (account == null) {
				return error("1", "The account does not exist");
			}
			// Telephony stand-in: the SMS that carries the password is only recorded in the reply.
			return ok().put("msg", "The password was sent to " + form.get("username")).toString();
		});
		StubServer.route("change_pwd", form -> {
			StubServer.Account account = checked(form);
			String fresh = form.get("newpassword");
			if (account == null) {
				return error("2", "The password is wrong");
			}
			if (fresh == null || fresh.length() < 6) {
				return error("3", "The new password is too short");
			}
			account.password = fresh;
			return ok().toString();
		});
		StubServer.route("update", form -> {
			// Answers from the settings dialer.update.version (newest version code),
			// dialer.update.forced, dialer.update.desc and dialer.update.url.
			int newest = Integer.parseInt(System.getProperty("dialer.update.version", "1"));
			int current = Integer.parseInt(valueOr(form.get("version"), "0"));
			JSONObject reply = ok();
			if (current >= newest) {
				return reply.put("state", "0").toString();
			}
			return reply.put("state", Boolean.getBoolean("dialer.update.forced") ? "2" : "1")
					.put("desc", System.getProperty("dialer.update.desc", "Version " + newest))
					.put("url", System.getProperty("dialer.update.url", System.getProperty("dialer.server") + "/api/download.php"))
					.toString();
		});
		StubServer.route("download", form -> "PK stand-in package of version "
				+ System.getProperty("dialer.update.version", "1"));
		StubServer.route("share_msgurl", form -> ok()
				.put("url", System.getProperty("dialer.share.url", System.getProperty("dialer.server") + "/"))
				.put("msg", System.getProperty("dialer.share.msg", "Call cheaply with this dialer")).toString());
	}

	private static String registerAccount(Map<String, String> form) throws Exception {
		String user = form.get("username");
		String password = form.get("password");
		if (user == null || user.length() < 6 || password == null || password.length() < 6) {
			return error("3", "The user name or password is too short");
		}
		if (StubServer.account(user) != null) {
			return error("1", "The user name is already taken");
		}
		StubServer.addAccount(user, password, 0);
		return ok().toString();
	}

	private static StubServer.Account checked(Map<String, String> form) {
		StubServer.Account account = StubServer.account(form.get("username"));
		return account != null && account.password.equals(form.get("password")) ? account : null;
	}

	private static String balanceText(StubServer.Account account) {
		return String.format(java.util.Locale.US, "%.2f", account.balance);
	}

	private static String valueOr(String value, String def) {
		return value == null || value.isEmpty() ? def : value;
	}

	/** A success reply, for the other endpoints too. */
	static JSONObject ok() throws Exception {
		return new JSONObject().put("code", "0");
	}

	/** An error reply, for the other endpoints too. */
	static String error(String code, String msg) throws Exception {
		return new JSONObject().put("code", code).put("msg", msg).toString();
	}
}
