package unnamed;

/** The dial tab's switches, kept in the "app_info" preferences. */
public final class PreferenceHelper {
	public static boolean getBoolean(String key, boolean def) {
		return PrefsStore.getBoolean("app_info", key, def);
	}

	public static void putBoolean(String key, boolean value) {
		PrefsStore.putBoolean("app_info", key, value);
	}
}
