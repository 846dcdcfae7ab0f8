package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat for the app, under the app's WeChat id (config WEIXIN_APP_ID).
 */
public class ShareUtils {

    public static WxApiHandler createWxApi(Activity activity, boolean checkSignature) {
        return new WxApiHandler(createApi(activity, checkSignature));
    }

    static IWXAPI createApi(Context context, boolean checkSignature) {
        String appId = ManagerHub.getConfig("WEIXIN_APP_ID");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, checkSignature);
        api.registerApp(appId);
        return api;
    }
}
