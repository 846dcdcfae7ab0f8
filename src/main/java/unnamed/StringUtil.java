package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Empty, or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /** The non-empty parts of s between separators; an empty list for an empty s. */
    public static ArrayList<String> split(String s, String separator) {
        ArrayList<String> parts = new ArrayList<String>();
        if (!isEmpty(s)) {
            int start = 0;
            int at;
            while ((at = s.indexOf(separator, start)) >= 0) {
                if (at > start) {
                    parts.add(s.substring(start, at));
                }
                start = at + separator.length();
            }
            if (start < s.length()) {
                parts.add(s.substring(start));
            }
        }
        return parts;
    }

    /** The number in s, or def when s is no number. */
    public static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
