package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The screen's options menu (the Menu key), a list of DialogItem entries. */
public class OptionDialog {
    private final Context context;
    private List<?> items;
    private AlertDialog dialog;

    public OptionDialog(Context context) {
        this.context = context;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    /** Shows (when there are entries) or closes the menu. */
    public void setShowing(Boolean showing) {
        if (Boolean.TRUE.equals(showing)) {
            if (!isShowing() && items != null && !items.isEmpty()) {
                ArrayList<String> labels = new ArrayList<String>();
                for (Object item : items) {
                    labels.add(String.valueOf(item));
                }
                dialog = new AlertDialog.Builder(context).setItems(labels.toArray(new String[0]), null).show();
            }
        } else {
            dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
