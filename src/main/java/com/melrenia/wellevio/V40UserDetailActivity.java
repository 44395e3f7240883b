/*
 * Shows another user's profile page: a header built from the user's info, followed by a paged list
 * of that user's car listings, news and profile rows, with follow, chat, call, trade and unblock
 * actions. The activity reads the target uid from its extras, and initView posts "userIndex" to
 * load page one. That response fills userInfo, the block state and the first dataList, then builds
 * V40UserDetailAdapter. loadMore posts "getUserCar" to append later pages, using the page number
 * the server returned. Shared flags coordinate the requests: isLoading lets only one list request
 * run at a time, init decides whether a response rebuilds the adapter or only notifies it, and
 * type records which request kind ran last so onActivityResult can repeat it.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.mcgj.android.sdk.htmlcontainer.view.LBQCommonDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.adapter.V40UserDetailAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.bean.CarListBean;
import com.melrenia.wellevio.bean.UserDetailBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.XpopupUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40UserDetailActivity extends V40ObvaVo168Activity {
    private final static String TAG = "V40UserDetailActivity";

    /**
     * Id of the profile owner, taken from the launching intent; every request sends it, and the
     * self-action guards compare it with the logged-in uid.
     */
    private String uid;
    private String uname;
    /**
     * Optional; it is added to the list requests only when non-empty.
     */
    private String infoId;
    private ListView list1;
    private BaseRefreshLayout swipeLayout;
    private ProgressBar progressBar1;
    private QMUIRoundButton rlSms;
    private RelativeLayout llFollow;
    private ImageView ivFollow;
    private RelativeLayout llJiaoyi;
    /**
     * Built afresh by each successful initView and handed to the trade screen; toPenny does
     * nothing while it is still null.
     */
    private List<Map<String, String>> tradeSettleTypes;
    private View loadMoreView;
    private View memberIcon;

    private V40UserDetailAdapter adapter;
    private TextView loadTextView;
    private TextView titleTextView1;

    private Button leftButton1;
    /**
     * Block text and state from the last "userIndex" response; states 1 and 2 both hide the right
     * header layout and the bottom action bar.
     */
    private String blackMsg = "";


    private int isBlack=0;

    public String pbname = "";
    /**
     * Brand and series filters set from the filter screen's result and sent with every list
     * request; empty until a filter is chosen.
     */
    private String pbid = "";
    private String psid = "";
    public String psName = "";
    public int level;
    public int friend;
    /**
     * Starts as "1" and is overwritten by each "userIndex" response before it is read.
     */
    private String forbid = "1";
    private String forbid_msg = "";
    /**
     * Key from the last "userIndex" response; telSelect sends it back, so calling works only after
     * one successful load.
     */
    private String telKey = "";
    /**
     * Kind of the last request: 2 for list loads, 1 for the phone lookup, 0 for follow changes;
     * onActivityResult reads it for request code 1001.
     */
    private int type = 0;
    /**
     * Page sent with the next list request; each response replaces it with the server's "page"
     * value, and every reload resets it to 1.
     */
    private int page = 1;
    private String showInfo;
    /**
     * While true, the next list response replaces the adapter and footer instead of only notifying
     * the adapter; the first response that gets as far as the adapter step sets it back to false.
     */
    private boolean init = true;
    private String[] tel_arr;
    /**
     * Enables the footer and scroll-to-bottom paging; set only when the server returns a page
     * above 1.
     */
    private Boolean pageAble = false;
    /**
     * Guards initView and loadMore so that at most one list request is in flight; the callbacks
     * clear it in hitLoading and onFailure.
     */
    private Boolean isLoading = false;
    private String tel_selected;
    private Map<String, String> userInfo = new HashMap<>();
    /**
     * Image URLs from the info "shop" array, consumed by clickAvatar.
     */
    private ArrayList<String> picList = new ArrayList<>();
    private List<UserDetailBean> dataList;
    private List<Map<String, String>> telList;
    /**
     * Index just past the last visible row, recomputed on every scroll event and compared in
     * onScrollStateChanged.
     */
    private int lastItem = 0;
    /**
     * When non-empty, the trade button shows this message with a link to authentication instead of
     * opening the trade screen.
     */
    private String authMsg = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, and the extras are read before
        // initView because the request sends uid and infoId.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_user_detail);

        // Without an intent or extras, uid and infoId stay null and are sent that way.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                this.uid = getIntent().getExtras().getString("uid");
                this.infoId = getIntent().getExtras().getString("infoId");
            }
        }
        titleTextView1 = findViewById(R.id.title);

        showBackButton();

        leftButton1 = (Button) findViewById(R.id.leftButton);

        // The title bar's back button simply closes the page.
        leftButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        ImageView rightImg = findViewById(R.id.rightImg);

        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageDrawable(getResources().getDrawable(R.drawable.person_center_info_black_icon));
        // The right icon and the right text both open the basic-info screen for this uid.
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toBase();
            }
        });

        TextView tv = findViewById(R.id.rightText);
        tv.setVisibility(View.VISIBLE);
        tv.setText("资料");

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toBase();
            }
        });

        // initViews wires the list and footer and shows the loading dialog, so it must run before
        // initView, whose callbacks use list1, swipeLayout and the footer views.
        initViews();

        fullScreen(this);
        initView();
    }

    private void initViews() {
        memberIcon = findViewById(R.id.member_icon);

        // Fixes the header at a 75:36 width-to-height ratio; for a 1080 px wide screen the height
        // is 1080*36/75 = 518 px after integer division.
        memberIcon.getLayoutParams().height = SysUtils.getScreenWidth(this) * 36 / 75;

        //设置状态栏高度margin
        int stateBarHeight = SysUtils.getStateBarHeight(this);
        // fullScreen lets content draw under the status bar, so the title bar is pushed down by
        // the status bar height to stay below it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.layout_title).getLayoutParams();
        layoutParams.setMargins(0, stateBarHeight, 0, 0);

        // Hidden again by the initView callbacks, whether the load succeeds or fails.
        showLoadingDialog();
        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page and init makes the next load rebuild the adapter from page 1. A
                // refresh while a page load runs is dropped, so that load keeps its page.
                if (isLoading) {
                    swipeLayout.setRefreshing(false);
                    return;
                }
                page = 1;
                init = true;
                swipeLayout.setRefreshing(true);
                initView();
            }
        });
        list1 = (ListView) findViewById(R.id.list1);
        // Implements scroll paging and the title fade: onScroll records the last visible index,
        // and onScrollStateChanged loads the next page once scrolling stops at the bottom.
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (adapter == null) return;
                // The count check is against the adapter count plus one because the footer row
                // sits after the adapter's rows; the load starts only once scrolling has come to
                // rest there and paging is enabled.
                if ((lastItem == adapter.getCount() + 1) && (scrollState == SCROLL_STATE_IDLE)) {
                    if (pageAble) {
                        loadTextView.setText("加载中...");
                        progressBar1.setVisibility(View.VISIBLE);
                        loadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // When the top row is visible, the title fades in as the list scrolls: at 120 px
                // getScrollY gives 120/300 = 0.4 alpha; further down the list, it is fully opaque.
                lastItem = firstVisibleItem + visibleItemCount;
                if (firstVisibleItem == 0) {
                    //头部划出的比例 滑倒300的时候 完全显示出来
                    float rate = (float) getScrollY() / (float) 300;
                    titleTextView1.setAlpha(rate);
                } else {
                    titleTextView1.setAlpha(1.0f);
                }
            }
        });
        // The list draws no dividers; separator rows come from the data as "sep_car" beans.
        list1.setDividerHeight(0);

        // Footer view with a status text and spinner, reused for every page; it is attached when
        // the adapter is built and removed when no more pages exist.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar1 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        // Tapping the footer starts the same next-page load as scrolling to the bottom, but only
        // while paging is enabled.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar1.setVisibility(View.VISIBLE);
                    loadMore();
                }
            }
        });

        rlSms = findViewById(R.id.toSms_tv);
        // Chat first goes through the auth router with scene 5 and this uid as target; toSms runs
        // only when the returned authType is the string "10000".
        findViewById(R.id.toSms_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("scene", 5);
                params.put("targetId", uid);
                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(V40UserDetailActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        if (result.get("authType").equals("10000")) {
                            toSms();
                        }
                    }
                });
            }
        });
        // Calling uses the same auth gate as chat, then fetches the phone list through telSelect.
        findViewById(R.id.toPhone_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("scene", 5);
                params.put("targetId", uid);
                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(V40UserDetailActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        if (result.get("authType").equals("10000")) {
                            telSelect();
                        }
                    }
                });
            }
        });

        llFollow = findViewById(R.id.ll_follow);
        ivFollow = findViewById(R.id.iv_follow);
        llJiaoyi = findViewById(R.id.ll_jiaoyi);

        // Follow or unfollow, depending on the current friend flag.
        llFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_CSZY_DBGZ_C");
                addFriend();
            }
        });
        // Trade needs a non-empty uid and passes the auth router with scene 10 and an empty target
        // before anything else happens.
        llJiaoyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_CSZY_FQJY_C");
                if (checkUid()) {
                    return;
                }
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("scene", 10);
                params.put("targetId", "");
                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert",params)).call(V40UserDetailActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        if (result.get("authType").equals("10000")) {
                            // A non-empty authMsg from the last load takes priority: a dialog
                            // offers the authentication screen, and the trade screen is not
                            // opened.
                            if (!TextUtils.isEmpty(authMsg)){
                                new CommonDialog(V40UserDetailActivity.this, R.style.dialog, authMsg,
                                        new CommonDialog.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, boolean confirm) {
                                                if (confirm) {
                                                    dialog.dismiss();

                                                    Intent intent = new Intent(V40UserDetailActivity.this, AuthForCHActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        }).setTitle("提示").setPositiveButton("去认证").show();
                            }else {
                                toPenny();
                            }
                        }
                    }
                });

            }
        });

        // The unblock button inside del_black_layout, which initView makes visible only for block
        // state 1.
        findViewById(R.id.delBlack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_GRZY_JCHMD_C");
                userDelBlack();
            }
        });
    }

    public void toPenny() {
        // Trading with oneself is refused with a dialog before any other check.
        if (uid.equals(global.getUid())){
            showDialog("自己不能与自己交易");
            return;
        }
        // tradeSettleTypes stays null until a "userIndex" response gets as far as the trade types,
        // so a tap before that does nothing.
        if(tradeSettleTypes!=null){
            // Resale mode is read from a per-user preferences file named "RESALE_FILE" plus the
            // logged-in uid, key "isResale"; the value "1" passes 1, and anything else passes 0.
            DealSdkActivityService.getInstance().startCarUserActivity(this, "1".equals(SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))?1:0, uid, tradeSettleTypes);

        }
    }

    /**
     * True when there is no target uid; the trade click then stops.
     */
    private boolean checkUid() {
        return TextUtils.isEmpty(uid);
    }

    /**
     * 获取到ListView竖直滚动距离
     */
    public int getScrollY() {
        View c = list1.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = list1.getFirstVisiblePosition();
        int top = c.getTop();
        // Pixel offset of the top of the list, assuming rows share the first row's height; for
        // example, first position 0 with its top at -120 gives 120, and position 2 with 200 px
        // rows and top -50 gives 450.
        return -top + firstVisiblePosition * c.getHeight();
    }

    private void initView() {
        // A load already in flight makes this call a no-op, so refresh, follow and filter reloads
        // are dropped while a page request runs.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Marks a list load for onActivityResult's request code 1001 branch.
        type = 2;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "user");
        map.put("m", "userIndex");
        map.put("uid", uid);
        map.put("pbid", pbid);
        map.put("psid", psid);
        // Normally 1 here, because every caller resets page before calling.
        map.put("page", page);
        if (!TextUtils.isEmpty(infoId)) {
            map.put("infoId", infoId);
        }
        // The callback's hitLoading and onFailure both clear isLoading, the dialog and the refresh
        // spinner; success parses the response.
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
                isLoading = false;
                hideLoadingDialog();

                list1.setVisibility(View.VISIBLE);

                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                isLoading = false;
                hideLoadingDialog();

                list1.setVisibility(View.VISIBLE);

                swipeLayout.setRefreshing(false);
                super.onFailure(error, errorNo, strMsg);
            }

            @Override
            public void success(String r) {
                try {
                    JSONObject rr = new JSONObject(r);
                    // The payload is a JSON string under the top-level key "l", parsed again as an
                    // object; the item groups sit under that object's own "l".
                    JSONObject jService = new JSONObject(rr.optString("l"));

                    forbid = jService.getString("forbid");
                    forbid_msg = jService.getString("forbid_msg");

                    // A "forbid" of "1" shows the authentication prompt and skips the rest of the
                    // parsing, so the list and header are not updated.
                    if (forbid.equals("1")) {
                        toRenZheng();
                        return;
                    }

                    // getString and getInt throw JSONException for missing keys; the catch at the
                    // end then skips every step after the failing one, while the optString fields
                    // fall back to empty values.
                    telKey = jService.getString("telKey");
                    JSONObject info = jService.getJSONObject("info");

                    authMsg = jService.optString("authMsg");

                    // Each entry keeps only the keys "t", "v" and "tip", as strings; an empty
                    // array leaves an empty list, which still lets toPenny proceed.
                    tradeSettleTypes = new ArrayList<>();
                    JSONArray tradeSettleType = jService.getJSONArray("tradeSettleType");
                    if (tradeSettleType != null && tradeSettleType.length() > 0) {
                        for (int i = 0; i < tradeSettleType.length(); i++) {
                            JSONObject object = tradeSettleType.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("t", object.optString("t"));
                            map.put("v", object.optString("v"));
                            map.put("tip", object.optString("tip"));
                            tradeSettleTypes.add(map);
                        }
                    }
                    showInfo = info.optString("showInfo");
                    level = info.getInt("level");
                    uname = info.getString("name");
                    friend = info.getInt("friend");
                    isBlack=info.optInt("isBlack");
                    blackMsg=info.optString("blackMsg");
                    // Any non-zero block state hides the right header layout and the bottom bar;
                    // state 0 shows them again after an unblock reload.
                    if (isBlack == 1) {
                        findViewById(R.id.layout_right).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                    } else if (isBlack == 2) {
                        findViewById(R.id.layout_right).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.layout_right).setVisibility(View.VISIBLE);
                        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                    }

                    // The follow icon reflects friend == 1; addFriend uses the same flag to choose
                    // between follow and unfollow.
                    if (friend == 1) {
                        ivFollow.setImageResource(R.drawable.v600_ic_car_follow_s);
                    } else {
                        ivFollow.setImageResource(R.drawable.v600_ic_car_follow_p);
                    }

                    // Replaced on each load, so clickAvatar always sees the latest "shop" images.
                    picList = new ArrayList<String>();
                    for (int i = 0; i < info.getJSONArray("shop").length(); i++) {
                        picList.add(info.getJSONArray("shop").getString(i));
                    }

                    // userInfo is the one map held by the adapter, so updated values reach
                    // existing rows without a new adapter; keys are overwritten, never cleared.
                    userInfo.put("uid", uid);
                    userInfo.put("name", uname);
                    userInfo.put("avatar", info.getString("avatar"));
                    userInfo.put("avatar2", info.getString("avatar2"));
                    userInfo.put("type", info.getString("type"));
                    userInfo.put("type2", info.getString("type2"));
                    userInfo.put("introduce", info.getString("introduce"));
                    userInfo.put("pbrand", info.getString("pbrand"));
                    userInfo.put("date", info.getString("date"));
                    userInfo.put("friend", info.getString("friend"));
                    userInfo.put("url", info.getString("url"));
                    userInfo.put("token", info.getString("token"));
                    userInfo.put("isTryUser", info.optString("isTryUser"));
                    userInfo.put("isVisitCheck", info.optString("isVisitCheck"));
                    userInfo.put("isVisitCheckTipButton", info.optString("isVisitCheckTipButton"));
                    userInfo.put("isVisitCheckTip", info.optString("isVisitCheckTip"));

                    userInfo.put("tradingNum",info.optString("tradingNum"));
                    userInfo.put("tradingNum_text",info.optString("tradingNum_text"));
                    userInfo.put("followedNum",info.optString("followedNum"));

                    userInfo.put("userVip",info.optString("userVip"));

                    userInfo.put("isYlPlus",info.getString("isYlPlus"));
                    userInfo.put("isZt",info.getString("isZt"));
                    userInfo.put("isSct",info.getString("isSct"));
                    userInfo.put("isBrandVip",info.getString("isBrandVip"));
                    userInfo.put("isBail",info.optString("isBail"));

                    userInfo.put("realshop",info.optString("realshop"));
                    userInfo.put("realshop_pic",info.optString("realshop_pic"));
                    userInfo.put("bank",info.optString("bank"));

                    userInfo.put("userLength",info.optString("userLength"));
                    userInfo.put("vipLength",info.optString("vipLength"));

                    // The extra keys depend on level: level 1 adds company-style fields, level 3
                    // adds title, license, address and comment, and any other level also adds
                    // realshop, overriding the optString value put above.
                    if (level == 1) {
                        userInfo.put("comment", info.getString("comment"));
                        userInfo.put("showT", info.getString("showT"));
                        userInfo.put("show4s", info.getString("show4s"));
                        userInfo.put("showP", info.getString("showP"));
                        userInfo.put("post", info.getString("post"));
                        userInfo.put("coname", info.getString("coname"));
                        userInfo.put("city", info.optString("city"));
                    } else if (level == 3) {
                        userInfo.put("title", info.getString("title"));
                        userInfo.put("license", info.getString("license"));
                        userInfo.put("address", info.getString("address"));
                        userInfo.put("comment", info.getString("comment"));
                    } else {
                        userInfo.put("title", info.getString("title"));
                        userInfo.put("realshop", info.getString("realshop"));
                        userInfo.put("license", info.getString("license"));
                        userInfo.put("address", info.getString("address"));
                        userInfo.put("comment", info.getString("comment"));
                    }

                    // Rebuilt from scratch on every "userIndex" response; the adapter created with
                    // init true holds the list it was given.
                    dataList = new ArrayList<UserDetailBean>();
                    JSONArray l1 = jService.getJSONArray("l");
                    for (int i = 0; i < l1.length(); i++) {
                        JSONObject jsonObject = l1.optJSONObject(i);
                        JSONArray jsonArray = jsonObject.optJSONArray("l");
                        if (jsonObject != null) {
                            // A group whose "title" is "1" gets a header row of type 2 before its
                            // items; get throws if "title" is missing, which aborts the parse.
                            if(jsonObject.get("title").equals("1")){
                                UserDetailBean bean = new UserDetailBean();
                                bean.setTag("sep_car");
                                bean.setListItemType(2);
                                dataList.add(bean);
                            }
                        }

                        if (jsonArray != null) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject newJsonObject = jsonArray.getJSONObject(j);
                                Map<String, String> item = new HashMap<String, String>();
                                UserDetailBean bean = new UserDetailBean();
                                bean.setTag(newJsonObject.optString("t"));

                                // Car items become type 8 when "ad" is "2" and type 6 otherwise,
                                // each followed by a separator row of type 7.
                                if (newJsonObject.getString("t").equals("car")) {
                                    bean.setInfotype(newJsonObject.optString("infotype"));
                                    bean.setId(newJsonObject.optString("id"));
                                    bean.setTitle(newJsonObject.optString("title"));
                                    bean.setTitle2(newJsonObject.optString("title2"));
                                    bean.setName(newJsonObject.optString("name"));
                                    bean.setUid(newJsonObject.optString("uid"));
                                    bean.setType(newJsonObject.optString("type"));
                                    bean.setType2(newJsonObject.optString("type2"));
                                    bean.setConfigure(newJsonObject.optString("configure"));
                                    bean.setLabel(newJsonObject.optString("label"));
                                    bean.setPrice(newJsonObject.optString("price"));
                                    // price1 and price2 are set to empty strings when "price_show"
                                    // is not an object, so the adapter never sees nulls there.
                                    if (newJsonObject.optJSONObject("price_show") != null) {
                                        bean.setPrice1(newJsonObject.optJSONObject("price_show").optString("price1"));
                                        bean.setPrice2(newJsonObject.optJSONObject("price_show").optString("price2"));
                                    } else {
                                        bean.setPrice1("");
                                        bean.setPrice2("");
                                    }
                                    bean.setPdate(newJsonObject.optString("pdate"));
                                    bean.setRecommend(newJsonObject.optString("recommend"));
                                    bean.setAttachment(newJsonObject.optString("attachment"));
                                    bean.setLink_type(newJsonObject.optString("link_type"));
                                    bean.setIs_video(newJsonObject.optString("is_video"));
                                    // "attachments" must hold a JSON array of strings; Gson reads
                                    // it into the bean's image list only when the text is
                                    // non-empty.
                                    if (!TextUtils.isEmpty(newJsonObject.optString("attachments"))) {
                                        List<String> list = new Gson().fromJson(newJsonObject.optString("attachments"), new TypeToken<List<String>>() {
                                        }.getType());
                                        bean.setAttachments(list);
                                    }
                                    if (!TextUtils.isEmpty(newJsonObject.optString("price_show"))) {
                                        bean.setPrice_show(new Gson().fromJson(newJsonObject.optString("price_show"), CarListBean.PriceShow.class));
                                    }
                                    bean.setAd(newJsonObject.optString("ad"));
                                    bean.setMode(newJsonObject.optString("mode"));
                                    bean.setIsBail(newJsonObject.optString("isBail"));
                                    bean.setIsCod(newJsonObject.optString("isCod"));
                                    bean.setCompensate(newJsonObject.optString("compensate"));
                                    bean.setIsTryUser(newJsonObject.optString("isTryUser"));
                                    bean.setChangeGuidePrice(newJsonObject.optString("changeGuidePrice"));
                                    bean.setTrade(newJsonObject.optString("trade"));
                                    bean.setLowPriceIconMsg(newJsonObject.optString("lowPriceIconMsg"));
                                    bean.setVideo(newJsonObject.optInt("video"));
                                        bean.setVerify_status(newJsonObject.optString("verify_status"));
                                    bean.setCkIcon((newJsonObject.optString("ckIcon")));
                                    bean.setGuideprice(newJsonObject.optString("guideprice"));

                                if ("2".equals(newJsonObject.optString("ad"))){
                                    bean.setListItemType(8);
                                    bean.setPointData(newJsonObject.optString("pointData"));
                                }else{
                                    bean.setListItemType(6);
                                }
                                dataList.add(bean);

                                // The separator keeps the "sep_car" tag, which the item click
                                // listener ignores.
                                UserDetailBean bean1 = new UserDetailBean();
                                bean1.setTag("sep_car");
                                bean1.setListItemType(7);
                                dataList.add(bean1);
                            } else if (newJsonObject.getString("t").equals("news")) {
                                bean.setCover(newJsonObject.optString("cover"));
                                bean.setTitle(newJsonObject.optString("title"));
                                bean.setListItemType(1);

                                dataList.add(bean);
                            } else if (newJsonObject.optString("t").equals("company") || newJsonObject.optString("t").equals("person") || newJsonObject.optString("t").equals("buyer")) {

                                bean.setListItemType(0);
                                dataList.add(bean);
                            } else if (newJsonObject.optString("t").equals("sep")) {
                            }
                        }
                    }
                    }

                    // The page title shows the user's name, faded in by onScroll.
                    titleTextView1.setText(uname);

                    // A blocked profile whose list holds exactly one row on a fresh load gets a
                    // block message row of type 5; only state 1 shows the unblock layout, and
                    // state 2 hides it.
                    if (isBlack == 1 && init && dataList.size() == 1) {
                        UserDetailBean bean = new UserDetailBean();
                        bean.setTag("black");
                        bean.setLabel(blackMsg);
                        bean.setListItemType(5);
                        dataList.add(bean);
                        findViewById(R.id.del_black_layout).bringToFront();
                        findViewById(R.id.del_black_layout).setVisibility(View.VISIBLE);
                    } else if (isBlack == 2 && init && dataList.size() == 1) {
                        UserDetailBean bean = new UserDetailBean();
                        bean.setTag("black");
                        bean.setLabel(blackMsg);
                        bean.setListItemType(5);
                        dataList.add(bean);
                        findViewById(R.id.del_black_layout).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.del_black_layout).bringToFront();
                        findViewById(R.id.del_black_layout).setVisibility(View.GONE);

                    }

                    // A fresh load builds a new adapter bound to this dataList and the current
                    // isBlack; later loads only notify the existing adapter.
                    if (init) {
                        init = false;
                        // Removing the footer first keeps a rebuild from attaching it twice; it is
                        // added as non-selectable so taps on it reach only its own click listener.
                        list1.removeFooterView(loadMoreView);
                        list1.addFooterView(loadMoreView, null, false);
                        adapter = new V40UserDetailAdapter(V40UserDetailActivity.this, userInfo, dataList,isBlack);
                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new List1OnItemClickListener());
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // The server's page becomes the next request's page: 3 keeps the footer
                    // showing "load more" with paging on, and 1 or a missing value (optInt gives
                    // 0) removes the footer and stops paging.
                    page = jService.optInt("page");
                    if (page > 1) {
                        loadTextView.setText("加载更多");
                        progressBar1.setVisibility(View.GONE);
                        pageAble = true;
                    } else {
                        list1.removeFooterView(loadMoreView);
                        pageAble = false;
                    }

                    // A local copy shadows the field type; an unparsable or missing "type" leaves
                    // it at 0, which selects the person background.
                    int type = 0;
                    try {
                        type = Integer.parseInt(userInfo.get("type"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (memberIcon != null) {
                        // A type of 2 or more gets the member header background, and lower values
                        // get the person background.
                        if (type >= 2) {
                            memberIcon.setBackgroundResource(R.drawable.person_center_member_bg);
                        } else {
                            memberIcon.setBackgroundResource(R.drawable.person_center_person_bg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the next page of car items and appends them to dataList, sharing the isLoading guard
     * with initView.
     */
    private void loadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        type = 2;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "user");
        map.put("m", "getUserCar");
        map.put("uid", uid);
        map.put("pbid", pbid);
        map.put("psid", psid);
        // page holds the value the last response returned, so the server's reply chooses which
        // page comes next.
        map.put("page", page);
        if (!TextUtils.isEmpty(infoId)) {
            map.put("infoId", infoId);
        }
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
                isLoading = false;
                hideLoadingDialog();

                list1.setVisibility(View.VISIBLE);

                swipeLayout.setRefreshing(false);
            }

            // On failure the footer goes back to "load more" with its spinner hidden, so the user
            // can tap to retry.
            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                isLoading = false;
                loadTextView.setText("加载更多");
                progressBar1.setVisibility(View.GONE);
                hideLoadingDialog();

                list1.setVisibility(View.VISIBLE);

                swipeLayout.setRefreshing(false);
                super.onFailure(error, errorNo, strMsg);
            }

            @Override
            public void success(String r) {
                try {
                    JSONObject rr = new JSONObject(r);
                    JSONObject jService = new JSONObject(rr.optString("l"));

                    // Normally init is already false here; if it is still true, the list is
                    // started over and a new adapter is built below.
                    if (init) {
                        dataList = new ArrayList<UserDetailBean>();
                    }
                    // Every entry is treated as a car row regardless of its "t", each followed by
                    // a type 7 separator, so the list grows by two rows per item.
                    JSONArray l1 = jService.getJSONArray("l");
                    for (int i = 0; i < l1.length(); i++) {
                        JSONObject dJsonObject = l1.getJSONObject(i);
                        UserDetailBean bean = new UserDetailBean();
                        String t = dJsonObject.optString("t");
                        bean.setTag(t);
                        bean.setInfotype(dJsonObject.optString("infotype"));
                        bean.setId(dJsonObject.optString("id"));
                        bean.setTitle(dJsonObject.optString("title"));
                        bean.setTitle2(dJsonObject.optString("title2"));
                        bean.setName(dJsonObject.optString("name"));
                        bean.setUid(dJsonObject.optString("uid"));
                        bean.setType(dJsonObject.optString("type"));
                        bean.setType2(dJsonObject.optString("type2"));
                        bean.setConfigure(dJsonObject.optString("configure"));
                        bean.setPrice(dJsonObject.optString("price"));
                        if (dJsonObject.optJSONObject("price_show") != null) {
                            bean.setPrice1(dJsonObject.optJSONObject("price_show").optString("price1"));
                            bean.setPrice2(dJsonObject.optJSONObject("price_show").optString("price2"));
                        } else {
                            bean.setPrice1("");
                            bean.setPrice2("");
                        }
                        bean.setPdate(dJsonObject.optString("pdate"));
                        bean.setRecommend(dJsonObject.optString("recommend"));
                        bean.setAttachment(dJsonObject.optString("attachment"));
                        bean.setLink_type(dJsonObject.optString("link_type"));
                        bean.setIs_video(dJsonObject.optString("is_video"));

                        if (!TextUtils.isEmpty(dJsonObject.optString("attachments"))) {
                            List<String> list = new Gson().fromJson(dJsonObject.optString("attachments"), new TypeToken<List<String>>() {
                            }.getType());
                            bean.setAttachments(list);
                        }
                        if (!TextUtils.isEmpty(dJsonObject.optString("price_show"))) {
                            bean.setPrice_show(new Gson().fromJson(dJsonObject.optString("price_show"), CarListBean.PriceShow.class));
                        }

                        bean.setAd(dJsonObject.optString("ad"));
                        bean.setMode(dJsonObject.optString("mode"));
                        bean.setIsBail(dJsonObject.optString("isBail"));
                        bean.setIsCod(dJsonObject.optString("isCod"));
                        bean.setCompensate(dJsonObject.optString("compensate"));
                        bean.setIsTryUser(dJsonObject.optString("isTryUser"));
                        bean.setChangeGuidePrice(dJsonObject.optString("changeGuidePrice"));
                        bean.setTrade(dJsonObject.optString("trade"));
                        bean.setLowPriceIconMsg(dJsonObject.optString("lowPriceIconMsg"));
                        bean.setVideo(dJsonObject.optInt("video"));
                        bean.setVerify_status(dJsonObject.optString("verify_status"));
                        bean.setCkIcon((dJsonObject.optString("ckIcon")));
                        bean.setGuideprice(dJsonObject.optString("guideprice"));
                        // Unlike initView, an ad item becomes type 8 only when it also carries a
                        // non-empty "attachments" array; otherwise it falls back to type 6.
                        if ("2".equals(dJsonObject.optString("ad")) && dJsonObject.optJSONArray("attachments") != null && dJsonObject.optJSONArray("attachments").length() > 0) {
                            bean.setListItemType(8);
                            bean.setPointData(dJsonObject.optString("pointData"));
                        } else {
                            bean.setListItemType(6);
                        }
                        dataList.add(bean);

                        UserDetailBean bean1 = new UserDetailBean();
                        bean1.setTag("sep_car");
                        bean1.setListItemType(7);
                        dataList.add(bean1);
                    }
                    if (init) {
                        init = false;
                        list1.removeFooterView(loadMoreView);
                        list1.addFooterView(loadMoreView, null, false);
                        adapter = new V40UserDetailAdapter(V40UserDetailActivity.this, userInfo, dataList,isBlack);
                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new List1OnItemClickListener());
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // getInt here throws when "page" is missing, which skips the footer update
                    // after the rows have already been added and shown.
                    page = jService.getInt("page");
                    if (page > 1) {
                        loadTextView.setText("加载更多");
                        progressBar1.setVisibility(View.GONE);
                        pageAble = true;
                    } else {
                        list1.removeFooterView(loadMoreView);
                        pageAble = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a detail screen for the tapped row, chosen by the bean's tag.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            Intent intent;
            // The footer was added as non-selectable, so positions here map to beans from the
            // adapter.
            UserDetailBean bean = (UserDetailBean) parent.getItemAtPosition(position);
            String t = bean.getTag();
            // News rows open the user's news list for this uid, not the single item.
            if (t.equals("news")) {
                intent = new Intent(V40UserDetailActivity.this, V40UserDetailNewsActivity.class);
                intent.putExtra("uid", uid);
                V40UserDetailActivity.this.startActivity(intent);
            } else if (t.equals("car")) {
                // Car rows pass the car id and a "reffer" of 0 to the car detail screen and log a
                // tap event.
                intent = new Intent(V40UserDetailActivity.this, V40CarDetailActivity.class);
                intent.putExtra("carID", bean.getId());
                intent.putExtra("reffer", 0);
                V40UserDetailActivity.this.startActivity(intent);
                CheEventTracker.onEvent("CH168_CY_CXTG_CSZY_TGCX_C");
            } else if (t.equals("company") || t.equals("person")) {
            } else if (t.equals("buyer")) {
            }
        }
    }

    /**
     * Request code 1 returns brand and series filters to onActivityResult, which reloads from page
     * 1.
     */
    public void toFilter() {
        Intent intent = new Intent(V40UserDetailActivity.this, V40UserDetailFilterActivity.class);
        intent.putExtra("uid", uid);
        V40UserDetailActivity.this.startActivityForResult(intent, 1);
    }

    /**
     * Fetches the user's phone entries and shows them as a picker; choosing one starts the call
     * through telDo.
     */
    public void telSelect() {
        type = 1;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "user");
        map.put("m", "clickTel");
        map.put("type", "2");
        map.put("targetid", uid);
        // telKey comes from the last successful "userIndex" response and is empty before one.
        map.put("key", telKey);

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            // No loading UI is used for this request, so hitLoading has nothing to undo.
            @Override
            public void hitLoading() {
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                showToast("网络连接失败");
                super.onFailure(error, errorNo, strMsg);
            }

            @Override
            public void success(String r) {
                try {
                    JSONObject rr = new JSONObject(r);
                    JSONArray l1 = rr.getJSONArray("l");
                    telList = new ArrayList<Map<String, String>>();
                    // telList and tel_arr are filled in parallel, so the dialog index `which` maps
                    // straight to the matching phone; a missing name or phone throws and no dialog
                    // appears.
                    tel_arr = new String[l1.length()];
                    for (int i = 0; i < l1.length(); i++) {
                        Map<String, String> item = new HashMap<String, String>();
                        item.put("name", l1.getJSONObject(i).getString("name"));
                        item.put("phone", l1.getJSONObject(i).getString("phone"));
                        telList.add(item);
                        tel_arr[i] = telList.get(i).get("name");
                    }
                    if (tel_arr != null) {
                        // The dialog lists names only; an empty response still shows a dialog with
                        // no choices.
                        AlertDialog.Builder shutdownDialog = new AlertDialog.Builder(V40UserDetailActivity.this, 5);
                        shutdownDialog.setTitle("选择号码");
                        shutdownDialog.setItems(tel_arr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen phone is stored in a field because telDo reads it
                                // from there.
                                tel_selected = telList.get(which).get("phone");
                                telDo();
                            }
                        });
                        shutdownDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        shutdownDialog.create().show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void telDo() {
        // The permission helper receives the number chosen in the telSelect dialog.
        PermissionCheckUtil.checkSystemCallPhoneAndStart(this, tel_selected);
    }

    public void clickAvatar() {
        // With exactly one picture, it opens the single-image viewer using index 0. With none,
        // nothing opens.
        if (picList.size() > 1) {
            // With more than one picture, the whole list goes to the multi-image viewer.
            Intent intent = new Intent(V40UserDetailActivity.this, V40PhotoLargeActivity.class);
            intent.putStringArrayListExtra("picUrl", picList);
            startActivity(intent);
        } else if (picList.size() == 1) {
            Intent intent = new Intent(V40UserDetailActivity.this, V40PhotoLargeSingeActivity.class);
            intent.putExtra("picUrl", picList.get(0));
            startActivity(intent);
        }
    }

    public void toSms() {
        // Chatting with oneself is refused with a dialog before the chat screen opens.
        if (global.getUid().equals(uid)){
            showDialog("自己不能跟自己聊天");
            return;
        }
        Intent intent = new Intent(this, V40MessageChattingActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    public void addFriend() {
        // Following oneself is refused with a dialog; otherwise friend == 0 sends a follow request
        // and any other value asks for confirmation, then unfollows.
        if (global.getUid().equals(uid)){
            showDialog("自己不能关注自己");
            return;
        }
        if (friend == 0) {
            type = 0;
            showProgressLoading("正在提交...");

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("c", "user");
            map.put("m", "userFriend");
            // Request type "0" follows; the unfollow branch sends "1".
            map.put("type", "0");
            map.put("uid", uid);
            NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void hitLoading() {
                    disProgressLoading();
                }

                @Override
                public void onFailure(Throwable error, int errorNo, String strMsg) {
                    disProgressLoading();
                    showToast("网络连接失败");
                }

                @Override
                public void success(String r) {
                    // After success the whole page reloads from page 1, so the friend icon and
                    // counts come from the server again.
                    page = 1;
                    init = true;
                    initView();
                }
            });
        } else {
            // Unfollowing asks for confirmation first; cancelling sends nothing.
            XpopupUtils.showCommentDialog(this, "提示", "是否要取消关注", "确定", "取消", new LBQCommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirmed) {
                    if (!confirmed) {
                        return;
                    }
                    type = 0;
                    showProgressLoading("正在提交...");


                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("c", "user");
                    map.put("m", "userFriend");
                    map.put("type", "1");
                    map.put("uid", uid);
                    NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(V40UserDetailActivity.this) {
                        @Override
                        public void hitLoading() {
                            disProgressLoading();
                        }

                        @Override
                        public void onFailure(Throwable error, int errorNo, String strMsg) {
                            disProgressLoading();
                            showToast("网络连接失败");
                        }

                        @Override
                        public void success(String r) {
                            // Same reload as after following, so the icon flips back from the
                            // server's friend value.
                            page = 1;
                            init = true;
                            initView();
                        }


                    });
                }
            });

        }
    }

    public void toComment() {
        Intent intent = new Intent(this, V40UserCommentActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    public void toBase() {
        Intent intent = new Intent(this, V40UserDetailBaseActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the filter screen (request 1) carry brand and series ids that replace the
        // list filters before a reload from page 1.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                pbid = data.getExtras().getString("pbid");
                pbname = data.getExtras().getString("pbname");
                psid = data.getExtras().getString("psid");
                psName = data.getExtras().getString("psName");
                page = 1;
                init = true;
                initView();
            }
        }
        // For request code 1001, the last request kind decides the retry: a list load reapplies
        // the returned filters and reloads, and a phone lookup runs telSelect again.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (type == 2) {
                pbid = data.getExtras().getString("pbid");
                pbname = data.getExtras().getString("pbname");
                psid = data.getExtras().getString("psid");
                psName = data.getExtras().getString("psName");
                page = 1;
                init = true;
                initView();
            } else if (type == 1) {
                // Type 0, set by follow changes, has no branch, so such a result does nothing
                // here.
                telSelect();
            }
        }
    }


    /**
     * Shown when the server forbids the page; both buttons close this activity, and the positive
     * one opens authentication first.
     */
    private void toRenZheng() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(forbid_msg);
        // Not cancelable, so back or an outside tap cannot dismiss the prompt and leave the empty
        // page open.
        builder.setCancelable(false);
        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int options) {
                Intent intent = new Intent(V40UserDetailActivity.this, AuthForCHActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int options) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Lets the layout draw under the status bar: API 21+ uses layout flags with a transparent bar,
     * API 19–20 uses a translucent status flag, and older versions change nothing.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = activity.getWindow().getDecorView();
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE extends content under the status bar
                // without hiding it; the title margin set in initViews offsets for this.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                //根据上面设置是否对状态栏单独设置颜色
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Removes this user from the block list; on success the page reloads from page 1 with the
     * refresh spinner showing, so the visibility of the block views is recomputed.
     */
    public void userDelBlack() {
        showProgressLoading("正在提交...");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "userBlack");
        map.put("m", "del");
        map.put("uid", uid);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String r) {
                // A toast confirms the removal before the reload starts; on failure only a network
                // error toast is shown and nothing reloads.
                showToast("已从黑名单移除");
                page = 1;
                init = true;
                swipeLayout.setRefreshing(true);
                initView();
            }
        });
    }
}
