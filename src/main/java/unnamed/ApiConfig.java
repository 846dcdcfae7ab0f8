package unnamed;

/**
 * Where the app's server is. The base URL is a setting ("dialer.server") that defaults to this
 * machine.
 */
public final class ApiConfig {

	private ApiConfig() {
	}

	public static String getBaseUrl() {
		return System.getProperty("dialer.server", "http://127.0.0.1:8080");
	}

	/** The fields every request carries: the current account's name and password. */
	public static RequestParams buildParams() {
		RequestParams params = new RequestParams();
		params.put("username", PhoneNumberUtil.savedUsername);
		params.put("password", PhoneNumberUtil.savedPassword);
		return params;
	}
}
