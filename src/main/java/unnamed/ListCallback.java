package unnamed;

import org.json.JSONObject;

/**
 * Orders the offer for the bank-card library (3); the server's answer is shown.
 */
final class ListCallback extends OrderCallback {
    ListCallback(PayTypeView view) {
        super(view);
    }

    @Override
    int payType() {
        return 3;
    }

    @Override
    void release() {
        view.listBusy = false;
    }

    @Override
    String onOrder(JSONObject order) {
        return order.optString("msg");
    }
}
