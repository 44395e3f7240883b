/*
 * Shows the results of a keyword search over the user's own car listings and runs the actions on
 * each listing. The listings are split into an on-sale tab (stop "") and a delisted tab (stop
 * "1"). initView posts the search for the current stop and keyword, flattens the reply into
 * dataList rows tagged tag, car, sep_1 or footer, and gives them to a new PublishAdapter. Tapping
 * a car opens a popup menu whose entries call helpers for editing, copying, sharing, pinning,
 * delisting, deleting, pricing and promotion; most of them call initView again after success.
 * onActivityResult sends returning screens back into the same helpers by request code.
 * setArguments has to fill stop before onActivityCreated, because stop decides which tab is
 * clicked for the first load; onCreateView has to set createView first, because every widget is
 * found through it.
 */
package com.melrenia.wellevio.ckzq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.BatchEditPriceActivity;
import com.melrenia.wellevio.CarDetailShareActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40PublishBatchHistoryDetailActivity;
import com.melrenia.wellevio.V40PublishBatchPublishActivity;
import com.melrenia.wellevio.V40PublishCarAddPickModeIndexActivity;
import com.melrenia.wellevio.V40PublishPickPriceInputActivity;
import com.melrenia.wellevio.adapter.PublishAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.bean.PublishCarSubmitDialogBean;
import com.melrenia.wellevio.bean.XPopupMenuBean;
import com.melrenia.wellevio.business.carsource.V40PublishCarActivity;
import com.melrenia.wellevio.business.carsource.batchpublish.BatchPublish4sActivity;
import com.melrenia.wellevio.business.carsource.promotion.CarSourcePromotionActivity;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;
import com.melrenia.wellevio.view.dialog.CommonToast;
import com.melrenia.wellevio.view.dialog.PublishToast;
import com.melrenia.wellevio.view.dialog.ShareDialog;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;
import com.melrenia.wellevio.view.dialog.XPopupPublishActionDialog;
import com.melrenia.wellevio.view.dialog.XPopupPublishPubDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one tab's results at a time. Each successful search rebuilds the adapter from a new list;
 * only refreshCurrentList removes a single row in place.
 */
public class CkzqMyCarSearchResultFragment extends ObvaVo168Fragment {
    private LinearLayout layout_leftforActivity, layout_rightforActivity;
    private Button leftButton;
    private RadioButton Button1;
    private RadioButton Button2;

    private RelativeLayout activityTitle;
    private RelativeLayout layout_publish_title;
    private ProgressBar progressBar;
    private RecyclerView list1;
    private PublishAdapter adapter;
    private PageErrorLayoutFactory pageErrorLayoutFactory;
    private BaseRefreshLayout mBaseRefreshLayout;
    private View createView;
    /**
     * Set in initView to the server's t plus one and 0 until the first reply. Below 2 the tab
     * title is hidden and the auth route opens; toPublishCar switches on the values 1 to 6.
     */
    private int power = 0;
    /**
     * Sent as the stop parameter of the search. setArguments replaces the initial value with the
     * bundle's value or "", and the tab buttons then set it to "" or "1".
     */
    private String stop = "-1";
    /**
     * Tab counts from the last search, kept as strings. refreshCurrentList parses them to adjust
     * the labels locally; an empty count throws NumberFormatException there, which is caught, so
     * the caller reloads instead.
     */
    private String sale_num = "", stop_num = "";
    /**
     * While this is empty, batch pricing opens directly; otherwise a dialog shows the text and its
     * confirm button opens vipUrl.
     */
    String batchEditPriceMsg = "";
    String vipUrl = "";
    /**
     * The row list handed to PublishAdapter. Each successful search replaces it with a new list,
     * and refreshCurrentList removes from the same instance the adapter holds.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();
    /**
     * Rows that showBatchXiaJiaOrDeleteDialog counts for promotion. A car tap replaces it with
     * that single row, and results returning through request code 5 reuse the last tapped row.
     */
    private List<Map<String, String>> mSelectedItemList = new ArrayList<>();
    /**
     * Kept across the auth route and request code 10003 so that a copy can resume after the
     * callback or the activity result.
     */
    private String copyCarId = "";
    /**
     * Copied from the last tapped row. copyCarOrEditCar reads it to choose the web publish page
     * ("1") over the native publish screen.
     */
    private String copy_car_is_export_car = "0";
    /**
     * Sent unchanged with every mutation request. It is private and never reassigned here, so it
     * stays "0".
     */
    private String request_car_type = "0";
    /**
     * Created in onActivityCreated; toWxXcx checks WeChat through it and sends the share request
     * with it.
     */
    private IWXAPI api;
    /**
     * Built on the UI thread in toWxXcx and read by the background thread that sends it.
     */
    private WXMediaMessage wxmsg;
    private String keyword = "";
    /**
     * These two codes are matched in onActivityResult to resume publishing or copying when the
     * started screen returns RESULT_OK.
     */
    private static final int TO_PUBLISH_ACTIVITY_REQUEST_CODE = 10002;
    private static final int TO_COPY_ACTIVITY_REQUEST_CODE = 10003;
    private boolean showBack;

    /**
     * Reads keyword and stop when arguments are attached, so both are ready before
     * onActivityCreated picks a tab. A missing stop becomes "", which means the on-sale tab.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        keyword = bundle.getString("keyword", "");
        stop = bundle.getString("stop", "");
    }

    /**
     * Puts all three values into a bundle and passes it to setArguments, which fills keyword and
     * stop on the new instance.
     */
    public static CkzqMyCarSearchResultFragment getInstance(boolean showBack, String keyword, String stop) {
        CkzqMyCarSearchResultFragment fragment = new CkzqMyCarSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack", showBack);
        bundle.putString("keyword", keyword);
        bundle.putString("stop", stop);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * createView has to be set here, because onActivityCreated and the error layout factory find
     * every widget through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createView = inflater.inflate(R.layout.ckzq_my_car_search_result, container, false);
        pageErrorLayoutFactory = new PageErrorLayoutFactory(createView);
        return createView;
    }

    /**
     * Wires the title, the two tabs, the refresh layout and the list, then clicks one tab so the
     * first search runs through the same listener as a user tap.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        // The app is registered on this api instance before any share, and toWxXcx later calls
        // sendReq on the same instance.
        api.registerApp("YOUR_WX_APP_ID");

        activityTitle = (RelativeLayout) createView.findViewById(R.id.activity_title);
        leftButton = (Button) createView.findViewById(R.id.leftButton);
        // The title bar is forced visible, and its back button finishes the hosting activity
        // rather than popping the fragment.
        activityTitle.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        layout_publish_title = (RelativeLayout) createView.findViewById(R.id.layout_publish_title);

        // Both tabs start hidden; initView shows them only when a reply with power of 2 or more
        // arrives.
        Button1 = (RadioButton) createView.findViewById(R.id.radio_button0);
        Button1.setVisibility(View.GONE);
        Button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty stop requests on-sale cars. The progress bar stands in for the list
                // until hitLoading or onFailure restores it.
                stop = "";
                progressBar.setVisibility(View.VISIBLE);
                list1.setVisibility(View.GONE);
                initView();
            }
        });
        Button2 = (RadioButton) createView.findViewById(R.id.radio_button1);
        Button2.setVisibility(View.GONE);
        Button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop "1" requests delisted cars. The same loading swap applies.
                stop = "1";
                progressBar.setVisibility(View.VISIBLE);
                list1.setVisibility(View.GONE);
                initView();
            }
        });

        // These lookups come after the listeners are set but before any tab is clicked, so the
        // click handlers find progressBar and list1 non-null.
        progressBar = (ProgressBar) createView.findViewById(R.id.progressBar11);
        progressBar.setVisibility(View.VISIBLE);
        mBaseRefreshLayout = (BaseRefreshLayout) createView.findViewById(R.id.swipeLayout2);
        list1 = (RecyclerView) createView.findViewById(R.id.list2);
        list1.setLayoutManager(new LinearLayoutManager(activity));

        // Pull-to-refresh reruns the search for whichever tab is current.
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });

        // Any non-empty stop from the arguments, for example "1" or another value, selects the
        // delisted tab, and that tab's click then overwrites stop with "1".
        if (stop.equals("")) {
            Button1.performClick();
        }else {
            Button2.performClick();
        }
    }

    /**
     * 显示批量下架或删除的对话框
     *
     * @param dialogType 0下架，1删除
     * @param carID      车源ID
     * @return 已选车源中是否有推广中的车源
     */
    private boolean showBatchXiaJiaOrDeleteDialog(final int dialogType, String carID) {
        boolean isShowDialog = false;
        int numPromotion = 0;
        // A row counts as promoted when its yxmark is anything but "" or its tuiguang is anything
        // but "0". A missing key gives null, which also counts, because neither equals call
        // matches null.
        for (Map<String, String> item : mSelectedItemList) {
            if (!"".equals(item.get("yxmark")) || !"0".equals(item.get("tuiguang"))) {
                numPromotion++;
            }
        }
        StringBuilder message;
        final String cancel = "取消";
        final String determine = "确定";
        // With no promoted rows the message is a plain confirmation. With one, the first row's
        // tuiguang chooses between two texts for each action. With more, the count is written in,
        // so 3 promoted rows give a message naming three.
        if (numPromotion == 0) {
            message = new StringBuilder(dialogType == 0 ? "确定下架这些车源吗" : "确认要删除这些车源吗？");
        } else if (numPromotion == 1) {
            boolean isPromoting = !"0".equals(mSelectedItemList.get(0).get("tuiguang"));
            message = new StringBuilder(dialogType == 0 ? isPromoting ? "车源正在推广中，下架将不再进行推广，你确定下架车源吗？" : "下架后不在优选车源中展示，确定下架吗？" : isPromoting ? "车源正在推广中，删除车源无法再次进行推广，你确定删除吗？" : "删除后不在优选车源中展示，确定删除吗？");
        } else {
            message = new StringBuilder("已选车源有" + numPromotion + "条车源在进行推广，");
            message.append(dialogType == 0 ? " 确定下架吗？" : "删除后无法恢复，确定删除吗?");
        }
        // A dialog appears for every delete, but for a delist only when something is promoted.
        // Example: one unpromoted row with dialogType 0 shows nothing and returns false, so the
        // caller delists directly.
        if (numPromotion != 0 || dialogType == 1) {
            showDialog("提示", message.toString(), cancel, determine, () -> {
                if (dialogType == 0) {
                    toXiaJia(carID);
                } else {
                    toDel(carID);
                }
            }, null, false);
        }
        // Delist callers use this result to decide whether to call toXiaJia themselves; delete
        // callers ignore it, since the dialog already handles the confirm.
        return numPromotion != 0 || isShowDialog;
    }

    /**
     * Runs the search for the current stop and keyword and rebuilds the list from the reply; the
     * action helpers call it after success to refresh. The opposite tab is made unclickable until
     * a reply arrives, so a second tab switch can't start in between.
     */
    public void initView() {
        if (stop.equals("")) {
            Button2.setClickable(false);
        } else if (stop.equals("1")) {
            Button1.setClickable(false);
        }

        Map<String, Object> para = new HashMap<String, Object>();
        para.put("c", "publishExport");
        para.put("m", "PubIndexSearch");
        para.put("stop", stop);
        para.put("kw", keyword);
        NetWorkUtils.post("", para, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String arg0) {
                try {
                    JSONObject json = new JSONObject(arg0);
                    JSONObject jsonObject = json.getJSONObject("l");

                    // Auth state from the reply is written to global only when that reference is
                    // non-null.
                    if (global != null) {
                        global.setIsAuth(jsonObject.getString("isAuth"));
                        global.setAuthMsg(jsonObject.getString("authMsg"));
                    }
                    // Only in the main activity: the menu is shown when the flag stored for this
                    // uid is not "1" and the reply's isAuth is "1". The flag is then overwritten
                    // with isAuth. Example: stored "0" and reply "1" shows the menu; the next
                    // reply "1" finds "1" stored and skips it. The default "1" means a first visit
                    // never shows it.
                    if (activity instanceof V40MainActivity) {
                        if (!TextUtils.equals(SharedPreferenceUtils.getValue(activity, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", "1"), "1")) {
                            if (TextUtils.equals(jsonObject.getString("isAuth"), "1")) {
                                ((V40MainActivity) activity).showMenu();
                            }
                        }
                        SharedPreferenceUtils.saveValue(activity, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", jsonObject.getString("isAuth"));
                    }
                    // Stored globally; the batch choice in toPublishCar reads it to choose between
                    // the two batch publish screens.
                    int newVip = jsonObject.optInt("newVip");
                    Global.getInstance().setNewVip(newVip);

                    if (jsonObject.optString("tip").length() > 0)
                        new PublishToast(activity).show(jsonObject.getString("tip"));
                    // A new list is made on every success, but only the branch for power of 2 or
                    // more fills it and attaches it.
                    dataList = new ArrayList<>();
                    // A missing t gives optInt's 0 and so power 1, which falls into the auth
                    // branch below.
                    power = jsonObject.optInt("t") + 1;
                    if (power >= 2) {
                        layout_publish_title.setVisibility(View.VISIBLE);
                        sale_num = jsonObject.getString("sale_num");
                        stop_num = jsonObject.getString("stop_num");
                        // A count of "0" or "" shows the bare label; otherwise the count is added
                        // in brackets, so sale_num "5" gives 出售中(5).
                        if (sale_num.equals("0") || sale_num.equals("")) {
                            Button1.setText("出售中");
                        } else {
                            Button1.setText("出售中(" + sale_num + ")");
                        }
                        if (stop_num.equals("0") || stop_num.equals("")) {
                            Button2.setText("已下架");
                        } else {
                            Button2.setText("已下架(" + stop_num + ")");
                        }
                        Button1.setVisibility(View.VISIBLE);
                        Button2.setVisibility(View.VISIBLE);
                        // Each group becomes one header row (tag "tag", content from the group's
                        // t), followed by one car row per entry in its own l array.
                        JSONArray arr = jsonObject.getJSONArray("l");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject arrJson = arr.optJSONObject(i);
                            if (arrJson != null) {
                                JSONArray src = arrJson.optJSONArray("l");
                                Map<String, String> map = new HashMap<>();
                                map.put("tag", "tag");
                                map.put("content", arrJson.getString("t"));
                                dataList.add(map);
                                for (int j = 0; j < src.length(); j++) {
                                    JSONObject srcJson = src.optJSONObject(j);
                                    if (srcJson != null) {
                                        map = new HashMap<>();
                                        map.put("tag", "car");
                                        map.put("toinfo", srcJson.getString("toinfo"));
                                        map.put("infotype", srcJson.getString("infotype"));
                                        map.put("yxmark", srcJson.getString("yxmark"));
                                        map.put("tuiguang", srcJson.optString("tuiguang"));
                                        map.put("yxstatus", srcJson.getString("yxstatus"));
                                        map.put("id", srcJson.getString("id"));
                                        map.put("title", srcJson.getString("title"));
                                        map.put("title2", srcJson.getString("title2"));
                                        map.put("title3", srcJson.getString("title3"));
                                        map.put("title4", srcJson.getString("ldate"));
                                        map.put("price", srcJson.getString("price"));
                                        map.put("price1", srcJson.optJSONObject("price_show").optString("price1"));
                                        map.put("price2", srcJson.optJSONObject("price_show").optString("price2"));
                                        map.put("pdate", srcJson.getString("pdate"));
                                        map.put("recommend", srcJson.getString("recommend"));
                                        map.put("attachment", srcJson.getString("attachment"));
                                        map.put("isBail", srcJson.getString("isBail"));
                                        map.put("isCod", srcJson.getString("isCod"));
                                        map.put("cancel", srcJson.getString("cancel"));
                                        map.put("label", srcJson.optString("label"));
                                        map.put("lowPriceIconMsg", srcJson.optString("lowPriceIconMsg"));
                                        // isConfigPrice is reduced to "0" or "1", and configPrice
                                        // takes guideprice when it is "0" and config_price
                                        // otherwise. The price input screen and the export price
                                        // title both read these two keys.
                                        map.put("isConfigPrice", srcJson.getString("isConfigPrice").equals("0") ? "0" : "1");
                                        map.put("priceType", srcJson.getString("price_type"));
                                        map.put("configPrice", srcJson.getString("isConfigPrice").equals("0") ? srcJson.getString("guideprice") : srcJson.getString("config_price"));
                                        map.put("priceInput", srcJson.getString("price_input"));
                                        map.put("num", srcJson.optString("num"));
                                        map.put("isOn", "0");
                                        map.put("changeGuidePrice", srcJson.optString("changeGuidePrice"));
                                        map.put("changeGuidePriceMsg", srcJson.optString("changeGuidePriceMsg"));
                                        map.put("rpt_notice", srcJson.optString("rpt_notice"));
                                        map.put("rpt_tel", srcJson.optString("rpt_tel"));
                                        map.put("rpt_flag", srcJson.optString("rpt_flag"));
                                        map.put("rpt_str", srcJson.optString("rpt_str"));
                                        // Records which tab the row was built for, taken from stop
                                        // at build time.
                                        map.put("tab_index", stop);
                                        // showCouponIcon and isCarTg are reply-level values copied
                                        // into every car row, so the item menu can read them from
                                        // the row map alone.
                                        map.put("showCouponIcon", jsonObject.optString("showCouponIcon"));
                                        map.put("isCarTg", jsonObject.optString("isCarTg"));
                                        map.put("video", srcJson.optString("video"));
                                        map.put("is_export_car", srcJson.optString("is_export_car"));
                                        map.put("show_export_desc", srcJson.optString("show_export_desc"));
                                        map.put("money_type", srcJson.optString("money_type"));
                                        map.put("quote_format", srcJson.optString("quote_format"));
                                        map.put("maxRmbPrice", srcJson.optString("maxRmbPrice"));
                                        map.put("maxUsdPrice", srcJson.optString("maxUsdPrice"));
                                        map.put("exportPrice", srcJson.optString("exportPrice"));
                                        map.put("ckIcon", srcJson.optString("ckIcon"));
                                        map.put("verify_status", srcJson.optString("verify_status"));
                                        dataList.add(map);
                                        // Cars with infotype "4" get no sep_1 separator row after
                                        // them.
                                        if (!srcJson.getString("infotype").equals("4")) {
                                            map = new HashMap<>();
                                            map.put("tag", "sep_1");
                                            dataList.add(map);
                                        }
                                    }
                                }
                            }
                        }
                        // A footer row is added only when at least one group came back, so an
                        // empty result has neither headers nor a footer.
                        if (arr != null && arr.length() > 0) {
                            Map<String, String> map = new HashMap<>();
                            map.put("tag", "footer");
                            dataList.add(map);
                        }

                        // A new adapter is created on each success, and the click listener is
                        // attached to that new instance.
                        adapter = new PublishAdapter(activity, CkzqMyCarSearchResultFragment.this, power == 1 ? new ArrayList<>() : dataList, false);
                        list1.setAdapter(adapter);
                        adapter.setOnItemClickListener(new PublishOnItemClickListener());
                        // Re-enables the tab that was blocked at the start of initView and marks
                        // the current tab checked.
                        if (stop.equals("")) {
                            Button2.setClickable(true);
                            Button1.setChecked(true);
                        } else if (stop.equals("1")) {
                            Button1.setClickable(true);
                            Button2.setChecked(true);
                        }
                    } else {
                        // Below power 2 the tab title is hidden and the auth popup route opens. An
                        // authType of "10000" in the result goes on to toPublishCar, which acts on
                        // the power set above.
                        layout_publish_title.setVisibility(View.GONE);
                        Map<String, Object> para = new HashMap<>();
                        para.put("scene", 1);
                        para.put("targetId", "");
                        RouteIntent intent1 = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", para);
                        Router.parse(intent1).call(activity, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> result) {
                                if (result.get("authType").equals("10000")) {
                                    toPublishCar();
                                }
                            }
                        });
                    }
                    // An isAuth of "2" passes yiluUrl with -1 to the base fragment's
                    // onCallBackListener, when one is set.
                    if (TextUtils.equals("2", jsonObject.optString("isAuth"))) {
                        if (onCallBackListener != null) {
                            String yiluUrl = jsonObject.optString("yiluUrl");
                            onCallBackListener.onCallBack(yiluUrl, -1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (stop.equals("")) {
                        Button2.setClickable(true);
                    } else if (stop.equals("1")) {
                        Button1.setClickable(true);
                    }
                }

            }

            // Undoes the loading state that the tab click or refresh set up, and hides the error
            // layout.
            @Override
            public void hitLoading() {
                progressBar.setVisibility(View.GONE);
                list1.setVisibility(View.VISIBLE);
                mBaseRefreshLayout.setRefreshing(false);
                pageErrorLayoutFactory.setVisibility(View.GONE);
            }

            // Re-enables the blocked tab, restores the list and sets the error layout; its retry
            // button shows progress and runs initView again.
            @Override
            public void onFailure(Throwable error, int statusCode, String responseString) {
                if (stop.equals("")) {
                    Button2.setClickable(true);
                } else if (stop.equals("1")) {
                    Button1.setClickable(true);
                }
                progressBar.setVisibility(View.GONE);
                list1.setVisibility(View.VISIBLE);
                mBaseRefreshLayout.setRefreshing(false);
                pageErrorLayoutFactory.setTextAndClickListener("网络出现问题啦，请点击加载～", R.drawable.dealsdk_icon_empty_type8,
                        "点击加载", v -> {
                            progressBar.setVisibility(View.VISIBLE);
                            initView();
                        });
            }

        });

    }

    /**
     * Requests batch content and opens the batch history detail screen with it and action
     * "publish". A parse error opens nothing; a network failure shows a toast.
     */
    public void loadData() {
        showLoading("...");
        Map<String, Object> para = new HashMap<String, Object>();
        para.put("c", "publish");
        para.put("m", "batch");
        para.put("request_car_type", request_car_type);
        NetWorkUtils.post(
                "",
                para,
                new MvcDefaultAnotherAjaxCallBackString(activity) {

                    @Override
                    public void success(String arg0) {

                        try {
                            JSONObject json = new JSONObject(arg0);
                            JSONObject jsonObject = json.getJSONObject("l");
                            Intent intent = new Intent(activity,
                                    V40PublishBatchHistoryDetailActivity.class);
                            intent.putExtra("content", jsonObject.getString("content"));
                            intent.putExtra("action", "publish");
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void hitLoading() {
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable arg0, int arg1,
                                          String arg2) {
                        hideLoading();
                        showToast("网络连接失败");
                    }
                });
    }

    /**
     * Sends returning screens to handlers by request code: 1 publish or edit, 4 detail, 5 a
     * menu-like type code, 6 price input, 7 and 8 plain reloads, 9 and 10 batch publish. Apart
     * from the code 11 check, every branch needs RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Batch pricing (11) closes without a result; a saved change sets the re-add flag.
        if (requestCode == 11 && global.isReAddCar()) {
            initView();
        }
        if (resultCode == Activity.RESULT_OK) {

            // A relist result is first applied locally by refreshCurrentList. If that finds no
            // matching row, an edit result reloads the current tab and any other result switches
            // to and reloads the on-sale tab.
            if (requestCode == 1) {
                if (refreshCurrentList(data)) {
                    return;
                }
                if (data != null && "edit".equals(data.getStringExtra("action"))) {
                    initView();
                } else {
                    Button1.performClick();
                }
            } else if (requestCode == 4) {
                initView();
            } else if (requestCode == 5) {
                // Code 5 carries a type string and carID that repeat the item menu: 2 edit, 5 pin
                // toggle using recommend, 6 delist, 7 delete, 8 shangjia, 10 promotion, 11
                // copyzhitongche, 12 toShenQinQuXiao, 13 batch price.
                if (data.getExtras().getString("type").equals("2")) {
                    copyCarOrEditCar(data.getExtras().getString("carID"), "edit");
                } else if (data.getExtras().getString("type").equals("5")) {
                    if (data.getExtras().getString("recommend").equals("1")) {
                        tuijian(1, data.getExtras().getString("carID"));
                    } else {
                        tuijian(0, data.getExtras().getString("carID"));
                    }
                } else if (data.getExtras().getString("type").equals("6")) {
                    String carID = data.getExtras().getString("carID");
                    // Delist and delete here decide their prompt from mSelectedItemList, which
                    // holds the last tapped row, not from the returned carID.
                    if (!showBatchXiaJiaOrDeleteDialog(0, carID)) {
                        toXiaJia(carID);
                    }
                } else if (data.getExtras().getString("type").equals("7")) {
                    String carID = data.getExtras().getString("carID");
                    showBatchXiaJiaOrDeleteDialog(1, carID);
                } else if (data.getExtras().getString("type").equals("8")) {
                    String carID = data.getExtras().getString("carID");
                    copyCarOrEditCar(carID, "shangjia");
                } else if (data.getExtras().getString("type").equals("10")) {
                    String carID = data.getExtras().getString("carID");
                    toCarSourcePromotion(carID);
                } else if (data.getExtras().getString("type").equals("11")) {
                    String carID = data.getExtras().getString("carID");
                    copyCarOrEditCar(carID, "copyzhitongche");
                } else if (data.getExtras().getString("type").equals("12")) {
                    String carID = data.getExtras().getString("carID");
                    toShenQinQuXiao(carID);
                } else if (data.getExtras().getString("type").equals("13")) {
                    String carID = data.getExtras().getString("carID");
                    toPlGj(carID);
                }
            } else if (requestCode == 6) {
                // The loading indicator shown here is hidden by editPrice's callback, on both
                // success and failure.
                showLoading("正在提交...");
                editPrice(data, null);
            } else if (requestCode == 7) {
                initView();
            } else if (requestCode == 8) {
                initView();
            } else if (requestCode == 9) {
                //批量发布
                stop = "";
                // Switches to the on-sale tab and reloads it, then shows the returned msg rendered
                // as HTML when it is non-empty.
                Button1.performClick();
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("msg"))) {
                    String text = data.getStringExtra("msg");
                    ToastUtil.show(getActivity(), (Html.fromHtml(text)));
                }
            } else if (requestCode == 10) {
                //批量发布
                stop = "";
                // Code 10 comes from the batch screen that toPublishCar opens when newVip is 1;
                // its msg is shown through CommonToast.
                Button1.performClick();
                String text = data.getStringExtra("msg");
                new CommonToast(activity).show(text);
            } else if (requestCode == TO_PUBLISH_ACTIVITY_REQUEST_CODE) {
                // Resumes publishing once the started screen returns RESULT_OK.
                toPublishCar();
            } else if (requestCode == TO_COPY_ACTIVITY_REQUEST_CODE) {
                // Resumes the copy with the carID saved in copyCarId before the screen was opened.
                copyCarOrEditCar(copyCarId, "copy");
            }
        }
    }

    /**
     * Opens batch pricing for one car with code 11. Its return is handled by the re-add flag check
     * at the top of onActivityResult, not by the result code.
     */
    private void toPlGj(String carID) {
        Intent intent = new Intent(activity, BatchEditPriceActivity.class);
        intent.putExtra("carID", carID);
        startActivityForResult(intent, 11);
    }

    /**
     * 刷新列表
     */
    private boolean refreshCurrentList(Intent data) {

        try {
            // Handles only a shangjia (relist) result. The on-sale count rises by one and the
            // delisted count falls by one, so "3" and "2" become 4 and 1, and the relisted row is
            // dropped from the delisted list being shown.
            if ("shangjia".equals(data.getStringExtra("action"))) {
                String carID = data.getStringExtra("carID");
                int i = Integer.valueOf(sale_num).intValue() + 1;
                sale_num = String.valueOf(i);
                Button1.setText("出售中(" + i + ")");
                if (stop_num.equals("0") || stop_num.equals("")) {
                    Button2.setText("已下架");
                } else {
                    int j = Integer.valueOf(stop_num).intValue() - 1;
                    stop_num = String.valueOf(j);
                    Button2.setText("已下架(" + j + ")");
                }
                // Removes the first row whose id matches and returns true. No match returns false,
                // and so does null data, whose NullPointerException the catch absorbs; in both
                // cases the caller reloads.
                for (int index = 0; index < dataList.size(); index++) {
                    String id = dataList.get(index).get("id");
                    if (carID.equals(id)) {
                        dataList.remove(index);
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;

    }

    /**
     * Submits an export car's price from the price input route's result: price goes to price_input
     * and priceType to money_type, with price_type "0". The keys in map are merged last, so a
     * confirmed retry adds the server's submit key with value 1.
     */
    private void editPriceExport(final String carID, Map<String, Object> dialog, Map<String, Object> map) {
        Map<String, Object> para = new HashMap<>();
        para.put("c", "publish");
        para.put("m", "pubEditPrice");
        para.put("infoId", carID);
        para.put("price_type", "0");
        if (dialog != null) {
            para.put("price_input", dialog.get("price"));
            para.put("money_type", dialog.get("priceType"));
        }
        para.put("request_car_type", request_car_type);
        if (map != null) {
            para.putAll(map);
        }
        NetWorkUtils.post("", para, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String arg0) {
                try {
                    JSONObject json = new JSONObject(arg0);
                    // A dialog object in the reply stops the change. The two edit-price range
                    // types offer to edit the car; abovePriceDialog offers either editing or a
                    // resubmit that reuses the same dialog values plus the submit key. Any other
                    // dialog type does nothing.
                    if (json.has("l") && json.getJSONObject("l").has("dialog")) {
                        JSONObject jsonObject = json.getJSONObject("l").getJSONObject("dialog");
                        PublishCarSubmitDialogBean publishCarSubmitDialogBean = new Gson().fromJson(jsonObject.toString()
                                , PublishCarSubmitDialogBean.class);
                        if (TextUtils.equals(publishCarSubmitDialogBean.getType(), "belowPriceDialogForEditPrice")
                                || TextUtils.equals(publishCarSubmitDialogBean.getType(), "abovePriceDialogForEditPrice")) {
                            showDialog("提示", publishCarSubmitDialogBean.getErrMsg(),
                                    "取消", "去修改", () -> {
                                        copyCarOrEditCar(carID, "edit");
                                    }, null, false);
                        } else if (TextUtils.equals(publishCarSubmitDialogBean.getType(), "abovePriceDialog")) {
                            showDialog("提示", publishCarSubmitDialogBean.getErrMsg(),
                                    publishCarSubmitDialogBean.getSubmitButMsg(),
                                    publishCarSubmitDialogBean.getCancelButMsg(), () -> {
                                        copyCarOrEditCar(carID, "edit");
                                    }, () -> {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put(publishCarSubmitDialogBean.getSubmitKey(), 1);
                                        editPriceExport(carID, dialog, map);
                                    }, false);
                        }
                    } else {
                        // A reply without a dialog counts as success, and the list reloads to show
                        // the new price.
                        showToast("调整价格成功");
                        initView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Same flow as editPriceExport for domestic cars. carID, priceType (read as int), priceInput
     * and configPrice come from the price screen's extras, and config_price is "0" unless
     * isConfigPrice is "1". A resubmit calls editPrice again with the same Intent plus the submit
     * key.
     */
    private void editPrice(Intent data, Map<String, Object> map) {
        Map<String, Object> para = new HashMap<String, Object>();
        para.put("c", "publish");
        para.put("m", "pubEditPrice");
        final String carID = data.getExtras().getString("carID");
        para.put("infoId", carID);
        if (data.getExtras().getString("isConfigPrice").equals("1")) {
            para.put("config_price", data.getExtras().getString("configPrice"));
        } else {
            para.put("config_price", "0");
        }
        para.put("price_type", "" + data.getExtras().getInt("priceType"));
        para.put("price_input", data.getExtras().getString("priceInput"));
        if (map != null) {
            para.putAll(map);
        }
        // Put after the merge, so a merged key with this name is overwritten here, unlike in
        // editPriceExport.
        para.put("request_car_type", request_car_type);
        NetWorkUtils.post("", para, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String arg0) {
                try {
                    JSONObject json = new JSONObject(arg0);
                    if (json.has("l") && json.getJSONObject("l").has("dialog")) {
                        JSONObject jsonObject = json.getJSONObject("l").getJSONObject("dialog");
                        PublishCarSubmitDialogBean publishCarSubmitDialogBean = new Gson().fromJson(jsonObject.toString()
                                , PublishCarSubmitDialogBean.class);
                        if (TextUtils.equals(publishCarSubmitDialogBean.getType(), "belowPriceDialogForEditPrice")
                                || TextUtils.equals(publishCarSubmitDialogBean.getType(), "abovePriceDialogForEditPrice")) {
                            showDialog("提示", publishCarSubmitDialogBean.getErrMsg(),
                                    "取消", "去修改", () -> {
                                        copyCarOrEditCar(carID, "edit");
                                    }, null, false);
                        } else if (TextUtils.equals(publishCarSubmitDialogBean.getType(), "abovePriceDialog")) {
                            showDialog("提示", publishCarSubmitDialogBean.getErrMsg(),
                                    publishCarSubmitDialogBean.getSubmitButMsg(),
                                    publishCarSubmitDialogBean.getCancelButMsg(), () -> {
                                        copyCarOrEditCar(carID, "edit");
                                    }, () -> {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put(publishCarSubmitDialogBean.getSubmitKey(), 1);
                                        editPrice(data, map);
                                    }, false);
                        }
                    } else {
                        showToast("调整价格成功");
                        initView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Export cars open the web publish page with fromType 3 for edit, 2 for copy and 4 for
     * shangjia, and reload when the route reports status "success". Other cars open the native
     * publish screen with code 1, whose result goes through onActivityResult and
     * refreshCurrentList.
     */
    private void copyCarOrEditCar(final String carID, String action) {
        if (copy_car_is_export_car.equals("1")) {

            String url = null;
            if (action.equals("edit")) {
                url = "wellevio://open/htmlcontainer?url=" + EncodeUtils.urlEncode("exit/publishCar?nav=0&fromType=3&infoId=" + carID);
            } else if (action.equals("copy")) {
                url = "wellevio://open/htmlcontainer?url=" + EncodeUtils.urlEncode("exit/publishCar?nav=0&fromType=2&infoId=" + carID);
            } else if (action.equals("shangjia")) {
                url = "wellevio://open/htmlcontainer?url=" + EncodeUtils.urlEncode("exit/publishCar?nav=0&fromType=4&infoId=" + carID);
            }
            Router.parse(url).call(activity, new Callback() {
                @Override
                public void onResult(Map<String, Object> arg0) {
                    if (arg0.get("status").equals("success")) {
                        initView();
                    }
                }
            });
        } else {
            Intent intent = new Intent(activity, V40PublishCarActivity.class);
            intent.putExtra("action", action);
            // An empty carID is left out of the intent; the publish screen receives only the
            // action.
            if (!TextUtils.isEmpty(carID)) {
                intent.putExtra("carID", carID);
            }
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Kept as a field so the menu callback can dismiss the popup that contains it.
     */
    XPopupPublishActionDialog actionDialog = null;

    /**
     * power chooses the publish entry: 1 does nothing, 2 opens single publish directly, 3 to 5
     * fill a popup with a subset of the export, single and batch choices, and 6 opens the web
     * publish page. Any other value leaves the menu empty, so nothing is shown.
     */
    private void toPublishCar() {

        // This local list shadows the field dataList and holds only the popup's menu entries.
        List<XPopupMenuBean> dataList = new ArrayList<>();
        switch (power) {
            case 1:
                return;
            case 2:
                Intent intentdtfb = new Intent(activity, V40PublishCarAddPickModeIndexActivity.class);
                intentdtfb.putExtra("action", "add");
                startActivity(intentdtfb);
                return;
            case 3:
                dataList.add(new XPopupMenuBean("单条发布", R.drawable.v40_publish_choice_1, "dtfb"));
                dataList.add(new XPopupMenuBean("批量发布", R.drawable.v40_publish_choice_2, "plfb"));
                break;
            case 4:
                dataList.add(new XPopupMenuBean("出口车源", R.drawable.v40_publish_choice_0, "ckcy"));
                dataList.add(new XPopupMenuBean("单条发布", R.drawable.v40_publish_choice_1, "dtfb"));
                dataList.add(new XPopupMenuBean("批量发布", R.drawable.v40_publish_choice_2, "plfb"));
                break;
            case 5:
                dataList.add(new XPopupMenuBean("出口车源", R.drawable.v40_publish_choice_1, "ckcy"));
                dataList.add(new XPopupMenuBean("单条发布", R.drawable.v40_publish_choice_1, "dtfb"));
                break;
            case 6:
                Router.parse("wellevio://open/htmlcontainer?url=" + EncodeUtils.urlEncode("exit/publishCar?nav=0&fromType=1")).call(getActivity(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> arg0) {
                        initView();
                    }
                });
                return;
        }

        // The popup is anchored under the title bar, opens below it and is capped at 450 dp high.
        if (dataList.size() > 0) {
            new XPopup.Builder(getActivity())
                    .atView(activityTitle)
                    .maxHeight(DpUtils.dp2px(450, getContext()))
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(new XPopupPublishPubDialog(activity, dataList, (position, bean) -> {
                        if (bean.getK().equals("dtfb")) {
                            Intent intentdtfb = new Intent(activity, V40PublishCarAddPickModeIndexActivity.class);
                            intentdtfb.putExtra("action", "add");
                            startActivity(intentdtfb);
                        } else if (bean.getK().equals("plfb")) {
                            // The batch choice opens BatchPublish4sActivity with code 10 when
                            // newVip is 1, and the older batch screen with code 9 otherwise; both
                            // return to onActivityResult.
                            if (Global.getInstance().getNewVip() == 1) {
                                Intent intentdtfb = new Intent(activity, BatchPublish4sActivity.class);
                                startActivityForResult(intentdtfb, 10);
                            } else {
                                Intent intentpl = new Intent(activity, V40PublishBatchPublishActivity.class);
                                startActivityForResult(intentpl, 9);
                            }
                        } else if (bean.getK().equals("ckcy")) {
                            // The export choice opens the web publish page and reloads whatever
                            // the route's result is.
                            Router.parse("wellevio://open/htmlcontainer?url=" + EncodeUtils.urlEncode("exit/publishCar?nav=0&fromType=1")).call(getActivity(), new Callback() {
                                @Override
                                public void onResult(Map<String, Object> arg0) {
                                    initView();
                                }
                            });
                        }
                    })).show();
        }
    }

    /**
     * recommendFlag is the car's current recommend flag: 1 asks for confirmation before
     * cancelling the top, 0 sets it at once. Both branches send the same pubRecommend request;
     * only the prompt and toast differ.
     */
    private void tuijian(int recommendFlag, final String carID) {
        if (recommendFlag == 1) {
            // setCancelable(false) below means only the two buttons close this confirmation.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("是否要取消推荐？");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    showLoading("正在提交...");
                    Map<String, Object> para = new HashMap<String, Object>();
                    para.put("c", "publish");
                    para.put("m", "pubRecommend");
                    para.put("infoId", carID);
                    para.put("request_car_type", request_car_type);
                    NetWorkUtils.post("", para, new MvcDefaultAnotherAjaxCallBackString(activity) {

                        @Override
                        public void success(String arg0) {

                            // The reply is parsed only to reject a body that is not JSON; any
                            // valid JSON shows the success toast and reloads.
                            try {
                                JSONObject json = new JSONObject(arg0);
                                showToast("取消置顶成功");
                                initView();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void hitLoading() {
                            hideLoading();
                        }

                        @Override
                        public void onFailure(Throwable arg0, int arg1, String arg2) {
                            hideLoading();
                            showToast("网络连接失败");
                        }
                    });
                }
            });
            // The negative button only closes the dialog, which sends no request.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Without confirmation, the same pubRecommend request is sent at once.
            showLoading("正在提交...");
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("c", "publish");
            para.put("m", "pubRecommend");
            para.put("infoId", carID);
            para.put("request_car_type", request_car_type);
            NetWorkUtils.post("", para, new MvcDefaultAnotherAjaxCallBackString(activity) {

                @Override
                public void success(String arg0) {

                    try {
                        JSONObject json = new JSONObject(arg0);
                        showToast("置顶成功");
                        initView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void hitLoading() {
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable arg0, int arg1, String arg2) {
                    hideLoading();
                    showToast("网络连接失败");
                }
            });
        }
    }

    /**
     * Any successful reply, whatever its body, is reported as a deletion success and triggers a
     * reload.
     */
    private void toDel(String carID) {
        showLoading("正在删除...");
        Map<String, Object> para = new HashMap<String, Object>();
        para.put("c", "publish");
        para.put("m", "pubInfoDel");
        para.put("infoId", carID);
        para.put("request_car_type", request_car_type);
        NetWorkUtils.post("", para, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String arg0) {

                showToast("删除车源成功");
                initView();
            }

            @Override
            public void hitLoading() {
                hideLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Like toDel: any successful reply is reported as success and triggers a reload, which moves
     * the car out of the on-sale results.
     */
    private void toXiaJia(String carID) {
        showLoading("正在下架...");
        Map<String, Object> para = new HashMap<String, Object>();
        para.put("c", "publish");
        para.put("m", "pubInfoStop");
        para.put("infoId", carID);
        para.put("request_car_type", request_car_type);
        NetWorkUtils.post("", para, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String arg0) {

                showToast("下架车源成功");
                initView();
            }

            @Override
            public void hitLoading() {
                hideLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * 车源推广
     */
    private void toCarSourcePromotion(String carID) {
        showProgressLoading("");
        Map<String, Object> para = new HashMap<String, Object>();
        para.put("c", "publishTg");
        para.put("m", "checkInfo");
        para.put("infoId", carID);
        para.put("request_car_type", request_car_type);
        NetWorkUtils.post("", para, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String arg0) {
                try {
                    JSONObject json = new JSONObject(arg0);
                    JSONObject jsonObject = json.getJSONObject("l");
                    if (jsonObject != null && 0 == jsonObject.getInt("t")) {
                        CarSourcePromotionActivity.launch(activity, carID);
                    } else {
                        showDialog("提示", jsonObject != null ? jsonObject.getString("msg") : ""
                                , "确定", "去修改", () -> {
                                    copyCarOrEditCar(carID, "edit");
                                }, null, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Sends the cancel request for the car's application; any successful reply shows the toast and
     * reloads.
     */
    private void toShenQinQuXiao(String carID) {
        showLoading("正在取消优选申请...");
        Map<String, Object> para = new HashMap<String, Object>();
        para.put("c", "publish");
        para.put("m", "pubInfoYxCancel");
        para.put("infoId", carID);
        para.put("request_car_type", request_car_type);
        NetWorkUtils.post("", para, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String arg0) {

                showToast("取消优选申请成功");
                initView();
            }

            @Override
            public void hitLoading() {
                hideLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * 获取车源分享数据
     */
    private void getShareData(final String carID) {
        Map<String, Object> para = new HashMap<String, Object>();
        para.put("c", "user");
        para.put("m", "GetShareData");
        para.put("type", "1");
        para.put("infoId", carID);
        para.put("request_car_type", request_car_type);
        NetWorkUtils.post("", para, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String arg0) {

                try {
                    JSONObject json = new JSONObject(arg0);
                    JSONObject jsonObject = json.getJSONObject("l");
                    JSONArray jsonArray = jsonObject.getJSONArray("l");

                    String title = "", price = "", price2 = "", ckIcon = "";

                    List<Map<String, String>> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Groups nest one level: each entry of the outer l array holds its own l
                        // array of items, which are walked in order.
                        for (int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("l").length(); j++) {
                            JSONObject itemJson = jsonArray.getJSONObject(i).getJSONArray("l").getJSONObject(j);
                            String tag = itemJson.getString("t");

                            Map<String, String> map = new HashMap<String, String>();
                            map.put("tag", tag);

                            // A model item supplies title, prices and ckIcon, and a later model
                            // overwrites an earlier one. A common item adds a name/value pair;
                            // other tags are ignored.
                            if (tag.equals("model")) {
                                title = itemJson.optString("title");
                                price = itemJson.optString("price");
                                price2 = itemJson.optString("price2");
                                ckIcon = itemJson.optString("ckIcon");
                            } else if (tag.equals("common")) {
                                map.put("title", itemJson.getString("name"));
                                map.put("content", itemJson.getString("v"));
                                list.add(map);
                            }
                        }
                    }

                    JSONObject shareJson = jsonObject.getJSONObject("share");

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("webpageUrl", shareJson.optString("webpageUrl"));
                    map.put("userName", shareJson.optString("userName"));
                    map.put("path", shareJson.optString("path"));
                    map.put("title", shareJson.optString("title"));
                    map.put("description", shareJson.optString("description"));

                    LayoutInflater inflater = activity.getLayoutInflater();
                    View view = inflater.inflate(R.layout.car_detail_share_friendimg, null);
                    ((TextView) view.findViewById(R.id.itemTitle)).setText(title);
                    ((TextView) view.findViewById(R.id.itemPrice)).setText(price);
                    ((TextView) view.findViewById(R.id.itemConfigPrice)).setText(price2);
                    QMUIRoundButton tvckIcon = (QMUIRoundButton) view.findViewById(R.id.tvckIcon);
                    // The ckIcon badge is shown only when the model supplied text for it.
                    if (!TextUtils.isEmpty(ckIcon)) {
                        tvckIcon.setText(ckIcon);
                        tvckIcon.setVisibility(View.VISIBLE);
                    } else {
                        tvckIcon.setVisibility(View.GONE);
                    }

                    TextView itemTitle1 = (TextView) view.findViewById(R.id.itemTitle1);
                    TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
                    TextView itemTitle3 = (TextView) view.findViewById(R.id.itemTitle3);

                    // Only the first three pairs are written. The third gets "..." when more
                    // exist, so 5 pairs show pairs 1 to 3 with "..." after the third.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            itemTitle1.setText(list.get(i).get("title") + "：" + list.get(i).get("content"));
                        } else if (i == 1) {
                            itemTitle2.setText(list.get(i).get("title") + "：" + list.get(i).get("content"));
                        } else if (i == 2) {
                            if (list.size() > 3) {
                                itemTitle3.setText(list.get(i).get("title") + "：" + list.get(i).get("content") + "...");
                            } else {
                                itemTitle3.setText(list.get(i).get("title") + "：" + list.get(i).get("content"));
                            }
                        }
                    }

                    RelativeLayout layoutImg = (RelativeLayout) view.findViewById(R.id.layout_image);

                    // The inflated view is never attached, so it is given a 200x200 dp layout here
                    // before viewToBitmap draws it.
                    ImageUtils.layoutView(layoutImg, ViewUtils.dip2px(activity, 200), ViewUtils.dip2px(activity, 200));
                    final Bitmap bm = ImageUtils.viewToBitmap(layoutImg); //合成图片

                    toWxXcx(bm, map);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * 微信小程序分享
     */
    private void toWxXcx(Bitmap bmp, Map<String, String> map) {

        //初始化一个 WXMiniProgramObject,填写 xcx 原始 ID(必须和你申请的小程序ID一致)，path 为 "xxx/xxx"，传给小程序的参数
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // The mini program share takes its fallback page, program id and path straight from the
        // server's share object.
        miniProgramObj.webpageUrl = map.get("webpageUrl"); // 兼容低版本的网页链接
        miniProgramObj.userName = map.get("userName");     // 小程序原始 id
        miniProgramObj.path = map.get("path");            //小程序页面路径
        wxmsg = new WXMediaMessage(miniProgramObj);

        wxmsg.title = map.get("title");
        wxmsg.description = map.get("description");

        // The thumbnail first tries 500x500 pixels. If its encoding exceeds 128 KB (131072 bytes),
        // it is scaled again from the original bitmap to 200x200.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 500, 500, true);
        if (Util.bmpToByteArray(thumb, false).length > 1024 * 128) {
            thumb = Bitmap.createScaledBitmap(bmp, 200, 200, true); // 设置缩略图
            wxmsg.thumbData = Util.bmpToByteArray(thumb, true);  //设置缩略图
        } else {
            wxmsg.thumbData = Util.bmpToByteArray(thumb, true);  //设置缩略图
        }

        // Sends nothing when WeChat is missing or reports an API level of 0; a toast explains
        // which case applies.
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(activity, "该功能需要安装微信");
        } else if (api.getWXAppSupportAPI() == 0) {
            ToastUtil.show(activity, "您的微信版本不支持该功能，请升级微信。");
        } else {

            // 构造一个Req
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                    // Targets a chat session and carries the message that wxmsg holds when the
                    // thread runs.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.message = wxmsg;
                    api.sendReq(req);
                }
            }).start();

        }

    }

    /**
     * 构造唯一标识
     *
     * @param type 分享的类型
     * @return transaction
     */
    private String buildTransaction(final String type) {
        // Adds the current time in milliseconds to the type, so "webpage" at 12345 ms gives
        // "webpage12345"; a null type yields the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 车源列表Item点击事件
     */
    class PublishOnItemClickListener implements PublishAdapter.ItemClickListener {

        @Override
        public void onItemClick(Map<String, String> map, int position) {

            // A warning row opens the auth screen and a car row builds an action menu; any other
            // tag does nothing.
            if (map.get("tag").equals("warning")) {
                Intent intent = new Intent(activity, AuthForCHActivity.class);
                startActivity(intent);
            } else if (map.get("tag").equals("car")) {
                // The tapped row becomes the only selected item, so later delist and delete
                // prompts, including those from request code 5, are based on it.
                mSelectedItemList = new ArrayList<>();
                mSelectedItemList.add(map);
                List<XPopupMenuBean> menuBeanList = new ArrayList<>();
                copy_car_is_export_car = map.get("is_export_car");
                // The delisted tab offers only relist ("up") and delete. On-sale rows get the full
                // menu, with grey icons for infotype "3" with cancel "0", whose edit and price
                // actions return early.
                if (stop.equals("1")) {
                    menuBeanList.add(new XPopupMenuBean("编辑上架", R.drawable.v40_publish_action_img11, "up"));
                    menuBeanList.add(new XPopupMenuBean("删除", R.drawable.v40_publish_action_img7, "delete"));
                } else {
                    menuBeanList.add(new XPopupMenuBean("预览", R.drawable.v40_publish_action_img1, "yulan"));
                    if (map.get("infotype").equals("3") && map.get("cancel").equals("0")) {
                        menuBeanList.add(new XPopupMenuBean("编辑", R.drawable.v40_publish_action_no1, "bianji"));
                    } else {
                        menuBeanList.add(new XPopupMenuBean("编辑", R.drawable.v40_publish_action_img2, "bianji"));
                    }
                    menuBeanList.add(new XPopupMenuBean("复制添加", R.drawable.v40_publish_action_img3, "copy"));
                    menuBeanList.add(new XPopupMenuBean("分享", R.drawable.v40_publish_action_img4, "share"));
                    // An infotype of "4" still lists the pin entry with a grey icon, and the top
                    // action skips such rows.
                    if (map.get("infotype").equals("4")) {
                        menuBeanList.add(new XPopupMenuBean("置顶", R.drawable.v40_publish_action_no5, "top"));
                    } else {
                        if (map.get("recommend").equals("1")) {
                            menuBeanList.add(new XPopupMenuBean("取消置顶", R.drawable.v40_publish_action_img12, "top"));
                        } else {
                            menuBeanList.add(new XPopupMenuBean("置顶", R.drawable.v40_publish_action_img5, "top"));
                        }
                    }
                    menuBeanList.add(new XPopupMenuBean("下架", R.drawable.v40_publish_action_img6, "down"));
                    menuBeanList.add(new XPopupMenuBean("删除", R.drawable.v40_publish_action_img7, "delete"));
                    if (map.get("infotype").equals("3") && map.get("cancel").equals("0")) {
                        menuBeanList.add(new XPopupMenuBean("改价", R.drawable.v40_publish_action_no2, "update"));
                    } else {
                        menuBeanList.add(new XPopupMenuBean("改价", R.drawable.v40_publish_action_img8, "update"));
                    }
                    // Only domestic cars get batch pricing, and promotion as well when isCarTg is
                    // "1"; a showCouponIcon of 1 picks the ticket tip icon.
                    if (map.get("is_export_car").equals("0")) {
                        menuBeanList.add(new XPopupMenuBean("批量改价", R.drawable.icon_car_source_batch, "allUpdate"));
                        if (map.get("isCarTg").equals("1")) {
                            menuBeanList.add(new XPopupMenuBean("车源推广", R.drawable.icon_car_source_promotion_enter, Integer.valueOf(map.get("showCouponIcon")) == 1 ?
                                    R.drawable.icon_car_source_ticket_tip : R.drawable.icon_car_source_yx_tip, "carExpand"));
                        }
                    }
                }
                if (menuBeanList.size() > 0) {
                    actionDialog = new XPopupPublishActionDialog(activity, menuBeanList, new XPopupPublishActionDialog.MenuClickLinsenter() {
                        @Override
                        public void onMenuClick(int position, XPopupMenuBean bean) {
                            // The row map is captured by this callback, so every action works on
                            // the car that was tapped, even after a reload.
                            String carID = map.get("id");
                            if (bean.getK().equals("yulan")) {
                                if (map.get("toinfo").equals("3")) {//预览
                                    Intent intent1 = new Intent(activity, V40CarDetailActivity.class);
                                    intent1.putExtra("carID", carID);
                                    intent1.putExtra("reffer", 0);
                                    startActivityForResult(intent1, 4);
                                } else {
                                    Intent intent1 = new Intent(activity, V40CarDetailActivity.class);
                                    intent1.putExtra("carID", carID);
                                    intent1.putExtra("reffer", 0);
                                    startActivityForResult(intent1, 4);
                                }
                            } else if (bean.getK().equals("bianji")) {//编辑
                                //infotype为3且cancel为0的车源不能编辑
                                if (map.get("infotype").equals("3") && map.get("cancel").equals("0")) {
                                    return;
                                }
                                copyCarOrEditCar(carID, "edit");
                            } else if (bean.getK().equals("copy")) {//复制
                                // copyCarId is saved before the auth route, so an authType of
                                // "10000", or a later result code 10003, continues the copy with
                                // it.
                                copyCarId = carID;
                                Map<String, Object> param = new HashMap<>();
                                param.put("scene", 1);
                                param.put("targetId", copyCarId);
                                RouteIntent routeIntent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert",
                                        param);
                                Router.parse(routeIntent).call(activity, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> result) {
                                        if (result.get("authType").equals("10000")) {
                                            copyCarOrEditCar(copyCarId, "copy");
                                        }
                                    }
                                });
                            } else if (bean.getK().equals("share")) {//分享
                                new ShareDialog(activity, new ShareDialog.OnClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, int which) {
                                        // Choice 1 opens the share screen for this car; any other
                                        // choice builds the mini program share through
                                        // getShareData.
                                        if (which == 1) {
                                            Intent intent1 = new Intent(activity, CarDetailShareActivity.class);
                                            intent1.putExtra("infoId", carID);
                                            intent1.putExtra("type", "1");
                                            startActivity(intent1);
                                        } else {
                                            getShareData(carID);
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();

                            } else if (bean.getK().equals("top")) {//置顶

                                if (!map.get("infotype").equals("4")) {
                                    if (map.get("recommend").equals("1")) {
                                        tuijian(1, carID);
                                    } else {
                                        tuijian(0, carID);
                                    }
                                }
                            } else if (bean.getK().equals("down")) {//下架
                                if (!showBatchXiaJiaOrDeleteDialog(0, carID)) {
                                    toXiaJia(carID);
                                }
                            } else if (bean.getK().equals("delete")) {//删除

                                showBatchXiaJiaOrDeleteDialog(1, carID);
                            } else if (bean.getK().equals("update")) {//改价
                                //infotype为3且cancel为0的车源不能改价
                                if (map.get("infotype").equals("3") && map.get("cancel").equals("0")) {
                                    return;
                                }
                                // Export cars use the routed price page with the car's currency
                                // limits, and its result goes straight to editPriceExport. The
                                // title shows the guide price, so configPrice "12.5" gives
                                // 指导价12.5万.
                                if (map.get("is_export_car").equals("1")) {
                                    Map<String, Object> param = new HashMap<>();
                                    param.put("title", "指导价" + map.get("configPrice") + "万");
                                    param.put("content", map.get("priceInput"));
                                    param.put("tips", "请输入报价金额");
                                    param.put("unit", "万");
                                    param.put("maxRmbPrice", map.get("maxRmbPrice"));
                                    param.put("maxUsdPrice", map.get("maxUsdPrice"));
                                    param.put("priceType", map.get("money_type"));
                                    RouteIntent intent = RouteIntent.createWithParams("ch168OpenPage", "openExitPriceInput",
                                            param);
                                    Router.parse(intent).call(activity, new Callback() {
                                        @Override
                                        public void onResult(Map<String, Object> result) {
                                            editPriceExport(carID, result, null);
                                        }
                                    });
                                } else {
                                    // Domestic cars open the price input screen with code 6.
                                    // priceType is sent as an int because editPrice reads it back
                                    // with getInt.
                                    Intent intent1 = new Intent(activity, V40PublishPickPriceInputActivity.class);
                                    intent1.putExtra("carID", carID);
                                    intent1.putExtra("priceType", Integer.valueOf(map.get("priceType")));
                                    intent1.putExtra("priceInput", map.get("priceInput"));
                                    intent1.putExtra("configPrice", map.get("configPrice"));
                                    intent1.putExtra("isConfigPrice", map.get("isConfigPrice"));
                                    intent1.putExtra("changeGuidePriceMsg", map.get("changeGuidePriceMsg"));
                                    startActivityForResult(intent1, 6);
                                }
                            } else if (bean.getK().equals("allUpdate")) {//批量改价
                                if (TextUtils.isEmpty(batchEditPriceMsg)) {
                                    toPlGj(carID);
                                } else {
                                    new V40CommonDialog(getActivity(), R.style.dialog, batchEditPriceMsg,
                                            new V40CommonDialog.OnCloseListener() {

                                                @Override
                                                public void onClick(Dialog dialog, int which) {
                                                    if (which == 2)//确定
                                                    {
                                                        dialog.dismiss();
                                                        // URLs already in one of the two app schemes open
                                                        // directly; anything else is URL-encoded and wrapped
                                                        // in the html container route.
                                                        if (vipUrl.startsWith("mcgj:") || vipUrl.startsWith("wellevio:"))
                                                            Router.start(getActivity(), vipUrl);
                                                        else
                                                            Router.start(getActivity(), "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(vipUrl));
                                                    } else//取消
                                                    {
                                                        dialog.dismiss();
                                                    }
                                                }// end onClick()
                                            }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示")
                                            .setButton1Text("取消").setButton2Text("开通会员")
                                            .show();// end new V40CommonDialog()
                                }
                            } else if (bean.getK().equals("carExpand")) {//推广
                                toCarSourcePromotion(carID);
                            } else if (bean.getK().equals("up")) {//上架
                                copyCarOrEditCar(carID, "shangjia");
                            } else if (bean.getK().equals("delete")) {//删除
                                showBatchXiaJiaOrDeleteDialog(1, carID);
                            }
                            // Every branch that doesn't return early closes the popup after
                            // acting; the two early returns for locked cars leave it open.
                            actionDialog.goDismiss();
                        }
                    });
                    // The popup is built fresh for each tap and shown through XPopup with the
                    // default placement.
                    new XPopup.Builder(getActivity()).asCustom(actionDialog).show();
                }
            }

        }
    }

}
