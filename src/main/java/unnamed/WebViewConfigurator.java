package unnamed;

import android.content.Context;
import android.webkit.WebView;

/** Applies the app's settings to a WebView (implemented by SDK_7). */
public interface WebViewConfigurator {
    void configure(WebView webView, Context context);
}
