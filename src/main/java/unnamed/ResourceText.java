package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Strings and colours of the app's resources. */
public class ResourceText {
    public static String getString(int id) {
        return ManagerHub.appContext.getString(id);
    }

    public static String format(int id, Object... args) {
        return ManagerHub.appContext.getString(id, args);
    }

    public static int getColor(int id) {
        return ManagerHub.appContext.getResources().getColor(id);
    }

    /** Focuses the field and opens the soft keyboard on it. */
    public static void showSoftInput(Context context, EditText field) {
        field.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
