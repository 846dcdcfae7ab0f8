package unnamed;

/**
 * The account the app works for (saved name and password) and the build's settings (channel,
 * OEM, country and network codes, the service number) from the app's config.
 */
public final class PhoneNumberUtil {
	public static String savedUsername;
	public static String savedPassword;

	private PhoneNumberUtil() {
	}

	/** Makes the account the one the app works for, and stores it. */
	public static void saveAccount(AccountInfo info) {
		savedUsername = info.username;
		savedPassword = info.password;
		BalanceHelper.saveAccount(info);
	}

	public static String getAccountName() {
		return savedUsername;
	}

	/** The market channel (2528 is the 360 market). */
	public static int getChannelId() {
		return configInt("CHANNEL_ID");
	}

	/** The OEM edition (10000 is the 4G edition). */
	public static int getOemId() {
		return configInt("OEM_ID");
	}

	public static int getCountryCode() {
		return configInt("COUNTRY_CODE");
	}

	public static int getNetworkType() {
		return configInt("NETWORK_TYPE");
	}

	/** The operator's own service number, which has no location and is called directly. */
	public static boolean isSpecialNumber(String number) {
		String service = ManagerHub.getConfig("SERVICE_NUMBER");
		return number != null && service != null && service.equals(number.trim());
	}

	private static int configInt(String key) {
		try {
			return Integer.parseInt(ManagerHub.getConfig(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
