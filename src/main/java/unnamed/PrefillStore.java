package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The device's own phone number, offered as the user name of a new account. */
public final class PrefillStore {

	private PrefillStore() {
	}

	/** The SIM's number, or null when it is unknown or may not be read. */
	public static String load(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (Exception e) {
			return null;
		}
	}
}
