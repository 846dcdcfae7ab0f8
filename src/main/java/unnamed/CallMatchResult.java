package unnamed;

/**
 * A contact with one phone number: a row of the contacts tab and a candidate when numbers are
 * matched against typed digits or call records.
 */
public class CallMatchResult {
	public long id;
	public String name;
	public String phone;

	public CallMatchResult(long id, String name, String phone) {
		this.id = id;
		this.name = name;
		this.phone = phone;
	}

	/** Same digits as this contact's number (spaces, dashes and a +86/0086 prefix aside). */
	public boolean matches(String number) {
		return number != null && phone != null && digits(phone).equals(digits(number));
	}

	static String digits(String number) {
		String d = number.replaceAll("[^0-9]", "");
		if (d.startsWith("0086"))
			d = d.substring(4);
		else if (number.trim().startsWith("+86"))
			d = d.substring(2);
		return d;
	}
}
