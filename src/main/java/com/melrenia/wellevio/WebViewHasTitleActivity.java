/*
 * Hosts one H5 page in a web view under an optional native title bar and answers the page's bridge
 * calls: device and login data, title and right-hand action, native screens, sharing, encryption,
 * pickers and payment. Calls that open another screen keep their CompletionHandler in the shared
 * handler field, and onActivityResult or one of the two payment broadcast receivers completes it
 * later, so only the most recent such call gets its answer. Messages also go the other way through
 * callHandler, for jsGoBack, noticeRevert, verifyCallback and the title's right action. The
 * current page address, kept in pageUrl, gates the device, router and crypto calls through
 * isAppPage. Each instance registers with WebViewActivityStackManager, which the back, close-all
 * and go-back paths use to finish one or several web screens.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.melrenia.wellevio.router.FileRouterManager;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForBranchActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCityActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.entity.ChoosePsResultBean;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;
import com.wellevio.android.sdk.chdeallib.entity.ProvinceAddressBean;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.CheckPhoneCodeDialog;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarLogUtil;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyActivityNew;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gyf.barlibrary.ImmersionBar;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.ShareShopViewBean;
import com.melrenia.wellevio.bean.ShopShareBean;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.WebViewActivityStackManager;
import com.melrenia.wellevio.utils.ChooseCouponService;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.JiaMiUtils;
import com.melrenia.wellevio.utils.OnlyIdUtils;
import com.melrenia.wellevio.utils.PictureUtil;
import com.melrenia.wellevio.utils.ServerHost;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.UrlParse;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.utils.webview.WXShareUtils;
import com.melrenia.wellevio.view.dsbridge.CommonBridgeApi;
import com.melrenia.wellevio.view.dsbridge.CommonBridgeApiInterface;
import com.melrenia.wellevio.view.dsbridge.CompletionHandler;
import com.melrenia.wellevio.view.dsbridge.DWebView;
import com.melrenia.wellevio.view.dsbridge.MWebView;
import com.melrenia.wellevio.view.dsbridge.OnReturnValue;

import io.reactivex.functions.Consumer;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements every bridge method of CommonBridgeApiInterface. Most of them call
 * handler.complete("") before doing their work, so the page's call resolves with an empty string
 * whether or not that work later succeeds or throws.
 */
public class WebViewHasTitleActivity extends V40ObvaVo168Activity implements CommonBridgeApiInterface {

    /**
     * 支付成功的tag
     **/
    public static final String PAY_SUCCESS = "RealCarWebViewActivity Pay Success";
    /**
     * Local broadcast action that makes MessageReceiverFailed answer the pending handler with code
     * 500. PAY_SUCCESS does the same through MessageReceiver, but with code 200.
     */
    public static final String PAY_FAILED = "RealCarWebViewActivity Pay Failed";
    private static final int REQUEST_CODE_TO_AUTH = 1000;
    /**
     * Pending answer for the last call that waits on another screen or on a broadcast (QR scan,
     * city, car, wallet pay, coupon, video). Each such call overwrites it, so an earlier call that
     * is still waiting never gets its own result.
     */
    private CompletionHandler<String> handler;
    private MessageReceiver mMessageReceiver;
    private MessageReceiverFailed mMessageReceiverFailed;
    /**
     * Same object as this, set in onCreate; hiddenStatusBar's runnable uses it as the target
     * activity.
     */
    private WebViewHasTitleActivity activity;
    private int fromType; // 1 = url 含 .html
    /**
     * When 1, initView hides the title bar; any other value shows it.
     */
    private int noneNavi;
    /**
     * Set to null in onDestroy after destroy(), so no bridge or click path may use it after that
     * point.
     */
    private MWebView mWebView;
    private TextView rightText;
    private TextView title_txt;
    /**
     * Address given in the "url" extra; loaded once by initView when it is not empty.
     */
    private String url = "";
    /** The page the web view shows: the one it was told to load, then each page start's. */
    private volatile String pageUrl;
    /**
     * Id the page supplies through registerViewData; stays empty until the page calls it.
     */
    private String webRegisterId = "";

    public String getWebRegisterId() {
        return webRegisterId;
    }

    /**
     * Overload that passes noneNavi 0, which leaves the title bar visible.
     */
    public static void actionStart(Context context, String url) {
        actionStart(context, url, 0);
    }

    public static void actionStart(Context context, String url, int noneNavi) {
        Intent intent = new Intent(context, WebViewHasTitleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("noneNavi", noneNavi);
        // From an activity, request code 1001 brings the child's "returnParams" back to this page
        // through noticeRevert in onActivityResult.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1001);
        } else {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_has_title_layout);
        // Registering here lets finishActivity, finishAllActivity and popTopStackActivity reach
        // this screen.
        WebViewActivityStackManager.getAppManager().addActivity(this);
        activity = this;
        showBackButton();
        // initData must run before initView, because initView reads noneNavi and url and the back
        // handlers read fromType.
        initData();
        initView();
    }


    private void initData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");

            try {
                // A "noneNavi" in the address's query wins over the intent extra. For
                // "page.html?noneNavi=1" the value is 1.
                if (!TextUtils.isEmpty(url) && url.contains("noneNavi")) {
                    Map<String, String> params = UrlParse.getUrlParams(url);
                    if (params != null) {
                        // If the key is missing, parseInt(null) throws NumberFormatException. The
                        // catch below then leaves noneNavi at 0.
                        noneNavi = Integer.parseInt(params.get("noneNavi"));
                    }
                } else {
                    noneNavi = getIntent().getIntExtra("noneNavi", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // fromType 1 makes both back paths skip the page's own back handler and close the
            // screen directly.
            if (!TextUtils.isEmpty(url) && url.contains(".html")) {
                fromType = 1;
            } else {

                fromType = 0;
            }
        }
    }

    private void initView() {
        if (noneNavi == 1) {
            findViewById(R.id.title_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        }
        DWebView.setWebContentsDebuggingEnabled(true);
        mWebView = findViewById(R.id.webView_for_webview);
        title_txt = findViewById(R.id.title);
        rightText = findViewById(R.id.rightText);
        // Clients are set before loadUrl, so the first page already gets the title, loading-dialog
        // and URL-override handling.
        configWebview();
        Button leftButton = findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        // Clicking the right text or image runs the page function whose name nativeSetTitle stored
        // in rightAction. The returned value is ignored.
        rightText.setOnClickListener(v -> mWebView.callHandler(rightAction, new OnReturnValue<Object>() {

            @Override
            public void onValue(Object retValue) {

            }
        }));
        findViewById(R.id.rightImg).setOnClickListener(v -> mWebView.callHandler(rightAction, new OnReturnValue<Object>() {

            @Override
            public void onValue(Object retValue) {

            }
        }));
        // Order of checks: an address containing ".html" closes at once; otherwise, if the page
        // asked for back events (listener "1"), the page gets jsGoBack; otherwise the screen
        // closes.
        leftButton.setOnClickListener(v -> {
            if (fromType == 1) {
                WebViewActivityStackManager.getAppManager().finishActivity();
                return;
            }
            if (TextUtils.equals(listener, "1")) {
                toBackHandle();
            } else {
                WebViewActivityStackManager.getAppManager().finishActivity();
            }
        });
        if (!TextUtils.isEmpty(url)) {
            // Seeding pageUrl before the load lets isAppPage judge bridge calls that arrive before
            // the first onPageStarted.
            pageUrl = url;
            mWebView.loadUrl(url);
        }
        // Exposes a CommonBridgeApi built on this activity to the page's scripts. The bridge
        // methods below run when the page calls through it.
        mWebView.addJavascriptObject(new CommonBridgeApi(this), null);

        //注册支付成功广播
        mMessageReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction(this.PAY_SUCCESS);
        // Both receivers are registered here and unregistered in onDestroy. They answer whatever
        // handler is pending at the time the broadcast arrives.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, intentFilter);

        //注册支付失败广播
        mMessageReceiverFailed = new MessageReceiverFailed();
        IntentFilter intentFilterFailed = new IntentFilter();
        intentFilterFailed.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilterFailed.addAction(this.PAY_FAILED);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverFailed, intentFilterFailed);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key-up of a press. With listener "1", the
        // key is consumed and the page decides what back means.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (fromType == 1) {
                return super.onKeyUp(keyCode, event);
            }
            if (TextUtils.equals(listener, "1")) {
                toBackHandle();
                return true;
            } else {
                return super.onKeyUp(keyCode, event);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void configWebview() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Skips an empty title or one containing "http", so an address is not shown as the
                // heading. A title set through nativeSetTitle may be replaced here on the next
                // page finish.
                if (title_txt != null && !TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("http")) {
                    title_txt.setText(view.getTitle());
                }
                RealCarLogUtil.i("加载结束" + url);
                hideLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Every navigation, including in-page redirects, moves pageUrl on, so isAppPage
                // always judges the page being shown now.
                pageUrl = s;
                RealCarLogUtil.i("加载开始" + s);
                // Paired with hideLoadingDialog in onPageFinished.
                showLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                RealCarLogUtil.i("加载错误" + s1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                if (!TextUtils.isEmpty(url)) {
                    // An http or https address ending in "apk" is handed to the system viewer, and
                    // the web view does not load it.
                    if ((url.startsWith("http:") || url.startsWith("https:")) && url.endsWith("apk")) {//这个也是用于下载app的
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                        String phone = url.replace("/", "");

                        PermissionCheckUtil.checkSystemCallPhoneAndStart(WebViewHasTitleActivity.this, phone);
                        return true;
                    } else if (url.startsWith("weixin://dl/business/")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            try {
                                getContext().startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                Toast.makeText(getContext(), "未检测到微信客户端，请安装后重试。", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        } catch (Exception e) {
                            return true;
                        }
                    }
                }
                // Any other address falls through to the default handling.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                RealCarLogUtil.i("加载进度" + i + "%");
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                // Geolocation requests from the page go to the web view's own prompt, which calls
                // back with the user's choice.
                mWebView.showGeolocationPrompt(origin, callback);
            }

        });
    }

    @Override
    public void toCollecteUsageInfoJson(Object ms, CompletionHandler<String> handler) {
        try {
            // The page is answered first. Tracking still runs afterwards with eventId and a
            // "params" field that must parse as a string-to-string map, e.g.
            // {"eventId":"e1","params":"{\"k\":\"v\"}"}.
            handler.complete("");
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject((String) ms);
            String eventId = jsonObject.getString("eventId");
            Map<String, String> params = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("params"), new TypeReference<Map<String, String>>() {
            });
            CheEventTracker.onEvent(eventId, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void nativeSetTitle(Object ms, CompletionHandler<String> handler) {
        try {
            handler.complete("");
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject((String) ms);
            final String title = jsonObject.getString("title");
            // The title change is posted to the UI thread because bridge calls may arrive off it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (title_txt != null) {
                        title_txt.setText(title);
                    }
                }
            });
            final String rightTitle = jsonObject.getString("rightTitle");
            final String rightType = jsonObject.getString("rightType");
            // rightAction is stored on the calling thread, before the posted runnables run, so a
            // click never sees a title bar that points at the old action.
            rightAction = jsonObject.getString("rightAction");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only rightType "image" together with rightTitle "nav_more" shows the more
                    // icon and hides the text. Every other pair shows rightTitle as text, even if
                    // it is null.
                    if (!TextUtils.isEmpty(rightType) && rightType.equals("image") && "nav_more".equals(rightTitle)) {
                        findViewById(R.id.rightImg).setVisibility(View.VISIBLE);
                        ((ImageView) findViewById(R.id.rightImg)).setImageDrawable(getResources().getDrawable(R.drawable.more_icon));
                        rightText.setVisibility(View.GONE);
                    } else {
                        if (rightText != null) {
                            rightText.setText(rightTitle);
                            rightText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            rightText.setVisibility(View.GONE);
        }
    }

    private String rightAction;

    @Override
    public void nativeIsToLogin(Object ms, CompletionHandler<String> handler) {
        Map<String, Object> map = new HashMap<>();
        // Reports islogin "1" when Global says isLogout, and "0" otherwise. The answer is wrapped
        // by toJson.
        if (Global.getInstance().isLogout()) {
            map.put("islogin", "1");
        } else {
            map.put("islogin", "0");
        }
        handler.complete(toJson(map));
    }

    @Override
    public void nativeToLogin(Object ms, CompletionHandler<String> handler) {
        handler.complete("");
        // Clears the session first, so the login screen starts from a logged-out state.
        logout();
        startActivity(new Intent(this, InputPhoneActivity.class));
    }

    @Override
    public void openNativeQrCode(Object ms, CompletionHandler<String> handler) {
        // The scan result comes back in onActivityResult. There it is sent only when the result
        // holds both "tips" and "result".
        this.handler = handler;
        new IntentIntegrator(this)
                .setCaptureActivity(ZxingActivity.class)
                .initiateScan();
    }

    @Override
    public void nativeToWithDrawal(Object ms, CompletionHandler<String> handler) {
        handler.complete("");

        Map hashMap = new HashMap();
        // Auth dialog route with scene 7 and an empty targetId. keyGoToNativePage sends the same
        // request.
        hashMap.put("scene", 7);
        hashMap.put("targetId", "");
        RouteIntent routeIntent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", hashMap);
        Router.parse(routeIntent).call(this, new Callback() {
            @Override
            public void onResult(Map map) {
                // Only authType "10000" opens the money screen; any other result does nothing.
                if (map.get("authType").equals("10000")) {
                    Intent intent = new Intent(WebViewHasTitleActivity.this, V40MyMoneyActivityNew.class);
                    startActivity(intent);
                }
            }
        });
    }

    /*
    保存图片
     */
    @Override
    public void nativeSaveImg(Object ms, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject((String) ms);
            // Expects a data URL such as "data:image/png;base64,AAAA". The part after the first
            // comma is Base64-decoded, turned into a bitmap and saved.
            byte[] decode = Base64.decode(jsonObject.getString("data").split(",")[1], Base64.DEFAULT);
            FileRouterManager.saveImageBitmap(WebViewHasTitleActivity.this, ImageUtils.byteToBitmap(decode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    分享小程序
     */
    @Override
    public void nativeShareMiniProgram(Object ms, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject((String) ms);
            String shareUrl = jsonObject.getString("share_url");
            String shareAppletId = jsonObject.getString("appletId");
            String sharePath = jsonObject.getString("share_path");
            jsonObject.getString("share_img");
            String programTitle = jsonObject.getString("programTitle");
            String share_img_small = jsonObject.getString("share_img_small");

            String agencyInfo = jsonObject.getString("agency_info");//代理商信息

            // The small image is fetched and decoded before branching. Only the plain mini-program
            // share uses this bitmap.
            InputStream imageStream = WXShareUtils.getImageStream(share_img_small);
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
            if (imageStream != null) {
                imageStream.close();
            }
            String appletId = "";
            if (!TextUtils.isEmpty(shareAppletId)) {
                appletId = shareAppletId;
            }
            // With agency info, the share is built as a shop image after storage permission is
            // granted. Without it, a plain mini-program card is shared.
            if (!TextUtils.isEmpty(agencyInfo)) {

                String finalAppletId = appletId;
                PermissionCheckUtil.checkStoragePermission(WebViewHasTitleActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        ShareShopViewBean shareShopViewBean = new Gson().fromJson(agencyInfo, ShareShopViewBean.class);
                        // User_vip "0" shares straight from the agency info. Any other value first
                        // fetches share data from the server.
                        if ("0".equals(shareShopViewBean.getUser_vip())) {
                            PictureUtil.shareImageVIew(WebViewHasTitleActivity.this, shareShopViewBean, shareUrl, finalAppletId, sharePath, programTitle, "");
                        } else {
                            showLoadingDialog();
                            Map<String, String> requestMap = new HashMap<>();
                            // Form sent to getShareData: the current token, opType "1", and
                            // fromUid and buid only when they are non-empty.
                            requestMap.put("token", McgjHttpPlugins.getsMcgjHttpPluginsDelete().getToken());
                            requestMap.put("opType", "1");
                            if (!TextUtils.isEmpty(shareShopViewBean.getFromUid())) {
                                requestMap.put("fromUid", shareShopViewBean.getFromUid());
                            }
                            if (!TextUtils.isEmpty(shareShopViewBean.getBuid())) {
                                requestMap.put("buid", shareShopViewBean.getBuid());
                            }
                            McgjHttpRequestWithYilu.postFormEncryptDefault("/userOnlineShop/getShareData", requestMap, ShopShareBean.class,
                                    (Consumer<ShopShareBean>) shopShareBean -> {
                                        PictureUtil.shareVipImageVIew(WebViewHasTitleActivity.this, shopShareBean, shareUrl, finalAppletId, sharePath, programTitle, "");
                                        hideLoadingDialog();
                                    }, _throwable -> hideLoadingDialog());
                        }
                    }
                });
            } else {
                WXShareUtils.toShareWXForMiniProgram(WebViewHasTitleActivity.this, bitmap, shareUrl, appletId, sharePath, programTitle, "", 1);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /*
    分享链接
     */
    @Override
    public void nativeShareUrlLine(Object ms, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            // org.json's opt getters return "" for a missing string and 0 for a missing number, so
            // absent fields don't throw.
            org.json.JSONObject jsonObject = new org.json.JSONObject((String) ms);
            String title = jsonObject.optString("title");
            String description = jsonObject.optString("description");
            String share_img = jsonObject.optString("share_img");
            String share_url = jsonObject.optString("share_url");
            int shareType = jsonObject.optInt("shareType");
            int type = jsonObject.optInt("type");
            String fromUid = jsonObject.optString("fromUid");
            String buid = jsonObject.optString("buid");
            // shareType 1 opens the shop-share route built from fromUid and buid. Any other value
            // shares a web page card with the given type.
            if (shareType == 1) {
                Router.start(this, "mcgj://open/ch168shopshare?fromUid=" + fromUid + "&buid=" + buid);
            } else {
                WXShareUtils.toShareWXForWebpage(this, title, description, share_img, share_url, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void nativeDeviceInfo(Object ms, CompletionHandler<String> handler) {
        // Pages outside isAppPage get no answer at all, not even an empty one, so their call never
        // resolves.
        if (!isAppPage()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("appVersion", OnlyIdUtils.getAppVersion(Global.getInstance()));
        map.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
        map.put("systemModel", OnlyIdUtils.getSystemModel());
        map.put("systemVersion", OnlyIdUtils.getSystemVersion());
        map.put("deviceOnlyId", OnlyIdUtils.getOnlyID(Global.getInstance()));
        map.put("U", Global.getInstance().getCookie_u());
        Object resaleOrNomal = SharedPreferenceUtils.getValue(this, "RESALE_FILE" + Global.getInstance().getUid(), "isResale");
        // versionType is "1" only when the per-user preference file "RESALE_FILE"+uid stores "1"
        // under isResale.
        if ("1".equals(resaleOrNomal)) {
            map.put("versionType", "1");
        } else {
            map.put("versionType", "0");
        }
        // fromType is always reported as "0" here, whatever the field fromType holds.
        map.put("fromType", "0");
        handler.complete(toJson(map));
    }

    @Override
    public void toNativeVideoDetail(Object ms, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            JSONObject jsonObject = JSONObject.parseObject((String) ms);
            String src = jsonObject.getString("src");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
    H5打开新的网页页面
     */
    @Override
    public void toWebview(Object ms, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            JSONObject jsonObject = JSONObject.parseObject((String) ms);
            // getIntValue returns 0 for a missing key, so the new screen then shows its title bar
            // unless src itself carries noneNavi.
            int noneNavi = jsonObject.getIntValue("noneNavi");
            String src = jsonObject.getString("src");

            Intent intent = new Intent(this, WebViewHasTitleActivity.class);
            intent.putExtra("url", src);
            intent.putExtra("noneNavi", noneNavi);
            // Request code 1001 routes the child's "returnParams" back into this page through
            // noticeRevert.
            startActivityForResult(intent, 1001);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadVideoToAli(Object ms, CompletionHandler<String> handler) {
        this.handler = handler;
        try {
            JSONObject jsonObject = JSONObject.parseObject((String) ms);
            // getInteger returns an Integer. Unboxing a missing "time" throws
            // NullPointerException, which is caught below.
            int time = jsonObject.getInteger("time");
            uploadVideo(time);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void closeAllWebview(Object ms, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            // All web screens are finished before the payload is read, so a parse failure still
            // closes them.
            WebViewActivityStackManager.getAppManager().finishAllActivity();
            JSONObject jsonObject = JSONObject.parseObject((String) ms);
            String src = jsonObject.getString("src");
            // Only src "retailHome" opens the resale home after closing; any other value just
            // closes.
            if (TextUtils.equals("retailHome", src)) {
                startActivity(new Intent(this, ResaleMainActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 选择地址，type 为空时默认 7
     * */
    @Override
    public void selectCity(Object object, CompletionHandler<String> handler) {
        this.handler = handler;
        // Type defaults to "7" when the payload lacks it, and also when parsing throws, because
        // the default is set before the try.
        String type = "7";
        try {
            JSONObject jsonObject = JSONObject.parseObject((String) object);
            type = jsonObject.getString("type");
            if (TextUtils.isEmpty(type)) {
                type = "7";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, ChooseCityActivity.class);
        intent.putExtra("fromType", 1);
        // Request code 2222: onActivityResult answers with pro_name, pro_id, city_name and
        // city_id.
        intent.putExtra("type", Integer.parseInt(type));
        startActivityForResult(intent, 2222);
    }

    @Override
    public void selectCar(Object object, CompletionHandler<String> handler) {
        this.handler = handler;
        // If parsing throws, type stays "0"; if the payload parses but has no type, it becomes
        // "8".
        String type = "0";
        try {
            JSONObject jsonObject = JSONObject.parseObject((String) object);
            type = jsonObject.getString("type");
            if (TextUtils.isEmpty(type)) {
                type = "8";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, ChooseCarForBranchActivity.class);
        intent.putExtra("type", Integer.parseInt(type));
        // Request code 5555: onActivityResult answers with pbid, psid and psname from the chosen
        // model.
        startActivityForResult(intent, 5555);
    }

    /*
     * 路由跳转原生页面
     * */
    @Override
    public void routerGoToNativePage(Object object, CompletionHandler<String> handler) {
        handler.complete("");
        // This call is answered before the page check, so a page outside isAppPage gets an empty
        // answer and no navigation.
        if (!isAppPage()) {
            return;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject((String) object);
            String path = jsonObject.getString("path");
            if (!TextUtils.isEmpty(path)) {
                // The path goes to Router.start unchanged; an empty path is ignored.
                Router.start(this, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 打开认证弹窗，认证通过后进入资金页面
     * */
    @Override
    public void keyGoToNativePage(Object object, CompletionHandler<String> handler) {
        // Same auth route as nativeToWithDrawal, so both open the money screen only on authType
        // "10000".
        handler.complete("");
        Map hashMap = new HashMap();
        hashMap.put("scene", 7);
        hashMap.put("targetId", "");
        RouteIntent routeIntent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", hashMap);
        Router.parse(routeIntent).call(this, new Callback() {
            @Override
            public void onResult(Map map) {
                if (map.get("authType").equals("10000")) {
                    Intent intent = new Intent(WebViewHasTitleActivity.this, V40MyMoneyActivityNew.class);
                    startActivity(intent);
                }
            }
        });
    }

    /*
     * 隐藏顶部状态栏
     * */
    @Override
    public void hiddenStatusBar(Object object, CompletionHandler<String> handler) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The non-short-circuit | means fullScreenAndTransparentStatusBar(activity)
                    // always runs, even when isFullScreen is already true. The bar is made
                    // transparent if either side is true.
                    if (SysUtils.isFullScreen | SysUtils.fullScreenAndTransparentStatusBar(activity)) {
                        SysUtils.transparentStatusBar(activity, true);
                    }
                    Map<String, Object> map = new HashMap<>();
                    // Answers with the status bar height in pixels, wrapped by toJson, so the page
                    // can pad its content.
                    map.put("height", ImmersionBar.getStatusBarHeight(WebViewHasTitleActivity.this));
                    String json = toJson(map);
                    handler.complete(json);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void nativeToOpenAppRouter(Object object, CompletionHandler<String> handler) {
        // Pages outside isAppPage get no answer.
        if (!isAppPage()) {
            return;
        }
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject((String) object);
            String path = jsonObject.getString("path");
            Router.parse(path).call(this, new Callback() {
                @Override
                public void onResult(Map map) {
                    // The page is answered only when the route reports status "success". Any other
                    // status leaves its call unresolved.
                    if (TextUtils.equals("success", (String) map.get("status"))) {
                        handler.complete(com.alibaba.fastjson.JSONObject.toJSONString(map));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set by isListenerNativeBack; "1" sends both back paths to the page through jsGoBack instead
     * of closing.
     */
    private String listener;

    /**
     * Whether the page shown is one of the app's own: on its domains (*.example) or on the host its
     * server addresses point at (ServerHost). Only such a page may route, seal and open data, and
     * read the device and login.
     */
    private boolean isAppPage() {
        String host = TextUtils.isEmpty(pageUrl) ? null : Uri.parse(pageUrl).getHost();
        return host != null && (host.toLowerCase().endsWith(".example")
                || host.equalsIgnoreCase(Uri.parse(ServerHost.url("https://h5.example")).getHost()));
    }


    private void toBackHandle() {
        // Asks the page to handle back. The screen stays open unless the page then calls
        // nativeGoBack or closeAllWebview.
        mWebView.callHandler("jsGoBack", new OnReturnValue<Object>() {

            @Override
            public void onValue(Object retValue) {

            }
        });
    }

    @Override
    public void isListenerNativeBack(Object ms, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject((String) ms);
            // Any value other than "1", including null from a missing key, keeps native back
            // handling.
            listener = jsonObject.getString("listener");
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void nativeGoBack(Object ms, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            if (ms != null) {
                JSONObject jsonObject = JSONObject.parseObject((String) ms);
                String returnParams = jsonObject.getString("returnParams");
                String webRegisterId = jsonObject.getString("webRegisterId");
                // A non-empty returnParams becomes the RESULT_OK result, which a parent started
                // with request code 1001 forwards to its page through noticeRevert.
                if (!TextUtils.isEmpty(returnParams)) {
                    Intent intent = new Intent();
                    intent.putExtra("returnParams", returnParams);
                    setResult(RESULT_OK, intent);
                }
                // The local webRegisterId shadows the field. Without one only this screen closes;
                // with one the stack manager pops by that id.
                if (TextUtils.isEmpty(webRegisterId)) {
                    WebViewActivityStackManager.getAppManager().finishActivity();
                } else {
                    WebViewActivityStackManager.getAppManager().popTopStackActivity(webRegisterId);
                }
            } else {
                WebViewActivityStackManager.getAppManager().finishActivity();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isPadding(Object ms, CompletionHandler<String> handler) {
        // The height goes out as a string, e.g. "72", unlike hiddenStatusBar, which sends a
        // number.
        String padding = "" + com.wellevio.android.sdk.chdeallib.utils.SysUtils.getStateBarHeight(this);
        Map<String, Object> map = new HashMap<>();
        map.put("padding", padding);
        handler.complete(toJson(map));
    }

    @Override
    public void registerViewData(Object ms, CompletionHandler<String> handler) {
        try {
            JSONObject jsonObject = JSONObject.parseObject((String) ms);
            // A later registerViewData call overwrites the earlier id. This call never completes
            // its handler.
            webRegisterId = jsonObject.getString("webRegisterId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jsonEncryptString(Object ms, CompletionHandler<String> handler) {
        // Crypto calls are answered only for isAppPage pages. Others get no answer.
        if (!isAppPage()) {
            return;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject((String) ms);
            String jsonString = jsonObject.getString("data");
            String data = JiaMiUtils.encryptStringToServer(jsonString);
            Map<String, Object> b = new HashMap<>();
            b.put("data", data);
            // The answer is a bare {"data": ...} object, not the code/message/data shape that
            // toJson builds.
            handler.complete(new Gson().toJson(b));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stringDecryptJson(Object ms, CompletionHandler<String> handler) {
        if (!isAppPage()) {
            return;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject((String) ms);
            String jsonString = jsonObject.getString("data");
            String data = JiaMiUtils.decryptStringFromServer(jsonString);
            Map<String, Object> b = new HashMap<>();
            b.put("data", data);
            handler.complete(new Gson().toJson(b));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toWalletPay(Object ms, CompletionHandler<String> handler) {
        try {
            this.handler = handler;
            // The handler is stored before the payload is read. The pay branch and the payment
            // broadcasts both answer through it.
            JSONObject jsonObject = JSONObject.parseObject((String) ms);
            String type = jsonObject.getString("type");
            String needPay = jsonObject.getString("needPay");
            String orderId = jsonObject.getString("orderId");
            String fromType = jsonObject.getString("from_type");

            // needPay "0" asks for an SMS code instead of paying. Any other value, including a
            // missing one, opens the payment screen.
            if ("0".equals(needPay)) {
                // 调验证码弹窗
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The local fromType (from_type) shadows the field. The dialog is kept in
                        // mCheckPhoneDialog so chCloseVerifyCode can dismiss it.
                        mCheckPhoneDialog = new CheckPhoneCodeDialog(WebViewHasTitleActivity.this, fromType, new CheckPhoneCodeDialog.OnEditEndListener() {
                            @Override
                            public void onResult(String pswResult) {
                                // 结果非空时回调给h5，否则不处理
                                if (!TextUtils.isEmpty(pswResult) && handler != null) {
                                    Map<String, String> result = new HashMap<>();
                                    result.put("code", "200");
                                    result.put("pswAuth", pswResult);
                                    result.put("verify", pswResult);
                                    result.put("pwdOrderId", orderId);
                                    // The code goes to the page function verifyCallback, not to
                                    // the stored handler. pswAuth and verify carry the same value,
                                    // next to pwdOrderId.
                                    mWebView.callHandler("verifyCallback", new Object[]{new Gson().toJson(result)});
                                }
                            }

                            @Override
                            public void closeDialog() {

                            }
                        });
                    }
                });
            } else {
                // 去支付
                Intent intent = new Intent(this, DealSdkPayActivity.class);
                intent.putExtra("id", orderId);
                // A non-numeric type makes parseInt throw, and the catch below skips the payment
                // screen. Request code 4444 answers code 200 on RESULT_OK, otherwise 500.
                intent.putExtra("from", Integer.parseInt(type));
                intent.putExtra("isClose", 1);
                startActivityForResult(intent, 4444);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handCouponSelect(Object ms, CompletionHandler<String> handler) {
        try {
            // 优惠劵信息
            this.handler = handler;

            JSONObject jsonObject = JSONObject.parseObject((String) ms);
            String couponId = jsonObject.getString("couponId");

            String type = jsonObject.getString("type");
            // Answers through the stored field, not the parameter, so a later handler-storing call
            // would take the coupon result.
            ChooseCouponService.getInstance().chooseCoupon(this, type, couponId, new ChDealLibConfigure.OnChooseCouponLinstener() {
                @Override
                public void onChooseCoupon(DealSdkTicketBean.LBean currentModel, int couponNum) {
                    Map<String, Object> reslutMap = new HashMap<>();
                    // couponNum is sent as a string; currentModel is serialised by Gson as a
                    // nested object.
                    reslutMap.put("couponNum", couponNum + "");
                    reslutMap.put("currentModel", currentModel);
                    String json = new Gson().toJson(reslutMap);
                    if (WebViewHasTitleActivity.this.handler != null) {
                        WebViewHasTitleActivity.this.handler.complete(json);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showToast(Object ms, CompletionHandler<String> handler) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing runs inside the UI runnable, so a bad payload throws on the UI thread.
                // The handler is never completed.
                JSONObject jsonObject = JSONObject.parseObject((String) ms);
                String message = jsonObject.getString("msg");
                WebViewHasTitleActivity.this.showToast(message);
            }
        });
    }

    @Override
    public void chCloseVerifyCode(Object ms, CompletionHandler<String> handler) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses only a dialog that toWalletPay created and that is still showing.
                if (mCheckPhoneDialog != null && mCheckPhoneDialog.isShowing()) {
                    mCheckPhoneDialog.dismiss();
                }
            }
        });
    }

    private void noticeRevert(String params) {
        // Hands the child screen's returnParams, possibly null, to the page function noticeRevert.
        mWebView.callHandler("noticeRevert", new Object[]{params});
    }

    public void toMethodName(String methodName) {
        // Calls the named page function with no arguments and ignores its return.
        mWebView.callHandler(methodName, new Object[]{});
    }


    private CheckPhoneCodeDialog mCheckPhoneDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pay result is sent before the RESULT_OK branch below. That branch can then complete
        // the same handler again if the data holds both tips and result.
        if (requestCode == 4444) {
            Map<String, String> resultMap = new HashMap<>();
            if (resultCode == RESULT_OK) {
                resultMap.put("code", "200");
            } else {
                resultMap.put("code", "500");
            }
            if (handler != null) {
                handler.complete(new Gson().toJson(resultMap));
            }
        }
        // Any RESULT_OK with both "tips" and "result" extras counts as a scan and is sent as
        // {"qrcode": result}, whatever the request code.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String tips = "";
                if (data.hasExtra("tips")) {
                    tips = data.getStringExtra("tips");
                }
                String result = "";
                if (data.hasExtra("result")) {
                    result = data.getStringExtra("result");
                }
                Map<String, Object> map = new HashMap<>();
                map.put("qrcode", result);
                if (!TextUtils.isEmpty(tips) && !TextUtils.isEmpty(result) && handler != null) {
                    handler.complete(toJson(map));
                }
            }

            switch (requestCode) {
                case 1111:
                    break;
                case 1001:
                    if (data != null && data.getExtras() != null) {
                        // The child's returnParams go to the page through noticeRevert.
                        noticeRevert(data.getExtras().getString("returnParams"));
                    }
                    break;
                case 2222:
                    if (data != null && data.getExtras() != null) {
                        // Either province or city may be missing; only the fields present are
                        // sent, so the data map can be empty.
                        ProvinceAddressBean.AllBean provinceBean = (ProvinceAddressBean.AllBean) data.getExtras().getSerializable("province");
                        CityAddressBean cityBean = (CityAddressBean) data.getExtras().getSerializable("city");
                        Map<String, Object> map = new HashMap<>();
                        if (provinceBean != null) {
                            map.put("pro_name", provinceBean.getProvince());
                            map.put("pro_id", provinceBean.getProvinceid());

                        }
                        if (cityBean != null) {
                            map.put("city_name", cityBean.getName());
                            map.put("city_id", cityBean.getCityid());
                        }
                        String json = toJson(map);
                        if (handler != null) {
                            handler.complete(json);
                        }
                    }
                    break;
                // Sends the password and pwdOrderId with code 200 only when "pwd" is non-empty.
                case 3333://密码验证
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("pwd"))) {
                        String password = data.getStringExtra("pwd");
                        String orderId = data.getStringExtra("pwdOrderId");
                        // 将密码回调给h5
                        if (!TextUtils.isEmpty(password) && handler != null) {
                            Map<String, String> result = new HashMap<>();
                            result.put("code", "200");
                            result.put("pswAuth", password);
                            result.put("pwdOrderId", orderId);
                            handler.complete(new Gson().toJson(result));
                        }

                    }
                    break;
                case 5555:
                    if (data != null && data.getExtras() != null) {
                        ChoosePsResultBean psResultBean = (ChoosePsResultBean) data.getExtras().getSerializable("model");
                        if (psResultBean != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("pbid", psResultBean.getPbid());
                            map.put("psid", psResultBean.getPsid());
                            map.put("psname", psResultBean.getPsname());
                            handler.complete(toJson(map));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Wraps every answer the same way. {"height":72} becomes
     * {"code":0,"message":"","data":{"height":72}}. The code is always 0, even for values that
     * report failure.
     */
    private String toJson(Map<String, Object> map) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", 0);
        result.put("message", "");

        result.put("data", map);
        return com.alibaba.fastjson.JSON.toJSONString(result);
    }

    /**
     * Only asks for storage permission; the time argument is not read.
     */
    private void uploadVideo(int time) {
        PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
            }
        });
    }


    /**
     * Splits the query into a map. "p?x=1&y" gives {x:"1", y:""}: a pair without "=" maps to an
     * empty string, and a duplicate key keeps the last value.
     */
    private Map<String, String> parseUrlParams(String url) {
        Map<String, String> map = new HashMap<>();
        // 从问号后面筛选
        String subStr = "?";
        int pos = url.indexOf(subStr);
        // pos > 0 also skips an address that starts with "?", which returns an empty map.
        if (pos > 0) {
            String params = url.split("\\?")[1];
            String[] split = params.split("&");
            for (int i = 0; i < split.length; i++) {
                String[] split1 = split[i].split("=");
                String value = "";
                if (split1.length > 1) {
                    value = split1[1];
                }
                map.put(split1[0], value);
            }
        }
        return map;
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy. The receivers registered in initView
        // are unregistered after it.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
        //注销支付成功广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        //注销支付失败广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverFailed);
    }

    /*
     * 支付成功广播
     * */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Answers the pending handler with code 200. The handler is not cleared, so later
            // broadcasts or results can complete it again.
            if (handler != null) {
                Map<String, String> result = new HashMap<>();
                result.put("code", "200");
                handler.complete(new Gson().toJson(result));
            }
        }
    }

    /*
     * 支付失败广播
     * */
    public class MessageReceiverFailed extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same as MessageReceiver, but answers code 500.
            if (handler != null) {
                Map<String, String> result = new HashMap<>();
                result.put("code", "500");
                handler.complete(new Gson().toJson(result));
            }
        }
    }



}
