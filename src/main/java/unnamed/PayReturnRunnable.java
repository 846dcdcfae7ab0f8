package unnamed;

import com.dalnenor.packet.wxapi.WXPayEntryActivity;

/**
 * Closes the WeChat pay entry once the main screen has been opened.
 */
public class PayReturnRunnable implements Runnable {
    final WXPayEntryActivity activity;

    public PayReturnRunnable(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
