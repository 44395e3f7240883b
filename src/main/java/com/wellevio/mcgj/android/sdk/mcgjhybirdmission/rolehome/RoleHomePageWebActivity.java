/*
 * Hosts one WebView page whose address arrives in the launching intent, and links that page to
 * native code through the "android" JavaScript interface. The page pushes share parameters,
 * mini-program data and business-card details into fields, shows or hides the share button, asks
 * for a signed query string and opens shop management. Those fields are read later, when the user
 * taps share: a ShareModel is built and a bottom-sheet dialog offers friend, circle, QR-save and
 * cancel actions. Back presses step back through WebView history before finishing. Static helpers
 * read and write a status flag in shared preferences, keyed by the current user id.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.rolehome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Sdk;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Utils;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjHybirdBaseActivity;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjuser.CommonPopWindow;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb.ForImgUploadWebChromeClient;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb.MenDianShareActivity;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.rolehome.bean.RoleHomeBean;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.rolehome.bean.StoreHomeBean;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.wellevio.mcgj.sdk.librarys.job.BackJobUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.lanvitor.android.router.core.ActivityCallable;
import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * 我的角色（新）
 */

public class RoleHomePageWebActivity extends McgjHybirdBaseActivity {

    /**
     * Intent extra keys read by initWebViewData. If the URL extra is missing, the activity
     * finishes at once, and a missing title just leaves the title text empty.
     */
    public static final String MCGJ_ROLE_HOME_WEB_URL = "url";
    public static final String MCGJ_ROLE_HOME_WEB_TITLE = "title";
    public static final String KEY_WEIDIAN_PROTOCOL = "mcgj://open/mcgjWeidian";

    public int canSwitch;
    private int isClickSelf;

    private TextView pageTitle;

    private WebView shopWebview;
    private View mButton_Close;

    private CommonPopWindow mRoleStoreWindow;
    private CommonPopWindow mRolePersonWindow;

    private View progressBar;

    private int hasStoreIndex;

    /**
     * Right-hand title-bar view used as the share button. The page's bridge calls show or hide it,
     * and tapping it runs shareBtnClick.
     */
    private TextView ivShare;
    private View dialogView;

    /**
     * Copies of the last share values pushed by sharev410 or nativexcxshare. Only toShare reads
     * them, to fill the extras for MenDianShareActivity.
     */
    private String share_title = "";
    private String share_introduction = "";
    private String share_url = "";
    private String share_img = "";
    private ImageView ivDot;

    private BottomSheetDialog dialogFromBottom;
    /**
     * Share values set by sharev410 or nativexcxshare. While this is null, shareClick returns
     * without showing a dialog.
     */
    private StoreHomeBean.WebShareBean mStoreShareParam;
    private RoleHomeBean.WebShareBean mPersonShareParam;

    /**
     * When true, the next history update clears the WebView back stack once and then resets the
     * flag.
     */
    private boolean clearPersonnalHistory;
    private boolean clearShopHistory;

    private static final int CODE_PERSONAL = 0;
    private static final int CODE_SHOP = 1;
    /**
     * Prefix for analytics event names, taken from sharev410's type argument. When it is empty,
     * the optional prefixed events are skipped. The friend and circle buttons still send names
     * such as "WX_C" with no prefix.
     */
    private String mCurrentPoint = "";

    /**
     * Preference file and key prefix used by isNewStore and saveStoreStatus; the key is
     * CONTRACT_PAYMENT_TIMES followed by the user id.
     */
    private static final String CONTRACT_PAYMENT_TIMES = "role_add_video_toasts";
    private static final String CONTRACT_PAYMENT_TIME_FILES = "role_add_video_toast_files";
    private static final String CONTRACT_PAYMENT_TIME_FILE = "role_add_video_toast_file";
    private String type = "";

    /**
     * Mini-program target set by nativexcxshare and cleared by sharev410. The friend share sends a
     * mini program only when both id and path are non-empty.
     */
    private String mShare_xcx_id = "";
    private String mShare_xcx_path = "";
    private int mShare_xcx_type = 0;

    /**
     * Starts the activity with no extras. initWebViewData then finds no URL and finishes the new
     * activity straight away.
     */
    public static void startRoleHomePageActivity(Context mContext) {
        Intent intent = new Intent(mContext, RoleHomePageWebActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The bundle must carry the "url" extra, and may carry "title", or the activity closes on
     * start.
     */
    public static void startRoleHomePageActivity(Context mContext, Bundle mBundle) {
        Intent intent = new Intent(mContext, RoleHomePageWebActivity.class);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolehome_page_web);
        // initView must run first because initWebViewData uses shopWebview and pageTitle, which it
        // looks up.
        initView();
        initWebViewData();
    }

    private void initWebViewData() {
        String url = getIntent().getStringExtra(MCGJ_ROLE_HOME_WEB_URL);
        if (url == null) {
            finish();
            return;
        }
        initWebView(shopWebview, url);
        pageTitle.setVisibility(View.VISIBLE);
        pageTitle.setText(getIntent().getStringExtra(MCGJ_ROLE_HOME_WEB_TITLE));
    }


    /**
     * Called from page script on the WebView's bridge thread, so the analytics call is posted to
     * the UI thread.
     */
    @JavascriptInterface
    public void quickBury(final String event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent(event);
            }
        });
    }


    /**
     * 添加黑色半透明背景
     */
    private void bgAlpha(float bgAlpha) {
        // Changes the window alpha and adds the dim flag; showRoleStoreRightClick passes 0.9f
        // before showing its popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    private void initView() {
        showBackButton();
        progressBar = findViewById(R.id.progressBar);
        // The progress overlay is clickable so it absorbs touches until onPageFinished hides it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setClickable(true);

        pageTitle = findViewById(R.id.page_title);
        shopWebview = findViewById(R.id.shop_webview);

        ivShare = findViewById(R.id.iv_rightImg);
        ivShare.setOnClickListener(view -> {
            shareBtnClick();
        });

        //关闭按钮
        mButton_Close = findViewById(R.id.leftButton2);
        // Close finishes the activity whatever the WebView history holds.
        mButton_Close.setOnClickListener(view -> {
            finish();
        });

        Button back = findViewById(R.id.leftButton);
        back.setVisibility(View.VISIBLE);
        // The title-bar back button goes through doBack, the same history-first logic as the
        // hardware back key.
        back.setOnClickListener(view -> {
            doBack(shopWebview);
        });
    }

    private void shareBtnClick() {
        // The base event is always logged. With mCurrentPoint "ABC", the code also logs "ABC_C"
        // and "ABCC", plus "ABC_C" to BackJobUtil. It then calls shareClick(2), which reads the
        // store share values.
        MobStat.onEvent("MCGJ_JD_SHOP_SHAXE");
        if (!TextUtils.isEmpty(mCurrentPoint)) {
            MobStat.onEvent(mCurrentPoint + "_C");
            MobStat.onEvent(mCurrentPoint + "C");
            BackJobUtil.onEventTargetId(mCurrentPoint + "_C", "");
        }
        shareClick(2);
    }

    //返回
    private void doBack(WebView webView) {
        if (webView.canGoBack()) {
            // Once the user has stepped back, the close button appears so the page can be left in
            // one tap.
            mButton_Close.setVisibility(View.VISIBLE);
            webView.goBack();
        } else {
            finish();
        }
    }

    private void initWebView(WebView pHbHomePageWebview, String url) {
        WebSettings pageSettings = pHbHomePageWebview.getSettings();
        pageSettings.setJavaScriptEnabled(true);//允许使用js
        pageSettings.setDomStorageEnabled(true);
        pageSettings.setUseWideViewPort  ( true                ) ;
        pageSettings.setLoadWithOverviewMode(true);
        pageSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, http resources may load inside https pages.
            pageSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);    //注:此项代表全部加载
        }
        pageSettings.setDomStorageEnabled( true  ) ;
        // No-cache mode plus the timestamp query below make each launch fetch the page fresh.
        pageSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        long mTimeMillis = System.currentTimeMillis();//为了避免webview缓存
        // Exposes every @JavascriptInterface method of this activity to page script under the name
        // "android".
        pHbHomePageWebview.addJavascriptInterface(this, "android");

        if (url.contains("?")) {
            pHbHomePageWebview.loadUrl(url + "&t=" + mTimeMillis);
        } else {
            pHbHomePageWebview.loadUrl(url + "?t=" + mTimeMillis);
        }
        pHbHomePageWebview.setWebChromeClient(new ForImgUploadWebChromeClient(this, pHbHomePageWebview));
        // Host of the launch URL, without the timestamp. Links to this exact host stay in the
        // WebView.
        final String homeHost = Uri.parse(url).getHost();
        pHbHomePageWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, so the overlay is hidden after the first load and
                // stays hidden.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean b) {
                super.doUpdateVisitedHistory(webView, url, b);
                // Clearing after the update leaves the newly committed page as the only history
                // entry, so back then finishes the activity.
                if (clearPersonnalHistory) {
                    shopWebview.clearHistory();
                    clearPersonnalHistory = false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // "tel:" links open through ACTION_VIEW and http(s) links are routed by host.
                // Returning true for every URL means any other scheme is neither loaded nor
                // opened.
                if (url.startsWith("tel:")) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // The host match is exact: "m.a.com" and "a.com" differ, so the second would
                    // open in an outside app.
                    if (TextUtils.equals(homeHost, Uri.parse(url).getHost())) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                return true;
            }
        });
    }


    /**
     * 分享
     */
    private void shareClick(int type) {
        try {
            // A type of 1 selects the person share values and any other value selects the store
            // values; the only call passes 2.
            if (mStoreShareParam == null) {
                return;
            }

            // Putting in an empty bean keeps the type-1 reads from hitting a null reference.
            mPersonShareParam = mPersonShareParam == null ? new RoleHomeBean.WebShareBean() : mPersonShareParam;
            mStoreShareParam = mStoreShareParam == null ? new StoreHomeBean.WebShareBean() : mStoreShareParam;

            McgjShareEngine.initShareEngine(RoleHomePageWebActivity.this);
            final ShareModel lLinkShareModel = new ShareModel();

            lLinkShareModel.setSummary(type == 1 ? mPersonShareParam.getShare_introduction() : mStoreShareParam.getShare_introduction());
            lLinkShareModel.setLinkUrl(type == 1 ? mPersonShareParam.getShare_url() : mStoreShareParam.getShare_url());
            lLinkShareModel.setIconUrl(type == 1 ? mPersonShareParam.getShare_img() : mStoreShareParam.getShare_img());
            // A new dialog view is inflated on each call, so the listeners below close over this
            // call's ShareModel and EditText.
            dialogView = LayoutInflater.from(this).inflate(R.layout.layout_activity_share, null);
            dialogFromBottom = new BottomSheetDialog(this);
            dialogFromBottom.setContentView(dialogView);
            // Makes the bottom-sheet container transparent so the inflated layout's own background
            // shows.
            dialogFromBottom.findViewById(R.id.design_bottom_sheet).setBackgroundColor(0);

            final EditText editContent = dialogView.findViewById(R.id.et_content);

            // The title starts filled in but can be edited; the text present at click time becomes
            // the share title.
            editContent.setText(type == 1 ? mPersonShareParam.getShare_title() : mStoreShareParam.getShare_title());

            editContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Only gaining focus logs the edit event; losing focus does nothing.
                    if (b == false) {
                        return;
                    }
                    if (!TextUtils.isEmpty(mCurrentPoint)) {
                        MobStat.onEvent(mCurrentPoint + "BJ_C");
                        BackJobUtil.onEvent(mCurrentPoint + "BJ_C");
                    }
                }
            });

            editContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Pasting 35 characters keeps the first 30, puts the cursor at the end and
                    // shows a toast. The setText call fires this listener again, but length 30
                    // passes.
                    if (editable.length() > 30) {
                        CharSequence charSequence = editable.subSequence(0, 30);
                        editContent.setText(charSequence);
                        editContent.requestFocus();
                        editContent.setSelection(charSequence.length());
                        showToast("输入文字不能超过30个");
                    }
                }
            });

            dialogView.findViewById(R.id.bt_wxfriend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobStat.onEvent(mCurrentPoint + "WX_C");
                    BackJobUtil.onEventTargetId(mCurrentPoint + "WX_C", "");
                    lLinkShareModel.setTitle(editContent.getText().toString());
                    // Both mini-program id and path must be non-empty, or a plain link share is
                    // sent.
                    if (!TextUtils.isEmpty(mShare_xcx_path) && !TextUtils.isEmpty(mShare_xcx_id)) {
                        lLinkShareModel.setMiniProgramOriginID(mShare_xcx_id);
                        lLinkShareModel.setMiniProgramPath(mShare_xcx_path);
                        lLinkShareModel.setMiniProgramType(mShare_xcx_type);
                        try {
                            View mCreate_mini = findViewById(R.id.id_hybird_create_mini_img);
                            // The card view is INVISIBLE only after toNativeBrandAndAddress filled
                            // it. In that state it is drawn to a JPEG at quality 100, and the
                            // base64 data URI replaces the icon URL. Errors are swallowed, so the
                            // share still goes out with the page's icon.
                            if (mCreate_mini.getVisibility() == View.INVISIBLE) {
                                Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(mCreate_mini);
                                byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
                                StringBuffer mStringBuffer = new StringBuffer("data:image/jpg;base64,");
                                mStringBuffer.append(Base64.encodeToString(bytes, Base64.DEFAULT));
                                lLinkShareModel.setIconUrl(mStringBuffer.toString());
                            }
                        }catch (Exception e){
                        }
                        McgjShareEngine.shareMiniProgramToWeChatFriendWithSharp(RoleHomePageWebActivity.this, lLinkShareModel, null);
                    } else {
                        McgjShareEngine.shareToWeChatFriend(RoleHomePageWebActivity.this, lLinkShareModel, null);
                    }
                    // The dialog is dismissed right after handing the model to the share engine,
                    // whatever the share result.
                    dialogFromBottom.dismiss();
                }
            });
            // The circle share always sends a plain link, with no mini-program fields or card
            // image.
            dialogView.findViewById(R.id.bt_moments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobStat.onEvent(mCurrentPoint + "PYQ_C");
                    BackJobUtil.onEventTargetId(mCurrentPoint + "PYQ_C", "");
                    lLinkShareModel.setTitle(editContent.getText().toString());
                    McgjShareEngine.shareToWeChatCircle(RoleHomePageWebActivity.this, lLinkShareModel, null);
                    dialogFromBottom.dismiss();
                }
            });
            dialogView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFromBottom.dismiss();
                }
            });

            View view = dialogView.findViewById(R.id.bt_qrcode_save);

            // INVISIBLE rather than GONE keeps the button's space in the dialog layout when there
            // is no QR code.
            if(TextUtils.isEmpty(mStoreShareParam.getQrCode())){
                view.setVisibility(View.INVISIBLE);
            }else{
                view.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(v->{
                MobStat.onEvent("MCGJ_WD_BCEWM_C");
                BackJobUtil.onEvent("MCGJ_WD_BCEWM_C");
                if (!TextUtils.isEmpty(mCurrentPoint)) {
                    MobStat.onEvent(mCurrentPoint + "EWM_C");
                    BackJobUtil.onEvent(mCurrentPoint + "EWM_C");
                }
                // The QR code URL is appended as it is to the route's query string.
                Router.start(this, "mcgj://saveToUrl/saveImageNew?url=" + mStoreShareParam.getQrCode());
                dialogFromBottom.dismiss();
            });
            dialogFromBottom.show();
        }catch (Exception e){

        }

    }

    /**
     * 显示我的商家头部右部分点击的弹出框
     */

    public void showRoleStoreRightClick() {
        // Does nothing while the popup is null; otherwise it dims the window and drops the popup
        // below ivDot, 5dp lower.
        if (mRoleStoreWindow != null) {
            bgAlpha(0.9f);              //设置屏幕透明度
            mRoleStoreWindow.showAsDropDown(ivDot, 0, SysUtils.Dp2Px(this, 5));
        }
    }


    /**
     * 用来装配微店的share参数
     */

    @JavascriptInterface
    public void sharev410(final String share_url, final String share_title, final String share_introduction, final String share_img, final String qrCode, final String type) {
        // Replaces the store share bean, which drops any earlier QR code. It also clears the
        // mini-program fields, so an earlier nativexcxshare no longer applies. It sets the
        // analytics prefix and shows the close and share buttons.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStoreShareParam = new StoreHomeBean.WebShareBean();
                mStoreShareParam.setShare_url(share_url);
                mStoreShareParam.setShare_title(share_title);
                mStoreShareParam.setShare_introduction(share_introduction);
                mStoreShareParam.setShare_img(share_img);
                mStoreShareParam.setQrCode(qrCode);
                mShare_xcx_id = "";
                mShare_xcx_path = "";
                mShare_xcx_type = 0;
                mCurrentPoint = type;

                RoleHomePageWebActivity.this.type = "";
                RoleHomePageWebActivity.this.share_url = share_url;
                RoleHomePageWebActivity.this.share_title = share_title;
                RoleHomePageWebActivity.this.share_introduction = share_introduction;
                RoleHomePageWebActivity.this.share_img = share_img;
                RoleHomePageWebActivity.this.type = type;
                mButton_Close.setVisibility(View.VISIBLE);
                ivShare.setVisibility(View.VISIBLE);
            }

        });
    }


    @JavascriptInterface
    public void nativetoshare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareBtnClick();
            }
        });
    }

    /**
     * Keeps any existing store bean, so a QR code from sharev410 survives, and overwrites its four
     * link fields. mCurrentPoint is left unchanged.
     */
    @JavascriptInterface
    public void nativexcxshare(final String pMiniProgramOriginID, final String pMiniProgramPath, final int pMiniProgramType, final String pWebPageUrl, final String pTitle, final String pIntroduction, final String pShareImg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mShare_xcx_id = pMiniProgramOriginID;
                mShare_xcx_path = pMiniProgramPath;
                mShare_xcx_type = pMiniProgramType;
                if(mStoreShareParam == null){
                    mStoreShareParam = new StoreHomeBean.WebShareBean();
                }
                mStoreShareParam.setShare_url(pWebPageUrl);
                mStoreShareParam.setShare_title(pTitle);
                mStoreShareParam.setShare_introduction(pIntroduction);
                mStoreShareParam.setShare_img(pShareImg);

                share_url = pWebPageUrl;
                share_title = pTitle;
                share_introduction = pIntroduction;
                share_img = pShareImg;
                ivShare.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 隐藏右上角分享按钮
     */
    @JavascriptInterface
    public void nativetohideshare() {
        // Posted to the UI thread because bridge calls arrive on another thread and views may only
        // change on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivShare.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passes the mirrored share fields, an empty id and the dealer source constant to
     * MenDianShareActivity.
     */
    private void toShare() {
        Intent intent = new Intent(this, MenDianShareActivity.class);
        intent.putExtra("share_title", share_title);
        intent.putExtra("share_introduction", share_introduction);
        intent.putExtra("share_url", share_url);
        intent.putExtra("share_img", share_img);
        intent.putExtra("from", MenDianShareActivity.FX_FROM_DEALER);
        intent.putExtra("id", "");
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Merges the page's params with the absolute URL string, removes every '=' from each '&'
     * piece, and sorts and joins the pieces. It appends a fixed suffix and takes the md5. For
     * "b=2&a=1" plus "c=3" the joined text is "a1b2c3". The page's sendsign gets the unsorted URL
     * with "&sign=" added, and any exception means no callback.
     */
    @JavascriptInterface
    public void tosign(final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = McgjH5Utils.getAbsoluteUrl(RoleHomePageWebActivity.this, "?", false);
                    if (!TextUtils.isEmpty(params)) {
                        // The page params go first, then "&", then the absolute URL string.
                        StringBuffer sb = new StringBuffer(params);
                        sb.append("&").append(url);
                        url = sb.toString();
                    }

                    String[] data = url.split("\\&");
                    for (int i = 0; i < data.length; ++i) {
                        data[i] = data[i].replaceAll("=", "");
                    }

                    Arrays.sort(data);
                    String con = "";
                    for (int i = 0; i < data.length; ++i) {
                        con += data[i];
                    }
                    String signSource = con + "SIGN_SALT_PLACEHOLDER";
                    String sign = McgjH5Utils.md5(signSource);
                    shopWebview.loadUrl("javascript:sendsign('" + new StringBuffer(url).append("&sign=").append(sign) + "')");
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Opens the "shopManage"/"open" route with no params. Only an activity target is started, with
     * the clear-top flag; other targets are ignored. Errors are printed.
     */
    @JavascriptInterface
    public void goMicroshopManager() {
        try {
            RouteIntent routeIntent = RouteIntent.createWithParams("shopManage", "open", new LinkedHashMap<>());
            Callable callable = Router.parse(routeIntent);
            if (callable instanceof ActivityCallable) {
                ActivityCallable activityCallable = (ActivityCallable) callable;
                activityCallable.addClearTopFlag();
                callable.call(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyCode1 = event.getKeyCode();
        // Only the first back press (repeat count 0) is handled here; held-key repeats and other
        // keys go to the superclass.
        if (keyCode1 == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (shopWebview.canGoBack()) {
                mButton_Close.setVisibility(View.VISIBLE);
                shopWebview.goBack();
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * True unless the stored value is exactly "0". A missing value or a failed read leaves null,
     * which also gives true.
     */
    public static boolean isNewStore(Context context) {
        String value = null;
        try {
            value = SharedPreferenceUtils.getValue(context, CONTRACT_PAYMENT_TIME_FILES, CONTRACT_PAYMENT_TIMES + getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !TextUtils.equals(value, "0");
    }

    /**
     * Writes to the same user-scoped key isNewStore reads; saving "0" makes isNewStore return
     * false for this user.
     */
    public static void saveStoreStatus(Context context, String status) {
        try {
            SharedPreferenceUtils.saveValue(context, CONTRACT_PAYMENT_TIME_FILES, CONTRACT_PAYMENT_TIMES + getUid(),status);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The user id from the SDK interface's cookie getter; each id gets its own preference key.
     */
    public static  String getUid(){
        return McgjH5Sdk.getsMcgjH5Interface().Get_Cookie_U();
    }


    /**
     * Fills the hidden card used as the mini-program share icon. If companyName, name and title
     * are all empty, the card is made GONE, which turns off capture. Otherwise it is made
     * INVISIBLE: laid out but not shown, so it can still be drawn to a bitmap.
     */
    @JavascriptInterface
    public void toNativeBrandAndAddress(String companyName, final String name, String title, final String headImg, String brand, final String phone, final String address){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View mCreate_mini = findViewById(R.id.id_hybird_create_mini_img);
                if(TextUtils.isEmpty(companyName) && TextUtils.isEmpty(name) && TextUtils.isEmpty(title)){
                    mCreate_mini.setVisibility(View.GONE);
                    return;
                }
                mCreate_mini.setVisibility(View.INVISIBLE);
                TextView mName = mCreate_mini.findViewById(R.id.id_create_mini_img_name);
                mName.setText(name);
                TextView mCompany = mCreate_mini.findViewById(R.id.id_create_mini_img_company);
                mCompany.setText(companyName);
                TextView mJob = mCreate_mini.findViewById(R.id.id_create_mini_img_title);
                mJob.setText(title);
                TextView mBrand = mCreate_mini.findViewById(R.id.id_create_mini_img_brand_content);
                mBrand.setText(brand);
                // The brand row's label, icon and value are hidden together when brand is empty,
                // and shown together otherwise.
                if(TextUtils.isEmpty(brand)){
                    mBrand.setVisibility(View.GONE);
                    mCreate_mini.findViewById(R.id.id_create_mini_img_brand).setVisibility(View.GONE);
                    mCreate_mini.findViewById(R.id.id_icon_create_mini_img_brand).setVisibility(View.GONE);
                }else{
                    mBrand.setVisibility(View.VISIBLE);
                    mCreate_mini.findViewById(R.id.id_create_mini_img_brand).setVisibility(View.VISIBLE);
                    mCreate_mini.findViewById(R.id.id_icon_create_mini_img_brand).setVisibility(View.VISIBLE);
                }
                TextView mPhone = mCreate_mini.findViewById(R.id.id_create_mini_img_phone_content);
                mPhone.setText(phone);
                TextView mAddress = mCreate_mini.findViewById(R.id.id_create_mini_img_address_content);
                mAddress.setText(address);
                final ImageView headImageView = mCreate_mini.findViewById(R.id.id_create_mini_img_head_img);
                try {
                    // Picasso's get blocks, so it runs on ThreadUtils' single background thread.
                    // onSuccess rounds the bitmap with a 2-pixel border in the divider colour and
                    // sets it on the card. A failure leaves the head image as the layout set it.
                    ThreadUtils.executeBySingle(new ThreadUtils.Task<Bitmap>() {
                        public Bitmap doInBackground() throws Throwable {
                            return Picasso.with(RoleHomePageWebActivity.this).load(headImg).get(); //这里做一些异步的事情
                        }
                        public void onSuccess(Bitmap result) { //相当于Handler 处理异步线程的结果
                            Bitmap bitmap = ImageUtils.toRound(result, 2, RoleHomePageWebActivity.this.getResources().getColor(R.color.ui_text_line_color_EDEDF0));
                            headImageView.setImageBitmap(bitmap);
                        }
                        public void onCancel(){
                        }
                        public void onFail(Throwable t) {
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
}
