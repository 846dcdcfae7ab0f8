package unnamed;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

/**
 * The app's side of the WeChat SDK: reads what WeChat sends to the entry activities, and sends
 * WeChat a payment order.
 */
public class WxApiHandler implements IWXAPIEventHandler {
    final IWXAPI api;
    WxCallback callback;

    WxApiHandler(IWXAPI api) {
        this.api = api;
    }

    /**
     * False when the intent does not come from WeChat.
     */
    public boolean handleIntent(Intent intent, WxCallback callback) {
        this.callback = callback;
        return api.handleIntent(intent, this);
    }

    /**
     * Sends WeChat the server's order (its WeChat fields); false when WeChat cannot take it.
     */
    public boolean pay(JSONObject order) {
        PayReq req = new PayReq();
        req.appId = order.optString("appid");
        req.partnerId = order.optString("partnerid");
        req.prepayId = order.optString("prepayid");
        req.nonceStr = order.optString("noncestr");
        req.timeStamp = order.optString("timestamp");
        req.packageValue = order.optString("package");
        req.sign = order.optString("sign");
        return api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq req) {
        callback.openMainTab();
    }

    @Override
    public void onResp(BaseResp resp) {
        callback.onResult(new PayResult(resp));
    }
}
