package unnamed;

import com.dalnenor.packet.R;

import org.json.JSONObject;

/**
 * Orders the page's offer from the server (pay_order) with one pay type, here WeChat (8), whose
 * order goes on to WeChat. The subclasses order with the other types; a card's number and PIN come
 * as the callback's data. Billing is the server's: it answers whether the order is paid.
 */
class OrderCallback implements RequestListener {
    final PayTypeView view;

    OrderCallback(PayTypeView view) {
        this.view = view;
    }

    int payType() {
        return 8;
    }

    /**
     * Frees the pay type's busy flag (PayStateListener) for the next attempt.
     */
    void release() {
        view.weixinBusy = false;
    }

    @Override
    public void onCallback(RequestCallback callback) {
        String message = ResourceText.getString(R.string.pay_submit_error);
        try {
            RequestParams params = ApiConfig.buildParams();
            params.put("goods", String.valueOf(view.goods.id));
            params.put("paytype", String.valueOf(payType()));
            if (callback != null && callback.data instanceof PayType) {
                PayType card = (PayType) callback.data;
                params.put("paytype", String.valueOf(card.type));
                params.put("cardno", card.cardNumber.replace("-", ""));
                params.put("cardpwd", card.password.replace("-", ""));
            }
            HttpResponse response = new HttpClient().post(ApiConfig.getBaseUrl() + "/api/pay_order.php", params);
            if (response.ok && response.isValid()) {
                message = onOrder(new JSONObject(response.getBody()));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        release();
        view.handler.obtainMessage(1, message).sendToTarget();
    }

    /**
     * Hands the order to WeChat: no message then, WeChat's result comes to WXPayEntryActivity.
     */
    String onOrder(JSONObject order) {
        WxApiHandler api = ShareUtils.createWxApi(view.getActivity(), false);
        return api != null && api.pay(order) ? null : ResourceText.getString(R.string.pay_submit_error);
    }
}
