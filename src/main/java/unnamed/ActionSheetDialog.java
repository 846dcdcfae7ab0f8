package unnamed;

import android.app.Dialog;
import android.content.Context;

/** A sheet of actions at the bottom of a screen. */
public class ActionSheetDialog extends Dialog {
    public ActionSheetDialog(Context context) {
        super(context);
    }
}
