package unnamed;

import com.dalnenor.packet.wxapi.WXPayEntryActivity;

/**
 * The confirm button of WeChat's payment result: closes the result screen.
 */
public class PayResultClickListener implements EventListener {
    final WXPayEntryActivity activity;

    public PayResultClickListener(WXPayEntryActivity activity, PayResult result) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(EventCode code, AlertDialogBuilder dialog) {
        activity.finish();
    }
}
