package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device is online, read from the ConnectivityManager. */
public final class NetworkState {
	private static boolean connected;

	private NetworkState() {
	}

	/** Reads the connection state again. */
	public static void refresh() {
		try {
			ConnectivityManager manager = (ConnectivityManager) ManagerHub.appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			connected = info != null && info.isConnected();
		} catch (Exception e) {
			connected = false;
		}
	}

	public static boolean isConnected() {
		refresh();
		return connected;
	}

	/** Ready for the service's work: online. */
	public static boolean isReady() {
		return isConnected();
	}
}
