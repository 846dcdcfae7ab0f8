package unnamed;

import org.json.JSONObject;

/**
 * Pays the offer with a phone recharge card (4, 5, 6: the callback's data); the server's answer is shown.
 */
class CardTypeCallback extends OrderCallback {
    CardTypeCallback(PayTypeView view) {
        super(view);
    }

    @Override
    int payType() {
        return 4;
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
