package unnamed;

/** Phone numbers as the user types them. */
public final class PhoneNumberParser {

	private PhoneNumberParser() {
	}

	/** The number's digits without the +86 / 0086 country prefix. */
	public static String format(String number) {
		String digits = number.replaceAll("[^0-9+]", "");
		if (digits.startsWith("+86")) {
			return digits.substring(3);
		}
		if (digits.startsWith("0086")) {
			return digits.substring(4);
		}
		return digits.replace("+", "");
	}
}
