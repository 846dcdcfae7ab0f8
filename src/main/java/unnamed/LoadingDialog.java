package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalnenor.packet.R;

/** The screen's progress and short-notice dialog. */
public class LoadingDialog extends ProgressDialog {
    public boolean cancelOnTouchOutside;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closer = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public LoadingDialog(Context context, Boolean cancelOnTouchOutside) {
        super(context);
        this.cancelOnTouchOutside = Boolean.TRUE.equals(cancelOnTouchOutside);
        setCanceledOnTouchOutside(this.cancelOnTouchOutside);
    }

    public LoadingDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    public LoadingDialog setIcon(DialogIcon icon) {
        super.setIcon(icon.resId);
        return this;
    }

    /** Sets the progress style and shows the dialog. */
    public void setState(int style) {
        setProgressStyle(style);
        show();
    }

    /** Shows the dialog and closes it after the given seconds. */
    public void show(int seconds) {
        show();
        handler.removeCallbacks(closer);
        handler.postDelayed(closer, seconds * 1000L);
    }

    /** Shows the plain loading text. */
    public void showDefault() {
        setIcon(DialogIcon.LoadIng);
        setMessage(getContext().getString(R.string.dialog_loading));
        show();
    }

    public void close() {
        handler.removeCallbacks(closer);
        if (isShowing()) {
            dismiss();
        }
    }
}
