/*
 * Shows the user's published car listings in two tabs, on sale when stop is "" and delisted when
 * stop is "1", with brand, series and exterior-colour filters, an edit mode for batch delist,
 * relist and delete, and a per-row action menu for preview, edit, copy, share, pin, delist,
 * delete, price change and promotion. Most paths end in initView, which posts the pubIndex request
 * with the current filter fields, rebuilds dataList from the reply, sets power and recreates the
 * PublishAdapter. Row state lives in dataList maps: tag selects the row kind and isOn carries
 * edit-mode selection. mSelectedItemList and infoIds are filled just before an action and read by
 * the confirmation dialog and the batch requests. Child screens report back through
 * onActivityResult, which maps request codes to a reload, a price submission or a further action;
 * every view field is bound in onActivityCreated, whose last step clicks the on-sale tab to start
 * the first load.
 */
package com.melrenia.wellevio.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.sellcarassistantlib.utils.DateUtil;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.megvii.meglive_sdk.manager.MegLiveManager;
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
import com.melrenia.wellevio.V40PublishUserActionActivity;
import com.melrenia.wellevio.V40ShareActivity;
import com.melrenia.wellevio.adapter.PublishAdapter;
import com.melrenia.wellevio.adapter.V40CommonFilterListAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.bean.PublishCarSubmitDialogBean;
import com.melrenia.wellevio.bean.XPopupMenuBean;
import com.melrenia.wellevio.business.carsource.V40PublishCarActivity;
import com.melrenia.wellevio.business.carsource.activity.AdjustQuotationListActivity;
import com.melrenia.wellevio.business.carsource.activity.CarSourceSettingTimeActivity;
import com.melrenia.wellevio.business.carsource.batchpublish.BatchPublish4sActivity;
import com.melrenia.wellevio.business.carsource.promotion.CarSourcePromotionActivity;
import com.melrenia.wellevio.business.carsource.utils.CarPublishNewDialogManager;
import com.melrenia.wellevio.ckzq.CkzqMyCarSearchActivity;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.DialogUtils;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;
import com.melrenia.wellevio.view.V40DropdownButton;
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
 * 发布车源列表
 */
public class V40PublishFragment extends ObvaVo168Fragment implements OnClickListener {


    /**
     * Both codes are only matched in onActivityResult: a result for the first runs toPublishCar
     * again, and a result for the second repeats the copy of the car whose id is held in
     * copyCarId.
     */
    private static final int TO_PUBLISH_ACTIVITY_REQUEST_CODE = 10002;
    private static final int TO_COPY_ACTIVITY_REQUEST_CODE = 10003;
    private LinearLayout layout_warning;
    private FrameLayout flRuzhuRoom;
    private QMUIRoundButton tvClearRuzhu;
    private TextView tvRuZhu, tvRuZhuDesc, tvRuZhuTitle;
    private RelativeLayout layout_action, layout_pb_filter, layout_color_filter, activityTitle, mainTitle, layout_publish_title, layout;
    private LinearLayout layout_left, layout_leftforActivity, layout_right, layout_rightforActivity, layout_edit, editAllSelect, layout_1, layout_2;
    private V40DropdownButton filterButton, chooseButtonColor, filterButton2, chooseButtonColor2;
    private ListView dropdownList1, dropdownList2, dropdownColorList;
    private RelativeLayout layout_filter1, layout_filter2;
    private BaseRefreshLayout mBaseRefreshLayout;
    private RecyclerView list1;
    private BaseRefreshLayout swipeLayout_warning;
    private Button leftButton, leftWarnButton, editButton1, editButton2, editButton3;
    private TextView selectAllText, bottomRefreshTv;
    private ImageView selectAllImg;
    private RadioButton Button1, Button2;
    private ProgressBar progressBar;
    private PageErrorLayoutFactory pageErrorLayoutFactory;
    private PublishAdapter adapter;
    /**
     * isSelect records whether the edit bar was visible when the adapter was built, so the adapter
     * knows whether to draw selection boxes. isToBatchShare is set by initView; when true, the
     * batch-share button loads batch history through loadData instead of opening the share screen.
     */
    private Boolean isSelect, isToBatchShare = false;
    /**
     * Set in initView to the reply's t plus one. A value of 2 or more shows the tabs and list and
     * lets the publish button and batch refresh work; below 2 the warning page is shown instead.
     * toPublishCar also branches on the exact values 2 to 6.
     */
    private int power = 0;
    /**
     * Starts at 1 and grows by one each time a batch refresh starts, so each spin targets the next
     * multiple of 720 degrees. For example, the first tap rotates the icon to 720, the second to
     * 1440, and so on, rather than to an angle the icon has already reached.
     */
    private int mClickRefreshCounts = 1;
    private String isMember;
    /**
     * sale_num and stop_num are the tab counts from the last pubIndex reply, kept as strings.
     * refreshCurrentList changes them locally after a relist so the tab titles update without a
     * reload; isThrough is stored from the same reply.
     */
    private String sale_num = "", stop_num = "", isThrough = "";
    /**
     * Remembered so that leaving edit mode with the cancel button can restore the top price tip to
     * whatever initView last decided.
     */
    private boolean isShowTopPriceTip;
    /**
     * pbid and pbname hold the brand filter, psid and psname the series filter, and color the
     * colour name; initView sends them all. stop selects the tab: "" for on sale, "1" for
     * delisted. The initial "-1" lasts only until the Button1 click at the end of
     * onActivityCreated sets it to "".
     */
    private String pbid = "", pbname = "", psname = "", psid = "", color = "", stop = "-1";
    private MegLiveManager megLiveManager;
    private View createView, mTopPriceTipRl;
    private TextView mTipsTv;
    private boolean showBack;
    /**
     * Read from the arguments, "0" by default. The value "1" switches several tracking event names
     * and routes export flows in onClick and toCheckCkVip; the value is sent with every request in
     * this class except the one that closes the entry banner.
     */
    private String request_car_type = "0";
    /**
     * Taken from each pubIndex reply; "1" shows both search bars, any other value hides them.
     */
    private String search_entrance = "";


    private TextView bottomRefreshTimeTv, bottomRefreshTimeTitleTv;
    /**
     * The single countdown for the batch-refresh cooldown. setCountDownTimer cancels any previous
     * one before replacing it, and onDestroyView cancels it so that ticks stop writing to views
     * that are gone.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Holds the message built in toWxXcx so the background sending thread can read it after the
     * method has returned.
     */
    private WXMediaMessage wxmsg;
    private IWXAPI api;
    /**
     * Both come from the last pubIndex reply. A non-empty batchEditPriceMsg blocks the batch price
     * change menu item behind a membership dialog, whose confirm button opens vipUrl.
     */
    String batchEditPriceMsg = "";
    String vipUrl = "";


    /**
     * Each map in dataList is one list row. Its tag is "tag" for a section header, "car" for a
     * listing, "sep_1" for a divider or "footer" for the last row; car rows carry the fields
     * copied in initView plus isOn. initView swaps in a new list instance, which is why the
     * adapter is rebuilt each time instead of only notified. colorList is rebuilt from every
     * reply.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>(), colorList;
    /**
     * Ids of the selected car rows, collected by the batch edit buttons just before use.
     * batchXiaJia and batchDel send these ids and stop with a prompt when the list is empty.
     */
    private List<String> infoIds = new ArrayList<String>();
    /**
     * Holds the rows an action applies to: the batch selection when a bottom edit button is
     * pressed, or only the tapped row when its action menu opens. showBatchXiaJiaOrDeleteDialog
     * counts promoted rows in this list.
     */
    private List<Map<String, String>> mSelectedItemList = new ArrayList<>();//编辑数据集合

    /**
     * Kept in a field rather than a local so that the later auth callback and the
     * TO_COPY_ACTIVITY_REQUEST_CODE result can still reach the id.
     */
    private String copyCarId = "";
    /**
     * Set from the last tapped row's is_export_car. copyCarOrEditCar reads it to choose between
     * the web publish page and the native publish activity, so calls that come from
     * onActivityResult use the flag of the row tapped last.
     */
    private String copy_car_is_export_car = "0";

    Boolean isFirstVisibleItem = false;

    /**
     * Overridden so that both flags are read as soon as the arguments arrive. args must not be
     * null, because args.getBoolean would throw.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        showBack = args.getBoolean("showBack", false);
        request_car_type = args.getString("request_car_type", "0");
    }

    /**
     * Creates the fragment for the ordinary listing; request_car_type then keeps its default "0".
     */
    public static V40PublishFragment getInstance(boolean showBack) {
        V40PublishFragment instance = new V40PublishFragment();
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Creates the fragment with an explicit car type. Passing "1" turns on the export-car variants
     * of tracking and publishing.
     */
    public static V40PublishFragment getInstance(boolean showBack, String requestCarType) {
        V40PublishFragment instance = new V40PublishFragment();
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        args.putString("request_car_type", requestCarType);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        createView = inflater.inflate(R.layout.v40_publish, container, false);
        // Wraps the inflated root so the network-error page can be shown and hidden over it later
        // in initView.
        pageErrorLayoutFactory = new PageErrorLayoutFactory(createView);
        // Only the embedded, tab-style page draws its own status-bar spacer; when showBack is true
        // the page is hosted in its own activity with its own title.
        if (!showBack) {
            onFullScreenAndStatusBar();
        }
        return createView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Creates and registers the WeChat API client; toWxXcx later uses it to check the
        // installed app and send mini-program messages.
        api = WXAPIFactory.createWXAPI(this.activity, "wx_app_id_placeholder", true);
        api.registerApp("wx_app_id_placeholder");
        layout_warning = (LinearLayout) createView.findViewById(R.id.layout_warning);
        // Runs before the other bindings because it needs only createView, for the page title and
        // the button on the warning page.
        initAuthView();//未开通优选页面UI

        mTopPriceTipRl = createView.findViewById(R.id.frag_publish_title_price_tip_fl);

        mainTitle = (RelativeLayout) createView.findViewById(R.id.main_title);
        activityTitle = (RelativeLayout) createView.findViewById(R.id.activity_title);
        leftButton = (Button) createView.findViewById(R.id.leftButton);
        leftWarnButton = (Button) createView.findViewById(R.id.leftWarnButton);

        flRuzhuRoom = createView.findViewById(R.id.flRuzhuRoom);
        tvClearRuzhu = createView.findViewById(R.id.tvClearRuzhu);
        tvRuZhu = createView.findViewById(R.id.tvRuZhu);
        tvRuZhuTitle = createView.findViewById(R.id.tvRuZhuTitle);
        tvRuZhuDesc = createView.findViewById(R.id.tvRuZhuDesc);


        // When showBack is set, the activity-style title bar is shown and both back buttons, the
        // normal one and the one on the warning page, finish the host activity. Otherwise the
        // main-tab title bar is used.
        if (showBack) {
            activityTitle.setVisibility(View.VISIBLE);
            mainTitle.setVisibility(View.GONE);
            leftButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            leftWarnButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            mainTitle.setVisibility(View.VISIBLE);
            activityTitle.setVisibility(View.GONE);
        }

        layout_action = (RelativeLayout) createView.findViewById(R.id.layout_action);
        layout_publish_title = (RelativeLayout) createView.findViewById(R.id.layout_publish_title);
        layout_left = (LinearLayout) createView.findViewById(R.id.layout_publish_left);
        layout_leftforActivity = (LinearLayout) createView.findViewById(R.id.layout_publish_left2);
        layout_right = (LinearLayout) createView.findViewById(R.id.layout_publish_right);
        layout_rightforActivity = (LinearLayout) createView.findViewById(R.id.layout_publish_right2);
        layout_right.setOnClickListener(this);
        layout_rightforActivity.setOnClickListener(this);
        layout_left.setOnClickListener(this);
        layout_leftforActivity.setOnClickListener(this);
        // Button1 is the on-sale tab and stays hidden until a reply with power of 2 or more shows
        // it. A click clears brand and series but keeps the colour filter, sets stop to "", hides
        // every panel, shows the spinner and reloads.
        Button1 = (RadioButton) createView.findViewById(R.id.radio_button0);
        Button1.setVisibility(View.GONE);
        Button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showBack) {
                    CheEventTracker.onEvent("CH168_LSB_CY_CSZ_C");
                }
                stop = "";
                initPb();
                progressBar.setVisibility(View.VISIBLE);
                list1.setVisibility(View.GONE);
                allGone();
                initView();
            }
        });
        Button2 = (RadioButton) createView.findViewById(R.id.radio_button1);
        Button2.setVisibility(View.GONE);
        Button2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showBack) {
                    if (request_car_type.equals("1")) {//出口车源-埋点
                        CheEventTracker.onEvent("CH168_CKZQ_WDCY_YXJ_P");
                    } else {
                        CheEventTracker.onEvent("CH168_LSB_CY_YXJ_C");
                    }
                }
                // Besides switching to the delisted tab, the click hides the top price tip at
                // once, because initView never shows that tip for stop "1".
                stop = "1";
                initPb();
                progressBar.setVisibility(View.VISIBLE);
                list1.setVisibility(View.GONE);
                allGone();
                initView();
                mTopPriceTipRl.setVisibility(View.GONE);
            }
        });
        layout = (RelativeLayout) createView.findViewById(R.id.layout_action);
        // getView can be used here because onActivityCreated runs after onCreateView, so it
        // returns the same root as createView.
        layout_1 = (LinearLayout) getView().findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) getView().findViewById(R.id.layout_2);

        layout_filter1 = (RelativeLayout) createView.findViewById(R.id.layout_filter1);
        layout_filter2 = (RelativeLayout) createView.findViewById(R.id.layout_filter2);
        dropdownList1 = (ListView) createView.findViewById(R.id.dropdownList1);
        dropdownList2 = (ListView) createView.findViewById(R.id.dropdownList2);
        dropdownList1.setDividerHeight(0);
        dropdownList2.setDividerHeight(0);
        dropdownList1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                // Each row's tag is the map the filter adapter was built with. A c value of "1" is
                // handled as the entry that clears the filter: picking it drops both brand and
                // series, closes all panels and reloads.
                Map<String, String> map = (Map<String, String>) view.getTag();
                if (map.get("c").equals("1")) {
                    pbid = "";
                    psid = "";
                    pbname = "";
                    psname = "";
                    layout_pb_filter.setVisibility(View.GONE);
                    layout_filter1.setVisibility(View.GONE);
                    layout_filter2.setVisibility(View.GONE);
                    initView();
                } else {
                    // Picking a brand keeps the panel open and loads that brand's series into the
                    // second list. The car list itself is not reloaded here; notifyDataSetChanged
                    // only redraws the current rows.
                    layout_filter2.setVisibility(View.VISIBLE);
                    pbid = map.get("id");
                    pbname = map.get("name");
                    adapter.notifyDataSetChanged();
                    initDropdownList2(map.get("id"));

                }
            }
        });
        dropdownList2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                Map<String, String> map = (Map<String, String>) view.getTag();
                // The clear entry in the series list drops only the series, so the brand stays.
                // For example, with brand A chosen, this sends pbid A and psid "".
                if (map.get("c").equals("1")) {
                    psid = "";
                    psname = "";
                    layout_filter1.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    list1.setVisibility(View.GONE);
                    initView();
                } else {
                    // Picking a series closes all three filter layers before reloading, and pbid
                    // stays set from the brand step.
                    layout_pb_filter.setVisibility(View.GONE);
                    layout_filter1.setVisibility(View.GONE);
                    layout_filter2.setVisibility(View.GONE);
                    psid = map.get("id");
                    psname = map.get("name");
                    progressBar.setVisibility(View.VISIBLE);
                    list1.setVisibility(View.GONE);
                    initView();
                }
            }
        });

        layout_pb_filter = (RelativeLayout) createView.findViewById(R.id.layout_pb_filter);
        filterButton = (V40DropdownButton) createView.findViewById(R.id.chooseButton1);
        filterButton.setText("选择车型");
        filterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (request_car_type.equals("1")) {//出口车源-埋点
                    CheEventTracker.onEvent("CH168_CKZQ_WDCY_SXCX_C");
                }

                // Hides the soft keyboard before a dropdown opens over the list.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Tapping the button a second time while the brand panel is open closes everything
                // and rebuilds the adapter with nothing selected. Otherwise the colour panel is
                // closed first, so that only one panel is visible, and the brand list is fetched.
                if (layout_pb_filter.getVisibility() == View.VISIBLE) {
                    allGone();
                    uPListSelect();
                } else {
                    if (layout_color_filter.getVisibility() == View.VISIBLE) {
                        layout_color_filter.setVisibility(View.GONE);
                    }
                    layout_pb_filter.setVisibility(View.VISIBLE);
                    layout_filter1.setVisibility(View.VISIBLE);
                    initDropdownList1();
                }
            }
        });

        TextView finishText = (TextView) createView.findViewById(R.id.finishText);
        finishText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                layout_pb_filter.setVisibility(View.GONE);
                layout_filter1.setVisibility(View.GONE);
                layout_filter1.setVisibility(View.GONE);
            }
        });

        layout_color_filter = (RelativeLayout) createView.findViewById(R.id.layout_color_filter);
        dropdownColorList = (ListView) createView.findViewById(R.id.dropdownColorList);
        dropdownColorList.setDividerHeight(0);

        dropdownColorList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                CheEventTracker.onEvent("CH168_CY_WGSX_SXTJ_C");

                // The stored filter value is the colour's display name, not an id, and the button
                // label shows that same name.
                Map<String, String> map = (Map<String, String>) view.getTag();
                if (map.get("c").equals("1")) {//车源列表筛选-外观筛选-全部
                    color = "";
                    chooseButtonColor.setText("外观");
                    layout_color_filter.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    list1.setVisibility(View.GONE);
                    initView();
                } else {//选择状态
                    layout_color_filter.setVisibility(View.GONE);
                    color = map.get("name");
                    chooseButtonColor.setText(color);
                    progressBar.setVisibility(View.VISIBLE);
                    list1.setVisibility(View.GONE);
                    initView();
                }
            }
        });

        // The colour button, its copy chooseButtonColor2 and the panel toggle all work the same
        // way: an open colour panel is closed with allGone, otherwise the brand panel is closed
        // and the colour list shown. The colour list is filled by initView, not on open.
        chooseButtonColor = (V40DropdownButton) createView.findViewById(R.id.chooseButtonColor);
        chooseButtonColor.setText("外观");
        chooseButtonColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_color_filter.getVisibility() == View.VISIBLE) {
                    allGone();
                    uPListSelect();
                } else {
                    if (request_car_type.equals("1")) {//出口车源-埋点
                        CheEventTracker.onEvent("CH168_CKZQ_WDCY_SXWG_C");
                    } else {
                        CheEventTracker.onEvent("CH168_CY_WGSX_C");//车源列表筛选-外观筛选
                    }


                    if (layout_pb_filter.getVisibility() == View.VISIBLE) {
                        layout_pb_filter.setVisibility(View.GONE);
                    }
                    layout_color_filter.setVisibility(View.VISIBLE);
                    dropdownColorList.setVisibility(View.VISIBLE);
                }
            }
        });

        chooseButtonColor2 = (V40DropdownButton) createView.findViewById(R.id.chooseButtonColor2);
        chooseButtonColor2.setText("外观");
        chooseButtonColor2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_color_filter.getVisibility() == View.VISIBLE) {
                    allGone();
                    uPListSelect();
                } else {
                    if (request_car_type.equals("1")) {//出口车源-埋点
                        CheEventTracker.onEvent("CH168_CKZQ_WDCY_SXWG_C");
                    } else {
                        CheEventTracker.onEvent("CH168_CY_WGSX_C");//车源列表筛选-外观筛选
                    }


                    if (layout_pb_filter.getVisibility() == View.VISIBLE) {
                        layout_pb_filter.setVisibility(View.GONE);
                    }
                    layout_color_filter.setVisibility(View.VISIBLE);
                    dropdownColorList.setVisibility(View.VISIBLE);
                }
            }
        });

        TextView finishColorText = (TextView) createView.findViewById(R.id.finishColorText);
        finishColorText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                layout_pb_filter.setVisibility(View.GONE);
                layout_filter1.setVisibility(View.GONE);
                layout_filter1.setVisibility(View.GONE);
                layout_color_filter.setVisibility(View.GONE);
            }
        });

        // Behaves like filterButton, minus the tracking call, so both brand buttons open the same
        // panel.
        filterButton2 = (V40DropdownButton) createView.findViewById(R.id.chooseButton11);
        filterButton2.setText("选择车型");
        filterButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                if (layout_pb_filter.getVisibility() == View.VISIBLE) {
                    allGone();
                    uPListSelect();
                } else {
                    if (layout_color_filter.getVisibility() == View.VISIBLE) {
                        layout_color_filter.setVisibility(View.GONE);
                    }
                    layout_pb_filter.setVisibility(View.VISIBLE);
                    layout_filter1.setVisibility(View.VISIBLE);
                    initDropdownList1();
                }
            }
        });

        V40DropdownButton chooseButton2 = (V40DropdownButton) createView.findViewById(R.id.chooseButton2);
        chooseButton2.setImg(R.drawable.icon_car_source_share, R.drawable.icon_car_source_share);
        chooseButton2.setText("批量分享");
        chooseButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (request_car_type.equals("1")) {//出口车源-埋点
                    CheEventTracker.onEvent("CH168_CKZQ_WDCY_PLFX_C");
                } else {
                    CheEventTracker.onEvent("CH168_APP_CY_PLFX");//车源列表页-底部功能区
                }


                // When the last section of the reply qualified for batch sharing (see initView),
                // this button shows the batch history instead of the share screen.
                if (isToBatchShare) {

                    loadData();

                } else {
                    // With no brand filter, everything is shared, with id "0". With a brand filter
                    // the user chooses. For example, pbname "A" gives the items "分享A车源" and
                    // "分享全部车源"; index 0 shares with pbid, and any other index shares with "0".
                    if (pbid.equals("")) {//分享全部
                        Intent intent = new Intent(activity, V40ShareActivity.class);
                        intent.putExtra("from", V40ShareActivity.FX_FROM_MY_TABLE);
                        intent.putExtra("request_car_type", request_car_type);
                        intent.putExtra("id", "0");
                        startActivity(intent);
                    } else {
                        String[] arr = ("分享" + pbname + "车源," + "分享全部车源").split(",");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setItems(arr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    Intent intent = new Intent(activity, V40ShareActivity.class);
                                    intent.putExtra("from", V40ShareActivity.FX_FROM_MY_TABLE);
                                    intent.putExtra("request_car_type", request_car_type);
                                    intent.putExtra("id", pbid);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, V40ShareActivity.class);
                                    intent.putExtra("from", V40ShareActivity.FX_FROM_MY_TABLE);
                                    intent.putExtra("request_car_type", request_car_type);
                                    intent.putExtra("id", "0");
                                    startActivity(intent);
                                }
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        });

        V40DropdownButton chooseButton3 = (V40DropdownButton) createView.findViewById(R.id.chooseButton3);
        chooseButton3.setText("自动刷新");
        chooseButton3.setImg(R.drawable.icon_car_source_setting, R.drawable.icon_car_source_setting);
        bottomRefreshTv = (TextView) createView.findViewById(R.id.act_publish_batch_refresh_tv);
        bottomRefreshTimeTv = (TextView) createView.findViewById(R.id.act_publish_batch_refresh_time_tv);
        bottomRefreshTimeTitleTv = (TextView) createView.findViewById(R.id.act_publish_batch_refresh_title_tv);
        // While the countdown is visible, taps are ignored, so the request is not sent again
        // during the cooldown the server reported.
        bottomRefreshTv.setOnClickListener(view -> {
            if (bottomRefreshTimeTv.getVisibility() == View.VISIBLE) {
                return;
            }
            // A single target value makes the animator start from the icon's current rotation. The
            // target grows by 720 degrees per refresh through mClickRefreshCounts.
            ObjectAnimator animator = ObjectAnimator.ofFloat(createView.findViewById(R.id.act_publish_batch_refresh_iv), "rotation", mClickRefreshCounts * 720);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
            batchRefresh(animator);
        });
        // Opens the auto-refresh settings screen; initView shows this button only when the reply's
        // sysRefreshIconShow is "1".
        chooseButton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_FBCY_ZDSX_C");

                Intent intent = new Intent(activity, CarSourceSettingTimeActivity.class);
                startActivity(intent);

            }
        });

        // Toggles edit mode. layout_action is hidden in both branches, and allGone closes any open
        // filter panel before the edit bar is shown. uPListSelect runs after the visibility is
        // settled so the new adapter gets the matching isSelect.
        Button button1 = (Button) createView.findViewById(R.id.chooseButton4);
        button1.setText("编辑");
        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_action.setVisibility(View.GONE);
                if (layout_edit.getVisibility() == View.VISIBLE) {
                    allGone();
                    mTopPriceTipRl.setVisibility(View.GONE);
                } else {
                    if (request_car_type.equals("1")) {//出口车源-埋点
                        CheEventTracker.onEvent("CH168_CKZQ_WDCY_BJ_C");
                    } else {
                        CheEventTracker.onEvent("CH168_APP_CSZ_BJ");//车源列表页-底部功能区
                    }
                    allGone();
                    layout_edit.setVisibility(View.VISIBLE);
                    mTopPriceTipRl.setVisibility(View.GONE);
                }
                uPListSelect();
            }
        });

        // A second edit toggle with the same effect, minus the tracking call; the price tip is
        // hidden after the adapter is rebuilt.
        Button button44 = (Button) createView.findViewById(R.id.chooseButton44);
        button44.setText("编辑");
        button44.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                layout_action.setVisibility(View.GONE);
                if (layout_edit.getVisibility() == View.VISIBLE) {
                    allGone();
                } else {
                    allGone();
                    layout_edit.setVisibility(View.VISIBLE);
                }
                uPListSelect();
                mTopPriceTipRl.setVisibility(View.GONE);

            }
        });

        layout_edit = (LinearLayout) createView.findViewById(R.id.layout_edit);
        editAllSelect = (LinearLayout) createView.findViewById(R.id.editAllSelect);
        selectAllImg = (ImageView) createView.findViewById(R.id.selectAllImg);
        selectAllText = (TextView) createView.findViewById(R.id.selectAllText);
        editAllSelect.setTag(1);
        editAllSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all toggle. If no row has isOn "0", every row is cleared; otherwise every
                // row is selected. Header, divider and footer rows have no isOn until selectAll
                // sets it, so they don't affect the check. For example, with three car rows and
                // one unselected, the tap selects all.
                boolean next = true;
                for (int i = 0; i < dataList.size(); i++) {
                    if (TextUtils.equals(dataList.get(i).get("isOn"), "0")) {
                        next = false;
                    }
                }

                if (next) {
                    selectAllImg.setImageResource(R.drawable.v40_publish_select_icon_un);
                    unSelectAll();
                } else {
                    selectAllImg.setImageResource(R.drawable.v40_publish_select_icon_on);
                    selectAll();
                }

            }
        });


        // Cancel leaves edit mode, brings back the bottom action bar and the price tip as last
        // decided, and rebuilds the adapter so every selection is cleared.
        editButton1 = (Button) createView.findViewById(R.id.editButton1);
        editButton1.setText("取消");
        editButton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_edit.setVisibility(View.GONE);
                layout_action.setVisibility(View.VISIBLE);
                mTopPriceTipRl.setVisibility(isShowTopPriceTip ? View.VISIBLE : View.GONE);
                uPListSelect();
            }
        });

        editButton2 = (Button) createView.findViewById(R.id.editButton2);
        editButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both lists are rebuilt from scratch. Only selected car rows whose infotype isn't
                // "4" count, which matches the rows the item-click handler lets the user toggle.
                infoIds = new ArrayList<String>();
                mSelectedItemList = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    Map<String, String> map = dataList.get(i);
                    if (map.get("tag").equals("car") && !map.get("infotype").equals("4")) {
                        if (map.get("isOn").equals("1")) {
                            infoIds.add(map.get("id"));
                            mSelectedItemList.add(map);
                        }
                    }
                }


                // On the on-sale tab, a selection with promoted rows goes through the confirmation
                // dialog, which then runs the delist. With no promoted rows the method returns
                // false, and the delist starts at once without confirmation. On the delisted tab
                // the button relists through batchXiaJia directly.
                if ("".equals(stop) && showBatchXiaJiaOrDeleteDialog(0, true, "")) {
                    //有推广中的车源时由确认弹窗处理下架
                    return;
                }
                batchXiaJia();
            }
        });
        editButton3 = (Button) createView.findViewById(R.id.editButton3);
        editButton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gathers the selection the same way as the delist button; the dialog's confirm
                // action then calls batchDel, which reads these fields.
                infoIds = new ArrayList<String>();
                mSelectedItemList = new ArrayList<>();

                for (int i = 0; i < dataList.size(); i++) {
                    Map<String, String> map = dataList.get(i);
                    if (map.get("tag").equals("car") && !map.get("infotype").equals("4")) {
                        if (map.get("isOn").equals("1")) {
                            infoIds.add(map.get("id"));
                            mSelectedItemList.add(map);
                        }
                    }
                }

                //删除总是先经过确认弹窗
                showBatchXiaJiaOrDeleteDialog(1, true, "");
            }
        });

        progressBar = (ProgressBar) createView.findViewById(R.id.progressBar11);
        // Stays visible until the first pubIndex reply arrives, or until it fails.
        progressBar.setVisibility(View.VISIBLE);
        //刷新布局
        mBaseRefreshLayout = (BaseRefreshLayout) createView.findViewById(R.id.swipeLayout2);
        //未开通刷新布局
        swipeLayout_warning = (BaseRefreshLayout) createView.findViewById(R.id.swipeLayout_warning);

        list1 = (RecyclerView) createView.findViewById(R.id.list2);
        list1.setLayoutManager(new LinearLayoutManager(activity));
        // Sets up the slide-away behaviour of the floating batch-refresh button. It is called
        // once, after the list's layout manager is set.
        listScrollAction();
        //车源列表刷新
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads with every current filter and the current tab; the
                // spinner is turned off in the request's hitLoading or onFailure.
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });
        //车源列表刷新
        swipeLayout_warning.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The warning page has its own refresh layout, so pulling there also calls
                // initView, which may then switch to the list if power has changed.
                swipeLayout_warning.setRefreshing(true);
                initView();
            }
        });

        megLiveManager = MegLiveManager.getInstance();
        megLiveManager.setManifestPack(activity, "com.melrenia.wellevio");

        // The first load goes through the on-sale tab's click handler, which sets stop to "" and
        // calls initView.
        Button1.performClick();
    }

    @Override
    public void onResume() {
        super.onResume();

        // reAddCar is a global flag. When it is set, the brand filter is cleared and the on-sale
        // tab is reloaded; a successful initView also clears the flag.
        if (global.isReAddCar()) {
            pbid = "";
            pbname = "";
            psname = "";
            global.setReAddCar(false);
            Button1.performClick();
        }


        // When the stored open status is "1", the open-membership bar is hidden, the dialog keys
        // are refreshed and the stored big/small dialog value is reset to "0".
        if ("1".equals(SPUtils.getInstance("che168_open_vip").getString("open_status", "0"))) {
            LinearLayout llOpenVip = createView.findViewById(R.id.ll_open_vip);
            CarPublishNewDialogManager.refreshKeys();
            SharedPreferenceUtils.saveValue(getContext(), "dialog_file", CarPublishNewDialogManager.USER_VIP_BIGORSMAIL_DIALOG, "0");
            llOpenVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the cooldown timer before the view goes away, so onTick and onFinish don't run
        // against a detached view.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_publish_left:
            case R.id.layout_publish_left2: {


                // Both left entry points, in the main title and in the activity title, open the
                // same user-action screen; only the tracking name depends on request_car_type.
                if (request_car_type.equals("1")) {//出口车源-埋点
                    CheEventTracker.onEvent("CH168_CKZQ_WDCY_ZY_C");
                } else {
                    CheEventTracker.onEvent("CH168_APP_FBCY_ZY");//单条发布-自营
                }
                startActivity(new Intent(activity, V40PublishUserActionActivity.class));
                break;
            }
            case R.id.layout_publish_right:
            case R.id.layout_publish_right2: {


                if (showBack) {
                    if (request_car_type.equals("1")) {//出口车源-埋点
                        CheEventTracker.onEvent("CH168_CKZQ_WDCY_FB_C");
                    } else {
                        CheEventTracker.onEvent("CH168_LSB_CY_FB_C");
                    }

                }

                // Publishing starts only when power is 2 or more; below that the tap does nothing
                // here, because the warning page offers its own button. The auth component must
                // report authType "10000" before toCheckCkVip runs.
                if (power >= 2) {
                    //调用权限组件
                    Map<String, Object> value = new HashMap<>();
                    value.put("scene", 1);
                    value.put("targetId", "");
                    RouteIntent routeIntent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", value);
                    Router.parse(routeIntent).call(activity, new Callback() {
                        @Override
                        public void onResult(@NonNull Map<String, Object> result) {
                            if (result.get("authType").equals("10000")) {
                                toCheckCkVip();
                            }
                        }

                    });
                }

                break;
            }
            default:
        }
    }

    /**
     * 出口车源先检测出口会员，其他直接发布
     */
    final void toCheckCkVip() {


        // Export listings need one more membership check through the router, and a "success"
        // status opens the export publish web page. Every other car type goes straight to
        // toPublishCar.
        if (request_car_type.equals("1")) {//出口车源
            Map map = new HashMap();
            RouteIntent routeIntent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthCkhy", map);
            Router.parse(routeIntent).call(activity, new Callback() {
                @Override
                public void onResult(@NonNull Map<String, Object> result) {
                    if (result.get("status").equals("success")) {
                        //出口会员检测后处理
                        Router.start(activity, "wellevio://open/htmlcontainer?url=exit/publishCar?nav=0");
                    }
                }

            });
        } else {
            toPublishCar();
        }
    }

    /**
     * Sends the batch refresh only when power is 2 or more; otherwise it shows a prompt. The icon
     * spin and the counter increase happen before the request, so a failed request still uses up
     * one 720-degree step.
     */
    private void batchRefresh(ObjectAnimator animator) {

        if (power >= 2) {
            showLoading("正在刷新...");
            animator.start();
            mClickRefreshCounts++;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("c", "publish");
            map.put("m", "pubIndexRefresh");
            map.put("request_car_type", request_car_type);

            NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {

                @Override
                public void success(String ajaxResult) {
                    JSONObject json;
                    try {
                        json = new JSONObject(ajaxResult);
                        JSONObject resultObj = json.getJSONObject("l");
                        // A t of "0" in the reply means the refresh was refused. The reply's
                        // refreshseconds starts the cooldown countdown, and its msg is shown. Any
                        // other t clears the brand and series filters, keeps the colour, reloads
                        // and spins the icon again.
                        if ("0".equals(resultObj.optString("t"))/*刷新失败*/) {

                            int refreshseconds = resultObj.optInt("refreshseconds");//倒计时
                            setCountDownTimer(refreshseconds);

                            showError(resultObj.optString("msg"));
                        } else {
                            pbid = "";
                            psid = "";
                            pbname = "";
                            psname = "";
                            initView();
                            showToast("刷新成功");
                            animator.start();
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
        } else {
            showDialog("您尚未发布车源");
        }
    }

    /**
     * Shows the countdown and its title, then counts refreshseconds down in one-second ticks. For
     * example, 90 gives a total of 90000 ms, and the text reads about 01:30 and then drops each
     * second. When the countdown finishes, it hides itself and shows the refresh button again.
     */
    private void setCountDownTimer(int refreshseconds) {
        bottomRefreshTimeTv.setVisibility(View.VISIBLE);
        bottomRefreshTimeTitleTv.setVisibility(View.VISIBLE);


        // Cancelling the old timer first keeps two timers from writing to the same text view when
        // initView and batchRefresh both start one.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }


        mCountDownTimer = new CountDownTimer(refreshseconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bottomRefreshTimeTv.setText(DateUtil.getStringByFormat(millisUntilFinished, "mm:ss"));
            }

            @Override
            public void onFinish() {
                bottomRefreshTimeTv.setVisibility(View.GONE);
                bottomRefreshTimeTitleTv.setVisibility(View.GONE);
                bottomRefreshTv.setVisibility(View.VISIBLE);
            }
        };
        mCountDownTimer.start();
    }

    private void batchXiaJia() {
        // The tracking event fires only for delisting, on the on-sale tab; relisting from the
        // delisted tab isn't tracked here.
        if (stop.equals("")) {
            CheEventTracker.onEvent("CH168_APP_CSZ_BJ_XJ");
        }
        if (infoIds.size() <= 0) {
            showDialog("请先选择车源");
            return;
        }

        // The loading text, the method name and the id format all follow the tab. The on-sale tab
        // sends pubInfoMoreStop, and the delisted tab sends batchPub.
        showLoading("".equals(stop) ? "正在下架..." : "正在上架...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "".equals(stop) ? "pubInfoMoreStop" : "batchPub");
        // Builds the comma-joined form used for relisting. For example, ids 11 and 12 become
        // "11,12", while the delist request sends the Gson JSON array ["11","12"] instead.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < infoIds.size(); i++) {
            sb.append(infoIds.get(i));
            if (i != infoIds.size() - 1) {
                sb.append(",");
            }
        }
        map.put("infoIds", "".equals(stop) ? new Gson().toJson(infoIds) : sb);
        map.put("request_car_type", request_car_type);

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String ajaxResult) {
                JSONObject json;
                try {
                    json = new JSONObject(ajaxResult);
                    // The delist path only shows a toast. The relist path shows the reply's c text
                    // in a dialog when it is non-empty, since that text carries the server's
                    // message for the relisted cars. Both paths reload.
                    if ("".equals(stop)) {
                        showToast("下架成功");
                        initView();
                    } else {
                        if (!TextUtils.isEmpty(json.optString("c"))) {
                            DialogUtils.showDialog(mContext, json.optString("c"));
                        }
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
     * Deletes all ids in infoIds in one request, sent as a Gson JSON array. It is only reached
     * through the confirmation dialog, and an empty selection stops with a prompt.
     */
    private void batchDel() {
        if (infoIds.size() <= 0) {
            showDialog("请先选择车源");
            return;
        }
        showLoading("正在删除...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "pubInfoMoreDel");
        map.put("infoIds", new Gson().toJson(infoIds));

        map.put("request_car_type", request_car_type);

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String ajaxResult) {
                JSONObject json;
                try {
                    json = new JSONObject(ajaxResult);
                    showToast("删除成功");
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

    /**
     * 下架或删除确认弹窗
     *
     * @param type    0-下架 1-删除
     * @param isBatch 是否批量
     * @param infoId  单条操作的车源id
     * @return 已选车源中有推广中的车源时返回true
     */
    private boolean showBatchXiaJiaOrDeleteDialog(final int type, final boolean isBatch, final String infoId) {
        // Counts how many rows under action are promoted. With a single-row action,
        // mSelectedItemList holds just that row, so the count is 0 or 1.
        int promotingCount = 0;
        for (int i = 0; i < mSelectedItemList.size(); i++) {
            boolean isHasPromoting = false;
            Map<String, String> selectedItem = mSelectedItemList.get(i);
            // A row counts as promoted when its yxmark is non-empty, or else when its tuiguang is
            // anything other than "0".
            if (!"".equals(selectedItem.get("yxmark"))) {
                //优选
                isHasPromoting = true;
            } else if (!"0".equals(selectedItem.get("tuiguang"))) {
                //推广
                isHasPromoting = true;
            }

            if (isHasPromoting) {
                promotingCount++;
            }
        }

        StringBuilder msg = new StringBuilder();
        // The message depends on the count. For example, 0 promoted rows in a delete gives
        // "确认要删除这些车源吗？". Three promoted rows in a delist give "已选车源有3条车源在进行推广， 确定下架吗？".
        if (promotingCount == 0) {
            //选中车源均未进行推广
            msg.append(type == 0 ? "确定下架这些车源吗" : "确认要删除这些车源吗？");
        } else if (promotingCount == 1) {
            //有一条在推广
            if (isBatch) {
                msg.append(type == 0 ? "已选车源有1条车源在进行推广， 确定下架吗？" : "已选车源有1条车源在进行推广，删除后无法恢复，确定删除吗？？");
            } else {
                // For a single row, the message tells the two kinds apart. A tuiguang other than
                // "0" gets the promotion wording; otherwise the row counted because of its yxmark
                // and gets the wording about leaving the preferred list.
                boolean isPromoting = !"0".equals(mSelectedItemList.get(0).get("tuiguang"));

                String str;
                if (type == 0) {
                    if (isPromoting) {
                        str = "车源正在推广中，下架将不再进行推广，你确定下架车源吗？";
                    } else {
                        str = "下架后不在优选车源中展示，确定下架吗？";
                    }
                } else {
                    if (isPromoting) {
                        str = "车源正在推广中，删除车源无法再次进行推广，你确定删除吗？";
                    } else {
                        str = "删除后不在优选车源中展示，确定删除吗？";
                    }
                }
                msg.append(str);
            }

        } else {
            //多条车源在推广
            msg.append("已选车源有" + promotingCount + "条车源在进行推广，");
            msg.append(type == 0 ? " 确定下架吗？" : "删除后无法恢复，确定删除吗?");

        }


        // The dialog appears for every delete and for any delist involving a promoted row.
        // Confirming calls the batch or the single-item request, chosen by isBatch and type.
        if (promotingCount != 0 || type == 1) {
            showDialog("提示", msg.toString(), "取消", "确定", () -> {
                if (type == 0) {
                    //下架
                    if (isBatch) {
                        batchXiaJia();
                    } else {

                        toXiaJia(infoId);
                    }

                } else {
                    //删除
                    if (isBatch) {
                        batchDel();
                    } else {

                        toDel(infoId);

                    }
                }
            }, null, false);
        }

        // Returns true when a promoted row was found, meaning the dialog now owns the delist.
        // Callers that get false go on and delist without confirmation. Delete callers ignore the
        // result, because deletion always shows the dialog.
        return promotingCount != 0;
    }

    /**
     * Clears every selection and rebuilds the adapter. isSelect comes from whether the edit bar is
     * visible right now, so callers must set that visibility before calling.
     */
    private void uPListSelect() {
        editAllSelect.setTag(1);
        selectAllText.setText("全选");
        selectAllImg.setImageResource(R.drawable.v40_publish_select_icon_un);
        unSelectAll();
        if (layout_edit.getVisibility() == View.VISIBLE) {
            isSelect = true;
        } else {
            isSelect = false;
        }
        // A new adapter is built over the current dataList instance, and the item-click listener
        // must be attached again each time.
        adapter = new PublishAdapter(activity, this, dataList, isSelect);
        list1.setAdapter(adapter);
        adapter.setOnItemClickListener(new PublishOnItemClickListener());
    }

    /**
     * Marks every row as selected, including header, divider and footer rows. Only car rows are
     * later read when ids are collected.
     */
    private void selectAll() {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).put("isOn", "1");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The null check is needed because uPListSelect calls this before it creates the first
     * adapter.
     */
    private void unSelectAll() {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).put("isOn", "0");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes row taps. In edit mode a tap toggles the row's selection; outside edit mode a warning
     * row opens authentication, and a car row opens an action menu built from the row's fields and
     * the current tab.
     */
    class PublishOnItemClickListener implements PublishAdapter.ItemClickListener {
        @Override
        public void onItemClick(Map<String, String> map, int pos) {
            if (layout_edit.getVisibility() == View.VISIBLE) {//编辑状态下切换选中
                if (map.get("tag").equals("car") && !map.get("infotype").equals("4")) {

                    // Only car rows whose infotype isn't "4" can be toggled; all other rows ignore
                    // taps in edit mode.
                    if (dataList.get(pos).get("isOn").equals("0")) {
                        dataList.get(pos).put("isOn", "1");
                    } else {
                        dataList.get(pos).put("isOn", "0");
                    }
                    // The select-all icon is set to "on" first and flipped back to "un" as soon as
                    // any selectable car row is still unselected. For example, two selectable rows
                    // with one selected show "un".
                    selectAllImg.setImageResource(R.drawable.v40_publish_select_icon_on);
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).get("tag").equals("car") && !dataList.get(i).get("infotype").equals("4")) {
                            if (dataList.get(i).get("isOn").equals("0")) {
                                selectAllImg.setImageResource(R.drawable.v40_publish_select_icon_un);
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {//弹窗
                if (map.get("tag").equals("warning")) {

                    Intent intent = new Intent(activity, AuthForCHActivity.class);
                    startActivity(intent);
                } else if (map.get("tag").equals("car")) {
                    // The tapped row becomes the only row under action, so the confirmation
                    // dialog's count and the single-row message both refer to it.
                    mSelectedItemList = new ArrayList<>();
                    mSelectedItemList.add(map);

                    List<XPopupMenuBean> list = new ArrayList<>();
                    // Stored so that copyCarOrEditCar, which may run later from a callback or a
                    // result, knows whether this car is an export car.
                    copy_car_is_export_car = map.get("is_export_car");
                    // On the delisted tab, the menu offers only edit-and-relist and delete.
                    if (stop.equals("1")) {
                        list.add(new XPopupMenuBean("编辑上架", R.drawable.v40_publish_action_img11, "up"));
                        list.add(new XPopupMenuBean("删除", R.drawable.v40_publish_action_img7, "delete"));
                    } else {
                        list.add(new XPopupMenuBean("预览", R.drawable.v40_publish_action_img1, "yulan"));
                        // A row with infotype "3" and cancel "0" gets the disabled edit icon; the
                        // click handler below checks the same condition and ignores the tap.
                        if (map.get("infotype").equals("3") && map.get("cancel").equals("0")) {//质统中未竣工的禁用编辑

                            list.add(new XPopupMenuBean("编辑", R.drawable.v40_publish_action_no1, "bianji"));
                        } else {
                            list.add(new XPopupMenuBean("编辑", R.drawable.v40_publish_action_img2, "bianji"));
                        }
                        list.add(new XPopupMenuBean("复制添加", R.drawable.v40_publish_action_img3, "copy"));
                        list.add(new XPopupMenuBean("分享", R.drawable.v40_publish_action_img4, "share"));
                        // Rows with infotype "4" get a disabled pin icon, and the top handler
                        // ignores them. Other rows show unpin when recommend is "1", and pin
                        // otherwise.
                        if (map.get("infotype").equals("4")) {
                            //是非质统车源
                            list.add(new XPopupMenuBean("置顶", R.drawable.v40_publish_action_no5, "top"));
                        } else {
                            if (map.get("recommend").equals("1")) {
                                list.add(new XPopupMenuBean("取消置顶", R.drawable.v40_publish_action_img12, "top"));
                            } else {
                                list.add(new XPopupMenuBean("置顶", R.drawable.v40_publish_action_img5, "top"));
                            }
                        }
                        list.add(new XPopupMenuBean("下架", R.drawable.v40_publish_action_img6, "down"));
                        list.add(new XPopupMenuBean("删除", R.drawable.v40_publish_action_img7, "delete"));
                        if (map.get("infotype").equals("3") && map.get("cancel").equals("0")) {//质统中未竣工的禁用改价

                            list.add(new XPopupMenuBean("改价", R.drawable.v40_publish_action_no2, "update"));
                        } else {
                            list.add(new XPopupMenuBean("改价", R.drawable.v40_publish_action_img8, "update"));
                        }
                        // Export cars, with is_export_car other than "0", get neither batch price
                        // change nor promotion. Promotion also needs isCarTg "1", a value initView
                        // copies from the top level of the reply onto every row.
                        if (map.get("is_export_car").equals("0")) {

                            list.add(new XPopupMenuBean("批量改价", R.drawable.icon_car_source_batch, "allUpdate"));

                            if (map.get("isCarTg").equals("1")) {//有可推广资格身份

                                // The second icon marks a coupon when showCouponIcon is "1"; any
                                // other number shows the other tip icon.
                                list.add(new XPopupMenuBean("车源推广", R.drawable.icon_car_source_promotion_enter, Integer.valueOf(map.get("showCouponIcon")) == 1 ? R.drawable.icon_car_source_ticket_tip : R.drawable.icon_car_source_yx_tip, "carExpand"));
                            }
                        }
                    }

                    if (list.size() > 0) {
                        // Kept in the actionDialog field so the callback can dismiss the menu
                        // after handling the chosen item.
                        actionDialog = new XPopupPublishActionDialog(activity, list, new XPopupPublishActionDialog.MenuClickLinsenter() {
                            @Override
                            public void onMenuClick(int position, XPopupMenuBean menuBean) {
                                String id = map.get("id");
                                if (menuBean.getK().equals("yulan")) {
                                    // Opens the detail page with request code 4 whatever toinfo
                                    // says, so returning from preview reloads the list.
                                    if (map.get("toinfo").equals("3")) {

                                        Intent intent = new Intent(activity, V40CarDetailActivity.class);
                                        intent.putExtra("carID", id);
                                        intent.putExtra("reffer", 0);
                                        startActivityForResult(intent, 4);
                                    } else {

                                        Intent intent = new Intent(activity, V40CarDetailActivity.class);
                                        intent.putExtra("carID", id);
                                        intent.putExtra("reffer", 0);
                                        startActivityForResult(intent, 4);
                                    }
                                } else if (menuBean.getK().equals("bianji")) {
                                    if (map.get("infotype").equals("3") && map.get("cancel").equals("0"/*质统车源中未竣工的车源禁用编辑*/)) {
                                        return;
                                    } else {
                                        copyCarOrEditCar(id, "edit");
                                    }
                                } else if (menuBean.getK().equals("copy")) {
                                    // The id goes into the field because the auth callback runs
                                    // later; authType "10000" means the user may continue with the
                                    // copy.
                                    copyCarId = id;
                                    Map<String, Object> value = new HashMap<>();
                                    value.put("scene", 1);
                                    value.put("targetId", copyCarId);
                                    RouteIntent routeIntent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", value);
                                    Router.parse(routeIntent).call(activity, new Callback() {
                                        @Override
                                        public void onResult(@NonNull Map<String, Object> result) {
                                            if (result.get("authType").equals("10000")) {
                                                copyCarOrEditCar(copyCarId, "copy");
                                            }
                                        }

                                    });

                                } else if (menuBean.getK().equals("share")) {
                                    new ShareDialog(activity, new ShareDialog.OnClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog, int which) {

                                            // which 1 opens the poster-style share page. Any other
                                            // choice fetches share data and sends a WeChat
                                            // mini-program message through getShareData.
                                            if (which == 1) {
                                                CheEventTracker.onEvent("CYXQY_FX_FXDPYQ");
                                                CheEventTracker.onEvent("CH168_APP_FBCY_FX_FXDPYQ");
                                                Intent intent = new Intent(activity, CarDetailShareActivity.class);
                                                intent.putExtra("infoId", id);
                                                intent.putExtra("type", "1");
                                                startActivity(intent);
                                            } else {
                                                CheEventTracker.onEvent("CYXQY_FX_FXDPYQ");
                                                CheEventTracker.onEvent("CH168_APP_FBCY_FX_FXDWX");
                                                getShareData(id);
                                            }
                                            dialog.dismiss();
                                        }
                                    }).show();
                                } else if (menuBean.getK().equals("top")) {
                                    // A recommend of "1" asks for confirmation before unpinning;
                                    // "0" pins at once.
                                    if (!map.get("infotype").equals("4")) {
                                        if (map.get("recommend").equals("1")) {
                                            tuijian(1, id);
                                        } else {
                                            tuijian(0, id);
                                        }
                                    }
                                } else if (menuBean.getK().equals("down")) {

                                    // With no promotion on this row the delist runs immediately.
                                    // Otherwise the dialog runs toXiaJia once the user confirms.
                                    if (!showBatchXiaJiaOrDeleteDialog(0, false, id)) {
                                        toXiaJia(id);
                                    }

                                } else if (menuBean.getK().equals("delete")) {
                                    showBatchXiaJiaOrDeleteDialog(1, false, id);
                                } else if (menuBean.getK().equals("update")) {
                                    if (map.get("infotype").equals("3") && map.get("cancel").equals("0")) {//质统车源中未竣工的车源禁用改价
                                        return;
                                    }
                                    // Export cars get their price through a router page that
                                    // starts from the guide price, the current input and the RMB
                                    // and USD limits. The returned map goes to editPriceExport
                                    // with no extra parameters.
                                    if (map.get("is_export_car").equals("1")) {//出口车源

                                        //出口车源改价
                                        Map<String, Object> value = new HashMap<>();
                                        value.put("title", "指导价" + map.get("configPrice") + "万");
                                        value.put("content", map.get("priceInput"));
                                        value.put("tips", "请输入报价金额");
                                        value.put("unit", "万");
                                        value.put("maxRmbPrice", map.get("maxRmbPrice"));
                                        value.put("maxUsdPrice", map.get("maxUsdPrice"));
                                        value.put("priceType", map.get("money_type"));
                                        RouteIntent routeIntent = RouteIntent.createWithParams("ch168OpenPage", "openExitPriceInput", value);
                                        Router.parse(routeIntent).call(activity, new Callback() {
                                            @Override
                                            public void onResult(@NonNull Map<String, Object> result) {
                                                editPriceExport(id, result, null);
                                            }
                                        });
                                    } else {
                                        // Domestic cars open the price input screen with request
                                        // code 6. The fields passed here come back in the result,
                                        // and editPrice reads them there.
                                        Intent intent = new Intent(activity, V40PublishPickPriceInputActivity.class);
                                        intent.putExtra("carID", id);
                                        intent.putExtra("priceType", Integer.valueOf(map.get("priceType")));
                                        intent.putExtra("priceInput", map.get("priceInput"));
                                        intent.putExtra("configPrice", map.get("configPrice"));
                                        intent.putExtra("isConfigPrice", map.get("isConfigPrice"));
                                        intent.putExtra("changeGuidePriceMsg", map.get("changeGuidePriceMsg"));
                                        startActivityForResult(intent, 6);
                                    }
                                } else if (menuBean.getK().equals("allUpdate")) {
                                    // With no restriction message, batch price change opens at
                                    // once. Otherwise a two-button dialog shows the message, and
                                    // only which 2 opens vipUrl.
                                    if (TextUtils.isEmpty(batchEditPriceMsg)) {
                                        toPlGj(id);
                                    } else {
                                        new V40CommonDialog(getActivity(), R.style.dialog, batchEditPriceMsg, new V40CommonDialog.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, int which) {
                                                if (which == 2) {
                                                    dialog.dismiss();
                                                    // Links that already use one of the app's route
                                                    // schemes are opened as they are. Any other value is
                                                    // URL-encoded and passed as the url parameter of the
                                                    // in-app web container route.
                                                    if (vipUrl.startsWith("mcgj:") || vipUrl.startsWith("wellevio:")) {
                                                        Router.start(getActivity(), vipUrl);
                                                    } else {
                                                        Router.start(getActivity(), "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(vipUrl));
                                                    }
                                                } else {
                                                    dialog.dismiss();
                                                }
                                            }
                                        }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("开通会员").show();
                                    }

                                } else if (menuBean.getK().equals("carExpand")) {
                                    //车源推广
                                    toCarSourcePromotion(id);
                                } else if (menuBean.getK().equals("up")) {
                                    copyCarOrEditCar(id, "shangjia");
                                } else if (menuBean.getK().equals("delete")) {
                                    showBatchXiaJiaOrDeleteDialog(1, false, id);
                                }

                                // Reached after every handled item except the early returns for
                                // disabled edit and price change, which leave the menu open.
                                actionDialog.goDismiss();
                            }
                        });
                        new XPopup.Builder(getActivity()).asCustom(actionDialog).show();
                    }
                }
            }

        }
    }

    /**
     * The action menu currently open, so the menu callback can close it after handling the chosen
     * item.
     */
    XPopupPublishActionDialog actionDialog = null;

    /**
     * 车源推广
     */
    private void toCarSourcePromotion(String id) {
        //车源推广-车源-埋点
        CheEventTracker.onEvent("CH168_CY_ZSCYLB_CYTG_C");
        // Asks the server whether this listing can be promoted before the promotion screen opens.
        showProgressLoading("");

        Map<String, Object> map = new HashMap<>();
        map.put("c", "publishTg");
        map.put("m", "checkInfo");
        map.put("infoId", id);
        map.put("request_car_type", request_car_type);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String ajaxResult) {
                try {

                    JSONObject object = new JSONObject(ajaxResult);
                    //成功是0 失败是1
                    JSONObject info = object.getJSONObject("l");
                    // A t of 0 opens promotion for the id. Any other value shows the server's
                    // reason, with an option that opens the edit flow for the same car.
                    if (info != null && info.getInt("t") == 0) {
                        CarSourcePromotionActivity.launch(activity, id);
                    } else {
                        showDialog("提示", info != null ? info.getString("msg") : "", "确定", "去修改", () -> {
                            copyCarOrEditCar(id, "edit");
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
     * Opens batch price change for the car with request code 11.
     */
    private void toPlGj(String id) {
        CheEventTracker.onEvent("CH168_CY_PLGJ_C");
        Intent intent = new Intent(activity, BatchEditPriceActivity.class);
        intent.putExtra("carID", id);
        startActivityForResult(intent, 11);
    }

    /**
     * Handles a relist result locally and returns true when the relisted row was found and
     * removed. For example, counts 5 and 3 become 6 and 2. Any exception, such as an empty
     * sale_num that Integer.valueOf can't parse, returns false, and the caller then does a full
     * reload.
     */
    private boolean refreshCurrentList(Intent intent) {
        try {
            if ("shangjia".equals(intent.getStringExtra("action"))) {
                String carId = intent.getStringExtra("carID");
                int saleCount = Integer.valueOf(sale_num) + 1;
                sale_num = String.valueOf(saleCount);
                Button1.setText("出售中(" + saleCount + ")");
                // The delisted count goes down only while it is a positive number string. At "0"
                // or "" the tab just shows the bare title.
                if (!stop_num.equals("0") && !stop_num.equals("")) {
                    int stopCount = Integer.valueOf(stop_num) - 1;
                    stop_num = String.valueOf(stopCount);
                    Button2.setText("已下架(" + stopCount + ")");
                } else {
                    Button2.setText("已下架");
                }
                for (int i = 0; i < dataList.size(); i++) {
                    if (carId.equals(dataList.get(i).get("id"))) {
                        dataList.remove(i);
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
     * Fetches the batch publish history and passes its content string to the history detail
     * screen, tagged with the action "publish".
     */
    public void loadData() {
        showLoading("...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "batch");
        map.put("request_car_type", request_car_type);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String ajaxResult) {
                try {
                    JSONObject result = new JSONObject(ajaxResult);
                    JSONObject object = result.getJSONObject("l");
                    Intent intent = new Intent(activity, V40PublishBatchHistoryDetailActivity.class);
                    intent.putExtra("content", object.getString("content"));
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
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled. A cancelled child screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {//发布车辆

                // Code 1 covers the publish, edit, search and adjust-quotation screens. A relist
                // is first handled locally by refreshCurrentList.
                if (refreshCurrentList(intent)) {
                    return;
                }

                //通过编辑车辆返回刷新
                if (intent != null && "edit".equals(intent.getStringExtra("action"))) {
                    // An edit result keeps the filters and the tab. Every other code-1 result
                    // clears the brand filter and switches to the on-sale tab through its click
                    // handler.
                    initView();
                } else {
                    pbid = "";
                    pbname = "";
                    psname = "";
                    Button1.performClick();
                }
            } else if (requestCode == 3) {//筛选车型
                // The filter screen's result reloads only when the brand id actually changed. For
                // example, returning the same pbid does nothing.
                if (!intent.getExtras().getString("pbid").equals(pbid)) {
                    pbid = intent.getExtras().getString("pbid");
                    pbname = intent.getExtras().getString("pbname");
                    initView();
                }
            } else if (requestCode == 4) {//预览返回
                initView();
            } else if (requestCode == 5) {//更多
                // Type codes from the more-actions screen: 2 edit, 5 pin or unpin, 6 delist, 7
                // delete, 8 edit and relist, 10 promotion, 11 copy, 12 cancel the preferred
                // application, 13 batch price change. Types 1, 3, 4 and 9 trigger nothing here.
                if (intent.getExtras().getString("type").equals("1")) {
                } else if (intent.getExtras().getString("type").equals("2")) {//编辑
                    copyCarOrEditCar(intent.getExtras().getString("carID"), "edit");
                } else if (intent.getExtras().getString("type").equals("3")) {
                } else if (intent.getExtras().getString("type").equals("4")) {
                    intent.getExtras().getString("carID");
                } else if (intent.getExtras().getString("type").equals("5")) {//置顶
                    if (intent.getExtras().getString("recommend").equals("1")) {

                        tuijian(1, intent.getExtras().getString("carID"));
                    } else {

                        tuijian(0, intent.getExtras().getString("carID"));
                    }
                } else if (intent.getExtras().getString("type").equals("6")) {//下架


                    String carId = intent.getExtras().getString("carID");
                    // Follows the same pattern as the menu: a found promotion hands the delist to
                    // the dialog, and otherwise it runs at once.
                    if (showBatchXiaJiaOrDeleteDialog(0, false, carId)) {
                        return;
                    }

                    toXiaJia(carId);
                } else if (intent.getExtras().getString("type").equals("7")) {//删除
                    showBatchXiaJiaOrDeleteDialog(1, false, intent.getExtras().getString("carID"));
                } else if (intent.getExtras().getString("type").equals("8")) {//编辑上架


                    copyCarOrEditCar(intent.getExtras().getString("carID"), "shangjia");
                } else if (intent.getExtras().getString("type").equals("9")) {
                } else if (intent.getExtras().getString("type").equals("10")) {//车源推广
                    toCarSourcePromotion(intent.getExtras().getString("carID"));
                } else if (intent.getExtras().getString("type").equals("11")) {
                    copyCarOrEditCar(intent.getExtras().getString("carID"), "copyzhitongche");
                } else if (intent.getExtras().getString("type").equals("12")) {
                    toShenQinQuXiao(intent.getExtras().getString("carID"));
                } else if (intent.getExtras().getString("type").equals("13")) {//批量改价
                    toPlGj(intent.getExtras().getString("carID"));
                }
            } else if (requestCode == 6) {//改价

                showLoading("正在提交...");
                // The price input screen returns carID, isConfigPrice, configPrice, priceType and
                // priceInput, and editPrice builds the request from those extras.
                editPrice(intent, null);


            } else if (requestCode == 7) {
                initView();
            } else if (requestCode == 8) {
                initView();
            } else if (requestCode == 9) {//批量发布

                // After a batch publish, the code switches to the on-sale tab and shows the
                // returned msg as HTML when there is one.
                stop = "";
                Button1.performClick();
                //发布提交后提示文案
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("msg"))) {
                    String msg = intent.getStringExtra("msg");
                    ToastUtil.show(getActivity(), Html.fromHtml(msg));
                }
            } else if (requestCode == 10) {//批量发布 4s
                stop = "";
                Button1.performClick();

                // The 4S batch publish result reads msg without a null check on the intent, unlike
                // the code-9 path.
                String msg = intent.getStringExtra("msg");
                new CommonToast(activity).show(msg);
            } else if (requestCode == TO_PUBLISH_ACTIVITY_REQUEST_CODE) {
                //发布车源
                toPublishCar();
            } else if (requestCode == TO_COPY_ACTIVITY_REQUEST_CODE) {
                //复制添加
                copyCarOrEditCar(copyCarId, "copy");
            }
        }
    }

    /**
     * 改价(出口)
     */
    private void editPriceExport(String id, Map<String, Object> value, Map<String, Object> otherParams) {
        // Export price change always sends price_type "0"; price and currency come from the router
        // result's price and priceType entries.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "pubEditPrice");
        map.put("infoId", id);
        map.put("price_type", "0");

        if (value != null) {
            map.put("price_input", value.get("price"));
            map.put("money_type", value.get("priceType"));
        }

        map.put("request_car_type", request_car_type);
        // otherParams is merged after request_car_type, so it can override any key already in the
        // map, including that one.
        if (otherParams != null) {
            map.putAll(otherParams);
        }

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String ajaxResult) {
                try {
                    JSONObject result = new JSONObject(ajaxResult);
                    // A dialog object in the reply means the price was not accepted as is. The two
                    // EditPrice types only offer a way into the edit flow. The abovePriceDialog
                    // type offers either editing or a resubmit, and its button texts come from the
                    // server.
                    if (result.has("l") && result.getJSONObject("l").has("dialog")) {
                        JSONObject json = result.getJSONObject("l").getJSONObject("dialog");
                        PublishCarSubmitDialogBean submitDialogBean = new Gson().fromJson(json.toString(), PublishCarSubmitDialogBean.class);
                        if (TextUtils.equals(submitDialogBean.getType(), "belowPriceDialogForEditPrice") || TextUtils.equals(submitDialogBean.getType(), "abovePriceDialogForEditPrice")) {
                            showDialog("提示", submitDialogBean.getErrMsg(), "取消", "去修改", () -> {
                                copyCarOrEditCar(id, "edit");
                            }, null, false);
                        } else if (TextUtils.equals(submitDialogBean.getType(), "abovePriceDialog")) {
                            showDialog("提示", submitDialogBean.getErrMsg(), submitDialogBean.getSubmitButMsg(), submitDialogBean.getCancelButMsg(), () -> {
                                copyCarOrEditCar(id, "edit");
                            }, () -> {
                                // The resubmission passes the same value again, so it carries
                                // the price fields plus the dialog's submitKey set to 1.
                                Map<String, Object> otherParams = new HashMap<>();
                                otherParams.put(submitDialogBean.getSubmitKey(), 1);
                                //点击提示后则再次提交，进行下一步
                                editPriceExport(id, value, otherParams);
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
     * Builds the domestic price change from the price input screen's result extras. The intent is
     * kept, so a resubmit after the above-price dialog can send the same values again.
     */
    private void editPrice(Intent intent, Map<String, Object> otherParams) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "pubEditPrice");
        String carID = intent.getExtras().getString("carID");
        map.put("infoId", carID);


        // When isConfigPrice is "1", the entered guide price is sent. Otherwise config_price is
        // "0".
        if (intent.getExtras().getString("isConfigPrice").equals("1")) {
            map.put("config_price", intent.getExtras().getString("configPrice"));
        } else {
            map.put("config_price", "0");
        }


        map.put("price_type", intent.getExtras().getInt("priceType") + "");
        map.put("price_input", intent.getExtras().getString("priceInput"));
        // otherParams are merged before request_car_type is added, so, unlike in editPriceExport,
        // they can't override the car type.
        if (otherParams != null) {
            map.putAll(otherParams);
        }

        map.put("request_car_type", request_car_type);

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String ajaxResult) {
                try {
                    JSONObject result = new JSONObject(ajaxResult);
                    if (result.has("l") && result.getJSONObject("l").has("dialog")) {
                        JSONObject json = result.getJSONObject("l").getJSONObject("dialog");
                        PublishCarSubmitDialogBean submitDialogBean = new Gson().fromJson(json.toString(), PublishCarSubmitDialogBean.class);
                        // The same dialog handling as the export variant. The resubmit adds the
                        // dialog's submitKey with value 1 and sends every other field again from
                        // the intent.
                        if (TextUtils.equals(submitDialogBean.getType(), "belowPriceDialogForEditPrice") || TextUtils.equals(submitDialogBean.getType(), "abovePriceDialogForEditPrice")) {
                            showDialog("提示", submitDialogBean.getErrMsg(), "取消", "去修改", () -> {
                                copyCarOrEditCar(carID, "edit");
                            }, null, false);
                        } else if (TextUtils.equals(submitDialogBean.getType(), "abovePriceDialog")) {
                            showDialog("提示", submitDialogBean.getErrMsg(), submitDialogBean.getSubmitButMsg(), submitDialogBean.getCancelButMsg(), () -> {
                                copyCarOrEditCar(carID, "edit");
                            }, () -> {
                                Map<String, Object> otherParams = new HashMap<>();
                                otherParams.put(submitDialogBean.getSubmitKey(), 1);
                                //点击提示后则再次提交，进行下一步
                                editPrice(intent, otherParams);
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
     * 关闭入驻入口
     */
    private void closeRechargeEntrance() {
        // Hides the top entry banner for good. The view is hidden only after the server answers
        // with success, and the reply body isn't read.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "CloseRechargeEntrance");
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String ajaxResult) {
                flRuzhuRoom.setVisibility(View.GONE);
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
     * The parameter copyCarId shadows the field of the same name, and the field is left unchanged.
     * action is "edit", "copy", "shangjia" or "copyzhitongche", depending on the caller.
     */
    private void copyCarOrEditCar(String copyCarId, String action) {
        // The choice between web and native follows copy_car_is_export_car, the flag of the last
        // tapped row, not anything looked up from the id.
        if (copy_car_is_export_car.equals("1")) {//出口车源

            String copyUrl = null;
            // Export cars open the web publish page with a fromType: 3 to edit, 2 to copy and 4 to
            // edit and relist. A "success" status from the page reloads the list.
            if (action.equals("edit")) {
                copyUrl = "wellevio://open/htmlcontainer?url=" + EncodeUtils.urlEncode("exit/publishCar?nav=0&fromType=3&infoId=" + copyCarId);
            } else if (action.equals("copy")) {
                copyUrl = "wellevio://open/htmlcontainer?url=" + EncodeUtils.urlEncode("exit/publishCar?nav=0&fromType=2&infoId=" + copyCarId);
            } else if (action.equals("shangjia")) {
                copyUrl = "wellevio://open/htmlcontainer?url=" + EncodeUtils.urlEncode("exit/publishCar?nav=0&fromType=4&infoId=" + copyCarId);
            }

            Router.parse(copyUrl).call(activity, new Callback() {
                @Override
                public void onResult(@NonNull Map<String, Object> result) {
                    if (result.get("status").equals("success")) {
                        initView();
                    }
                }
            });
        } else {
            // Other cars open the native publish screen with request code 1, and onActivityResult
            // takes over from there. The car id is added only when it is non-empty.
            Intent intent = new Intent(activity, V40PublishCarActivity.class);
            intent.putExtra("action", action);
            if (!TextUtils.isEmpty(copyCarId)) {
                intent.putExtra("carID", copyCarId);
            }
            startActivityForResult(intent, 1);
        }
    }

    /**
     * The publish entry follows power. 2 opens single publish directly, and 6 opens the export web
     * page directly. 3, 4 and 5 build a popup menu with two or three entries. Any other value
     * builds an empty menu, and nothing is shown.
     */
    private void toPublishCar() {


        List<XPopupMenuBean> xmenu = new ArrayList<>();
        if (power == 2) {

            CheEventTracker.onEvent("CH168_APP_FBCY_FB");//车源列表页-发布车源

            Intent intent = new Intent(activity, V40PublishCarAddPickModeIndexActivity.class);
            intent.putExtra("action", "add");
            startActivity(intent);
            return;
        } else if (power == 3) {
            xmenu.add(new XPopupMenuBean("单条发布", R.drawable.v40_publish_choice_1, "dtfb"));
            xmenu.add(new XPopupMenuBean("批量发布", R.drawable.v40_publish_choice_2, "plfb"));
        } else if (power == 4) {
            xmenu.add(new XPopupMenuBean("出口车源", R.drawable.v40_publish_choice_0, "ckcy"));
            xmenu.add(new XPopupMenuBean("单条发布", R.drawable.v40_publish_choice_1, "dtfb"));
            xmenu.add(new XPopupMenuBean("批量发布", R.drawable.v40_publish_choice_2, "plfb"));
        } else if (power == 5) {
            xmenu.add(new XPopupMenuBean("出口车源", R.drawable.v40_publish_choice_1, "ckcy"));
            xmenu.add(new XPopupMenuBean("单条发布", R.drawable.v40_publish_choice_1, "dtfb"));
        } else if (power == 6) {//出口车源

            CheEventTracker.onEvent("CH168_FBCY_CK_C");//车源列表页-发布车源


            String url = "wellevio://open/htmlcontainer?url=" + EncodeUtils.urlEncode("exit/publishCar?nav=0&fromType=1");
            Router.parse(url).call(getActivity(), new Callback() {
                @Override
                public void onResult(@NonNull Map<String, Object> result) {
                    initView();
                }
            });
            return;
        }


        // The menu hangs below whichever title bar is visible and is capped at 450 dp in height.
        if (xmenu.size() > 0) {
            new XPopup.Builder(getActivity())
                    .atView(showBack ? activityTitle : mainTitle) // 设置点的位置，即以哪个view为基准，如果将此行注释掉，则弹窗会显示在点的正中央
                    .maxHeight(DpUtils.dp2px(450, getContext()))
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(new XPopupPublishPubDialog(activity, xmenu, new XPopupPublishPubDialog.MenuClickLinsenter() {
                        @Override
                        public void onMenuClick(int position, XPopupMenuBean menuBean) {


                            if (menuBean.getK().equals("dtfb")) {


                                // Single publish opens the same mode picker as power 2; only the
                                // tracking event depends on newVip, which initView stores from
                                // each reply.
                                if (Global.getInstance().getNewVip() == 1) {
                                    CheEventTracker.onEvent("CH168_FBCY_DTFB_C");
                                } else {
                                    CheEventTracker.onEvent("CH168_APP_FBCY_FB_DTFB");
                                }

                                Intent intent = new Intent(activity, V40PublishCarAddPickModeIndexActivity.class);
                                intent.putExtra("action", "add");
                                startActivity(intent);
                            } else if (menuBean.getK().equals("plfb")) {//批量发布


                                // Members with newVip 1 get the 4S batch screen with request 10;
                                // everyone else gets the standard batch screen with request 9.
                                // Both results switch to the on-sale tab in onActivityResult.
                                if (Global.getInstance().getNewVip() == 1) {
                                    Intent intent = new Intent(activity, BatchPublish4sActivity.class);
                                    startActivityForResult(intent, 10);

                                    //批量发布-来源
                                    CheEventTracker.onEvent("CH168_FBCY_PLFB_C");
                                } else {
                                    Intent intent = new Intent(activity, V40PublishBatchPublishActivity.class);
                                    startActivityForResult(intent, 9);

                                    CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB");//车源列表页-批量发布
                                }

                            } else if (menuBean.getK().equals("ckcy")) {//出口车源


                                CheEventTracker.onEvent("CH168_FBCY_CK_C");//车源列表页-发布车源
                                String url = "wellevio://open/htmlcontainer?url=" + EncodeUtils.urlEncode("exit/publishCar?nav=0&fromType=1");
                                Router.parse(url).call(getActivity(), new Callback() {
                                    @Override
                                    public void onResult(@NonNull Map<String, Object> result) {
                                        initView();
                                    }
                                });

                            }

                        }
                    }))
                    .show();

        }
    }

    /**
     * Both directions send the same pubRecommend request with the same fields. recommend 1, which
     * is unpin, adds a confirmation first and uses different toast text.
     */
    private void tuijian(final int recommend, final String infoId) {
        if (recommend == 1) {//取消置顶
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("是否要取消推荐？");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoading("正在提交...");
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("c", "publish");
                    map.put("m", "pubRecommend");
                    map.put("infoId", infoId);
                    map.put("request_car_type", request_car_type);

                    NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
                        @Override
                        public void success(String ajaxResult) {
                            JSONObject json;
                            try {
                                json = new JSONObject(ajaxResult);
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
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        } else {
            showLoading("正在提交...");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("c", "publish");
            map.put("m", "pubRecommend");
            map.put("infoId", infoId);
            map.put("request_car_type", request_car_type);

            NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
                @Override
                public void success(String ajaxResult) {
                    JSONObject json;
                    try {
                        json = new JSONObject(ajaxResult);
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
     * Deletes one listing after the confirmation dialog. The reply body isn't read: any success
     * callback shows the toast and reloads.
     */
    private void toDel(final String infoId) {

        CheEventTracker.onEvent("CH168_APP_CSZ_BJ_SC");
        showLoading("正在删除...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "pubInfoDel");
        map.put("infoId", infoId);
        map.put("request_car_type", request_car_type);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String ajaxResult) {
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
     * Delists one listing. It is reached directly when the row has no promotion, and otherwise
     * through the dialog's confirm action.
     */
    private void toXiaJia(final String infoId) {
        showLoading("正在下架...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "pubInfoStop");
        map.put("infoId", infoId);
        map.put("request_car_type", request_car_type);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String ajaxResult) {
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
     * 取消优选申请
     */
    private void toShenQinQuXiao(final String infoId) {
        // Withdraws the preferred-listing application for one car; it is reached only from result
        // type 12.
        showLoading("正在取消优选申请...");
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publish");
        map.put("m", "pubInfoYxCancel");
        map.put("infoId", infoId);
        map.put("request_car_type", request_car_type);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String ajaxResult) {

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
     * The on-sale tab shows layout_1 and every other tab shows layout_2. initView calls this after
     * each successful reply.
     */
    private void reFilter() {
        if (stop.equals("")) {
            layout_1.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.GONE);
        } else {
            layout_2.setVisibility(View.VISIBLE);
            layout_1.setVisibility(View.GONE);

        }
    }

    /**
     * Closes the edit bar and every filter layer at once, so callers can open exactly one panel
     * afterwards.
     */
    private void allGone() {
        layout_edit.setVisibility(View.GONE);
        layout_pb_filter.setVisibility(View.GONE);
        dropdownList1.setVisibility(View.GONE);
        dropdownList2.setVisibility(View.GONE);
        layout_filter1.setVisibility(View.GONE);
        layout_filter2.setVisibility(View.GONE);
        layout_color_filter.setVisibility(View.GONE);
        dropdownColorList.setVisibility(View.GONE);

    }

    /**
     * Chrome for the on-sale tab: the batch button reads 下架 and is forced visible, and the
     * floating batch-refresh button is shown.
     */
    private void initCSZ() {
        layout_action.setVisibility(View.VISIBLE);
        layout_edit.setVisibility(View.GONE);
        editButton2.setVisibility(View.VISIBLE);
        editButton2.setText("下架");
        layout_pb_filter.setVisibility(View.GONE);
        dropdownList1.setVisibility(View.GONE);
        dropdownList2.setVisibility(View.GONE);
        layout_filter1.setVisibility(View.GONE);
        layout_filter2.setVisibility(View.GONE);
        createView.findViewById(R.id.act_publish_batch_refresh_fl).setVisibility(View.VISIBLE);
    }

    /**
     * Chrome for the delisted tab: the batch button reads 上架 and keeps the visibility initView
     * gave it, and the floating batch-refresh button is hidden.
     */
    private void initYXJ() {
        layout_action.setVisibility(View.VISIBLE);
        layout_edit.setVisibility(View.GONE);
        editButton2.setText("上架");
        layout_pb_filter.setVisibility(View.GONE);
        dropdownList1.setVisibility(View.GONE);
        dropdownList2.setVisibility(View.GONE);
        layout_filter1.setVisibility(View.GONE);
        layout_filter2.setVisibility(View.GONE);
        createView.findViewById(R.id.act_publish_batch_refresh_fl).setVisibility(View.GONE);
    }

    /**
     * Clears brand and series together, so that a series can't be left pointing at a brand that is
     * no longer selected.
     */
    private void initPb() {
        pbid = "";
        psid = "";
        pbname = "";
        psname = "";
    }

    /**
     * 分享车源详情
     */
    private void getShareData(final String id) {
        // Fetches share data for one car, draws a 200 dp share card off screen and sends it as a
        // WeChat mini-program message through toWxXcx.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "user");
        map.put("m", "GetShareData");
        map.put("type", "1");
        map.put("infoId", id);
        map.put("request_car_type", request_car_type);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String ajaxResult) {
                try {
                    JSONObject jobj = new JSONObject(ajaxResult);
                    JSONObject obj = jobj.getJSONObject("l");

                    JSONArray array = obj.getJSONArray("l");
                    List<Map<String, String>> vList = new ArrayList<Map<String, String>>();
                    String title = "", price = "", price1 = "", ckIcon = "";
                    // The reply nests groups in l.l. The row with t "model" supplies the title,
                    // the two prices and the badge; every "common" row becomes one name and value
                    // pair.
                    for (int i = 0; i < array.length(); i++) {
                        for (int j = 0; j < array.getJSONObject(i).getJSONArray("l").length(); j++) {
                            JSONObject object = array.getJSONObject(i).getJSONArray("l").getJSONObject(j);
                            String tag = object.getString("t");
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("tag", tag);

                            if (tag.equals("model")) {
                                title = object.optString("title");
                                price = object.optString("price");
                                price1 = object.optString("price2");
                                ckIcon = object.optString("ckIcon");
                            } else if (tag.equals("common")) {
                                map.put("title", object.getString("name"));
                                map.put("content", object.getString("v"));
                                vList.add(map);
                            }
                        }
                    }

                    //分享
                    JSONObject obj2 = obj.getJSONObject("share");
                    //微信小程序分享需要的相关信息
                    Map<String, String> weixin_minipro = new HashMap<String, String>();
                    // The share object supplies the mini-program fields; optString leaves any
                    // missing field as an empty string.
                    weixin_minipro.put("webpageUrl", obj2.optString("webpageUrl"));
                    weixin_minipro.put("userName", obj2.optString("userName"));
                    weixin_minipro.put("path", obj2.optString("path"));
                    weixin_minipro.put("title", obj2.optString("title"));
                    weixin_minipro.put("description", obj2.optString("description"));


                    LayoutInflater inflater = activity.getLayoutInflater();
                    // The card view is inflated without a parent, because it is only laid out and
                    // turned into a bitmap, never attached to the screen.
                    View v1 = inflater.inflate(R.layout.car_detail_share_friendimg, null);
                    ((TextView) v1.findViewById(R.id.itemTitle)).setText(title);
                    ((TextView) v1.findViewById(R.id.itemPrice)).setText(price);
                    ((TextView) v1.findViewById(R.id.itemConfigPrice)).setText(price1);

                    QMUIRoundButton tvckIcon = (QMUIRoundButton) v1.findViewById(R.id.tvckIcon);
                    if (!TextUtils.isEmpty(ckIcon)) {
                        tvckIcon.setText(ckIcon);
                        tvckIcon.setVisibility(View.VISIBLE);
                    } else {
                        tvckIcon.setVisibility(View.GONE);
                    }

                    TextView itemTitle1 = (TextView) v1.findViewById(R.id.itemTitle1);
                    TextView itemTitle2 = (TextView) v1.findViewById(R.id.itemTitle2);
                    TextView itemTitle3 = (TextView) v1.findViewById(R.id.itemTitle3);
                    for (int i = 0; i < vList.size(); i++) {
                        if (i == 0) {
                            itemTitle1.setText(vList.get(i).get("title") + "：" + vList.get(i).get("content"));
                        } else if (i == 1) {
                            itemTitle2.setText(vList.get(i).get("title") + "：" + vList.get(i).get("content"));
                        } else if (i == 2) {
                            if (vList.size() > 3) {
                                itemTitle3.setText(vList.get(i).get("title") + "：" + vList.get(i).get("content") + "...");
                            } else {
                                itemTitle3.setText(vList.get(i).get("title") + "：" + vList.get(i).get("content"));
                            }
                        }
                    }

                    RelativeLayout imageLayout = (RelativeLayout) v1.findViewById(R.id.layout_image);
                    // A detached view has no size, so it is measured and laid out at 200 by 200 dp
                    // before it is drawn into a bitmap.
                    ImageUtils.layoutView(imageLayout, ViewUtils.dip2px(activity, 200), ViewUtils.dip2px(activity, 200));
                    Bitmap bm = ImageUtils.viewToBitmap(imageLayout);
                    toWxXcx(bm, weixin_minipro);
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
     * Wraps the card bitmap and the share fields in a mini-program message. The message is sent
     * from a background thread only when WeChat is installed and reports API support other than 0.
     */
    private void toWxXcx(Bitmap bitmap, Map<String, String> map) {

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = map.get("webpageUrl");
        miniProgramObj.userName = map.get("userName");
        miniProgramObj.path = map.get("path");

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        wxmsg = msg;
        msg.title = map.get("title");
        msg.description = map.get("description");
        // A 500 by 500 thumbnail is tried first; when its encoded size is over 128 KB, the image
        // is scaled again to 200 by 200. For example, a 150 KB first encoding falls back to the
        // smaller size.
        Bitmap thumb_bmp = Bitmap.createScaledBitmap(bitmap, 500, 500, true);
        if (Util.bmpToByteArray(thumb_bmp, false).length > 128 * 1024) {
            thumb_bmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
            byte[] bytes = Util.bmpToByteArray(thumb_bmp, true);
            msg.thumbData = bytes;
        } else {
            byte[] bytes = Util.bmpToByteArray(thumb_bmp, true);
            msg.thumbData = bytes;
        }

        if (!api.isWXAppInstalled()) {
            ToastUtil.show(activity, "该功能需要安装微信");
        } else if (api.getWXAppSupportAPI() == 0) {
            ToastUtil.show(activity, "您的微信版本不支持该功能，请升级微信。");
        } else {
            // The send runs off the main thread, reading the message from wxmsg. The transaction
            // id is "webpage" followed by the current time in milliseconds, and the target is a
            // chat session.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.message = wxmsg;
                    api.sendReq(req);
                }
            }).start();
        }

    }

    /**
     * A null type gives just the millisecond count; otherwise the type is prefixed, so two sends
     * within the same millisecond get the same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * In full-screen mode the spacer view is sized to the status-bar height, so the title bar
     * isn't drawn under the status bar.
     */
    @Override
    public void onFullScreenAndStatusBar() {
        super.onFullScreenAndStatusBar();
        if (SysUtils.isFullScreen) {
            TextView statusBar = createView.findViewById(R.id.statusBar);
            statusBar.setHeight(SysUtils.getStateBarHeight(activity));
            statusBar.setVisibility(View.VISIBLE);
            SysUtils.fullScreenAndWhileStatusBar(activity, true);
        }
    }

    /**
     * 未开通优选页UI初始化
     */
    private void initAuthView() {

        // The warning page may not have a title view, hence the null check.
        TextView view_title = (TextView) createView.findViewById(R.id.title);
        if (view_title != null) {
            view_title.setText("发布车源");
        }

        TextView view_auth_tv = createView.findViewById(R.id.layout_common_auth_view_auth_tv);
        // The warning page's button runs the same auth flow as the publish button, and authType
        // "10000" continues to toCheckCkVip.
        view_auth_tv.setOnClickListener(v -> {
            //调用权限组件
            Map<String, Object> value1 = new HashMap<>();
            value1.put("scene", 1);
            value1.put("targetId", "");
            RouteIntent routeIntent1 = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", value1);
            Router.parse(routeIntent1).call(activity, new Callback() {
                @Override
                public void onResult(@NonNull Map<String, Object> result) {
                    if (result.get("authType").equals("10000")) {
                        toCheckCkVip();
                    }
                }

            });
        });
    }


    /**
     * 优选车源列表
     */
    public void initView() {


        //选中车型显示
        String displayname1 = "";
        // The series name wins over the brand name, which wins over the default label. For
        // example, pbname "A" with psname "B" shows "B"; with neither set, the label is "选择车型".
        if (!TextUtils.isEmpty(this.pbname)) {
            displayname1 = this.pbname;
        }
        if (!TextUtils.isEmpty(this.psname)) {
            displayname1 = this.psname;
        }
        if (TextUtils.isEmpty(displayname1)) {
            displayname1 = "选择车型";
        }
        filterButton.setText(displayname1);
        filterButton2.setText(displayname1);

        // The other tab is made unclickable while this request runs. It is re-enabled in success
        // (also when its reply fails to parse) or in onFailure.
        if (stop.equals("")) {
            // The other tab is locked so the user can't switch tabs while this tab's reply is
            // pending. A stop of "-1" would lock neither tab, but the first click replaces it
            // before any request is sent.
            Button2.setClickable(false);
        } else if (stop.equals("1")) {
            Button1.setClickable(false);
        }
        // A fromType on the host activity's intent is sent once and then overwritten with "", so
        // later reloads don't repeat it.
        String fromType = getActivity().getIntent().getStringExtra("fromType");
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publish");
        map.put("m", "pubIndex");
        map.put("pbid", pbid);
        map.put("stop", stop);
        map.put("psid", psid);
        map.put("color", color);
        // The last timestamp from the server is sent back. A successful reply stores the new one
        // both in global and in preferences under publishTime plus the user id.
        map.put("timestamp", global.getPublishTime());
        if (!TextUtils.isEmpty(fromType)) {
            map.put("fromType", fromType);
            getActivity().getIntent().putExtra("fromType", "");
        }
        map.put("request_car_type", request_car_type);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String ajaxResult) {
                try {
                    JSONObject result = new JSONObject(ajaxResult);
                    JSONObject object = result.getJSONObject("l");

                    LinearLayout layoutSearch = (LinearLayout) createView.findViewById(R.id.layoutSearch);
                    LinearLayout layoutSearch2 = (LinearLayout) createView.findViewById(R.id.layoutSearch2);
                    // Both search bars open the search screen with request code 1, so its result
                    // goes through the same path as publishing.
                    search_entrance = object.optString("search_entrance");
                    if (search_entrance.equals("1")) {  //判定搜索按钮显示

                        layoutSearch.setVisibility(View.VISIBLE);
                        layoutSearch.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, CkzqMyCarSearchActivity.class);
                                intent.putExtra("key", "");
                                startActivityForResult(intent, 1);
                            }
                        });

                        layoutSearch2.setVisibility(View.VISIBLE);
                        layoutSearch2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, CkzqMyCarSearchActivity.class);
                                intent.putExtra("key", "");
                                startActivityForResult(intent, 1);
                            }
                        });
                    } else {
                        layoutSearch.setVisibility(View.GONE);
                        layoutSearch2.setVisibility(View.GONE);
                    }


                    /**
                     * 每次进入更新此时间戳到global和本地保存关联uid
                     */
                    SharedPreferences preferences = activity.getSharedPreferences("publish", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("publishTime" + global.getUid(), object.optLong("timestamp"));
                    editor.commit();
                    global.setPublishTime(object.optLong("timestamp"));
                    global.setReAddCar(false);

                    if (global != null) {
                        global.setIsAuth(object.getString("isAuth"));
                        global.setAuthMsg(object.getString("authMsg"));
                    }

                    // The colour list is rebuilt from each reply. If the reply has no colour
                    // array, the old adapter stays in place. The current color is passed in so the
                    // adapter can mark it.
                    colorList = new ArrayList<Map<String, String>>();
                    JSONArray colorArray = object.optJSONArray("color");
                    if (colorArray != null) {
                        for (int i = 0; i < colorArray.length(); i++) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("tag", "list");
                            map.put("c", colorArray.getJSONObject(i).getString("c"));
                            map.put("name_1", colorArray.getJSONObject(i).getString("name"));
                            map.put("name", colorArray.getJSONObject(i).getString("name"));
                            map.put("num", colorArray.getJSONObject(i).optString("count"));
                            colorList.add(map);
                        }
                        V40CommonFilterListAdapter busColorAdapter = new V40CommonFilterListAdapter(activity, colorList, color);
                        dropdownColorList.setAdapter(busColorAdapter);
                    }
                    batchEditPriceMsg = object.optString("batchEditPriceMsg");
                    vipUrl = object.optString("vipUrl");
                    // Inside the main activity, the previous isAuth is kept per user under
                    // PUBLISH_CAR_ANIMATION_DIALOG. The menu animation runs only when the stored
                    // value isn't "1" and the new one is "1". The default "1" means a first run
                    // never triggers it.
                    if (activity instanceof V40MainActivity) {
                        /**
                         *   发布角标动画控制
                         */
                        if (!TextUtils.equals(SharedPreferenceUtils.getValue(activity, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", "1"), "1") && TextUtils.equals(object.getString("isAuth"), "1")) {
                            ((V40MainActivity) activity).showMenu();
                        }
                        SharedPreferenceUtils.saveValue(activity, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", object.getString("isAuth"));
                    }
                    int newVip = object.optInt("newVip");
                    Global.getInstance().setNewVip(newVip);
                    isMember = object.getString("isMember");
                    isThrough = object.getString("isThrough");
                    if (object.optString("tip").length() > 0) {
                        new PublishToast(activity).show(object.getString("tip"));

                    }

                    // The same flag controls both the auto-refresh settings button and the
                    // membership tag icon.
                    String sysRefreshIconShow = object.optString("sysRefreshIconShow");
                    createView.findViewById(R.id.chooseButton3).setVisibility("1".equals(sysRefreshIconShow) ? View.VISIBLE : View.GONE);
                    // A positive refreshseconds means a cooldown is still running on the server,
                    // so the countdown is started at once.
                    int refreshseconds = object.optInt("refreshseconds");
                    if (refreshseconds > 0) {
                        setCountDownTimer(refreshseconds);
                    }
                    //权限Tag显示
                    createView.findViewById(R.id.act_publish_vip_tag_iv).setVisibility("1".equals(sysRefreshIconShow) ? View.VISIBLE : View.GONE);

                    // Deferred with post to a later turn of the main thread, so the tip dialog can
                    // anchor to views that have been laid out. Its own errors are caught so they
                    // don't break the list setup.
                    createView.findViewById(R.id.act_publish_batch_refresh_tv).post(() -> {
                        try {
                            String content = "批量刷新位置调整，刷新更方便、快捷";
                            CarPublishNewDialogManager.showTipDialog(object, createView, activity,
                                    createView.findViewById(R.id.act_publish_batch_refresh_time_tv),
                                    createView.findViewById(R.id.act_publish_batch_refresh_title_tv),
                                    createView.findViewById(R.id.chooseButton3),
                                    "1".equals(isMember),
                                    content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });


                    reFilter();
                    // A fresh list instance replaces the old one; the adapter built further down
                    // takes this new instance.
                    dataList = new ArrayList<Map<String, String>>();

                    // power is the reply's t plus one. For example, t 1 gives power 2, which shows
                    // the list and allows single publish, and t 0 gives power 1, which shows the
                    // warning page.
                    power = object.optInt("t") + 1;
                    if (power >= 2) {

                        layout_publish_title.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);

                        sale_num = object.getString("sale_num");
                        stop_num = object.getString("stop_num");
                        // Counts of "0" or "" leave the bare tab titles; other counts are shown in
                        // brackets, such as "出售中(12)".
                        if (!sale_num.equals("0") && !sale_num.equals("")) {

                            Button1.setText("出售中(" + sale_num + ")");
                        } else {
                            Button1.setText("出售中");
                        }
                        if (!stop_num.equals("0") && !stop_num.equals("")) {

                            Button2.setText("已下架(" + stop_num + ")");
                        } else {
                            Button2.setText("已下架");
                        }

                        Button1.setVisibility(View.VISIBLE);
                        Button2.setVisibility(View.VISIBLE);
                        // On the delisted tab, non-members don't get the batch relist button. On
                        // the on-sale tab, initCSZ later forces it visible anyway.
                        editButton2.setVisibility(!"1".equals(isMember) && "1".equals(stop) ? View.GONE : View.VISIBLE);


                        // Both views are looked up again here because the price tip and its text
                        // are filled from this reply.
                        mTopPriceTipRl = createView.findViewById(R.id.frag_publish_title_price_tip_fl);
                        mTipsTv = (TextView) createView.findViewById(R.id.frag_publish_title_price_tip_tv);

                        //广告位
                        JSONObject adlocationBean = object.optJSONObject("recharge_bail_float_ertrance");
                        // When the reply has the floating entry, it is shown with the reply's
                        // title, icon and route, and the slide-away behaviour is attached to it;
                        // without that entry it is hidden.
                        if (adlocationBean != null) {
                            createView.findViewById(R.id.act_publish_batch_refresh_fl2).setVisibility(View.VISIBLE);
                            TextView actPublishBatchRefreshTitleTv2 = (TextView) createView.findViewById(R.id.tvFloatRuZhu);
                            ImageView actPublishBatchRefreshIconIv2 = (ImageView) createView.findViewById(R.id.ivFloatRuzhu);
                            actPublishBatchRefreshTitleTv2.setText(adlocationBean.optString("title"));
                            Glide.with(getContext()).load(adlocationBean.optString("icon")).into(actPublishBatchRefreshIconIv2);
                            //埋点
                            createView.findViewById(R.id.act_publish_batch_refresh_fl2).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CheEventTracker.onEvent("CH168_CYGL_XFLJRZ_C");

                                    Router.start(getContext(), adlocationBean.optString("route"));
                                }
                            });
                            //吸边
                            listScrollAction2();
                        } else {
                            createView.findViewById(R.id.act_publish_batch_refresh_fl2).setVisibility(View.GONE);
                        }


                        //入驻入口
                        JSONObject tjObj = object.optJSONObject("recharge_bail_top_ertrance");
                        // With the top entry banner present, the banner takes the place of the
                        // price tip text, and isShowTopPriceTip keeps its previous value. Its
                        // close button calls closeRechargeEntrance.
                        if (tjObj != null) {
                            flRuzhuRoom.setVisibility(View.VISIBLE);
                            tvRuZhu.setText(tjObj.optString("butMsg"));
                            tvRuZhu.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //车源管理-立即入驻-埋点
                                    CheEventTracker.onEvent("CH168_CYGL_LJRZ_C");
                                    Router.start(getContext(), tjObj.optString("route"));
                                }
                            });
                            tvRuZhuTitle.setText(tjObj.optString("title"));
                            tvRuZhuDesc.setText(tjObj.optString("desc"));


                            tvClearRuzhu.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //车源管理-关闭入驻-埋点
                                    CheEventTracker.onEvent("CH168_CYGL_GBRZ_C");
                                    closeRechargeEntrance();
                                }
                            });
                        } else {
                            flRuzhuRoom.setVisibility(View.GONE);
                            //顶部提示
                            String hqOffCarTip = object.optString("hqOffCarTip");
                            // Without the banner, the price tip shows hqOffCarTip, only on the
                            // on-sale tab and only when the text is non-empty.
                            mTipsTv.setText(hqOffCarTip);
                            isShowTopPriceTip = !"1".equals(stop) && !TextUtils.isEmpty(hqOffCarTip);
                        }
                        mTopPriceTipRl.setVisibility(isShowTopPriceTip ? View.VISIBLE : View.GONE);
                        // The modify link opens the quotation adjustment list with request code 1,
                        // so its result reloads or resets the list like a publish result.
                        createView.findViewById(R.id.frag_publish_title_price_tip_modify_tv).setOnClickListener(v -> {
                            Intent intent = new Intent(getContext(), AdjustQuotationListActivity.class);
                            intent.putExtra("request_car_type", request_car_type);
                            startActivityForResult(intent, 1);
                        });


                        layout_left.setVisibility(View.VISIBLE);
                        // Each element of l is a section. It adds one header row, then a car row
                        // for each listing, with a divider after every car whose infotype isn't
                        // "4".
                        JSONArray array = object.getJSONArray("l");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object1 = array.optJSONObject(i);
                            if (object1 != null) {
                                JSONArray array2 = object1.optJSONArray("l");
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("tag", "tag");
                                map.put("content", object1.getString("t"));
                                dataList.add(map);
                                // Overwritten for every section, so only the last section decides.
                                // isToBatchShare ends up true only when that section is titled
                                // "批量发布" and has at least one listing.
                                isToBatchShare = object1.getString("t").equals("批量发布") ? (array2.length() > 0 ? true : false) : false;
                                for (int j = 0; j < array2.length(); j++) {
                                    JSONObject object2 = array2.optJSONObject(j);
                                    if (object2 != null) {
                                        Map<String, String> map2 = new HashMap<String, String>();
                                        //发布的车源列表
                                        map2.put("tag", "car");
                                        map2.put("toinfo", object2.getString("toinfo"));
                                        map2.put("infotype", object2.getString("infotype"));
                                        map2.put("yxmark", object2.getString("yxmark"));
                                        map2.put("tuiguang", object2.optString("tuiguang"));
                                        map2.put("yxstatus", object2.getString("yxstatus"));
                                        map2.put("id", object2.getString("id"));
                                        map2.put("title", object2.getString("title"));
                                        map2.put("title2", object2.getString("title2"));
                                        map2.put("title3", object2.getString("title3"));
                                        map2.put("title4", object2.getString("ldate"));
                                        map2.put("price", object2.getString("price"));
                                        map2.put("price1", object2.optJSONObject("price_show").optString("price1"));
                                        map2.put("price2", object2.optJSONObject("price_show").optString("price2"));
                                        map2.put("pdate", object2.getString("pdate"));//发车日期
                                        map2.put("recommend", object2.getString("recommend"));//置顶recommend
                                        map2.put("attachment", object2.getString("attachment"));//附图
                                        map2.put("isBail", object2.getString("isBail"));//保证金
                                        map2.put("isCod", object2.getString("isCod"));//货到付款
                                        map2.put("cancel", object2.getString("cancel"));
                                        map2.put("label", object2.optString("label"));
                                        map2.put("lowPriceIconMsg", object2.optString("lowPriceIconMsg"));
                                        // isConfigPrice is normalised to "0" or "1". configPrice
                                        // is then the guide price when the flag is "0" and
                                        // config_price otherwise, so the price screen always gets
                                        // the figure matching the flag.
                                        map2.put("isConfigPrice", object2.getString("isConfigPrice").equals("0") ? "0" : "1");
                                        map2.put("priceType", object2.getString("price_type"));
                                        //指导价格
                                        map2.put("configPrice", object2.getString("isConfigPrice").equals("0") ? object2.getString("guideprice") : object2.getString("config_price"));
                                        map2.put("priceInput", object2.getString("price_input"));
                                        //数量
                                        map2.put("num", object2.optString("num"));
                                        //选中状态
                                        map2.put("isOn", "0");
                                        map2.put("changeGuidePrice", object2.optString("changeGuidePrice"));
                                        map2.put("changeGuidePriceMsg", object2.optString("changeGuidePriceMsg"));

                                        map2.put("rpt_notice", object2.optString("rpt_notice"));
                                        map2.put("rpt_tel", object2.optString("rpt_tel"));
                                        map2.put("rpt_flag", object2.optString("rpt_flag"));
                                        map2.put("rpt_str", object2.optString("rpt_str"));

                                        // Each row records the tab it was loaded on, and
                                        // showCouponIcon and isCarTg are copied from the top level
                                        // of the reply onto every row for the action menu.
                                        map2.put("tab_index", stop);
                                        map2.put("showCouponIcon", object.optString("showCouponIcon"));
                                        map2.put("isCarTg", object.optString("isCarTg"));

                                        map2.put("video", object2.optString("video"));
                                        //是否为出口车
                                        map2.put("is_export_car", object2.optString("is_export_car"));
                                        map2.put("show_export_desc", object2.optString("show_export_desc"));

                                        //车源列表 出口车源新增金额类型、外汇价 人民币价格
                                        map2.put("money_type", object2.optString("money_type"));
                                        map2.put("quote_format", object2.optString("quote_format"));
                                        map2.put("maxRmbPrice", object2.optString("maxRmbPrice"));//人民币价格
                                        map2.put("maxUsdPrice", object2.optString("maxUsdPrice"));//外汇价格
                                        map2.put("exportPrice", object2.optString("exportPrice"));
                                        map2.put("ckIcon", object2.optString("ckIcon"));//出口会员标志
                                        map2.put("verify_status", object2.optString("verify_status"));
                                        dataList.add(map2);
                                        // Rows with infotype "4" get no divider after them;
                                        // edit-mode selection and the pin action skip those rows
                                        // too.
                                        if (!object2.getString("infotype").equals("4")) {
                                            Map<String, String> map3 = new HashMap<String, String>();
                                            //分割线
                                            map3.put("tag", "sep_1");
                                            dataList.add(map3);
                                        }
                                    }
                                }
                            }
                        }
                        // A footer row is added whenever the reply had at least one section, even
                        // if every section was empty.
                        if (array != null && array.length() > 0) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("tag", "footer");
                            dataList.add(map);
                        }

                        if (layout_edit.getVisibility() == View.VISIBLE) {
                            isSelect = true;
                        } else {
                            isSelect = false;
                        }
                        // isSelect follows the edit bar's visibility at this point; the new
                        // adapter is bound with a fresh click listener.
                        adapter = new PublishAdapter(activity, V40PublishFragment.this, power == 1 ? new ArrayList<Map<String, String>>() : dataList, isSelect);
                        list1.setAdapter(adapter);
                        adapter.setOnItemClickListener(new PublishOnItemClickListener());


                        // A successful load unlocks the other tab, checks the current tab's radio
                        // button and applies that tab's bottom-bar chrome.
                        if (stop.equals("")) {
                            Button2.setClickable(true);
                            Button1.setChecked(true);
                            initCSZ();
                        } else if (stop.equals("1")) {
                            Button1.setClickable(true);
                            Button2.setChecked(true);
                            initYXJ();
                        }
                    } else {

                        // With power below 2, the list chrome is hidden, the warning page is shown
                        // and the auth component is opened at once. The locked tab isn't unlocked
                        // on this path.
                        layout.setVisibility(View.GONE);
                        layout_publish_title.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        if (showBack) {
                            leftWarnButton.setVisibility(View.VISIBLE);
                        }

                        //调用权限组件
                        Map<String, Object> value = new HashMap<>();
                        value.put("scene", 1);
                        value.put("targetId", "");
                        RouteIntent routeIntent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", value);
                        Router.parse(routeIntent).call(activity, new Callback() {
                            @Override
                            public void onResult(@NonNull Map<String, Object> result) {
                                if (result.get("authType").equals("10000")) {
                                    toCheckCkVip();
                                }
                            }

                        });
                    }

                    // An isAuth of "2" hands the reply's yiluUrl to the registered callback
                    // listener with the code -1.
                    if (TextUtils.equals("2", object.optString("isAuth")) && onCallBackListener != null) {
                        String yl_url = object.optString("yiluUrl");
                        onCallBackListener.onCallBack(yl_url, -1);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing error only unlocks the other tab. The list, tab titles and
                    // chrome keep their state from before the request.
                    if (stop.equals("")) {
                        Button2.setClickable(true);
                    } else if (stop.equals("1")) {
                        Button1.setClickable(true);
                    }
                }
            }

            @Override
            public void hitLoading() {
                // Clears every loading indicator and leaves edit mode, since the rebuilt rows have
                // no selection.
                progressBar.setVisibility(View.GONE);
                list1.setVisibility(View.VISIBLE);
                mBaseRefreshLayout.setRefreshing(false);
                swipeLayout_warning.setRefreshing(false);
                pageErrorLayoutFactory.setVisibility(View.GONE);
                layout_edit.setVisibility(View.GONE);
            }


            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                // On failure, the other tab is unlocked, the tab chrome is restored and the error
                // page is shown. Its button shows the spinner and calls initView again with the
                // same filters.
                if (stop.equals("")) {
                    Button2.setClickable(true);
                    initCSZ();
                } else if (stop.equals("1")) {
                    Button1.setClickable(true);
                    initYXJ();
                }
                progressBar.setVisibility(View.GONE);
                list1.setVisibility(View.VISIBLE);
                mBaseRefreshLayout.setRefreshing(false);
                swipeLayout_warning.setRefreshing(false);
                layout_edit.setVisibility(View.GONE);

                pageErrorLayoutFactory.setTextAndClickListener("网络出现问题啦，请点击加载～", R.drawable.dealsdk_icon_empty_type8, "点击加载", v -> {
                    progressBar.setVisibility(View.VISIBLE);
                    initView();
                });
            }
        });
    }

    /**
     * 列表滑动时批量刷新悬浮按钮吸边
     */
    private void listScrollAction() {
        // The floating batch-refresh button slides off to the right while the list is dragged and
        // slides back once scrolling stops.
        View slideView1 = createView.findViewById(R.id.act_publish_batch_refresh_fl);
        slideView1.post(() -> {
            // Built inside post so that the view has been laid out and getWidth is its real width.
            // The two animators are created once, with that width captured.
            ObjectAnimator hideAction1 = ObjectAnimator.ofFloat(slideView1, "translationX", 0f, slideView1.getWidth());
            ObjectAnimator showAction1 = ObjectAnimator.ofFloat(slideView1, "translationX", slideView1.getWidth(), 0f);
            list1.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The translationX checks keep each animation from restarting while it is
                    // already in its end position.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (slideView1.getTranslationX() == 0f) {
                            hideAction1.start();
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (slideView1.getTranslationX() != 0f) {
                            showAction1.start();
                        }
                    }
                }
            });

        });
    }

    /**
     * 列表滑动时浮动入口吸边
     */
    private void listScrollAction2() {
        // The same slide-away behaviour for the floating entry. initView calls this each time the
        // reply has that entry, and each call adds another scroll listener.
        View slideView2 = createView.findViewById(R.id.act_publish_batch_refresh_fl2);
        slideView2.post(() -> {
            ObjectAnimator hideAction2 = ObjectAnimator.ofFloat(slideView2, "translationX", 0f, slideView2.getWidth());
            ObjectAnimator showAction2 = ObjectAnimator.ofFloat(slideView2, "translationX", slideView2.getWidth(), 0f);
            list1.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (slideView2.getTranslationX() == 0f) {
                            hideAction2.start();
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (slideView2.getTranslationX() != 0f) {
                            showAction2.start();
                        }
                    }
                }
            });
        });
    }


    /**
     * 车系筛选列表
     */
    private void initDropdownList2(String pbid) {
        // Loads the series list for one brand, keeping the current tab and colour. stop is sent as
        // it is, so the on-sale tab sends "".
        progressBar.setVisibility(View.VISIBLE);
        dropdownList2.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "pubFilterPseries");
        map.put("pbid", pbid);

        map.put("stop", stop);
        map.put("color", color);
        map.put("request_car_type", request_car_type);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String ajaxResult) {
                JSONObject json;
                try {
                    json = new JSONObject(ajaxResult);
                    JSONArray array = json.getJSONArray("l");
                    List<Map<String, String>> vList = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        JSONArray arr = obj.getJSONArray("l");
                        Map<String, String> map1 = new HashMap<String, String>();
                        // A group with a non-empty t adds a title row above its series. Each
                        // series row carries c, id, name and count, the fields the click handler
                        // reads.
                        if (!obj.getString("t").equals("")) {
                            map1.put("tag", "title");
                            map1.put("name", obj.optString("t"));
                            vList.add(map1);
                        }
                        for (int j = 0; j < arr.length(); j++) {
                            JSONObject jsonItem = (JSONObject) arr.get(j);
                            Map<String, String> map2 = new HashMap<String, String>();
                            map2.put("tag", "list");
                            map2.put("c", jsonItem.optString("c"));
                            map2.put("id", jsonItem.optString("id"));
                            map2.put("name", jsonItem.optString("t"));
                            map2.put("num", jsonItem.optString("num"));
                            map2.put("show", "1");
                            vList.add(map2);
                        }
                    }

                    // psid is passed so the adapter can mark the series that is currently chosen.
                    V40CommonFilterListAdapter busListAdapter = new V40CommonFilterListAdapter(activity, vList, psid);
                    dropdownList2.setAdapter(busListAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                progressBar.setVisibility(View.GONE);
                dropdownList2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Loads the brand list for the current tab and colour. The reply's l is an array of arrays,
     * flattened here into one list of brand rows.
     */
    private void initDropdownList1() {
        progressBar.setVisibility(View.VISIBLE);
        dropdownList1.setVisibility(View.GONE);
        String stop2 = "";
        // The brand request spells the on-sale tab as "0" instead of "". For example, stop ""
        // sends stop "0", while stop "1" is sent unchanged.
        if (stop.equals("")) {
            stop2 = "0";
        } else {
            stop2 = stop;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "pubFilterPbrand");
        map.put("stop", stop2);
        map.put("color", color);
        map.put("request_car_type", request_car_type);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String ajaxResult) {
                JSONObject json;
                try {
                    json = new JSONObject(ajaxResult);
                    JSONArray array = json.getJSONArray("l");
                    List<Map<String, String>> vList = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray arr = array.getJSONArray(i);
                        for (int j = 0; j < arr.length(); j++) {
                            JSONObject jsonItem = (JSONObject) arr.get(j);
                            Map<String, String> map1 = new HashMap<String, String>();
                            map1.put("tag", "list");
                            map1.put("c", jsonItem.getString("c"));
                            map1.put("id", jsonItem.getString("pbid"));
                            map1.put("name_1", jsonItem.getString("name"));
                            map1.put("name", jsonItem.getString("name"));
                            map1.put("num", jsonItem.optString("num"));
                            vList.add(map1);
                        }
                    }
                    // pbid is passed so the adapter can mark the brand that is currently chosen.
                    V40CommonFilterListAdapter busListAdapter = new V40CommonFilterListAdapter(activity, vList, pbid);
                    dropdownList1.setAdapter(busListAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                progressBar.setVisibility(View.GONE);
                dropdownList1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }
}
