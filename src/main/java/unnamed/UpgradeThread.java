package unnamed;

import com.dalnenor.voip.platform.GloadReceiver;

/**
 * Event 5011: the background update check. A newer version's download address is kept in the
 * app_info preferences ("update_url"). Clears GloadReceiver.upgradeRunning when done.
 */
public class UpgradeThread extends Thread {

    public UpgradeThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        try {
            int version = ManagerHub.appContext.getPackageManager()
                    .getPackageInfo(ManagerHub.appContext.getPackageName(), 0).versionCode;
            RequestParams params = ApiConfig.buildParams().put("version", String.valueOf(version)).put("type", "0");
            HttpResponse response = new HttpClient().post(ApiConfig.getBaseUrl() + "/api/update.php", params);
            if (response.ok && response.isValid()
                    && Integer.parseInt(AreaCodec.getField(response.getBody(), "state", "0")) > 0) {
                PrefsStore.put("app_info", "update_url", AreaCodec.getField(response.getBody(), "url", ""));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            GloadReceiver.upgradeRunning = false;
        }
    }
}
