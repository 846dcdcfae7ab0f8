package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.dalnenor.packet.R;

/**
 * The app's message dialog: title, icon, message or content view, and a button set whose presses go
 * to an EventListener. It can be set up again and shown again (BaseActivity keeps one per screen).
 */
public class AlertDialogBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private View contentView;
    private DialogIcon icon;
    private DialogButton buttons = DialogButton.ok;
    private EventListener listener;
    private boolean cancelable = true;
    private Object data;
    private AlertDialog dialog;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(int id) {
        this.title = context.getString(id);
        return this;
    }

    public AlertDialogBuilder setMessage(int id) {
        this.message = context.getString(id);
        return this;
    }

    public AlertDialogBuilder setMessage(String text) {
        this.message = text;
        return this;
    }

    public AlertDialogBuilder setContentView(View view) {
        this.contentView = view;
        return this;
    }

    public AlertDialogBuilder setIcon(DialogIcon icon) {
        this.icon = icon;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** The buttons to show, and who hears them (null: they only close the dialog). */
    public AlertDialogBuilder setButton(DialogButton buttons, EventListener listener) {
        this.buttons = buttons;
        this.listener = listener;
        return this;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /** Builds the dialog from the current settings, closing one built before. */
    public AlertDialogBuilder prepare() {
        dismiss();
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        if (icon != null) {
            b.setIcon(icon.resId);
        }
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            b.setView(contentView);
        }
        b.setPositiveButton(buttons == DialogButton.confirm ? R.string.dialog_confirm : R.string.dialog_ok,
                new Press(EventCode.ok));
        if (buttons == DialogButton.ok_cancel) {
            b.setNegativeButton(R.string.dialog_cancel, new Press(EventCode.cancel));
        }
        dialog = b.create();
        return this;
    }

    public void show() {
        prepare();
        dialog.show();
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

    public void cancel() {
        dismiss();
    }

    private final class Press implements DialogInterface.OnClickListener {
        private final EventCode code;
        private final EventListener target = listener;

        Press(EventCode code) {
            this.code = code;
        }

        @Override
        public void onClick(DialogInterface d, int which) {
            if (target != null) {
                target.onDialogResult(code, AlertDialogBuilder.this);
            }
        }
    }
}
