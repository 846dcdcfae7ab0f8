package unnamed;

import android.content.Intent;

/**
 * The Back key of the main screens: it closes the screen's open options menu, or else sends the app
 * to the home screen (the app keeps running).
 */
public class BackKeyHandler {
    private static OptionDialog optionDialog;

    public static void init(OptionDialog dialog) {
        optionDialog = dialog;
    }

    public static void handleBack() {
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.setShowing(false);
            return;
        }
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ManagerHub.appContext.startActivity(home);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
