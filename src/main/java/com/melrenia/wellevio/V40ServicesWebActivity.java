/*
 * Shows a header (title, subtitle and an image loaded with Picasso) above a web page from the
 * "url" extra, and an action button that offers to call the "next_tel" number. All five extras are
 * read in onCreate before the header is filled in and the page is loaded. The page is loaded with
 * caching off and a timestamp parameter added. The loading dialog is shown when a page starts and
 * hidden when it finishes. onDestroy tears the WebView down.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.Date;

public class V40ServicesWebActivity extends V40ObvaVo168Activity {

    private String title = "";
    private String title2 = "";
    private String head = "";
    private String tel = "";
    private String url;

    private Picasso pi;

    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_services_web);

        pi = Picasso.with(V40ServicesWebActivity.this);
        title = getIntent().getExtras().getString("next_title");
        title2 = getIntent().getExtras().getString("next_title2");
        head = getIntent().getExtras().getString("next_head");
        tel = getIntent().getExtras().getString("next_tel");
        url = getIntent().getExtras().getString("url");
        showBackButton();
        initHead();
        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Turning caching off and adding the "t" timestamp together make each open of this screen
        // fetch the page again.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The "?" check picks the separator: "page?id=5" becomes "page?id=5&t=123", and "page"
        // becomes "page?t=123", with 123 standing for the current time in milliseconds.
        long l = new Date().getTime();
        if (url.contains("?")) {
            mWebView.loadUrl(url + "&t=" + String.valueOf(l));
        } else {
            mWebView.loadUrl(url + "?t=" + String.valueOf(l));
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView handle every link itself, so navigation stays
                // inside this activity.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start shows the dialog and each page finish hides it.
                showLoadingDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingDialog();
                super.onPageFinished(view, url);
            }
        });
        TextView actionButton = (TextView) findViewById(R.id.actionButton);
        actionButton.setText("咨询/申请会员");

        RelativeLayout layout_action = (RelativeLayout) findViewById(R.id.layout_action);
        layout_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled by back or an outside tap; it closes only through
                // "呼叫" or "取消", and "取消" does nothing besides closing it.
                AlertDialog.Builder builder = new AlertDialog.Builder(V40ServicesWebActivity.this);
                builder.setTitle("拨打电话");
                builder.setMessage(tel);
                builder.setCancelable(false);
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The number from the "next_tel" extra is handed to PermissionCheckUtil,
                        // which starts the call.
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(V40ServicesWebActivity.this, tel);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog mDialog = builder.create();
                mDialog.show();
            }
        });
    }

    private void initHead() {
        ImageView headImg = (ImageView) findViewById(R.id.headImg);
        TextView itemTitle2 = (TextView) findViewById(R.id.itemTitle2);
        TextView itemTitle1 = (TextView) findViewById(R.id.itemTitle1);
        itemTitle1.setText(title);
        // Each bringToFront call moves its view to the top of its parent, so if these views share
        // one parent, itemTitle2 ends up on top, then headImg, then itemTitle1.
        itemTitle1.bringToFront();

        headImg.bringToFront();
        pi.load(head).into(headImg);
        itemTitle2.setText(title2);
        itemTitle2.bringToFront();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() so the WebView is destroyed with no children
        // attached.
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
