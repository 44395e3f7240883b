/*
 * Shows a paged list of car listings that match one search keyword, with drop-down filters for
 * model, exterior colour, interior colour and region, plus a side panel for price range, listing
 * type and extra options. onCreate reads the keyword, wires the buttons, list and footer, then
 * calls initView. initView posts one request built from the keyword, the filter fields and page.
 * When init is true the response also rebuilds every filter list and both adapters; on every page
 * it appends rows to carListItems and updates paging state. Filter picks, confirming the panel,
 * pull-to-refresh and onResume restart from page one through reloadView or pullRefreshList; both
 * bump loadSeq so replies to older requests are ignored. Only one of layout_1, layout_2,
 * layout_22, layout_3 or layout_4 is open at a time, tracked through tag and isZhanKai.
 */
package com.melrenia.wellevio.ckzq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.adapter.CarListMoreAdapter;
import com.melrenia.wellevio.adapter.CkzqCarAdapter;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapter;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew1;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew11;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew111;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.CarListMoreBean;
import com.melrenia.wellevio.bean.CkzqCarListBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.DropdownButton;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;
import com.melrenia.wellevio.view.dialog.BlueVipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends V40ObvaVo168Activity, which supplies global, showTitle, showLoadingDialog,
 * hideLoadingDialog, showToast, openAD and getContext used below, and whose clickListItem is
 * overridden here to receive picks from the side panel.
 */
public class CkzqCarSearchListActivity extends V40ObvaVo168Activity {

    private String pbid = "";
    private String psid = "";
    private String psname = "";
    private String pbname = "";
    private RelativeLayout layout_1;
    private RelativeLayout layout_2;
    private RelativeLayout layout_22;
    private RelativeLayout layout_3;
    private RelativeLayout layout_4;
    private DropdownButton chooseButton1;
    private DropdownButton chooseButton2;
    private DropdownButton chooseButton22;
    private DropdownButton chooseButton3;
    private TextView chooseButton4;

    /**
     * Taken from the "keyword" intent extra, sent as "key" in every request, shown in the search
     * box and passed back to the search screen when the box is tapped.
     */
    private String keyword = "";
    /**
     * Same extra as keyword but only used as the page title in initHeader.
     */
    private String keywordName = "";
    /**
     * Selected model id sent as "mid". "0" means nothing has been picked, and the first response
     * then labels chooseButton1 with its first entry; picking row 0 of the grouped list sets it to
     * an empty string instead.
     */
    private String mid = "0";
    /**
     * Exterior colour name sent as "color". It stays empty until the first page fills it with the
     * first entry's name; a value equal to "全部颜色" is sent as an empty string.
     */
    private String colorValue = "";
    /**
     * Interior colour name sent as "inColor"; filled and mapped the same way as colorValue.
     */
    private String inColorValue = "";
    /**
     * Region value (not its display name) sent as "city"; empty until the first page sets it, and
     * "全部地区" is sent as an empty string.
     */
    private String city = "";

    /**
     * Label of the last model entry picked or defaulted.
     */
    private String mName = "";

    private ListView list1;
    private ListView dropdownList1;
    private ListView dropdownList11;
    private ListView dropdownList2;
    private ListView dropdownList22;
    private ListView dropdownList3;

    /**
     * Rows of the model drop-down. Each map has "t" set to "title" for group headers or "mid" for
     * choices, plus "name", "selected" ("1" or "0") and, depending on the server's midType, "mid",
     * "price", "count", "name2" or "l".
     */
    private List<Map<String, String>> dataList1;
    /**
     * Right-hand column of the two-column model picker, rebuilt by toClickRightList from the
     * nested list of the chosen left-hand group.
     */
    private List<Map<String, String>> dataList11;
    private List<Map<String, String>> dataList2;
    private List<Map<String, String>> dataList22;
    private List<Map<String, String>> dataList3;

    private BaseRefreshLayout swipeLayout;

    private View loadMoreView;
    private TextView loadTextView;

    /**
     * Slide animations loaded in onCreate and played whenever one of the filter layouts opens or
     * closes.
     */
    Animation dropdown_in;
    Animation dropdown_out;
    private TranslateAnimation hideAnim;
    private TranslateAnimation showAnim;

    /**
     * moreType, userType and mode, together with price_min and price_max, are the working values
     * the side panel edits; filterMap holds the confirmed copy that requests use.
     */
    public String moreType = "0";
    public String userType = "0";
    public String mode = "0";
    private String sort = "0";
    /**
     * Type of the chosen model entry, sent as "midType"; "0" whenever a whole-group or 全部车型 entry
     * is chosen.
     */
    private String midType = "0";
    /**
     * Series id sent as "psid"; set from a right-hand model row, cleared by picking row 0 on the
     * left, and also passed to openAD for ad rows.
     */
    private String psId = "";

    private PageErrorLayoutFactory pageErrorLayoutFactory;

    private TextView filterNum;//筛选筛选数量
    /**
     * Index into dataList1 of the chosen left-hand group in the two-column model picker; -1 until
     * the user picks one, in which case row 1 is treated as chosen.
     */
    private int dataList1Position = -1;//选中信息
    /**
     * Set once a car row has kept its authTip, so later rows on this and following pages show
     * none; reset whenever paging restarts.
     */
    private Boolean isShowFirstAuthTip = false;
    /**
     * Backing list of the result adapter. It is replaced, not cleared, on reload; the new list
     * only reaches the screen because init is also set and the next success builds a new adapter
     * over it.
     */
    private List<CkzqCarListBean> carListItems = new ArrayList();
    /**
     * Page number for the next request. After each success it is overwritten with the "page" value
     * of the reply, so a value above 1 means another page can be fetched and 0 with no rows means
     * nothing was found.
     */
    private int page = 1;
    private CkzqCarAdapter adapter;
    /**
     * True until the first successful reply of a load cycle; while true that reply rebuilds all
     * filter lists and the result adapter instead of just notifying it.
     */
    private Boolean init = true;
    /**
     * Whether the footer may trigger another page; set from the page value of each reply.
     */
    private Boolean pageAble = false;
    /**
     * Guard that lets only one request run at once; set in initView and cleared in hitLoading and
     * onFailure, or forcibly by reloadView and pullRefreshList.
     */
    private Boolean isLoading = false;
    /**
     * Generation counter. Each request captures its value, and every callback returns early when a
     * reload has incremented it since.
     */
    private int loadSeq = 0;

    /**
     * Confirmed side-panel filters under the keys "userType", "moreType", "mode", "price_min" and
     * "price_max". initView copies them into the working fields before each request, and opening
     * the panel copies them back, so edits that were never confirmed are dropped.
     */
    private Map<String, String> filterMap;
    /**
     * Which filter button was tapped last: 1, 2, 22, 3 or 4. A tap on a different button than this
     * value treats every layout as closed before toggling.
     */
    private int tag = 1;

    /**
     * Whether the layout belonging to tag is open.
     */
    private boolean isZhanKai = false;
    /**
     * Count of active side-panel filters. While it is zero, closing any layout returns
     * chooseButton4 to its dimmed colour; above zero it stays dark.
     */
    private int num = 0;
    /**
     * Bounds sent as "price_min" and "price_max"; an empty string means no bound and also counts
     * as no active price filter.
     */
    public String price_min = "";
    public String price_max = "";

    //筛选
    private RecyclerView moreRecyclerView;
    /**
     * Rows of the side panel: type 1 section titles, type 2 the price row, type 4 option groups
     * whose list holds "carType" or "moreType" maps, and type 3 a final button row.
     */
    private List<CarListMoreBean> filterDataList;
    /**
     * Names of the listing-type options from the first page's "l.mode". Until that page is parsed
     * this and filterDataList are null, and initList4 ends in its catch block without updating the
     * panel.
     */
    private JSONArray modeJsonArr;
    private CarListMoreAdapter adapter3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below; initHeader relies on it too.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ckzq_search_carlist);

        // getExtras() must be non-null, so the caller has to pass a "keyword" extra; both fields
        // read the same value.
        keyword = getIntent().getExtras().getString("keyword");
        keywordName = getIntent().getExtras().getString("keyword");
        // Saved sort choice, defaulting to "0" when nothing is stored.
        sort = SharedPreferenceUtils.getValue(CkzqCarSearchListActivity.this, "ch168_carlist_sort", "select", "0");

        // Wraps the window's root view so the empty-result message can be shown or hidden after
        // each reply.
        pageErrorLayoutFactory = new PageErrorLayoutFactory(this.getWindow().getDecorView());

        // Called after keywordName and keyword are read, since it shows both.
        initHeader();

        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        hideAnim.setDuration(500);
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        showAnim.setDuration(500);

        // Seeds the confirmed filters with the field defaults. initView reads these five keys
        // before every request, and without the seed its equals calls would run on null values.
        filterMap = new HashMap<>();
        filterMap.put("userType", userType);
        filterMap.put("moreType", moreType);
        filterMap.put("mode", mode);
        filterMap.put("price_min", price_min);
        filterMap.put("price_max", price_max);

        // Stays up until hitLoading or onFailure of the first request hides it.
        showLoadingDialog();
        swipeLayout = findViewById(R.id.swipeLayout);
        list1 = findViewById(R.id.list1);


        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Starts again from page one with the spinner shown; see pullRefreshList.
                pullRefreshList();
            }
        });

        // Loads the next page when scrolling stops with the footer in view. lastItem is the
        // position just past the last visible row, and the list holds adapter rows plus one
        // footer, so the footer is visible when lastItem equals getCount() + 1. Example: 20 rows,
        // 15 first visible, 6 visible gives lastItem 21, which equals 20 + 1 and triggers a load.
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (CkzqCarSearchListActivity.this.adapter != null && lastItem == CkzqCarSearchListActivity.this.adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // pageAble is false once the reply says no further page exists, so the idle
                    // check does nothing after the last page.
                    if (pageAble) {
                        loadTextView.setText("加载中...");
                        // page already holds the next page number from the previous reply, so this
                        // fetches the following page; isLoading keeps a second call from starting
                        // another request.
                        initView();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
        list1.setDividerHeight(0);

        // Inflated once and added as a non-selectable footer when the first page arrives; it is
        // removed again when no further page exists.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = loadMoreView.findViewById(R.id.itemMsg);
        // Tapping the footer is a second way to fetch the next page, gated by the same pageAble
        // flag as the scroll check.
        loadMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pageAble) {
                    initView();
                }
            }
        });

        layout_1 = findViewById(R.id.layout_1);
        layout_2 = findViewById(R.id.layout_2);
        layout_22 = findViewById(R.id.layout_22);
        layout_3 = findViewById(R.id.layout_3);
        layout_4 = findViewById(R.id.layout_4);
        chooseButton1 = findViewById(R.id.chooseButton1);
        chooseButton2 = findViewById(R.id.chooseButton2);
        chooseButton22 = findViewById(R.id.chooseButton22);
        chooseButton3 = findViewById(R.id.chooseButton3);
        chooseButton4 = findViewById(R.id.chooseButton4);
        dropdownList1 = findViewById(R.id.dropdownList1);
        dropdownList11 = findViewById(R.id.dropdownList11);
        dropdownList2 = findViewById(R.id.dropdownList2);
        dropdownList22 = findViewById(R.id.dropdownList22);
        // The five drop-down lists each belong to one filter layout: dropdownList1 and
        // dropdownList11 sit in layout_1, dropdownList2 in layout_2, dropdownList22 in layout_22
        // and dropdownList3 in layout_3; the side panel in layout_4 uses moreRecyclerView.
        dropdownList3 = findViewById(R.id.dropdownList3);

        moreRecyclerView = findViewById(R.id.moreRecyclerView);
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        dropdownList1.setDividerHeight(0);
        dropdownList11.setDividerHeight(0);
        dropdownList2.setDividerHeight(0);
        dropdownList22.setDividerHeight(0);
        dropdownList3.setDividerHeight(0);

        dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);


        // Toggles the model layout. Other layouts are hidden first; if the last tapped button was
        // a different one, isZhanKai is forced false so this tap opens layout_1 instead of closing
        // it. Example: layout_2 open (tag 2, isZhanKai true), tapping here resets isZhanKai, takes
        // the else branch and opens layout_1, then sets tag to 1.
        chooseButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_SXPPCX_C");
                // The soft keyboard is hidden before a layout opens so it does not cover the
                // drop-down.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                layout_2.setVisibility(View.INVISIBLE);
                layout_22.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                if (tag != 1) {
                    chooseButton1.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_22.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }

                if (isZhanKai) {
                    chooseButton1.setChecked(false);
                    layout_1.clearAnimation();
                    layout_1.startAnimation(dropdown_out);
                    layout_1.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {
                    // With no active side-panel filters the filter label goes back to its dimmed
                    // colour, because the side panel may have darkened it while open.
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                    }
                    chooseButton3.setChecked(false);
                    chooseButton2.setChecked(false);
                    chooseButton22.setChecked(false);
                    chooseButton1.setChecked(true);
                    layout_1.clearAnimation();
                    layout_1.startAnimation(dropdown_in);
                    layout_1.setVisibility(View.VISIBLE);
                    isZhanKai = true;
                }
                // Recorded after toggling so the next tap on this button closes what was opened
                // here.
                tag = 1;
            }
        });

        // Toggles the exterior colour layout with the same rules as chooseButton1, using tag 2.
        chooseButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_SXWGNS_C");
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_22.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                if (tag != 2) {
                    chooseButton2.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_22.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }

                if (isZhanKai) {
                    chooseButton2.setChecked(false);
                    layout_2.clearAnimation();
                    layout_2.startAnimation(dropdown_out);
                    layout_2.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {
                    chooseButton1.setChecked(false);
                    chooseButton22.setChecked(false);
                    chooseButton3.setChecked(false);
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                    }
                    chooseButton2.setChecked(true);
                    layout_2.clearAnimation();
                    layout_2.startAnimation(dropdown_in);
                    layout_2.setVisibility(View.VISIBLE);
                    isZhanKai = true;
                }
                tag = 2;

            }
        });

        // Toggles the interior colour layout with the same rules, using tag 22.
        chooseButton22.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_SXWGNS_C");
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                if (tag != 22) {
                    chooseButton2.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_22.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }

                if (isZhanKai) {
                    chooseButton22.setChecked(false);
                    layout_22.clearAnimation();
                    layout_22.startAnimation(dropdown_out);
                    layout_22.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {
                    chooseButton1.setChecked(false);
                    chooseButton2.setChecked(false);
                    chooseButton3.setChecked(false);
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                    }
                    chooseButton22.setChecked(true);
                    layout_22.clearAnimation();
                    layout_22.startAnimation(dropdown_in);
                    layout_22.setVisibility(View.VISIBLE);
                    isZhanKai = true;
                }
                tag = 22;

            }
        });

        // Toggles the region layout with the same rules, using tag 3.
        chooseButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_SXDQ_C");
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_22.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                if (tag != 3) {
                    chooseButton3.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_22.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }

                if (isZhanKai) {
                    chooseButton3.setChecked(false);
                    layout_3.clearAnimation();
                    layout_3.startAnimation(dropdown_out);
                    layout_3.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {
                    chooseButton2.setChecked(false);
                    chooseButton1.setChecked(false);
                    chooseButton22.setChecked(false);
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                    }
                    chooseButton3.setChecked(true);
                    layout_3.clearAnimation();
                    layout_3.startAnimation(dropdown_in);
                    layout_3.setVisibility(View.VISIBLE);
                    isZhanKai = true;
                }
                tag = 3;
            }
        });

        chooseButton4.setText("筛选");
        // Toggles the side panel. Opening it darkens the label, copies the confirmed values from
        // filterMap back into the working fields and rebuilds the panel with initList4, so choices
        // made earlier without confirming are discarded; closing leaves the label dark only while
        // num is above zero.
        chooseButton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_SX_C");
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_22.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);

                if (tag != 4) {
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                    }
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_22.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }

                if (isZhanKai) {
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                    }
                    layout_4.clearAnimation();
                    layout_4.startAnimation(dropdown_out);
                    layout_4.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {
                    chooseButton1.setChecked(false);
                    chooseButton2.setChecked(false);
                    chooseButton22.setChecked(false);
                    chooseButton3.setChecked(false);
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));
                    layout_4.clearAnimation();
                    layout_4.startAnimation(dropdown_in);
                    layout_4.setVisibility(View.VISIBLE);
                    isZhanKai = true;
                    userType = filterMap.get("userType");
                    mode = filterMap.get("mode");
                    moreType = filterMap.get("moreType");
                    price_min = filterMap.get("price_min");
                    price_max = filterMap.get("price_max");

                    initList4();
                }
                tag = 4;
            }
        });
        filterNum = findViewById(R.id.filterNum);


        // Each of the five finish buttons closes every filter layout and clears every checked
        // button without changing any filter value, so the list is not reloaded.
        findViewById(R.id.finishText1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isZhanKai = false;
                chooseButton1.setChecked(false);
                chooseButton2.setChecked(false);
                chooseButton22.setChecked(false);
                chooseButton3.setChecked(false);
                if (num <= 0) {
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_22.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
            }
        });
        findViewById(R.id.finishText2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isZhanKai = false;
                chooseButton1.setChecked(false);
                chooseButton2.setChecked(false);
                chooseButton22.setChecked(false);
                chooseButton3.setChecked(false);
                if (num <= 0) {
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_22.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
            }
        });

        findViewById(R.id.finishText22).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isZhanKai = false;
                chooseButton1.setChecked(false);
                chooseButton2.setChecked(false);
                chooseButton22.setChecked(false);
                chooseButton3.setChecked(false);
                if (num <= 0) {
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_22.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
            }
        });
        findViewById(R.id.finishText3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isZhanKai = false;
                chooseButton1.setChecked(false);
                chooseButton2.setChecked(false);
                chooseButton22.setChecked(false);
                chooseButton3.setChecked(false);
                if (num <= 0) {
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_22.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
            }
        });
        findViewById(R.id.finishText4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isZhanKai = false;
                chooseButton1.setChecked(false);
                chooseButton2.setChecked(false);
                chooseButton22.setChecked(false);
                chooseButton3.setChecked(false);
                if (num <= 0) {
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_22.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
            }
        });

        // An empty click listener makes this area clickable, so taps on it are consumed here
        // instead of reaching the views behind it; layout_down22 works the same way.
        findViewById(R.id.layout_down2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        findViewById(R.id.layout_down22).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // Fetches page one; with init still true the reply also builds every filter list and the
        // result adapter.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The refresh flag on the shared global object is cleared right after reloading, so each
        // request for a refresh leads to one reload only.
        if (global.isRefreshCar()) {
            reloadView();
            global.setRefreshCar(false);
        }
    }

    private void initHeader() {

        // Shows the keyword as the page title.
        showTitle(keywordName);

        Button left = findViewById(R.id.leftButton);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns RESULT_OK to whatever started this screen before closing it.
                CkzqCarSearchListActivity.this.setResult(RESULT_OK);
                CkzqCarSearchListActivity.this.finish();
            }
        });

        TextView editSearch = findViewById(R.id.mEditSearch);
        editSearch.setText(keyword);
        // The search box cannot take focus, so it acts as a button that opens the search screen
        // prefilled with the current keyword; a RESULT_OK for request code 1 then finishes this
        // screen in onActivityResult.
        editSearch.setFocusable(false);
        editSearch.setFocusableInTouchMode(false);
        editSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_SS_CYLB_SS_C");
                Intent intent = new Intent(CkzqCarSearchListActivity.this, CkzqCarSearchActivity.class);
                intent.putExtra("key", keyword);
                startActivityForResult(intent, 1);
            }
        });
        //设置清空的点击事件
        ImageView closeIcon = findViewById(R.id.closeIcon);
        // The clear icon opens the same search screen under the same request code but passes no
        // key.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_SS_CYLB_SS_C");
                Intent intent = new Intent(CkzqCarSearchListActivity.this, CkzqCarSearchActivity.class);
                startActivityForResult(intent, 1);
            }
        });


    }

    private void initView() {


        // Requests run one at a time; a call made while one is pending does nothing, which keeps
        // the scroll listener and footer from fetching the same page twice.
        if (!isLoading) {
            isLoading = true;
            // Captured so each callback can tell whether a reload has started a newer request
            // since this one was sent.
            final int seq = loadSeq;

            // Requests always use the confirmed filters. Copying them here also discards
            // unconfirmed side-panel edits, because the working fields are overwritten.
            userType = filterMap.get("userType");
            mode = filterMap.get("mode");
            moreType = filterMap.get("moreType");
            price_min = filterMap.get("price_min");
            price_max = filterMap.get("price_max");

            // The catch-all names are sent as empty strings so the server applies no colour or
            // region filter.
            String color1 = colorValue.equals("全部颜色") ? "" : colorValue;
            String color2 = inColorValue.equals("全部颜色") ? "" : inColorValue;
            String city1 = city.equals("全部地区") ? "" : city;

            // Maps the listing-type label to a request code: "现车" becomes "1", "期货" becomes "2",
            // and anything else, including the default "0", becomes "0".
            String mode2 = "";
            if (mode.equals("现车")) {
                mode2 = "1";
            } else if (mode.equals("期货")) {
                mode2 = "2";
            } else {
                mode2 = "0";
            }

            // Maps the seller-type label the same way: "公司" becomes "1", "个人" becomes "2", and
            // anything else becomes "0".
            String type = "0";
            if (userType.equals("公司")) {
                type = "1";
            } else if (userType.equals("个人")) {
                type = "2";
            } else {
                type = "0";
            }

            // "c" and "m" name the server action; the other keys carry the current keyword,
            // filters and page.
            Map<String, Object> info = new HashMap<String, Object>();
            info.put("c", "info");
            info.put("m", "infoSearchListHw");
            info.put("key", keyword);
            info.put("mid", mid);
            info.put("color", color1);
            info.put("inColor", color2);
            info.put("mode", mode2);
            info.put("city", city1);
            info.put("type", type);
            info.put("page", page);
            info.put("price_min", price_min);
            info.put("price_max", price_max);
            info.put("midType", midType);
            info.put("moreType", moreType);
            info.put("psid", psId);

            NetWorkUtils.post("", info, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void success(String s) {
                    // Drops replies to superseded requests. Example: page one is pending with seq
                    // 0 when the user picks a colour; reloadView raises loadSeq to 1 and starts a
                    // new request, and when the old reply arrives 0 differs from 1, so its rows
                    // never reach the new list.
                    if (seq != loadSeq) return;
                    try {
                        // Recounts active filters from the working fields just copied from
                        // filterMap, updating the badge on every reply.
                        getNum();
                        JSONObject jo = new JSONObject(s);

                        // Runs only for the first page of a load cycle; later pages keep the
                        // filter lists built here.
                        if (init) {
                            JSONArray joMid = jo.getJSONObject("l").getJSONArray("mid");

                            dataList1 = new ArrayList();
                            // Local midType shadows the field. It comes from the first group only
                            // and decides how every group of the model list is parsed and which
                            // adapter shows it.
                            String midType = "";
                            if (joMid.length() > 0) {
                                midType = joMid.getJSONObject(0).optString("midType");
                            }

                            // When no model has been chosen yet, the button shows the first entry
                            // of the first group; for types 10 and 20 the label is "name", for 30
                            // and 40 it is "t", and any other type requires "name" and throws if
                            // absent.
                            if (mid.equals("0") && joMid.length() > 0 && dataList1Position == -1) {
                                if (TextUtils.equals(midType, "10") || TextUtils.equals(midType, "20")) {
                                    chooseButton1.setText(joMid.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("name"));
                                    mName = joMid.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("name");
                                } else if (TextUtils.equals(midType, "30") || TextUtils.equals(midType, "40")) {
                                    chooseButton1.setText(joMid.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("t"));
                                    mName = joMid.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("t");
                                } else {
                                    chooseButton1.setText(joMid.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                                    mName = joMid.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                                }

                                // A default label starting with "全部" is shown without that prefix.
                                if (joMid.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("name").startsWith("全部")) {
                                    chooseButton1.setText(joMid.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("name").replace("全部", ""));
                                }
                                chooseButton1.setChecked(false);
                            }

                            // Each group adds a title row when its "t" is non-empty, followed by
                            // one row per entry.
                            for (int i = 0; i < joMid.length(); i++) {
                                JSONObject jo2 = (JSONObject) joMid.get(i);

                                if (!jo2.getString("t").equals("")) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("t", "title");
                                    map.put("content", jo2.getString("t"));
                                    dataList1.add(map);
                                }

                                for (int j = 0; j < jo2.getJSONArray("l").length(); j++) {
                                    JSONObject joC = jo2.getJSONArray("l").getJSONObject(j);
                                    Map<String, String> map2 = new HashMap<String, String>();
                                    map2.put("t", "mid");

                                    map2.put("midType", jo2.optString("midType"));

                                    // For types 30 and 31 each entry is a left-hand group: "t"
                                    // goes to name2, "t2" to name, and from the second entry on
                                    // its nested list is kept as JSON text under "l". The selected
                                    // flag compares dataList1Position with j, the entry's index
                                    // inside its group, and defaults to j == 1 when no group was
                                    // picked.
                                    if (TextUtils.equals(midType, "30") || TextUtils.equals(midType, "31")) {
                                        map2.put("name2", joC.optString("t"));
                                        map2.put("name", joC.optString("t2"));
                                        if (j > 0) {
                                            map2.put("l", joC.optString("l"));
                                        }
                                        if (dataList1Position == -1 && j == 1) {
                                            map2.put("selected", "1");
                                        } else {
                                            if (dataList1Position != -1 && dataList1Position == j) {
                                                map2.put("selected", "1");
                                            } else {
                                                map2.put("selected", "0");
                                            }
                                        }
                                        dataList1.add(map2);
                                    } else if (TextUtils.equals(midType, "40")) {
                                        map2.put("t", "title");
                                        map2.put("content", joC.optString("t"));
                                        dataList1.add(map2);
                                        String l2 = joC.optString("l");
                                        JSONArray l2JSONArr = new JSONArray(l2);
                                        for (int k = 0; k < l2JSONArr.length(); k++) {
                                            Map<String, String> map3 = new HashMap<String, String>();
                                            map3.put("t", "mid");
                                            map3.put("midType", jo2.optString("midType"));
                                            map3.put("mid", l2JSONArr.optJSONObject(k).optString("mid"));
                                            map3.put("name", l2JSONArr.optJSONObject(k).optString("name"));
                                            map3.put("price", l2JSONArr.optJSONObject(k).optString("price"));
                                            map3.put("count", l2JSONArr.optJSONObject(k).optString("count"));

                                            if (l2JSONArr.optJSONObject(k).optString("mid").equals(mid)) {
                                                map3.put("selected", "1");
                                            } else {
                                                map3.put("selected", "0");
                                            }
                                            dataList1.add(map3);
                                        }
                                    } else {
                                        // getString throws when a key is missing, which ends the
                                        // whole parse in the catch block with the filter lists and
                                        // result rows of this reply only partly built.
                                        map2.put("mid", joC.getString("mid"));
                                        map2.put("name", joC.getString("name"));
                                        map2.put("price", joC.getString("price"));
                                        map2.put("count", joC.getString("count"));

                                        if (joC.getString("mid").equals(mid)) {
                                            map2.put("selected", "1");
                                        } else {
                                            map2.put("selected", "0");
                                        }
                                        dataList1.add(map2);
                                    }
                                }
                            }

                            // Types 30 and 31 use the two-column picker: the right column is
                            // filled for the chosen group, or for row 1 when none was picked,
                            // which also sets dataList1Position to 1. If dataList1 has fewer than
                            // two rows, get(1) throws and the catch block ends the parse.
                            if (TextUtils.equals(midType, "30") || TextUtils.equals(midType, "31")) {
                                dropdownList1.setAdapter(new V40CommonCarFilterAdapterNew1(CkzqCarSearchListActivity.this, dataList1));
                                if (dataList1.size() > dataList1Position) {
                                    String l = "";
                                    if (dataList1Position == -1) {
                                        dataList1Position = 1;
                                        l = dataList1.get(1).get("l");
                                    } else {
                                        l = dataList1.get(dataList1Position).get("l");
                                    }
                                    toClickRightList(l, midType);
                                }
                                dropdownList1.setOnItemClickListener(new list1ItemClickListenerNew());
                                // Only the two-column picker shows the right column; type 40
                                // leaves its visibility unchanged and every other type hides it.
                                dropdownList11.setVisibility(View.VISIBLE);
                            } else if (TextUtils.equals(midType, "40")) {
                                dropdownList1.setAdapter(new V40CommonCarFilterAdapterNew111(CkzqCarSearchListActivity.this, dataList1));
                                dropdownList1.setOnItemClickListener(new list1ItemClickListener());
                            } else {
                                dropdownList1.setAdapter(new V40CommonCarFilterAdapterNew(CkzqCarSearchListActivity.this, dataList1));
                                dropdownList1.setOnItemClickListener(new list1ItemClickListener());
                                dropdownList11.setVisibility(View.GONE);
                            }

                            // When no colour has been chosen, the first entry becomes the current
                            // value; the button shows "外观" when that entry starts with "全部",
                            // otherwise its name.
                            dataList2 = new ArrayList();
                            JSONArray jo3 = jo.getJSONObject("l").getJSONArray("color");

                            if (colorValue.equals("") && jo3.length() > 0) {
                                if (jo3.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name").startsWith("全部")) {
                                    chooseButton2.setText("外观");
                                } else {
                                    chooseButton2.setText(jo3.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                                }
                                colorValue = jo3.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                                chooseButton2.setChecked(false);
                            }

                            for (int i = 0; i < jo3.length(); i++) {
                                JSONObject jo4 = (JSONObject) jo3.get(i);

                                if (!jo4.getString("t").equals("")) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("t", "title");
                                    map.put("content", jo4.getString("t"));
                                    dataList2.add(map);
                                }

                                for (int j = 0; j < jo4.getJSONArray("l").length(); j++) {
                                    JSONObject joC = jo4.getJSONArray("l").getJSONObject(j);
                                    Map<String, String> map2 = new HashMap<String, String>();
                                    map2.put("t", "color");
                                    map2.put("name", joC.getString("name"));
                                    map2.put("count", joC.getString("count"));

                                    if (joC.getString("name").equals(colorValue)) {
                                        map2.put("selected", "1");
                                    } else {
                                        map2.put("selected", "0");
                                    }
                                    dataList2.add(map2);
                                }
                            }
                            dropdownList2.setAdapter(new V40CommonCarFilterAdapter(CkzqCarSearchListActivity.this, dataList2));
                            dropdownList2.setOnItemClickListener(new list2ItemClickListener());


                            // Interior colours follow the same rules as exterior ones, with "内饰"
                            // as the catch-all label.
                            JSONArray joInColor = jo.getJSONObject("l").getJSONArray("inColor");
                            if (inColorValue.equals("") && joInColor.length() > 0) {
                                if (joInColor.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name").startsWith("全部")) {
                                    chooseButton22.setText("内饰");
                                } else {
                                    chooseButton22.setText(joInColor.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                                }
                                inColorValue = joInColor.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                                chooseButton22.setChecked(false);
                            }

                            dataList22 = new ArrayList();
                            for (int i = 0; i < joInColor.length(); i++) {
                                JSONObject jo5 = (JSONObject) joInColor.get(i);
                                if (!jo5.getString("t").equals("")) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("t", "title");
                                    map.put("content", jo5.getString("t"));
                                    dataList22.add(map);
                                }

                                for (int j = 0; j < jo5.getJSONArray("l").length(); j++) {
                                    JSONObject joC = jo5.getJSONArray("l").getJSONObject(j);
                                    Map<String, String> map2 = new HashMap<String, String>();
                                    map2.put("t", "inColor");
                                    map2.put("name", joC.getString("name"));
                                    map2.put("count", joC.getString("count"));

                                    if (joC.getString("name").equals(inColorValue)) {
                                        map2.put("selected", "1");
                                    } else {
                                        map2.put("selected", "0");
                                    }
                                    dataList22.add(map2);
                                }
                            }
                            dropdownList22.setAdapter(new V40CommonCarFilterAdapter(CkzqCarSearchListActivity.this, dataList22));
                            dropdownList22.setOnItemClickListener(new list22ItemClickListener());


                            JSONArray jo6 = jo.getJSONObject("l").getJSONArray("city");

                            // Regions form a flat list. city stores the entry's "value" while the
                            // button shows its "name", and the selected flag compares values.
                            if (city.equals("") && jo6.length() > 0) {
                                if (jo6.getJSONObject(0).getString("name").startsWith("全部")) {
                                    chooseButton3.setText("地区");
                                } else {
                                    chooseButton3.setText(jo6.getJSONObject(0).getString("name"));
                                }
                                city = jo6.getJSONObject(0).getString("value");
                                chooseButton3.setChecked(false);
                            }

                            dataList3 = new ArrayList();
                            Map<String, String> mapProvince = new HashMap<String, String>();
                            for (int i = 0; i < jo6.length(); i++) {
                                {
                                    JSONObject jo7 = jo6.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("t", "province");
                                    map.put("name", jo7.getString("name"));
                                    map.put("count", jo7.getString("count"));
                                    map.put("value", jo7.getString("value"));
                                    if (jo7.getString("value").equals(city)) {
                                        map.put("selected", "1");
                                    } else {
                                        map.put("selected", "0");
                                    }
                                    dataList3.add(map);
                                }
                            }
                            dropdownList3.setAdapter(new V40CommonCarFilterAdapter(CkzqCarSearchListActivity.this, dataList3));
                            dropdownList3.setOnItemClickListener(new list3ItemClickListener());

                            // Builds the side panel in the same order initList4 uses: price title,
                            // price row, listing-type title, listing-type options, extra-options
                            // title, extra options and the button row. The option names of
                            // "l.mode" are kept in modeJsonArr so initList4 can rebuild them
                            // later.
                            modeJsonArr = jo.getJSONObject("l").getJSONArray("mode");
                            filterDataList = new ArrayList<>();
                            List<Map<String, String>> carTypeList = new ArrayList<>();
                            List<Map<String, String>> moreArray = new ArrayList<>();

                            CarListMoreBean titleBeanP = new CarListMoreBean();
                            titleBeanP.setT("titleTag");
                            titleBeanP.setType(1);
                            titleBeanP.setName("价格区间");
                            filterDataList.add(titleBeanP);

                            CarListMoreBean priceBean = new CarListMoreBean();
                            priceBean.setT("price");
                            priceBean.setType(2);
                            priceBean.setName("价格区间");
                            filterDataList.add(priceBean);

                            CarListMoreBean titleBeanL = new CarListMoreBean();
                            titleBeanL.setT("titleTag");
                            titleBeanL.setType(1);
                            titleBeanL.setName("车源类型");
                            filterDataList.add(titleBeanL);

                            Map<String, String> map2 = new HashMap<String, String>();
                            map2.put("t", "carType");
                            map2.put("name", "全部");
                            // mode "0" means no listing type is set, so the "全部" option is the one
                            // marked selected.
                            if (mode.equals("0")) {
                                map2.put("selected", "1");
                            } else {
                                map2.put("selected", "0");
                            }
                            carTypeList.add(map2);

                            for (int i = 0; i < modeJsonArr.length(); i++) {
                                // The local mode shadows the field, so the comparison below
                                // reaches the field through the outer-class reference.
                                String mode = modeJsonArr.getString(i);
                                Map<String, String> map3 = new HashMap<String, String>();
                                map3.put("t", "carType");
                                map3.put("name", mode);

                                if (CkzqCarSearchListActivity.this.mode.equals(mode)) {
                                    map3.put("selected", "1");
                                } else {
                                    map3.put("selected", "0");
                                }
                                carTypeList.add(map3);
                            }

                            CarListMoreBean carListBean = new CarListMoreBean();
                            carListBean.setT("carType");
                            carListBean.setType(4);
                            carListBean.setList(carTypeList);
                            filterDataList.add(carListBean);

                            CarListMoreBean moreType = new CarListMoreBean();
                            moreType.setT("titleTag");
                            moreType.setType(1);
                            moreType.setName("更多");
                            filterDataList.add(moreType);

                            // The extra options map to moreType codes: "全部" to "0", "只看已验证" to "2"
                            // and "FOB价格" to "3"; clickListItem uses the same mapping.
                            Map<String, String> map4 = new HashMap<String, String>();
                            map4.put("t", "moreType");
                            map4.put("name", "全部");
                            if (CkzqCarSearchListActivity.this.moreType.equals("0")) {
                                map4.put("selected", "1");
                            } else {
                                map4.put("selected", "0");
                            }
                            moreArray.add(map4);

                            Map<String, String> map5 = new HashMap<String, String>();
                            map5.put("t", "moreType");
                            map5.put("name", "只看已验证");
                            if (CkzqCarSearchListActivity.this.moreType.equals("2")) {
                                map5.put("selected", "1");
                            } else {
                                map5.put("selected", "0");
                            }
                            moreArray.add(map5);

                            Map<String, String> map6 = new HashMap<String, String>();
                            map6.put("t", "moreType");
                            map6.put("name", "FOB价格");
                            if (CkzqCarSearchListActivity.this.moreType.equals("3")) {
                                map6.put("selected", "1");
                            } else {
                                map6.put("selected", "0");
                            }
                            moreArray.add(map6);

                            CarListMoreBean moreBean = new CarListMoreBean();
                            moreBean.setT("moreType");
                            moreBean.setType(4);
                            moreBean.setList(moreArray);
                            filterDataList.add(moreBean);

                            CarListMoreBean moreButton = new CarListMoreBean();
                            moreButton.setT("button");
                            moreButton.setType(3);
                            // The button row shares the same moreArray list object as the option
                            // group above it.
                            moreButton.setList(moreArray);
                            filterDataList.add(moreButton);

                            adapter3 = new CarListMoreAdapter(filterDataList);
                            moreRecyclerView.setAdapter(adapter3);

                        }


                        // A non-empty "hqData" adds a row of type 5 at the current end of
                        // carListItems, so on page one it comes before that page's car rows.
                        if (!TextUtils.isEmpty(jo.getJSONObject("l").optString("hqData"))) {
                            String hqData = jo.getJSONObject("l").optString("hqData");
                            String hqMsg = jo.getJSONObject("l").optString("hqMsg");
                            String hqRouterUrl = jo.getJSONObject("l").optString("hqRouterUrl");
                            CkzqCarListBean carListBean = new CkzqCarListBean();
                            carListBean.setListItemType(5);
                            carListBean.setImgsrc(hqRouterUrl);
                            carListBean.setLabel(hqMsg);
                            carListBean.setPrice(hqData);
                            carListItems.add(carListBean);
                        }

                        // A description row of type 6 is added only when "hasDesc" is 1;
                        // optJSONObject throws nothing here because has() was checked first.
                        if (jo.getJSONObject("l").has("pseriesDesc")) {
                            int hasDesc = jo.getJSONObject("l").optJSONObject("pseriesDesc").optInt("hasDesc");
                            String link = jo.getJSONObject("l").optJSONObject("pseriesDesc").optString("link");
                            String notice = jo.getJSONObject("l").optJSONObject("pseriesDesc").optString("notice");

                            if (hasDesc == 1) {
                                CkzqCarListBean carListBean = new CkzqCarListBean();
                                carListBean.setListItemType(6);
                                carListBean.setImgsrc(link);
                                carListBean.setLabel(notice);
                                carListItems.add(carListBean);
                            }
                        }

                        //顶部广告
                        if (jo.optJSONObject("l").optString("ads").length() > 0) {
                            JSONArray carJson = jo.optJSONObject("l").optJSONArray("ads");
                            for (int i = 0; i < carJson.length(); i++) {
                                JSONObject rs = carJson.getJSONObject(i);
                                if (carJson.length() > 0) {
                                    CkzqCarListBean carListBean = new CkzqCarListBean();
                                    carListBean.setAd("topAd");
                                    carListBean.setListItemType(0);
                                    carListBean.setAid(rs.optString("aid"));
                                    carListBean.setType(rs.optString("type"));
                                    carListBean.setTitle(rs.optString("title"));
                                    carListBean.setImgsrc(rs.optString("imgsrc"));
                                    carListBean.setSrc(rs.optString("src"));
                                    carListBean.setTargetid(rs.optString("targetid"));
                                    carListBean.setRecommend(rs.optString("recommend"));
                                    carListBean.setReddot(rs.optString("reddot"));
                                    carListBean.setUrl(rs.optString("url"));
                                    carListBean.setRouter(rs.optString("router"));
                                    if (!TextUtils.isEmpty(rs.optString("aid"))) {
                                        carListItems.add(carListBean);
                                    }
                                }
                            }
                        }

                        // Each server row adds a typed row: "ad" 0 becomes a car row of type 2,
                        // "ad" 2 a car row of type 3 with pointData, "ad" 6 a link row of type 1,
                        // and any other value an ad row of type 0. getInt throws when "ad" is
                        // missing, ending the parse.
                        JSONArray carJson = jo.getJSONObject("l").getJSONArray("l");
                        for (int i = 0; i < carJson.length(); i++) {
                            JSONObject rs = (JSONObject) carJson.get(i);
                            CkzqCarListBean carListBean = new CkzqCarListBean();
                            carListBean.setAd(rs.optString("ad"));

                            if (rs.getInt("ad") == 0 || rs.getInt("ad") == 2) {
                                carListBean.setAd(rs.optString("ad"));
                                carListBean.setInfotype(rs.optString("infotype"));
                                carListBean.setId(rs.optString("id"));//ID
                                carListBean.setTitle(rs.optString("title"));//标题
                                carListBean.setTitle2(rs.optString("title2"));//副标题
                                carListBean.setName(rs.optString("name"));
                                carListBean.setUid(rs.optString("uid"));//uid
                                carListBean.setType(rs.optString("type"));
                                carListBean.setType2(rs.optString("type2"));
                                carListBean.setConfigure(rs.optString("configure"));
                                carListBean.setPrice(rs.optString("price"));
                                carListBean.setPrice1("");
                                carListBean.setPrice2("");
                                carListBean.setPrice_type("");
                                carListBean.setPdate(rs.optString("pdate"));
                                carListBean.setIsTryUser(rs.optString("isTryUser"));
                                carListBean.setLabel(rs.optString("label"));
                                carListBean.setChangeGuidePrice(rs.optString("changeGuidePrice"));
                                carListBean.setIsVisitCheck(rs.optString("isVisitCheck"));
                                carListBean.setIsVisitCheckTip(rs.optString("isVisitCheckTip"));
                                carListBean.setIsVisitCheckTipButton(rs.optString("isVisitCheckTipButton"));
                                carListBean.setN7d(rs.optString("n7d"));
                                carListBean.setIsFirend(rs.optString("isFirend"));
                                carListBean.setAttachment(rs.optString("attachment"));

                                carListBean.setLink_type(rs.optString("link_type"));

                                if (!TextUtils.isEmpty(rs.optString("attachments"))) {
                                    // "attachments" is JSON text parsed into a list of strings; an
                                    // empty value leaves the field unset.
                                    carListBean.setAttachments(new Gson().fromJson(rs.optString("attachments"), new TypeToken<List<String>>() {
                                    }.getType()));
                                }

                                // price_show holds price1, price2 and type; when it is empty all
                                // three are stored as empty strings.
                                if (!TextUtils.isEmpty(rs.optString("price_show"))) {
                                    carListBean.setPrice1(rs.optJSONObject("price_show").optString("price1"));
                                    carListBean.setPrice2(rs.optJSONObject("price_show").optString("price2"));
                                    carListBean.setPrice_type(rs.optJSONObject("price_show").optString("type"));
                                } else {
                                    carListBean.setPrice1("");
                                    carListBean.setPrice2("");
                                    carListBean.setPrice_type("");
                                }

                                carListBean.setGuideprice(rs.optString("guideprice"));
                                carListBean.setMode(rs.optString("mode"));

                                carListBean.setIsBail(rs.optString("isBail"));


                                carListBean.setIsCod(rs.optString("isCod"));
                                carListBean.setCompensate(rs.optString("compensate"));
                                carListBean.setThrough_more(rs.optString("through_more"));
                                carListBean.setTrade(rs.optString("trade"));

                                carListBean.setLowPriceIconMsg(rs.optString("lowPriceIconMsg"));
                                carListBean.setUserVip(rs.optString("userVip"));
                                carListBean.setIsBrandVip(rs.optString("isBrandVip"));
                                carListBean.setShowT(rs.optString("showT"));
                                carListBean.setShow4s(rs.optString("show4s"));
                                carListBean.setShowP(rs.optString("showP"));

                                carListBean.setImg_cover(rs.optString("img_cover"));
                                carListBean.setIs_video(rs.optString("is_video"));

                                carListBean.setVideo(rs.optInt("video"));

                                carListBean.setRouter(rs.optString("router"));

                                carListBean.setVerify_status(rs.optString("verify_status"));

                                // 只在第一条带提示的车源上显示认证提示
                                if (isShowFirstAuthTip) {
                                    carListBean.setAuthTip("");
                                } else {
                                    if (rs.optString("authTip").length() > 0) {
                                        isShowFirstAuthTip = true;
                                        carListBean.setAuthTip(rs.optString("authTip"));
                                    } else {
                                        carListBean.setAuthTip("");
                                    }
                                }
                                if (rs.getInt("ad") == 2) {
                                    carListBean.setListItemType(3);
                                    carListBean.setPointData(rs.optString("pointData"));

                                } else {
                                    carListBean.setListItemType(2);
                                }

                            } else if (rs.getInt("ad") == 6) {
                                carListBean.setRouter(rs.optString("router"));
                                carListBean.setTitle(rs.optString("title"));//标题
                                carListBean.setListItemType(1);
                            } else {
                                carListBean.setAid(rs.optString("aid"));
                                carListBean.setImgsrc(rs.optString("imgsrc"));
                                carListBean.setSrc(rs.optString("src"));
                                carListBean.setType(rs.optString("type"));
                                carListBean.setTargetid(rs.optString("targetid"));
                                carListBean.setTitle(rs.optString("title"));//标题

                                carListBean.setRouter(rs.optString("router"));
                                carListBean.setListItemType(0);
                            }

                            //推荐标签
                            carListBean.setTuijian(rs.optInt("tuijian"));

                            carListItems.add(carListBean);

                            // A separator row of type 4 follows every server row, so a page of 10
                            // rows adds 20 list entries.
                            CkzqCarListBean carListBean2 = new CkzqCarListBean();
                            carListBean2.setAd("sep_1");
                            carListBean2.setListItemType(4);
                            carListItems.add(carListBean2);
                        }


                        // page still holds the number sent with this request, since it is
                        // overwritten only further down, so this fires on the reply for the second
                        // page. The dialog shows when no date is stored for the current user's
                        // uid, or when the gap to today divided by BlueVipDialog.Day() reaches
                        // expireDay; the dialog's callback stores today's date as "yyyy-MM-dd".
                        if (page == 2 && jo.getJSONObject("l").has("oldUserAlert") && jo.getJSONObject("l").getJSONObject("oldUserAlert").length() > 0) {
                            JSONObject oldUserAlert = jo.getJSONObject("l").getJSONObject("oldUserAlert");
                            BlueVipDialog.BlueUserVipBean vipBean = new BlueVipDialog.BlueUserVipBean();
                            vipBean.setTitle(oldUserAlert.optString("title"));
                            vipBean.setTag(oldUserAlert.optString("tag"));
                            vipBean.setPrice(oldUserAlert.optString("price"));
                            vipBean.setPriceTag(oldUserAlert.optString("priceTag"));
                            vipBean.setDay(oldUserAlert.optString("day"));
                            vipBean.setIsAuth(oldUserAlert.optInt("isAuth"));
                            vipBean.setAuthRouter(oldUserAlert.optString("authRouter"));
                            vipBean.setBlueVipRouter(oldUserAlert.optString("blueVipRouter"));
                            vipBean.setExpireDay(oldUserAlert.optInt("expireDay"));
                            vipBean.setIsFirst(oldUserAlert.optInt("isFirst"));
                            vipBean.setFontIconUrl(oldUserAlert.optString("fontIconUrl"));
                            vipBean.setVipButtonTxt(oldUserAlert.optString("vipButtonTxt"));
                            vipBean.setRouter(oldUserAlert.optString("router"));

                            vipBean.setTopTitle1(oldUserAlert.optString("topTitle1"));
                            vipBean.setTopTitle2(oldUserAlert.optString("topTitle2"));
                            vipBean.setTopTitle3(oldUserAlert.optString("topTitle3"));
                            vipBean.setVipType(oldUserAlert.optInt("vipType"));
                            vipBean.setVipTypeTitle(oldUserAlert.optString("vipTypeTitle"));
                            if (!TextUtils.isEmpty(oldUserAlert.optString("vipTag"))) {
                                vipBean.setVipTag(new Gson().fromJson(oldUserAlert.optString("vipTag"), new TypeToken<List<String>>() {
                                }.getType()));
                            }

                            String getInitBuleDialogTime = SharedPreferenceUtils.getValue(getContext(), Global.getInstance().getUid(), "oldUserAlertTime", "");
                            // The dialog cannot be dismissed by tapping outside it.
                            BlueVipDialog dialog = new BlueVipDialog(getContext(), vipBean, o -> SharedPreferenceUtils.saveValue(getContext(), Global.getInstance().getUid(), "oldUserAlertTime", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))));
                            if (TextUtils.isEmpty(getInitBuleDialogTime)) {
                                new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(dialog).show();
                            } else {
                                long day = (TimeUtils.string2Millis(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")), TimeUtils.getSafeDateFormat("yyyy-MM-dd")) - TimeUtils.string2Millis(getInitBuleDialogTime, TimeUtils.getSafeDateFormat("yyyy-MM-dd"))) / BlueVipDialog.Day();
                                if (day >= vipBean.getExpireDay()) {
                                    new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(dialog).show();
                                }
                            }
                        }

                        // On the first page a non-empty "newUserAlert" becomes a type 7 row at the
                        // end of that page's rows.
                        if (page == 1 && jo.getJSONObject("l").has("newUserAlert") && jo.getJSONObject("l").getJSONObject("newUserAlert").length() > 0) {
                            JSONObject newUserAlert = jo.getJSONObject("l").getJSONObject("newUserAlert");
                            CkzqCarListBean carListBean = new CkzqCarListBean();
                            carListBean.setListItemType(7);
                            carListBean.setTitle(newUserAlert.optString("title"));
                            carListBean.setTag(newUserAlert.optString("tag"));
                            carListBean.setPrice(newUserAlert.optString("price"));
                            carListBean.setPriceTag(newUserAlert.optString("priceTag"));
                            carListBean.setDay(newUserAlert.optString("day"));
                            carListBean.setIsAuth(newUserAlert.optInt("isAuth"));
                            carListBean.setAuthRouter(newUserAlert.optString("authRouter"));
                            carListBean.setBlueVipRouter(newUserAlert.optString("blueVipRouter"));
                            carListBean.setExpireDay(newUserAlert.optInt("expireDay"));
                            carListBean.setIsFirst(newUserAlert.optInt("isFirst"));
                            carListBean.setFontIconUrl(newUserAlert.optString("fontIconUrl"));
                            carListBean.setVipButtonTxt(newUserAlert.optString("vipButtonTxt"));
                            carListBean.setRouter(newUserAlert.optString("router"));
                            carListBean.setTopTitle1(newUserAlert.optString("topTitle1"));
                            carListBean.setTopTitle2(newUserAlert.optString("topTitle2"));
                            carListBean.setTopTitle3(newUserAlert.optString("topTitle3"));
                            carListBean.setVipType(newUserAlert.optInt("vipType"));
                            carListBean.setVipTypeTitle(newUserAlert.optString("vipTypeTitle"));
                            if (!TextUtils.isEmpty(newUserAlert.optString("vipTag"))) {
                                carListBean.setVipTag(new Gson().fromJson(newUserAlert.optString("vipTag"), new TypeToken<List<String>>() {
                                }.getType()));
                            }
                            carListItems.add(carListBean);
                        }

                        // The footer is removed and re-added so it appears once, and it is
                        // attached before setAdapter, which older platform versions require. A new
                        // adapter is built over the current carListItems, which may be a fresh
                        // list after a reload.
                        if (init) {
                            init = false;
                            list1.removeFooterView(loadMoreView);
                            list1.addFooterView(loadMoreView, null, false);

                            adapter = new CkzqCarAdapter(CkzqCarSearchListActivity.this, carListItems, new CkzqCarAdapter.EventClickLinsener() {
                                @Override
                                public void onEvent(String tag) {
                                    tag.equals("hq");
                                }
                            });
                            list1.setAdapter(adapter);
                            list1.setOnItemClickListener(new list1OnItemClickListener());
                        } else {
                            // Later pages were appended to the same list the adapter already
                            // holds, so notifying is enough.
                            adapter.notifyDataSetChanged();
                        }

                        // The reply's page becomes the next request's page; a value of 1 or less
                        // removes the footer and stops further paging.
                        page = jo.getJSONObject("l").getInt("page");
                        if (page > 1) {
                            loadTextView.setText("加载更多");
                            pageAble = true;
                        } else {
                            list1.removeFooterView(loadMoreView);
                            pageAble = false;
                        }
                        // The empty-result view is used only when the server returns page 0 and
                        // nothing at all was added, including ads and notices; otherwise it is
                        // hidden.
                        if (page == 0 && carListItems.size() == 0) {
                            pageErrorLayoutFactory.setTextAndImage("未搜索到相关车源", R.drawable.car_search_list_empty_data_pic);
                        } else {
                            pageErrorLayoutFactory.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // isLoading is not cleared here; that is left to hitLoading and onFailure.
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void hitLoading() {
                    if (seq != loadSeq) return;
                    // Clears the loading guard and both spinners, unless a newer request has taken
                    // over since.
                    CkzqCarSearchListActivity.this.isLoading = false;
                    swipeLayout.setRefreshing(false);
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Throwable e, int errorNo, String strMsg) {
                    if (seq != loadSeq) return;
                    // page is left unchanged, so the next footer tap or scroll retries the same
                    // page.
                    CkzqCarSearchListActivity.this.isLoading = false;
                    loadTextView.setText("加载更多");
                    swipeLayout.setRefreshing(false);
                    showToast("网络连接失败");
                    hideLoadingDialog();
                }
            });
        }

    }

    /**
     * Fills the right column of the two-column model picker from data, the JSON array text kept
     * under "l" of a left-hand group. Each inner group adds a title row unless its "t" is empty or
     * starts with "全部", then one content row per entry with the given midType. Empty data gives an
     * empty column; an inner group without "l" ends in the catch block, leaving the column's
     * previous adapter in place.
     */
    private void toClickRightList(String data, String midType) {

        try {
            dataList11 = new ArrayList<>();

            if (!TextUtils.isEmpty(data)) {
                JSONArray arr = new JSONArray(data);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.optJSONObject(i);
                    String t = obj.optString("t");
                    if (!TextUtils.isEmpty(t) && !t.startsWith("全部")) {
                        Map<String, String> map2 = new HashMap<String, String>();
                        map2.put("t", "title");
                        map2.put("name", t);
                        dataList11.add(map2);
                    }

                    JSONArray l2 = obj.optJSONArray("l");
                    for (int j = 0; j < l2.length(); j++) {
                        JSONObject l2Obj = l2.optJSONObject(j);
                        Map<String, String> map3 = new HashMap<String, String>();

                        map3.put("t", "content");
                        String cMid = l2Obj.optString("mid");
                        map3.put("mid", cMid);

                        String cName = l2Obj.optString("name");
                        map3.put("name", cName);

                        // Selection rules: an empty mid marks nothing. With mid "0", entries not
                        // named "全部车型" are unmarked and a "全部车型" entry is marked only if its own
                        // mid is "0". Otherwise the entry whose mid equals mid is marked. Example:
                        // mid "0" with a "全部车型" entry whose mid is "0" marks only that entry.
                        if (!TextUtils.isEmpty(mid)) {
                            if (TextUtils.equals(mid, "0") && !TextUtils.equals(cName, "全部车型")) {
                                map3.put("selected", "0");
                            } else if (TextUtils.equals(mid, cMid)) {
                                map3.put("selected", "1");
                            } else {
                                map3.put("selected", "0");
                            }
                        } else {
                            map3.put("selected", "0");
                        }


                        map3.put("price", l2Obj.optString("price"));
                        map3.put("count", l2Obj.optString("count"));
                        map3.put("psid", l2Obj.optString("psid"));

                        map3.put("midType", midType);

                        dataList11.add(map3);
                    }
                }
            }

            dropdownList11.setAdapter(new V40CommonCarFilterAdapterNew11(CkzqCarSearchListActivity.this, dataList11));
            dropdownList11.setOnItemClickListener(new list1ItemClickListenerNew1());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Receives a tap on a side-panel option and updates only the working value; nothing is
     * confirmed or fetched until queding runs. Example: tapping "FOB价格" sets moreType to "3", and
     * initList4 then shows that option as selected.
     */
    @Override
    public void clickListItem(Map<String, String> map) {
        if (map.get("t").equals("carType")) {
            if (map.get("name").equals("全部")) {
                mode = "0";
            } else {
                mode = map.get("name");
            }
        } else if (map.get("t").equals("userType")) {
            if (map.get("name").equals("全部")) {
                userType = "0";
            } else {
                userType = map.get("name");
            }
        } else if (map.get("t").equals("moreType")) {
            if (map.get("name").equals("全部")) {
                moreType = "0";
            } else if (map.get("name").equals("只看已验证")) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_SX_ZKYYZ_C");
                moreType = "2";
            } else if (map.get("name").equals("FOB价格")) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_SX_FOBJG_C");
                moreType = "3";
            }
        }
        // Rebuilds the panel so the selection marks follow the changed working value.
        initList4();
    }

    /**
     * Restarts from page one with a new result list and a new adapter on the next reply. Raising
     * loadSeq makes any pending reply be ignored, and clearing isLoading lets the new request pass
     * the guard even if the old one has not returned.
     */
    public void reloadView() {
        page = 1;
        init = true;
        isShowFirstAuthTip = false;
        carListItems = new ArrayList();
        loadSeq++;
        isLoading = false;
        initView();
    }


    /**
     * Confirms the side-panel values into filterMap, closes the panel and reloads from page one.
     */
    public void queding() {
        filterMap.put("userType", userType);
        filterMap.put("mode", mode);
        filterMap.put("price_min", price_min);
        filterMap.put("price_max", price_max);
        filterMap.put("moreType", moreType);

        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
        layout_4.setVisibility(View.INVISIBLE);
        // Counts mode, userType and a price bound for the badge here; getNum recounts after the
        // reply, where moreType is counted as well.
        num = 0;
        if (!mode.equals("0")) {
            num++;
        }
        if (!userType.equals("0")) {
            num++;
        }
        if (!price_min.equals("") || !price_max.equals("")) {
            num++;
        }

        if (num > 0) {
            filterNum.setText("" + num);
            filterNum.setVisibility(View.VISIBLE);
            chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));
        } else {
            filterNum.setVisibility(View.GONE);
        }

        isZhanKai = false;
        reloadView();
    }

    /**
     * 按当前筛选条件重建筛选面板数据
     */
    public void initList4() {
        // Clearing focus first stops a focused field inside the panel from holding focus while its
        // rows are rebuilt.
        moreRecyclerView.clearFocus();
        try {
            // The same list object is cleared and refilled because adapter3 holds it; replacing it
            // would leave the adapter showing the old rows.
            filterDataList.clear();
            List<Map<String, String>> carTypeList = new ArrayList<>();
            List<Map<String, String>> moreArray = new ArrayList<>();

            CarListMoreBean titleBeanP = new CarListMoreBean();
            titleBeanP.setT("titleTag");
            titleBeanP.setType(1);
            titleBeanP.setName("价格区间");
            filterDataList.add(titleBeanP);

            CarListMoreBean priceBean = new CarListMoreBean();
            priceBean.setT("price");
            priceBean.setType(2);
            priceBean.setName("价格区间");
            filterDataList.add(priceBean);

            CarListMoreBean titleBeanL = new CarListMoreBean();
            titleBeanL.setT("titleTag");
            titleBeanL.setType(1);
            titleBeanL.setName("车源类型");
            filterDataList.add(titleBeanL);

            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("t", "carType");
            map2.put("name", "全部");
            if (mode.equals("0")) {
                map2.put("selected", "1");
            } else {
                map2.put("selected", "0");
            }
            carTypeList.add(map2);

            for (int i = 0; i < modeJsonArr.length(); i++) {
                String modeName = modeJsonArr.getString(i);
                Map<String, String> map3 = new HashMap<String, String>();
                map3.put("t", "carType");
                map3.put("name", modeName);

                // Marks the option whose name equals the working mode; "0" marks only the "全部"
                // option above.
                if (mode.equals(modeName)) {
                    map3.put("selected", "1");
                } else {
                    map3.put("selected", "0");
                }
                carTypeList.add(map3);
            }

            CarListMoreBean carListBean = new CarListMoreBean();
            carListBean.setT("carType");
            carListBean.setType(4);
            carListBean.setList(carTypeList);
            filterDataList.add(carListBean);

            CarListMoreBean moreTitle = new CarListMoreBean();
            moreTitle.setT("titleTag");
            moreTitle.setType(1);
            moreTitle.setName("更多");
            filterDataList.add(moreTitle);

            Map<String, String> map4 = new HashMap<String, String>();
            map4.put("t", "moreType");
            map4.put("name", "全部");
            if (moreType.equals("0")) {
                map4.put("selected", "1");
            } else {
                map4.put("selected", "0");
            }
            moreArray.add(map4);

            Map<String, String> map5 = new HashMap<String, String>();
            map5.put("t", "moreType");
            map5.put("name", "只看已验证");
            if (moreType.equals("2")) {
                map5.put("selected", "1");
            } else {
                map5.put("selected", "0");
            }
            moreArray.add(map5);

            Map<String, String> map6 = new HashMap<String, String>();
            map6.put("t", "moreType");
            map6.put("name", "FOB价格");
            if (moreType.equals("3")) {
                map6.put("selected", "1");
            } else {
                map6.put("selected", "0");
            }
            moreArray.add(map6);

            CarListMoreBean moreBean = new CarListMoreBean();
            moreBean.setT("moreType");
            moreBean.setType(4);
            moreBean.setList(moreArray);
            filterDataList.add(moreBean);

            CarListMoreBean moreButton = new CarListMoreBean();
            moreButton.setT("button");
            moreButton.setType(3);
            moreButton.setList(moreArray);
            filterDataList.add(moreButton);

            adapter3.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Region pick: stores the row's value, shows its name on the button, closes the layout and
     * reloads from page one. Title rows are not created for regions, so every position is a real
     * choice.
     */
    class list3ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            chooseButton3.setText(dataList3.get(position).get("name"));
            chooseButton3.setChecked(false);
            city = dataList3.get(position).get("value");
            layout_3.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();
        }
    }

    /**
     * Interior colour pick: a name starting with "全部" shows "内饰" on the button, but the full name
     * is kept so initView can turn "全部颜色" into an empty filter.
     */
    class list22ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            CheEventTracker.onEvent("CH168_CY_NSSX_C");

            if (dataList22.get(position).get("name").startsWith("全部")) {
                chooseButton22.setText("内饰");
            } else {
                chooseButton22.setText(dataList22.get(position).get("name"));
            }
            chooseButton22.setChecked(false);
            inColorValue = dataList22.get(position).get("name");
            layout_22.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();
        }
    }

    /**
     * Exterior colour pick, following the same rules as the interior one with "外观" as the
     * catch-all label.
     */
    class list2ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

            if (dataList2.get(position).get("name").startsWith("全部")) {
                chooseButton2.setText("外观");
            } else {
                chooseButton2.setText(dataList2.get(position).get("name"));
            }
            chooseButton2.setChecked(false);
            colorValue = dataList2.get(position).get("name");
            layout_2.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();
        }
    }

    /**
     * Right-hand model pick. Only one row keeps "selected" = "1", and the adapter is refreshed
     * before the dropdown closes. A mid of "0" labels the button with the chosen group's name2, so
     * dataList1Position must point at a valid row of dataList1.
     */
    class list1ItemClickListenerNew1 implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

            Iterator<Map<String, String>> iterator11 = dataList11.iterator();
            while (iterator11.hasNext()) {
                Map<String, String> next11 = iterator11.next();
                if (TextUtils.equals(next11.get("selected"), "1")) {
                    next11.put("selected", "0");
                }
            }
            dataList11.get(position).put("selected", "1");
            ((BaseAdapter) dropdownList11.getAdapter()).notifyDataSetChanged();

            chooseButton1.setChecked(false);
            mid = dataList11.get(position).get("mid");
            if (TextUtils.equals(mid, "0")) {
                chooseButton1.setText(dataList1.get(dataList1Position).get("name2"));
            } else {
                chooseButton1.setText(dataList11.get(position).get("name"));
            }

            mName = dataList11.get(position).get("name");

            // Entries whose name starts with "全部车型" send midType "0"; others send the type stored
            // on the row.
            if (!TextUtils.isEmpty(mName) && mName.startsWith("全部车型")) {
                midType = "0";
            } else {
                midType = dataList11.get(position).get("midType");
            }

            // Series id of the chosen entry, sent as "psid" on the reload.
            psId = dataList11.get(position).get("psid");

            layout_1.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();
        }
    }

    /**
     * 左侧分组列表点击事件
     */
    class list1ItemClickListenerNew implements AdapterView.OnItemClickListener {
        /**
         * Left-hand group pick. Row 0 applies the whole-group choice at once: mid and psId are
         * cleared, midType becomes "0" and the list reloads. Any other row only refills the right
         * column from that group's stored "l" text; nothing reloads until a right-hand entry is
         * picked.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Iterator<Map<String, String>> iterator = dataList1.iterator();
            while (iterator.hasNext()) {
                Map<String, String> next = iterator.next();
                if (TextUtils.equals(next.get("selected"), "1")) {
                    next.put("selected", "0");
                }
            }
            dataList1.get(position).put("selected", "1");
            ((BaseAdapter) dropdownList1.getAdapter()).notifyDataSetChanged();

            dataList1Position = position;
            if (position == 0) {
                mid = "";
                chooseButton1.setChecked(false);
                chooseButton1.setText(dataList1.get(position).get("name2"));
                mName = dataList1.get(position).get("name2");
                midType = "0";
                psId = "";
                layout_1.setVisibility(View.INVISIBLE);
                isZhanKai = false;
                reloadView();
            } else {
                String midTypeLocal = dataList1.get(position).get("midType");
                String l = dataList1.get(position).get("l");
                toClickRightList(l, midTypeLocal);
            }
        }
    }

    class list1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                // The footer was added as non-selectable, so the item here is always a row of
                // carListItems.
                CkzqCarListBean carListBean = (CkzqCarListBean) adapterView.getItemAtPosition(i);

                //广告
                if (carListBean.getListItemType() == 0 || carListBean.getListItemType() == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("aid", carListBean.getAid());
                    map.put("imgsrc", carListBean.getImgsrc());
                    map.put("src", carListBean.getSrc());
                    map.put("type", carListBean.getType());
                    map.put("targetid", carListBean.getTargetid());
                    map.put("title", carListBean.getTitle());
                    map.put("router", carListBean.getRouter());
                    openAD(map, psId + "");
                } else if (carListBean.getListItemType() == 2 || carListBean.getListItemType() == 3) {
                    if (!TextUtils.isEmpty(carListBean.getRouter())) {
                        Router.start(getContext(), carListBean.getRouter());
                    }

                    if ("1".equals(carListBean.getLink_type())) {
                        Intent intent = new Intent(CkzqCarSearchListActivity.this, V40UserDetailActivity.class);
                        intent.putExtra("infoId", carListBean.getId());
                        intent.putExtra("uid", carListBean.getUid());
                        startActivity(intent);
                    } else {
                        CheEventTracker.onEvent("CH168_CKZQ_CYLB_LBCY_C");
                        Intent intent = new Intent(CkzqCarSearchListActivity.this, V40CarDetailActivity.class);
                        intent.putExtra("carID", carListBean.getId());
                        intent.putExtra("reffer", 0);
                        intent.putExtra("fromType", 1);
                        startActivity(intent);
                    }
                } else {
                    // Other rows (types 4 to 7) open their router, or their imgsrc when router is
                    // empty; the hq and description rows store their link in imgsrc. Separator
                    // rows have neither, so tapping one does nothing.
                    if (TextUtils.isEmpty(carListBean.getRouter())) {
                        if (!TextUtils.isEmpty(carListBean.getImgsrc())) {
                            Router.start(getContext(), carListBean.getImgsrc());
                        }
                    } else {
                        Router.start(getContext(), carListBean.getRouter());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flat model list pick, used for all server types except 30 and 31. Names starting with "全部车型"
     * or "全部类型" show the generic labels "车型" or "类型"; a mid of "0" also resets midType to "0".
     */
    class list1ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            if (dataList1.get(position).get("name").startsWith("全部车型")) {
                chooseButton1.setText("车型");
            } else if (dataList1.get(position).get("name").startsWith("全部类型")) {
                chooseButton1.setText("类型");
            } else {
                chooseButton1.setText(dataList1.get(position).get("name"));
            }
            mName = dataList1.get(position).get("name");
            chooseButton1.setChecked(false);
            mid = dataList1.get(position).get("mid");
            if (TextUtils.equals(mid, "0")) {
                midType = "0";
            } else {
                midType = dataList1.get(position).get("midType");
            }
            layout_1.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();
        }
    }


    /**
     * Recounts active filters from the working values, one each for mode, userType, any price
     * bound and moreType. Example: mode "现车" and price_min "10" give 2, shown in the badge, and
     * the filter label turns dark.
     */
    private void getNum() {
        num = 0;

        if (!mode.equals("0")) {
            num++;
        }
        if (!userType.equals("0")) {
            num++;
        }
        if (!price_min.equals("") || !price_max.equals("")) {
            num++;
        }
        if (!moreType.equals("0")) {
            num++;
        }

        if (num > 0) {
            filterNum.setText("" + num);
            filterNum.setVisibility(View.VISIBLE);
            chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));
        } else {
            // A count of zero hides the badge but leaves the label colour as it is; the open and
            // close handlers dim it later.
            filterNum.setVisibility(View.GONE);
        }

    }

    /**
     * Resets only the working values to their defaults. filterMap keeps the confirmed values until
     * queding runs, so the list is unchanged until then.
     */
    public void qingkong() {
        moreType = "0";
        userType = "0";
        mode = "0";
        price_min = "";
        price_max = "";

    }


    /**
     * Same restart as reloadView, but the pull-to-refresh spinner is turned on first; success,
     * hitLoading or onFailure turn it off.
     */
    private void pullRefreshList() {
        page = 1;
        init = true;
        isShowFirstAuthTip = false;
        carListItems = new ArrayList();
        swipeLayout.setRefreshing(true);
        loadSeq++;
        isLoading = false;
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 1001 reloads from page one with the spinner; a RESULT_OK
        // from the search screen, started under code 1, closes this screen.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            pullRefreshList();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

}
