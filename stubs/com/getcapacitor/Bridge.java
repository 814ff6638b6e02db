/*
 * Stand-in for Capacitor's Bridge (its package builds only with AndroidX AARs): it holds the web
 * view that shows the app's pages.
 */
package com.getcapacitor;

import android.webkit.WebView;

public class Bridge {
    private final WebView webView;

    public Bridge(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
