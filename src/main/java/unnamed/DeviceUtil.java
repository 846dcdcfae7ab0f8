package unnamed;

import android.content.res.Configuration;

public final class DeviceUtil {

	private DeviceUtil() {
	}

	/** A small screen gets the simple login layout (no company line). */
	public static boolean isSimpleMode() {
		int size = ManagerHub.appContext.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
	}
}
