package unnamed;

import com.dalnenor.packet.R;

/** The app's built-in settings: the country code table from the array resource country_codes. */
public final class ConfigManager {
	private static CountryCodeTable countryCodes;

	public static synchronized CountryCodeTable getCountryCodeTable() {
		if (countryCodes == null && ManagerHub.appContext != null) {
			countryCodes = new CountryCodeTable();
			for (String item : ManagerHub.appContext.getResources().getStringArray(R.array.country_codes)) {
				String[] parts = item.split("\\|");
				countryCodes.codes.put(parts[0], new CountryCodeEntry(parts[0], parts[1]));
			}
		}
		return countryCodes;
	}
}
