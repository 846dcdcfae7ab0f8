package com.melvoto.library.phonesdk;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.ErrorLogger;
import unnamed.WebViewConfigurator;

public class SDK_7 implements WebViewConfigurator {

    @Override
    public final void configure(WebView webView, Context context) {
        // All settings share one try. A failure part way leaves the earlier settings applied and
        // the later ones unset.
        try {
            // The HTML5 offline app cache is gone from SDK 33 on; the WebView keeps its own cache.
            WebSettings webSettings = webView.getSettings();

            // set html5 localstorage
            webSettings.setDomStorageEnabled(true);
            // set html5 async database
            webSettings.setDatabaseEnabled(true);
            webSettings.setDatabasePath(context.getApplicationContext().getDir(
                    "database", Context.MODE_PRIVATE).getPath());
        }
        catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
