/*
 * Hosts a web safety-check page for a phone number and hands the check's outcome back to whoever
 * started it. onCreate reads the launch extras, hides the content, asks the presenter for
 * verification info and shows a loading indicator. getNewVerifySuccessfully then either loads the
 * returned URL into the bridge WebView or returns at once. The page's token, sessionId and sig
 * arrive through setYzForApp, which either asks the presenter to verify them or returns them as
 * the activity result. callNativeQuery answers a page request with appkey, scene and token, but
 * only for the production host.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.melrenia.wellevio.bean.NewVerifyBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.SafetyCheckContact;
import com.melrenia.wellevio.mvp.presenter.SafetyCheckPresenterImpl;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.McgjNetEnvironment;
import com.melrenia.wellevio.utils.webview.MyJavascriptInterface;
import com.melrenia.wellevio.view.dialog.WebNewWebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 安全验证webview
 *
 */
public class SafetyCheckWebActivity extends V40ObvaVo168Activity implements SafetyCheckContact.ISafetyCheckView {
    private static final String TAG = "SafetyCheckWebActivity";
    private static final String TYPE_PARAMS = "type_params";
    private static final String PHONE_PARAMS = "phone_params";
    private static final String IS_VERIFY_PARAMS = "is_verify_params";
    private static final String U_PARAMS = "u_params";
    /**
     * Public keys under which the caller reads token, sessionid and sig from the result intent.
     */
    public static final String TOKEN_PARAMS = "token_params_safety_check";
    public static final String SESSION_ID_PARAMS = "sessionid_params_safety_check";
    public static final String SIG_PARAMS = "sig_params_safety_check";
    private BridgeWebView mWebView;//WebView
    private ProgressBar progressBar;
    private ImageView rightIV;
    private SafetyCheckContact.ISafetyCheckPresenter iSafetyCheckPresenter;

    private int type = 0;
    /**
     * token is first filled from the verify info, then replaced by the page's value in
     * setYzForApp; sToken keeps the first value for callNativeQuery.
     */
    private String phone, token, sessionid, sig, url, U, appkey, scene, sToken;
    private int isVerify = 0;

    /**
     * With an Activity context the result comes back to it under requestCope; any other context
     * uses startActivity, so requestCope is ignored and no result is delivered.
     */
    public static void actionStart(Context context, int type, String phone, int isVerify, String U, int requestCope) {
        Intent intent = new Intent(context, SafetyCheckWebActivity.class);
        intent.putExtra(TYPE_PARAMS, type);
        intent.putExtra(IS_VERIFY_PARAMS, isVerify);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra(U_PARAMS, U);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCope);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The result is delivered to the fragment's onActivityResult.
     */
    public static void actionStart(Fragment fragment, int type, String phone, int isVerify, String U, int requestCope) {
        Intent intent = new Intent(fragment.getContext(), SafetyCheckWebActivity.class);
        intent.putExtra(TYPE_PARAMS, type);
        intent.putExtra(IS_VERIFY_PARAMS, isVerify);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra(U_PARAMS, U);
        fragment.startActivityForResult(intent, requestCope);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_check_layout);
        // Stays hidden until getNewVerifySuccessfully receives T == 1.
        findViewById(R.id.content_view).setVisibility(View.GONE);
        initData();
        initView();
        initListener();
        // Created after initData so the getters already return the launch values when
        // handleInputPhone starts the request; the loading shown next is dismissed by end() or
        // onPageFinished.
        iSafetyCheckPresenter = new SafetyCheckPresenterImpl(this);
        iSafetyCheckPresenter.handleInputPhone();
        showProgressLoading("");
    }

    private void initData() {
        type = getIntent().getIntExtra(TYPE_PARAMS, 0);
        phone = getIntent().getStringExtra(PHONE_PARAMS);
        isVerify = getIntent().getIntExtra(IS_VERIFY_PARAMS, 0);
        U = getIntent().getStringExtra(U_PARAMS);
    }


    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rightIV = (ImageView) findViewById(R.id.rightImg);
        mWebView = (BridgeWebView) findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are needed by the check page and the injected script object.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Kept hidden until the first onPageFinished, so a half-loaded page is never shown.
        mWebView.setVisibility(View.GONE);
        mWebView.setWebViewClient(new WebNewWebViewClient(mWebView) {//打开网页时不调用系统浏览器， 而是在本WebView中显示
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressBar.setVisibility(View.VISIBLE);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                disProgressLoading();
            }
        });
    }

    /**
     * Both close controls finish without setting a result, so the caller gets RESULT_CANCELED.
     */
    private void initListener() {
        rightIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.closed_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public String getName() {
        return phone;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getSessionid() {
        return sessionid;
    }

    @Override
    public String getSig() {
        return sig;
    }

    @Override
    public String getU() {
        // A non-empty U passed at launch wins; otherwise the stored "U" preference is used, and
        // null if it was never stored.
        SharedPreferences preferences = getSharedPreferences("user_22", Context.MODE_PRIVATE);
        String uStr = preferences.getString("U", null);
        if (!TextUtils.isEmpty(U)) {
            uStr = U;
        }
        return uStr;
    }

    @Override
    public String getType() {
        // Only type 1 maps to "1"; type 3 and the default 0 both give an empty string.
        if (type == 1) {
            return "1";
        } else {
            return "";
        }
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    @Override
    public void getNewVerifySuccessfully(NewVerifyBean infoBean) {
        // A null bean, or a T other than 0 or 1, changes nothing and the activity stays open.
        if (infoBean != null) {
            if (infoBean.getT() == 1) {
                findViewById(R.id.content_view).setVisibility(View.VISIBLE);
                token = infoBean.getToken();
                appkey = infoBean.getAppkey();
                scene = infoBean.getScene();
                sToken = infoBean.getToken();
                url = infoBean.getUrl();
                LogUtil.i(TAG, url);
                // Registered before loadUrl so the page can reach it as injectedObject from its
                // first load.
                mWebView.addJavascriptInterface(new MyJavascriptInterface(this), "injectedObject");//注入自定义的对象
                mWebView.loadUrl(url);
            } else if (infoBean.getT() == 0) {
                // With T == 0 no page is loaded and the activity returns at once, with sessionid
                // and sig still unset.
                setResult();
            }
        }
    }

    @Override
    public void doVerifySuccessfully(String string) {
        // Type 1 without prior verify returns all three values; type 3 returns RESULT_OK with no
        // data; other combinations leave the activity open.
        if (type == 1 && isVerify == 0) {
            setResult();
        } else if (type == 3) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void setYzForApp(String data) {
        // Only the length is logged, so the credential values stay out of the log.
        LogUtil.i(TAG, "data length:" + (data == null ? 0 : data.length()));
        try {
            // Null or malformed data, or a missing token, sessionId or sig key, throws and ends in
            // the catch, leaving the activity open.
            JSONObject jsonObject = new JSONObject(data);
            token = jsonObject.getString("token");
            sessionid = jsonObject.getString("sessionId");
            sig = jsonObject.getString("sig");
            // Uses the same conditions as doVerifySuccessfully, which finishes after the
            // presenter's verify call; for example type 1 with isVerify 1 skips that call and
            // returns the values directly.
            if ((type == 1 && isVerify == 0) || type == 3) {
                iSafetyCheckPresenter.handleInfoDoVerify();
                showProgressLoading("");
            } else {
                setResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callNativeQuery(String data) {
        com.alibaba.fastjson.JSONObject dataMap = com.alibaba.fastjson.JSONObject.parseObject(data);
        String fromPath = dataMap.getString("fromPath");
        final String pathProd = McgjNetEnvironment.getHTMLHOSTEnvironment("prod");
        // fromPath must be non-empty and a substring of the production host string, or the request
        // is ignored.
        if (!TextUtils.isEmpty(fromPath) && pathProd.contains(fromPath)) {
            Map map = new HashMap();
            map.put("appkey", appkey);
            map.put("scene", scene);
            map.put("nativeToken", sToken);
            final String jsonStr = com.alibaba.fastjson.JSONObject.toJSONString(map);
            // Posted to the main looper because WebView may only be driven from the UI thread,
            // while JavaScript-interface calls arrive on another thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Checks the page currently shown when the post runs, since it may have
                    // navigated away after the request.
                    if (!isSameHost(mWebView.getUrl(), pathProd)) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // jsonStr sits inside single quotes in the script, so the page's
                        // getUserInfo receives it as a string.
                        mWebView.evaluateJavascript(String.format("javascript:getUserInfo('%s')", jsonStr), null);
                    } else {
                        mWebView.loadUrl(String.format("javascript:getUserInfo('%s')", jsonStr));
                    }
                }
            });
        }
    }

    /**
     * Compares hosts case-insensitively; an empty argument, or a page URL with no host, gives
     * false.
     */
    private static boolean isSameHost(String pageUrl, String base) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(base)) {
            return false;
        }
        String baseHost = Uri.parse(base).getHost();
        if (baseHost == null) {
            baseHost = Uri.parse("https://" + base).getHost();
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(pageHost);
    }

    /**
     * Returns RESULT_OK with whatever token, sessionid and sig hold, and any of them may be null.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra(TOKEN_PARAMS, token);
        intent.putExtra(SESSION_ID_PARAMS, sessionid);
        intent.putExtra(SIG_PARAMS, sig);
        setResult(RESULT_OK, intent);
        finish();
    }

}
