package unnamed;

/** Whether external storage is mounted, kept from GloadReceiver's media broadcasts. */
public class StorageHelper {
    public static boolean mounted = false;

    public static void onMediaState(boolean mounted) {
        StorageHelper.mounted = mounted;
    }
}
