package cn.immob.sdk;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Hashtable;

/**
 * Stand-in for the Immob ad SDK's ad-wall view (ad services are not rebuilt here): a plain
 * placeholder that shows where the ads would be; it loads no ads and reports none.
 */
public class ImmobView extends TextView {

    /** Receives the ad view's events; this stand-in sends none. */
    public interface AdListener {
    }

    public ImmobView(Context context, String appId) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("Ad wall");
    }

    public void setUserInfo(Hashtable<String, String> userInfo) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
    }
}
