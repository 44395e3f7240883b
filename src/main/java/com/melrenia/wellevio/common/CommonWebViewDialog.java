/*
 * A centered popup that loads the given URL into a WebView when it is created and dismisses itself
 * from the close icon. JavaScript and DOM storage are turned on before loading so that
 * script-driven pages render.
 */
package com.melrenia.wellevio.common;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.melrenia.wellevio.R;

/**
 * Centered popup that shows one web page (an explanation page of the server) with a close button.
 * Links open inside the popup.
 */
public class CommonWebViewDialog extends CenterPopupView {

    private final String url;

    public CommonWebViewDialog(@NonNull Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_common_web_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        WebView webView = findViewById(R.id.dialog_common_web_view_wv);
        WebSettings settings = webView.getSettings();
        // Without these, pages that rely on scripts or localStorage would render blank or only in
        // part.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With no client set, a link click would be handed to another app; a plain WebViewClient
        // keeps it in this view.
        webView.setWebViewClient(new WebViewClient());
        // A null or empty url loads nothing, so the popup shows an empty web view with only the
        // close button.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        findViewById(R.id.dialog_common_web_view_close_iv).setOnClickListener(v -> dismiss());
    }
}
