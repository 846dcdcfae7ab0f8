package com.melvoto.library.phonesdk;

import static org.junit.Assert.assertTrue;

import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDK_7Test {

    @Test
    public void configureTurnsOnWebStorage() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        new SDK_7().configure(webView, RuntimeEnvironment.getApplication());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getDatabaseEnabled());
    }
}
