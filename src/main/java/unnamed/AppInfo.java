package unnamed;

/** What the app was started for: an action to run once the main screen is up (NONE by default). */
public final class AppInfo {
	public static ActionType action = ActionType.NONE;
}
