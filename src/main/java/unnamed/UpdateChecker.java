package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Asks the server whether a newer version exists; the callback hears the answer on the main thread. */
public final class UpdateChecker {

	private UpdateChecker() {
	}

	public static void check(final Activity activity, final UpdateCallback callback, final int type) {
		new Thread("update-check") {
			public void run() {
				UpdateInfo info = null;
				try {
					int version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
					RequestParams params = ApiConfig.buildParams().put("version", String.valueOf(version))
							.put("type", String.valueOf(type));
					HttpResponse response = new HttpClient().post(ApiConfig.getBaseUrl() + "/api/update.php", params);
					if (response.ok && response.isValid()) {
						info = new UpdateInfo();
						info.m_updateState = Integer.parseInt(AreaCodec.getField(response.getBody(), "state", "0"));
						info.m_desc = AreaCodec.getField(response.getBody(), "desc", "");
						info.m_downUrl = AreaCodec.getField(response.getBody(), "url", "");
					}
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
				final UpdateInfo answer = info;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						callback.onChecked(answer);
					}
				});
			}
		}.start();
	}
}
