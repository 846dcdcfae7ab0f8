package unnamed;

/**
 * The "new" markers of the settings rows: a row is marked until the user has opened it once.
 */
public final class SettingFlags {
	private static final String FILE = "setting_flags";

	public static boolean isFlagged(SettingKey key) {
		return key != SettingKey.NONE && PrefsStore.getBoolean(FILE, key.name(), true);
	}

	public static void clearFlag(SettingKey key) {
		PrefsStore.putBoolean(FILE, key.name(), false);
	}
}
