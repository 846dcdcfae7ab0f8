package unnamed;

import com.dalnenor.packet.wxapi.WXEntryActivity;

/**
 * Closes the WeChat entry once the main screen has been opened.
 */
public class ReturnRunnable implements Runnable {
    final WXEntryActivity activity;

    public ReturnRunnable(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
