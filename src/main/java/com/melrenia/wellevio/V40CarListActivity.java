/*
 * Shows a paged list of car listings for one series (psid) and lets the user narrow it by model,
 * exterior and interior color, configuration, region and a panel of extra filters, and follow or
 * unfollow the series. initView posts the list query built from shared filter fields (mid, color,
 * inColor, configureList, province, city, mode, userType, showFirend, prices). On a first-page
 * reply it also rebuilds every filter panel from the same response; later pages only append rows.
 * Tapping an option in a panel calls getColorNum, getPeiZhiNum or initCityFilter to preview counts
 * without touching the applied fields. Confirming writes those fields and calls reloadView, which
 * resets paging and bumps loadSeq so replies to older requests are ignored. Five toggle buttons
 * share isZhanKai and tag, and opening one panel hides the others.
 */
package com.melrenia.wellevio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonTipsDialog2;
import com.wellevio.mcgj.android.sdk.htmlcontainer.view.LBQCommonDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.adapter.CarListColorAdapter;
import com.melrenia.wellevio.adapter.CarListPeiZhiAdapter;
import com.melrenia.wellevio.adapter.CarListPeiZhiTabAdapter;
import com.melrenia.wellevio.adapter.V40CarListAdapter;
import com.melrenia.wellevio.adapter.V40CarListFilterAdapter;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapter;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew111;
import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.CarListBean;
import com.melrenia.wellevio.bean.CarListColorBean;
import com.melrenia.wellevio.bean.CarListPeiZhiBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SPUtils;
import com.melrenia.wellevio.utils.ScreenShotHelper;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.V630XpopupBlackList;
import com.melrenia.wellevio.utils.XpopupUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.DropdownButton;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;
import com.melrenia.wellevio.view.dialog.BlueVipDialog;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40CarListActivity extends V40ObvaVo168Activity {
    /**
     * Preference key prefix for the footprint tip, with the uid appended. The footprint button
     * click stores "1" under it, and showPopupWindow shows its tip only while the stored value is
     * empty.
     */
    private static final String TIPS_COMMOMLY_PROMPT_TEXT = "tips_car_list_text";
    private ListView list1;
    private ListView dropdownList1;
    private ListView dropdownList4;
    /**
     * Adapter of the extra-filter panel (layout_4). It is built on each first-page reply from
     * filterDataList, and initList4 notifies it after refilling that list.
     */
    private V40CarListFilterAdapter adapter3;

    //判断视图是否在显示
    private boolean isZhanKai;

    /**
     * Slides a view from its place to one own width to the right over 500 ms. The province list's
     * scroll listener plays it on the city column before hiding it.
     */
    private TranslateAnimation hideAnim;
    private TranslateAnimation showAnim;

    /**
     * Footer row of list1 showing 加载更多 or 加载中... with a progress bar. Each first-page reply
     * removes and re-adds it, and it is removed when a reply reports no further page.
     */
    private View loadMoreView;
    private TextView loadTextView;
    private ProgressBar progressBar2;

    /**
     * Car list adapter. It is created anew on each first-page reply over carListItems and only
     * notified for later pages, because every reset replaces carListItems with a new list.
     */
    private V40CarListAdapter adapter;

    Animation dropdown_in;
    Animation dropdown_out;
    private PageErrorLayoutFactory pageErrorLayoutFactory;
    /**
     * Series id and name from the launching Intent. psid goes into every request this screen
     * makes, and psname fills the search field.
     */
    private String psid = "";
    private String psname = "";
    /**
     * Applied model id. "0" means no model chosen; in that case the first reply labels
     * chooseButton1 from the first model entry, and requests still send "0".
     */
    private String mid = "0";
    private String defMidName = "";
    /**
     * Applied exterior color name, paired with inColor below. An empty value means no color
     * filter, and the label 全部颜色 is sent as an empty value too.
     */
    private String color = "";
    private String inColor = "";
    /**
     * Applied province and, with city below, the region filter. province is empty only until the
     * first reply sets it to the first region entry's name. city stays empty unless a city row is
     * tapped.
     */
    private String province = "";
    private String city = "";
    /**
     * Name of the model last picked or defaulted; it is kept alongside mid but is not sent with
     * requests.
     */
    private String mName = "";
    private Button favPsButton;
    /**
     * Whether the series is followed. Each list reply sets it, favPs and cancelFavPs flip it on
     * success, and favPsButton reads it to decide which request to make.
     */
    private Boolean isFollow = false;
    /**
     * Footprint floating button. It is added at most once, on a first-page reply whose showFoot is
     * "1", and moveFabView animates it.
     */
    private View fabView;

    /**
     * Rows of list1 in display order: header rows from the first page, then for each listing a
     * content row followed by a separator row. reloadView and pullRefreshList swap in a new empty
     * list.
     */
    private List<CarListBean> carListItems = new ArrayList<>();

    /**
     * Set once a listing's authTip has been kept. Only the first listing with a non-empty authTip
     * since the last reset shows it; every later one gets an empty tip.
     */
    private Boolean isShowFirstAuthTip = false;

    /**
     * Page number sent with the next list request. A reset puts it back to 1. Each reply replaces
     * it with the reply's own page value, which also decides whether paging stays on.
     */
    private int page = 1;
    /**
     * True when the next reply must rebuild the filter panels, header rows and adapter. reloadView
     * and pullRefreshList set it, and the first successful reply clears it.
     */
    private Boolean init = true;
    /**
     * Whether another page may be requested. It gates both the footer click and the scroll-to-end
     * trigger, and each reply sets it from the returned page.
     */
    private Boolean pageAble = false;
    /**
     * True while a list request is in flight. initView checks it, and the list, color-count and
     * configuration-count callbacks clear it.
     */
    private Boolean isLoading = false;
    /**
     * Generation counter for list requests. Every reset increments it, and each list callback
     * compares the value it captured. Example: request A captures 3; the user changes a filter, so
     * loadSeq becomes 4 and request B starts. When A replies, 3 != 4 and it returns without
     * touching the list or the spinner.
     */
    private int loadSeq = 0;

    private List<Map<String, String>> dataList1; //本页数据源
    private List<Map<String, String>> dataList3; //本页数据源
    private List<Map<String, String>> dataList33; //本页数据源
    private DropdownButton chooseButton1;
    private DropdownButton chooseButton3;
    private TextView chooseButton4;
    private TextView numBtn;
    private TextView numBtn5;
    private TextView clearBtn;
    private TextView clearBtn5;
    private TextView filterNum;
    private LinearLayout dropdownList33_layout;
    private ListView dropdownList3;
    private ListView dropdownList33;
    private BaseRefreshLayout swipeLayout;

    private RelativeLayout layout_1;
    private RelativeLayout layout_4;

    ScreenShotHelper screenShotHelper;//截屏帮助类

    private RelativeLayout layout_2;

    private RelativeLayout layout_5;

    private DropdownButton chooseButton2;
    private DropdownButton chooseButton5;
    private RecyclerView colorRecyclerView;
    private RecyclerView peiZhiTabRecyclerView;
    private RecyclerView peiZhiRecyclerView;
    private List<CarListColorBean> dataListColor = new ArrayList<>();
    /**
     * Which dropdown button was tapped last: 1 model, 2 color, 3 region, 4 extra filters, 5
     * configuration. A tap on a button other than the last one resets isZhanKai, so the new panel
     * opens instead of closing.
     */
    private int tag = 1;

    /***********
     * --------------------列表
     **************/
    private List<CarListPeiZhiBean> dataListPeiZhi = new ArrayList<>();
    /**
     * Adapter of the configuration list. It is created once on the first reply with a
     * configuration block; later first-page replies pass it a new list through setNewData.
     */
    private CarListPeiZhiAdapter peiZhiAdapter;

    /*************
     * ----------------------左侧tab列表
     *************/
    private List<CarListPeiZhiBean>dataListPeiZhiTab;

    /**
     * Adapter of the configuration tab column. Its rows are the same title objects that head each
     * group in dataListPeiZhi, so a tab and its group share a title.
     */
    private CarListPeiZhiTabAdapter peiZhiTabAdapter;

    //筛选条件数量
    private int num = 0;
    /**
     * Groups shown in the extra-filter panel: each is a title with option rows whose map keys are
     * t, name and selected. The last group is titled button and has no options.
     */
    private List<V40SimpeGroupItemHaveTitle> filterDataList;
    /**
     * Working values of the extra-filter panel, edited by clickListItem before they are confirmed.
     * showFirend holds "0", "1" or "2", and userType and mode hold "0" or an option name. queding
     * copies them into filterMap, and opening panel 4 restores them from it.
     */
    public String showFirend = "0";
    public String userType = "0";//商家类型查询使用
    public String mode = "0";//车源类型查询使用
    public String price_min = ""; //最低价格
    public String price_max = ""; //最高价格
    /**
     * Source-type names from the first page's reply. The 车源类型 group is built from them by both the
     * first-page parse and initList4.
     */
    private JSONArray modeJsonArr;

    /**
     * Main-thread handler that schedules mRunnable two seconds after list scrolling stops.
     * onDestroy removes the pending run and sets the field to null, which the scroll listener
     * checks before using it.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    /**
     * Set by scollToPosition when the target row lies below the visible area. The configuration
     * list's onScrolled then clears it and finishes the scroll by moving index's row to the top.
     */
    private boolean move;
    private int index;
    /**
     * One past the last visible position of list1, updated on every scroll callback. It is
     * compared with the adapter count to detect that the footer has been reached.
     */
    private int lastItem = 0;
    /**
     * Title of the configuration tab to highlight. It is set from the first tab on a load when
     * empty, and from the topmost group while the user drags the configuration list.
     */
    public String peiZhiSelectTab="";
    /**
     * Last DRAGGING or IDLE state of the configuration list. SETTLING is not stored, so the fling
     * after a drag keeps updating the tab until the list goes idle, while scrolls started by code
     * from IDLE do not.
     */
    private int peizhiRecyclerTouchStatus;

    /**
     * Applied configuration items, written only by filterPeiZhiOk. Their values are joined with
     * commas into the configure parameter of the list and color-count requests, and they restore
     * the item marks whenever the panel is rebuilt or reopened.
     */
    private List<CarListPeiZhiBean.CarListPeiZhiItemBean> configureList = new ArrayList<>();

    /**
     * Creates the runnable that the list scroll listener posts two seconds after scrolling stops
     * and removes when a touch scroll starts.
     */
    public V40CarListActivity() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
    }

    /**
     * Kept in a field so onDestroy can remove the listeners attached to the last slide-back
     * animation.
     */
    private ObjectAnimator moveOut;

    /**
     * Requires the launching Intent to carry extras, because getExtras() is dereferenced directly.
     * mid_name and mid fall back to "" and "0" when missing or empty. Builds the header, views and
     * listeners, snapshots the default extra filters into filterMap, shows the loading dialog, and
     * ends by starting the first list request through initView, whose hitLoading hides that
     * dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_list);

        psid = getIntent().getExtras().getString("psid");
        psname = getIntent().getExtras().getString("psname");
        // The mid_name extra is read twice, once to test for emptiness and once to keep it.
        defMidName = TextUtils.isEmpty(getIntent().getExtras().getString("mid_name")) ? "" : getIntent().getExtras().getString("mid_name");
        mid = TextUtils.isEmpty(getIntent().getExtras().getString("mid")) ? "0" : getIntent().getExtras().getString("mid");

        pageErrorLayoutFactory = new PageErrorLayoutFactory(getWindow().getDecorView());

        initHeader();

        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        hideAnim.setDuration(500); // animation duration

        // show animation
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnim.setDuration(500); // animation duration

        dropdownList33_layout = findViewById(R.id.dropdownList33_layout);

        // The snapshot starts equal to the working defaults, so opening panel 4 before any confirm
        // restores those defaults.
        filterMap = new HashMap<>();
        filterMap.put("userType", userType);
        filterMap.put("showFirend", showFirend);
        filterMap.put("mode", mode);
        filterMap.put("price_min", price_min);
        filterMap.put("price_max", price_max);

        // The dialog stays up until the first list request reaches hitLoading or onFailure.
        showLoadingDialog();

        swipeLayout = findViewById(R.id.swipeLayout);
        list1 = findViewById(R.id.list1);
        // A pull gesture restarts the list from page 1 with the applied filters.
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefreshList();
            }
        });
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // lastItem counts the footer too. With 20 rows in the adapter plus the footer,
                // showing positions 12 to 20 gives lastItem 12 + 9 = 21 = 20 + 1. The next page is
                // therefore requested only when the footer is on screen and scrolling has stopped,
                // and only while pageAble is set.
                if (adapter != null && lastItem == adapter.getCount() + 1) { //滑动到最后停止
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (pageAble) {
                            loadTextView.setText("加载中...");
                            progressBar2.setVisibility(View.VISIBLE);
                            initView();
                        }
                    }
                }
                // Each time scrolling stops, the tip is tried for the rows now visible and
                // mRunnable is scheduled two seconds later. Starting a new touch scroll cancels
                // that pending run.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    showHintDialog();
                    if (mHandler != null) {
                        mHandler.postDelayed(mRunnable, 2000);
                    }
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mRunnable);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Updated on every scroll callback, so onScrollStateChanged sees the final visible
                // range.
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
        list1.setDividerHeight(0);
        // Inflated without a parent; it is attached to list1 as a non-selectable footer only once
        // the first reply arrives.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = loadMoreView.findViewById(R.id.progressBar2);
        // Tapping the footer loads the next page the same way scrolling to it does. initView drops
        // the call while a request is already running.
        loadMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }

        });

        // layout_1 to layout_5 are the dropdown panels for model, color, region, extra filters and
        // configuration, opened by chooseButton1, 2, 3, 4 and 5.
        layout_1 = findViewById(R.id.layout_1);
        layout_2 = findViewById(R.id.layout_2);
        layout_5 = findViewById(R.id.layout_5);
        layout_3 = findViewById(R.id.layout_3);
        layout_4 = findViewById(R.id.layout_4);

        clearBtn = findViewById(R.id.clearBtn);
        // Clears only the color panel's marks and refreshes its counts. The applied colors and the
        // list stay as they are until numBtn is tapped.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearColorFilter();
            }
        });
        numBtn = findViewById(R.id.numBtn);
        // Applies the color panel's marks to color and inColor and reloads the list.
        numBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_CY_WGNS_QDSX_C");
                filterColorOk();
            }
        });


        clearBtn5 = findViewById(R.id.clearBtn5);
        // Clears only the configuration panel's marks and refreshes its count. configureList is
        // unchanged until numBtn5 is tapped.
        clearBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPeiZhiFilter();
            }
        });
        numBtn5 = findViewById(R.id.numBtn5);
        // Applies the marked configuration items to configureList and reloads the list.
        numBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_CY_PZSX_QDSX_C");
                filterPeiZhiOk();
            }
        });


        chooseButton1 = findViewById(R.id.chooseButton1);
        chooseButton2 = findViewById(R.id.chooseButton2);
        chooseButton5 = findViewById(R.id.chooseButton5);
        chooseButton3 = findViewById(R.id.chooseButton3);
        chooseButton4 = findViewById(R.id.chooseButton4);

        // A model name passed in by the caller labels the button before the first reply; that
        // reply relabels it only when mid is "0".
        if (!TextUtils.isEmpty(defMidName)) {
            chooseButton1.setText(defMidName);
        }

        dropdownList1 = findViewById(R.id.dropdownList1);
        colorRecyclerView = findViewById(R.id.colorRecyclerView);
        // The color, tab and configuration lists each scroll vertically. The tab column is brought
        // to the front so it draws above the configuration list.
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        peiZhiTabRecyclerView = findViewById(R.id.peiZhiTabRecyclerView);
        peiZhiTabRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        peiZhiTabRecyclerView.bringToFront();

        peiZhiRecyclerView = findViewById(R.id.peiZhiRecyclerView);
        peiZhiRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Keeps the tab column in step with the configuration list, and finishes scrolls that
        // scollToPosition started.
        peiZhiRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LogUtil.v("DaLong","BBBBBBBB"+newState);
                // Only DRAGGING and IDLE are recorded; see the field for why SETTLING is skipped.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    peizhiRecyclerTouchStatus = newState;
                }else if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    peizhiRecyclerTouchStatus = newState;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // smoothScrollToPosition stops once a lower target row is just in view, at the
                // bottom. After the next scroll callback, a step posted 150 ms later scrolls by
                // the row's top to bring it to the top. Example: index 12 with first visible 9
                // gives child 3, and the list scrolls by that child's top offset.
                if (move) {
                    move = false;
                    //通过设置移动的距离来实现移动到指定位置
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int n = index - ((LinearLayoutManager) peiZhiRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                            // If the target row is not among the laid-out children, no correction
                            // is made.
                            if (n >= 0 && n < recyclerView.getChildCount()) {
                                int top = recyclerView.getChildAt(n).getTop();
                                peiZhiRecyclerView.smoothScrollBy(0, top);
                            }
                        }
                    }, 150);
                }

                if (peizhiRecyclerTouchStatus == RecyclerView.SCROLL_STATE_DRAGGING){
                    // findFirstVisibleItemPosition returns -1 when no child is laid out. The list
                    // holds a title row and an item row per group, so the position is walked back
                    // to its group's title row, whose title names the tab. The catch drops any
                    // lookup that fails, which leaves the current tab unchanged.
                    try {
                        int firstVisibleItemPosition = ((LinearLayoutManager)peiZhiRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        while (dataListPeiZhi.get(firstVisibleItemPosition).getItemType() != 1) {
                            firstVisibleItemPosition--;
                        }
                        CarListPeiZhiBean firstVisibleItem = dataListPeiZhi.get(firstVisibleItemPosition);
                        peiZhiSelectTab = firstVisibleItem.getTitle();
                        peiZhiTabAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }
            }
        });


        // The province list, city list and extra-filter list all draw without dividers.
        dropdownList3 = findViewById(R.id.dropdownList3);
        dropdownList33 = findViewById(R.id.dropdownList33);
        dropdownList4 = findViewById(R.id.dropdownList4);
        dropdownList1.setDividerHeight(0);
        dropdownList3.setDividerHeight(0);
        dropdownList33.setDividerHeight(0);
        dropdownList4.setDividerHeight(0);

        // A touch scroll or a fling of the province list slides the city panel away.
        dropdownList3.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) && dropdownList33_layout.getVisibility() == View.VISIBLE) {
                    dropdownList33_layout.startAnimation(hideAnim);
                    dropdownList33_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        // Shared slide-in and slide-out animations for every panel. clearAnimation is called
        // before each start so a running animation is cut off first.
        dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);

        // Toggles the model panel. The keyboard is hidden and the other panels are hidden first.
        // If tag shows another panel was used last, isZhanKai is reset so this tap opens. Example:
        // with the color panel open (tag 2, isZhanKai true), tapping here hides everything, resets
        // isZhanKai, and the else branch opens layout_1 with dropdown_in.
        chooseButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
                layout_5.setVisibility(View.INVISIBLE);
                if (tag != 1) {
                    chooseButton1.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                    layout_5.setVisibility(View.INVISIBLE);
                }
                // A second tap on the same button while its panel is open closes it with the
                // slide-out animation.
                if (isZhanKai) {//展开后点击关闭
                    chooseButton1.setChecked(false);
                    layout_1.clearAnimation();
                    layout_1.startAnimation(dropdown_out);
                    layout_1.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {//点击展开
                    // While no extra filter is counted, the 筛选 label goes back to gray because
                    // panel 4 is not the one being opened.
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                    }
                    chooseButton3.setChecked(false);
                    chooseButton2.setChecked(false);
                    chooseButton5.setChecked(false);
                    chooseButton1.setChecked(true);
                    layout_1.clearAnimation();
                    layout_1.startAnimation(dropdown_in);
                    layout_1.setVisibility(View.VISIBLE);
                    // 修改当前显示的View到最前
                    layout_1.bringToFront();
                    isZhanKai = true;
                }
                tag = 1;
            }
        });

        // Same toggle for the color panel. Opening also calls showColorLayout, which drops color
        // marks that were never confirmed and fetches fresh counts.
        chooseButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
                layout_5.setVisibility(View.INVISIBLE);

                // Another panel was last used, so this tap must open rather than close.
                if (tag != 2) {
                    chooseButton2.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                    layout_5.setVisibility(View.INVISIBLE);
                }
                if (isZhanKai) {//展开后点击关闭
                    chooseButton2.setChecked(false);
                    layout_2.clearAnimation();
                    layout_2.startAnimation(dropdown_out);
                    layout_2.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {//点击展开
                    chooseButton1.setChecked(false);
                    chooseButton5.setChecked(false);
                    chooseButton3.setChecked(false);
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                    }
                    chooseButton2.setChecked(true);
                    showColorLayout();
                    layout_2.clearAnimation();
                    layout_2.startAnimation(dropdown_in);
                    layout_2.setVisibility(View.VISIBLE);
                    layout_2.bringToFront();
                    isZhanKai = true;
                }
                tag = 2;
            }
        });

        // Same toggle for the configuration panel. Opening calls showPeiZhiLayout, which fetches
        // counts with only the applied configuration items marked.
        chooseButton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                if (tag != 5) {
                    chooseButton2.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                    layout_5.setVisibility(View.INVISIBLE);
                }
                if (isZhanKai) {//展开后点击关闭
                    chooseButton5.setChecked(false);
                    layout_5.clearAnimation();
                    layout_5.startAnimation(dropdown_out);
                    layout_5.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {//点击展开
                    chooseButton1.setChecked(false);
                    chooseButton2.setChecked(false);
                    chooseButton3.setChecked(false);
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                    }
                    showPeiZhiLayout();
                    chooseButton5.setChecked(true);
                    layout_5.clearAnimation();
                    layout_5.startAnimation(dropdown_in);
                    layout_5.setVisibility(View.VISIBLE);
                    layout_5.bringToFront();
                    isZhanKai = true;
                }
                tag = 5;
            }
        });


        // Same toggle for the region panel. Opening also hides the city column, so the province
        // list shows alone until a province is tapped.
        chooseButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
                layout_5.setVisibility(View.INVISIBLE);

                if (tag != 3) {
                    chooseButton3.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                    layout_5.setVisibility(View.INVISIBLE);
                }
                if (isZhanKai) {//展开后点击关闭
                    chooseButton3.setChecked(false);
                    layout_3.clearAnimation();
                    layout_3.startAnimation(dropdown_out);
                    layout_3.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {//点击展开
                    chooseButton1.setChecked(false);
                    chooseButton2.setChecked(false);
                    chooseButton5.setChecked(false);
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                    }
                    chooseButton3.setChecked(true);
                    layout_3.clearAnimation();
                    layout_3.startAnimation(dropdown_in);
                    layout_3.setVisibility(View.VISIBLE);
                    // 修改当前显示的View到最前
                    layout_3.bringToFront();

                    // The city column may still be showing from an earlier visit; it is hidden so
                    // a fresh province choice starts from the province list.
                    if (dropdownList33_layout.getVisibility() == View.VISIBLE) {
                        dropdownList33_layout.setVisibility(View.GONE);
                    }

                    if (dropdownList33.getVisibility() == View.VISIBLE) {
                        dropdownList33.setVisibility(View.GONE);
                    }

                    isZhanKai = true;
                }
                tag = 3;
            }
        });

        chooseButton4.setText("筛选");
        // Toggles the extra-filter panel. Its label turns black while it is open; on closing it
        // turns gray unless num is above zero.
        chooseButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_5.setVisibility(View.INVISIBLE);
                if (tag != 4) {
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                    }
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                    layout_5.setVisibility(View.INVISIBLE);
                }
                // Closing does not apply the edits; only queding does.
                if (isZhanKai) {//展开后点击关闭
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                    }
                    layout_4.clearAnimation();
                    layout_4.startAnimation(dropdown_out);
                    layout_4.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {//点击展开
                    chooseButton1.setChecked(false);
                    chooseButton2.setChecked(false);
                    chooseButton5.setChecked(false);
                    chooseButton3.setChecked(false);
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));
                    layout_4.clearAnimation();
                    layout_4.startAnimation(dropdown_in);
                    layout_4.setVisibility(View.VISIBLE);
                    layout_4.bringToFront();
                    isZhanKai = true;
                    //恢复上一次确定的数据
                    userType = filterMap.get("userType");
                    showFirend = filterMap.get("showFirend");
                    mode = filterMap.get("mode");
                    price_min = filterMap.get("price_min");
                    price_max = filterMap.get("price_max");

                    initList4();
                }
                // Recorded even when closing, so the next tap on another button knows panel 4 was
                // the last one used.
                tag = 4;
            }
        });

        // Badge on the 筛选 button showing num. getNum and queding show or hide it.
        filterNum = findViewById(R.id.filterNum);

        TextView finishText1 = findViewById(R.id.finishText1);
        TextView finishText2 = findViewById(R.id.finishText2);
        TextView finishText3 = findViewById(R.id.finishText3);
        TextView finishText4 = findViewById(R.id.finishText4);
        TextView finishText5 = findViewById(R.id.finishText5);

        // Each panel's finish text closes every panel without applying anything.
        finishText1.setOnClickListener(new finishOnclickListener());
        finishText2.setOnClickListener(new finishOnclickListener());
        finishText3.setOnClickListener(new finishOnclickListener());
        finishText4.setOnClickListener(new finishOnclickListener());
        finishText5.setOnClickListener(new finishOnclickListener());

        initView();
    }

    /**
     * Closes all dropdown panels and unchecks the buttons. The working values, marks and the list
     * are left as they are, so any marks made stay until the panel is reopened and resets them.
     */
    class finishOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            isZhanKai = false;
            chooseButton1.setChecked(false);
            chooseButton2.setChecked(false);
            chooseButton5.setChecked(false);
            chooseButton3.setChecked(false);
            if (num <= 0) {
                chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
            }
            layout_1.setVisibility(View.INVISIBLE);
            layout_2.setVisibility(View.INVISIBLE);
            layout_3.setVisibility(View.INVISIBLE);
            layout_4.setVisibility(View.INVISIBLE);
            layout_5.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Requests counts for the applied configuration. The request list holds only those current
     * options whose value is in configureList, so applied values that are no longer offered are
     * left out. The response then redraws the panel with exactly those items selected. Before the
     * first successful load dataListPeiZhi is empty, so the request carries no configuration.
     */
    private void showPeiZhiLayout() {
        try {
            List<CarListPeiZhiBean.CarListPeiZhiItemBean> linShiConfigureList = new ArrayList<>();
            // Configuration rows come in pairs: a title row (type 1) and an item row (type 2)
            // whose getColorList holds the options.
            for (int i = 0; i < dataListPeiZhi.size(); i++) {
                //筛选筛选项
                if (dataListPeiZhi.get(i).getItemType() == 2) {
                    for (int j = 0; j < dataListPeiZhi.get(i).getColorList().size(); j++) {
                        for (int a = 0; a < configureList.size(); a++) {
                            if (configureList.get(a).getValue().equals(dataListPeiZhi.get(i).getColorList().get(j).getValue())) {
                                linShiConfigureList.add(dataListPeiZhi.get(i).getColorList().get(j));
                            }
                        }

                    }
                }
            }
            //通过上面获取到的配置项，获取配置筛选数量
            getPeiZhiNum(linShiConfigureList);
        } catch (Exception e) {

        }

    }

    /**
     * Applies the color panel. Each group's marked name becomes color or inColor, with the last
     * marked item winning if several are marked, and "" when none is marked. It then closes the
     * panels, relabels chooseButton2 and reloads the list from page 1.
     */
    private void filterColorOk() {

        color = "";
        inColor = "";

        for (int i = 0; i < dataListColor.size(); i++) {
            //筛选颜色项
            if (dataListColor.get(i).getItemType() == 2) {
                for (int j = 0; j < dataListColor.get(i).getColorList().size(); j++) {
                    if (dataListColor.get(i).getColorList().get(j).getSelected()) {
                        color = dataListColor.get(i).getColorList().get(j).getName();
                    }
                }
            } else if (dataListColor.get(i).getItemType() == 3) {//内饰颜色项
                for (int j = 0; j < dataListColor.get(i).getColorList().size(); j++) {
                    if (dataListColor.get(i).getColorList().get(j).getSelected()) {
                        inColor = dataListColor.get(i).getColorList().get(j).getName();
                    }
                }
            }

        }


        isZhanKai = false;
        //更新筛选条件

        chooseButton1.setChecked(false);
        chooseButton2.setChecked(false);
        chooseButton5.setChecked(false);
        chooseButton3.setChecked(false);
        if (num <= 0) {
            chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
        }

        layout_1.setVisibility(View.INVISIBLE);
        layout_2.setVisibility(View.INVISIBLE);
        layout_3.setVisibility(View.INVISIBLE);
        layout_4.setVisibility(View.INVISIBLE);
        layout_5.setVisibility(View.INVISIBLE);

        // Example: color "X" and inColor "" give X/内饰, which differs from 外观/内饰, so the button
        // stays checked. With both empty the label is 外观/内饰 and the button is unchecked.
        String colorTxt = "";
        colorTxt = color.equals("") ? "外观/" : color + "/";
        colorTxt = inColor.equals("") ? colorTxt + "内饰" : colorTxt + inColor;
        chooseButton2.setText(colorTxt);

        if (colorTxt.equals("外观/内饰")) {
            chooseButton2.setChecked(false);
        } else {
            chooseButton2.setChecked(true);
        }

        // The new colors only reach the list through this reset; it also drops any list request
        // still in flight.
        reloadView();

    }

    /**
     * 无论用户当前是否只筛选了配置项，当用户提交时，都要找到当前用户筛选的配置项，因为这个配置会影响到列表
     */
    private void filterPeiZhiOk(){
        // configureList is rebuilt from every marked item across all groups, so a previously
        // applied item that is now unmarked is dropped.
        configureList.clear();
        for (int i = 0; i < dataListPeiZhi.size(); i++) {
            //筛选筛选项
            if (dataListPeiZhi.get(i).getItemType() == 2) {
                for (int j = 0; j < dataListPeiZhi.get(i).getColorList().size(); j++) {
                    if (dataListPeiZhi.get(i).getColorList().get(j).getSelected()) {
                        configureList.add(dataListPeiZhi.get(i).getColorList().get(j));
                    }
                }
            }
        }

        isZhanKai = false;

        chooseButton1.setChecked(false);
        chooseButton2.setChecked(false);
        chooseButton5.setChecked(false);
        chooseButton3.setChecked(false);
        if (num <= 0) {
            chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
        }

        layout_1.setVisibility(View.INVISIBLE);
        layout_2.setVisibility(View.INVISIBLE);
        layout_3.setVisibility(View.INVISIBLE);
        layout_4.setVisibility(View.INVISIBLE);
        layout_5.setVisibility(View.INVISIBLE);

        // Example: applied items named A and B give A/B once the trailing slash is cut. With no
        // items the placeholder 配置 is shown, and the button is unchecked.
        String peizhi_txt = "";
        for (CarListPeiZhiBean.CarListPeiZhiItemBean colorBean : configureList) {
            if (colorBean != null) {
                peizhi_txt += colorBean.getName() + "/";
            }
        }

        if (peizhi_txt.length() > 0) {
            peizhi_txt = peizhi_txt.substring(0, peizhi_txt.length() - 1);
        } else {
            peizhi_txt = "配置";
        }
        chooseButton5.setText(peizhi_txt);

        if (peizhi_txt.equals("配置")) {
            chooseButton5.setChecked(false);
        } else {
            chooseButton5.setChecked(true);
        }

        // Reloading from page 1 sends the new configureList, and the first-page reply re-marks the
        // panel from it.
        reloadView();

    }

    /**
     * Sets every item's selected flag from the applied color and inColor, matched by name, then
     * requests counts for that state. Before the first successful load dataListColor is empty.
     */
    private void showColorLayout() {
        // Resetting every item's mark before matching drops taps made since the last confirm
        // whenever the panel reopens.
        for (int i = 0; i < dataListColor.size(); i++) {
            //筛选筛选项
            if (dataListColor.get(i).getItemType() == 2) {
                for (int j = 0; j < dataListColor.get(i).getColorList().size(); j++) {
                    dataListColor.get(i).getColorList().get(j).setSelected(false);
                    if (color.equals(dataListColor.get(i).getColorList().get(j).getName())) {
                        dataListColor.get(i).getColorList().get(j).setSelected(true);
                    }

                }
            } else if (dataListColor.get(i).getItemType() == 3) {//内饰颜色项
                for (int j = 0; j < dataListColor.get(i).getColorList().size(); j++) {
                    dataListColor.get(i).getColorList().get(j).setSelected(false);
                    if (inColor.equals(dataListColor.get(i).getColorList().get(j).getName())) {
                        dataListColor.get(i).getColorList().get(j).setSelected(true);
                    }
                }
            }

        }

        getColorNum(color, inColor);
    }

    /**
     * Posts infoListColor with the applied filters, except color and inColor, which come from the
     * arguments, to preview the count for a tentative color choice. The reply rebuilds
     * dataListColor as four rows: exterior title, exterior items, interior title, interior items.
     * It marks the items whose names equal the arguments and shows the count on numBtn. The
     * applied fields are not changed.
     */
    private void getColorNum(String linShiColor, String linShiInColor) {

        // 全部颜色 is sent as an empty value, the same as no color filter.
        String colorParam = linShiColor.equals("全部颜色") ? "" : linShiColor;

        String inColorParam = linShiInColor.equals("全部颜色") ? "" : linShiInColor;


        String linShiProvince = this.province;
        // The region label 全部地区 is sent as an empty province.
        linShiProvince = linShiProvince.equals("全部地区") ? "" : linShiProvince;

        String linShiMode = mode.equals("现车") ? "1" : mode.equals("期货") ? "2" : "0";//1=现车/2=期货

        String linShiuserType = userType.equals("公司") ? "1" : userType.equals("个人") ? "2" : "0";//1=公司

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "info");
        params.put("m", "infoListColor");
        params.put("psid", psid);
        params.put("mid", mid);
        params.put("color", colorParam);
        params.put("inColor", inColorParam);
        params.put("mode", linShiMode);
        params.put("province", linShiProvince);
        params.put("city", city);
        params.put("type", linShiuserType);
        // Counts always ask for page 1 and no sort, independent of the list's paging.
        params.put("page", "1");
        params.put("price_min", price_min);
        params.put("price_max", price_max);
        params.put("sort", "");
        params.put("showFirend", showFirend);

        // configure uses the applied configureList, so color counts respect the confirmed
        // configuration. Example: values 11 and 12 give "11,12" once the trailing comma is cut; an
        // empty list gives "".
        String linShiConfigure = "";
        for (CarListPeiZhiBean.CarListPeiZhiItemBean colorBean : configureList) {
            if (colorBean != null) {
                linShiConfigure += colorBean.getValue() + ",";
            }
        }

        if (linShiConfigure.length() > 0) {
            linShiConfigure = linShiConfigure.substring(0, linShiConfigure.length() - 1);
        }
        params.put("configure", linShiConfigure);


        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40CarListActivity.this) {
            @Override
            public void onFailure(Throwable error, int statusCode, final String responseString) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }

            @Override
            public void success(String responseString) {
                try {
                    JSONObject jsonFact = new JSONObject(responseString);

                    // The list is cleared and refilled rather than reassigned, so the object the
                    // rest of this class reads stays the same. The adapter on colorRecyclerView is
                    // then notified.
                    dataListColor.clear();
                    //颜色筛选
                    JSONArray array1 = jsonFact.optJSONObject("l").optJSONArray("color");

                    CarListColorBean carListColorBean1 = new CarListColorBean();
                    carListColorBean1.setType(1);
                    carListColorBean1.setTitle("外观");
                    dataListColor.add(carListColorBean1);

                    CarListColorBean carListColorBean2 = new CarListColorBean();
                    carListColorBean2.setType(2);
                    List<CarListColorBean.CarListColorItemBean> colorList = new ArrayList<>();
                    // All exterior groups are flattened into one item row; group titles from the
                    // reply are not shown.
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject json = (JSONObject) array1.get(i);
                        for (int j = 0; j < json.getJSONArray("l").length(); j++) {
                            JSONObject jsont = json.getJSONArray("l").getJSONObject(j);
                            CarListColorBean.CarListColorItemBean itemBean = new CarListColorBean.CarListColorItemBean();
                            itemBean.setType(1);
                            itemBean.setName(jsont.getString("name"));
                            itemBean.setCount(jsont.getString("count"));
                            // Marks follow the arguments rather than the applied color, so the
                            // redrawn panel shows the tentative choice.
                            if (jsont.getString("name").equals(linShiColor)) {
                                itemBean.setSelected(true);
                            } else {
                                itemBean.setSelected(false);
                            }
                            colorList.add(itemBean);
                        }
                    }
                    carListColorBean2.setColorList(colorList);
                    dataListColor.add(carListColorBean2);


                    CarListColorBean carListColorBean3 = new CarListColorBean();
                    carListColorBean3.setType(1);
                    carListColorBean3.setTitle("内饰");
                    dataListColor.add(carListColorBean3);

                    //内饰颜色筛选
                    CarListColorBean carListColorBean4 = new CarListColorBean();
                    carListColorBean4.setType(3);
                    List<CarListColorBean.CarListColorItemBean> inColorList = new ArrayList<>();
                    JSONArray inColorArr = jsonFact.optJSONObject("l").optJSONArray("inColor");
                    for (int i = 0; i < inColorArr.length(); i++) {
                        JSONObject json1 = (JSONObject) inColorArr.get(i);
                        if (!json1.getString("t").equals("")) {
                            Map<String, String> map1 = new HashMap<String, String>();
                            map1.put("t", "title");
                            map1.put("content", json1.getString("t"));
                        }
                        for (int j = 0; j < json1.getJSONArray("l").length(); j++) {
                            JSONObject jsont1 = json1.getJSONArray("l").getJSONObject(j);
                            CarListColorBean.CarListColorItemBean itemBean1 = new CarListColorBean.CarListColorItemBean();
                            itemBean1.setType(2);
                            itemBean1.setName(jsont1.getString("name"));
                            itemBean1.setCount(jsont1.getString("count"));
                            // Interior items are given item type 2 and the exterior ones type 1,
                            // letting the adapter tell the two apart.
                            if (jsont1.getString("name").equals(linShiInColor)) {
                                itemBean1.setSelected(true);
                            } else {
                                itemBean1.setSelected(false);
                            }
                            inColorList.add(itemBean1);

                        }
                    }
                    carListColorBean4.setColorList(inColorList);
                    dataListColor.add(carListColorBean4);
                    // Assumes an adapter was already set on colorRecyclerView by a first-page
                    // reply; a failure here ends in the catch below.
                    colorRecyclerView.getAdapter().notifyDataSetChanged();

                    String numText = jsonFact.optJSONObject("l").optString("num");
                    // The count comes back as a string and is shown verbatim; if it is missing,
                    // optString gives an empty text.
                    numBtn.setText("查看" + numText + "条车源");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
                // This callback also resets isLoading and the refresh spinner, which the list
                // request uses as well.
                isLoading = false;
                swipeLayout.setRefreshing(false);
                hideLoadingDialog();
            }

        });
    }

    /**
     * Unmarks every color item and requests counts with no colors. getColorNum's reply then
     * redraws the panel with nothing marked.
     */
    private void clearColorFilter() {

        for (int i = 0; i < dataListColor.size(); i++) {
            if (dataListColor.get(i).getItemType() == 2 || dataListColor.get(i).getItemType() == 3) {
                for (int j = 0; j < dataListColor.get(i).getColorList().size(); j++) {
                    (dataListColor.get(i).getColorList().get(j)).setSelected(false);
                }
            }
        }

        getColorNum("", "");
    }

    /**
     * Unmarks every configuration item and requests the count for an empty configuration. The
     * reply redraws the panel with nothing marked.
     */
    private void clearPeiZhiFilter() {

        for (int i = 0; i < dataListPeiZhi.size(); i++) {
            if (dataListPeiZhi.get(i).getItemType() == 2) {
                for (int j = 0; j < dataListPeiZhi.get(i).getColorList().size(); j++) {
                    (dataListPeiZhi.get(i).getColorList().get(j)).setSelected(false);
                }
            }
        }

        getPeiZhiNum(new ArrayList<CarListPeiZhiBean.CarListPeiZhiItemBean>());
    }


    /**
     * The search field shows the series name but is not editable. Tapping it or the close icon
     * opens V40CarSearchActivity with request code 1, and an OK result from that screen finishes
     * this one in onActivityResult. Only the field passes the current name as key.
     */
    private void initHeader() {
        showBackButton();

        TextView mEditSearch = findViewById(R.id.mEditSearch);
        mEditSearch.setText(psname);
        mEditSearch.setFocusable(false);
        mEditSearch.setFocusableInTouchMode(false);

        mEditSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_CYLB_SS_C");
                Intent intent = new Intent(V40CarListActivity.this, V40CarSearchActivity.class);
                intent.putExtra("key", psname);
                startActivityForResult(intent, 1);
            }

        });
        ImageView closeIcon = findViewById(R.id.closeIcon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_CYLB_SS_C");
                Intent intent = new Intent(V40CarListActivity.this, V40CarSearchActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // Chooses follow or unfollow from isFollow. The label and isFollow change only after the
        // server replies.
        favPsButton = findViewById(R.id.favPsButton);
        favPsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFollow) {
                    CheEventTracker.onEvent("CH168_CY_GZCX_C");

                    favPs();
                } else {
                    CheEventTracker.onEvent("CH168_CY_QXGZ_C");
                    cancelFavPs();
                }
            }
        });
    }

    /**
     * Posts addFollowPseries for psid. On success it flips isFollow, relabels the button and sets
     * RESULT_OK so the launching screen can tell the follow state changed. The progress dialog is
     * dismissed in onFailure and in hitLoading.
     */
    private void favPs() {
        showProgressLoading("正在提交...");

        Map<String, Object> params = new HashMap<>();
        params.put("c", "info");
        params.put("m", "addFollowPseries");
        params.put("psid", psid);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40CarListActivity.this) {
            @Override
            public void onFailure(Throwable error, int statusCode, final String responseString) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String responseString) {
                isFollow = true;
                favPsButton.setText("取消收藏");
                showToast("收藏成功");
                setResult(RESULT_OK);
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }
        });
    }

    /**
     * Asks for confirmation first; a dismiss or cancel returns without a request. On confirm it
     * posts delFollowPseries, and on success mirrors favPs in reverse, also setting RESULT_OK.
     */
    private void cancelFavPs() {

        XpopupUtils.showCommentDialog(this, "提示", "是否要取消收藏？", "确定", "取消", new LBQCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (!confirm) {
                    return;
                }
                showProgressLoading("正在提交...");

                Map<String, Object> params = new HashMap<>();
                params.put("c", "info");
                params.put("m", "delFollowPseries");
                params.put("psid", psid);

                NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40CarListActivity.this) {
                    @Override
                    public void onFailure(Throwable error, int statusCode, final String responseString) {
                        disProgressLoading();
                        showToast("网络连接失败");
                    }

                    @Override
                    public void success(String responseString) {
                        isFollow = false;
                        favPsButton.setText("收藏车系");
                        showToast("取消收藏成功");
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void hitLoading() {
                        disProgressLoading();
                    }
                });
            }
        });

    }

    /**
     * Shows the tip once the matching listing is on screen, unless "1" is stored under isShow in
     * the carlist_wen preferences for this uid. The tip's callback stores that flag. The catch
     * drops any failure, which leaves no tip showing.
     */
    private void showHintDialog() {
        try {

        if ("1".equals(SharedPreferenceUtils.getValue(Global.getInstance(), "carlist_wen" + Global.getInstance().getUid(), "isShow", "0"))){
            return;
        }

        int firstPosition = list1.getFirstVisiblePosition();

        int lastPosition = list1.getLastVisiblePosition();

        if (adapter != null) {
            List<Integer> wenIndexs = adapter.getIndexs();
            for (int i = 0; i < wenIndexs.size(); i++) {
                // The anchor at the same index i in getWenViews() is used. Example: with visible
                // positions 4 to 10 and indexes [2, 7, 9], 7 is the first in range; its view
                // anchors the tip and the loop stops.
                if (wenIndexs.get(i) >= firstPosition && wenIndexs.get(i) <= lastPosition) {
                    Log.e("TAG", "显示的位置" + wenIndexs.get(i));
                    View anchorView = adapter.getWenViews().get(i);
                    adapter.showTipsDialog(this, "该车源低于市场行情，请详细咨询", anchorView, anchorView, SysUtils.Dp2Px(this, 8), -SysUtils.Dp2Px(this, 66), new CommonTipsDialog2.CallBackListener() {
                        @Override
                        public void callBack() {

                            SharedPreferenceUtils.saveValue(Global.getInstance(), "carlist_wen" + Global.getInstance().getUid(), "isShow", "1");

                        }
                    });

                    break;
                }
            }
        }
        } catch (Exception e) {

        }
    }


    /**
     * Resting translationX that moveFabView slides from and back to; nothing in this class changes
     * it from 0.
     */
    private float curTranslationX = 0;

    /**
     * Direction 0 slides fabView right by 16 dp plus half its measured width while fading it to
     * half opacity over 300 ms. Direction 1 plays the reverse back to curTranslationX. Example: at
     * density 3 with a 120 px wide view, the offset is 48 + 60 = 108 px. Other directions, and a
     * null fabView, do nothing.
     */
    private void moveFabView(int direction) {
        if (fabView != null) {

            int d16 = SysUtils.Dp2Px(this, 16);

            if (direction == 0) {
                ObjectAnimator moveIn = ObjectAnimator.ofFloat(fabView, "translationX", curTranslationX, d16 + (fabView.getMeasuredWidth() / 2));
                ObjectAnimator moveIn2 = ObjectAnimator.ofFloat(fabView, "alpha", 1, 0.5f);

                // 创建动画集对象
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(moveIn2).with(moveIn);
                //时间
                animatorSet.setDuration(300);
                animatorSet.start();
            } else if (direction == 1) {
                moveOut = ObjectAnimator.ofFloat(fabView, "translationX", d16 + (fabView.getMeasuredWidth() / 2), curTranslationX);
                ObjectAnimator moveOut2 = ObjectAnimator.ofFloat(fabView, "alpha", 0.5f, 1);

                // 创建动画集对象
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.play(moveOut2).with(moveOut);
                //时间
                animatorSet2.setDuration(300);
                animatorSet2.start();
                // The listener is attached after start(); it is empty and is cleared in onDestroy.
                moveOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });

            }

        }
    }

    /**
     * Same reset as reloadView, but started by the swipe gesture, so it also turns the refresh
     * indicator on. The new request's hitLoading or onFailure turns it off.
     */
    private void pullRefreshList() {
        page = 1;
        init = true;
        isShowFirstAuthTip = false;
        carListItems = new ArrayList<>();
        swipeLayout.setRefreshing(true);
        // Incremented before the request starts, so a reply from the request this one replaces is
        // ignored.
        loadSeq++;
        isLoading = false;
        initView();
    }

    /**
     * A refresh flag raised elsewhere on global makes the list reload once on return; the flag is
     * cleared right after.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (global.isRefreshCar()) {
            reloadView();
            global.setRefreshCar(false);
        }
    }

    /**
     * Posts infoList for the current page with every applied filter and turns the reply into list
     * rows. With init set it first rebuilds the model, color, configuration, region and
     * extra-filter panels, the header rows and the adapter; otherwise it only appends rows and
     * notifies. The reply then sets the next page, follow state, footer and empty view.
     */
    private void initView() {

        // Only one list request runs at a time; isLoading is cleared in onFailure and in
        // hitLoading. Calls made meanwhile are dropped, not queued, except after a reset (pull to
        // refresh, filter change), whose request supersedes the one in flight.
        if (!isLoading) {
            isLoading = true;
            final int seq = loadSeq;

            // Same label-to-parameter mapping as the count requests, so list and preview counts
            // are asked with identical filters.
            String linShiColor = this.color;
            linShiColor = linShiColor.equals("全部颜色") ? "" : linShiColor;

            String linShiInColor = this.inColor;
            linShiInColor = linShiInColor.equals("全部颜色") ? "" : linShiInColor;

            String linShiProvince = this.province;
            linShiProvince = linShiProvince.equals("全部地区") ? "" : linShiProvince;

            String linShiMode = mode.equals("现车") ? "1" : mode.equals("期货") ? "2" : "0";//1=现车/2=期货

            String linShiuserType = userType.equals("公司") ? "1" : userType.equals("个人") ? "2" : "0";//1=公司

            Map<String, Object> params = new HashMap<>();
            params.put("c", "info");
            params.put("m", "infoList");
            params.put("psid", psid);
            params.put("mid", mid);
            params.put("color", linShiColor);
            params.put("inColor", linShiInColor);
            params.put("mode", linShiMode);
            params.put("province", linShiProvince);
            params.put("city", city);
            params.put("type", linShiuserType);
            // The value left by the previous reply, or 1 after a reset.
            params.put("page", page);
            params.put("price_min", price_min);
            params.put("price_max", price_max);
            params.put("sort", "");
            params.put("showFirend", showFirend);


            // Applied configuration values joined by commas; an empty configureList sends an empty
            // value.
            String linShiConfigure = "";
            for (CarListPeiZhiBean.CarListPeiZhiItemBean colorBean : configureList) {
                if (colorBean != null) {
                    linShiConfigure += colorBean.getValue() + ",";
                }
            }

            if (linShiConfigure.length() > 0) {
                linShiConfigure = linShiConfigure.substring(0, linShiConfigure.length() - 1);
            }
            params.put("configure", linShiConfigure);


            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40CarListActivity.this) {
                @Override
                public void onFailure(Throwable error, int statusCode, final String responseString) {
                    // A stale reply is ignored entirely, including its toast and spinner handling,
                    // because the newer request owns that state.
                    if (seq != loadSeq) return;
                    isLoading = false;
                    // The footer goes back to 加载更多 so the user can tap it to retry the same page.
                    loadTextView.setText("加载更多");
                    progressBar2.setVisibility(View.GONE);
                    hideLoadingDialog();
                    swipeLayout.setRefreshing(false);
                    showToast("网络连接失败");
                }

                @Override
                public void success(String responseString) {
                    if (seq != loadSeq) return;
                    boolean isWen = false;

                    try {

                        // The badge is refreshed from the working extra-filter values on every
                        // reply, before the body is parsed.
                        getNum();

                        JSONObject jsonFact = new JSONObject(responseString);

                        // Panels are rebuilt only on replies to a reset request; later pages reuse
                        // them.
                        if (init) {
                            if ("1".equals(jsonFact.getJSONObject("l").getString("showFoot"))) {
                                // The footprint button is added once per screen; after that,
                                // fabView stays set and later first-page replies skip this. Its
                                // click opens the footprint list and stores "1" under the tip key,
                                // which stops showPopupWindow's tip.
                                if (fabView == null) {
                                    //添加足迹浮标
                                    fabView = addFAB((ViewGroup) findViewById(R.id.layout_content), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            CheEventTracker.onEvent("CH168_APP_CY_CXLB_CYLB_ZJ");
                                            CarListForFootprintActivity.actionStart(V40CarListActivity.this, 0, psid, -1);
                                            SharedPreferenceUtils.saveValue(V40CarListActivity.this, null, TIPS_COMMOMLY_PROMPT_TEXT + global.getUid(), "1");
                                        }
                                    });
                                }
                            }
                            JSONArray array1 = jsonFact.getJSONObject("l").getJSONArray("mid");

                            dataList1 = new ArrayList<Map<String, String>>();
                            // With no model chosen, the first entry of the first group labels the
                            // button, and a name starting with 全部 is shown without that prefix.
                            if (mid.equals("0") && array1.length() > 0) {
                                mName = array1.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                                //默认显示为全部车型
                                if (array1.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name").startsWith("全部")) {
                                    chooseButton1.setText(array1.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("name").replace("全部", ""));
                                } else {
                                    chooseButton1.setText(mName);
                                }
                                chooseButton1.setChecked(false);
                            }

                            // dataList1 is flat: a title row for each group with a non-empty t,
                            // then one row per model, marked when its mid equals the applied mid.
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject json = (JSONObject) array1.get(i);
                                if (!json.getString("t").equals("")) {
                                    Map<String, String> map1 = new HashMap<String, String>();
                                    map1.put("t", "title");
                                    map1.put("content", json.getString("t"));
                                    dataList1.add(map1);
                                }
                                for (int j = 0; j < json.getJSONArray("l").length(); j++) {
                                    JSONObject jsont = json.getJSONArray("l").getJSONObject(j);
                                    Map<String, String> map1 = new HashMap<String, String>();
                                    map1.put("t", "mid");
                                    map1.put("mid", jsont.getString("mid"));
                                    map1.put("name", jsont.getString("name"));
                                    map1.put("price", jsont.getString("price"));
                                    map1.put("count", jsont.getString("count"));
                                    if (jsont.getString("mid").equals(mid)) {
                                        map1.put("selected", "1");
                                    } else {
                                        map1.put("selected", "0");
                                    }

                                    dataList1.add(map1);
                                }
                            }

                            // A new adapter and click listener are set on every first-page reply,
                            // so the marks follow the current mid.
                            dropdownList1.setAdapter(new V40CommonCarFilterAdapterNew111(V40CarListActivity.this, dataList1));
                            dropdownList1.setOnItemClickListener(new list1ItemClickListener());

                            // A new list and a new CarListColorAdapter are made on each first-page
                            // reply, with marks taken from the applied color and inColor by name.
                            dataListColor = new ArrayList<>();
                            //颜色筛选
                            JSONArray array1_1 = jsonFact.getJSONObject("l").getJSONArray("color");
                            CarListColorBean carListColorBean1 = new CarListColorBean();
                            carListColorBean1.setType(1);
                            carListColorBean1.setTitle("外观");
                            dataListColor.add(carListColorBean1);
                            CarListColorBean carListColorBean2 = new CarListColorBean();
                            carListColorBean2.setType(2);
                            List<CarListColorBean.CarListColorItemBean> colorList = new ArrayList<>();
                            for (int i = 0; i < array1_1.length(); i++) {
                                JSONObject json = (JSONObject) array1_1.get(i);
                                for (int j = 0; j < json.getJSONArray("l").length(); j++) {
                                    JSONObject jsont = json.getJSONArray("l").getJSONObject(j);
                                    CarListColorBean.CarListColorItemBean itemBean = new CarListColorBean.CarListColorItemBean();
                                    itemBean.setType(1);
                                    itemBean.setName(jsont.getString("name"));
                                    itemBean.setCount(jsont.getString("count"));
                                    if (jsont.getString("name").equals(color)) {
                                        itemBean.setSelected(true);
                                    } else {
                                        itemBean.setSelected(false);
                                    }
                                    colorList.add(itemBean);
                                }
                            }
                            carListColorBean2.setColorList(colorList);
                            dataListColor.add(carListColorBean2);

                            CarListColorBean carListColorBean3 = new CarListColorBean();
                            carListColorBean3.setType(1);
                            carListColorBean3.setTitle("内饰");
                            dataListColor.add(carListColorBean3);

                            //内饰颜色筛选
                            CarListColorBean carListColorBean4 = new CarListColorBean();
                            carListColorBean4.setType(3);
                            List<CarListColorBean.CarListColorItemBean> inColorList = new ArrayList<>();
                            JSONArray inColorArr = jsonFact.getJSONObject("l").getJSONArray("inColor");
                            for (int i = 0; i < inColorArr.length(); i++) {
                                JSONObject json1 = (JSONObject) inColorArr.get(i);
                                if (!json1.getString("t").equals("")) {
                                    Map<String, String> map1 = new HashMap<String, String>();
                                    map1.put("t", "title");
                                    map1.put("content", json1.getString("t"));
                                }
                                for (int j = 0; j < json1.getJSONArray("l").length(); j++) {
                                    JSONObject jsont1 = json1.getJSONArray("l").getJSONObject(j);
                                    CarListColorBean.CarListColorItemBean itemBean1 = new CarListColorBean.CarListColorItemBean();
                                    itemBean1.setType(2);
                                    itemBean1.setName(jsont1.getString("name"));
                                    itemBean1.setCount(jsont1.getString("count"));
                                    if (jsont1.getString("name").equals(inColor)) {
                                        itemBean1.setSelected(true);
                                    } else {
                                        itemBean1.setSelected(false);
                                    }
                                    inColorList.add(itemBean1);

                                }
                            }
                            carListColorBean4.setColorList(inColorList);
                            dataListColor.add(carListColorBean4);
                            colorRecyclerView.setAdapter(new CarListColorAdapter(dataListColor));


                            // Both numBtn here and numBtn5 below show the reply's total for the
                            // applied filters until a preview count replaces them.
                            String numText = jsonFact.getJSONObject("l").optString("num");
                            numBtn.setText("查看" + numText + "条车源");
                            String linShiColorTxt = "";
                            //获取button文字
                            linShiColorTxt = color.equals("") ? "外观/" : color + "/";
                            linShiColorTxt = inColor.equals("") ? linShiColorTxt + "内饰" : linShiColorTxt + inColor;
                            chooseButton2.setText(linShiColorTxt);
                            if (linShiColorTxt.equals("外观/内饰")) {
                                chooseButton2.setChecked(false);
                            } else {
                                chooseButton2.setChecked(true);
                            }

                            //配置 左侧tab
                            dataListPeiZhiTab = new ArrayList<>();

                            // Each group with a non-empty t gives a title row (type 1), which is
                            // also its tab entry, followed by one item row (type 2). Marks are
                            // restored from configureList by value, so applied items stay marked
                            // across reloads while the reply still offers them.
                            dataListPeiZhi = new ArrayList<>();
                            JSONArray array1_3 = jsonFact.getJSONObject("l").getJSONArray("configure");
                            CarListPeiZhiBean carListPeiZhiBean1 = new CarListPeiZhiBean();
                            List<CarListPeiZhiBean.CarListPeiZhiItemBean> peiZhiList = new ArrayList<>();
                            for (int i = 0; i < array1_3.length(); i++) {
                                JSONObject json = (JSONObject) array1_3.get(i);
                                if (!json.getString("t").equals("")) {
                                    CarListPeiZhiBean carListPeiZhiBean = new CarListPeiZhiBean();
                                    carListPeiZhiBean.setType(1);
                                    carListPeiZhiBean.setTitle(json.getString("t"));
                                    dataListPeiZhi.add(carListPeiZhiBean);

                                    dataListPeiZhiTab.add(carListPeiZhiBean);
                                }

                                CarListPeiZhiBean carListPeiZhiBean2 = new CarListPeiZhiBean();
                                carListPeiZhiBean2.setType(2);
                                List<CarListPeiZhiBean.CarListPeiZhiItemBean> peiZhiList2 = new ArrayList<>();
                                for (int j = 0; j < json.getJSONArray("l").length(); j++) {
                                    JSONObject jsont = json.getJSONArray("l").getJSONObject(j);
                                    CarListPeiZhiBean.CarListPeiZhiItemBean itemBean = new CarListPeiZhiBean.CarListPeiZhiItemBean();
                                    itemBean.setType(1);
                                    itemBean.setName(jsont.getString("name"));
                                    itemBean.setCount(jsont.getString("count"));
                                    itemBean.setSelected(false);
                                    itemBean.setValue(jsont.getString("value"));
                                    for (int k = 0; k < configureList.size(); k++) {
                                        if (configureList.get(k).getValue().equals(itemBean.getValue())) {
                                            itemBean.setSelected(true);
                                            break;
                                        }
                                    }
                                    peiZhiList2.add(itemBean);
                                }

                                carListPeiZhiBean2.setColorList(peiZhiList2);
                                dataListPeiZhi.add(carListPeiZhiBean2);
                            }

                            // The adapter is created once; later first-page replies hand it the
                            // new list instead.
                            if (peiZhiAdapter == null) {
                                peiZhiAdapter = new CarListPeiZhiAdapter(dataListPeiZhi);
                                peiZhiRecyclerView.setAdapter(peiZhiAdapter);
                            } else {
                                peiZhiAdapter.setNewData(dataListPeiZhi);
                            }

                            String numText1 = jsonFact.getJSONObject("l").optString("num");
                            numBtn5.setText("查看" + numText1 + "条车源");
                            String linShiPeiZhiTxt = "";
                            //获取button文字
                            for (CarListPeiZhiBean.CarListPeiZhiItemBean colorBean : configureList) {
                                if (colorBean != null) {
                                    linShiPeiZhiTxt += colorBean.getName() + "/";
                                }
                            }
                            if (linShiPeiZhiTxt.length() > 0) {
                                linShiPeiZhiTxt = linShiPeiZhiTxt.substring(0, linShiPeiZhiTxt.length() - 1);
                            } else {
                                linShiPeiZhiTxt = "配置";
                            }
                            chooseButton5.setText(linShiPeiZhiTxt);
                            if (linShiPeiZhiTxt.equals("配置")) {
                                chooseButton5.setChecked(false);
                            } else {
                                chooseButton5.setChecked(true);
                            }

                            // The configuration button is hidden when the reply offers no
                            // configuration groups.
                            if (dataListPeiZhi.size() > 0) {
                                chooseButton5.setVisibility(View.VISIBLE);
                            } else {
                                chooseButton5.setVisibility(View.GONE);
                            }

                            // The first tab is highlighted only when none is set yet; a tab picked
                            // earlier stays.
                            if (dataListPeiZhiTab.size() > 0 && TextUtils.isEmpty(peiZhiSelectTab)) {
                                peiZhiSelectTab = dataListPeiZhiTab.get(0).getTitle();
                            }

                            if (peiZhiTabAdapter == null) {
                                peiZhiTabAdapter = new CarListPeiZhiTabAdapter(dataListPeiZhiTab);
                                peiZhiTabRecyclerView.setAdapter(peiZhiTabAdapter);
                            } else {
                                peiZhiTabAdapter.setNewData(dataListPeiZhiTab);
                            }

                            //地区筛选
                            JSONArray array2 = jsonFact.getJSONObject("l").getJSONArray("province");
                            //默认显示区域设置，如果是刷新则不用初始化
                            if (province.equals("")) {
                                if (array2.length() > 0) {
                                    //默认显示为全部地区
                                    if (array2.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name").startsWith("全部")) {
                                        chooseButton3.setText("地区");
                                    } else {
                                        chooseButton3.setText(array2.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                                    }
                                    province = array2.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");//默认的地区信息
                                    chooseButton3.setChecked(false);
                                }
                            }

                            dataList3 = new ArrayList<Map<String, String>>();
                            // All region groups are flattened into province rows carrying name,
                            // count and value, marked where the value equals the applied province.
                            for (int i = 0; i < array2.length(); i++) {
                                JSONObject json = (JSONObject) array2.get(i);
                                for (int j = 0; j < json.getJSONArray("l").length(); j++) {
                                    JSONObject jsont = json.getJSONArray("l").getJSONObject(j);

                                    Map<String, String> map1 = new HashMap<String, String>();
                                    map1.put("t", "province");
                                    map1.put("name", jsont.getString("name"));
                                    map1.put("count", jsont.getString("count"));
                                    map1.put("value", jsont.getString("value"));
                                    if (jsont.getString("value").equals(province)) {
                                        map1.put("selected", "1");
                                    } else {
                                        map1.put("selected", "0");
                                    }
                                    dataList3.add(map1);
                                }
                            }

                            // The province list gets a new adapter and listener on every
                            // first-page reply.
                            dropdownList3.setAdapter(new V40CommonCarFilterAdapter(V40CarListActivity.this, dataList3));
                            dropdownList3.setOnItemClickListener(new list3ItemClickListener());

                            //filter4
                            modeJsonArr = jsonFact.getJSONObject("l").getJSONArray("mode");
                            filterDataList = new ArrayList<V40SimpeGroupItemHaveTitle>();
                            List<Map<String, String>> partGroupData2 = new ArrayList<Map<String, String>>();
                            filterDataList.add(new V40SimpeGroupItemHaveTitle("价格区间", partGroupData2));

                            Map<String, String> map = new HashMap<String, String>();
                            map.put("t", "carType");
                            map.put("name", "全部");
                            if (mode.equals("0")) {
                                map.put("selected", "1");
                            } else {
                                map.put("selected", "0");
                            }
                            partGroupData2.add(map);
                            for (int i1 = 0; i1 < modeJsonArr.length(); i1++) {
                                String linShiStr = modeJsonArr.getString(i1);
                                Map<String, String> map1 = new HashMap<String, String>();
                                map1.put("t", "carType");
                                map1.put("name", linShiStr);
                                if (mode.equals(linShiStr)) {
                                    map1.put("selected", "1");
                                } else {
                                    map1.put("selected", "0");
                                }
                                partGroupData2.add(map1);
                            }

                            filterDataList.add(new V40SimpeGroupItemHaveTitle("车源类型", partGroupData2));

                            List<Map<String, String>> partGroupData3 = new ArrayList<Map<String, String>>();
                            Map<String, String> map2 = new HashMap<String, String>();
                            map2.put("t", "userType");
                            map2.put("name", "全部");
                            if (userType.equals("0")) {
                                map2.put("selected", "1");
                            } else {
                                map2.put("selected", "0");
                            }
                            partGroupData3.add(map2);
                            Map<String, String> map3 = new HashMap<String, String>();
                            map3.put("t", "userType");
                            map3.put("name", "公司");
                            if (userType.equals("公司")) {
                                map3.put("selected", "1");
                            } else {
                                map3.put("selected", "0");
                            }
                            partGroupData3.add(map3);
                            Map<String, String> map4 = new HashMap<String, String>();
                            map4.put("t", "userType");
                            map4.put("name", "个人");
                            if (userType.equals("个人")) {
                                map4.put("selected", "1");
                            } else {
                                map4.put("selected", "0");
                            }
                            partGroupData3.add(map4);

                            filterDataList.add(new V40SimpeGroupItemHaveTitle("商家类型", partGroupData3));

                            List<Map<String, String>> partGroupData4 = new ArrayList<Map<String, String>>();
                            Map<String, String> map5 = new HashMap<String, String>();
                            map5.put("t", "showFirend");
                            map5.put("name", "全部");
                            if (showFirend.equals("0")) {
                                map5.put("selected", "1");
                            } else {
                                map5.put("selected", "0");
                            }
                            partGroupData4.add(map5);
                            Map<String, String> map6 = new HashMap<String, String>();
                            map6.put("t", "showFirend");
                            map6.put("name", "只看关注");
                            if (showFirend.equals("1")) {
                                map6.put("selected", "1");
                            } else {
                                map6.put("selected", "0");
                            }
                            partGroupData4.add(map6);
                            Map<String, String> map7 = new HashMap<String, String>();
                            map7.put("t", "showFirend");
                            map7.put("name", "只看出口");
                            if (showFirend.equals("2")) {
                                map7.put("selected", "1");
                            } else {
                                map7.put("selected", "0");
                            }

                            partGroupData4.add(map7);
                            filterDataList.add(new V40SimpeGroupItemHaveTitle("更多", partGroupData4));

                            ArrayList<Map<String, String>> partGroupData5 = new ArrayList<Map<String, String>>();
                            filterDataList.add(new V40SimpeGroupItemHaveTitle("button", partGroupData5));

                            // adapter3 is rebuilt over the new filterDataList; initList4 later
                            // refills that same list in place.
                            adapter3 = new V40CarListFilterAdapter(V40CarListActivity.this, filterDataList);
                            dropdownList4.setAdapter(adapter3);
                        }

                        // The listing rows of this page; they are appended to carListItems on
                        // every reply, not only the first.
                        JSONArray array3 = jsonFact.getJSONObject("l").getJSONArray("l");

                        // Header rows precede listings only on first-page replies: the hq row
                        // (type 12) when hqData is non-empty, the description row (type 10) when
                        // hasDesc is 1, and a type 8 row for each top ad that has an aid.
                        if (init) {
                            if (!TextUtils.isEmpty(jsonFact.getJSONObject("l").optString("hqData"))) {
                                String hqData = jsonFact.getJSONObject("l").optString("hqData");
                                String hqMsg = jsonFact.getJSONObject("l").optString("hqMsg");
                                String hqRouterUrl = jsonFact.getJSONObject("l").optString("hqRouterUrl");
                                CarListBean hqCarListBean = new CarListBean();
                                hqCarListBean.setListItemType(12);
                                hqCarListBean.setImgsrc(hqRouterUrl);
                                hqCarListBean.setLabel(hqMsg);
                                hqCarListBean.setPrice(hqData);
                                carListItems.add(hqCarListBean);
                            }

                            if (jsonFact.getJSONObject("l").has("pseriesDesc")) {
                                int hasDesc = jsonFact.getJSONObject("l").optJSONObject("pseriesDesc").optInt("hasDesc");
                                String link = jsonFact.getJSONObject("l").optJSONObject("pseriesDesc").optString("link");
                                String notice = jsonFact.getJSONObject("l").optJSONObject("pseriesDesc").optString("notice");
                                if (hasDesc == 1) {
                                    CarListBean itemDetailBean = new CarListBean();
                                    itemDetailBean.setListItemType(10);
                                    itemDetailBean.setImgsrc(link);
                                    itemDetailBean.setLabel(notice);
                                    carListItems.add(itemDetailBean);
                                }
                            }

                            JSONArray topADArr = jsonFact.getJSONObject("l").getJSONArray("ads");
                            for (int i = 0; i < topADArr.length(); i++) {
                                JSONObject json = topADArr.getJSONObject(i);
                                if (topADArr.length() > 0) {
                                    CarListBean itemDetailBean = new CarListBean();
                                    itemDetailBean.setAd("topAd");
                                    itemDetailBean.setListItemType(8);
                                    itemDetailBean.setAid(json.optString("aid"));
                                    itemDetailBean.setType(json.optString("type"));
                                    itemDetailBean.setTitle(json.optString("title"));
                                    itemDetailBean.setImgsrc(json.optString("imgsrc"));
                                    itemDetailBean.setSrc(json.optString("src"));
                                    itemDetailBean.setTargetid(json.optString("targetid"));

                                    itemDetailBean.setRecommend(json.optString("recommend"));
                                    itemDetailBean.setReddot(json.optString("reddot"));
                                    itemDetailBean.setUrl(json.optString("url"));
                                    itemDetailBean.setRouter(json.optString("router"));

                                    if (!TextUtils.isEmpty(json.optString("aid"))) {
                                        carListItems.add(itemDetailBean);
                                    }
                                }
                            }
                        }

                        // Each listing adds a content row and then a separator row (ad sep_1, type
                        // 2). A through_more entry instead drops a trailing separator and adds a
                        // type 3 row. Example: car, separator, then through_more gives car
                        // followed by the type 3 row.
                        for (int i1 = 0; i1 < array3.length(); i1++) {
                            JSONObject json1 = (JSONObject) array3.get(i1);

                            if (json1.optString("through_more").equals("1")) {
                                if (carListItems.size() > 0) {
                                    if (carListItems.get(carListItems.size() - 1).getAd().equals("sep_1")) {//如果最后一个是分割线就不需要了
                                        carListItems.remove(carListItems.size() - 1);
                                    }
                                }
                                CarListBean itemDetailBean1 = new CarListBean();
                                itemDetailBean1.setListItemType(3);
                                itemDetailBean1.setAd("zhitongcheMore");
                                carListItems.add(itemDetailBean1);
                            } else {
                                //先添加一个车辆信息
                                CarListBean itemDetailBean1 = new CarListBean();
                                itemDetailBean1.setAd(json1.optString("ad"));

                                // An ad value of 0 gives a type 6 row and 2 gives type 11 with
                                // pointData. 6 gives a type 4 row carrying only router and title,
                                // and any other value becomes an ad row of type 1.
                                if (json1.getInt("ad") == 0 || json1.getInt("ad") == 2) {//0车辆信息
                                    itemDetailBean1.setAd(json1.optString("ad"));
                                    itemDetailBean1.setInfotype(json1.optString("infotype"));
                                    itemDetailBean1.setId(json1.optString("id"));
                                    itemDetailBean1.setTitle(json1.optString("title"));
                                    itemDetailBean1.setTitle2(json1.optString("title2"));
                                    itemDetailBean1.setName(json1.optString("name"));
                                    itemDetailBean1.setUid(json1.optString("uid"));
                                    itemDetailBean1.setType(json1.optString("type"));
                                    itemDetailBean1.setType2(json1.optString("type2"));
                                    itemDetailBean1.setConfigure(json1.optString("configure"));
                                    itemDetailBean1.setPrice(json1.optString("price"));
                                    // When price_show is absent the three price fields are set to
                                    // "", so the adapter never finds stale values.
                                    if (json1.optJSONObject("price_show") != null) {
                                        itemDetailBean1.setPrice1(json1.optJSONObject("price_show").optString("price1"));
                                        itemDetailBean1.setPrice2(json1.optJSONObject("price_show").optString("price2"));
                                        itemDetailBean1.setPrice_type(json1.optJSONObject("price_show").optString("type"));
                                    } else {
                                        itemDetailBean1.setPrice1("");
                                        itemDetailBean1.setPrice2("");
                                        itemDetailBean1.setPrice_type("");
                                    }

                                    itemDetailBean1.setPdate(json1.optString("pdate"));
                                    itemDetailBean1.setIsTryUser(json1.optString("isTryUser"));
                                    itemDetailBean1.setLabel(json1.optString("label"));
                                    itemDetailBean1.setChangeGuidePrice(json1.optString("changeGuidePrice"));
                                    itemDetailBean1.setIsVisitCheck(json1.optString("isVisitCheck"));
                                    itemDetailBean1.setIsVisitCheckTip(json1.optString("isVisitCheckTip"));
                                    itemDetailBean1.setIsVisitCheckTipButton(json1.optString("isVisitCheckTipButton"));
                                    itemDetailBean1.setN7d(json1.optString("n7d"));
                                    itemDetailBean1.setIsFirend(json1.optString("isFirend"));
                                    itemDetailBean1.setAttachment(json1.optString("attachment"));

                                    itemDetailBean1.setLink_type(json1.optString("link_type"));

                                    // attachments and price_show are parsed with Gson only when
                                    // their text is non-empty.
                                    if (!TextUtils.isEmpty(json1.optString("attachments"))) {
                                        itemDetailBean1.setAttachments(new Gson().fromJson(json1.optString("attachments"), new TypeToken<List<String>>() {
                                        }.getType()));
                                    }
                                    if (!TextUtils.isEmpty(json1.optString("price_show"))) {
                                        itemDetailBean1.setPrice_show(new Gson().fromJson(json1.optString("price_show"), CarListBean.PriceShow.class));
                                    }


                                    itemDetailBean1.setMode(json1.optString("mode"));
                                    itemDetailBean1.setIsBail(json1.optString("isBail"));
                                    itemDetailBean1.setIsCod(json1.optString("isCod"));

                                    itemDetailBean1.setCompensate(json1.optString("compensate"));
                                    itemDetailBean1.setThrough_more(json1.optString("through_more"));
                                    itemDetailBean1.setTrade(json1.optString("trade"));
                                    itemDetailBean1.setLowPriceIconMsg(json1.optString("lowPriceIconMsg"));
                                    itemDetailBean1.setUserVip(json1.optString("userVip"));
                                    itemDetailBean1.setIsBrandVip(json1.optString("isBrandVip"));
                                    itemDetailBean1.setShowT(json1.optString("showT"));
                                    itemDetailBean1.setShow4s(json1.optString("show4s"));
                                    itemDetailBean1.setShowP(json1.optString("showP"));
                                    itemDetailBean1.setImg_cover(json1.optString("img_cover"));
                                    itemDetailBean1.setIs_video(json1.optString("is_video"));
                                    itemDetailBean1.setRouter(json1.optString("router"));
                                    itemDetailBean1.setVideo(json1.optInt("video"));
                                    itemDetailBean1.setVerify_status(json1.optString("verify_status"));
                                    itemDetailBean1.setCkIcon(json1.optString("ckIcon"));


                                    // Any listing with a ckIcon on this page triggers the filter
                                    // tip shown below for page 1.
                                    if (!TextUtils.isEmpty(json1.optString("ckIcon"))) {
                                        isWen = true;
                                    }

                                    itemDetailBean1.setGuideprice(json1.optString("guideprice"));


                                    // Only the first listing with an authTip since the last reset
                                    // keeps it; every later listing is given an empty tip.
                                    if (!isShowFirstAuthTip) {
                                        if (json1.optString("authTip").length() > 0) {
                                            isShowFirstAuthTip = true;
                                            itemDetailBean1.setAuthTip(json1.optString("authTip"));
                                        } else {
                                            itemDetailBean1.setAuthTip("");
                                        }
                                    } else {
                                        itemDetailBean1.setAuthTip("");
                                    }

                                    if (json1.getInt("ad") == 2) {
                                        itemDetailBean1.setListItemType(11);
                                        itemDetailBean1.setPointData(json1.optString("pointData"));
                                    } else {
                                        itemDetailBean1.setListItemType(6);
                                    }
                                } else if (json1.getInt("ad") == 6) {
                                    itemDetailBean1.setRouter(json1.optString("router"));
                                    itemDetailBean1.setTitle(json1.optString("title"));
                                    itemDetailBean1.setListItemType(4);
                                } else {//广告信息
                                    itemDetailBean1.setAid(json1.optString("aid"));
                                    itemDetailBean1.setImgsrc(json1.optString("imgsrc"));
                                    itemDetailBean1.setSrc(json1.optString("src"));
                                    itemDetailBean1.setType(json1.optString("type"));
                                    itemDetailBean1.setTargetid(json1.optString("targetid"));
                                    itemDetailBean1.setTitle(json1.optString("title"));
                                    itemDetailBean1.setRouter(json1.optString("router"));
                                    itemDetailBean1.setListItemType(1);
                                }
                                // Read for every row kind; list1OnItemClickListener uses values 1
                                // and 4 to pick the banner tracking event.
                                itemDetailBean1.setTuijian(json1.optInt("tuijian"));
                                carListItems.add(itemDetailBean1);

                                CarListBean separatorBean = new CarListBean();
                                separatorBean.setAd("sep_1");
                                separatorBean.setListItemType(2);
                                carListItems.add(separatorBean);
                            }

                        }

                        // On a first-page reply, a listing with a ckIcon shows a bottom tip
                        // anchored to chooseButton4 under the key filterCK.
                        if (page == 1) {
                            if (isWen) {
                                XpopupUtils.showTipsBottom(V40CarListActivity.this, chooseButton4, "筛选出口车源试试", "filterCK", 2, SizeUtils.dp2px(10));
                            }

                        }

                        // page still holds the requested page here, so this runs on the reply to
                        // the second-page request. The dialog shows when no date is stored under
                        // oldUserAlertTime for the uid, or when the difference computed below
                        // reaches expireDay. Its callback stores today's date.
                        if (page == 2 && (jsonFact.getJSONObject("l").has("oldUserAlert") && jsonFact.getJSONObject("l").getJSONObject("oldUserAlert").length()>0)){

                            JSONObject oldUserAlert = jsonFact.getJSONObject("l").getJSONObject("oldUserAlert");

                            BlueVipDialog.BlueUserVipBean blueUserVipBean = new BlueVipDialog.BlueUserVipBean();
                            blueUserVipBean.setTitle(oldUserAlert.optString("title"));
                            blueUserVipBean.setTag(oldUserAlert.optString("tag"));
                            blueUserVipBean.setPrice(oldUserAlert.optString("price"));
                            blueUserVipBean.setPriceTag(oldUserAlert.optString("priceTag"));
                            blueUserVipBean.setDay(oldUserAlert.optString("day"));
                            blueUserVipBean.setIsAuth(oldUserAlert.optInt("isAuth"));
                            blueUserVipBean.setAuthRouter(oldUserAlert.optString("authRouter"));
                            blueUserVipBean.setBlueVipRouter(oldUserAlert.optString("blueVipRouter"));
                            blueUserVipBean.setExpireDay(oldUserAlert.optInt("expireDay"));
                            blueUserVipBean.setIsFirst(oldUserAlert.optInt("isFirst"));
                            blueUserVipBean.setFontIconUrl(oldUserAlert.optString("fontIconUrl"));
                            blueUserVipBean.setVipButtonTxt(oldUserAlert.optString("vipButtonTxt"));
                            blueUserVipBean.setRouter(oldUserAlert.optString("router"));
                            blueUserVipBean.setTopTitle1(oldUserAlert.optString("topTitle1"));
                            blueUserVipBean.setTopTitle2(oldUserAlert.optString("topTitle2"));
                            blueUserVipBean.setTopTitle3(oldUserAlert.optString("topTitle3"));
                            blueUserVipBean.setVipTypeTitle(oldUserAlert.optString("vipTypeTitle"));
                            blueUserVipBean.setVipType(oldUserAlert.optInt("vipType"));
                            if (!TextUtils.isEmpty(oldUserAlert.optString("vipTag"))){
                                blueUserVipBean.setVipTag(new Gson().fromJson(oldUserAlert.optString("vipTag"), new TypeToken<List<String>>(){}.getType()));
                            }

                            String oldUserAlertTime = SharedPreferenceUtils.getValue(getContext(), Global.getInstance().getUid(), "oldUserAlertTime", "");

                            BlueVipDialog blueVipDialog = new BlueVipDialog(getContext(), blueUserVipBean, isNoPay -> {
                                SharedPreferenceUtils.saveValue(getContext(), Global.getInstance().getUid(), "oldUserAlertTime", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
                            });
                            if (TextUtils.isEmpty(oldUserAlertTime)){
                                new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(blueVipDialog).show();
                            }else{
                                // Both dates are parsed with the yyyy-MM-dd pattern, so each is a
                                // midnight. Their difference is divided by BlueVipDialog.Day() and
                                // compared with expireDay.
                                long distance = (TimeUtils.string2Millis(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")), TimeUtils.getSafeDateFormat("yyyy-MM-dd")) - TimeUtils.string2Millis(oldUserAlertTime, TimeUtils.getSafeDateFormat("yyyy-MM-dd")))/BlueVipDialog.Day();
                                if (distance >= blueUserVipBean.getExpireDay()){
                                    new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(blueVipDialog).show();
                                }
                            }
                        }

                        // On a first-page reply, a non-empty newUserAlert becomes a type 13 row
                        // appended after this page's listings.
                        if (page == 1 && (jsonFact.getJSONObject("l").has("newUserAlert") && jsonFact.getJSONObject("l").getJSONObject("newUserAlert").length()>0)){
                            JSONObject oldUserAlert = jsonFact.getJSONObject("l").getJSONObject("newUserAlert");
                            CarListBean carListBean = new CarListBean();
                            carListBean.setListItemType(13);
                            carListBean.setTitle(oldUserAlert.optString("title"));
                            carListBean.setTag(oldUserAlert.optString("tag"));
                            carListBean.setPrice(oldUserAlert.optString("price"));
                            carListBean.setPriceTag(oldUserAlert.optString("priceTag"));
                            carListBean.setDay(oldUserAlert.optString("day"));
                            carListBean.setIsAuth(oldUserAlert.optInt("isAuth"));
                            carListBean.setAuthRouter(oldUserAlert.optString("authRouter"));
                            carListBean.setBlueVipRouter(oldUserAlert.optString("blueVipRouter"));
                            carListBean.setExpireDay(oldUserAlert.optInt("expireDay"));
                            carListBean.setIsFirst(oldUserAlert.optInt("isFirst"));
                            carListBean.setFontIconUrl(oldUserAlert.optString("fontIconUrl"));
                            carListBean.setVipButtonTxt(oldUserAlert.optString("vipButtonTxt"));
                            carListBean.setRouter(oldUserAlert.optString("router"));
                            carListBean.setTopTitle1(oldUserAlert.optString("topTitle1"));
                            carListBean.setTopTitle2(oldUserAlert.optString("topTitle2"));
                            carListBean.setTopTitle3(oldUserAlert.optString("topTitle3"));
                            carListBean.setVipTypeTitle(oldUserAlert.optString("vipTypeTitle"));
                            carListBean.setVipType(oldUserAlert.optInt("vipType"));
                            if (!TextUtils.isEmpty(oldUserAlert.optString("vipTag"))){
                                carListBean.setVipTag(new Gson().fromJson(oldUserAlert.optString("vipTag"), new TypeToken<List<String>>(){}.getType()));
                            }
                            carListItems.add(carListBean);
                        }

                        // On the first page the footer is removed and then re-added, so it is
                        // present exactly once. A new adapter replaces the old one because
                        // carListItems is a new list after each reset.
                        if (init) {
                            init = false;

                            list1.removeFooterView(loadMoreView);
                            list1.addFooterView(loadMoreView, null, false);
                            adapter = new V40CarListAdapter(V40CarListActivity.this, carListItems, new V40CarListAdapter.EventClickLinsener() {
                                @Override
                                public void onEvent(String type) {

                                    if (type.equals("hq")){
                                        if (!TextUtils.isEmpty(mid) && !TextUtils.equals(mid, "0")){
                                            CheEventTracker.onEvent("CH168_CYLB_CXIN_HQTS_C");
                                        }else{
                                            CheEventTracker.onEvent("CH168_CYLB_CXI_HQTS_C");
                                        }
                                    }
                                }
                            });
                            list1.setAdapter(adapter);
                            list1.setOnItemClickListener(new list1OnItemClickListener());


                            // 长按弹出加入黑名单
                            list1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    CarListBean itemAtPosition = (CarListBean) adapterView.getItemAtPosition(i);
                                    int[] location = new int[2];
                                    view.getLocationInWindow(location);
                                    LogUtils.v("DaLong",location[0]+"   "+location[1]);
                                    LogUtils.v("DaLong",view.getWidth()+"   "+view.getHeight());

                                    CheEventTracker.onEvent("CH168_CY_CACY_C");

                                    new XPopup.Builder(getContext()).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).isCenterHorizontal(true).offsetY(location[1]).hasShadowBg(false).asCustom(new V630XpopupBlackList(V40CarListActivity.this,view.getWidth(),view.getHeight(), new V630XpopupBlackList.AddBlackListLinsenter() {
                                        @Override
                                        public void addBlackList() {
                                            new V40CommonDialog(V40CarListActivity.this, R.style.dialog, "加入黑名单您将不再接收对方的消息，并且你们相互看不到在168平台发布的内容", new V40CommonDialog.OnCloseListener() {
                                                @Override
                                                public void onClick(Dialog dialog, int which) {
                                                    switch (which) {
                                                        case 1:
                                                            dialog.dismiss();
                                                            break;
                                                        case 2:
                                                            CheEventTracker.onEvent("CH168_CY_CACY_JRHMD_C");
                                                            userBlack("1", itemAtPosition.getUid(), "1");
                                                            dialog.dismiss();
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定").show();
                                        }
                                    })).show();

                                    return true;
                                }
                            });

                        } else {
                            // Later pages append to the same carListItems the adapter was built
                            // with, so a notify is enough.
                            adapter.notifyDataSetChanged();
                        }

                        // Follow state is taken from every reply; only "0" counts as not followed.
                        if (jsonFact.getJSONObject("l").optString("isFollow").equals("0")) {
                            favPsButton.setText("收藏车系");
                            isFollow = false;
                        } else {
                            favPsButton.setText("取消收藏");
                            isFollow = true;
                        }

                        // The follow button is made visible only once a reply has set its state.
                        favPsButton.setVisibility(View.VISIBLE);

                        // Example: a reply with page 2 keeps the footer and enables paging, and
                        // the next request sends page 2. A reply with page 0 or 1 removes the
                        // footer and stops paging.
                        page = jsonFact.getJSONObject("l").getInt("page");
                        if (page > 1) {
                            loadTextView.setText("加载更多");
                            progressBar2.setVisibility(View.GONE);
                            pageAble = true;
                        } else {
                            list1.removeFooterView(loadMoreView);
                            pageAble = false;
                        }
                        // The empty view appears only when the reply's page is 0 and no rows,
                        // headers included, were built.
                        if (page == 0 && carListItems.size() == 0) {
                            pageErrorLayoutFactory.setTextAndImage("未搜索到相关车源", R.drawable.car_search_list_empty_data_pic);
                        } else {
                            pageErrorLayoutFactory.setVisibility(View.GONE);
                        }

                        // The tip check is posted so it runs after this callback returns, instead
                        // of reading visible positions during the adapter update.
                        list1.post(new Runnable() {
                            @Override
                            public void run() {
                                showHintDialog();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void hitLoading() {
                    // Only the request that matches loadSeq may clear isLoading and hide the
                    // spinner and dialog.
                    if (seq != loadSeq) return;
                    isLoading = false;
                    swipeLayout.setRefreshing(false);
                    hideLoadingDialog();
                }

            });

        }
    }

    /**
     * Handles a tap in the province list. The all-regions entry and the two special values apply
     * at once with city cleared; any other province loads its cities and waits for a city tap.
     */
    class list3ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int arg2, long id) {
            //选择省级地区
            if (dataList3.get(arg2).get("value").equals("888888")) {
                // Tapping this entry stores "1" under hot_tips/area.
                SPUtils.saveValue(V40CarListActivity.this, "hot_tips", "area", "1");
            }

            dropdownList33.setVisibility(View.VISIBLE);
            dropdownList33_layout.setVisibility(View.VISIBLE);

            // An empty name counts the same as 全部地区: the button reverts to 地区 and the entry's
            // value becomes province.
            if (dataList3.get(arg2).get("name").equals("全部地区") || dataList3.get(arg2).get("name").equals("")) {
                CheEventTracker.onEvent("CH168_APP_CY_CYLB_QBDQ");
                chooseButton3.setText("地区");
                chooseButton3.setChecked(false);

                province = dataList3.get(arg2).get("value");
                city = "";
                layout_3.setVisibility(View.INVISIBLE);
                isZhanKai = false;

                reloadView();
            } else {
                // Values 888888 and 666666 apply at once, each with its own tracking event, and
                // show the entry's name on the button.
                if (dataList3.get(arg2).get("value").equals("888888") || dataList3.get(arg2).get("value").equals("666666")) {
                    if (dataList3.get(arg2).get("value").equals("888888")) {
                        CheEventTracker.onEvent("CH168_CY_QYSX_C");
                    } else {
                        CheEventTracker.onEvent("CH168_CY_ZB_C");
                    }
                    chooseButton3.setText(dataList3.get(arg2).get("name"));
                    chooseButton3.setChecked(false);
                    province = dataList3.get(arg2).get("value");
                    city = "";
                    layout_3.setVisibility(View.INVISIBLE);
                    isZhanKai = false;

                    reloadView();
                } else {

                    // The province is not applied yet; list33ItemClickListener applies it with the
                    // chosen city.
                    initCityFilter(dataList3.get(arg2).get("value"));
                }
            }
        }
    }

    /**
     * Applies a city. province comes from the tag that initCityFilter put on dropdownList33 when
     * the city list arrived, and a name ending in 全部 clears city so the whole province is used.
     */
    class list33ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            //选择地级地区
            chooseButton3.setText(dataList33.get(arg2).get("name"));
            chooseButton3.setChecked(false);

            province = (String) dropdownList33.getTag();
            city = dataList33.get(arg2).get("name");
            if (city.endsWith("全部")) {
                city = "";
            }
            layout_3.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();

            CheEventTracker.onEvent("CH168_APP_CY_CYLB_QBDQ_SFCS");
        }
    }


    class list2ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        }
    }

    /**
     * Applies a model. Example: a name starting with 全部车型 shows 车型 on the button, 全部类型 shows 类型,
     * and any other name is shown as is; the row's mid becomes the applied mid and the list
     * reloads.
     */
    class list1ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int arg2, long id) {
            //默认显示为全部车型
            if (dataList1.get(arg2).get("name").startsWith("全部车型")) {
                chooseButton1.setText("车型");
            } else if (dataList1.get(arg2).get("name").startsWith("全部类型")) {
                chooseButton1.setText("类型");
            } else {
                chooseButton1.setText(dataList1.get(arg2).get("name"));
            }
            chooseButton1.setChecked(false);

            mid = dataList1.get(arg2).get("mid");
            mName = dataList1.get(arg2).get("name");
            layout_1.setVisibility(View.INVISIBLE);
            isZhanKai = false;

            reloadView();
        }
    }

    /**
     * Opens the tapped row. Ad rows (ad "1" or "topAd") go to openAD. Otherwise a non-empty router
     * is started first. Type 11 rows open the user page when link_type is "1", else the car detail
     * with fromType 1, and other rows open the car detail with fromType 0.
     */
    class list1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Repeated taps are dropped whenever Util.checkClick() returns false.
            if (!Util.checkClick()) {
                return;
            }
            try {
                // The position counts every row of list1, so the adapter's own rows are returned
                // by getItemAtPosition; any failure in this handler is caught below.
                CarListBean itemAtPosition = (CarListBean) adapterView.getItemAtPosition(position);
                if (itemAtPosition.getAd().equals("1") || itemAtPosition.getAd().equals("topAd")) {
                    //广告
                    Map<String, String> map = new HashMap<>();
                    map.put("aid", itemAtPosition.getAid());
                    map.put("imgsrc", itemAtPosition.getImgsrc());
                    map.put("src", itemAtPosition.getSrc());
                    map.put("type", itemAtPosition.getType());
                    map.put("targetid", itemAtPosition.getTargetid());
                    map.put("title", itemAtPosition.getTitle());
                    map.put("router", itemAtPosition.getRouter());
                    openAD(map, "" + psid);
                } else {
                    if (!TextUtils.isEmpty(itemAtPosition.getRouter())) {
                        Router.start(getContext(), itemAtPosition.getRouter());
                        return;
                    }
                    if (itemAtPosition.getListItemType() == 11) {
                        if ("1".equals(itemAtPosition.getLink_type())) {
                            Intent intent = new Intent(V40CarListActivity.this, V40UserDetailActivity.class);
                            intent.putExtra("infoId", itemAtPosition.getId());
                            intent.putExtra("uid", itemAtPosition.getUid());
                            startActivity(intent);
                            CheEventTracker.onEvent("CH168_CY_CXTG_CSZY_C");
                        } else {
                            try {
                                // pointData is parsed as a string map for the banner event; a
                                // parse failure only skips the event, and the detail page still
                                // opens.
                                Map<String, String> pointData = new Gson().fromJson(itemAtPosition.getPointData(), new TypeToken<Map<String, String>>() {
                                }.getType());
                                if (itemAtPosition.getTuijian() == 1) {
                                    CheEventTracker.onEvent("CH168_CY_CYLB_BANNER1_C", pointData);
                                } else if (itemAtPosition.getTuijian() == 4) {
                                    CheEventTracker.onEvent("CH168_CY_CYLB_BANNER4_C", pointData);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(V40CarListActivity.this, V40CarDetailActivity.class);
                            intent.putExtra("carID", itemAtPosition.getId());
                            intent.putExtra("reffer", 0);
                            intent.putExtra("fromType", 1);
                            startActivity(intent);
                            CheEventTracker.onEvent("CH168_CY_CXTG_JRXQ_C");
                            if (!TextUtils.isEmpty(itemAtPosition.getCkIcon())) {
                                CheEventTracker.onEvent("CH168_CYLB_ZKCY_C");
                            }
                        }
                    } else {
                        Intent intent = new Intent(V40CarListActivity.this, V40CarDetailActivity.class);
                        intent.putExtra("carID", itemAtPosition.getId());
                        intent.putExtra("reffer", 0);
                        intent.putExtra("fromType", 0);
                        startActivity(intent);
                        if (!TextUtils.isEmpty(itemAtPosition.getCkIcon())) {
                            CheEventTracker.onEvent("CH168_CYLB_ZKCY_C");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Region panel, opened by chooseButton3, holding the province list and the city column.
     */
    private RelativeLayout layout_3;

    /**
     * Reads the color panel's current marks, with the last marked item winning per group as in
     * filterColorOk, and asks getColorNum for a preview count; nothing is applied.
     */
    public void selectColor() {
        CheEventTracker.onEvent("CH168_CY_WGNS_C");
        String liShiColor = "";
        String liShiInColor = "";

        for (int i = 0; i < dataListColor.size(); i++) {
            //筛选筛选项
            if (dataListColor.get(i).getItemType() == 2) {
                for (int j = 0; j < dataListColor.get(i).getColorList().size(); j++) {
                    if (dataListColor.get(i).getColorList().get(j).getSelected()) {
                        liShiColor = dataListColor.get(i).getColorList().get(j).getName();
                    }
                }
            } else if (dataListColor.get(i).getItemType() == 3) {//内饰颜色项
                for (int j = 0; j < dataListColor.get(i).getColorList().size(); j++) {
                    if (dataListColor.get(i).getColorList().get(j).getSelected()) {
                        liShiInColor = dataListColor.get(i).getColorList().get(j).getName();
                    }
                }
            }

        }

        getColorNum(liShiColor, liShiInColor);
    }

    /**
     * Collects every marked configuration item and previews its count through getPeiZhiNum.
     * configureList is left alone until filterPeiZhiOk.
     */
    public void selectPeiZhi() {
        CheEventTracker.onEvent("CH168_CY_PZSX_C");
        List<CarListPeiZhiBean.CarListPeiZhiItemBean> linShiConfigureList = new ArrayList<>();

        for (int i = 0; i < dataListPeiZhi.size(); i++) {
            //筛选筛选项
            if (dataListPeiZhi.get(i).getItemType() == 2) {
                for (int j = 0; j < dataListPeiZhi.get(i).getColorList().size(); j++) {
                    if (dataListPeiZhi.get(i).getColorList().get(j).getSelected()) {
                        linShiConfigureList.add(dataListPeiZhi.get(i).getColorList().get(j));
                    }
                }
            }
        }

        //通过上面获取到的配置项，获取配置筛选数量
        getPeiZhiNum(linShiConfigureList);

    }

    /**
     * Posts the same infoListColor query as getColorNum, but with configure built from the given
     * list and colors taken from the applied fields. The reply refills dataListPeiZhi, marks the
     * items whose value is in the given list, and shows the count on numBtn5. The tab list is not
     * rebuilt here.
     */
    private void getPeiZhiNum(List<CarListPeiZhiBean.CarListPeiZhiItemBean> linShiConfigureList) {
        String linShiColor = this.color;
        linShiColor = linShiColor.equals("全部颜色") ? "" : linShiColor;

        String linShiInColor = this.inColor;
        linShiInColor = linShiInColor.equals("全部颜色") ? "" : linShiInColor;

        String linShiProvince = this.province;
        linShiProvince = linShiProvince.equals("全部地区") ? "" : linShiProvince;

        String linShiMode = mode.equals("现车") ? "1" : mode.equals("期货") ? "2" : "0";//1=现车/2=期货

        String linShiuserType = userType.equals("公司") ? "1" : userType.equals("个人") ? "2" : "0";//1=公司

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "info");
        params.put("m", "infoListColor");
        params.put("psid", psid);
        params.put("mid", mid);
        params.put("color", linShiColor);
        params.put("inColor", linShiInColor);
        params.put("mode", linShiMode);
        params.put("province", linShiProvince);
        params.put("city", city);
        params.put("type", linShiuserType);
        params.put("page", "1");
        params.put("price_min", price_min);
        params.put("price_max", price_max);
        params.put("sort", "");
        params.put("showFirend", showFirend);

        String linShiConfigure = "";
        for (CarListPeiZhiBean.CarListPeiZhiItemBean colorBean : linShiConfigureList) {
            if (colorBean != null) {
                linShiConfigure += colorBean.getValue() + ",";
            }
        }

        if (linShiConfigure.length() > 0) {
            linShiConfigure = linShiConfigure.substring(0, linShiConfigure.length() - 1);
        }
        params.put("configure", linShiConfigure);


        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40CarListActivity.this) {
            @Override
            public void onFailure(Throwable error, int statusCode, final String responseString) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }

            @Override
            public void success(String responseString) {
                try {
                    JSONObject jsonFact = new JSONObject(responseString);

                    // Cleared and refilled rather than reassigned, so the object peiZhiAdapter was
                    // given and the one the scroll listener reads stay the same.
                    dataListPeiZhi.clear();
                    //配置项筛选
                    JSONArray array1_3 = jsonFact.getJSONObject("l").getJSONArray("configure");
                    CarListPeiZhiBean carListPeiZhiBean1 = new CarListPeiZhiBean();
                    List<CarListPeiZhiBean.CarListPeiZhiItemBean> peiZhiList = new ArrayList<>();
                    for (int i = 0; i < array1_3.length(); i++) {
                        JSONObject json = (JSONObject) array1_3.get(i);
                        if (!json.getString("t").equals("")) {
                            CarListPeiZhiBean carListPeiZhiBean = new CarListPeiZhiBean();
                            carListPeiZhiBean.setType(1);
                            carListPeiZhiBean.setTitle(json.getString("t"));
                            dataListPeiZhi.add(carListPeiZhiBean);
                        }

                        CarListPeiZhiBean carListPeiZhiBean2 = new CarListPeiZhiBean();
                        carListPeiZhiBean2.setType(2);
                        List<CarListPeiZhiBean.CarListPeiZhiItemBean> peiZhiList2 = new ArrayList<>();
                        for (int j = 0; j < json.getJSONArray("l").length(); j++) {
                            JSONObject jsont = json.getJSONArray("l").getJSONObject(j);
                            CarListPeiZhiBean.CarListPeiZhiItemBean itemBean = new CarListPeiZhiBean.CarListPeiZhiItemBean();
                            itemBean.setType(1);
                            itemBean.setName(jsont.getString("name"));
                            itemBean.setCount(jsont.getString("count"));
                            itemBean.setValue(jsont.getString("value"));
                            itemBean.setSelected(false);
                            // Marks are matched by value, the same key used to build the configure
                            // parameter.
                            for (int k = 0; k < linShiConfigureList.size(); k++) {
                                if (linShiConfigureList.get(k).getValue().equals(itemBean.getValue())) {
                                    itemBean.setSelected(true);
                                    break;
                                }
                            }
                            peiZhiList2.add(itemBean);
                        }

                        carListPeiZhiBean2.setColorList(peiZhiList2);
                        dataListPeiZhi.add(carListPeiZhiBean2);
                    }

                    // Only when no adapter is set yet is a new one made over dataListPeiZhi.
                    if (peiZhiRecyclerView.getAdapter() != null) {
                        peiZhiRecyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        peiZhiRecyclerView.setAdapter(new CarListPeiZhiAdapter(dataListPeiZhi));
                    }

                    String numText = jsonFact.getJSONObject("l").optString("num");
                    numBtn5.setText("查看" + numText + "条车源");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
                // Also resets isLoading and the refresh spinner, which the list request uses as
                // well.
                isLoading = false;
                swipeLayout.setRefreshing(false);
                hideLoadingDialog();
            }

        });
    }


    /**
     * Scrolls the configuration list to the title row whose title equals peiZhiSelectTab; nothing
     * moves when no row matches.
     */
    public void selectPeiZhiTab(){
        for (int i = 0; i < dataListPeiZhi.size(); i++) {
            if (dataListPeiZhi.get(i).getItemType() == 1){
                if (dataListPeiZhi.get(i).getTitle().equals(peiZhiSelectTab)){
                    scollToPosition(i);
                    break;
                }
            }
        }
    }

    /**
     * Three cases by where row n sits. Example with rows 3 to 8 visible: n 2 scrolls up with
     * smoothScrollToPosition; n 5 scrolls by the top of child 2, placing it at the top; n 12 sets
     * move, and onScrolled later lifts the row from the bottom to the top.
     */
    public void scollToPosition(int n) {
        index = n;
        int firstItem = ((LinearLayoutManager) peiZhiRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) peiZhiRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (n <= firstItem) {
            peiZhiRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = peiZhiRecyclerView.getChildAt(n - firstItem).getTop();
            peiZhiRecyclerView.smoothScrollBy(0, top);
        } else {
            move = true;
            //先通过smoothMoveToPosition跳到目标位置的前面，然后在onScrolled中再将item滑动到顶部。
            peiZhiRecyclerView.smoothScrollToPosition(n);
        }
    }

    /**
     * 初始化地级筛选
     */
    private void initCityFilter(final String proName) {
        dropdownList33_layout.setVisibility(View.VISIBLE);
        dropdownList33.setVisibility(View.VISIBLE);
        dataList33 = new ArrayList<Map<String, String>>();
        dropdownList33.setAdapter(new V40CommonCarFilterAdapter(V40CarListActivity.this, dataList33));
        String linShiColor = this.color;
        linShiColor = linShiColor.equals("全部颜色") ? "" : linShiColor;

        String linShiInColor = this.inColor;
        linShiInColor = linShiInColor.equals("全部颜色") ? "" : linShiInColor;

        String linShiProvince = proName;
        // The 全部地区 label is sent as an empty province, as in the list request.
        linShiProvince = linShiProvince.equals("全部地区") ? "" : linShiProvince;

        String linShiMode = mode.equals("现车") ? "1" : mode.equals("期货") ? "2" : "0";//1=现车/2=期货

        String linShiuserType = userType.equals("公司") ? "1" : userType.equals("个人") ? "2" : "0";//1=公司

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "info");
        params.put("m", "infoListCity");
        params.put("psid", psid);
        params.put("mid", mid);
        params.put("color", linShiColor);
        params.put("inColor", linShiInColor);
        params.put("mode", linShiMode);
        params.put("province", linShiProvince);
        params.put("type", linShiuserType);
        params.put("showFirend", showFirend);
        params.put("price_min", price_min);
        params.put("price_max", price_max);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40CarListActivity.this) {
            @Override
            public void success(String responseString) {
                try {
                    JSONObject jsonFact = new JSONObject(responseString);
                    JSONArray array2 = jsonFact.getJSONObject("l").getJSONObject("city").getJSONArray("l");
                    dataList33 = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < array2.length(); i++) {
                        JSONObject json = (JSONObject) array2.get(i);
                        Map<String, String> map1 = new HashMap<String, String>();
                        map1.put("t", "city");
                        map1.put("name", json.optString("name"));
                        map1.put("count", json.optString("count"));
                        // The city currently applied is marked so the column shows the existing
                        // choice.
                        if (city.equals(json.optString("name"))) {
                            map1.put("selected", "1");
                        } else {
                            map1.put("selected", "0");
                        }
                        dataList33.add(map1);
                    }
                    dropdownList33.setAdapter(new V40CommonCarFilterAdapter(V40CarListActivity.this, dataList33));
                    dropdownList33.setOnItemClickListener(new list33ItemClickListener());
                    dropdownList33.setTag(proName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, int statusCode, final String responseString) {
                super.onFailure(error, statusCode, responseString);
                showToast("网络连接失败");
            }

            // This request does not touch isLoading, the spinner or the loading dialog, so there
            // is nothing to reset.
            @Override
            public void hitLoading() {
            }

        });
    }


    /**
     * Called with an option row of panel 4. It updates only the working field named by the row's t
     * and redraws the panel. Example: {t: userType, name: 公司} sets userType to 公司, which requests
     * send as "1". Nothing is applied until queding.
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
        } else if (map.get("t").equals("showFirend")) {
            if (map.get("name").equals("全部")) {
                showFirend = "0";
            } else if (map.get("name").equals("只看关注")) {
                CheEventTracker.onEvent("CH168_CY_SX_ZKGZ_C");
                showFirend = "1";
            } else if (map.get("name").equals("只看出口")) {
                CheEventTracker.onEvent("CH168_CYLB_SX_ZKCK_C");
                showFirend = "2";
            }
        }


        initList4();
    }

    /**
     * Starts over from page 1 with the applied filters. It makes a fresh carListItems, sets init
     * so panels and headers are rebuilt, and increments loadSeq so any reply still in flight is
     * ignored. isLoading is cleared so initView does not drop this call.
     */
    public void reloadView() {
        page = 1;
        init = true;
        isShowFirstAuthTip = false;
        carListItems = new ArrayList<>();
        loadSeq++;
        isLoading = false;
        initView();
    }

    //记录上次数据
    private Map<String, String> filterMap;

    /**
     * Confirms panel 4. It snapshots the working values into filterMap, recounts the badge with
     * one per non-default field and both prices counting once, closes the panel and reloads.
     * Example: mode 现车, userType "0", showFirend "1" and price_min "10" give num 3.
     */
    public void queding() {

        filterMap.put("userType", userType);
        filterMap.put("showFirend", showFirend);
        filterMap.put("mode", mode);
        filterMap.put("price_min", price_min);
        filterMap.put("price_max", price_max);

        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
        layout_4.setVisibility(View.INVISIBLE);
        num = 0;

        if (!mode.equals("0")) {
            num = num + 1;
        }
        if (!userType.equals("0")) {
            num = num + 1;
        }
        if (!showFirend.equals("0")) {
            num = num + 1;
        }
        if (!price_min.equals("") || !price_max.equals("")) {
            num = num + 1;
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

    //清空
    public void qingkong() {
        showFirend = "0";
        userType = "0";
        mode = "0";
        price_min = "";
        price_max = "";
    }

    /**
     * Refills filterDataList in place from the working values and notifies adapter3. Before the
     * first successful reply filterDataList and modeJsonArr are null, and the catch absorbs the
     * resulting exception.
     */
    public void initList4() {
        dropdownList4.clearFocus();

        try {
            filterDataList.clear();
            List<Map<String, String>> partGroupData2 = new ArrayList<Map<String, String>>();
            filterDataList.add(new V40SimpeGroupItemHaveTitle("价格区间", partGroupData2));

            Map<String, String> map = new HashMap<String, String>();
            map.put("t", "carType");
            map.put("name", "全部");
            if (mode.equals("0")) {
                map.put("selected", "1");
            } else {
                map.put("selected", "0");
            }
            partGroupData2.add(map);
            for (int i1 = 0; i1 < modeJsonArr.length(); i1++) {
                String linShiStr = modeJsonArr.getString(i1);
                Map<String, String> map1 = new HashMap<String, String>();
                map1.put("t", "carType");
                map1.put("name", linShiStr);
                if (mode.equals(linShiStr)) {
                    map1.put("selected", "1");
                } else {
                    map1.put("selected", "0");
                }
                partGroupData2.add(map1);
            }
            filterDataList.add(new V40SimpeGroupItemHaveTitle("车源类型", partGroupData2));
            List<Map<String, String>> partGroupData3 = new ArrayList<Map<String, String>>();
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("t", "userType");
            map2.put("name", "全部");
            if (userType.equals("0")) {
                map2.put("selected", "1");
            } else {
                map2.put("selected", "0");
            }
            partGroupData3.add(map2);
            Map<String, String> map3 = new HashMap<String, String>();
            map3.put("t", "userType");
            map3.put("name", "公司");
            if (userType.equals("公司")) {
                map3.put("selected", "1");
            } else {
                map3.put("selected", "0");
            }
            partGroupData3.add(map3);
            Map<String, String> map4 = new HashMap<String, String>();
            map4.put("t", "userType");
            map4.put("name", "个人");
            if (userType.equals("个人")) {
                map4.put("selected", "1");
            } else {
                map4.put("selected", "0");
            }
            partGroupData3.add(map4);
            filterDataList.add(new V40SimpeGroupItemHaveTitle("商家类型", partGroupData3));

            List<Map<String, String>> partGroupData4 = new ArrayList<Map<String, String>>();
            Map<String, String> map5 = new HashMap<String, String>();
            map5.put("t", "showFirend");
            map5.put("name", "全部");
            if (showFirend.equals("0")) {
                map5.put("selected", "1");
            } else {
                map5.put("selected", "0");
            }
            partGroupData4.add(map5);

            Map<String, String> map6 = new HashMap<String, String>();
            map6.put("t", "showFirend");
            map6.put("name", "只看关注");
            if (showFirend.equals("1")) {
                map6.put("selected", "1");
            } else {
                map6.put("selected", "0");
            }
            partGroupData4.add(map6);

            Map<String, String> map7 = new HashMap<String, String>();
            map7.put("t", "showFirend");
            map7.put("name", "只看出口");
            if (showFirend.equals("2")) {
                map7.put("selected", "1");
            } else {
                map7.put("selected", "0");
            }

            partGroupData4.add(map7);
            filterDataList.add(new V40SimpeGroupItemHaveTitle("更多", partGroupData4));

            ArrayList<Map<String, String>> partGroupData5 = new ArrayList<Map<String, String>>();
            filterDataList.add(new V40SimpeGroupItemHaveTitle("button", partGroupData5));
            adapter3.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same count as queding but from the working values, and without touching filterMap or the
     * panel.
     */
    private void getNum() {
        //更新筛选数量显示
        num = 0;
        if (!mode.equals("0")) {
            num = num + 1;
        }
        if (!userType.equals("0")) {
            num = num + 1;
        }
        if (!showFirend.equals("0")) {
            num = num + 1;
        }
        if (!price_min.equals("") || !price_max.equals("")) {
            num = num + 1;
        }


        if (num > 0) {
            filterNum.setText("" + num);
            filterNum.setVisibility(View.VISIBLE);
            chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));
        } else {
            filterNum.setVisibility(View.GONE);
        }
    }

    /**
     * Request 1001 with OK refreshes the list. Request 1, the search screen, with OK closes this
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            pullRefreshList();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }


    private PopupWindow mPopupWindow;

    /**
     * Creates the popup once and reuses it. It is shown only for screenShotType 0 while nothing is
     * stored under the tip key; otherwise any popup already showing is dismissed. Its position
     * comes from ScreenUtils.calculatePopWindowPos with fixed pixel offsets applied.
     */
    private void showPopupWindow(View parent, final int screenShotType) {
        if (parent == null || isFinishing()) {
            return;
        }

        TextView contentView = (TextView) LayoutInflater.from(this).inflate(R.layout.tips_commonly_prompt_text, null);
        contentView.setText("点击“足迹”，快速切换车系浏览页面！");


        if (mPopupWindow == null) {
            // 创建PopupWindow实例
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置背景
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.operating_prompt_top_icon));

            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setTouchable(true);
        }

        String text = SharedPreferenceUtils.getValue(this, null, TIPS_COMMOMLY_PROMPT_TEXT + global.getUid());
        // 未提示过时显示
        if (screenShotType == 0 && TextUtils.isEmpty(text)) {
            int[] ints = ScreenUtils.calculatePopWindowPos(true, parent, contentView);
            ints[0] = ints[0] - 90;
            // 设置好参数之后再show
            mPopupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP, ints[0], ints[1] - 60);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * Watches for screenshots while the screen is visible; onStop stops it. Each shot clears
     * mScreeHandler's pending work and posts the tracking event 2 s later, so a burst of shots
     * inside that window is reported once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (screenShotHelper == null) {
            screenShotHelper = new ScreenShotHelper(this);
        }
        screenShotHelper.setScreenShotListener(new ScreenShotHelper.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                mScreeHandler.removeCallbacksAndMessages(null);
                mScreeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("DaLong", "截屏事件捕获到了AAA" + imagePath);
                        CheEventTracker.onEvent("CH168_CYLB_JP");
                    }
                }, 2000);
            }
        });
        screenShotHelper.start();
    }

    /**
     * Used only by the screenshot listener, which clears all of its pending work on each shot.
     */
    Handler mScreeHandler = new Handler();

    @Override
    protected void onStop() {
        super.onStop();
        screenShotHelper.stop();
    }

    /**
     * Drops the pending mRunnable and nulls mHandler, which the list scroll listener checks before
     * posting. It also removes moveOut's listeners and dismisses the popup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler = null;

        if (null != moveOut) {
            moveOut.removeAllListeners();
        }

        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Posts userBlack add for uid, with fromType and isComfirm taken from the arguments. On
     * success the list reloads from page 1. The progress dialog closes in onFailure and in
     * hitLoading.
     */
    private void userBlack(String type, String uid, String isShow) {

        showProgressLoading("正在提交...");

        Map<String, Object> params = new HashMap<>();
        params.put("c", "userBlack");
        params.put("m", "add");
        params.put("fromType", type);
        params.put("isComfirm", isShow);
        params.put("uid", uid);


        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40CarListActivity.this) {
            @Override
            public void onFailure(Throwable error, int statusCode, final String responseString) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String responseString) {
                showToast("已加入黑名单");
                reloadView();
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }
        });
    }
}
