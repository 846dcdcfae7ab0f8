package unnamed;

/** A country dialling code and the country's name. */
public final class CountryCodeEntry {
	public final String code;
	public final String name;

	public CountryCodeEntry(String code, String name) {
		this.code = code;
		this.name = name;
	}
}
