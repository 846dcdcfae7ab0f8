package unnamed;

import java.util.Map;
import java.util.TreeMap;

/** Country dialling codes, keyed and iterated in code order. */
public final class CountryCodeTable {
	public final Map<String, CountryCodeEntry> codes = new TreeMap<String, CountryCodeEntry>();
}
