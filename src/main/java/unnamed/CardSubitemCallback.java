package unnamed;

import org.json.JSONObject;

/**
 * Pays the offer with an own-brand card (7: the callback's data); the server's answer is shown.
 */
final class CardSubitemCallback extends OrderCallback {
    CardSubitemCallback(PayTypeView view) {
        super(view);
    }

    @Override
    int payType() {
        return 7;
    }

    @Override
    void release() {
        view.subitemBusy = false;
    }

    @Override
    String onOrder(JSONObject order) {
        return order.optString("msg");
    }
}
