/*
 * Shows the URL passed in the url extra in a WebView with the given title, forcing fresh content
 * through no caching and a timestamp query parameter. Before loading, two legal pages are reported
 * to CheEventTracker when NetWorkUtils.isAgree allows it. shouldOverrideUrlLoading sorts each
 * navigation: phone links go to PermissionCheckUtil, apk links either hand off to the
 * com.wellevio.mcgj app through toMCGJ or open externally, weixin business links open externally,
 * and the rest load in the WebView. Back navigation walks WebView history first, and a successful
 * return from the hand-off reloads the page.
 */
package com.melrenia.wellevio;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.AuthUtils;
import com.melrenia.wellevio.utils.JiaMiUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.Date;

public class V40WebActivity extends V40ObvaVo168Activity {

    private String url;
    private String title;
    private WebView mWebView;
    private ImageView rightImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_web_view);
        Bundle bundle = getIntent().getExtras();
        // Extras must be present. url may be empty for the tracking check, but the load below
        // dereferences it.
        title = bundle.getString("title");
        url = bundle.getString("url");
        // Events are sent only once isAgree is true, and only for URLs ending in one of the two
        // page names.
        if(!TextUtils.isEmpty(url) && NetWorkUtils.isAgree()){
            if(url.endsWith("privacy.html")){
                CheEventTracker.onEvent("CH168_APP_WD_SZ_GYWM_YSZC");
            }else if(url.endsWith("user_agreement.html")){
                CheEventTracker.onEvent("CH168_APP_WD_SZ_GYWM_FWXY");
            }
        }
        showTitle(title);
        // The toolbar back button steps back in WebView history when it can, and closes the screen
        // only from the first page.
        showBackButton(new OnButtonClickListener() {
            @Override
            public boolean onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }else{
                    finish();
                }
                return true;
            }
        });

        rightImage = (ImageView) findViewById(R.id.rightImg);
        // The close button starts hidden. shouldOverrideUrlLoading shows it once the WebView has
        // history, giving a way out without stepping back page by page.
        rightImage.setVisibility(View.GONE);
        rightImage.setImageDrawable(getResources().getDrawable(R.drawable.close_right_bg));
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Skipping the cache and adding the t timestamp both keep loads from reusing stored
        // content; for example, x.html becomes x.html?t=<millis> and x.html?a=1 becomes
        // x.html?a=1&t=<millis>.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        long unix_time = new Date().getTime();
        if (url.contains("?")) {
            mWebView.loadUrl(url + "&t=" + String.valueOf(unix_time));
        } else {
            mWebView.loadUrl(url + "?t=" + String.valueOf(unix_time));
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoadingDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingDialog();
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    // Everything after the last colon is used as the number, so tel:12345 yields
                    // 12345.
                    String callPhone = url.substring(url.lastIndexOf(":") + 1);
                    PermissionCheckUtil.checkSystemCallPhoneAndStart(V40WebActivity.this,callPhone);
           }else if (url.endsWith("apk")) {    //如果下载app应用
                    if(url.contains("mcgj")) {              //如果是卖车管家
                        // Either the release or the debug package counts as installed. If one is
                        // present, that app is launched with a login token instead of downloading
                        // the file.
                        if (AuthUtils.isAvilible(V40WebActivity.this, "com.wellevio.mcgj") || AuthUtils.isAvilible(V40WebActivity.this, "com.wellevio.mcgj.debug")) {                    //已经安装
                            toMCGJ();
                        }else{                 //未安装
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            // Hands the apk URL to whichever app handles VIEW for it.
                            startActivity(intent);
                        }
                    }else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }catch (Exception e){

                        }
                    }
                } else {
                    if (url.startsWith("weixin://dl/business/")) {    //如果是微信链接
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            try {
                                getContext().startActivity(intent);
                                // Returning true stops the WebView from trying to load the weixin
                                // scheme itself, whether or not another app opened the link.
                                return true;
                            } catch (Exception e) {
                                Toast.makeText(getContext(), "未检测到微信客户端，请安装后重试。", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        } catch (Exception e) {
                            return true;
                        }
                    }
                    // This check runs before the new page loads, so the close button reflects the
                    // history up to the current page.
                    if(mWebView != null && mWebView.canGoBack()){
                        rightImage.setVisibility(View.VISIBLE);
                    }else{
                        rightImage.setVisibility(View.GONE);
                    }
                    // The default implementation returns false, so the WebView loads this URL
                    // itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Reached after the tel and apk branches; returning true keeps the WebView on the
                // current page.
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mWebView.canGoBack() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in toMCGJ; a successful result
        // there reloads the page.
        if(resultCode == RESULT_OK && requestCode == 1){
            //授权登录成功回调
            mWebView.reload();
        }
    }

    /**
     * Launches the com.wellevio.mcgj app's SplashActivity with the encrypted login cookie and
     * expects a result with request code 1. Any exception inside ends the attempt without a
     * message.
     */
    private void toMCGJ() {
        try {
            int versionCode = AuthUtils.versionCode(V40WebActivity.this, "com.wellevio.mcgj");
            // Versions below 41 get an update message instead. With an empty cookie, nothing is
            // launched and no message is shown.
            if (versionCode >= 41) {
                //卖车管家启动页方法
                if(!TextUtils.isEmpty(global.getCookie_u())) {
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName("com.wellevio.mcgj", "com.wellevio.mcgj.activity.SplashActivity");
                    intent.setComponent(cn);
                    // The cookie is encrypted with JiaMiUtils before being passed as ch168_token.
                    intent.putExtra("ch168_token", JiaMiUtils.encryptStringToServer(global.getCookie_u()));
                    // NEW_TASK combined with CLEAR_TASK starts the other app in a fresh task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    //判断对应APP版本是否启动该activity
                    ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
                    // resolveActivity confirms that the installed version actually declares
                    // SplashActivity before it is started; otherwise the update message is shown.
                    if (resolveInfo != null && resolveInfo.activityInfo != null && "com.wellevio.mcgj.activity.SplashActivity".equals(resolveInfo.activityInfo.name)) {
                        startActivityForResult(intent, 1);
                    }else{             //不存在该activity
                        showError("此版本不支持授权登录，请更新卖车管家版本");
                    }
                }
            }else {          //版本号小于41时
                showError("此版本不支持授权登录，请更新卖车管家版本");
            }
        }catch (Exception e){

        }
    }

}
