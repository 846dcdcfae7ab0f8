package unnamed;

import org.json.JSONObject;

/**
 * Orders the offer for the Alipay library (2); the server's answer is shown.
 */
final class LibCreateCallback extends OrderCallback {
    LibCreateCallback(PayTypeView view) {
        super(view);
    }

    @Override
    int payType() {
        return 2;
    }

    @Override
    void release() {
        view.payLibBusy = false;
    }

    @Override
    String onOrder(JSONObject order) {
        return order.optString("msg");
    }
}
