package unnamed;

/**
 * The picked place's codes as one text (an intent extra): "province code,city code".
 */
public final class AreaUtil {
	public static String encode(PhoneInfo area) {
		return (area.provinceCode == null ? "" : area.provinceCode) + ","
				+ (area.cityCode == null ? "" : area.cityCode);
	}

	public static PhoneInfo decode(String text) {
		PhoneInfo area = new PhoneInfo();
		if (text != null) {
			String[] codes = text.split(",", -1);
			area.provinceCode = codes[0];
			area.cityCode = codes.length > 1 ? codes[1] : "";
		}
		return area;
	}
}
