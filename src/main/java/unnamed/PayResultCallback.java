/*
 * Handles the activity result that PayTypeView registers. It reads "pay_result" from the extras of
 * the returned Intent and compares it case-insensitively. Only "success" does anything: it marks
 * the payment done in PayStatusStore and sends the handler message 1 with the submit-OK text.
 * "fail", "cancel", a missing code and a null result do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.dalnenor.packet.R;

final class PayResultCallback implements RequestListener {
    final PayTypeView view;
    PayResultCallback(PayTypeView payTypeView) {
        view = payTypeView;
    }

    @Override
    public final void onCallback(RequestCallback result) {
        if (result.data != null) {
            Intent data = (Intent) result.data;
            Bundle bundle = data.getExtras();
            String code = bundle.getString("pay_result");
            if (code != null) {
                if (code.equalsIgnoreCase("success")) {
                    // 支付成功
                    PayStatusStore.setPaid(true);
                    view.handler.obtainMessage(1, ResourceText.getString(R.string.pay_submit_ok)).sendToTarget();
                } else if (code.equalsIgnoreCase("fail")) {
                    // 支付失败
                } else if (code.equalsIgnoreCase("cancel")) {
                    // 支付取消
                }
            }
        }
    }
}
