package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Static hub of the running app. appContext is the application (the other spellings, App.context,
 * AppContext.context and ManagerHub.context, are this field).
 */
public class ManagerHub {
    public static Context appContext;
    /** Set while the app shuts down. */
    public static boolean exiting = false;
    /** Set while the screen is off. */
    public static boolean screenOff = false;

    public static void init(Application app) {
        appContext = app;
        ManagerHub.application = (com.dalnenor.voip.ApplicationExt) app;
    }

    /** Start-up work that does not wait for the start-up thread. */
    public static void postInit() {
        DimenUtil.init();
    }

    /** A setting from the application's meta-data in the manifest, or null. */
    public static String getConfig(String key) {
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : String.valueOf(info.metaData.get(key));
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /** Whether the money (charge) entries are hidden by the app's configuration. */
    public static boolean isRestricted() {
        return !ConfigLoader.getConfig(null, true).chargeEnabled;
    }

    /** The first-run preview's state (AppPreview clears it when closed). */
    public static PreviewState preview = new PreviewState();

    /** The running main screen (tab host), or null. */
    public static com.evsafen.voip.appUi.MainTabUI mainHost;

    /** The application itself, with its alarm, wake lock and exit. */
    public static com.dalnenor.voip.ApplicationExt application;
}
