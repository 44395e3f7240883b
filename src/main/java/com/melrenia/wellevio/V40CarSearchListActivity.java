/*
 * Lists cars matching a search keyword taken from the launching Intent, with drop-down pickers for
 * series or model, exterior color, interior color and region, a combined panel for stock mode,
 * seller type and export-only listings, and horizontal strips for sort order and recommended
 * regions. Every filter change ends in reloadView or pullRefreshList, which reset paging, start a
 * new carListItems and bump loadSeq before calling initView. initView sends one request that,
 * while init is true, also rebuilds every picker list, and on each page appends rows to
 * carListItems. The shared tag and isZhanKai fields track which panel is open.
 */
package com.melrenia.wellevio;

import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.adapter.CarSearchListSortAdapter;
import com.melrenia.wellevio.adapter.CarSearchListTuijianAdapter;
import com.melrenia.wellevio.adapter.V40CarListAdapter;
import com.melrenia.wellevio.adapter.V40CarSearchListFilterAdapter;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapter;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew1;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew11;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew111;
import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.CarListBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SPUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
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

/**
 * Inherits from V40ObvaVo168Activity the global object, showToast, the loading and progress
 * helpers, getContext and openAD used below, and overrides its clickListItem hook.
 */
public class V40CarSearchListActivity extends V40ObvaVo168Activity {

    /**
     * Value sent as showFirend: "0" for no restriction, "1" or "2" from clickListItem. getNum
     * counts it as an active filter whenever it is not "0", and queding commits it to filterMap.
     */
    public String showFirend = "0";
    /**
     * Created by the first successful response after a reset and bound to list1; later pages only
     * notify it. It is null before that, which is why the scroll listener tests it.
     */
    private V40CarListAdapter adapter;
    private BaseRefreshLayout swipeLayout;
    /**
     * Wraps the window's decor view; initView uses it to show the empty-result message and image,
     * or to hide that state.
     */
    private PageErrorLayoutFactory pageErrorLayoutFactory;

    private ListView list1;
    private View loadMoreView;
    private TextView loadTextView;

    /**
     * Search text from the Intent extra "keyword"; sent as key in both the list request and the
     * city request, and shown in the read-only search field of the header.
     */
    private String keyword = "";
    /**
     * Read from the same extra as keyword and used only for the title in initHeader.
     */
    private String keywordName = "";

    /**
     * Selected series or model id sent as mid. "0" is the starting value and makes initView label
     * button 1 from the first returned entry; list1ItemClickListenerNew sets it to "" for its
     * first row, and the other series pickers copy the chosen row's mid.
     */
    private String mid = "0";
    /**
     * Exterior color filter held as the displayed option name; empty until the first response
     * copies in the name of the first option, and the name "全部颜色" is sent as "".
     */
    private String color = "";
    /**
     * Interior color, handled like color, including the "全部颜色" to "" mapping before sending.
     */
    private String inColor = "";
    /**
     * Region filter. It holds a province row's value when picked from dropdownList3, or a name
     * when set by initView's default or a recommended chip; "全部地区" is sent as "", and selectSort
     * with v "3" clears it.
     */
    private String province = "";
    /**
     * City within province; "" means the whole province. Set by list33ItemClickListener and by
     * recommended city chips, and cleared by province-level choices.
     */
    private String city = "";
    /**
     * Name of the current series or model choice, updated together with mid by the series pickers
     * and by initView's default labelling.
     */
    private String mName = "";

    /**
     * Lets the first car row carrying a non-empty authTip keep it, while later rows get "" for the
     * rest of the load, across pages; reloadView and pullRefreshList reset it.
     */
    private Boolean isShowFirstAuthTip = false;

    private CarSearchListSortAdapter sortAdapter;
    /**
     * Sort chips built from the response's sort array; each map keeps the label under "content",
     * the code under "v" that becomes sort, and "isSelect" "1" on the chip matching the stored
     * choice.
     */
    private List<Map<String, String>> sortList;

    /**
     * layout_Tj holds the recommended-region strip and layout_Sort the sort strip; initView shows
     * each only when its list has entries.
     */
    private RelativeLayout layout_Tj, layout_Sort;
    private CarSearchListTuijianAdapter tuiJianAdapter;
    /**
     * Recommended-region chips, each with type ("province" or "city"), content as the name, its
     * province and isSelect; built only when the sort array is empty.
     */
    private List<Map<String, String>> tuijianList;

    /**
     * Seller type kept as the option label: "0" for no filter, "公司" or "个人". initView and
     * initCityFilter translate it to type "1", "2" or "0".
     */
    public String userType = "0";
    /**
     * Stock mode kept as an option label from l.mode, or "0"; "现车" is sent as "1", "期货" as "2",
     * and any other value, other labels included, as "0".
     */
    public String mode = "0";
    /**
     * Current sort code, initialised from the value stored under "ch168_carlist_sort" / "select"
     * with default "0"; selectSort and list33ItemClickListener write it back, so the last choice
     * is reused the next time the screen opens.
     */
    private String sort = "0";

    /**
     * Rows for list1 in arrival order: notice and top-ad rows, then car and ad rows each followed
     * by a "sep_1" separator, and possibly a new-user row. Resets assign a fresh list rather than
     * clearing it, and the next success binds a new adapter because init is true.
     */
    private List<CarListBean> carListItems = new ArrayList<>();
    /**
     * Drop-down panels of buttons 1, 2, 22, 3 and 4. Each button's click handler hides the other
     * panels before toggling its own, and the finishText views hide them all.
     */
    private RelativeLayout layout_1, layout_2, layout_4, layout_22, layout_3;
    /**
     * Buttons 1, 2, 22 and 3 are checkable DropdownButtons whose label shows the current choice;
     * chooseButton4 is a plain TextView whose text color signals an open panel or active combined
     * filters.
     */
    private DropdownButton chooseButton1, chooseButton2, chooseButton22, chooseButton3;
    private TextView chooseButton4;
    /**
     * Lists inside the panels: 1 and 11 form the series picker (11 is the right column of the
     * two-column layout), 2 exterior colors, 22 interior colors, 3 provinces, 33 cities of the
     * tapped province, 4 the combined filter panel.
     */
    private ListView dropdownList1, dropdownList11, dropdownList2, dropdownList22, dropdownList3, dropdownList33, dropdownList4;

    /**
     * Container of dropdownList33; shown when a province is tapped, hidden when the province list
     * is dragged, when panel 3 is reopened and after chip selections.
     */
    private LinearLayout dropdownList33_layout;

    /**
     * Badge with the count of active combined filters, hidden when the count is 0.
     */
    private TextView filterNum;
    /**
     * Page value sent with the next list request. After a response is parsed it is replaced by the
     * response's l.page: above 1 keeps paging on, otherwise the footer is removed. Example: a
     * response with page 3 makes the next scroll-to-end request send page 3.
     */
    private int page = 1;// 页面
    /**
     * True until the first success after a reset; while true, initView rebuilds every picker list
     * and creates the list adapter instead of notifying it.
     */
    private Boolean init = true;// 初始化标识
    /**
     * Whether reaching or tapping the footer may request the next page; set from the response's
     * page.
     */
    private Boolean pageAble = false;// 翻页标识
    /**
     * Blocks initView while a request is in flight; set when a request goes out and cleared by
     * onFailure, hitLoading, reloadView and pullRefreshList.
     */
    private Boolean isLoading = false;// 加载标识
    /**
     * Bumped by each reload, so responses of requests sent before it are ignored.
     */
    private int loadSeq = 0;

    /**
     * Which button was pressed last: 1, 2, 22, 3 or 4. A press on a button other than the one in
     * tag first forces isZhanKai to false, so that press opens its panel instead of closing one.
     */
    private int tag = 1;
    /**
     * True while the panel of the button in tag is open; each toggle flips it, and list picks and
     * finishText taps set it false.
     */
    private boolean isZhanKai = false;
    /**
     * Committed values of the combined panel keyed by field name. queding writes them; opening
     * panel 4 copies them back into the live fields, so choices not confirmed are dropped at the
     * next opening. Seeded in onCreate so the first opening reads non-null values.
     */
    private Map<String, String> filterMap;
    /**
     * Number of active combined filters, computed by getNum and queding; while it is 0 the
     * handlers reset chooseButton4 to the idle text color.
     */
    private int num = 0;
    /**
     * Adapter of dropdownList4 over filterDataList, created by initView; initList4 refills that
     * same list object and notifies this adapter.
     */
    private V40CarSearchListFilterAdapter adapter3;
    /**
     * Groups of the combined panel, each a title with option maps; the last group, titled
     * "button", has no options.
     */
    private List<V40SimpeGroupItemHaveTitle> filterDataList;
    /**
     * Stock-mode labels from l.mode, kept so initList4 can rebuild the panel without a new
     * request.
     */
    private JSONArray modeJsonArr;
    /**
     * Drop-down enter and exit animations loaded in onCreate and played as panels open and close.
     */
    Animation dropdown_in, dropdown_out;
    /**
     * Horizontal slides over 500 ms measured in the view's own width; hideAnim moves a view from
     * its place one width to the right and is played on the city column before hiding it.
     */
    private TranslateAnimation hideAnim, showAnim;

    /**
     * Price bounds sent unchanged; "" means no bound. Either one being non-empty counts as one
     * active filter.
     */
    public String price_min = "";
    public String price_max = "";

    /**
     * Row models of the picker lists, named after their ListView. Each map's "t" marks its kind,
     * "title" being a header row, and selectable rows carry name, count and "selected" as "1" or
     * "0".
     */
    private List<Map<String, String>> dataList1, dataList2, dataList3, dataList11, dataList22, dataList33;
    /**
     * Sent with each request; "0" when no specific model is chosen, otherwise the midType copied
     * from the chosen row.
     */
    private String midType = "0";

    /**
     * Index in dataList1 of the left-column row chosen in the two-column picker, or -1 before any;
     * initView then defaults to index 1 and stores it.
     */
    private int dataList1Position = -1;
    /**
     * psid of the chosen right-column row, sent as psid; "" after picking the first left row.
     */
    private String psId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_search_list);

        // getExtras() has to be non-null: the Intent is expected to carry "keyword", which is read
        // twice, as the search key and as the title.
        keyword = getIntent().getExtras().getString("keyword");
        keywordName = getIntent().getExtras().getString("keyword");//标题文字
        // Restores the last chosen sort so the first request already uses it.
        sort = SharedPreferenceUtils.getValue(this, "ch168_carlist_sort", "select", "0");

        pageErrorLayoutFactory = new PageErrorLayoutFactory(getWindow().getDecorView());
        // initHeader reads keyword and keywordName, so it has to run after they are set above.
        initHeader();

        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0);
        hideAnim.setDuration(500);
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        showAnim.setDuration(500);

        dropdownList33_layout = (LinearLayout) findViewById(R.id.dropdownList33_layout);

        // Seeding with the starting values matters: chooseButton4 copies these entries back into
        // userType, showFirend, mode and the price bounds, and an absent key would give null and
        // break the equals checks in initView and getNum.
        filterMap = new HashMap<>();
        filterMap.put("userType", userType);
        filterMap.put("showFirend", showFirend);
        filterMap.put("mode", mode);
        filterMap.put("price_min", price_min);
        filterMap.put("price_max", price_max);

        // Hidden by hitLoading or onFailure of the request started at the end of onCreate.
        showLoadingDialog();
        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        // Pull-to-refresh restarts from page 1 with the spinner shown.
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefreshList();
            }
        });

        layout_Tj = (RelativeLayout) findViewById(R.id.layout_Tj);
        layout_Sort = (RelativeLayout) findViewById(R.id.layout_Sort);

        list1.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (adapter != null) {
                    // lastItem is first visible index plus visible count, so it equals
                    // adapter.getCount() + 1 when the footer, which follows the adapter rows, is
                    // the last visible row. Example: 20 rows plus footer, first visible 15 and 6
                    // visible gives 21. The next page then loads once scrolling stops and pageAble
                    // is set.
                    if (lastItem == (adapter.getCount() + 1) && scrollState == SCROLL_STATE_IDLE && pageAble) {
                        // This text goes back to "加载更多" when the response is parsed or fails.
                        loadTextView.setText("加载中...");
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
        // Inflated once and reused; added as an unselectable footer after the first success of
        // each load and removed when the response's page is 1 or less.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);

        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        // Tapping the footer also requests the next page, without the scroll-position check.
        loadMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pageAble) {
                    initView();
                }
            }
        });

        layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        layout_22 = (RelativeLayout) findViewById(R.id.layout_22);
        layout_3 = (RelativeLayout) findViewById(R.id.layout_3);
        layout_4 = (RelativeLayout) findViewById(R.id.layout_4);
        chooseButton1 = (DropdownButton) findViewById(R.id.chooseButton1);
        chooseButton2 = (DropdownButton) findViewById(R.id.chooseButton2);
        chooseButton22 = (DropdownButton) findViewById(R.id.chooseButton22);
        chooseButton3 = (DropdownButton) findViewById(R.id.chooseButton3);
        chooseButton4 = (TextView) findViewById(R.id.chooseButton4);
        dropdownList1 = (ListView) findViewById(R.id.dropdownList1);
        dropdownList11 = (ListView) findViewById(R.id.dropdownList11);
        dropdownList2 = (ListView) findViewById(R.id.dropdownList2);
        dropdownList22 = (ListView) findViewById(R.id.dropdownList22);
        dropdownList3 = (ListView) findViewById(R.id.dropdownList3);
        dropdownList33 = (ListView) findViewById(R.id.dropdownList33);
        dropdownList4 = (ListView) findViewById(R.id.dropdownList4);

        dropdownList1.setDividerHeight(0);
        dropdownList11.setDividerHeight(0);
        dropdownList2.setDividerHeight(0);
        dropdownList22.setDividerHeight(0);
        dropdownList3.setDividerHeight(0);
        dropdownList33.setDividerHeight(0);
        dropdownList4.setDividerHeight(0);

        // Dragging or flinging the province list slides the city column out and hides it, so a
        // city list is not left beside provinces scrolled past.
        dropdownList3.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL ||
                        scrollState == SCROLL_STATE_FLING) {

                    if (dropdownList33_layout.getVisibility() == View.VISIBLE) {
                        dropdownList33_layout.startAnimation(hideAnim);
                        dropdownList33_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);

        // 第1个按钮
        chooseButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the soft keyboard so it does not cover the panel.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }

                layout_2.setVisibility(View.INVISIBLE);
                layout_22.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                // Last press was on another button: mark the panel closed so the branch below
                // opens panel 1 rather than closing it.
                if (tag != 1) {
                    chooseButton1.setChecked(false);
                    isZhanKai = false;

                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_22.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }
                // Second press on the same button: play the exit animation and hide panel 1.
                if (isZhanKai) {
                    chooseButton1.setChecked(false);
                    layout_1.clearAnimation();
                    layout_1.startAnimation(dropdown_out);
                    layout_1.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {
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
                // Recorded after the decision so the next press can tell a repeat from a switch.
                tag = 1;
            }
        });

        // 第2个按钮
        chooseButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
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

        // 第22个按钮
        chooseButton22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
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

        // 第3个按钮
        chooseButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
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
                    chooseButton1.setChecked(false);
                    chooseButton2.setChecked(false);
                    chooseButton22.setChecked(false);
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                    }
                    chooseButton3.setChecked(true);
                    layout_3.clearAnimation();
                    layout_3.startAnimation(dropdown_in);
                    layout_3.setVisibility(View.VISIBLE);
                    // A reopened region panel starts with the province list alone; the city column
                    // from an earlier province tap is hidden.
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
        // 筛选按钮
        chooseButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }

                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_22.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);

                // Coming from another button: treat panel 4 as closed so this press opens it.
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

                    // Reopening discards unconfirmed edits: the live fields go back to the
                    // committed filterMap values, and initList4 redraws the options from them.
                    userType = filterMap.get("userType");
                    showFirend = filterMap.get("showFirend");
                    mode = filterMap.get("mode");
                    price_min = filterMap.get("price_min");
                    price_max = filterMap.get("price_max");
                    initList4();
                }
                tag = 4;
            }
        });

        filterNum = (TextView) findViewById(R.id.filterNum);

        // Each of the five finishText views closes every panel and unchecks the buttons without
        // touching any filter value or sending a request.
        TextView finishText = (TextView) findViewById(R.id.finishText1);
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        finishText = (TextView) findViewById(R.id.finishText2);
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        finishText = (TextView) findViewById(R.id.finishText22);
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        finishText = (TextView) findViewById(R.id.finishText3);
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        finishText = (TextView) findViewById(R.id.finishText4);
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Empty listeners make these lower panel areas clickable, so taps on them are consumed
        // there instead of reaching views behind.
        RelativeLayout downButton = (RelativeLayout) findViewById(R.id.layout_down);
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        RelativeLayout downButton2 = (RelativeLayout) findViewById(R.id.layout_down2);
        downButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        RelativeLayout downButton22 = (RelativeLayout) findViewById(R.id.layout_down22);
        downButton22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        RelativeLayout downButton3 = (RelativeLayout) findViewById(R.id.layout_down3);
        downButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        CheEventTracker.onEvent("CH168_APP_SS");
        // First load: page 1 with init true, so the response fills the pickers as well as the
        // list.
        initView();
    }

    /**
     * When the shared global refresh-car flag is set on return to this screen, reload once and
     * clear the flag so later resumes do not reload again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (global.isRefreshCar()) {
            reloadView();
            global.setRefreshCar(false);
        }
    }

    // 初始化TITLE栏
    private void initHeader() {
        showTitle(keywordName);
        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports RESULT_OK to the caller before closing.
                setResult(RESULT_OK);
                finish();
            }
        });
        // The search field is display-only: focus is disabled, and a tap opens
        // V40CarSearchActivity with the current keyword under "key" and request code 1;
        // onActivityResult closes this screen when that returns RESULT_OK.
        TextView mEditSearch = (TextView) findViewById(R.id.mEditSearch);
        mEditSearch.setText(keyword);
        mEditSearch.setFocusable(false);
        mEditSearch.setFocusableInTouchMode(false);
        mEditSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_SS_CYLB_SS_C");
                Intent intent = new Intent(V40CarSearchListActivity.this, V40CarSearchActivity.class);
                intent.putExtra("key", keyword);
                startActivityForResult(intent, 1);
            }
        });

        // Opens the same search screen with request code 1 but passes no key.
        ImageView closeIcon = findViewById(R.id.closeIcon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_SS_CYLB_SS_C");
                Intent intent = new Intent(V40CarSearchListActivity.this, V40CarSearchActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Sends the list request for the current page and filters. Returns at once if a request is
     * already in flight; the response is applied only if no reset happened since, tracked through
     * loadSeq.
     */
    private void initView() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Generation at send time; each callback compares it with loadSeq and ignores its response
        // if reloadView or pullRefreshList ran in between.
        final int seq = loadSeq;

        // Display labels become request codes: "全部颜色" and "全部地区" become "", mode "现车" becomes "1"
        // and "期货" "2", userType "公司" becomes "1" and "个人" "2", other values "0". Example: mode
        // "期货" with userType "0" sends mode "2" and type "0".
        String color1 = color.equals("全部颜色") ? "" : color;
        String inColor1 = inColor.equals("全部颜色") ? "" : inColor;
        String province1 = province.equals("全部地区") ? "" : province;
        String mode1 = mode.equals("现车") ? "1" : mode.equals("期货") ? "2" : "0";
        String type = userType.equals("公司") ? "1" : userType.equals("个人") ? "2" : "0";

        Map<String, Object> param = new HashMap<>();
        param.put("c", "info");
        param.put("m", "infoSearchList");
        param.put("key", keyword);
        param.put("mid", mid);
        param.put("color", color1);
        param.put("inColor", inColor1);
        param.put("mode", mode1);
        param.put("province", province1);
        param.put("city", city);
        param.put("type", type);
        param.put("page", page);
        param.put("price_min", price_min);
        param.put("price_max", price_max);
        param.put("showFirend", showFirend);
        param.put("sort", sort);
        param.put("midType", midType);
        param.put("psid", psId);
        NetWorkUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String arg0) {
                if (seq != loadSeq) {
                    return;
                }
                try {
                    // Refreshes the badge and button 4 color from the filter fields before
                    // parsing.
                    getNum();//获取筛选条件数量

                    JSONObject result = new JSONObject(arg0);
                    JSONArray arrList = null;

                    //筛选-车系
                    if (init) {
                        JSONArray midList = result.getJSONObject("l").getJSONArray("mid");
                        dataList1 = new ArrayList<>();

                        // The midType of the first group decides the layout of the whole series
                        // picker: "30" or "31" the two-column picker, "40" grouped rows, anything
                        // else a single flat list.
                        String firstMidType = "";
                        if (midList.length() > 0) {
                            firstMidType = midList.getJSONObject(0).optString("midType");
                        }
                        // With no series chosen yet, button 1 is labelled from the first entry of
                        // the first group, under name or t depending on firstMidType; a name
                        // beginning with "全部" is shown without that prefix, so "全部车型" appears as
                        // "车型".
                        if (mid.equals("0") && midList.length() > 0 && dataList1Position == -1) {
                            if (TextUtils.equals(firstMidType, "10") || TextUtils.equals(firstMidType, "20")) {
                                chooseButton1.setText(midList.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("name"));
                                mName = midList.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("name");
                            } else if (TextUtils.equals(firstMidType, "30") || TextUtils.equals(firstMidType, "40")) {
                                chooseButton1.setText(midList.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("t"));
                                mName = midList.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("t");
                            } else {
                                // Strict getters here throw on a missing key, and the outer catch
                                // then abandons the rest of this response.
                                chooseButton1.setText(midList.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                                mName = midList.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                            }
                            if (midList.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("name").startsWith("全部")) {
                                chooseButton1.setText(midList.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("name").replace("全部", ""));
                            }
                            chooseButton1.setChecked(false);
                        }
                        for (int i = 0; i < midList.length(); i++) {
                            JSONObject arrItem = (JSONObject) midList.get(i);
                            // A group with a non-empty t contributes a header row before its
                            // entries.
                            if (!arrItem.getString("t").equals("")) {
                                Map<String, String> dataMap = new HashMap<>();
                                dataMap.put("t", "title");
                                dataMap.put("content", arrItem.getString("t"));
                                dataList1.add(dataMap);
                            }

                            for (int j = 0; j < arrItem.getJSONArray("l").length(); j++) {
                                JSONObject data = arrItem.getJSONArray("l").getJSONObject(j);
                                Map<String, String> jsonMap = new HashMap<>();
                                jsonMap.put("t", "mid");
                                jsonMap.put("midType", arrItem.optString("midType"));

                                // Two-column layout: entries become left-column rows labelled by
                                // t2, with t kept as name2 for the button and, from the second
                                // entry on, the raw JSON text of l for the right column. The entry
                                // at index 1 is selected by default, or the one whose index equals
                                // dataList1Position.
                                if (TextUtils.equals(firstMidType, "30") || TextUtils.equals(firstMidType, "31")) {
                                    jsonMap.put("name2", data.optString("t"));
                                    jsonMap.put("name", data.optString("t2"));
                                    if (j > 0) {
                                        jsonMap.put("l", data.optString("l"));
                                    }
                                    if (dataList1Position == -1 && j == 1) {
                                        jsonMap.put("selected", "1");
                                    } else if (dataList1Position != -1 && dataList1Position == j) {
                                        jsonMap.put("selected", "1");
                                    } else {
                                        jsonMap.put("selected", "0");
                                    }
                                    dataList1.add(jsonMap);
                                } else if (TextUtils.equals(firstMidType, "40")) {

                                    jsonMap.put("t", "title");
                                    jsonMap.put("content", data.optString("t"));
                                    dataList1.add(jsonMap);

                                    String categoryList = data.optString("l");
                                    JSONArray categoryJsonarr = new JSONArray(categoryList);
                                    for (int k = 0; k < categoryJsonarr.length(); k++) {

                                        Map<String, String> categoryJsonMap = new HashMap<>();
                                        categoryJsonMap.put("t", "mid");
                                        categoryJsonMap.put("midType", arrItem.optString("midType"));
                                        categoryJsonMap.put("mid", categoryJsonarr.optJSONObject(k).optString("mid"));
                                        categoryJsonMap.put("name", categoryJsonarr.optJSONObject(k).optString("name"));
                                        categoryJsonMap.put("price", categoryJsonarr.optJSONObject(k).optString("price"));
                                        categoryJsonMap.put("count", categoryJsonarr.optJSONObject(k).optString("count"));
                                        if (categoryJsonarr.optJSONObject(k).optString("mid").equals(mid)) {
                                            categoryJsonMap.put("selected", "1");
                                        } else {
                                            categoryJsonMap.put("selected", "0");
                                        }
                                        dataList1.add(categoryJsonMap);
                                    }

                                } else {                                                                                    //其他
                                    // Flat layout: one row per entry, selected when its mid equals
                                    // the current mid; the strict getters require mid, name, price
                                    // and count.
                                    jsonMap.put("mid", data.getString("mid"));
                                    jsonMap.put("name", data.getString("name"));
                                    jsonMap.put("price", data.getString("price"));
                                    jsonMap.put("count", data.getString("count"));
                                    if (data.getString("mid").equals(mid)) {
                                        jsonMap.put("selected", "1");
                                    } else {
                                        jsonMap.put("selected", "0");
                                    }
                                    dataList1.add(jsonMap);
                                }
                            }
                        }

                        // Two-column picker: fill the right column from the remembered left row,
                        // or, with none remembered, from index 1, which is then remembered. The
                        // right column is made visible here and hidden by the flat layout; the
                        // grouped layout leaves its visibility as it was.
                        if (TextUtils.equals(firstMidType, "30") || TextUtils.equals(firstMidType, "31")) {
                            V40CommonCarFilterAdapterNew1 adapter1 = new V40CommonCarFilterAdapterNew1(V40CarSearchListActivity.this, dataList1);
                            dropdownList1.setAdapter(adapter1);
                            if (dataList1.size() > dataList1Position) {
                                String content;
                                if (dataList1Position == -1) {
                                    dataList1Position = 1;
                                    content = dataList1.get(1).get("l");
                                } else {
                                    content = dataList1.get(dataList1Position).get("l");
                                }
                                toClickRightList(content, firstMidType);
                            }
                            dropdownList1.setOnItemClickListener(new list1ItemClickListenerNew());
                            dropdownList11.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals(firstMidType, "40")) {
                            V40CommonCarFilterAdapterNew111 adapterNew1 = new V40CommonCarFilterAdapterNew111(V40CarSearchListActivity.this, dataList1);
                            dropdownList1.setAdapter(adapterNew1);
                            dropdownList1.setOnItemClickListener(new list1ItemClickListener());

                        } else {
                            V40CommonCarFilterAdapterNew adapter1 = new V40CommonCarFilterAdapterNew(V40CarSearchListActivity.this, dataList1);
                            dropdownList1.setAdapter(adapter1);
                            dropdownList1.setOnItemClickListener(new list1ItemClickListener());
                            dropdownList11.setVisibility(View.GONE);
                        }

                        //颜色
                        JSONArray colorList = result.getJSONObject("l").getJSONArray("color");
                        if (color.equals("") && colorList.length() > 0) {
                            if (colorList.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name").startsWith("全部")) {
                                chooseButton2.setText("外观");
                            } else {
                                chooseButton2.setText(colorList.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                            }

                            color = colorList.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                            chooseButton2.setChecked(false);
                        }
                        dataList2 = new ArrayList<>();
                        for (int i = 0; i < colorList.length(); i++) {
                            JSONObject arrItem = (JSONObject) colorList.get(i);
                            if (!arrItem.getString("t").equals("")) {
                                Map<String, String> dataMap = new HashMap<>();
                                dataMap.put("t", "title");
                                dataMap.put("content", arrItem.getString("t"));
                                dataList2.add(dataMap);
                            }
                            for (int j = 0; j < arrItem.getJSONArray("l").length(); j++) {
                                JSONObject data = arrItem.getJSONArray("l").getJSONObject(j);
                                Map<String, String> jsonMap = new HashMap<>();
                                jsonMap.put("t", "color");
                                jsonMap.put("name", data.getString("name"));
                                jsonMap.put("count", data.getString("count"));
                                if (data.getString("name").equals(color)) {
                                    jsonMap.put("selected", "1");
                                } else {
                                    jsonMap.put("selected", "0");
                                }
                                dataList2.add(jsonMap);
                            }
                        }
                        V40CommonCarFilterAdapter adapter2 = new V40CommonCarFilterAdapter(V40CarSearchListActivity.this, dataList2);
                        dropdownList2.setAdapter(adapter2);
                        dropdownList2.setOnItemClickListener(new list2ItemClickListener());

                        //内饰颜色
                        JSONArray colorList3 = result.getJSONObject("l").getJSONArray("inColor");
                        if (inColor.equals("") && colorList3.length() > 0) {
                            if (colorList3.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name").startsWith("全部")) {
                                chooseButton22.setText("内饰");
                            } else {
                                chooseButton22.setText(colorList3.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                            }

                            inColor = colorList3.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                            chooseButton22.setChecked(false);
                        }
                        dataList22 = new ArrayList<>();
                        for (int i = 0; i < colorList3.length(); i++) {
                            JSONObject arrItem = (JSONObject) colorList3.get(i);
                            if (!arrItem.getString("t").equals("")) {
                                Map<String, String> dataMap = new HashMap<>();
                                dataMap.put("t", "title");
                                dataMap.put("content", arrItem.getString("t"));
                                dataList22.add(dataMap);
                            }
                            for (int j = 0; j < arrItem.getJSONArray("l").length(); j++) {
                                JSONObject data = arrItem.getJSONArray("l").getJSONObject(j);
                                Map<String, String> jsonMap = new HashMap<>();
                                jsonMap.put("t", "inColor");
                                jsonMap.put("name", data.getString("name"));
                                jsonMap.put("count", data.getString("count"));
                                if (data.getString("name").equals(inColor)) {
                                    jsonMap.put("selected", "1");
                                } else {
                                    jsonMap.put("selected", "0");
                                }
                                dataList22.add(jsonMap);
                            }
                        }
                        V40CommonCarFilterAdapter adapter22 = new V40CommonCarFilterAdapter(V40CarSearchListActivity.this, dataList22);
                        dropdownList22.setAdapter(adapter22);
                        dropdownList22.setOnItemClickListener(new list22ItemClickListener());

                        //省
                        JSONArray areaList = result.getJSONObject("l").getJSONArray("province");
                        if (province.equals("") && areaList.length() > 0) {
                            if (areaList.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name").startsWith("全部")) {
                                chooseButton3.setText("地区");
                            } else {
                                chooseButton3.setText(areaList.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                            }

                            province = areaList.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                            chooseButton3.setChecked(false);
                        }
                        dataList3 = new ArrayList<>();
                        for (int i = 0; i < areaList.length(); i++) {
                            JSONObject arrItem = (JSONObject) areaList.get(i);
                            for (int j = 0; j < arrItem.getJSONArray("l").length(); j++) {
                                JSONObject data = arrItem.getJSONArray("l").getJSONObject(j);
                                Map<String, String> jsonMap = new HashMap<>();
                                jsonMap.put("t", "province");
                                jsonMap.put("name", data.getString("name"));
                                jsonMap.put("count", data.getString("count"));
                                jsonMap.put("value", data.getString("value"));
                                if (data.getString("value").equals(province)) {
                                    jsonMap.put("selected", "1");
                                } else {
                                    jsonMap.put("selected", "0");
                                }
                                dataList3.add(jsonMap);
                            }
                        }
                        V40CommonCarFilterAdapter areaAdapter = new V40CommonCarFilterAdapter(V40CarSearchListActivity.this, dataList3);
                        dropdownList3.setAdapter(areaAdapter);
                        dropdownList3.setOnItemClickListener(new list3ItemClickListener());

                        //筛选条件
                        modeJsonArr = result.getJSONObject("l").getJSONArray("mode");
                        filterDataList = new ArrayList<>();
                        //车辆类型
                        List<Map<String, String>> datas = new ArrayList<>();
                        filterDataList.add(new V40SimpeGroupItemHaveTitle("价格区间", datas));
                        Map<String, String> carType1 = new HashMap<>();
                        carType1.put("t", "carType");
                        carType1.put("name", "全部");
                        if (mode.equals("0")) {
                            carType1.put("selected", "1");
                        } else {
                            carType1.put("selected", "0");
                        }
                        datas.add(carType1);
                        for (int i = 0; i < modeJsonArr.length(); i++) {
                            String carType = modeJsonArr.getString(i);
                            Map<String, String> carType2 = new HashMap<>();
                            carType2.put("t", "carType");
                            carType2.put("name", carType);
                            if (mode.equals(carType)) {
                                carType2.put("selected", "1");
                            } else {
                                carType2.put("selected", "0");
                            }
                            datas.add(carType2);
                        }

                        //车源类型
                        filterDataList.add(new V40SimpeGroupItemHaveTitle("车源类型", datas));

                        //商家类型
                        datas = new ArrayList<>();
                        filterDataList.add(new V40SimpeGroupItemHaveTitle("商家类型", datas));
                        Map<String, String> inCarType1 = new HashMap<>();
                        inCarType1.put("t", "userType");
                        inCarType1.put("name", "全部");
                        if (userType.equals("0")) {
                            inCarType1.put("selected", "1");
                        } else {
                            inCarType1.put("selected", "0");
                        }
                        datas.add(inCarType1);
                        Map<String, String> inCarType2 = new HashMap<>();
                        inCarType2.put("t", "userType");
                        inCarType2.put("name", "公司");
                        if (userType.equals("公司")) {
                            inCarType2.put("selected", "1");
                        } else {
                            inCarType2.put("selected", "0");
                        }
                        datas.add(inCarType2);
                        Map<String, String> inCarType3 = new HashMap<>();
                        inCarType3.put("t", "userType");
                        inCarType3.put("name", "个人");
                        if (userType.equals("个人")) {
                            inCarType3.put("selected", "1");
                        } else {
                            inCarType3.put("selected", "0");
                        }
                        datas.add(inCarType3);

                        //更多
                        datas = new ArrayList<>();
                        filterDataList.add(new V40SimpeGroupItemHaveTitle("更多", datas));
                        Map<String, String> types11 = new HashMap<>();
                        types11.put("t", "showFirend");
                        types11.put("name", "全部");
                        if (showFirend.equals("0")) {
                            types11.put("selected", "1");
                        } else {
                            types11.put("selected", "0");
                        }
                        datas.add(types11);
                        Map<String, String> types22 = new HashMap<>();
                        types22.put("t", "showFirend");
                        types22.put("name", "只看出口");
                        if (showFirend.equals("2")) {
                            types22.put("selected", "1");
                        } else {
                            types22.put("selected", "0");
                        }
                        datas.add(types22);

                        //button
                        datas = new ArrayList<>();
                        filterDataList.add(new V40SimpeGroupItemHaveTitle("button", datas));

                        adapter3 = new V40CarSearchListFilterAdapter(V40CarSearchListActivity.this, filterDataList);
                        dropdownList4.setAdapter(adapter3);

                        //排序
                        arrList = result.getJSONObject("l").getJSONArray("sort");
                        sortList = new ArrayList<>();
                        for (int i = 0; i < arrList.length(); i++) {
                            JSONObject data = arrList.getJSONObject(i);
                            Map<String, String> jsonMap = new HashMap<>();
                            jsonMap.put("t", "sort");
                            jsonMap.put("content", data.optString("t"));
                            jsonMap.put("v", data.optString("v"));

                            sort = SharedPreferenceUtils.getValue(V40CarSearchListActivity.this, "ch168_carlist_sort", "select", "0");
                            if (data.optString("v").equals(sort)) {
                                jsonMap.put("isSelect", "1");
                            } else {
                                jsonMap.put("isSelect", "0");
                            }
                            sortList.add(jsonMap);
                        }

                        if (sortList.size() > 0) {
                            layout_Sort.setVisibility(View.VISIBLE);
                            initSort();
                        } else {
                            layout_Sort.setVisibility(View.GONE);
                        }

                        //推荐地区
                        if (arrList.length() <= 0) {
                            JSONArray arrList1 = new JSONArray();
                            if (result.getJSONObject("l").opt("userRecommendCity") instanceof JSONArray) {
                                arrList1 = result.getJSONObject("l").optJSONArray("userRecommendCity");
                            } else if (result.getJSONObject("l").opt("userRecommendCity") instanceof JSONObject) {
                                arrList1 = result.getJSONObject("l").optJSONObject("userRecommendCity").optJSONArray("l");
                            }
                            tuijianList = new ArrayList<>();
                            for (int i = 0; i < arrList1.length(); i++) {
                                JSONObject data = arrList1.getJSONObject(i);
                                Map<String, String> jsonMap = new HashMap<>();
                                jsonMap.put("t", "userRecommentCity");
                                jsonMap.put("type", data.optString("type"));
                                jsonMap.put("content", data.optString("name"));
                                jsonMap.put("province", data.optString("province"));

                                // With no city chosen, a province chip is marked when its name
                                // equals province; otherwise a chip is marked when both its
                                // province and its name match.
                                if (city.equals("")) {
                                    if (data.optString("type").equals("province") && data.optString("name").equals(province)) {
                                        jsonMap.put("isSelect", "1");
                                    } else {
                                        jsonMap.put("isSelect", "0");
                                    }
                                } else {
                                    if (data.optString("province").equals(province) && data.optString("name").equals(city)) {
                                        jsonMap.put("isSelect", "1");
                                    } else {
                                        jsonMap.put("isSelect", "0");
                                    }
                                }
                                tuijianList.add(jsonMap);
                            }
                            if (tuijianList.size() > 0) {
                                layout_Tj.setVisibility(View.VISIBLE);
                                initTuiJian();
                            } else {
                                layout_Tj.setVisibility(View.GONE);
                            }
                        } else {
                            tuijianList = new ArrayList<>();
                            layout_Tj.setVisibility(View.GONE);
                        }
                    }

                    // The rows below can be added on any page, not only the first: a notice row of
                    // type 12 when hqData is non-empty, with hqData in price, hqMsg in label and
                    // hqRouterUrl in imgsrc.
                    if (!TextUtils.isEmpty(result.getJSONObject("l").optString("hqData"))) {
                        String hqData = result.getJSONObject("l").optString("hqData");
                        String hqMsg = result.getJSONObject("l").optString("hqMsg");
                        String hqRouterUrl = result.getJSONObject("l").optString("hqRouterUrl");

                        CarListBean bean = new CarListBean();
                        bean.setListItemType(12);
                        bean.setImgsrc(hqRouterUrl);
                        bean.setLabel(hqMsg);
                        bean.setPrice(hqData);
                        carListItems.add(bean);
                    }


                    // Series description row of type 10, added when pseriesDesc.hasDesc is 1, with
                    // link in imgsrc and notice in label.
                    if (result.getJSONObject("l").has("pseriesDesc")) {
                        int hasDesc = result.getJSONObject("l").optJSONObject("pseriesDesc").optInt("hasDesc");
                        String link = result.getJSONObject("l").optJSONObject("pseriesDesc").optString("link");
                        String notice = result.getJSONObject("l").optJSONObject("pseriesDesc").optString("notice");
                        if (hasDesc == 1) {
                            CarListBean bean = new CarListBean();
                            bean.setListItemType(10);
                            bean.setImgsrc(link);
                            bean.setLabel(notice);
                            carListItems.add(bean);
                        }
                    }

                    //顶部广告
                    if (result.optJSONObject("l").optString("ads").length() > 0) {
                        JSONArray adData = result.optJSONObject("l").optJSONArray("ads");
                        for (int i = 0; i < adData.length(); i++) {
                            JSONObject data = adData.getJSONObject(i);
                            if (adData.length() > 0) {
                                CarListBean bean = new CarListBean();
                                bean.setAd("topAd");
                                bean.setListItemType(8);
                                bean.setAid(data.optString("aid"));
                                bean.setType(data.optString("type"));
                                bean.setTitle(data.optString("title"));
                                bean.setImgsrc(data.optString("imgsrc"));
                                bean.setSrc(data.optString("src"));
                                bean.setTargetid(data.optString("targetid"));
                                bean.setRecommend(data.optString("recommend"));
                                bean.setReddot(data.optString("reddot"));
                                bean.setUrl(data.optString("url"));
                                bean.setRouter(data.optString("router"));
                                if (!TextUtils.isEmpty(data.optString("aid"))) {
                                    carListItems.add(bean);
                                }
                            }
                        }
                    }

                    //车源数据
                    arrList = result.getJSONObject("l").getJSONArray("l");
                    boolean isCanShowKc = false; //筛选出口的提示
                    for (int i = 0; i < arrList.length(); i++) {
                        JSONObject data = (JSONObject) arrList.get(i);
                        if (data.optString("through_more").equals("1")) {
                            // A more row replaces the separator left after the previous row, so it
                            // directly follows that row.
                            if (carListItems.size() > 0) {
                                CarListBean bean = carListItems.get(carListItems.size() - 1);
                                if (bean.getAd().equals("sep_1")) {
                                    carListItems.remove(carListItems.size() - 1);
                                }
                            }
                            CarListBean bean = new CarListBean();
                            bean.setListItemType(3);
                            bean.setAd("zhitongcheMore");
                            carListItems.add(bean);
                        } else {
                            CarListBean bean = new CarListBean();
                            bean.setAd(data.optString("ad"));
                            // getInt throws when ad is missing or not a number, and the outer
                            // catch then stops parsing this response.
                            if (data.getInt("ad") != 0 && data.getInt("ad") != 2) {
                                if (data.getInt("ad") == 6) {
                                    bean.setRouter(data.optString("router"));
                                    bean.setTitle(data.optString("title"));
                                    bean.setListItemType(4);
                                } else {
                                    bean.setAid(data.optString("aid"));
                                    bean.setImgsrc(data.optString("imgsrc"));
                                    bean.setSrc(data.optString("src"));
                                    bean.setType(data.optString("type"));
                                    bean.setTargetid(data.optString("targetid"));
                                    bean.setTitle(data.optString("title"));
                                    bean.setRouter(data.optString("router"));
                                    bean.setListItemType(1);
                                }
                            } else {
                                bean.setAd(data.optString("ad"));
                                bean.setInfotype(data.optString("infotype"));
                                bean.setId(data.optString("id"));
                                bean.setTitle(data.optString("title"));
                                bean.setTitle2(data.optString("title2"));
                                bean.setName(data.optString("name"));
                                bean.setUid(data.optString("uid"));
                                bean.setType(data.optString("type"));
                                bean.setType2(data.optString("type2"));
                                bean.setConfigure(data.optString("configure"));
                                bean.setPrice(data.optString("price"));
                                // When price_show is an object it supplies the two price strings
                                // and their type; otherwise they are set to "". The same object is
                                // also parsed by Gson into PriceShow below.
                                if (data.optJSONObject("price_show") != null) {
                                    bean.setPrice1(data.optJSONObject("price_show").optString("price1"));
                                    bean.setPrice2(data.optJSONObject("price_show").optString("price2"));
                                    bean.setPrice_type(data.optJSONObject("price_show").optString("type"));
                                } else {
                                    bean.setPrice1("");
                                    bean.setPrice2("");
                                    bean.setPrice_type("");
                                }
                                bean.setPdate(data.optString("pdate"));
                                bean.setIsTryUser(data.optString("isTryUser"));
                                bean.setLabel(data.optString("label"));
                                bean.setChangeGuidePrice(data.optString("changeGuidePrice"));
                                bean.setIsVisitCheck(data.optString("isVisitCheck"));
                                bean.setIsVisitCheckTip(data.optString("isVisitCheckTip"));
                                bean.setIsVisitCheckTipButton(data.optString("isVisitCheckTipButton"));
                                bean.setN7d(data.optString("n7d"));
                                bean.setIsFirend(data.optString("isFirend"));
                                bean.setAttachment(data.optString("attachment"));
                                bean.setLink_type(data.optString("link_type"));
                                // attachments is expected to be a JSON array of strings; Gson
                                // parses its string form.
                                if (!TextUtils.isEmpty(data.optString("attachments"))) {
                                    bean.setAttachments(new Gson().fromJson(data.optString("attachments"), new TypeToken<List<String>>() {
                                    }.getType()));
                                }
                                if (!TextUtils.isEmpty(data.optString("price_show"))) {
                                    bean.setPrice_show(new Gson().fromJson(data.optString("price_show"), CarListBean.PriceShow.class));
                                }

                                bean.setMode(data.optString("mode"));
                                bean.setIsBail(data.optString("isBail"));
                                bean.setIsCod(data.optString("isCod"));
                                bean.setCompensate(data.optString("compensate"));
                                bean.setThrough_more(data.optString("through_more"));
                                bean.setTrade(data.optString("trade"));
                                bean.setLowPriceIconMsg(data.optString("lowPriceIconMsg"));
                                bean.setUserVip(data.optString("userVip"));
                                bean.setIsBrandVip(data.optString("isBrandVip"));
                                bean.setShowT(data.optString("showT"));
                                bean.setShow4s(data.optString("show4s"));
                                bean.setShowP(data.optString("showP"));
                                bean.setImg_cover(data.optString("img_cover"));
                                bean.setIs_video(data.optString("is_video"));
                                bean.setVideo(data.optInt("video"));
                                bean.setRouter(data.optString("router"));
                                bean.setVerify_status(data.optString("verify_status"));
                                bean.setGuideprice(data.optString("guideprice"));
                                bean.setCkIcon(data.optString("ckIcon"));

                                // Any car row with ckIcon enables the export tip shown after the
                                // loop.
                                if (!TextUtils.isEmpty(data.optString("ckIcon"))) {
                                    isCanShowKc = true;
                                }

                                // authTip is kept only on the first row of this load that carries
                                // one.
                                if (!isShowFirstAuthTip) {
                                    if (data.optString("authTip").length() > 0) {
                                        isShowFirstAuthTip = true;
                                        bean.setAuthTip(data.optString("authTip"));
                                    } else {
                                        bean.setAuthTip("");
                                    }
                                } else {
                                    bean.setAuthTip("");
                                }
                                // ad 2 rows are type 11 and carry pointData, which the click
                                // handler later parses as a string map for its event.
                                if (data.getInt("ad") == 2) {
                                    bean.setListItemType(11);
                                    String pointData = data.optString("pointData");
                                    bean.setPointData(pointData);
                                } else {
                                    bean.setListItemType(6);
                                }
                            }
                            bean.setTuijian(data.optInt("tuijian"));
                            carListItems.add(bean);
                            CarListBean sepBean = new CarListBean();
                            sepBean.setAd("sep_1");
                            sepBean.setListItemType(2);
                            carListItems.add(sepBean);

                        }
                    }
                    // On the first page, if any row had ckIcon, a bottom tip anchored to button 4
                    // suggests filtering; its key and an offset of 10 dp converted to pixels are
                    // passed to XpopupUtils.
                    if ((page == 1) && isCanShowKc) {
                        XpopupUtils.showTipsBottom(V40CarSearchListActivity.this, chooseButton4,
                                "筛选出口车源试试", "filterCK", 2, SizeUtils.dp2px(10.0F));
                    }


                    // page still holds the requested page here, since l.page is read further down,
                    // so this dialog is considered when the second page loads. It appears if no
                    // date is stored for this uid, or if (today − stored day) /
                    // BlueVipDialog.Day() is at least expireDay. The dialog's callback stores
                    // today's date.
                    if ((page == 2) && result.getJSONObject("l").has("oldUserAlert") && result.getJSONObject("l").getJSONObject("oldUserAlert").length() > 0) {
                        JSONObject alertInfo = result.getJSONObject("l").getJSONObject("oldUserAlert");
                        BlueVipDialog.BlueUserVipBean blueUserVipBean = new BlueVipDialog.BlueUserVipBean();
                        blueUserVipBean.setTitle(alertInfo.optString("title"));
                        blueUserVipBean.setTag(alertInfo.optString("tag"));
                        blueUserVipBean.setPrice(alertInfo.optString("price"));
                        blueUserVipBean.setPriceTag(alertInfo.optString("priceTag"));
                        blueUserVipBean.setDay(alertInfo.optString("day"));
                        blueUserVipBean.setIsAuth(alertInfo.optInt("isAuth"));
                        blueUserVipBean.setAuthRouter(alertInfo.optString("authRouter"));
                        blueUserVipBean.setBlueVipRouter(alertInfo.optString("blueVipRouter"));
                        blueUserVipBean.setExpireDay(alertInfo.optInt("expireDay"));
                        blueUserVipBean.setIsFirst(alertInfo.optInt("isFirst"));
                        blueUserVipBean.setFontIconUrl(alertInfo.optString("fontIconUrl"));
                        blueUserVipBean.setVipButtonTxt(alertInfo.optString("vipButtonTxt"));
                        blueUserVipBean.setRouter(alertInfo.optString("router"));

                        blueUserVipBean.setTopTitle1(alertInfo.optString("topTitle1"));
                        blueUserVipBean.setTopTitle2(alertInfo.optString("topTitle2"));
                        blueUserVipBean.setTopTitle3(alertInfo.optString("topTitle3"));
                        blueUserVipBean.setVipType(alertInfo.optInt("vipType"));
                        blueUserVipBean.setVipTypeTitle(alertInfo.optString("vipTypeTitle"));

                        if (!TextUtils.isEmpty(alertInfo.optString("vipTag"))) {
                            blueUserVipBean.setVipTag(new Gson().fromJson(alertInfo.optString("vipTag"), new TypeToken<List<String>>() {
                            }.getType()));
                        }

                        String oldUserAlertTime = SharedPreferenceUtils.getValue(getContext(), Global.getInstance().getUid(), "oldUserAlertTime", "");
                        BlueVipDialog blueVipDialog = new BlueVipDialog(getContext(), blueUserVipBean, showCheck -> {
                            SharedPreferenceUtils.saveValue(getContext(), Global.getInstance().getUid(),
                                    "oldUserAlertTime",
                                    TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
                        });
                        if (TextUtils.isEmpty(oldUserAlertTime)) {
                            //首次展示
                            new XPopup.Builder(getContext())
                                    .dismissOnTouchOutside(false)
                                    .asCustom(blueVipDialog).show();
                        } else {
                            //已展示
                            long saveDay = TimeUtils.string2Millis(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")), TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                            // Both times come from yyyy-MM-dd strings, so each falls at the start
                            // of its day and their difference spans whole days.
                            long oldDay = TimeUtils.string2Millis(oldUserAlertTime, TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                            long time = (saveDay - oldDay) / BlueVipDialog.Day();
                            if (time >= blueUserVipBean.getExpireDay()) {
                                new XPopup.Builder(getContext())
                                        .dismissOnTouchOutside(false)
                                        .asCustom(blueVipDialog).show();
                            }

                        }
                    }

                    // On the first page a non-empty newUserAlert becomes a list row of type 13
                    // carrying the same fields as the dialog bean above.
                    if (page == 1 && result.getJSONObject("l").has("newUserAlert") && result.getJSONObject("l").getJSONObject("newUserAlert").length() > 0) {
                        JSONObject alertInfo = result.getJSONObject("l").getJSONObject("newUserAlert");
                        CarListBean carListBean = new CarListBean();
                        carListBean.setListItemType(13);

                        carListBean.setTitle(alertInfo.optString("title"));
                        carListBean.setTag(alertInfo.optString("tag"));
                        carListBean.setPrice(alertInfo.optString("price"));
                        carListBean.setPriceTag(alertInfo.optString("priceTag"));
                        carListBean.setDay(alertInfo.optString("day"));
                        carListBean.setIsAuth(alertInfo.optInt("isAuth"));
                        carListBean.setAuthRouter(alertInfo.optString("authRouter"));
                        carListBean.setBlueVipRouter(alertInfo.optString("blueVipRouter"));
                        carListBean.setExpireDay(alertInfo.optInt("expireDay"));
                        carListBean.setIsFirst(alertInfo.optInt("isFirst"));
                        carListBean.setFontIconUrl(alertInfo.optString("fontIconUrl"));
                        carListBean.setVipButtonTxt(alertInfo.optString("vipButtonTxt"));
                        carListBean.setRouter(alertInfo.optString("router"));

                        carListBean.setTopTitle1(alertInfo.optString("topTitle1"));
                        carListBean.setTopTitle2(alertInfo.optString("topTitle2"));
                        carListBean.setTopTitle3(alertInfo.optString("topTitle3"));
                        carListBean.setVipType(alertInfo.optInt("vipType"));
                        carListBean.setVipTypeTitle(alertInfo.optString("vipTypeTitle"));

                        if (!TextUtils.isEmpty(alertInfo.optString("vipTag"))) {
                            carListBean.setVipTag(new Gson().fromJson(alertInfo.optString("vipTag"), new TypeToken<List<String>>() {
                            }.getType()));
                        }

                        carListItems.add(carListBean);
                    }

                    // First success after a reset: the footer is removed and added again so there
                    // is exactly one, unselectable, and a new adapter is bound to the current
                    // carListItems. Later pages only notify the existing adapter, which holds the
                    // same list object.
                    if (init) {
                        init = false;
                        list1.removeFooterView(loadMoreView);
                        list1.addFooterView(loadMoreView, null, false);
                        adapter = new V40CarListAdapter(V40CarSearchListActivity.this, carListItems, new V40CarListAdapter.EventClickLinsener() {
                            @Override
                            public void onEvent(String type) {
                                // The adapter reports "hq" taps here; the event name depends on
                                // whether a specific series is chosen, that is, mid neither empty
                                // nor "0".
                                if (type.equals("hq")) {
                                    if (TextUtils.isEmpty(mid) || TextUtils.equals(mid, "0")) {
                                        CheEventTracker.onEvent("CH168_CYLB_CXI_HQTS_C");
                                    } else {
                                        CheEventTracker.onEvent("CH168_CYLB_CXIN_HQTS_C");
                                    }
                                }
                            }
                        });
                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new list1OnItemClickListener());

                        // Long press offers blocking the row's publisher: a popup placed at the
                        // row's window y opens a confirmation dialog, and its second button calls
                        // userBlack with that row's uid.
                        list1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                                CarListBean mbean = (CarListBean) parent.getItemAtPosition(position);

                                int[] location_y = new int[2];
                                view.getLocationInWindow(location_y);
                                LogUtils.v("DevLog", location_y[0] + "   " + location_y[1]);
                                LogUtils.v("DevLog", view.getWidth() + "   " + view.getHeight());
                                CheEventTracker.onEvent("CH168_CY_CACY_C");

                                BasePopupView xpopupView = new XPopup.Builder(getContext())
                                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                        .isCenterHorizontal(true)
                                        .offsetY(location_y[1])
                                        .hasShadowBg(false)
                                        .asCustom(
                                                new V630XpopupBlackList(V40CarSearchListActivity.this, view.getWidth(), view.getHeight(), new V630XpopupBlackList.AddBlackListLinsenter() {
                                                    @Override
                                                    public void addBlackList() {
                                                        new V40CommonDialog(V40CarSearchListActivity.this, R.style.dialog, "加入黑名单您将不再接收对方的消息，" +
                                                                "并且你们相互看不到在168平台发布的内容", new V40CommonDialog.OnCloseListener() {
                                                            @Override
                                                            public void onClick(Dialog dialog, int which) {
                                                                // which 1 dismisses; which 2 logs the event, submits
                                                                // with fromType "1" and isComfirm "1", then
                                                                // dismisses.
                                                                switch (which) {
                                                                    case 1:
                                                                        dialog.dismiss();
                                                                        break;
                                                                    case 2:
                                                                        CheEventTracker.onEvent("CH168_CY_CACY_JRHMD_C");
                                                                        userBlack("1", mbean.getUid(), "1");
                                                                        dialog.dismiss();
                                                                        break;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                        }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定").show();
                                                    }
                                                })
                                        );
                                xpopupView.show();

                                // Returning true consumes the long press, so the item click does
                                // not also fire.
                                return true;
                            }
                        });
                    } else {
                        adapter.notifyDataSetChanged();

                    }

                    // From here page is the server's value: above 1 keeps the footer reading
                    // "加载更多" with paging on; 1 or less removes the footer and stops paging.
                    page = result.getJSONObject("l").getInt("page");
                    if (page > 1) {
                        loadTextView.setText("加载更多");
                        pageAble = true;
                    } else {
                        list1.removeFooterView(loadMoreView);
                        pageAble = false;
                    }

                    // Empty state when the server returns page 0 and no row was added; otherwise
                    // the error layout is hidden.
                    if (page == 0 && carListItems.size() == 0) {
                        pageErrorLayoutFactory.setTextAndImage("未搜索到相关车源", R.drawable.car_search_list_empty_data_pic);
                    } else {
                        pageErrorLayoutFactory.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                }
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                if (seq != loadSeq) {
                    return;
                }
                isLoading = false;
                loadTextView.setText("加载更多");
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
                hideLoadingDialog();
            }

            @Override
            public void hitLoading() {
                if (seq != loadSeq) {
                    return;
                }
                isLoading = false;
                swipeLayout.setRefreshing(false);
                hideLoadingDialog();
            }
        });
    }

    //初始化推荐地区
    private void initTuiJian() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.layout_ScrollView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this); //默认 VERTICAL，可不传
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        tuiJianAdapter = new CarSearchListTuijianAdapter(this, R.layout.car_list_tuijian_items, tuijianList);
        mRecyclerView.setAdapter(tuiJianAdapter);
    }

    //推荐地区-选中
    public void select(int position) {
        if (tuijianList.get(position).get("isSelect").equals("1")) {
            tuijianList.get(position).put("isSelect", "0");
            province = "";
            city = "";
        } else {
            CheEventTracker.onEvent("CH168_APP_CY_CYLB_TJ");
            for (int i = 0; i < tuijianList.size(); i++) {
                tuijianList.get(i).put("isSelect", "0");
            }
            tuijianList.get(position).put("isSelect", "1");
            if (tuijianList.get(position).get("type").equals("city")) {
                province = tuijianList.get(position).get("province");
                city = tuijianList.get(position).get("content");
                chooseButton3.setText(city);
            } else {
                province = tuijianList.get(position).get("content");
                city = "";
                chooseButton3.setText(province);
            }
        }
        tuiJianAdapter.notifyDataSetChanged();
        dropdownList33.setVisibility(View.GONE);
        dropdownList33_layout.setVisibility(View.GONE);
        pullRefreshList();
    }

    //初始化综合排序
    private void initSort() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.layout_ScrollView2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this); //默认 VERTICAL，可不传
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        sortAdapter = new CarSearchListSortAdapter(this, R.layout.car_list_tuijian_items, sortList);
        mRecyclerView.setAdapter(sortAdapter);
    }


    /**
     * Handles a sort chip tap. Tapping the chip already selected returns to sort "0"; another chip
     * becomes the only selected one. Choosing v "3" also clears province and city, and the chosen
     * value is stored so later visits start with it.
     */
    public void selectSort(int position) {

        // Out-of-range positions are ignored.
        if (position > sortList.size() - 1) {
            return;
        }
        if (sortList.get(position).get("isSelect").equals("1")) {
            sortList.get(position).put("isSelect", "0");
            sort = "0";
            SharedPreferenceUtils.saveValue(this, "ch168_carlist_sort", "select", "0");
        } else {
            for (int i = 0; i < sortList.size(); i++) {
                sortList.get(i).put("isSelect", "0");
            }
            sortList.get(position).put("isSelect", "1");
            if (sortList.get(position).get("v").equals("3")) {
                province = "";
                city = "";
                CheEventTracker.onEvent("CH168_APP_SC_CYLB_BDYX");
            }

            if (sortList.get(position).get("v").equals("1")) {
                CheEventTracker.onEvent("CH168_APP_SC_CYLB_CJYX");
            }
            sort = sortList.get(position).get("v");
            SharedPreferenceUtils.saveValue(this, "ch168_carlist_sort", "select", sort);

        }
        sortAdapter.notifyDataSetChanged();
        dropdownList33.setVisibility(View.GONE);
        dropdownList33_layout.setVisibility(View.GONE);
        pullRefreshList();
    }

    /**
     * Rebuilds the right column from a left row's l text. Group titles that are non-empty and do
     * not start with "全部" become header rows; items become content rows carrying mid, name, price,
     * count, psid and the given midType. An empty listDetail yields an empty column; if parsing
     * fails, the error is printed and the previous adapter stays bound.
     */
    private void toClickRightList(String listDetail, String midType) {
        try {
            dataList11 = new ArrayList<>();

            if (!TextUtils.isEmpty(listDetail)) {
                JSONArray jsonArr = new JSONArray(listDetail);
                for (int j = 0; j < jsonArr.length(); j++) {
                    JSONObject arrItem = jsonArr.optJSONObject(j);
                    String name1 = arrItem.optString("t");
                    if (!TextUtils.isEmpty(name1) && !name1.startsWith("全部")) {
                        Map<String, String> dataMap11 = new HashMap<>();
                        dataMap11.put("t", "title");
                        dataMap11.put("name", name1);
                        dataList11.add(dataMap11);
                    }

                    JSONArray list = arrItem.optJSONArray("l");
                    for (int m = 0; m < list.length(); m++) {
                        JSONObject data = list.optJSONObject(m);
                        Map<String, String> jsonMap = new HashMap<>();
                        jsonMap.put("t", "content");
                        // This local mid shadows the field, which is reached as this.mid below.
                        String mid = data.optString("mid");
                        jsonMap.put("mid", mid);
                        String name = data.optString("name");
                        jsonMap.put("name", name);
                        // A row is selected when its mid equals the current mid, except that with
                        // mid "0" only a row named "全部车型" can be selected. Example: current mid
                        // "0" marks {mid "0", name "全部车型"} but not {mid "0", name "A"}; current
                        // mid "" marks nothing.
                        if (!TextUtils.isEmpty(this.mid)
                                && (!TextUtils.equals(this.mid, "0") || TextUtils.equals(name, "全部车型"))
                                && TextUtils.equals(this.mid, mid)) {
                            jsonMap.put("selected", "1");
                        } else {
                            jsonMap.put("selected", "0");
                        }
                        jsonMap.put("price", data.optString("price"));
                        jsonMap.put("count", data.optString("count"));
                        jsonMap.put("psid", data.optString("psid"));
                        jsonMap.put("midType", midType);
                        dataList11.add(jsonMap);
                    }
                }
            }

            V40CommonCarFilterAdapterNew11 adapter21 = new V40CommonCarFilterAdapterNew11(V40CarSearchListActivity.this, dataList11);
            dropdownList11.setAdapter(adapter21);
            dropdownList11.setOnItemClickListener(new list1ItemClickListenerNew1());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Right-column pick: marks only the tapped row, applies its mid, psid and midType, closes
     * panel 1 and reloads.
     */
    class list1ItemClickListenerNew1 implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            for (Map<String, String> item : dataList11) {
                if (TextUtils.equals(item.get("selected"), "1")) {
                    item.put("selected", "0");
                }
            }
            dataList11.get(position).put("selected", "1");
            ((BaseAdapter) dropdownList11.getAdapter()).notifyDataSetChanged();

            chooseButton1.setChecked(false);
            mid = dataList11.get(position).get("mid");
            // mid "0" labels button 1 with name2 of the left row at dataList1Position; other mids
            // use the tapped row's own name.
            if (TextUtils.equals(mid, "0")) {
                chooseButton1.setText(dataList1.get(dataList1Position).get("name2"));
            } else {
                chooseButton1.setText(dataList11.get(position).get("name"));
            }

            mName = dataList11.get(position).get("name");
            // A name starting with "全部车型" resets midType to "0"; otherwise the row's midType is
            // sent.
            if (!TextUtils.isEmpty(mName) && mName.startsWith("全部车型")) {
                midType = "0";
            } else {
                midType = dataList11.get(position).get("midType");
            }

            psId = dataList11.get(position).get("psid");
            layout_1.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();
        }
    }

    /**
     * Left-column pick in the two-column picker: marks the tapped row and remembers its index.
     * Index 0 clears mid, midType and psid, labels button 1 with that row's name2 and reloads;
     * other rows only refill the right column and leave the panel open.
     */
    class list1ItemClickListenerNew implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            for (Map<String, String> item : dataList1) {
                if (TextUtils.equals(item.get("selected"), "1")) {
                    item.put("selected", "0");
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
                String midType = dataList1.get(position).get("midType");
                String listDetail = dataList1.get(position).get("l");

                toClickRightList(listDetail, midType);
            }
        }
    }

    /**
     * Pick in the single-column layouts: the button shows "车型" or "类型" for names starting with
     * "全部车型" or "全部类型", otherwise the name; midType is "0" when mid is "0". Selection marks are
     * not changed here; the reload rebuilds them from mid.
     */
    class list1ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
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
     * Exterior color pick: stores the row's name as color, with a "全部" name showing the "外观"
     * label, and reloads; the rebuilt list marks the matching name.
     */
    class list2ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if ((dataList2.get(position).get("name")).startsWith("全部")) {
                chooseButton2.setText("外观");
            } else {
                chooseButton2.setText(dataList2.get(position).get("name"));
            }

            chooseButton2.setChecked(false);
            color = dataList2.get(position).get("name");
            layout_2.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();
        }

    }

    /**
     * Interior color pick, handled like exterior color with the "内饰" label, plus a tracking event.
     */
    class list22ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheEventTracker.onEvent("CH168_CY_NSSX_C");
            if ((dataList22.get(position).get("name")).startsWith("全部")) {
                chooseButton22.setText("内饰");
            } else {
                chooseButton22.setText(dataList22.get(position).get("name"));
            }

            chooseButton22.setChecked(false);
            inColor = dataList22.get(position).get("name");
            layout_22.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();
        }

    }

    /**
     * Province pick. Value "888888" also stores "1" under "hot_tips" / "area". Rows named "全部地区"
     * or with an empty name, and values "888888" or "666666", take effect at once with city
     * cleared; other provinces open their city list through initCityFilter without reloading yet.
     */
    class list3ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (dataList3.get(position).get("value").equals("888888")) {
                SPUtils.saveValue(V40CarSearchListActivity.this, "hot_tips", "area", "1");
            }
            // The city column is shown first, including for the rows that close the panel below.
            dropdownList33.setVisibility(View.VISIBLE);
            dropdownList33_layout.setVisibility(View.VISIBLE);
            if (dataList3.get(position).get("name").equals("全部地区") || dataList3.get(position).get("name").equals("")) {
                CheEventTracker.onEvent("CH168_APP_CY_CYLB_QBDQ");
                chooseButton3.setText("地区");
                chooseButton3.setChecked(false);
                province = dataList3.get(position).get("value");
                city = "";
                layout_3.setVisibility(View.INVISIBLE);
                isZhanKai = false;
                reloadView();
            } else {
                if (dataList3.get(position).get("value").equals("888888") || dataList3.get(position).get("value").equals("666666")) {
                    chooseButton3.setText(dataList3.get(position).get("name"));
                    chooseButton3.setChecked(false);
                    province = dataList3.get(position).get("value");
                    city = "";
                    layout_3.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                    reloadView();
                } else {
                    initCityFilter(dataList3.get(position).get("value"));
                }
            }

        }
    }

    /**
     * City pick. Moves sort off "3", storing "0", because selectSort clears the region when "3" is
     * chosen. The province comes from the tag initCityFilter set on the list; a name ending in
     * "全部" means the whole province, so city becomes "".
     */
    class list33ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (sort.equals("3")) {
                sort = "0";
                SharedPreferenceUtils.saveValue(V40CarSearchListActivity.this, "ch168_carlist_sort", "select", "0");
            }
            chooseButton3.setText(dataList33.get(position).get("name"));
            chooseButton3.setChecked(false);
            province = (String) dropdownList33.getTag();
            city = dataList33.get(position).get("name");
            if (city.endsWith("全部")) {
                city = "";
            }
            layout_3.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();
            CheEventTracker.onEvent("CH168_APP_CY_CYLB_QBDQ_SFCS");
        }
    }

    /**
     * Loads the cities of province1 into dropdownList33. The column is shown at once with an empty
     * adapter, then a request with the current filters and m "infoListCity" fills it. This request
     * does not touch loadSeq or isLoading.
     */
    private void initCityFilter(final String province1) {
        dropdownList33_layout.setVisibility(View.VISIBLE);
        dropdownList33.setVisibility(View.VISIBLE);

        dataList33 = new ArrayList<>();
        V40CommonCarFilterAdapter adapter3 = new V40CommonCarFilterAdapter(this, dataList33);
        dropdownList33.setAdapter(adapter3);

        String color1 = color.equals("全部颜色") ? "" : color;
        String inColor1 = inColor.equals("全部颜色") ? "" : inColor;
        // province1 is sent as "" when it is "全部地区"; the tag set on success keeps province1
        // unchanged.
        String province2 = province1.equals("全部地区") ? "" : province1;
        String mode1 = mode.equals("现车") ? "1" : mode.equals("期货") ? "2" : "0";
        String type = userType.equals("公司") ? "1" : userType.equals("个人") ? "2" : "0";

        Map<String, Object> param = new HashMap<>();
        param.put("c", "info");
        param.put("m", "infoListCity");
        param.put("key", keyword);
        param.put("mid", mid);
        param.put("color", color1);
        param.put("inColor", inColor1);
        param.put("mode", mode1);
        param.put("province", province2);
        param.put("city", city);
        param.put("type", type);
        param.put("page", page);
        param.put("price_min", price_min);
        param.put("price_max", price_max);
        param.put("showFirend", showFirend);
        param.put("midType", midType);
        param.put("psid", psId);
        NetWorkUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String arg0) {
                JSONObject result;
                try {
                    result = new JSONObject(arg0);
                    // Expects the cities under l.city.l; a row is marked when its name equals the
                    // current city.
                    JSONArray arrList = result.getJSONObject("l").getJSONObject("city").getJSONArray("l");

                    dataList33 = new ArrayList<>();
                    for (int i = 0; i < arrList.length(); i++) {
                        JSONObject data = (JSONObject) arrList.get(i);
                        Map<String, String> jsonMap = new HashMap<>();
                        jsonMap.put("t", "city");
                        jsonMap.put("name", data.optString("name"));
                        jsonMap.put("count", data.optString("count"));
                        if (city.equals(data.optString("name"))) {
                            jsonMap.put("selected", "1");
                        } else {
                            jsonMap.put("selected", "0");
                        }
                        dataList33.add(jsonMap);
                    }
                    V40CommonCarFilterAdapter adapter33 = new V40CommonCarFilterAdapter(V40CarSearchListActivity.this, dataList33);
                    dropdownList33.setAdapter(adapter33);
                    dropdownList33.setOnItemClickListener(new list33ItemClickListener());
                    // list33ItemClickListener reads the province back from this tag.
                    dropdownList33.setTag(province1);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                super.onFailure(error, errorNo, strMsg);
                showToast("网络连接失败");
            }

            // Overridden with an empty body, so this request leaves isLoading and the loading
            // dialog untouched.
            @Override
            public void hitLoading() {
            }
        });
    }

    /**
     * Applies a combined-panel option tap to the live fields by the option's t: carType sets mode,
     * userType sets userType, and showFirend maps "只看关注" to "1" and "只看出口" to "2"; "全部" gives "0".
     * Nothing is sent here; the panel is redrawn, and queding commits.
     */
    @Override
    public void clickListItem(Map<String, String> item) {
        if (item.get("t").equals("carType")) {
            if (item.get("name").equals("全部")) {
                mode = "0";
            } else {
                mode = item.get("name");
            }
        } else if (item.get("t").equals("userType")) {
            if (item.get("name").equals("全部")) {
                userType = "0";
            } else {
                userType = item.get("name");
            }
        } else if (item.get("t").equals("showFirend")) {
            if (item.get("name").equals("全部")) {
                showFirend = "0";
            } else if (item.get("name").equals("只看关注")) {
                showFirend = "1";
            } else if (item.get("name").equals("只看出口")) {
                showFirend = "2";
            }
        }
        initList4();
    }

    /**
     * Starts a new first page: a fresh carListItems with init true makes the next success rebuild
     * the pickers and bind a new adapter; incrementing loadSeq makes older in-flight responses
     * ignore themselves, and clearing isLoading lets this request go out even while one is
     * pending.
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

    /**
     * Commits the combined panel to filterMap and counts mode, seller type and price bounds.
     * Example: mode "现车", userType "0", price_min "10" gives 2, so the badge shows "2" and button
     * 4 is highlighted. The panel then closes and the list reloads.
     */
    public void queding() {
        filterMap.put("userType", userType);
        filterMap.put("showFirend", showFirend);
        filterMap.put("mode", mode);
        filterMap.put("price_min", price_min);
        filterMap.put("price_max", price_max);

        // Resets the color first; the count below may highlight it again.
        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
        layout_4.setVisibility(View.INVISIBLE);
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
     * Rebuilds filterDataList in place, the list adapter3 holds, from modeJsonArr and the live
     * fields, then notifies. Before the first successful response filterDataList and modeJsonArr
     * are null, and the resulting exception is caught and printed.
     */
    public void initList4() {
        dropdownList4.clearFocus();
        try {
            filterDataList.clear();
            //车辆类型
            List<Map<String, String>> datas = new ArrayList<>();
            filterDataList.add(new V40SimpeGroupItemHaveTitle("价格区间", datas));
            Map<String, String> carType1 = new HashMap<>();
            carType1.put("t", "carType");
            carType1.put("name", "全部");
            if (mode.equals("0")) {
                carType1.put("selected", "1");
            } else {
                carType1.put("selected", "0");
            }
            datas.add(carType1);
            for (int i = 0; i < modeJsonArr.length(); i++) {
                String carType = modeJsonArr.getString(i);
                Map<String, String> carType2 = new HashMap<>();
                carType2.put("t", "carType");
                carType2.put("name", carType);
                if (mode.equals(carType)) {
                    carType2.put("selected", "1");
                } else {
                    carType2.put("selected", "0");
                }
                datas.add(carType2);
            }

            //车源类型
            filterDataList.add(new V40SimpeGroupItemHaveTitle("车源类型", datas));

            //商家类型
            datas = new ArrayList<>();
            filterDataList.add(new V40SimpeGroupItemHaveTitle("商家类型", datas));
            Map<String, String> inCarType1 = new HashMap<>();
            inCarType1.put("t", "userType");
            inCarType1.put("name", "全部");
            if (userType.equals("0")) {
                inCarType1.put("selected", "1");
            } else {
                inCarType1.put("selected", "0");
            }
            datas.add(inCarType1);
            Map<String, String> inCarType2 = new HashMap<>();
            inCarType2.put("t", "userType");
            inCarType2.put("name", "公司");
            if (userType.equals("公司")) {
                inCarType2.put("selected", "1");
            } else {
                inCarType2.put("selected", "0");
            }
            datas.add(inCarType2);
            Map<String, String> inCarType3 = new HashMap<>();
            inCarType3.put("t", "userType");
            inCarType3.put("name", "个人");
            if (userType.equals("个人")) {
                inCarType3.put("selected", "1");
            } else {
                inCarType3.put("selected", "0");
            }
            datas.add(inCarType3);

            //更多
            datas = new ArrayList<>();
            filterDataList.add(new V40SimpeGroupItemHaveTitle("更多", datas));
            Map<String, String> types11 = new HashMap<>();
            types11.put("t", "showFirend");
            types11.put("name", "全部");
            if (showFirend.equals("0")) {
                types11.put("selected", "1");
            } else {
                types11.put("selected", "0");
            }
            datas.add(types11);

            Map<String, String> types22 = new HashMap<>();
            types22.put("t", "showFirend");
            types22.put("name", "只看出口");
            if (showFirend.equals("2")) {
                types22.put("selected", "1");
            } else {
                types22.put("selected", "0");
            }
            datas.add(types22);

            //button
            datas = new ArrayList<>();
            filterDataList.add(new V40SimpeGroupItemHaveTitle("button", datas));
            adapter3.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One past the index of the last visible row of list1, kept by its scroll listener.
     */
    private int lastItem = 0;

    /**
     * Counts active combined filters: mode, seller type, either price bound, and showFirend.
     * Example: mode "0", userType "个人", both prices "", showFirend "2" gives 2, so the badge shows
     * "2" and button 4 is highlighted.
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
        if (!showFirend.equals("0")) {
            num++;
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
     * Resets the live combined-filter fields to their defaults; filterMap, the badge and the panel
     * rows keep their values until initList4 or queding runs.
     */
    public void qingkong() {
        userType = "0";
        mode = "0";
        price_min = "";
        price_max = "";
        showFirend = "0";
    }

    // 加入黑名单
    private void userBlack(String tag, String gdb_uid, String isComfirm) {
        showProgressLoading("正在提交...");
        Map<String, Object> modeParam = new HashMap<>();

        modeParam.put("c", "userBlack");
        modeParam.put("m", "add");
        modeParam.put("fromType", tag);
        modeParam.put("isComfirm", isComfirm);
        modeParam.put("uid", gdb_uid);

        NetWorkUtils.post("", modeParam, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String arg0) {
                showToast("已加入黑名单");
                reloadView();
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }
        });
    }


    /**
     * Same reset as reloadView, but shows the refresh spinner, which success, onFailure and
     * hitLoading stop. Used by the swipe gesture, the chip selections and a request-1001 result.
     */
    private void pullRefreshList() {
        page = 1;
        init = true;
        isShowFirstAuthTip = false;
        carListItems = new ArrayList<>();
        swipeLayout.setRefreshing(true);
        loadSeq++;
        isLoading = false;
        initView();
    }

    /**
     * Request 1 is the search screen opened from the header; when it returns RESULT_OK this screen
     * closes. A RESULT_OK for request 1001 refreshes the list.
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

    /**
     * Row taps: ad "1" and "topAd" rows open the ad through openAD with the same field map; other
     * rows follow their router when set, else a type 11 row with link_type "1" opens
     * V40UserDetailActivity, another type 11 row opens V40CarDetailActivity with fromType 1, and
     * remaining rows open it with fromType 0.
     */
    class list1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            try {
                CarListBean bean = (CarListBean) parent.getItemAtPosition(position);
                if (bean.getAd().equals("1")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("aid", bean.getAid());
                    map.put("imgsrc", bean.getImgsrc());
                    map.put("src", bean.getSrc());
                    map.put("type", bean.getType());
                    map.put("targetid", bean.getTargetid());
                    map.put("title", bean.getTitle());
                    map.put("router", bean.getRouter());
                    openAD(map, bean.getTargetid());
                } else if (bean.getAd().equals("topAd")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("aid", bean.getAid());
                    map.put("imgsrc", bean.getImgsrc());
                    map.put("src", bean.getSrc());
                    map.put("type", bean.getType());
                    map.put("targetid", bean.getTargetid());
                    map.put("title", bean.getTitle());
                    map.put("router", bean.getRouter());
                    openAD(map, bean.getTargetid());
                } else {
                    if (!TextUtils.isEmpty(bean.getRouter())) {
                        Router.start(getContext(), bean.getRouter());
                        return;
                    }
                    if (bean.getListItemType() == 11) {
                        if ("1".equals(bean.getLink_type())) {
                            Intent intent = new Intent(V40CarSearchListActivity.this, V40UserDetailActivity.class);
                            intent.putExtra("infoId", bean.getId());
                            intent.putExtra("uid", bean.getUid());
                            startActivity(intent);
                            CheEventTracker.onEvent("CH168_CY_CXTG_CSZY_C");
                        } else {
                            try {
                                Map<String, String> pointDataMap;
                                // pointData is parsed as a string map and sent with the banner
                                // event for tuijian 1 or 4; a parse failure is printed and the
                                // detail screen still opens.
                                pointDataMap = new Gson().fromJson(bean.getPointData(), new TypeToken<Map<String, String>>() {
                                }.getType());
                                if (bean.getTuijian() == 1) {
                                    CheEventTracker.onEvent("CH168_CY_CYLB_BANNER1_C", pointDataMap);
                                } else if (bean.getTuijian() == 4) {
                                    CheEventTracker.onEvent("CH168_CY_CYLB_BANNER4_C", pointDataMap);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(V40CarSearchListActivity.this, V40CarDetailActivity.class);
                            intent.putExtra("carID", bean.getId());
                            intent.putExtra("reffer", 0);
                            intent.putExtra("fromType", 1);
                            startActivity(intent);
                            CheEventTracker.onEvent("CH168_CY_CXTG_JRXQ_C");
                            if (!TextUtils.isEmpty(bean.getCkIcon())) {
                                CheEventTracker.onEvent("CH168_SS_CYLB_ZKCY_C");
                            }
                        }
                    } else {

                        Intent intent = new Intent(V40CarSearchListActivity.this, V40CarDetailActivity.class);
                        intent.putExtra("carID", bean.getId());
                        intent.putExtra("reffer", 0);
                        intent.putExtra("fromType", 0);
                        startActivity(intent);

                        if (!TextUtils.isEmpty(bean.getCkIcon())) {
                            CheEventTracker.onEvent("CH168_SS_CYLB_ZKCY_C");
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
