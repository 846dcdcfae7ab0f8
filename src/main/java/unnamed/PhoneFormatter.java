package unnamed;

/** Shows a country code: digits only, with a leading "+" when asked. */
public final class PhoneFormatter {
	public static String format(String number, boolean withPlus) {
		String digits = number.replaceAll("[^0-9]", "");
		return withPlus ? "+" + digits : digits;
	}
}
