package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Values in the app's named preference files ("app_info", ...). */
public class PrefsStore {
    private static SharedPreferences file(String name) {
        return ManagerHub.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String name, String key, boolean def) {
        return file(name).getBoolean(key, def);
    }

    public static void putBoolean(String name, String key, boolean value) {
        file(name).edit().putBoolean(key, value).commit();
    }

    /** The stored text, or null when there is none. */
    public static String get(String name, String key) {
        return file(name).getString(key, null);
    }

    public static void put(String name, String key, String value) {
        file(name).edit().putString(key, value).commit();
    }

    /** True until the first-run preview has been shown (AppPreview stores showPpreview = 1). */
    public static boolean isAgreed() {
        return file("app_info").getInt("showPpreview", 0) != 1;
    }
}
