package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of DialogItem entries; a pick goes to the item listener as (item id, this dialog),
 * and the dialog carries a tag for it.
 */
public class MenuDialog {
    private final Context context;
    private final ArrayList<DialogItem> items = new ArrayList<DialogItem>();
    private CharSequence title;
    private Object tag;
    private ActionListener itemListener;
    private AlertDialog dialog;

    public MenuDialog(Context context) {
        this.context = context;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** Adds the items; with replace the earlier ones go first. */
    public void setItems(List<DialogItem> list, boolean replace) {
        if (replace) {
            items.clear();
        }
        items.addAll(list);
    }

    public void setTitle(int id) {
        this.title = context.getString(id);
    }

    public void setOnItemListener(ActionListener listener) {
        this.itemListener = listener;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).text;
        }
        dismiss();
        dialog = new AlertDialog.Builder(context).setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (itemListener != null) {
                            itemListener.onAction(items.get(which).id, MenuDialog.this);
                        }
                    }
                }).show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
