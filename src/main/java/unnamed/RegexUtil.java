package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtil {

	private RegexUtil() {
	}

	/** The first match of the pattern in the input, or "" when nothing matches. */
	public static String find(String regex, String input) {
		if (input == null) {
			return "";
		}
		Matcher matcher = Pattern.compile(regex).matcher(input);
		return matcher.find() ? matcher.group() : "";
	}

	/** An account name or password holds only letters, digits and underscores. */
	public static boolean isValidAccount(String text) {
		return text != null && text.matches("[A-Za-z0-9_]+");
	}
}
