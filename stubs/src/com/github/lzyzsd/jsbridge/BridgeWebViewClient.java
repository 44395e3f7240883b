// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served by Maven Central): the
// WebViewClient of a BridgeWebView. When a page finishes loading it injects the page-side bridge
// object (see BridgeWebView); everything else is the platform WebViewClient's behaviour.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView != null) {
            webView.injectBridge();
        }
    }
}
