package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** Clears what the app leaves on the device when it quits: its notifications. */
public class ResourceCleaner {

    public static void release() {
        NotificationManager manager = (NotificationManager) ManagerHub.application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
