package unnamed;

import com.dalnenor.packet.R;

/**
 * Label of the money row of the settings tab.
 */
public final class LabelProvider {
	public static String getLabel() {
		return ResourceText.getString(R.string.setting_get_money);
	}
}
