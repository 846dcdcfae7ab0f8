package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's reply to a request of the app: its type (5 a payment) and code (0 done, -1 error,
 * others failed or cancelled).
 */
public class PayResult {
    public int errCode;
    final int type;

    public PayResult(BaseResp resp) {
        errCode = resp.errCode;
        type = resp.getType();
    }

    public int getType() {
        return type;
    }
}
