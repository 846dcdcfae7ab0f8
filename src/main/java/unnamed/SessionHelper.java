package unnamed;

/** The login session's state: whether it was ended by the server (kicked) and whether it logs in by itself. */
public final class SessionHelper {
	private static boolean kicked;
	private static boolean autoLogin;

	/** Ends the session: the next login starts a fresh one. */
	public static void clear() {
		kicked = false;
		autoLogin = false;
	}

	public static void setKicked(boolean value) {
		kicked = value;
	}

	public static void setAutoLogin(boolean value) {
		autoLogin = value;
	}
}
