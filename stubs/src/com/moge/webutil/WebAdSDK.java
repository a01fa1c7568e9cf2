// Stand-in for the web-ad SDK that drives a background WebView: a plain stand-in that lets the project's code run.
// It only resumes and pauses the WebView it was last given.
package com.moge.webutil;

import android.content.Context;
import android.webkit.WebView;

public final class WebAdSDK {
    private static final WebAdSDK INSTANCE = new WebAdSDK();
    private WebView webView;

    public static WebAdSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, WebView webView) {
        this.webView = webView;
    }

    public void resume(WebView webView) {
        this.webView = webView;
        if (webView != null) webView.onResume();
    }

    public void pause() {
        if (webView != null) webView.onPause();
        webView = null;
    }
}
