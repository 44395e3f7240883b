/*
 * Shows one car listing, whose id arrives in the launching intent, as a list of tagged rows, and
 * offers chat, deal, favorite, phone, share, report and blacklist actions on it. initView posts an
 * infoDetail request, flattens the nested reply into row maps for V40CarDetailAdapter, and fills
 * fields such as uid, telKey, fav and tradeSettleTypes that the footer and menu handlers read
 * later. The phone flow runs telSelect, then the contact popup, then toTelTongji and telDo. A
 * call-state listener then starts a four-second TimeCount once the call goes off-hook, and that
 * timer sets isComment, which onResume consumes to open a feedback alert. The type field records
 * whether the last action was a load, a phone lookup or something else, so onActivityResult can
 * rerun it.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.EncodeUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCStringResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.mcgj.android.sdk.htmlcontainer.view.LBQCommonDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.adapter.V40CarDetailAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.bean.PublishCarMediaBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.XpopupUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.BottomPhotoView;
import com.melrenia.wellevio.view.dialog.CarDetailMoreDialog;
import com.melrenia.wellevio.view.dialog.CommonDialog;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class V40CarDetailActivity extends V40ObvaVo168Activity {
    /**
     * Set visible only after an infoDetail reply parses, so the overflow menu is not usable before
     * the listing data exists.
     */
    private ImageView moreButton;
    private ListView list1;
    private V40CarDetailAdapter adapter;
    /**
     * Read from the intent extras with "" as the default; an empty id makes initView skip the
     * request and only clear the loading state.
     */
    public String carID;
    /**
     * Copied from the reply's user object ("infotype") on every successful load that is not
     * forbidden.
     */
    public int infoType;
    /**
     * Publisher id. It is first taken from the reply's user object and then overwritten by each
     * "user" row, so it ends as the last such row's uid. Chat, report, deal and phone handlers
     * stop through checkUid while it is empty.
     */
    private String uid;
    private BaseRefreshLayout swipeLayout;
    public int exchangePriceType = 0;

    /**
     * Contact names, kept in the same order as telList and rebuilt on each telSelect reply.
     */
    private String[] tel_arr;
    /**
     * Rows with name, phone and id keys, rebuilt on every telSelect reply; the popup's selected
     * position indexes straight into this list.
     */
    private List<Map<String, String>> telList;

    /**
     * Phone number of the contact chosen in the popup, handed to the call helper by telDo.
     */
    private String tel_selected;


    /**
     * Request code used when starting the report screen with startActivityForResult.
     */
    private static final int RESULT_REPORT = 1;
    private int isAuth;
    /**
     * One map per settlement type with keys t, v and tip. It stays null until the first successful
     * load, and toPenny does nothing while it is null.
     */
    private List<Map<String, String>> tradeSettleTypes;

    /**
     * Raw JSON from the reply, parsed into a string map in telSelect and attached to the
     * phone-click tracking event when parsing succeeds.
     */
    private String pointData;//电话咨询埋点数据
    /**
     * Defaults to "1", and the reply overwrites it on each load; the value "1" shows the blocking
     * dialog in toRenZheng instead of building the list.
     */
    private String forbid = "1";
    private String forbid_msg = "";
    /**
     * A non-empty value makes the deal button show this message with a link to the auth screen
     * instead of calling toPenny.
     */
    private String authMsg = "";

    /**
     * "0" means not yet favorited. The favorite button picks add or remove from it, and the footer
     * icon is chosen from it on each load.
     */
    public String fav = "0";
    /**
     * A non-empty value adds an "authTip" row at the very top of the list.
     */
    public String authTip = "";
    /**
     * Set from the last "logistics" row and used as the start city of the delivery estimate
     * request.
     */
    public String originCityId = "";
    public String destinationCityId = "";
    /**
     * Delivery estimate text built from the logistics reply's "day" value, or "" when that value
     * is empty; the adapter is notified right after it changes.
     */
    public String juLiText;
    private QMUIRoundRelativeLayout layout_1;
    /**
     * Opaque key from the detail reply, sent back unchanged as "key" in the clickTel request.
     */
    private String telKey = "";

    /**
     * True from telDo until the call-state listener sees the idle state. It gates whether an
     * off-hook event starts the feedback timer, so calls not placed from this screen are ignored.
     */
    private boolean isCalling = false;
    /**
     * Set by TimeCount when a call stayed off-hook for its full duration, and cleared by
     * showFeedBackAlert so the alert opens at most once per such call.
     */
    private boolean isComment = false;

    /**
     * Passed on with every infoDetail request; related listings opened from this screen pass 1.
     */
    private int reffer;

    /**
     * Publisher title and avatar from the reply, forwarded to the feedback alert route.
     */
    private String title = "";
    private String avatar = "";

    /**
     * Last action marker: 2 for a load, 1 for a phone lookup, 0 for favorite and share.
     * onActivityResult reruns initView or telSelect for request 1001 based on it.
     */
    private int type = 0;
    /**
     * Chooses which phone-click event id telSelect logs; values other than 0 and 1 log none.
     */
    private int fromType = 0;
    /**
     * "1" marks an export listing, which switches tracking event ids and the model-config route in
     * toCarBase.
     */
    private String is_export_car="0";//判断是否是出口车源：1是，0否

    /**
     * Floating hint that scrolls to the logistics row. It is shown at most until the device stores
     * "1" under ch168_logistc_show/isShow.
     */
    private RelativeLayout RlShowLogistc;
    private IWXAPI api;
    /**
     * Footprint button added to the footer container. Once non-null, later reloads do not add it
     * again.
     */
    private View fabView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail);

        // Registers the app id with the messaging SDK so the later sendReq call in toWxXcx is
        // accepted.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        // getExtras() must be non-null here; the launching intent has to carry extras or onCreate
        // throws before the screen is built.
        carID = getIntent().getExtras().getString("carID", "");
        reffer = getIntent().getExtras().getInt("reffer");
        fromType = getIntent().getExtras().getInt("fromType");
        showTitle("车源详情");
        showBackButton();
        moreButton = findViewById(R.id.rightImg);
        moreButton.setImageDrawable(getResources().getDrawable(R.drawable.v40_icon_title_more_black));
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });


        // Footer listeners are attached before initView so the buttons exist when the first reply
        // fills uid, fav and the rest.
        initFooter();
        iconSX = (ImageView) findViewById(R.id.iconSX);
        RlShowLogistc = (RelativeLayout) findViewById(R.id.rl_showlogistc);
        rlHint = findViewById(R.id.rl_hint);
        tvHint = findViewById(R.id.tv_tips);
        // The loading dialog is hidden by initView's hitLoading or onFailure, or by initView
        // directly when there is no carID.
        showLoadingDialog();
        // A pull-to-refresh simply reruns initView; the spinner is stopped in initView's
        // hitLoading, onFailure or empty-id branch.
        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                initView();
            }
        });
        swipeLayout.disableWhenHorizontalMove(true);
        list1.setDividerHeight(0);
        // From Android 12 (API 31) call state arrives through TelephonyCallback and needs
        // READ_PHONE_STATE granted at runtime. Older versions register a PhoneStateListener
        // without requesting anything here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            BasePopupView finalPermissionTopTips = null;
            // The explanatory top popup is shown only when the permission is missing, because a
            // granted request returns without any system prompt to explain.
            boolean isGranted = XXPermissions.isGranted(this, "android.permission.READ_PHONE_STATE");
            if (!isGranted) {
                finalPermissionTopTips = XpopupUtils.getInstance()
                        .showPermissionTopTips(this, "手机信息权限使用说明", "我们需要您的同意，以便您可以更好的反馈车源情况，不会读取您的通话信息和内容");
            }
            // Copied into an effectively final local so the anonymous permission callback can
            // dismiss the popup.
            BasePopupView finalPermissionTopTips1 = finalPermissionTopTips;
            XXPermissions.with(V40CarDetailActivity.this)
                    .permission("android.permission.READ_PHONE_STATE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {

                            XpopupUtils.getInstance().clear();
                            if (finalPermissionTopTips1 != null) {
                                finalPermissionTopTips1.dismiss();
                            }

                            // The callback runs on the main executor, so its updates to isCalling,
                            // isComment and time happen on the UI thread. It is kept in a field so
                            // onDestroy can unregister it.
                            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
                            stateListenerAndroid31 = new MyClassStateLintener();
                            tm.registerTelephonyCallback(getMainExecutor(), stateListenerAndroid31);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {

                            XpopupUtils.getInstance().clear();
                            if (finalPermissionTopTips1 != null) {
                                finalPermissionTopTips1.dismiss();
                            }
                        }
                    });
        } else {
            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            stateListener = new MyPhoneStateListener();
            // Legacy path: it listens for call-state changes only, and onDestroy removes the
            // listener with LISTEN_NONE.
            tm.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }


        initView();

        // Any scroll-state change hides the logistics hint and stores "1" so it stays hidden on
        // later visits. The early return avoids rewriting the preference on every scroll once the
        // hint is gone.
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if(RlShowLogistc.getVisibility()==View.GONE){
                    return;
                }
                RlShowLogistc.setVisibility(View.GONE);
                SharedPreferenceUtils.saveValue(V40CarDetailActivity.this, "ch168_logistc_show", "isShow", "1");
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

    }

    /**
     * 获取收货地-车源距离和运送时间
     */
    private void getAddressJuLi(String originCityId, String destinationCityId) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "info");
        map.put("m", "getLogisticsInfo");
        map.put("startCity", originCityId);
        map.put("endCity", destinationCityId);
        NetWorkUtils.getInstance().requestStringApi().getLogisticsInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCStringResponseSubscriber(V40CarDetailActivity.this) {
                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        showToast(error);
                        disProgressLoading();
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }

                    @Override
                    public void onSuccess(String baseModel) {
                        try {
                            try {
                                disProgressLoading();
                                JSONObject jsonObject = new JSONObject(baseModel);
                                // Example: a reply with day "3" gives the estimate text with 3 in
                                // it, while a missing or empty "day" clears juLiText so a reload
                                // drops any old estimate.
                                if (!TextUtils.isEmpty(jsonObject.optString("day"))) {
                                    juLiText = "预计" + jsonObject.optString("day") + "天送达";
                                } else {
                                    juLiText = "";
                                }
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Builds the overflow menu shown through XPopup. Choice 1 shares a mini-program card, 2 opens
     * the share screen, 3 reports the listing and 4 asks before blacklisting the publisher.
     * Choices 1 and 2 log different event ids for export listings.
     */
    private void showMoreDialog() {
        CarDetailMoreDialog moreDialog = new CarDetailMoreDialog(this, new CarDetailMoreDialog.OnClickListener() {
            @Override
            public void onClick(CarDetailMoreDialog dialog, int which) {
                if (which ==1) {

                    if(is_export_car.equals("1")){
                        CheEventTracker.onEvent("CH168_CKZQ_CYXQ_FX_WX_C");
                    }else {
                        CheEventTracker.onEvent("CYXQY_FX_FXDWX");
                    }

                    getShareData();
                } else if (which  ==2) {
                    if(is_export_car.equals("1")){
                        CheEventTracker.onEvent("CH168_CKZQ_CYXQ_FX_PYQ_C");
                    }else {
                        CheEventTracker.onEvent("CYXQY_FX_FXDPYQ");
                    }
                    Intent intent = new Intent(V40CarDetailActivity.this, CarDetailShareActivity.class);
                    intent.putExtra("infoId", carID);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else if (which  ==3) {
                    CheEventTracker.onEvent("CH168_APP_PP_CX_CH_CYXQY_TS");


                    // With no uid this returns before the dismiss at the end of onClick, so the
                    // menu stays open.
                    if (checkUid()) return;
                    report();
                } else if (which  ==4) {
                    //拉黑
                    V40CommonDialog dialog1 = new V40CommonDialog(V40CarDetailActivity.this, R.style.dialog, "加入黑名单您将不再接收对方的消息，并且你们相互看不到在168平台发布的内容",
                            new V40CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int which) {
                                    // Button 1 is the cancel button and only closes the dialog;
                                    // button 2 logs the event and sends the blacklist request
                                    // before closing.
                                    switch (which) {
                                        case 1:
                                            dialog.dismiss();
                                            break;
                                        case 2:
                                            CheEventTracker.onEvent("CH168_CY_CYXQ_JRHMD_C");
                                            userBlack();
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定");
                    dialog1.show();
                }
                // Closes the menu after any choice that reaches this point, including values the
                // branches above do not match.
                dialog.dismiss();
            }
        });
        XPopup.Builder builder = new XPopup.Builder(V40CarDetailActivity.this);
        //传入自定义Popup
        builder
                .asCustom(moreDialog)
                .show();

    }

    /**
     * True while uid is empty, meaning no listing reply has set a publisher yet; callers return
     * early on true.
     */
    private boolean checkUid() {
        return TextUtils.isEmpty(uid);
    }

    /**
     * Puts the publisher (uid) on the blacklist (userBlack/add).
     */
    private void userBlack() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "userBlack");
        params.put("m", "add");
        params.put("uid", uid);
        // hitLoading is overridden as empty, so no loading dialog is shown or hidden for this
        // request; only a success toast is given.
        com.melrenia.wellevio.utils.NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String responseString) {
                showToast("已加入黑名单");
            }

            @Override
            public void hitLoading() {
            }
        });
    }


    /**
     * Wires the four footer buttons. Chat (layout_1) and phone (layout_4) first route an auth
     * alert with scene 4, and deal (layout_2) uses scene 10. Each one continues only when the
     * callback's authType is "10000". The favorite button (layout_3) toggles directly with no auth
     * step.
     */
    private void initFooter() {
        LinearLayout actionLayout = findViewById(R.id.layout_action);
        actionLayout.setVisibility(View.VISIBLE);
        layout_1 = findViewById(R.id.layout_1);
        layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> params = new HashMap<>();
                params.put("scene", 4);
                params.put("targetId", carID);
                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(V40CarDetailActivity.this,new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        if(result.get("authType").equals("10000")){
                            CheEventTracker.onEvent("CH168_APP_PP_CX_CH_CYXQY_ZNXX");
                            if (checkUid()) return;

                            toUser();


                        }
                    }
                });

            }
        });
        RelativeLayout layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> params = new HashMap<>();
                params.put("scene", 10);
                params.put("targetId", carID);
                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(V40CarDetailActivity.this,new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        if(result.get("authType").equals("10000")){
                            CheEventTracker.onEvent("CH168_APP_PP_CX_CH_CYXQY_DJDB");

                            if (checkUid()) return;
                            // A non-empty authMsg from the last load blocks the deal flow behind a
                            // dialog whose confirm opens AuthForCHActivity; otherwise toPenny
                            // starts it.
                            if (!TextUtils.isEmpty(authMsg)) {
                                new CommonDialog(V40CarDetailActivity.this, R.style.dialog,
                                        authMsg, new CommonDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(V40CarDetailActivity.this, AuthForCHActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                }).setTitle("提示").setPositiveButton("去认证").show();
                            } else {
                                toPenny();
                            }

                        }
                    }
                });

            }
        });
        RelativeLayout layout_3 = (RelativeLayout) findViewById(R.id.layout_3);
        layout_3.setOnClickListener(view -> {

            CheEventTracker.onEvent("CH168_APP_CYXQY_SC");
            // The choice follows fav from the last load. Both requests reload the listing on
            // success, which refreshes fav and the icon.
            if (fav.equals("0")) {
                shouCang();
            } else {
                quXiaoShouCang();
            }
        });
        RelativeLayout layout_4 = (RelativeLayout) findViewById(R.id.layout_4);
        layout_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> params = new HashMap<>();
                params.put("scene", 4);
                params.put("targetId", carID);
                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(V40CarDetailActivity.this,new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        if(result.get("authType").equals("10000")){
                            CheEventTracker.onEvent("CH168_APP_PP_CX_CH_CYXQY_DHZX");

                            if (checkUid()) return;

                                telSelect();


                        }
                    }
                });

            }
        });
    }

    /**
     * Posts infoDetail for carID and rebuilds the whole list from the reply. It resets the retry
     * marker and the logistics flag first, so every call, whether first load, refresh or after an
     * action, starts from a clean state. An empty carID skips the request and only clears the
     * loading and refresh indicators.
     */
    private void initView() {

        // Marks a load as the last action, so a 1001 activity result reruns this method.
        type = 2;
        // Cleared before parsing so a reload whose reply has no logistics row hides the logistics
        // hint.
        isHaveLogistics = false;
        if (!carID.equals("")) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("c", "info");
            params.put("m", "infoDetail");
            params.put("infoId", carID);
            params.put("reffer", reffer);
            com.melrenia.wellevio.utils.NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

                public void success(String ret) {
                    try {
                        JSONObject result = new JSONObject(ret);
                        moreButton.setVisibility(View.VISIBLE);
                        // The reply's "l" value is itself a JSON string, parsed again here. Inside
                        // it, another "l" key holds the array of row groups used below.
                        JSONObject jsonObject = new JSONObject(result.optString("l"));
                        is_export_car=jsonObject.optString("is_export_car");//判断是否为出口车源
                        if(is_export_car.equals("1")) {
                            CheEventTracker.onEvent("CH168_CKZQ_CYXQ_P");
                        }
                        pointData = jsonObject.optString("pointData");
                        forbid = jsonObject.optString("forbid");
                        forbid_msg = jsonObject.optString("forbid_msg");
                        isAuth = jsonObject.optInt("isAuth");
                        authMsg = jsonObject.optString("authMsg");
                        String lowPriceIconMsg = jsonObject.optString("lowPriceIconMsg");
                        if (!TextUtils.isEmpty(lowPriceIconMsg)) {
                            tvHint.setText(lowPriceIconMsg);
                            rlHint.setVisibility(View.VISIBLE);
                        } else {
                            rlHint.setVisibility(View.GONE);
                        }
                        // A forbidden listing returns after showing the non-cancelable dialog,
                        // leaving any previous list, adapter and uid as they were.
                        if (forbid.equals("1")) {
                            toRenZheng();
                        } else {


                            telKey = jsonObject.optString("telKey");

                            fav = jsonObject.optString("fav");
                            authTip = jsonObject.optString("authTip");

                            ImageView img3 = (ImageView) findViewById(R.id.image_3);
                            if (fav.equals("0")) {
                                img3.setImageResource(R.drawable.footer_layout_btn_icon_14);
                            } else {
                                img3.setImageResource(R.drawable.footer_layout_btn_icon_15);
                            }

                            // Groups of rows, each with a "title" and its own "l" array of items;
                            // the first group has no separator above it.
                            JSONArray remarkLabel = jsonObject.getJSONArray("l");
                            JSONObject user = jsonObject.getJSONObject("user");
                            infoType = user.optInt("infotype");
                            String isVisitCheck = user.optString("isVisitCheck");
                            String isVisitCheckTipButton = user.optString("isVisitCheckTipButton");
                            String isVisitCheckTip = user.optString("isVisitCheckTip");
                            title = user.optString("title");
                            avatar = user.optString("avatar");

                            // Rebuilt on every load. getJSONArray throws when the key is missing,
                            // and the catch below then skips the rest of the rebuild, including
                            // the adapter.
                            tradeSettleTypes = new ArrayList<>();
                            JSONArray tradeSettleType = jsonObject.getJSONArray("tradeSettleType");
                            if (tradeSettleType != null) {
                                if (tradeSettleType.length() > 0) {
                                    for (int j = 0; j < tradeSettleType.length(); j++) {
                                        JSONObject item2 = tradeSettleType.getJSONObject(j);
                                        Map<String, String> map = new HashMap<>();
                                        map.put("t", item2.optString("t"));
                                        map.put("v", item2.optString("v"));
                                        map.put("tip", item2.optString("tip"));
                                        tradeSettleTypes.add(map);
                                    }
                                }
                            }
                            uid = user.optString("uid");

                            String psid = user.optString("psid");
                            // getString throws JSONException when "showFoot" is absent, which
                            // aborts the rebuild just like a missing array.
                            String showFoot = jsonObject.getString("showFoot");//是否显示足迹
                            // The fabView check adds the footprint button only once across
                            // reloads; removeAllViews clears the container before that single add.
                            if (showFoot.equals("1")&&fabView==null) {
                                //足迹
                                ViewGroup group = findViewById(R.id.footer_btn_layout);
                                group.removeAllViews();
                                fabView = addFAB(group, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CheEventTracker.onEvent("CH168_APP_CY_CXLB_CYLB_CYXQY_ZJ");
                                        CarListForFootprintActivity.actionStart(V40CarDetailActivity.this, 1, psid, -1);
                                    }
                                });


                            }


                            // optJSONArray returns null when the key is missing, so both arrays
                            // are null-checked before their labels are joined.
                            JSONArray labelArray = jsonObject.optJSONArray("label");
                            JSONArray exportLabelArray = jsonObject.optJSONArray("exportLabel");

                            String topMedia = "";

                            if(jsonObject.has("topMedia")){
                                topMedia=jsonObject.optString("topMedia");
                            }


                            List<Map<String, String>> content = new ArrayList<Map<String, String>>();

                            if (!TextUtils.isEmpty(authTip)) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("tag", "authTip");
                                map.put("content", authTip);
                                content.add(map);
                            }
                            // Requires more than two characters, so empty or very short topMedia
                            // strings add no row.
                            if(!TextUtils.isEmpty(topMedia)&&topMedia.length()>2){
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("tag", "topMedia");
                                map.put("content", topMedia);
                                content.add(map);
                            }

                            // Set when the first group already contained a remarks row, so the
                            // extra label-only remarks row after that group is not added twice.
                            boolean isRemarks=false;

                            // Example: groups G0, G1, G2 give G0's rows, then a "sep" row titled
                            // G1 with G1's rows, then the same for G2. A group whose title matches
                            // the ad title below is instead a single "banner" row carrying its raw
                            // "l" JSON, and its items are skipped.
                            for (int i = 0; i < remarkLabel.length(); i++) {
                                if (i > 0) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("tag", "sep");
                                    map.put("content", remarkLabel.getJSONObject(i).optString("title"));
                                    if (remarkLabel.getJSONObject(i).optString("title").equals("详情页广告")) {
                                        // 广告分组只显示为 banner，不展开其子项
                                        map = new HashMap<String, String>();
                                        map.put("tag", "banner");
                                        map.put("bannerList", remarkLabel.getJSONObject(i).optString("l"));
                                        content.add(map);
                                        // continue skips this group's item loop, so the banner row
                                        // is the group's only entry.
                                        continue;
                                    } else {
                                        content.add(map);
                                    }

                                }
                                // Each item becomes one map whose "tag" starts as the item's "t"
                                // value. Branches below add the fields the adapter needs for that
                                // tag, and the map is appended after the branches.
                                for (int j = 0; j < remarkLabel.getJSONObject(i).getJSONArray("l").length(); j++) {
                                    JSONObject item2 = remarkLabel.getJSONObject(i).getJSONArray("l").getJSONObject(j);
                                    String tag = item2.optString("t");
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("tag", tag);
                                    if (tag.equals("model")) {//车型信息
                                        map.put("content", item2.optString("title"));

                                        map.put("price", item2.optString("price"));
                                        map.put("price2", item2.optString("price2"));
                                        map.put("pdate", item2.optString("pdate"));
                                        map.put("isBail", item2.optString("isBail"));
                                        map.put("isCod", item2.optString("isCod"));
                                        map.put("mid", item2.optString("mid"));
                                        map.put("mname", item2.optString("mname"));
                                        map.put("isShowMidParams", item2.optString("isShowMidParams"));

                                        // showHq and hqRouterUrl come from the top-level object,
                                        // not the item, but ride on the model row for the adapter.
                                        map.put("showHq", jsonObject.optString("showHq"));
                                        map.put("hqRouterUrl", jsonObject.optString("hqRouterUrl"));
                                        map.put("changeGuidePrice", item2.optString("changeGuidePrice"));
                                        map.put("is_export_car", item2.optString("is_export_car"));
                                        map.put("exportPrice", item2.optString("exportPrice"));
                                        map.put("exchange_price", item2.optString("exchange_price"));
                                    } else if (tag.equals("media")) {
                                        String mediaList = item2.optString("list");

                                        Gson gson = new Gson();
                                        mediaBeans = gson.fromJson(mediaList, new TypeToken<List<PublishCarMediaBean>>() {
                                        }.getType());


                                        map.put("title", item2.optString("name"));
                                        map.put("content", mediaList);


                                    } else if (tag.equals("user")) {//发布者
                                        // Overwrites the uid read from the user object, so every
                                        // later action targets the uid of the last "user" row.
                                        uid = item2.optString("uid");
                                        map.put("title", "发布者");
                                        map.put("content", item2.optString("name"));
                                        map.put("avatar", item2.optString("avatar"));
                                        map.put("type", item2.optString("type"));
                                        map.put("type2", item2.optString("type2"));
                                        map.put("shop", item2.optString("realshop"));
                                        map.put("license", item2.optString("license"));
                                        map.put("saleInfo", item2.optString("saleInfo"));
                                        map.put("friend", item2.optString("friend"));
                                        map.put("uid", item2.optString("uid"));
                                        map.put("isTryUser", item2.optString("isTryUser"));
                                        map.put("userVip", item2.optString("userVip"));
                                        map.put("isVisitCheck", isVisitCheck);
                                        map.put("isVisitCheckTipButton", isVisitCheckTipButton);
                                        map.put("isVisitCheckTip", isVisitCheckTip);
                                        map.put("showT", item2.optString("showT"));
                                        map.put("show4s", item2.optString("show4s"));
                                        map.put("showP", item2.optString("showP"));
                                        map.put("isBrandVip", item2.optString("isBrandVip"));
                                    } else if (tag.equals("logistics")) {
                                        // The map keys are spelled "orgin" and "orginCityId" while
                                        // the JSON keys use "origin"; the adapter reads the map
                                        // keys as written here.
                                        map.put("orgin", item2.optString("origin"));
                                        map.put("destination", item2.optString("destination"));
                                        map.put("orginCityId", item2.optString("originCityId"));
                                        map.put("destinationCityId", item2.optString("destinationCityId"));
                                        map.put("price", item2.optString("price"));
                                        map.put("count", item2.optString("count"));
                                        map.put("route", item2.optString("route"));
                                        // Setting the flag and the city ids here leads initView to
                                        // call getAddressJuLi after the adapter exists.
                                        isHaveLogistics = true;
                                        originCityId = item2.optString("originCityId");
                                        destinationCityId = item2.optString("destinationCityId");
                                    } else if (tag.equals("banner")) {
                                        // banner 项只带 tag
                                    } else if (tag.equals("aboutPerson") || tag.equals("aboutCompany")) {
                                        map.put("id", item2.optString("id"));
                                        map.put("content", item2.optString("title"));
                                        map.put("title2", item2.optString("title2"));
                                        map.put("price", item2.optString("price"));
                                        // price_show is read as an object only when its string
                                        // form is non-empty, splitting it into price1 and price2.
                                        if (!TextUtils.isEmpty(item2.optString("price_show"))) {
                                            map.put("price1", item2.optJSONObject("price_show").optString("price1"));
                                            map.put("price2", item2.optJSONObject("price_show").optString("price2"));
                                        }
                                        map.put("configure", item2.optString("configure"));
                                        map.put("infotype", item2.optString("infotype"));
                                        map.put("attachment", item2.optString("attachment"));
                                        map.put("mode", item2.optString("mode"));
                                        map.put("isCod", item2.optString("isCod"));
                                        map.put("isBail", item2.optString("isBail"));
                                        map.put("isTryUser", item2.optString("isTryUser"));
                                        map.put("trade", item2.optString("trade"));
                                        map.put("lowPriceIconMsg", item2.optString("lowPriceIconMsg"));
                                        map.put("recommend", item2.optString("recommend"));
                                        map.put("label", item2.optString("label"));
                                        map.put("video", item2.optString("video"));
                                        // The compensate field is copied only for related listings
                                        // whose infotype is 1.
                                        if (item2.optInt("infotype") == 1) {
                                            map.put("compensate", item2.optString("compensate"));
                                        }
                                        if (tag.equals("aboutPerson")) {
                                            map.put("type", item2.optString("type"));
                                            map.put("type2", item2.optString("type2"));
                                            map.put("name", item2.optString("name"));
                                            map.put("pdate", item2.optString("pdate"));
                                        }
                                        map.put("changeGuidePrice", item2.optString("changeGuidePrice"));
                                        map.put("verify_status", item2.optString("verify_status"));
                                        map.put("guideprice", item2.optString("guideprice"));

                                        // The related row is added here, and map is then replaced
                                        // with a "sep_1" divider that the add after the branches
                                        // appends. Two related items therefore give row, sep_1,
                                        // row, sep_1.
                                        content.add(map);
                                        map = new HashMap<String, String>();
                                        map.put("tag", "sep_1");
                                    } else if (tag.equals("ad")) {
                                        map.put("aid", item2.optString("aid"));
                                        map.put("imgsrc", item2.optString("imgsrc"));
                                        map.put("src", item2.optString("src"));
                                        map.put("type", item2.optString("type"));
                                        map.put("targetid", item2.optString("targetid"));
                                        map.put("router", item2.optString("router"));
                                        map.put("title", item2.optString("title"));
                                    } else {
                                        if (tag.equals("exportLabel")) {
                                            map.put("tag", "exportLabel");
                                            map.put("title", item2.optString("name"));
                                            map.put("content", "");
                                            // The export labels are joined into one string with
                                            // "," as separator; with no labels the row keeps an
                                            // empty content and no "labels" key.
                                            if (exportLabelArray != null && exportLabelArray.length() != 0) {
                                                List<String> list = new ArrayList<>();
                                                for (int labelIndex = 0; labelIndex < exportLabelArray.length(); labelIndex++) {
                                                    list.add(exportLabelArray.optString(labelIndex));
                                                }
                                                String labels = com.melrenia.wellevio.utils.TextUtils.changeListToString(list, ",");
                                                map.put("labels", labels);
                                            }
                                        }else {
                                            // An item whose name matches the remarks title becomes
                                            // a "remarks&label" row that carries both the remark
                                            // text and the joined label list. Setting isRemarks
                                            // stops the fallback row after the first group.
                                            if ("备注".equals(item2.optString("name"))) {
                                                map.put("tag", "remarks&label");
                                                map.put("title", item2.optString("name"));
                                                map.put("content", item2.optString("v"));
                                                if (labelArray != null && labelArray.length() != 0) {
                                                    List<String> list = new ArrayList<>();
                                                    for (int labelIndex = 0; labelIndex < labelArray.length(); labelIndex++) {
                                                        list.add(labelArray.optString(labelIndex));
                                                    }
                                                    String labels = com.melrenia.wellevio.utils.TextUtils.changeListToString(list, ",");
                                                    map.put("labels", labels);
                                                }
                                                isRemarks=true;
                                            } else {
                                                map.put("title", item2.optString("name"));
                                                map.put("content", item2.optString("v"));
                                            }
                                        }
                                    }
                                    content.add(map);
                                }
                                // After the first group, if no remarks row was seen but labels
                                // exist, a remarks row with empty content is added so the labels
                                // still appear under the first group.
                                if (i == 0&&!isRemarks) {
                                    if (labelArray != null && labelArray.length() != 0) {
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("tag", "remarks&label");
                                        map.put("title", "备注");
                                        map.put("content", "");
                                        List<String> list = new ArrayList<>();
                                        for (int labelIndex = 0; labelIndex < labelArray.length(); labelIndex++) {
                                            list.add(labelArray.optString(labelIndex));
                                        }
                                        String labels = com.melrenia.wellevio.utils.TextUtils.changeListToString(list, ",");
                                        map.put("labels", labels);
                                        content.add(map);
                                    }
                                }
                            }

                            // A "footer" row always closes the list, even when the groups are
                            // empty.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("tag", "footer");
                            content.add(map);
                            // A new adapter is created on each load. Its callback sets
                            // isShowLogistc when the adapter reports showing the logistics view,
                            // which the posted check below reads.
                            adapter = new V40CarDetailAdapter(V40CarDetailActivity.this, content, picList, new V40CarDetailAdapter.OnLogitcsViewListener() {
                                @Override
                                public void showView(View mView) {
                                    isShowLogistc = true;
                                }
                            });

                            list1.setAdapter(adapter);
                            list1.setOnItemClickListener(new List1OnItemClickListener());
                            // Posted to the list's queue so the hint decision runs after this
                            // callback returns, giving the adapter a chance to report the
                            // logistics view first.
                            list1.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The hint is hidden in three cases: the reply has no
                                    // logistics row, the adapter has already shown the logistics
                                    // view, or the device stored "1" earlier. Otherwise it is
                                    // shown with a click handler.
                                    if(!isHaveLogistics){
                                        RlShowLogistc.setVisibility(View.GONE);
                                        return;
                                    }else {

                                        if(isShowLogistc){
                                            RlShowLogistc.setVisibility(View.GONE);
                                            return;
                                        }

                                        String isShow = SharedPreferenceUtils.getValue(V40CarDetailActivity.this, "ch168_logistc_show", "isShow", "0");

                                        if("1".equals(isShow)){
                                            RlShowLogistc.setVisibility(View.GONE);
                                            return;
                                        }

                                        RlShowLogistc.setVisibility(View.VISIBLE);
                                        RlShowLogistc.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                CheEventTracker.onEvent("CH168_CYXQ_XHCKWL_C");

                                                // After jumping the list, the hint hides itself and
                                                // stores "1", the same flag the scroll listener
                                                // writes.
                                                list1.setSelection(4);
                                                RlShowLogistc.setVisibility(View.GONE);
                                                SharedPreferenceUtils.saveValue(V40CarDetailActivity.this, "ch168_logistc_show", "isShow", "1");
                                            }
                                        });
                                    }

                                }
                            });


                            if (isHaveLogistics) {
                                getAddressJuLi(originCityId, destinationCityId);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void hitLoading() {
                    // Also stops the pull-to-refresh spinner, since refreshes reuse this same
                    // request.
                    hideLoadingDialog();
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Throwable error, int statusCode, String errMsg) {
                    hideLoadingDialog();
                    swipeLayout.setRefreshing(false);
                    showToast("网络连接失败");
                }
            });
        } else {
            hideLoadingDialog();
            swipeLayout.setRefreshing(false);
        }
    }


    /**
     * Called with a view whose tag is a row map holding "mid". Export listings open the export
     * series config page in the html container with the path URL-encoded as one query value.
     * Others log an event and open the parameter configuration route for that model id.
     */
    public void toCarBase(View view) {
        Map<String, String> item = (Map<String, String>) view.getTag();

        if (is_export_car.equals("1")) {

            String url="/exportzone/series/seriesConfig?nav=0&mid="+item.get("mid");
            Router.start(this, "mcgj://open/htmlcontainer?url="+EncodeUtils.urlEncode(url));

        } else {

            CheEventTracker.onEvent("CH168_APP_CY_CYLB_CYXQ_CXCS");
            Router.start(this, "mcgj://open/mcgjParameterConfiguration?model_ids=" + item.get("mid"));
        }
    }

    /**
     * Type "0" follows favuid right away. Any other type first asks for confirmation and then
     * sends type "1". Both paths reload the listing on success so the publisher row shows the new
     * follow state.
     */
    public void toFollow(String type, final String favuid) {
        if (type.equals("0")) {
            showProgressLoading("正在提交...");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("c", "user");
            params.put("m", "userFriend");
            params.put("type", "0");
            params.put("uid", favuid);
            com.melrenia.wellevio.utils.NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void hitLoading() {
                    disProgressLoading();
                }

                @Override
                public void onFailure(Throwable error, int statusCode, String errMsg) {
                    disProgressLoading();
                    showToast("网络连接失败");
                }

                public void success(String ret) {
                    initView();
                }

            });
        } else {

            XpopupUtils.showCommentDialog(V40CarDetailActivity.this, "提示", "是否要取消关注",
                    "确定", "取消", new LBQCommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Cancelling the confirmation sends nothing and shows no progress
                            // dialog.
                            if (!confirm) return;
                            showProgressLoading("正在提交...");
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("c", "user");
                            params.put("m", "userFriend");
                            params.put("type", "1");
                            params.put("uid", favuid);
                            com.melrenia.wellevio.utils.NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40CarDetailActivity.this) {
                                @Override
                                public void hitLoading() {
                                    disProgressLoading();
                                }

                                @Override
                                public void onFailure(Throwable error, int statusCode, String errMsg) {
                                    disProgressLoading();
                                    showToast("网络连接失败");
                                }

                                public void success(String ret) {
                                    initView();
                                }

                            });
                        }
                    });


        }

    }

    /**
     * Marks a phone lookup as the last action, so a 1001 activity result retries this method. It
     * then posts clickTel for this listing and publisher with telKey, and on success lists the
     * contacts in a bottom popup. getString throws on any missing contact field, which skips the
     * popup.
     */
    public void telSelect() {
        type = 1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "user");
        params.put("m", "clickTel");
        params.put("type", "1");
        params.put("targetid", carID);
        params.put("targetuid", uid);
        params.put("key", telKey);
        com.melrenia.wellevio.utils.NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            public void success(String ret) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(ret);
                    JSONObject l = jsonObject.getJSONObject("l");
                    final String actionTelId = l.getString("actionTelId");
                    JSONArray tels = l.getJSONArray("l");
                    telList = new ArrayList<Map<String, String>>();
                    // Sized to the contact count, so an empty contact list still yields a
                    // zero-length array and an empty popup.
                    tel_arr = new String[tels.length()];
                    for (int i = 0; i < tels.length(); i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("name", tels.getJSONObject(i).getString("name"));
                        map.put("phone", tels.getJSONObject(i).getString("phone"));
                        map.put("id", tels.getJSONObject(i).getString("id"));
                        telList.add(map);
                        tel_arr[i] = telList.get(i).get("name");
                    }
                    if (tel_arr != null) {
                        Map<String, String> pointDataMap = null;
                        // If pointData is not a JSON object of strings, the exception is swallowed
                        // and the event is logged without extra parameters.
                        try {
                            Gson gson = new Gson();
                            pointDataMap = gson.fromJson(pointData, new TypeToken<Map<String, String>>() {
                            }.getType());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // fromType picks between two event ids, and the parsed pointData map is
                        // attached only when parsing produced one.
                        if (fromType == 0) {
                            if (pointDataMap == null) {
                                CheEventTracker.onEvent("CH168_CY_FTGCY_CYXQ_DHZX_C");
                            } else {
                                CheEventTracker.onEvent("CH168_CY_FTGCY_CYXQ_DHZX_C", pointDataMap);
                            }
                        }else if(fromType==1){
                            if (pointDataMap == null) {
                                CheEventTracker.onEvent("CH168_CY_TGCY_CYXQ_DHZX_C");
                            } else {
                                CheEventTracker.onEvent("CH168_CY_TGCY_CYXQ_DHZX_C", pointDataMap);
                            }
                        }


                        // The selected position indexes telList. The chosen contact's click is
                        // reported with the actionTelId from this reply, and then the call is
                        // started.
                        BottomPhotoView bottomPhotoView = new BottomPhotoView(V40CarDetailActivity.this, telList).setOnSelectListener(new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (telList.size() > 0) {
                                    tel_selected = telList.get(position).get("phone");
                                    toTelTongji(telList.get(position).get("id"), actionTelId);
                                    telDo();
                                }
                            }
                        });

                        new XPopup.Builder(V40CarDetailActivity.this)
                                .setPopupCallback(new SimpleCallback() {
                                    @Override
                                    public void onCreated() {

                                    }

                                })
                                .hasShadowBg(true)
                                .autoDismiss(true)
                                .enableDrag(true)
                                .moveUpToKeyboard(false) //如果不加这个，评论弹窗会移动到软键盘上面
                                .dismissOnBackPressed(true)
                                .asCustom(bottomPhotoView)
                                .show();
                    }

                } catch (Exception e2) {
                    e2.printStackTrace();
                }


            }

            ;

            @Override
            public void hitLoading() {
            }

            ;

            @Override
            public void onFailure(Throwable error, int statusCode, String errMsg) {
                // Shows its own toast and then still runs the base failure handling.
                showToast("网络连接失败");
                super.onFailure(error, statusCode, errMsg);
            }

            ;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showFeedBackAlert();
    }

    /**
     * Opens the feedback alert route once per qualifying call. isComment is cleared first so later
     * resumes do not open it again, and the route's result is ignored.
     */
    public void showFeedBackAlert() {

        if (isComment) {
            isComment = false;

            Map<String, Object> params1 = new HashMap<>();
            params1.put("infoId", carID);
            params1.put("res_type", "1");
            params1.put("target_uid", uid);
            params1.put("avatar", avatar);
            params1.put("name", title);
            Router.parse(RouteIntent.createWithParams("ch168OpenPage", "showFeedBackAlert", params1)).call(this, new Callback() {

                @Override
                public void onResult(Map<String, Object> map) {

                }
            });

        }
    }

    /**
     * Reports which contact was dialed, tied to the lookup's actionTelId. All callbacks are empty,
     * so failures are silent and no loading UI is involved. The parameter key "contantId" is
     * spelled as the request expects.
     */
    private void toTelTongji(String contactId, String actionTelId) {
        //联系电话统计
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "user");
        params.put("m", "clickTelExt");
        params.put("contantId", contactId);
        params.put("actionTelId", actionTelId);
        com.melrenia.wellevio.utils.NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {

            }

            @Override
            public void onFailure(Throwable error, int statusCode, String errMsg) {

            }

            @Override
            public void success(String ret) {
            }
        });
    }

    /**
     * isCalling is set before dialing so the listener's off-hook event that follows starts the
     * feedback timer.
     */
    private void telDo() {
        isCalling = true;
        PermissionCheckUtil.checkSystemCallPhoneAndStart(this, tel_selected);
    }


    // 发消息
    public void toUser() {
        // A null uid does nothing. A uid equal to the signed-in user's shows a dialog instead of
        // opening a chat with oneself.
        if (uid == null) {
            return;
        }
        if (uid.equals(global.getUid())) {
            showDialog("自己不能跟自己聊天");
            return;
        }

        Intent intent = new Intent(V40CarDetailActivity.this, V40MessageChattingActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("carID", carID);
        intent.putExtra("type", "2");
        startActivity(intent);
    }

    /**
     * Expects a non-null uid, which callers ensure through checkUid. resale_type is 1 only when
     * the preference file named after the current user's uid stores "1" under isResale, and 0
     * otherwise. Nothing starts while tradeSettleTypes is null.
     */
    public void toPenny() {
        if (uid.equals(global.getUid())) {
            showDialog("自己不能与自己交易");
            return;
        }
        if (tradeSettleTypes != null) {
            int resale_type = "1".equals(SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale")) ? 1 : 0;
            DealSdkActivityService.getInstance().startCarDealActivity(this, resale_type, carID, tradeSettleTypes);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回的订单id，跳转至订单详情
        if (resultCode == RESULT_OK && requestCode == 2) {
            // requestCode 2 with RESULT_OK expects extras holding "oid" and opens that buy order's
            // detail screen.
            DealSdkActivityService.getInstance().startMyBuyOrderDetail(this, data.getExtras().getString("oid"), 999);
        }
        // For request 1001 the action recorded in type is rerun: 2 reloads and 1 repeats the phone
        // lookup, while 0 does nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (type == 2) {
                initView();
            } else if (type == 1) {
                telSelect();
            }
        }
    }

    /**
     * Opens the cash-on-delivery explanation page in the app's web screen.
     */
    public void toDaoFu() {
        Intent intent = new Intent(this, V40WebActivity.class);
        intent.putExtra("title", "货到付款说明");
        intent.putExtra("url", "https://www.autotrade.example/m/v30html/cod_info.html");
        startActivity(intent);
    }

    /**
     * Opens the deposit explanation page in the app's web screen.
     */
    public void toBaoZhengJin() {
        Intent intent = new Intent(this, V40WebActivity.class);
        intent.putExtra("title", "保证金说明");
        intent.putExtra("url", "http://api.autotrade.example/vstatic/html/ensure_info.html");
        startActivity(intent);
    }

    private ImageView iconSX;

    /**
     * Marks the action as type 0 and posts infoFavorites for this listing. On success it toasts
     * and reloads, which reads the new fav value and swaps the footer icon.
     */
    public void shouCang() {
        type = 0;
        showProgressLoading("正在收藏...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "info");
        params.put("m", "infoFavorites");
        params.put("infoId", carID);
        com.melrenia.wellevio.utils.NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String errMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            public void success(String response) {
                showToast("收藏成功");
                initView();
            }
        });
    }

    /**
     * Marks the action as type 0 and posts myFavoritesDel for this listing; the reload on success
     * resets fav and the icon.
     */
    public void quXiaoShouCang() {
        type = 0;
        showProgressLoading("正在取消收藏...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "myFavoritesDel");
        params.put("infoId", carID);
        com.melrenia.wellevio.utils.NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String errMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            public void success(String response) {
                showToast("已取消收藏");
                initView();
            }
        });
    }


    /**
     * 活动分享相关
     */
    private WXMediaMessage wxmsg;

    /**
     * Builds a mini-program message from the share fields and a thumbnail, then sends it to a chat
     * session on a new thread. The message is built before the install and version checks, so a
     * failed check only leaves wxmsg set without sending anything.
     */
    private void toWxXcx(Bitmap bmp, Map<String, String> xcxContent) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = xcxContent.get("webpageUrl"); // 兼容低版本的网页链接
        miniProgramObj.userName = xcxContent.get("userName");     // 小程序原始id
        miniProgramObj.path = xcxContent.get("path");            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        msg.title = xcxContent.get("title");                    // 小程序消息title
        msg.description = xcxContent.get("description");               // 小程序消息desc

        // The thumbnail starts at 500x500. If its encoded bytes exceed 128 * 1024 = 131072, for
        // example 150000 bytes, it is rescaled to 200x200 from the original bitmap and encoded
        // again.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 500, 500, true);
        if (Util.bmpToByteArray(thumbBmp, false).length > 128 * 1024) {
            thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        } else {
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片，小于128k
        }
        this.wxmsg = msg;

        if (!api.isWXAppInstalled()) {
            ToastUtil.show(this, "该功能需要安装微信");
            return;
        }
        // A supported-API level of 0 is treated as an app version that cannot send this kind of
        // message.
        if (api.getWXAppSupportAPI() == 0) {
            ToastUtil.show(this, "您的微信版本不支持该功能，请升级微信。");
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message = wxmsg;
                api.sendReq(req);

            }
        });
        thread.start();

    }

    /**
     * Makes a per-request transaction id by appending the current milliseconds to the prefix. For
     * example, "webpage" at 12345 ms gives "webpage12345", and a null prefix gives just the
     * milliseconds.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    public void report() {
        Intent intent = new Intent(this, V40CarDetailReportActivity.class);
        intent.putExtra("infoId", carID);
        startActivityForResult(intent, RESULT_REPORT);
    }

    /**
     * Non-cancelable dialog showing forbid_msg. Confirm opens the auth screen and cancel does not,
     * but both finish this activity, so a forbidden listing cannot stay open.
     */
    private void toRenZheng() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(forbid_msg);
        builder.setCancelable(false);
        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent(V40CarDetailActivity.this, AuthForCHActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Marks the action as type 0 and posts GetShareData. It then renders a share card from the
     * reply and passes the bitmap with the share fields to toWxXcx. getJSONObject and getString
     * throw on missing keys, and the catch then skips sharing.
     */
    private void getShareData() {
        type = 0;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "user");
        params.put("m", "GetShareData");
        params.put("type", "1");
        params.put("infoId", carID);
        com.melrenia.wellevio.utils.NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String ret) {
                JSONObject result;
                try {
                    result = new JSONObject(ret);
                    JSONObject l = result.getJSONObject("l");
                    JSONArray pages = l.getJSONArray("l");
                    List<Map<String, String>> list = new ArrayList<>();
                    String modelTitle = "";
                    String modelPrice = "";
                    String modelPrice2 = "";
                    String ckIcon = "";
                    // Only "model" items (title, prices, icon text) and "common" items (name/value
                    // lines) are used; items with other tags are read but not kept.
                    for (int i = 0; i < pages.length(); i++) {
                        for (int j = 0; j < pages.getJSONObject(i).getJSONArray("l").length(); j++) {
                            JSONObject item = pages.getJSONObject(i).getJSONArray("l").getJSONObject(j);
                            String tag = item.getString("t");
                            Map<String, String> map = new HashMap<>();
                            map.put("tag", tag);
                            if (tag.equals("model")) {
                                modelTitle = item.optString("title");
                                modelPrice = item.optString("price");
                                modelPrice2 = item.optString("price2");
                                ckIcon = item.optString("ckIcon");
                            } else if (tag.equals("common")) {
                                map.put("title", item.getString("name"));
                                map.put("content", item.getString("v"));
                                list.add(map);
                            }
                        }
                    }

                    JSONObject share = l.getJSONObject("share");

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("webpageUrl", share.optString("webpageUrl"));
                    map.put("userName", share.optString("userName"));
                    map.put("path", share.optString("path"));
                    map.put("title", share.optString("title"));
                    map.put("description", share.optString("description"));

                    View viewShow = getLayoutInflater().inflate(R.layout.car_detail_share_friendimg, null);

                    TextView titleView = (TextView) viewShow.findViewById(R.id.itemTitle);
                    titleView.setText(modelTitle);
                    TextView priceView = (TextView) viewShow.findViewById(R.id.itemPrice);
                    priceView.setText(modelPrice);
                    TextView configPriceView = (TextView) viewShow.findViewById(R.id.itemConfigPrice);
                    configPriceView.setText(modelPrice2);
                    QMUIRoundButton tvckIcon = (QMUIRoundButton) viewShow.findViewById(R.id.tvckIcon);
                    if (!TextUtils.isEmpty(ckIcon)) {
                        tvckIcon.setText(ckIcon);
                        tvckIcon.setVisibility(View.VISIBLE);
                    } else {
                        tvckIcon.setVisibility(View.GONE);
                    }
                    TextView textView1 = (TextView) viewShow.findViewById(R.id.itemTitle1);
                    TextView textView2 = (TextView) viewShow.findViewById(R.id.itemTitle2);
                    TextView textView3 = (TextView) viewShow.findViewById(R.id.itemTitle3);


                    // Up to three common lines fill the card. With five items, lines one and two
                    // show items one and two, line three shows item three followed by "...", and
                    // items four and five are dropped.
                    for (int k = 0; k < list.size(); k++) {
                        if (k == 0) {
                            textView1.setText(list.get(k).get("title") + "：" + list.get(k).get("content"));
                        } else if (k == 1) {
                            textView2.setText(list.get(k).get("title") + "：" + list.get(k).get("content"));
                        } else if (k == 2) {
                            if (list.size() > 3) {
                                textView3.setText(list.get(k).get("title") + "：" + list.get(k).get("content") + "...");
                            } else {
                                textView3.setText(list.get(k).get("title") + "：" + list.get(k).get("content"));
                            }
                        }

                    }

                    RelativeLayout layout_image = (RelativeLayout) viewShow.findViewById(R.id.layout_image);
                    // The inflated card has no parent, so it is given a 200dp by 200dp size here
                    // before being drawn into a bitmap.
                    ImageUtils.layoutView(layout_image, ViewUtils.dip2px(V40CarDetailActivity.this, 200), ViewUtils.dip2px(V40CarDetailActivity.this, 200));
                    Bitmap bmp = ImageUtils.viewToBitmap(layout_image);

                    toWxXcx(bmp, map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String errMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Current feedback countdown. It is replaced on each off-hook event, cancelled on idle, and
     * cancelled and cleared in onDestroy.
     */
    private TimeCount time;

    /**
     * Counts down the total time given to the constructor; only onFinish matters, and it marks the
     * call as long enough for the feedback alert.
     */
    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔 
        }

        @Override
        public void onFinish() {//计时完毕时触发 
            isComment = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Kept so onDestroy can stop call-state updates on versions below Android 12.
     */
    MyPhoneStateListener stateListener;
    /**
     * Kept so unregisterTelephony can remove the Android 12+ callback.
     */
    MyClassStateLintener stateListenerAndroid31;

    /**
     * Stops the countdown and removes whichever call-state listener this version registered, so no
     * callbacks reach the finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            time.cancel();
            time = null;
        }
        if (stateListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(stateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            unregisterTelephony();
        }
    }

    /**
     * Removes the Android 12+ callback only if one was registered, which depends on the permission
     * having been granted.
     */
    public void unregisterTelephony() {
        if (stateListenerAndroid31 != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            tm.unregisterTelephonyCallback(stateListenerAndroid31);
        }
    }

    //Android 12 以下版本
    class MyPhoneStateListener extends PhoneStateListener {
        /**
         * Off-hook after telDo starts a 4000 ms timer; idle cancels it and clears isCalling. A
         * 10-second call lets the timer finish at 4 s and set isComment. A 2-second call is
         * cancelled first, so no alert follows.
         */
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            try {
                switch (state) {
                    //电话等待接听
                    case TelephonyManager.CALL_STATE_RINGING:
                        break;
                    //电话接听
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (isCalling) {
                            isComment = false;
                            time = new TimeCount(4000, 1000);//构造CountDownTimer对象 
                            time.start();//开始计时 
                        }
                        break;
                    //电话挂机
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (isCalling) {
                            // time can be null when an idle event arrives while isCalling is set
                            // but before any off-hook event; the exception from cancel is
                            // swallowed and isCalling is still cleared.
                            try {
                                time.cancel();
                            } catch (Exception e) {

                            }
                            isCalling = false;
                        }
                        break;
                }
            } catch (Exception e) {

            }

        }

    }

    //Android 12 及以上版本
    @RequiresApi(api = Build.VERSION_CODES.S)
    private class MyClassStateLintener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int i) {
            switch (i) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtil.v("CallState", "通话状态");
                    if (isCalling) {
                        isComment = false;
                        time = new TimeCount(4000, 1000);//构造CountDownTimer对象
                        time.start();//开始计时
                    }
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtil.v("CallState", "空闲状态");
                    if (isCalling) {
                        try {
                            time.cancel();
                        } catch (Exception e) {

                        }
                        isCalling = false;
                    }
                    break;
            }
        }
    }

    private boolean isShowLogistc;
    private TextView tvHint;
    private RelativeLayout rlHint;
    PopupWindow popupWindow;
    private boolean isHaveLogistics = false;
    private ArrayList<String> picList = new ArrayList<>();
    private ArrayList<String> picList_b = new ArrayList<>();
    /**
     * Replaced by each "media" row parse; the item click handler opens the media page only when
     * this list is non-empty.
     */
    private ArrayList<PublishCarMediaBean> mediaBeans = new ArrayList<>();


    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Dispatches on the clicked row's tag map. The publisher row opens the user page for the
         * uid field, a media row opens the media page at position 0, an ad row goes to openAD, and
         * a related listing opens a new instance of this activity with reffer 1. Other tags do
         * nothing.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                long l) {
            Map<String, String> item = (Map<String, String>) view.getTag();

            if (item.get("tag").equals("user")) {
                if (uid != null) {
                    CheEventTracker.onEvent("CH168_APP_PP_CX_CH_CYXQY_MJZY");
                    Intent intent = new Intent(V40CarDetailActivity.this, V40UserDetailActivity.class);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }
            } else if (item.get("tag").equals("media") &&mediaBeans.size()>0){
                Router.start(V40CarDetailActivity.this, "wellevio://openCarInfoDetail/ch168OpenPage?infoId=" + carID + "&position=0");
            } else if (item.get("tag").equals("ad")) {
                openAD(item, "0");
            } else if (item.get("tag").equals("aboutPerson") || item.get("tag").equals("aboutCompany")) {

                CheEventTracker.onEvent("CH168_APP_CYXQY_XGCY");

                Intent intent = new Intent(V40CarDetailActivity.this, V40CarDetailActivity.class);
                intent.putExtra("carID", item.get("id"));
                intent.putExtra("reffer", 1);
                startActivity(intent);
            }
        }
    }

}
