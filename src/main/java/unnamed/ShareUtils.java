package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat for the app, under the app's WeChat id (config WEIXIN_APP_ID).
 */
public class ShareUtils {

    public static WxApiHandler createWxApi(Activity activity, boolean checkSignature) {
        return new WxApiHandler(createApi(activity, checkSignature));
    }

    /**
     * Sends an invitation to a WeChat chat: the link url with its title, the chat text wxContent
     * (desc when there is none) and the icon; without a link, the text alone. Nothing happens when
     * WeChat is not there.
     */
    public static void share(Context context, int iconRes, String url, String title, String desc, String wxContent) {
        String text = StringUtil.isEmpty(wxContent) ? desc : wxContent;
        WXMediaMessage message = new WXMediaMessage(StringUtil.isEmpty(url) ? new WXTextObject(text) : new WXWebpageObject(url));
        message.title = title;
        message.description = text;
        if (iconRes != 0) {
            message.setThumbImage(BitmapFactory.decodeResource(context.getResources(), iconRes));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "invite" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        createApi(context, false).sendReq(req);
    }

    static IWXAPI createApi(Context context, boolean checkSignature) {
        String appId = ManagerHub.getConfig("WEIXIN_APP_ID");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, checkSignature);
        api.registerApp(appId);
        return api;
    }
}
