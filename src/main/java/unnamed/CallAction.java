package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.CallLog;

/**
 * Places a call: starts the call screen (UiCallMain) with the extras it reads. The dial pad and the plain
 * call-history call follow the dial style saved in the settings; a call-history call may name
 * callback or direct calling itself. A local landline number gets the area code saved on the area code page. Each
 * call goes into the app's own call history.
 */
public final class CallAction {
    /** PrefsStore file and key of the dial style: "0" calls directly, anything else (the default) by callback. */
    public static final String PREFS_FILE = "setting";
    public static final String KEY_DIAL_STYLE = "dial_style";

    /** The dial pad: the number with the prefix the country label shows. */
    public static void call(Activity activity, String prefix, String number) {
        call(activity, prefix, number, null);
    }

    public static void call(Activity activity, String code, String number, String uid) {
        call(activity, code, number, uid, null, isCallbackStyle());
    }

    public static void call(Activity activity, String code, String number, String uid, String name, boolean callback) {
        number = withAreaCode(code, number);
        Intent intent = new Intent().setClassName(activity, PageType.ACallMain.host);
        intent.putExtra("type", CallLog.Calls.OUTGOING_TYPE);
        intent.putExtra("showName", name);
        intent.putExtra("counry", code);
        intent.putExtra("phone", number);
        intent.putExtra("caller", true);
        intent.putExtra("uid", toId(uid));
        intent.putExtra("cid", (String) null);
        intent.putExtra("model", callback ? 1 : 0);
        intent.putExtra("show_num", 0);
        intent.putExtra("typeValue", (String) null);
        intent.putExtra("callback", callback);
        activity.startActivity(intent);
        CallLogManager.add(code, number, uid, name);
    }

    /** A local landline number in China (7 or 8 digits, no 0, 1 or + in front) gets the saved area code. */
    static String withAreaCode(String code, String number) {
        String area = PrefsStore.get(PREFS_FILE, AreaCodePage.KEY_AREA_CODE);
        if ("+86".equals(code) && area != null && number != null && number.matches("[2-9]\\d{6,7}"))
            return area + number;
        return number;
    }

    static boolean isCallbackStyle() {
        return !"0".equals(PrefsStore.get(PREFS_FILE, KEY_DIAL_STYLE));
    }

    /** The contact id a record carries as text; 0 when it has none. */
    private static long toId(String uid) {
        try {
            return uid == null ? 0L : Long.parseLong(uid.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
