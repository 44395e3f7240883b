/*
 * BridgeWebViewClient subclass that passes its web view to the superclass and adds no behaviour of
 * its own.
 */
package com.melrenia.wellevio.view.dialog;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class WebNewWebViewClient extends BridgeWebViewClient {
    public WebNewWebViewClient(BridgeWebView webView) {
        super(webView);
    }

}
