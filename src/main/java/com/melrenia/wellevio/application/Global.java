/*
 * Application class that restores the saved login from the "user_22" preferences at start. Once
 * NetWorkUtils.isAgree() reports the privacy agreement, it sets up push, analytics, crash
 * reporting, the account Sdk, HTTP headers, the router, image loading, and the web, wallet, auth
 * and deal modules. Most of its work is registering callback objects that those modules call back
 * into to open app screens, record events, encrypt or decrypt request data, share to WeChat or log
 * out. uid, cookie_u and skey are shared state read through the static getInstance(). setCookie_u
 * re-runs the deal, wallet and auth setup on every call, so uid must be set before it; logout()
 * resets both and opens the login screen.
 */
package com.melrenia.wellevio.application;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.aliyun.vod.common.httpfinal.QupaiHttpFinal;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.obvavo.app.android.sdk.chshortvideo.util.AlShortVideoUtil;
import com.wellevio.android.sdk.chdeallib.common.FaceSuccessListener;
import com.wellevio.android.sdk.chdeallib.common.network.interceptor.DefaultCookiesInterceptor;
import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.android.sdk.chdeallib.member.bean.ShareBean;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.common.CommonApiRequest;
import com.wellevio.android.sdk.realcarweb.realcarweblib.network.RealCarOkhttpUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.IHostAppHelp168Functions;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.IHostAppHelpFunctions;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarHostAppHelpBridge;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarLogUtil;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.SellCarWechatShareParamsBean;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.ISellCarHostAppHelpFunctions;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarHostAppHelpBridge;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarSDK;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.ActivityStackManagerNew;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.BaseLbqWebViewJiaMi;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.LBQHtmlContainerUtils;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.LbqWebJiaMiHelper;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.compress.WeChatCommonCompress;
import com.wellevio.mcgj.sdk.event.job.YiluBackJobUtil;
import com.wellevio.paybag.utils.GlobalUtils;
import com.wellevio.paybag.utils.MoneyBagService;
import com.google.gson.Gson;
import com.kwai.auth.KwaiAuthAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvitor.android.router.core.BaseModule;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Invokable;
import com.lanvitor.android.router.core.MethodInfo;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.RouteModules;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.network.OnConfig;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.AccountLogEvent;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.melrenia.wellevio.ApplyAddCompanyActivity;
import com.melrenia.wellevio.ApplyAddCompanyResultActivity;
import com.melrenia.wellevio.EnterpriseCertificationActivity;
import com.melrenia.wellevio.FastLoginActivity;
import com.melrenia.wellevio.OpenAccountActivity;
import com.melrenia.wellevio.OpenAccountCheckActivity;
import com.melrenia.wellevio.OpenAccountSuccessActivity;
import com.melrenia.wellevio.TransitForUpdateActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.authsdk.TabAuthenticationActivity;
import com.melrenia.wellevio.authsdk.company.AuthCompanyLegalBean;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;
import com.melrenia.wellevio.bean.CompanyLegalBean;
import com.melrenia.wellevio.bean.UpdateApkBean;
import com.melrenia.wellevio.business.main.listener.IMainInterface;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;
import com.melrenia.wellevio.common.ActivityStackManager;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.receiver.JPushReceiver;
import com.melrenia.wellevio.receiver.NirvanaPushReceiverHelper;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.melrenia.wellevio.sqldata.SqlLoginBean;
import com.melrenia.wellevio.utils.AccountSqlHelper;
import com.melrenia.wellevio.utils.ChooseCouponService;
import com.melrenia.wellevio.utils.FaceAuthService;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.JiaMiUtils;
import com.melrenia.wellevio.utils.McgjNetEnvironment;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.OnlyIdUtils;
import com.melrenia.wellevio.utils.SPUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.utils.events.ScreenEventContants;
import com.melrenia.wellevio.view.Ch168HeaderView;
import com.melrenia.wellevio.view.dialog.LoadingDialog;
import com.melrenia.wellevio.view.picassoTransform.WXTransformation;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.litepal.LitePal;

public class Global extends MultiDexApplication {
    /**
     * Assigned in onCreate before any other setup, so getInstance() returns null to anything that
     * runs before the Application is created.
     */
    private static Global instance;
    private String mLogPath;
    /**
     * Signed-in user id, loaded from the "uid" preference. It also forms part of the "RESALE_FILE"
     * preference name that decides versionType, and of the "publishTime" key. It is empty when
     * nobody is logged in and after logout.
     */
    private String uid = "";
    /**
     * Login cookie, read from preference "U" only when the agreement is recorded. It is handed to
     * the deal, wallet and auth modules and returned as the token by the HTTP plugin delegate.
     * Change it only through setCookie_u so those modules are set up again with the new value.
     */
    private String cookie_u = "";
    /**
     * Loaded from the "skey" preference and cleared on logout.
     */
    private String skey = "";
    public boolean refreshHome = false;
    private boolean refreshCar = false;
    private boolean refreshFindCar = false;
    private boolean isFindCarAd = false;
    private int isinSearch = 0;
    private Boolean hasNewVersion = false;
    /**
     * Main screen callbacks. The wallet and deal logout callbacks call its logout() only when this
     * is non-null, so with none set those requests do nothing.
     */
    private IMainInterface maintabs = null;
    // True when the signed-in user may only buy (the old home tab hides the publish button).
    private boolean isBuyer = false;
    // Set after a logistics order is placed; the logistics screen then opens its orders tab once.
    private boolean isLogisticsOrder = false;
    /**
     * setAddFindModeArr replaces the whole list, and the getter returns the live list, so edits
     * made by one caller are seen by every other caller.
     */
    private List<Map<String, String>> addFindModeArr = new ArrayList();
    private Boolean isFinishRegister = false;
    private boolean isLogout = false;
    private boolean isLogoutIndex = false;
    private boolean isWXPay = false;
    private String[] WXShareArr = {"", ""};
    /**
     * Loaded from the "mendiantime" long preference; 0 when absent.
     */
    private long time = 0;
    private String outReason = "";
    /**
     * Authentication status as a decimal string, e.g. "1" after authStatusCallBack(1, ...);
     * authMsg holds the message from the same callback.
     */
    private String isAuth = "";
    private String authMsg = "";
    private boolean isReAddCar = false;
    /**
     * Last publish time for the current uid, loaded by setPublishTime(); 0 when none was saved.
     */
    private long publishTime = 0;
    public int newVip;

    public final static String LINK_KEY = "link";


    /**
     * Runs before onCreate, so the per-process WebView directory is chosen before anything in this
     * process can create a WebView.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        initWebView();
    }

    /**
     * Runs in every process of the app. LitePal is initialized before SqlHelper.initData and
     * setLoginUser use the database. Without the agreement, the push SDK's data collection is
     * switched off and only the analytics pre-init runs; the SDK setup in initNext waits for
     * agreement. initNext is public, so it can also run after onCreate. Lifecycle callbacks are
     * registered in both cases.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(instance);
        SqlHelper.initData(instance);

        // Reads the saved uid, skey and time; the cookie, and with it the module setup in
        // setCookie_u, is loaded only when the agreement is already recorded.
        setLoginUser();

        if (!isAgree()) {
            JCollectionAuth.setAuth(Global.this, false);
        }


        // Pre-init with a null key and channel only prepares analytics; the full UMConfigure.init
        // is in initUMStatist, which runs only with agreement.
        UMConfigure.preInit(this, null, null);

        if (isAgree()) {
            initNext();
        }

        initActivityLifecycleCallbacks();

    }

    /**
     * Sets up every SDK that needs the privacy agreement. Calling setLoginUser again reloads uid,
     * skey, time and cookie from preferences, so values saved after onCreate are picked up. When
     * onCreate already ran it with agreement, the cookie modules are set up twice. Listeners are
     * registered before the last block, which replays a login for an account that is already
     * saved.
     */
    public void initNext() {
        setLoginUser();

        // The location SDK refuses to start until the privacy policy was shown and agreed to,
        // which is what reaching this point means.
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(this, true, true);
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(this, true);

        // Needs the uid set just above, since the preference key includes it.
        setPublishTime();

        setupNetworkSdk();

        initHtmlContainer();

        setDebugSetting();

        // The parser and the log interceptor are installed before the module bridges below start
        // routing.
        Router.setParamParser(new RouterParamJsonAdditionalSupport());
        Router.addParseInterceptor(new RouteLogInterceptor(this));

        // The lazy account provider rebuilds AccountInfo from the "dsc_token" JSON in "user_22"
        // whenever the Sdk calls it, so a token written or cleared later is seen without a
        // restart.
        Sdk.init(this, BuildType.PROD, new Sdk.LazyInitial() {

            @Override
            public AccountInfo getAccountInfo() {
                // An empty or missing token means logged out. A token that parses as a JSON array
                // is also treated as logged out, and so is any JSONException.
                String tempString = getSharedPreferences("user_22", MODE_PRIVATE).getString("dsc_token", "");
                if (TextUtils.isEmpty(tempString)) {
                    return AccountInfo.NOT_LOGIN;
                }

                try {
                    Object jsonTokener = new JSONTokener(tempString).nextValue();
                    if (jsonTokener instanceof JSONArray) {
                        return AccountInfo.NOT_LOGIN;
                    }
                    JSONObject mJSONObject = new JSONObject(tempString);
                    List<String> mStringList = new ArrayList<>();
                    // resources is copied only when the field is present and non-empty. For
                    // example, {"resources":["a","b"],"id":"9"} yields resources ["a","b"] and
                    // saleId "9", while a missing field yields an empty list. The uid comes from
                    // this Application, not from the token.
                    if (!TextUtils.isEmpty(mJSONObject.optString("resources"))) {
                        JSONArray resources = mJSONObject.optJSONArray("resources");
                        for (int i = 0; i < resources.length(); i++) {
                            mStringList.add(resources.getString(i));
                        }
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("resources", mStringList);
                    map.put("saleId", mJSONObject.optString("id"));
                    map.put("uid", getInstance().getUid());
                    map.put("userName", mJSONObject.optString("name"));

                    // optString turns missing fields into empty strings, so a token without
                    // "token" still builds an AccountInfo rather than NOT_LOGIN.
                    String iid = mJSONObject.optString("iid");
                    String token = mJSONObject.optString("token");
                    String shopCode = mJSONObject.optString("shopCode");
                    String phone = mJSONObject.optString("loginName");
                    return new AccountInfo(iid, token, shopCode, phone, map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return AccountInfo.NOT_LOGIN;
            }

        });
        // Every OkHttp client built through NetworkSdk gets this interceptor.
        NetworkSdk.addConfiguration(new OnConfig() {
            @Override
            public void onOkHttpConfig(OkHttpClient.Builder builder) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Headers are computed on each request, so a token change applies to the
                        // next call. header() replaces any existing value of the same name. The
                        // token goes into both Authorization ("Token token=" + token) and TT, and
                        // User-Agent becomes e.g. "Android_205" for version code 205.
                        String versionCodeString = String.valueOf(Sdk.getHostInfo().getVersionCode());
                        String token = Sdk.getLazyPattern().getAccountInfo().getToken();
                        return chain.proceed(
                                chain.request().newBuilder()
                                        .header("AppName", Sdk.getHostInfo().getAppName())
                                        .header("AppBuild", versionCodeString)
                                        .header("User-Agent", "Android_" + versionCodeString)
                                        .header("Authorization", "Token token=" + token)
                                        .header("TT", token)
                                        .build());
                    }
                });
            }
        });

        // The web container uses the same JiaMiUtils helpers as every module bridge in this class.
        LbqWebJiaMiHelper.register(new BaseLbqWebViewJiaMi() {
            //加密接口（加密本地数据，提交服务器时使用）
            @Override
            public String encryptStringToServer(String stringToServer) {
                return JiaMiUtils.encryptStringToServer(stringToServer);
            }

            @Override
            public String decryptStringFromServer(String stringFromServer) {//接口(解密数据，保存本地时使用)
                return JiaMiUtils.decryptStringFromServer(stringFromServer);
            }

        });

        // Crash reporting, QbSdk and the event-tracker hookup start only with agreement.
        if (isAgree()) {
            setMobStat();
        }

        // On every login, loads customer settings and mirrors uid into SPStaticUtils under "uid".
        // getUid() reads this Application's field, so it must already hold the new user id when
        // the event fires.
        Sdk.accountObservable().registerListener(new AccountLogEvent.OnAccountChangedListener() {
            @Override
            public void onAccountLoggedIn(AccountInfo param1AccountInfo, boolean isNotifyTokenChanged) {
                McgjCustomerSdk.getCustomerSettingInfo();
                SPStaticUtils.put("uid", getUid());
            }

            @Override
            public void onAccountLoggedOut(AccountInfo param1AccountInfo, boolean isNotifyTokenChanged) {

            }
        });

        // Image loader for the media picker; a missing target or an empty URL returns without
        // loading anything.
        SCPicker.with().imageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, ImageView target, String url,
                                  int defaultResource, String securityToken) {
                if (target == null || TextUtils.isEmpty(url)) {
                    return;
                }
                // Only http(s) URLs with a non-empty security token get the Lanvitor-Security-Token
                // header. Local paths and token-less URLs load as plain strings.
                if (url.startsWith("http") && !TextUtils.isEmpty(securityToken)) {
                    // The token travels as a request header through GlideUrl, so the same URL with
                    // different tokens loads separately.
                    GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                            .addHeader("Lanvitor-Security-Token", securityToken)
                            .build());
                    Glide.with(context).load(glideUrl).into(target);
                } else {
                    Glide.with(context).load(url).into(target);
                }
            }
        });

        // On Android 8+ a notification posted to a channel id that does not exist is not shown, so
        // the channels are created before push starts below.
        registerNotificationChannel();

        // Callbacks the web car module uses to reach app screens. They start screens with
        // FLAG_ACTIVITY_NEW_TASK through the Application's startActivity, so the given context
        // need not be an Activity.
        RealCarHostAppHelpBridge.register(new IHostAppHelpFunctions() {

            @Override
            public void toAuthHome(Context context) {
                Intent authIntent = new Intent(context, EnterpriseCertificationActivity.class);
                authIntent.putExtra("from", "realCar");
                authIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(authIntent);
            }

            @Override
            public void pleaseLoginAgain(Context context) {
                logout(context);
            }

            @Override
            public void toTrack(String eventId) {
                CheEventTracker.onEvent(eventId);
            }

            // Asks the auth route whether the user may publish a wanted-car request. The callback
            // opens PublishFindCarActivity only when authType equals "10000"; any other result
            // does nothing here.
            @Override
            public void toCH168FindCar(Context context) {
                Map<String, Object> map = new HashMap<>();
                map.put("scene", 2);
                map.put("targetId", "");
                RouteIntent routeIntent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", map);// 发布求购车源（需要认证）
                Router.parse(routeIntent).call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        if (result.get("authType").equals("10000")) {
                            Intent intent = new Intent(context, PublishFindCarActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    }
                });
            }

            @Override
            public void toMcgjOrderList(Context context) {
                DealSdkActivityService.getInstance().startMyOrderList(context);
            }

            @Override
            public void toTrack(String eventId, Map<String, String> parmas) {
                CheEventTracker.onEvent(eventId, parmas);
            }

            @Override
            public void toUserCenter(Context context, String uid) {

            }
        });
        initBangMaiChe();

        init4S();

        QupaiHttpFinal.getInstance().initOkHttpFinal();

        // Push and analytics wait for agreement, while KwaiAuthAPI and the refresh header are set
        // in any case.
        if (isAgree()) {
            //极光推送
            initJPush(this);

            //友盟统计
            initUMStatist();
        }
        KwaiAuthAPI.init(this);

        // Every SmartRefreshLayout without its own header uses Ch168HeaderView.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return new Ch168HeaderView(context);
        });

        // Replays a login for an account already saved. This makes the listeners registered above
        // (customer settings, uid mirroring and, with agreement, the event tracker) run on app
        // start without a fresh login. It must stay after those registrations for them to receive
        // it.
        AccountInfo tempAccountInfo = Sdk.getLazyPattern().getAccountInfo();
        if (tempAccountInfo.isLoggedIn()) {
            Sdk.accountNotifier().notifyAccountLoggedIn(tempAccountInfo, false);
        }

    }

    /**
     * From Android P a WebView data directory cannot be shared between processes. Every process
     * other than the main package process therefore gets a directory suffix from its own process
     * name. setDataDirectorySuffix throws if a WebView already exists in the process; that
     * exception is caught and printed.
     */
    public void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtils.getCurrentProcessName();
            if (!"com.melrenia.wellevio".equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 友盟统计 初始化
     */
    public static void initUMStatist() {
        // Full analytics init for a phone device. In LEGACY_MANUAL page mode, screens report their
        // own page start and end.
        UMConfigure.init(Global.getInstance(), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    /**
     * 极光推送初始化
     */
    public static void initJPush(Context context) {
        // Re-enables the collection that onCreate turned off without agreement, then starts push;
        // debug logging is on.
        JPushInterface.setDebugMode(true);
        JCollectionAuth.setAuth(context, true);
        JPushInterface.init(context);
    }

    /**
     * 钱包模块 设置参数
     */
    private void initPayBag(String U) {
        // Wallet module setup, run by setCookie_u with the current cookie. Both compared operands
        // are literals, so with "prod" the chain always ends at env "PROD".
        String env = "PROD";
        if (TextUtils.equals("prod", "dev")) {
            env = "DEV";
        } else if (TextUtils.equals("prod", "pre")) {
            env = "PRE";
        } else if (TextUtils.equals("prod", "preprod")
                || TextUtils.equals("prod", "prod")) {
            env = "PROD";
        } else {
            env = "";
        }

        Map<String, String> map = new HashMap<>();
        map.put("appVersion", OnlyIdUtils.getAppVersion(Global.this));
        map.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
        map.put("systemModel", OnlyIdUtils.getSystemModel());
        map.put("systemVersion", OnlyIdUtils.getSystemVersion());
        map.put("deviceOnlyId", OnlyIdUtils.getOnlyID(Global.this));
        map.put("fromType", "0");//来源H5
        // versionType is "1" only when isResale equals "1" in the uid-keyed RESALE_FILE
        // preferences; any other or missing value gives "0".
        if ("1".equals(SharedPreferenceUtils.getValue(Global.this, "RESALE_FILE" + getUid(), "isResale"))) {
            map.put("versionType", "1");
        } else {
            map.put("versionType", "0");
        }
        GlobalUtils.getInstance().init(Global.this, getUid(), "0", map, U, env, new GlobalUtils.OnStatListener() {
            @Override
            public void MobStat(String key) {
                CheEventTracker.onEvent(key);
            }
        }, new GlobalUtils.OnCallBackListener() {
            @Override
            public void callBack(Activity activity, int type, String data) {
                // data is passed through unchanged. Types 0 and 1 open sell and buy order details,
                // 5 and 6 open a web page in a new task, and 7 opens the page with tag 20. Types
                // 2, 3, 4, 8 and any other value do nothing here.
                switch (type) {
                    case 0:
                        //卖车详情
                        DealSdkActivityService.getInstance().startMySellOrderDetail(activity, data, 1);
                        break;
                    case 1:
                        //买车详情
                        DealSdkActivityService.getInstance().startMyBuyOrderDetail(activity, data, 1);
                        break;
                    case 2:
                        //去支付  默认跳不需要做业务

                        break;
                    case 3:
                        //订单detail 默认跳不需要做业务

                        break;
                    case 4:

                        break;
                    case 5:
                        //合同界面
                        RealCarWebViewActivity.startAddBaseWithFlags(activity, data, Intent.FLAG_ACTIVITY_NEW_TASK);

                        break;
                    case 6:
                        //合同列表
                        RealCarWebViewActivity.startAddBaseWithFlags(activity, data, Intent.FLAG_ACTIVITY_NEW_TASK);

                        break;
                    case 7:
                        //合同签名
                        RealCarWebViewActivity.startWithTagAndId(activity, 20, data, 1);
                        break;
                    case 8:

                        break;
                }
            }

            @Override
            public void startWebActivity(Activity activity, String url, int requestCode) {
                RealCarWebViewActivity.startForResult(activity, url, requestCode);
            }

            @Override
            public void auth(Context activity) {
                Intent intent = new Intent(activity, AuthForCHActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            // A logout from the wallet goes through the main screen rather than logout(), and
            // err_msg is ignored.
            @Override
            public void toLogout(String err_msg) {
                if (getMaintabs() != null) {
                    getMaintabs().logout();
                }
            }

            @Override
            public void openAccount(Context context, String type) {
                // type selects the account-opening step: "1" opens company certification marked
                // from "wellevio", "2" the open-account form, "3" the check screen and "4" the
                // success screen; any other value opens nothing.
                if (TextUtils.equals(type, "1")) {
                    //1去企业认证
                    Intent intent = new Intent(context, EnterpriseCertificationActivity.class);
                    intent.putExtra("from", "wellevio");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (TextUtils.equals(type, "2")) {
                    //2提交开户资料
                    Intent intent = new Intent(context, OpenAccountActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (TextUtils.equals(type, "3")) {
                    //3提交资料成功
                    Intent intent = new Intent(context, OpenAccountCheckActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (TextUtils.equals(type, "4")) {
                    //4开户
                    Intent intent = new Intent(context, OpenAccountSuccessActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            // The parsed bean goes to TransitForUpdateActivity as "updateApkBean". Malformed JSON
            // is caught and printed, and then no screen opens. The auth and deal bridges repeat
            // this pattern.
            @Override
            public void updateWarnCallBack(Context activity, String json) {
                try {
                    UpdateApkBean updateApkBean = new Gson().fromJson(json, UpdateApkBean.class);

                    Intent localIntent = new Intent(activity, TransitForUpdateActivity.class);
                    Bundle localBundle = new Bundle();
                    localBundle.putSerializable("updateApkBean", updateApkBean);
                    localIntent.putExtras(localBundle);
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new GlobalUtils.OnParmListener() {
            // Outgoing params are encrypted with JiaMiUtils.getParamsData, and replies are
            // decrypted before the wallet module uses them.
            @Override
            public String encryptionToServer(Map<String, Object> map) {
                return JiaMiUtils.getParamsData(map);
            }

            @Override
            public String decryptStringFromServer(String stringFromServer) {
                return JiaMiUtils.decryptStringFromServer(stringFromServer);
            }
        });
    }

    /**
     * Registers share and navigation callbacks for the sell-car module. The three image shares
     * load share_img through Picasso with WXTransformation and build the WeChat request only when
     * the bitmap arrives; a failed load sends nothing. Each send runs on a new thread.
     */
    private void initBangMaiChe() {
        SellCarHostAppHelpBridge.register(new ISellCarHostAppHelpFunctions() {

            // Picasso keeps targets weakly, so the last share's target is held here until it loads.
            private Target shareTarget;

            @Override
            public void toLogout(Activity activity) {

            }

            @Override
            public void updateWarnCallBack(Context activity, String json) {

            }

            @Override
            public void toTrack(String eventId) {
                CheEventTracker.onEvent(eventId);
            }

            // The order id, type and other arguments are not used; the order list opens
            // unfiltered.
            @Override
            public void toCH168HelpSellList(Activity activity, String orderId, String orderType, String takeOrder, String courtShowId) {

                DealSdkActivityService.getInstance().startMyOrderList(activity);
            }


            @Override
            public void toCH168CompanyAuth(Activity activity) {
                Intent authIntent = new Intent(activity, AuthForCHActivity.class);
                authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(authIntent);
            }

            @Override
            public void shareWechatMiniProgram(Activity activity, SellCarWechatShareParamsBean sellCarWechatShareParamsBean, String price) {
                // Assigning the target to shareTarget keeps it reachable until Picasso calls back;
                // a new share replaces the previous target.
                Picasso.with(activity).
                        load(sellCarWechatShareParamsBean.getShare_img())
                        .transform(new WXTransformation())
                        .into(shareTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                                api.registerApp("YOUR_WECHAT_APP_ID");
                                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                                // 兼容低版本的网页链接
                                miniProgramObject.webpageUrl = sellCarWechatShareParamsBean.getShare_url();
                                // 小程序原始 id
                                miniProgramObject.userName = sellCarWechatShareParamsBean.getAppletId();
                                // 小程序页面路径
                                miniProgramObject.path = sellCarWechatShareParamsBean.getShare_path();

                                WXMediaMessage wxMediaMessage = new WXMediaMessage(miniProgramObject);
                                // 小程序消息 title
                                wxMediaMessage.title = price;

                                // 小程序消息 desc
                                wxMediaMessage.description = "";
                                wxMediaMessage.thumbData = Util.bmpToByteArray(bitmap, false);
                                // Unlike the other shares, this one does not check
                                // getWXAppSupportAPI.
                                if (!api.isWXAppInstalled()) {
                                    ToastUtil.show(activity, "该功能需要安装微信");
                                } else {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = buildTransaction("webpage");
                                            req.scene = SendMessageToWX.Req.WXSceneSession;
                                            req.message = wxMediaMessage;
                                            api.sendReq(req);
                                        }
                                    }).start();
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
            }


            // The caller's image is recycled right after the 100x100 thumbnail is made, so the
            // caller must not use it after this call. imgObj and thumb are both built before the
            // recycle.
            @Override
            public void shareWechatFriendCircleImage(Activity activity, SellCarWechatShareParamsBean sellCarWechatShareParamsBean, Bitmap image) {
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");
                WXImageObject imgObj = new WXImageObject(image);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                Bitmap thumb = Bitmap.createScaledBitmap(image, 100, 100, true);
                image.recycle();

                msg.thumbData = ImageUtils.bitmapToByte(thumb);
                if (!api.isWXAppInstalled()) {
                    ToastUtil.show(activity, "该功能需要安装微信");
                    return;
                } else if (api.getWXAppSupportAPI() == 0) {
                    ToastUtil.show(activity, "您的微信版本不支持该功能，请升级微信。");
                    return;
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            // WXSceneTimeline posts to the friends feed, while WXSceneSession in
                            // the other shares sends to a chat.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            req.message = msg;
                            api.sendReq(req);
                        }
                    }).start();
                }
            }

            @Override
            public void shareWechatH5Url(Activity activity, SellCarWechatShareParamsBean sellCarWechatShareParamsBean, String price) {
                Picasso.with(activity).
                        load(sellCarWechatShareParamsBean.getShare_img())
                        .transform(new WXTransformation())
                        .into(shareTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // Shares a web link: the URL is share_url, the title is price, the
                                // description is the car model name and the thumbnail is the
                                // loaded bitmap. getCarInfo() must return non-null here.
                                String randSessionId = sellCarWechatShareParamsBean.getShare_url();
                                String thumbData = sellCarWechatShareParamsBean.getShare_img();
                                String model = sellCarWechatShareParamsBean.getCarInfo().getModelName();
                                String shareTitle = price;
                                IWXAPI wxAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                                wxAPI.registerApp("YOUR_WECHAT_APP_ID");
                                WXWebpageObject webpage = new WXWebpageObject();
                                webpage.webpageUrl = randSessionId;
                                WXMediaMessage wxMediaMessage = new WXMediaMessage();
                                wxMediaMessage.mediaObject = webpage;
                                wxMediaMessage.title = shareTitle;
                                wxMediaMessage.description = model;
                                wxMediaMessage.setThumbImage(bitmap);
                                if (!wxAPI.isWXAppInstalled()) {
                                    ToastUtil.show(activity, "该功能需要安装微信");
                                    return;
                                } else if (wxAPI.getWXAppSupportAPI() == 0) {
                                    ToastUtil.show(activity, "您的微信版本不支持该功能，请升级微信。");
                                    return;
                                } else {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = buildTransaction("webpage");
                                            req.scene = SendMessageToWX.Req.WXSceneSession;
                                            req.message = wxMediaMessage;
                                            wxAPI.sendReq(req);
                                        }
                                    }).start();
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
            }

            @Override
            public void shareWechatH5UrlFc(Activity activity, SellCarWechatShareParamsBean sellCarWechatShareParamsBean, String price) {
                // Same as shareWechatH5Url, but sent to the timeline scene.
                Picasso.with(activity).
                        load(sellCarWechatShareParamsBean.getShare_img())
                        .transform(new WXTransformation())
                        .into(shareTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                String randSessionId = sellCarWechatShareParamsBean.getShare_url();
                                String thumbData = sellCarWechatShareParamsBean.getShare_img();
                                String model = sellCarWechatShareParamsBean.getCarInfo().getModelName();
                                String shareTitle = price;
                                IWXAPI wxAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                                wxAPI.registerApp("YOUR_WECHAT_APP_ID");
                                WXWebpageObject webpage = new WXWebpageObject();
                                webpage.webpageUrl = randSessionId;
                                WXMediaMessage wxMediaMessage = new WXMediaMessage();
                                wxMediaMessage.mediaObject = webpage;
                                wxMediaMessage.title = shareTitle;
                                wxMediaMessage.description = model;
                                wxMediaMessage.setThumbImage(bitmap);
                                if (!wxAPI.isWXAppInstalled()) {
                                    ToastUtil.show(activity, "该功能需要安装微信");
                                    return;
                                } else if (wxAPI.getWXAppSupportAPI() == 0) {
                                    ToastUtil.show(activity, "您的微信版本不支持该功能，请升级微信。");
                                    return;
                                } else {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = buildTransaction("webpage");
                                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                            req.message = wxMediaMessage;
                                            wxAPI.sendReq(req);
                                        }
                                    }).start();
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
            }

            @Override
            public void toOrderDetail(Context context, String url, int requestCode) {
                RealCarWebViewActivity.startForResult(context, url, requestCode);
            }
        });
    }

    /**
     * Makes each WeChat request's transaction unique by time: "webpage" with millis 1234567 gives
     * "webpage1234567", and a null type gives just the millis.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 初始化 认证包
     */
    private void initAuth() {
        // Auth module setup, run from setCookie_u with the current cookie and environment "prod".
        // Device info and versionType are built the same way as in initPayBag.
        Map<String, String> map = new HashMap<>();
        map.put("appVersion", OnlyIdUtils.getAppVersion(Global.this));
        map.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
        map.put("systemModel", OnlyIdUtils.getSystemModel());
        map.put("systemVersion", OnlyIdUtils.getSystemVersion());
        map.put("deviceOnlyId", OnlyIdUtils.getOnlyID(Global.this));
        if ("1".equals(SharedPreferenceUtils.getValue(Global.this, "RESALE_FILE" + getUid(), "isResale"))) {
            map.put("versionType", "1");
        } else {
            map.put("versionType", "0");
        }
        AuthUtils.init(Global.this, getCookie_u(), map, "prod", "1", "0", new AuthUtils.OnStatListener() {
            @Override
            public void MobStat(String key) {
                CheEventTracker.onEvent(key);
            }

            @Override
            public void MobStat(String key, Map<String, String> paramse) {
                try {
                    CheEventTracker.onEvent(key, paramse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The auth module's company bean is converted to the app's CompanyLegalBean.LBean by a
            // Gson round trip, so only fields with matching JSON names carry over. activity must
            // be an Activity, because it is cast to start for a result.
            @Override
            public void toApplyAddCompany(Context activity, AuthCompanyLegalBean.LBean lbean,
                                          List<Map<String, String>> positionList, int requestCode) {
                String json = new Gson().toJson(lbean);
                CompanyLegalBean.LBean lbean1 = new Gson().fromJson(json, CompanyLegalBean.LBean.class);
                Intent intent = new Intent(activity, ApplyAddCompanyActivity.class);
                intent.putExtra("LBean", lbean1);
                intent.putExtra("company_position_list", (Serializable) positionList);
                ((Activity) activity).startActivityForResult(intent, requestCode);
            }

            @Override
            public void toCompanyResult(Context context) {
                Intent i = new Intent(context, ApplyAddCompanyResultActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

            @Override
            public void updateWarnCallBack(Context activity, String json) {
                try {
                    UpdateApkBean updateApkBean = new Gson().fromJson(json, UpdateApkBean.class);
                    Intent localIntent = new Intent(activity, TransitForUpdateActivity.class);
                    Bundle localBundle = new Bundle();
                    localBundle.putSerializable("updateApkBean", updateApkBean);
                    localIntent.putExtras(localBundle);
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // Both logout callbacks run logout() and then finish the calling screen when it is an
            // Activity.
            @Override
            public void toLogout(Context context, String err_msg) {
                logout(context);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void toLogoutFish(Context context) {
                logout(context);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }, new AuthUtils.OnParmListener() {
            @Override
            public String encryptionToServer(Map<String, Object> parames) {
                return JiaMiUtils.getParamsData(parames);
            }

            @Override
            public String decryptStringFromServer(String h5JsonString) {
                return JiaMiUtils.decryptStringFromServer(h5JsonString);
            }
        });
        AuthUtils.setFromType("0");
    }

    /**
     * Each call re-runs the deal, wallet and auth setup with the new cookie, including logout's
     * call with "". Set uid first, because those setups read the uid-keyed resale flag.
     */
    public void setCookie_u(String cookie_u) {
        this.cookie_u = cookie_u;

        initDealSdk(cookie_u);
        initPayBag(cookie_u);
        initAuth();
    }

    /**
     * Deal module setup. The same device parameters go to the web car HTTP tool, to the sell-car
     * SDK, and to one cookie interceptor shared by normal and upload requests. It also registers
     * the screen, tracking, payment, coupon and share callbacks that the deal library calls.
     */
    private void initDealSdk(String cookie_u) {

        Map<String, String> debParams = new HashMap<>();
        debParams.put("appVersion", OnlyIdUtils.getAppVersion(Global.this));
        debParams.put("systemModel", OnlyIdUtils.getSystemModel());
        debParams.put("deviceOnlyId", OnlyIdUtils.getOnlyID(Global.this));
        debParams.put("systemVersion", OnlyIdUtils.getSystemVersion());
        debParams.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
        debParams.put("deviceType", "2");
        debParams.put("fromType", "0");
        if ("1".equals(SharedPreferenceUtils.getValue(Global.this, "RESALE_FILE" + getUid(), "isResale"))) {
            debParams.put("versionType", "1");
        } else {
            debParams.put("versionType", "0");
        }


        ChDealLibConfigure.EncryptionCallBackListener encryptionCallBackListener = new ChDealLibConfigure.EncryptionCallBackListener() {
            @Override
            public String encryption(Map<String, Object> parames) {

                return JiaMiUtils.getParamsData(parames);
            }

            @Override
            public String decrypt(String data) {

                return JiaMiUtils.decryptStringFromServer(data);
            }
        };

        //实车网 初始化 网络工具
        RealCarOkhttpUtil.init(Global.this, cookie_u, 3, 2, NetWorkUtils.version, encryptionCallBackListener);
        //买车管 初始化 网络工具
        SellCarSDK.init(Global.this, cookie_u, 3, com.alibaba.fastjson.JSONObject.toJSONString(debParams));

        //链接跳转回调函数
        RealCarHostAppHelpBridge.register(new IHostAppHelp168Functions() {

            // From an Activity the profile opens for a result with request code 8901; from any
            // other context it opens in a new task and returns no result.
            @Override
            public void toUserCenter(Context context, String uid) {
                Intent intent = new Intent(context, V40UserDetailActivity.class);
                intent.putExtra("uid", uid);
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 8901);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }

            @Override
            public void toMessageList(Context context, String uid, String userName, String carInfo) {
                Intent intent = new Intent(context, V40MessageChattingActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("carID", userName);
                intent.putExtra("type", carInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        //统一请求类设置请求参数
        DefaultCookiesInterceptor defaultCookiesInterceptor = new DefaultCookiesInterceptor(Global.this, cookie_u, "0", debParams,
                new ChDealLibConfigure.EncryptionCallBackListener() {
                    @Override
                    public String encryption(Map<String, Object> parames) {

                        return JiaMiUtils.getParamsData(parames);
                    }

                    @Override
                    public String decrypt(String data) {

                        return JiaMiUtils.decryptStringFromServer(data);
                    }
                });
        // Normal and upload requests share one interceptor carrying the cookie, fromType "0" and
        // the device params, with 30 * 1000 as the timeout argument.
        ChDealLibConfigure.newInstance().initNetWorkConfig(2, 30 * 1000, defaultCookiesInterceptor);
        ChDealLibConfigure.newInstance().initUploadFile(2, 30 * 1000, defaultCookiesInterceptor);
        ChDealLibConfigure.newInstance().initFromSource(1);

        //回调
        ChDealLibConfigure.newInstance().setCallBack(new ChDealLibConfigure.OnCallBack() {
            @Override
            public void toChartActivity(Context activity, String socketUrl) {
                Intent intent = new Intent(activity, V40MessageChattingActivity.class);
                intent.putExtra("uid", socketUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void mobStatEvent(String eventId) {
                CheEventTracker.onEvent(eventId);
            }

            @Override
            public void mobStatEvent(String eventId, Map<String, String> parmas) {
                CheEventTracker.onEvent(eventId, parmas);
            }

            // Empty URLs are skipped and others go to Router.start; toTakeCount and toEnterRouter
            // follow the same rule.
            @Override
            public void toLoanCount(Context context, String url) {
                if (!url.equals("")) {
                    Router.start(context, url);
                }
            }

            @Override
            public void toTakeCount(Context context, String url) {
                if (!url.equals("")) {
                    Router.start(context, url);
                }
            }

            @Override
            public void toLifeAuthentication(Context context, int ticketNumber, int sceneType, FaceSuccessListener faceSuccessListener) {
                // ticketNumber is passed on as its decimal string, e.g. 7 becomes "7".
                FaceAuthService.getInstance().checkFaceAuth(context, ticketNumber + "", sceneType, faceSuccessListener);
            }

            @Override
            public void toAuthentication(Context context, int requestCode) {
                // From an Activity the auth screen opens for a result with the caller's
                // requestCode; otherwise it opens in a new task and no result comes back.
                Intent packageAuth = new Intent(context, AuthForCHActivity.class);
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(packageAuth, requestCode);
                } else {
                    packageAuth.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(packageAuth);
                }
            }

            @Override
            public void onShareClick(ShareBean shareBean) {
                Global.this.toShare(shareBean);
            }

            @Override
            public void toInvestCourse(Context context, int appInfoX) {
                MoneyBagService.getInstance().checkInvest(context, appInfoX);
            }

            @Override
            public void toCheckPwd(Context context, Map<String, Object> params, String data, int requestCode) {
                MoneyBagService.getInstance().chcekPwd(context, params, data, requestCode);
            }

            @Override
            public void toEnterRouter(Context context, String url) {
                if (!url.equals("")) {
                    Router.start(context, url);
                }
            }

            @Override
            public void toTabAuthentication(Context context) {
                Intent intent = new Intent(context, TabAuthenticationActivity.class);
                if (context instanceof Activity) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            // The menu is shown only when the current screen is V40MainActivity, the uid-keyed
            // PUBLISH_CAR_ANIMATION_DIALOG value read there is not "1", and the new status is 1.
            // The new status is then saved, so a second callback with 1 finds "1" and does not
            // show the menu again. The status and message are stored on this Application in every
            // case.
            @Override
            public void authStatusCallBack(int authStatus, String auth_msg) {
                //在这里传递认证状态
                Activity act = ActivityStackManager.getAppManager().currentActivity();
                if (act instanceof V40MainActivity) {
                    if (!TextUtils.equals(SharedPreferenceUtils.getValue(act, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", "1"), "1")) {
                        if (authStatus == 1) {
                            ((V40MainActivity) act).showMenu();
                        }
                    }
                    SharedPreferenceUtils.saveValue(act, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", authStatus + "");
                }
                setIsAuth(authStatus + "");
                setAuthMsg(auth_msg);
            }

            @Override
            public void goCkzqHome(Activity activity) {
                // Only a CkzqMainActivity is finished; any other screen stays open.
                if (activity instanceof CkzqMainActivity) {
                    ((CkzqMainActivity) activity).finish();
                }
            }

            @Override
            public void toLogOut(String err_msg) {
                // As in the wallet bridge, logout goes through the main screen and only when one
                // is registered.
                if (getMaintabs() != null) {
                    getMaintabs().logout();
                }
            }

            @Override
            public void updateWarnCallBack(Context context, String json) {
                try {
                    UpdateApkBean updateApkBean = new Gson().fromJson(json, UpdateApkBean.class);
                    Intent localIntent = new Intent(context, TransitForUpdateActivity.class);
                    Bundle localBundle = new Bundle();
                    localBundle.putSerializable("updateApkBean", updateApkBean);
                    localIntent.putExtras(localBundle);
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void toMoneyZZ(Context activity, String betterPayCode, String betterPayType, String amountType, CommonApiRequest.OnCallBackListener onCallBackListener) {

                // A loading dialog shows before the payout request, and the callback's hitLoading
                // dismisses it. On success a toast appears and the listener, if given, receives
                // "".
                LoadingDialog.showLoading(activity, "", true);

                NetWorkUtils.post("",
                        com.wellevio.paybag.common.CommonApiRequest.getPayOutInfoPayParams(betterPayCode, betterPayType, amountType),
                        new MvcDefaultAnotherAjaxCallBackString(activity) {
                            @Override
                            public void success(String json) {
                                ToastUtil.show(activity, "支付成功");
                                if (onCallBackListener != null) {
                                    onCallBackListener.onCallBack("");
                                }
                            }

                            @Override
                            public void hitLoading() {
                                try {
                                    LoadingDialog.disDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }


                        });
            }

            // Logs the plain params before encrypting them.
            @Override
            public String encryption(Context context, Map<String, Object> params) {
                RealCarLogUtil.i(JSON.toJSONString(params));
                return JiaMiUtils.getParamsData(params);
            }

            // Decrypts twice: once to log the JSON and once for the return value.
            @Override
            public String decrypt(Context context, String data) {
                RealCarLogUtil.json(JiaMiUtils.decryptStringFromServer(data));
                return JiaMiUtils.decryptStringFromServer(data);
            }

            @Override
            public void chooseCoupon(Context context, String bizType, String bizId, ChDealLibConfigure.OnChooseCouponLinstener linstener) {
                ChooseCouponService.getInstance().chooseCoupon(context, bizType, bizId, linstener);
            }

            @Override
            public void toSharePrivilegeCarActivity(Context activity, String uid, String carId, ChDealLibConfigure.ShareCallBack back) {

            }

            @Override
            public void toSharePrivliegeCarBase(Context activity, String carId, ChDealLibConfigure.ShareCallBack back) {

            }
        });
    }

    /**
     * 微信分享
     */
    private void toShare(ShareBean shareBean) {

        // The WeChat checks run on the calling thread, while the cover download and the send run
        // on a new thread, because network access is not allowed on the main thread. If the cover
        // URL is malformed or cannot be read, the exception is printed and nothing is sent.
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(Global.this, "YOUR_WECHAT_APP_ID", true);
        if (!wxAPI.isWXAppInstalled()) {
            Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
            return;
        } else if (wxAPI.getWXAppSupportAPI() == 0) {
            Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
            return;
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareBean.getUrl();

                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareBean.getTitle();
                    msg.description = shareBean.getDescription();

                    URL pictUrl = null;
                    try {
                        pictUrl = new URL(shareBean.getCover());
                        Bitmap bitmap;
                        // openStream blocks until the image is read; try-with-resources closes the
                        // stream even when decoding fails.
                        try (InputStream pictStream = pictUrl.openStream()) {
                            bitmap = BitmapFactory.decodeStream(pictStream);
                        }
                        msg.setThumbImage(bitmap);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        wxAPI.sendReq(req);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            }).start();
        }
    }

    /**
     * 获取用户信息
     */
    private void setLoginUser() {
        // uid is set before setCookie_u so that the module setups it triggers read the right
        // per-user flag. The cookie, and with it that setup, is loaded only with agreement.
        SharedPreferences loginSharedPreferences = getSharedPreferences("user_22", MODE_PRIVATE);
        String uid = loginSharedPreferences.getString("uid", "");
        setUid(uid);
        String skey = loginSharedPreferences.getString("skey", "");
        String cookie;
        setSkey(skey);
        // Missing "mendiantime" gives 0.
        long time = loginSharedPreferences.getLong("mendiantime", 0);
        setTime(time);
        if (isAgree()) {
            cookie = loginSharedPreferences.getString("U", "");
            setCookie_u(cookie);
        }

        SharedPreferences recodeSharedPreferences = getSharedPreferences("resume", MODE_PRIVATE);

        // Clears the "resume" preferences on every call; commit() writes them synchronously.
        recodeSharedPreferences.edit().clear().commit();
    }

    /**
     * 设置发布汽车时间
     */
    private void setPublishTime() {
        SharedPreferences tempSharedPreferences = getSharedPreferences("publish", MODE_PRIVATE);

        // The key is "publishTime" followed by uid, e.g. "publishTime42" for uid "42"; an empty
        // uid reads plain "publishTime".
        long publishTime = tempSharedPreferences.getLong("publishTime" + getUid(), 0);
        setPublishTime(publishTime);
    }


    /**
     * 通知渠道
     */
    private void registerNotificationChannel() {
        // On Android 8+ one channel is created for each entry of JPushReceiver.soundNames, named
        // by the same index of channelNames; older versions have no channels.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            for (int i = 0; i < JPushReceiver.soundNames.length; i++) {
                createChannel(this, mNotificationManager,
                        JPushReceiver.soundNames[i], JPushReceiver.channelNames[i]);
            }

        }
    }

    /**
     * 创建通知渠道
     */
    public static void createChannel(Context context, NotificationManager notificationManager, String pushSound, String channelTitle) {
        // The channel id is pushSound and its visible name is channelTitle. Android ignores later
        // changes to the sound, lights or vibration of an existing channel id, so changing these
        // settings needs a new id or a reinstall. "messageCallChannel" uses the default ringtone
        // and every other id the default notification sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(pushSound, channelTitle, importance);
            //是否会有灯光
            notificationChannel.enableLights(true);
            //小红点颜色
            notificationChannel.setLightColor(Color.GREEN);
            //是否开启震动
            notificationChannel.enableVibration(true);
            // VISIBILITY_PRIVATE hides the notification content on a secure lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            //来电渠道使用铃声，其余使用通知音
            if (pushSound.equals("messageCallChannel")) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), audioAttributes);
            } else {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            }

            // Creating a channel whose id already exists adds no duplicate, so this can run on
            // every start.
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Starts crash reporting and QbSdk, and registers a listener so that every login sets up the
     * event tracker for the current user. It is called only when agreement is recorded.
     */
    public void setMobStat() {

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        QbSdk.initX5Environment(getApplicationContext(), null);

        Sdk.accountObservable().registerListener(new AccountLogEvent.OnAccountChangedListener() {

            @Override
            public void onAccountLoggedIn(AccountInfo accountInfo, boolean isTokenChanged) {
                setupMcgjEvent();
            }

            @Override
            public void onAccountLoggedOut(AccountInfo accountInfo, boolean isTokenChanged) {

            }
        });
    }

    /**
     * The interceptor supplies common fields added to each event, computed anew per event. The id
     * joins timestamp, a 4-digit number and uid: timestamp 1000, random r and uid "7" give "1000"
     * + r + "7". create_time is in seconds, so 1500 ms gives "1".
     */
    private void setupMcgjEvent() {
        YiluBackJobUtil.init();
        CheEventTracker.init(this, new CheEventTracker.Interceptor() {
            @Override
            public Map<String, String> onEvent() {
                // The phone number comes from "accountNumber" in "user_account", empty when
                // absent.
                String account = getSharedPreferences("user_account", MODE_PRIVATE).getString("accountNumber", "");
                long timestamp = System.currentTimeMillis();
                Map<String, String> map = MapUtils.newLinkedHashMap(
                        // 公共属性
                        Pair.create("id", new StringBuffer().append(timestamp).append(randomInt(timestamp, 1000, 9999)).append(getUid()).toString()),
                        Pair.create("uid", getUid()),
                        Pair.create("shopCode", ""),
                        Pair.create("phoneNum", account),
                        Pair.create("deviceId", DeviceUtils.getUniqueDeviceId("wellevio")),
                        Pair.create("appVersion", String.valueOf(AppUtils.getAppVersionCode())),
                        Pair.create("deviceBrand", android.os.Build.BRAND),
                        Pair.create("systemModel", android.os.Build.MODEL),
                        Pair.create("devicetype", "2"),
                        Pair.create("devicescreen", ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight()),
                        Pair.create("devicex", String.valueOf(ScreenEventContants.xPoint)),
                        Pair.create("devicey", String.valueOf(ScreenEventContants.yPoint)),
                        Pair.create("systemVersion", Build.VERSION.RELEASE),
                        Pair.create("create_time", String.valueOf(timestamp / 1000))
                );
                LogUtils.d("MobStat168", JSON.toJSONString(map));
                return map;
            }
        });
    }

    /**
     * Returns a value in start..end when end is positive: nextInt(end) gives 0..end-1, which is
     * then taken modulo (end-start+1) and shifted by start. For 1000..9999 that is 0..9998 % 9000
     * + 1000, landing in 1000..9999. Seeding with the timestamp gives the same value for the same
     * millisecond.
     */
    private int randomInt(long seed, int start, int end) {
        Random random = new Random(seed);
        return random.nextInt(end) % (end - start + 1) + start;
    }


    /**
     * The gate for every privacy-dependent setup in this class.
     */
    private boolean isAgree() {
        return NetWorkUtils.isAgree();
    }

    public static Global getInstance() {
        return instance;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCookie_u() {
        return cookie_u;
    }

    public boolean isRefreshCar() {
        return refreshCar;
    }

    public void setRefreshCar(boolean refreshCar) {
        this.refreshCar = refreshCar;
    }

    public List<Map<String, String>> getAddFindModeArr() {
        return addFindModeArr;
    }

    public void setAddFindModeArr(List<Map<String, String>> addFindModeArr) {
        this.addFindModeArr = addFindModeArr;
    }

    public boolean isRefreshFindCar() {
        return refreshFindCar;
    }

    public void setRefreshFindCar(boolean refreshFindCar) {
        this.refreshFindCar = refreshFindCar;
    }

    public boolean isFindCarAd() {
        return isFindCarAd;
    }

    public void setFindCarAd(boolean findCarAd) {
        isFindCarAd = findCarAd;
    }

    public Boolean getHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(Boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public IMainInterface getMaintabs() {
        return maintabs;
    }

    public void setMaintabs(IMainInterface maintabs) {
        this.maintabs = maintabs;
    }

    public boolean isBuyer() {
        return isBuyer;
    }

    public void setBuyer(boolean isBuyer) {
        this.isBuyer = isBuyer;
    }

    public boolean isLogisticsOrder() {
        return isLogisticsOrder;
    }

    public void setLogisticsOrder(boolean isLogisticsOrder) {
        this.isLogisticsOrder = isLogisticsOrder;
    }


    public int getIsinSearch() {
        return isinSearch;
    }

    public void setIsinSearch(int isinSearch) {
        this.isinSearch = isinSearch;
    }

    public Boolean getIsFinishRegister() {
        return isFinishRegister;
    }

    public void setIsFinishRegister(Boolean isFinishRegister) {
        this.isFinishRegister = isFinishRegister;
    }


    public boolean isLogout() {
        return isLogout;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    public boolean isLogoutIndex() {
        return isLogoutIndex;
    }

    public void setLogoutIndex(boolean logoutIndex) {
        isLogoutIndex = logoutIndex;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public boolean getWXPay() {
        return isWXPay;
    }

    public void setWXPay(boolean WXPay) {
        isWXPay = WXPay;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String authParames) {
        this.isAuth = authParames;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public boolean isReAddCar() {
        return isReAddCar;
    }

    public void setReAddCar(boolean reAddCar) {
        isReAddCar = reAddCar;
    }

    private static final String TAG = "JPush";

    /**
     * The base URL is set before the plugins start. getToken returns cookie_u as it is at call
     * time, so a new login cookie is used without registering again. A sign-out from the HTTP
     * layer runs logout() with the application context.
     */
    private void setupNetworkSdk() {
        McgjHttpPlugins.YI_LU_BASE_URL = McgjNetEnvironment.getNetEnvironment("prod");
        McgjHttpPlugins.setupHttpPlugins(false, new McgjHttpPlugins.McgjHttpPluginsDelete() {
            @Override
            public Context getApplicationContext() {
                return Global.this.getApplicationContext();
            }

            @Override
            public String getToken() {
                return getCookie_u();
            }

            @Override
            public String getAppVersion() {
                // App version "205" and API version "7.6.5" are fixed here; the web container's
                // versionNumber repeats "205".
                return "205";
            }

            @Override
            public String getApiVersion() {
                return "7.6.5";
            }

            @Override
            public String getFromeType() {
                return "0";
            }

            @Override
            public void checkUserPermission(String flag) {
            }

            @Override
            public void ch168SignOut() {
                logout(getApplicationContext());
            }

            @Override
            public String getDeviceId() {
                return DeviceUtils.getUniqueDeviceId("ch168");
            }

            @Override
            public boolean isCh168Use() {
                return true;
            }

            @Override
            public void onEventPoint(String MobState) {
                CheEventTracker.onEvent(MobState);
            }

            @Override
            public void onEventPoint(String MobState, Map<String, String> par) {
                CheEventTracker.onEvent(MobState, par);
            }
        });
    }


    /**
     * Gives the web container device, user and app info and the "prod" hosts. It then sets the
     * share thumbnail limit before starting the share engine, and starts short video. fromType and
     * cookie are read from the HTTP plugin delegate, and initNext runs setupNetworkSdk before
     * this.
     */
    private void initHtmlContainer() {
        LBQHtmlContainerUtils.init(new LBQHtmlContainerUtils.OnStatListener() {
            @Override
            public void WeiXinShare(String score, Map<String, String> params) {
                // Share requests from the container are only printed.
                System.out.println(params.toString());
            }

            @Override
            public Map<String, String> getDeviceInfo() {
                Map<String, String> map = new HashMap<>();
                map.put("versionNumber", "205");
                map.put("deviceType", "2");
                map.put("appVersion", OnlyIdUtils.getAppVersion(getApplicationContext()));
                map.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
                map.put("systemModel", OnlyIdUtils.getSystemModel());
                map.put("systemVersion", OnlyIdUtils.getSystemVersion());
                map.put("appName", "ch168");
                map.put("fromType", McgjHttpPlugins.getsMcgjHttpPluginsDelete().getFromeType());
                map.put("deviceOnlyId", OnlyIdUtils.getOnlyID(getApplicationContext()));
                return map;
            }

            @Override
            public Map<String, String> getUserInfo() {
                // uid, phone and cookie are read each time the container asks, so they follow the
                // current login.
                Map<String, String> map = new HashMap<>();
                map.put("uid", Global.getInstance().getUid());
                map.put("phone", Sdk.getLazyPattern().getAccountInfo().getUserPhone());
                map.put("cookie", McgjHttpPlugins.getsMcgjHttpPluginsDelete().getToken());
                map.put("device", "2");
                return map;
            }

            @Override
            public Map<String, String> getAppInfo() {
                Map<String, String> map = new HashMap<>();
                map.put("device", "2");
                map.put("appName", "ch168");
                map.put("appVersion", OnlyIdUtils.getAppVersion(getApplicationContext()));
                map.put("version", AppUtils.getAppVersionCode() + "");
                return map;
            }

            @Override
            public String getHost() {
                return McgjNetEnvironment.getHTMLHOSTEnvironment("prod");
            }

            @Override
            public String getExportZongHost() {
                return McgjNetEnvironment.getLbqExph5Environment("prod");
            }

            @Override
            public String getBuildType() {
                return "prod";
            }
        });

        // 分享模块初始化
        WeChatCommonCompress.THUMB_SIZE_KB = 32 * 1024;// 分享文件大小
        McgjShareEngine.initShareEngine(Global.this);

        // 初始化短视频
        AlShortVideoUtil.init(this);
    }

    /**
     * Registers a "DataEmbedding" router module whose open and trackPage methods take their params
     * and return void.class without doing anything, so routes to them resolve.
     */
    private void setDebugSetting() {
        BaseModule debugShowRouteModule = RouteModules.newEmptyModule("DataEmbedding");
        debugShowRouteModule.addMethod(false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("typeId", String.class, false), new MethodInfo.ParamInfo("vals", String.class, true)}, new Invokable() {
            @Override
            public Object invoke(Map<String, Object> map) {
                return void.class;
            }
        });
        debugShowRouteModule.addMethod(false, void.class, "trackPage", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("pageID", String.class, false), new MethodInfo.ParamInfo("pageType", int.class, false), new MethodInfo.ParamInfo("pageAction", String.class, false)}, new Invokable() {
            @Override
            public Object invoke(Map<String, Object> map) {
                return void.class;
            }
        });
        // Turns off LogUtils output, which also silences the Router log in RouteLogInterceptor and
        // the event log in setupMcgjEvent.
        LogUtils.getConfig().setLogSwitch(false);
    }

    /**
     * The account info is captured before anything is cleared, so the logged-out event carries the
     * old account. Stored account rows and the "user_22" preferences are then removed and push is
     * stopped. The login screen starts with FLAG_ACTIVITY_NEW_TASK, which lets this run with the
     * application context.
     */
    public void logout(Context mContext) {
        AccountInfo logedAccountInfo = Sdk.getLazyPattern().getAccountInfo();
        AccountSqlHelper.deleteNewAccount(mContext, getInstance().getUid());
        LitePal.deleteAll(SqlLoginBean.class);
        SharedPreferences.Editor accountEdit = getSharedPreferences("user_22", MODE_PRIVATE).edit();
        accountEdit.clear().commit();
        NirvanaPushReceiverHelper.stopPush(mContext);

        // Dropping the cookie store here means later requests on this client go out without the
        // old session.
        NetWorkUtils.client.configCookieStore(null);
        // uid is cleared before setCookie_u(""), so the module setup that call triggers reads the
        // resale flag with an empty uid.
        setUid("");
        setCookie_u("");
        setSkey("");
        // Every open screen is finished before the login screen starts, so Back does not return to
        // signed-in screens.
        ActivityUtils.finishAllActivities();
        Sdk.accountNotifier().notifyAccountLoggedOut(logedAccountInfo, false);

        //极光推送
        JPushInterface.stopPush(mContext);

        //跳转登录界面

        Intent loginIntent = new Intent(mContext, FastLoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(loginIntent);
    }

    /**
     * Requests common/version with encrypt "0" and stores tel_call, tel_show, dypnsapiKey and
     * passwordTips from the "l" object in four preference entries. A missing "l" or bad JSON is
     * swallowed, and a failure does nothing.
     */
    public void getPhone() {
        AjaxParams params = new AjaxParams();
        params.put("c", "common");
        params.put("m", "version");
        params.put("encrypt", "0");
        Log.v("DaLong", "执行次数");
        NetWorkUtils.upload("", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {

                    JSONObject jsonObject = new JSONObject(result).optJSONObject("l");
                    String tel_call = jsonObject.optString("tel_call");
                    String tel_show = jsonObject.optString("tel_show");
                    String dypnsapiKey = jsonObject.optString("dypnsapiKey");
                    String passwordTips = jsonObject.optString("passwordTips");
                    Log.v("DaLong", tel_call);
                    SPUtils.saveValue(instance, "CH168_PHONE", "PHONE", tel_call);
                    SPUtils.saveValue(instance, "CH168_PHONE", "PHONE_LINE", tel_show);
                    SPUtils.saveValue(instance, "CH168_LOGIN", "DYPNSAP_KEY", dypnsapiKey);
                    SPUtils.saveValue(instance, "CH168_PWD", "PASSWORD_TIPS", passwordTips);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

            }
        });
    }

    /**
     * Mirrors each activity into ActivityStackManagerNew: it is added on create and passed to
     * finishActivity on destroy.
     */
    public void initActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                ActivityStackManagerNew.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ActivityStackManagerNew.getAppManager().finishActivity(activity);
            }
        });
    }

    public int getNewVip() {
        return newVip;
    }

    public void setNewVip(int newVip) {
        this.newVip = newVip;
    }

    private void init4S() {
    }

    /**
     * Fixed H5 prefix that does not depend on the environment settings above.
     */
    public String getH5UrlPrefix() {
        return "https://h5.example/realcar/vstaticv130";
    }
}
