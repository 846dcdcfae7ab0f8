package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server part: the settings API. "feedback" keeps the text an account sends (empty text
 * refused); "tariff" gives an account the price list of calls. Both check the account's password.
 */
public final class SettingsEndpoints {
	/** Feedback received, as "user: text", oldest first. */
	public static final List<String> feedback = new ArrayList<String>();

	/** Price per minute of a callback call, by destination. */
	private static final String[][] TARIFF = { { "China, mobile", "0.10" }, { "China, fixed line", "0.08" },
			{ "Hong Kong", "0.30" }, { "United States", "0.25" }, { "Other countries", "1.50" } };

	private SettingsEndpoints() {
	}

	static void register() {
		StubServer.route("feedback", form -> {
			if (checked(form) == null) {
				return error("2", "The password is wrong");
			}
			String text = form.get("content");
			if (text == null || text.trim().isEmpty()) {
				return error("3", "The feedback is empty");
			}
			feedback.add(form.get("username") + ": " + text.trim());
			return new JSONObject().put("code", "0").toString();
		});
		StubServer.route("tariff", form -> {
			if (checked(form) == null) {
				return error("2", "The password is wrong");
			}
			StringBuilder table = new StringBuilder();
			for (String[] rate : TARIFF) {
				table.append(String.format(Locale.US, "%s: %s / min\n", rate[0], rate[1]));
			}
			return new JSONObject().put("code", "0").put("msg", table.toString().trim()).toString();
		});
	}

	private static StubServer.Account checked(Map<String, String> form) {
		StubServer.Account account = StubServer.account(form.get("username"));
		return account != null && account.password.equals(form.get("password")) ? account : null;
	}

	private static String error(String code, String msg) throws Exception {
		return new JSONObject().put("code", code).put("msg", msg).toString();
	}
}
