package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnenor.voip.appUi.activity.MainMomey;

/**
 * A link tapped in the banner opens in the browser; the banner itself stays.
 */
public class MoneyWebViewClient extends WebViewClient {
    final MainMomey main;

    public MoneyWebViewClient(MainMomey main) {
        this.main = main;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return true;
    }
}
