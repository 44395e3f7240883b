/*
 * Shows a paged list of new-energy cars for a search keyword and lets the user narrow it with four
 * drop-down panels: model, color, region with a city sub-list, and extra filters. Every selection
 * change ends in reloadView or pullRefreshList, which bump loadSeq, reset to page 1 and call
 * initView. initView posts the current selections. The first response after a reset also rebuilds
 * every panel's rows from the server's lists; each response then appends its car rows to
 * carListItems. The extra-filter panel edits working fields that reach a request only after
 * queding copies them into map. Startup waits up to two seconds for a location fix, and tag with
 * isZhanKai keeps one panel open at a time.
 */
package com.melrenia.wellevio.business.newenergy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.adapter.CarSearchListTuijianAdapter;
import com.melrenia.wellevio.adapter.V40CarSearchListFilterAdapter;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapter;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew1;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew11;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapterNew111;
import com.melrenia.wellevio.adapter.V40NewEnergyCarListAdapter;
import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.CarListBean;
import com.melrenia.wellevio.business.base.EventBusBean;
import com.melrenia.wellevio.business.carsearch.CarSearchActivity;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on V40ObvaVo168Activity for the loading dialog, toasts, the title, openAD, getContext and
 * the global object; clickListItem overrides a hook declared there.
 */
public class NewEnergyCarSearchListActivity extends V40ObvaVo168Activity {

    /**
     * Search text from the launch intent. It is sent as the list request's key and in the city
     * request, and nothing here changes it after onCreate.
     */
    private String keyword = "";
    /**
     * Same launch extra as keyword; it is used only for the header title.
     */
    private String keywordName = "";
    /**
     * Chosen model id sent as mid. "0" means nothing chosen yet, which lets the first response put
     * a default label on the model button; the two-level picker sets it to "" for its first row.
     */
    private String mid = "0";
    /**
     * Chosen color name. It stays empty until the first response fills it from the first color
     * row, and "全部颜色" is sent as an empty string.
     */
    private String color = "";
    /**
     * Chosen province name, filled from the first province row when empty. It is sent empty when
     * it is "全部地区", and is also set by the city list and the recommended-region chips.
     */
    private String province = "";
    /**
     * Chosen city. It is cleared whenever a whole province, a "全部…" city row or an unselected chip
     * applies.
     */
    private String city = "";
    /**
     * Text of the chosen model row. The right-hand model column tests it for a "全部车型" prefix to
     * decide midType.
     */
    private String mName = "";
    /**
     * Working merchant-type choice of the extra-filter panel: "0" or a row's text such as "公司" or
     * "个人". It reaches a request only after queding copies it into map, where initView sends "1"
     * for "公司", "2" for "个人" and "0" for anything else.
     */
    public String userType = "0";//全部0，公司1，个人2
    /**
     * Working source-type choice: "0" or a name taken from modeJsonArr. Like userType it is sent
     * only through map; initView turns "现车" into "1", "期货" into "2" and everything else into "0".
     */
    public String mode = "0";//全部0，现车1，期货2
    /**
     * Sort order posted with each list request, restored from shared preferences in onCreate.
     * Picking a city turns "3" back into "0" and saves that.
     */
    private String sort = "0";
    /**
     * Type of the chosen model row, "0" when all models apply; sent as midType in both requests.
     */
    private String midType = "0";
    /**
     * psid of the row picked in the right-hand model column; cleared when the left column's first
     * row is picked.
     */
    private String psId = "";

    private V40NewEnergyCarListAdapter adapter;
    private BaseRefreshLayout swipeLayout;
    private RelativeLayout layout_Tj, layout_Sort;
    /**
     * The four drop-down panels for model, color, region and extra filters. Each button click
     * hides the other three, so at most one is visible.
     */
    private RelativeLayout layout_1;
    private RelativeLayout layout_2;
    private RelativeLayout layout_3;
    private RelativeLayout layout_4;
    /**
     * list1 holds the car rows. dropdownList1 and dropdownList11 are the model picker's left and
     * right columns, dropdownList2 colors, dropdownList3 provinces, dropdownList33 cities and
     * dropdownList4 the extra-filter groups.
     */
    private ListView list1, dropdownList1, dropdownList11, dropdownList2, dropdownList3, dropdownList33, dropdownList4;
    /**
     * Container of the city list shown beside the provinces; scrolling the province list slides it
     * away.
     */
    private LinearLayout dropdownList33_layout;
    private PageErrorLayoutFactory pageErrorLayoutFactory;//错误提醒容器
    /**
     * Checkable buttons for panels one to three. chooseButton4 is a plain TextView and shows its
     * open state by text color instead.
     */
    private DropdownButton chooseButton1, chooseButton2, chooseButton3;
    private TextView chooseButton4;

    /**
     * Index in dataList1 of the row picked in the two-level model picker, or -1 before any pick.
     * The first two-level response sets it to 1. It survives reloads, so rebuilt rows keep the
     * same left-column selection.
     */
    private int dataList1Position = -1;
    /**
     * Row lists behind the drop-downs. Each row is a string map whose "t" key tells title rows
     * from choice rows and whose "selected" key is "1" or "0".
     */
    private List<Map<String, String>> dataList1;
    private List<Map<String, String>> dataList11;
    private List<Map<String, String>> dataList2;
    private List<Map<String, String>> dataList3;
    private List<Map<String, String>> dataList33;
    /**
     * Confirmed snapshot of the extra filters (userType, mode, price_min, price_max) that every
     * request reads. queding writes it, and opening panel four copies it back into the working
     * fields, so unconfirmed edits are dropped.
     */
    private Map<String, String> map;

    /**
     * Adapter over filterDataList. initList4 refills that same list object in place and notifies
     * this adapter, so the list must not be swapped for another once the adapter holds it.
     */
    private V40CarSearchListFilterAdapter adapter3;
    /**
     * Groups of the extra-filter panel. It is null until the first response builds it.
     */
    private List<V40SimpeGroupItemHaveTitle> filterDataList;
    /**
     * Horizontal chips of recommended regions: initTuiJian binds tuijianList to a RecyclerView,
     * and select toggles one entry.
     */
    private CarSearchListTuijianAdapter tuiJianAdapter;
    private List<Map<String, String>> tuijianList;

    /**
     * Slide animations used when a panel opens or closes.
     */
    Animation dropdown_in, dropdown_out;
    /**
     * Rows shown by adapter: car cards, ad cards, separators and banners, appended page by page. A
     * reset swaps in a new empty list; the old rows stay on screen until the next response builds
     * a new adapter over the new list.
     */
    private List<CarListBean> carListItems = new ArrayList<>();
    /**
     * Source-type names from the last panel rebuild, or empty when the response had no "mode".
     * initList4 reads it to redraw the rows.
     */
    private JSONArray modeJsonArr;
    /**
     * Badge showing how many confirmed extra-filter groups are active.
     */
    private TextView filterNum;
    /**
     * Page sent with the next request. It is 1 after a reset and is later set from the response's
     * "l.page"; a value of 0 or 1 there ends paging.
     */
    private int page = 1;
    /**
     * Footer row that shows the load state and loads the next page when tapped.
     */
    private View loadMoreView;
    private TextView loadTextView;
    /**
     * The chained assignment gives pageAble false along with isLoading, so neither is null when
     * the listeners unbox it. init starts true so the first response builds the panels and the
     * adapter.
     */
    private Boolean pageAble, init = true, isLoading = pageAble = false;
    /**
     * Generation counter bumped by each reset. initView's callbacks compare their captured value
     * with it and do nothing once it has moved on, so a slow response cannot leak into a newer
     * list.
     */
    private int loadSeq = 0;
    /**
     * Number of the panel button clicked last, 1 to 4. A click on a different button first forces
     * isZhanKai to false, so only a second click on the same button closes its panel.
     */
    private int tag = 1;
    /**
     * Whether the panel named by tag is currently open.
     */
    private boolean isZhanKai = false;
    /**
     * Count of confirmed extra-filter groups, 0 to 3. While it is above 0, the close paths leave
     * chooseButton4 in its dark color.
     */
    private int num = 0;

    /**
     * Working price bounds, where empty means no bound. Like mode and userType, they are sent only
     * after queding copies them into map.
     */
    public String price_min = "";
    public String price_max = "";

    /**
     * Slides a view out to the right by its own width over 500 ms; the province list's scroll
     * listener uses it to hide the city list.
     */
    private TranslateAnimation hideAnim;
    /**
     * The reverse slide, in from the right, over 500 ms.
     */
    private TranslateAnimation showAnim;

    /**
     * Coordinates from the location helper. They stay null, and are posted that way, when location
     * is off or the two-second timer starts the first load first.
     */
    private String lat;
    private String lon;

    /**
     * True until the startup load begins. The timer and the location callback each check and clear
     * it, so only one of them triggers the load, and onDestroy clears it so neither does
     * afterwards.
     */
    private boolean loadData = true;

    /**
     * Bound to the thread that creates the activity. onDestroy removes its pending startup
     * callback.
     */
    private final Handler loadHandler = new Handler();

    /**
     * Launches the screen with a search text. onCreate reads the extras bundle directly, so the
     * intent has to carry "keyword" as this method supplies it.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, NewEnergyCarSearchListActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    /**
     * Reads the keyword and the saved sort, sets up a translucent status bar, and wires the list,
     * the four panel buttons and their close links. It then starts the startup load race. The
     * loading dialog shown here is hidden again by the request callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_energy_car_list);
        keyword = getIntent().getExtras().getString("keyword");
        keywordName = getIntent().getExtras().getString("keyword");
        sort = SharedPreferenceUtils.getValue(this, "ch168_carlist_sort", "select", "0");

        // Error and empty-state views are placed over the whole decor view.
        pageErrorLayoutFactory = new PageErrorLayoutFactory(getWindow().getDecorView());

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // When the status bar can't switch to a dark theme, a semi-transparent black bar color is
        // set instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // The layout draws under the translucent status bar, so the title is pushed down by the
        // bar's height.
        findViewById(R.id.title_content).setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);

        initHeader();
        initTitle();

        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        hideAnim.setDuration(500);
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        showAnim.setDuration(500);


        dropdownList33_layout = findViewById(R.id.dropdownList33_layout);

        // Starts the confirmed snapshot at the working defaults "0", "0", "" and "", so initView
        // can read all four keys from the very first request.
        map = new HashMap<>();
        map.put("userType", userType);
        map.put("mode", mode);
        map.put("price_min", price_min);
        map.put("price_max", price_max);

        showLoadingDialog();


        swipeLayout = findViewById(R.id.swipeLayout);
        list1 = findViewById(R.id.list1);
        // A pull gesture resets the list to page 1 through pullRefreshList.
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefreshList();
            }
        });

        layout_Tj = findViewById(R.id.layout_Tj);

        layout_Sort = findViewById(R.id.layout_Sort);

        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // lastItem counts rows through the last visible one, and the footer adds one row
                // beyond the adapter's count, so the test passes when the footer is reached and
                // scrolling has stopped. Example: 20 rows plus the footer, first visible 15 and 6
                // visible gives 21 and loads the next page. With the footer removed, the count + 1
                // is never reached.
                if (adapter != null && lastItem == adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // pageAble turns true only after a response that reports a page above 1;
                    // repeated triggers while a page is loading are dropped by initView's own
                    // flag.
                    if (pageAble == true) {
                        loadTextView.setText("加载中...");
                        initView();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Recorded on every scroll so that the idle check above sees the final position.
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });

        list1.setDividerHeight(0);
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        // addFooterView marks the footer as not selectable, so item clicks skip it; this separate
        // listener lets a tap on it load the next page while paging is on.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageAble == true)
                    initView();
            }
        });


        layout_1 = findViewById(R.id.layout_1);

        layout_2 = findViewById(R.id.layout_2);

        layout_3 = findViewById(R.id.layout_3);

        layout_4 = findViewById(R.id.layout_4);

        chooseButton1 = findViewById(R.id.chooseButton1);
        chooseButton2 = findViewById(R.id.chooseButton2);
        chooseButton3 = findViewById(R.id.chooseButton3);

        chooseButton4 = findViewById(R.id.chooseButton4);


        dropdownList1 = findViewById(R.id.dropdownList1);
        dropdownList11 = findViewById(R.id.dropdownList11);
        dropdownList2 = findViewById(R.id.dropdownList2);
        dropdownList3 = findViewById(R.id.dropdownList3);
        dropdownList33 = findViewById(R.id.dropdownList33);
        dropdownList4 = findViewById(R.id.dropdownList4);

        dropdownList1.setDividerHeight(0);
        dropdownList11.setDividerHeight(0);
        dropdownList2.setDividerHeight(0);
        dropdownList3.setDividerHeight(0);
        dropdownList33.setDividerHeight(0);
        dropdownList4.setDividerHeight(0);

        dropdownList3.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // In AbsListView, states 1 and 2 are touch scrolling and flinging, so any scroll
                // of the province list slides an open city list away.
                if (scrollState == 2 || scrollState == 1) {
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


        // Toggles the model panel. The other panels are hidden first. If the previous click was on
        // another button, isZhanKai is reset so this click opens; otherwise an open panel closes.
        // Example: tapping 2 then 1 opens panel 1 at once, and tapping 1 again closes it.
        chooseButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_SY_XNY_DJCX_CX_C");

                // Hides the soft keyboard before a panel covers the screen.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }

                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                // Same button as last time: keep isZhanKai so the click toggles. Another button:
                // treat everything as closed so the click opens.
                if (tag == 1)
                    ;
                else {
                    chooseButton1.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }

                if (isZhanKai == true) {
                    chooseButton1.setChecked(false);
                    layout_1.clearAnimation();
                    layout_1.startAnimation(dropdown_out);
                    layout_1.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {
                    // With no confirmed extra filters the extra-filter label is dimmed; with some,
                    // it keeps its dark color.
                    if (num > 0) {

                    } else {
                        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                    }
                    chooseButton3.setChecked(false);
                    chooseButton2.setChecked(false);
                    chooseButton1.setChecked(true);
                    layout_1.clearAnimation();
                    layout_1.startAnimation(dropdown_in);
                    layout_1.setVisibility(View.VISIBLE);
                    isZhanKai = true;
                }
                tag = 1;
            }
        });

        // Same toggle pattern as the model button, for the color panel.
        chooseButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_SY_XNY_DJCX_YS_C");

                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }

                layout_1.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                if (tag == 2)
                    ;
                else {
                    chooseButton2.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }
                if (isZhanKai == true) {
                    chooseButton2.setChecked(false);
                    layout_2.clearAnimation();
                    layout_2.startAnimation(dropdown_out);
                    layout_2.setVisibility(View.INVISIBLE);
                    isZhanKai = false;

                } else {
                    chooseButton1.setChecked(false);
                    chooseButton3.setChecked(false);

                    if (num > 0) {

                    } else {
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


        // Same toggle pattern, for the region panel.
        chooseButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_SY_XNY_DJCX_DQ_C");

                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }

                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                if (tag == 3)
                    ;
                else {
                    chooseButton3.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }
                if (isZhanKai == true) {
                    chooseButton3.setChecked(false);
                    layout_3.clearAnimation();
                    layout_3.startAnimation(dropdown_out);
                    layout_3.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {
                    chooseButton1.setChecked(false);
                    chooseButton2.setChecked(false);

                    if (num > 0) {

                    } else {
                        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                    }

                    chooseButton3.setChecked(true);
                    layout_3.clearAnimation();
                    layout_3.startAnimation(dropdown_in);
                    layout_3.setVisibility(View.VISIBLE);

                    // Opening the region panel starts with the province list alone; a city list
                    // left from an earlier visit is hidden.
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
        // Same toggle pattern for the extra-filter panel. chooseButton4 shows the open state with
        // dark text rather than a checked state.
        chooseButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }

                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);

                if (tag == 4)
                    ;
                else {
                    if (num > 0) {

                    } else {
                        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                    }

                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }
                if (isZhanKai == true) {
                    if (num > 0) {

                    } else {
                        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                    }

                    layout_4.clearAnimation();
                    layout_4.startAnimation(dropdown_out);
                    layout_4.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {
                    chooseButton1.setChecked(false);
                    chooseButton2.setChecked(false);
                    chooseButton3.setChecked(false);
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));

                    layout_4.clearAnimation();
                    layout_4.startAnimation(dropdown_in);
                    layout_4.setVisibility(View.VISIBLE);
                    isZhanKai = true;

                    // Opening resets the working values to the confirmed snapshot and redraws the
                    // groups from them through initList4. Before the first response,
                    // filterDataList is still null, and the exception inside initList4 is only
                    // printed.
                    userType = map.get("userType");
                    mode = map.get("mode");
                    price_min = map.get("price_min");
                    price_max = map.get("price_max");
                    initList4();

                }
                tag = 4;
            }
        });

        filterNum = findViewById(R.id.filterNum);

        TextView finishText1 = findViewById(R.id.finishText1);
        // Each finish link closes every panel and unchecks the buttons without touching filters or
        // reloading. tag is kept, so the next click on the same button opens its panel again.
        finishText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isZhanKai = false;

                chooseButton1.setChecked(false);
                chooseButton2.setChecked(false);
                chooseButton3.setChecked(false);

                if (num > 0) {

                } else {
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                }

                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
            }
        });
        // Same close behavior as finishText1.
        TextView finishText2 = findViewById(R.id.finishText2);
        finishText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isZhanKai = false;

                chooseButton1.setChecked(false);
                chooseButton2.setChecked(false);
                chooseButton3.setChecked(false);

                if (num > 0) {

                } else {
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                }

                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
            }
        });
        // Same close behavior as finishText1.
        TextView finishText3 = findViewById(R.id.finishText3);
        finishText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isZhanKai = false;

                chooseButton1.setChecked(false);
                chooseButton2.setChecked(false);
                chooseButton3.setChecked(false);

                if (num > 0) {

                } else {
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                }

                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
            }
        });
        // Same close behavior as finishText1.
        TextView finishText4 = findViewById(R.id.finishText4);
        finishText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isZhanKai = false;

                chooseButton1.setChecked(false);
                chooseButton2.setChecked(false);
                chooseButton3.setChecked(false);

                if (num > 0) {

                } else {
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
                }

                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
            }
        });

        ((RelativeLayout) findViewById(R.id.layout_down)).setOnClickListener(new View.OnClickListener() {
            // An empty listener still makes this background clickable, so taps on it are consumed
            // instead of reaching the views underneath; the same holds for the two below.
            @Override
            public void onClick(View arg0) {

            }
        });

        ((RelativeLayout) findViewById(R.id.layout_down2)).setOnClickListener(new View.OnClickListener() {

            // Consumes taps on the second panel background.
            @Override
            public void onClick(View v) {

            }
        });

        ((RelativeLayout) findViewById(R.id.layout_down3)).setOnClickListener(new View.OnClickListener() {

            // Consumes taps on the third panel background.
            @Override
            public void onClick(View v) {
            }
        });


        // The first list request is not sent here but by the startup race.
        onCreatLoadData();


    }

    /**
     * Starts the first load from whichever comes first, a two-second timer or the location
     * callback; each returns when loadData is already false. Example: a fix after one second loads
     * with lat and lon, and the timer then does nothing. With no fix by two seconds, the timer
     * loads without coordinates, and the late fix is ignored without storing them.
     */
    private void onCreatLoadData() {

        loadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loadData) {
                    return;
                }
                loadData = false;
                page = 1;
                reloadView();
            }
        }, 2 * 1000);

        LoctionHelper.openGpsLocationNewEnergy(NewEnergyCarSearchListActivity.this, new LoctionHelper.LocationCallBack() {
            @Override
            public void locationCallBack(Map<String, String> data) {
                if (!loadData) {
                    return;
                }

                String isEnable = data.get("isEnable");
                // Coordinates are kept only when the helper reports isEnable "1"; otherwise the
                // load still starts, without them.
                if (TextUtils.equals(isEnable, "1")) {
                    lat = data.get("lat");
                    lon = data.get("lon");
                }
                loadData = false;
                page = 1;
                reloadView();
            }
        });
    }

    /**
     * Tapping the search bar reopens the search screen with the current title text and closes this
     * one; the clear icon does the same with empty text. Back posts CLOSE_NEW_ENERGY on the
     * default EventBus before finishing.
     */
    private void initTitle() {
        findViewById(R.id.ll_new_energy_search_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_SY_XNY_DJCX_SS_C");
                TextView titleText = findViewById(R.id.title);
                String titleStr = titleText.getText().toString();
                CarSearchActivity.start(NewEnergyCarSearchListActivity.this, 1, 100, titleStr);
                finish();
            }
        });
        findViewById(R.id.img_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarSearchActivity.start(NewEnergyCarSearchListActivity.this, 1, 100, "");
                finish();
            }
        });
        View backIv = findViewById(R.id.leftButton);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusBean(EventBusBean.CLOSE_NEW_ENERGY));

                NewEnergyCarSearchListActivity.this.finish();
            }
        });
    }


    /**
     * When another screen has set the global refresh flag, the list resets to page 1 and the flag
     * is cleared so the reset happens once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (global.isRefreshCar()) {
            reloadView();
            global.setRefreshCar(false);
        }
    }

    @Override
    protected void onDestroy() {
        // A screen left within the start-up race neither loads nor takes the location.
        loadHandler.removeCallbacksAndMessages(null);
        loadData = false;
        super.onDestroy();
    }

    /**
     * The title shows the search text from the intent.
     */
    private void initHeader() {
        showTitle(keywordName);
    }

    /**
     * Number of rows up to and including the last visible one, footer included. onScroll writes it
     * and onScrollStateChanged compares it.
     */
    private int lastItem = 0;

    //基础数据
    private void initView() {

        // Drops calls while a request is in flight. hitLoading and onFailure clear the flag; if
        // neither runs, every later call but a reload is ignored. A reload (reloadView,
        // pullRefreshList) clears it too and supersedes the request in flight, whose response is
        // then ignored.
        if (isLoading)
            return;
        // Builds the list request from the current selections and the confirmed map and posts it.
        // A response appends rows and, while init is set, first rebuilds every filter panel.
        isLoading = true;
        // Generation of this request; its callbacks act only while loadSeq still equals it.
        final int seq = loadSeq;
        // The "all" rows for color and region are sent as empty strings; for example, color "全部颜色"
        // posts color "".
        String color2 = color;
        if (color.equals("全部颜色")) {
            color2 = "";
        }
        String province2 = province;
        if (province.equals("全部地区")) {
            province2 = "";
        }
        // Turns the confirmed source type into the request code: "现车" gives "1", "期货" gives "2",
        // and "0" or any other name gives "0".
        String mode2 = "2";
        if (map.get("mode").equals("现车")) {
            mode2 = "1";
        } else if (map.get("mode").equals("期货")) {
            mode2 = "2";
        } else {
            mode2 = "0";
        }
        // Turns the confirmed merchant type into the request code: "公司" gives "1", "个人" gives "2",
        // and "0" gives "0".
        String user_type = "2";
        if (map.get("userType").equals("公司")) {
            user_type = "1";
        } else if (map.get("userType").equals("个人")) {
            user_type = "2";
        } else {
            user_type = "0";
        }

        // c and m select the list action. The selections, page, the confirmed price bounds, sort
        // and location travel with it; lat and lon may be null.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "infoSection");
        params.put("m", "xnySearchList");
        params.put("key", keyword);
        params.put("mid", mid);
        params.put("color", color2);
        params.put("mode", mode2);
        params.put("province", province2);
        params.put("city", city);
        params.put("type", user_type);
        params.put("page", page);
        params.put("price_min", map.get("price_min"));
        params.put("price_max", map.get("price_max"));
        params.put("sort", sort);
        params.put("midType", midType);
        params.put("psid", psId);
        params.put("lat", lat);
        params.put("lon", lon);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(NewEnergyCarSearchListActivity.this) {

            @Override
            public void success(String result) {
                // A response to a superseded request is dropped before it can touch the list or
                // the panels.
                if (seq != loadSeq) return;

                try {
                    // The badge is counted from the confirmed snapshot before parsing.
                    getNum();
                    // Every block below reads from the "l" object of the reply; a missing "l",
                    // "mid", "color", "province" or "list" throws and ends handling in the catch
                    // below.
                    JSONObject resultJSONObject = new JSONObject(result);

                    // Only the first response after a reset rebuilds the panels; load-more
                    // responses go straight to the car rows.
                    if (init) {
                        // The first group's midType decides the layout of the whole model picker:
                        // "30" or "31" builds the two-level picker, "40" a list of titled
                        // sub-groups, and anything else a flat list.
                        JSONArray midItems = resultJSONObject.getJSONObject("l").getJSONArray("mid");
                        dataList1 = new ArrayList<>();
                        String firstMidType = "";
                        if (midItems.length() > 0) {
                            firstMidType = midItems.getJSONObject(0).optString("midType");
                        }
                        // With no model chosen, no two-level pick and at least one group, the
                        // model button shows the first entry of the first group: its "name" for
                        // types "10" and "20", its "t" for "30", "31" and "40", and otherwise
                        // "name" read with strict getters that throw when it is missing.
                        if (mid.equals("0") && midItems.length() > 0 && dataList1Position == -1) {
                            if (TextUtils.equals(firstMidType, "10") || TextUtils.equals(firstMidType, "20")) {
                                chooseButton1.setText(midItems.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("name"));
                                mName = midItems.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("name");
                            } else if (TextUtils.equals(firstMidType, "30") || TextUtils.equals(firstMidType, "31") || TextUtils.equals(firstMidType, "40")) {
                                chooseButton1.setText(midItems.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("t"));
                                mName = midItems.optJSONObject(0).optJSONArray("l").optJSONObject(0).optString("t");
                            } else {
                                chooseButton1.setText(midItems.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                                mName = midItems.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                            }
                        }
                        for (int i = 0; i < midItems.length(); i++) {
                            JSONObject midList = (JSONObject) midItems.get(i);
                            // A group gets a title row only when its "t" is non-empty.
                            if (!midList.getString("t").equals("")) {
                                Map<String, String> dic = new HashMap<>();
                                dic.put("t", "title");
                                dic.put("content", midList.getString("t"));
                                dataList1.add(dic);
                            }

                            for (int l = 0; l < midList.getJSONArray("l").length(); l++) {
                                JSONObject midItem = midList.getJSONArray("l").getJSONObject(l);
                                Map<String, String> dic = new HashMap<>();
                                dic.put("t", "mid");
                                dic.put("midType", midList.optString("midType"));

                                // Two-level rows keep "t" as name2 and "t2" as name; "l" holds the
                                // JSON text that fills the right-hand column when the row is
                                // tapped.
                                if (TextUtils.equals(firstMidType, "30") || TextUtils.equals(firstMidType, "31")) {
                                    dic.put("name2", midItem.optString("t"));
                                    dic.put("name", midItem.optString("t2"));

                                    // A group's first entry gets no "l"; list1ItemClickListenerNew
                                    // treats index 0 of dataList1 as the all-models row and
                                    // reloads instead of opening a right column.
                                    if (l > 0) {
                                        dic.put("l", midItem.optString("l"));
                                    }

                                    // Example: with no earlier pick and an untitled first group,
                                    // that group's second entry is marked, and at index 1 it is
                                    // also the row whose "l" fills the right column below.
                                    if (dataList1Position == -1 && l == 1) {
                                        dic.put("selected", "1");
                                    } else if (dataList1Position != -1 && dataList1Position == l) {
                                        dic.put("selected", "1");
                                    } else {
                                        dic.put("selected", "0");
                                    }
                                    dataList1.add(dic);
                                } else if (TextUtils.equals(firstMidType, "40")) {
                                    dic.put("t", "title");
                                    dic.put("content", midItem.optString("t"));
                                    dataList1.add(dic);

                                    String string = midItem.optString("l");
                                    JSONArray array = new JSONArray(string);
                                    for (int z = 0; z < array.length(); z++) {
                                        Map<String, String> dic1 = new HashMap<>();
                                        dic1.put("t", "mid");
                                        dic1.put("midType", midList.optString("midType"));
                                        dic1.put("mid", array.optJSONObject(z).optString("mid"));
                                        dic1.put("name", array.optJSONObject(z).optString("name"));
                                        dic1.put("price", array.optJSONObject(z).optString("price"));
                                        dic1.put("count", array.optJSONObject(z).optString("count"));
                                        if (array.optJSONObject(z).optString("mid").equals(mid)) {
                                            dic1.put("selected", "1");
                                        } else {
                                            dic1.put("selected", "0");
                                        }
                                        dataList1.add(dic1);
                                    }

                                } else {
                                    // Flat rows use strict getters, so a row missing mid, name,
                                    // price or count throws; a row is marked when its mid equals
                                    // the current mid.
                                    dic.put("mid", midItem.getString("mid"));
                                    dic.put("name", midItem.getString("name"));
                                    dic.put("price", midItem.getString("price"));
                                    dic.put("count", midItem.getString("count"));
                                    if (midItem.getString("mid").equals(mid)) {
                                        dic.put("selected", "1");
                                    } else {
                                        dic.put("selected", "0");
                                    }
                                    dataList1.add(dic);
                                }
                            }
                        }

                        // Each layout gets its own adapter and click listener, and only the
                        // two-level layout shows the right column.
                        if (TextUtils.equals(firstMidType, "30") || TextUtils.equals(firstMidType, "31")) {
                            dropdownList1.setAdapter(new V40CommonCarFilterAdapterNew1(NewEnergyCarSearchListActivity.this, dataList1));
                            // The size test passes whenever dataList1Position is -1; row 1 then
                            // becomes the stored pick and its "l" fills the right column.
                            // Otherwise the earlier pick's row is used.
                            if (dataList1.size() > dataList1Position) {
                                String string;
                                if (dataList1Position == -1) {
                                    dataList1Position = 1;
                                    string = dataList1.get(1).get("l");
                                } else {
                                    string = dataList1.get(dataList1Position).get("l");
                                }
                                toClickRightList(string, firstMidType);
                            }
                            dropdownList1.setOnItemClickListener(new list1ItemClickListenerNew());
                            dropdownList11.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals(firstMidType, "40")) {
                            dropdownList1.setAdapter(new V40CommonCarFilterAdapterNew111(NewEnergyCarSearchListActivity.this, dataList1));
                            dropdownList1.setOnItemClickListener(new list1ItemClickListener());
                        } else {
                            dropdownList1.setAdapter(new V40CommonCarFilterAdapterNew(NewEnergyCarSearchListActivity.this, dataList1));
                            dropdownList1.setOnItemClickListener(new list1ItemClickListener());
                            // The flat layout hides the right column; the "40" layout leaves its
                            // visibility unchanged.
                            dropdownList11.setVisibility(View.GONE);
                        }


                        JSONArray colorLists = resultJSONObject.getJSONObject("l").getJSONArray("color");

                        // With no color chosen yet, the first color row becomes the selection and
                        // the button label.
                        if (color.equals("") && colorLists.length() > 0) {
                            chooseButton2.setText(colorLists.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                            color = colorLists.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");

                        }

                        // Colors keep group title rows; each color row is marked when its name
                        // equals color.
                        dataList2 = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < colorLists.length(); i++) {
                            JSONObject colorItems = (JSONObject) colorLists.get(i);
                            if (!colorItems.getString("t").equals("")) {
                                Map<String, String> dic = new HashMap<String, String>();
                                dic.put("t", "title");
                                dic.put("content", colorItems.getString("t"));
                                dataList2.add(dic);
                            }

                            for (int l = 0; l < colorItems.getJSONArray("l").length(); l++) {
                                JSONObject colorItem = colorItems.getJSONArray("l").getJSONObject(l);
                                Map<String, String> dic = new HashMap<String, String>();
                                dic.put("t", "color");
                                dic.put("name", colorItem.getString("name"));
                                dic.put("count", colorItem.getString("count"));
                                if (colorItem.getString("name").equals(color)) {
                                    dic.put("selected", "1");
                                } else {
                                    dic.put("selected", "0");
                                }
                                dataList2.add(dic);
                            }
                        }
                        dropdownList2.setAdapter(new V40CommonCarFilterAdapter(NewEnergyCarSearchListActivity.this, dataList2));
                        dropdownList2.setOnItemClickListener(new list2ItemClickListener());

                        // Provinces from all groups are flattened into one list without title
                        // rows.
                        JSONArray provinceList = resultJSONObject.getJSONObject("l").getJSONArray("province");

                        dataList3 = new ArrayList<Map<String, String>>();
                        // With no province chosen yet, the first row becomes the selection and the
                        // label, and the region button is unchecked.
                        if (province.equals("") && provinceList.length() > 0) {
                            chooseButton3.setText(provinceList.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                            province = provinceList.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                            chooseButton3.setChecked(false);
                        }

                        for (int i = 0; i < provinceList.length(); i++) {
                            JSONObject provinceLists = (JSONObject) provinceList.get(i);
                            for (int l = 0; l < provinceLists.getJSONArray("l").length(); l++) {
                                JSONObject provinceItems = provinceLists.getJSONArray("l").getJSONObject(l);
                                Map<String, String> dic = new HashMap<String, String>();
                                dic.put("t", "province");
                                dic.put("name", provinceItems.getString("name"));
                                dic.put("count", provinceItems.getString("count"));
                                if (provinceItems.getString("name").equals(province)) {
                                    dic.put("selected", "1");
                                } else {
                                    dic.put("selected", "0");
                                }

                                dataList3.add(dic);
                            }
                        }

                        dropdownList3.setAdapter(new V40CommonCarFilterAdapter(NewEnergyCarSearchListActivity.this, dataList3));
                        dropdownList3.setOnItemClickListener(new list3ItemClickListener());


                        // A response without "mode" leaves only the "全部" source-type row.
                        if (resultJSONObject.getJSONObject("l").has("mode")) {
                            modeJsonArr = resultJSONObject.getJSONObject("l").getJSONArray("mode");
                        } else {
                            modeJsonArr = new JSONArray();
                        }

                        // Four groups in this order: price range, source type, merchant type, then
                        // an empty "button" group; initList4 builds the same shape from the
                        // working values.
                        filterDataList = new ArrayList<>();

                        List<Map<String, String>> priceList = new ArrayList<>();
                        V40SimpeGroupItemHaveTitle data1 = new V40SimpeGroupItemHaveTitle("价格区间", priceList);
                        filterDataList.add(data1);

                        // The "全部" source-type row is marked while mode is "0".
                        Map<String, String> dic = new HashMap<>();
                        dic.put("t", "carType");
                        dic.put("name", "全部");
                        if (mode.equals("0")) {
                            dic.put("selected", "1");
                        } else {
                            dic.put("selected", "0");
                        }
                        priceList.add(dic);

                        // One row per source-type name, marked when it equals the working mode.
                        for (int i = 0; i < modeJsonArr.length(); i++) {
                            String name = modeJsonArr.getString(i);
                            Map<String, String> dic1 = new HashMap<>();
                            dic1.put("t", "carType");
                            dic1.put("name", name);
                            if (mode.equals(name)) {
                                dic1.put("selected", "1");
                            } else {
                                dic1.put("selected", "0");
                            }
                            priceList.add(dic1);
                        }

                        // the car type group shares its item list with the price group
                        V40SimpeGroupItemHaveTitle data2 = new V40SimpeGroupItemHaveTitle("车源类型", priceList);
                        filterDataList.add(data2);

                        List<Map<String, String>> carTypeList1 = new ArrayList<>();

                        // Three fixed merchant-type rows, marked by comparing userType with "0",
                        // "公司" and "个人".
                        Map<String, String> dic3 = new HashMap<>();
                        dic3.put("t", "userType");
                        dic3.put("name", "全部");
                        if (userType.equals("0")) {
                            dic3.put("selected", "1");
                        } else {
                            dic3.put("selected", "0");
                        }
                        carTypeList1.add(dic3);

                        Map<String, String> dic4 = new HashMap<>();
                        dic4.put("t", "userType");
                        dic4.put("name", "公司");
                        if (userType.equals("公司")) {
                            dic4.put("selected", "1");
                        } else {
                            dic4.put("selected", "0");
                        }
                        carTypeList1.add(dic4);

                        Map<String, String> dic5 = new HashMap<>();
                        dic5.put("t", "userType");
                        dic5.put("name", "个人");
                        if (userType.equals("个人")) {
                            dic5.put("selected", "1");
                        } else {
                            dic5.put("selected", "0");
                        }
                        carTypeList1.add(dic5);

                        V40SimpeGroupItemHaveTitle data3 = new V40SimpeGroupItemHaveTitle("商家类型", carTypeList1);
                        filterDataList.add(data3);

                        List<Map<String, String>> resetDateList = new ArrayList<>();
                        V40SimpeGroupItemHaveTitle data4 = new V40SimpeGroupItemHaveTitle("button", resetDateList);
                        filterDataList.add(data4);

                        // A new adapter3 is made at each panel rebuild; initList4 notifies
                        // whichever one is current.
                        adapter3 = new V40CarSearchListFilterAdapter(NewEnergyCarSearchListActivity.this, filterDataList);
                        dropdownList4.setAdapter(adapter3);
                    }

                    // Checked on every response, not only the first: hasDesc 1 adds a banner row
                    // of type 10 with the link and the notice, ahead of that page's cars.
                    if (resultJSONObject.getJSONObject("l").has("pseriesDesc")) {
                        int hasDesc = resultJSONObject.getJSONObject("l").optJSONObject("pseriesDesc").optInt("hasDesc");
                        String link = resultJSONObject.getJSONObject("l").optJSONObject("pseriesDesc").optString("link");
                        String notice = resultJSONObject.getJSONObject("l").optJSONObject("pseriesDesc").optString("notice");
                        if (hasDesc == 1) {
                            CarListBean carListBean = new CarListBean();
                            carListBean.setListItemType(10);
                            carListBean.setImgsrc(link);
                            carListBean.setLabel(notice);
                            carListItems.add(carListBean);
                        }
                    }

                    JSONArray carLists = resultJSONObject.getJSONObject("l").getJSONArray("list");

                    // Each car or ad row is followed by a separator row with ad "sep_1" and type
                    // 2. A through_more entry first drops a trailing separator. Example: [car with
                    // ad 0, through_more 1] gives a type 6 card followed by the type 3 row.
                    for (int i = 0; i < carLists.length(); i++) {
                        JSONObject carLista = (JSONObject) carLists.get(i);
                        if (carLista.optString("through_more").equals("1")) {
                            if (carListItems.size() > 0 && carListItems.get(carListItems.size() - 1).getAd().equals("sep_1")) {
                                carListItems.remove(carListItems.size() - 1);
                            }
                            CarListBean carListBean = new CarListBean();
                            carListBean.setListItemType(3);
                            carListBean.setAd("zhitongcheMore");
                            carListItems.add(carListBean);
                        } else {
                            CarListBean carListBean = new CarListBean();
                            carListBean.setAd(carLista.optString("ad"));
                            // optInt returns 0 when "ad" is missing or not a number, so such
                            // entries become full car cards. ad 0 gives type 6; ad 2 gives type 11
                            // and also keeps pointData.
                            if (carLista.optInt("ad") == 0 || carLista.optInt("ad") == 2) {
                                carListBean.setAd(carLista.optString("ad"));
                                carListBean.setInfotype(carLista.optString("infotype"));
                                carListBean.setId(carLista.optString("id"));
                                carListBean.setTitle(carLista.optString("title"));
                                carListBean.setTitle2(carLista.optString("title2"));
                                carListBean.setName(carLista.optString("name"));
                                carListBean.setUid(carLista.optString("uid"));
                                carListBean.setType(carLista.optString("type"));
                                carListBean.setType2(carLista.optString("type2"));
                                carListBean.setConfigure(carLista.optString("configure"));
                                carListBean.setPrice(carLista.optString("price"));
                                carListBean.setPrice1(carLista.optString("price1"));
                                carListBean.setPrice2(carLista.optString("price2"));
                                carListBean.setPrice_type(carLista.optString("type"));
                                carListBean.setPdate(carLista.optString("time"));
                                carListBean.setIsTryUser(carLista.optString("isTryUser"));
                                carListBean.setLabel(carLista.optString("label"));
                                carListBean.setChangeGuidePrice(carLista.optString("changeGuidePrice"));
                                carListBean.setIsVisitCheck(carLista.optString("isVisitCheck"));
                                carListBean.setIsVisitCheckTip(carLista.optString("isVisitCheckTip"));
                                carListBean.setIsVisitCheckTipButton(carLista.optString("isVisitCheckTipButton"));
                                carListBean.setN7d(carLista.optString("n7d"));
                                carListBean.setAttachment(carLista.optString("attachment"));
                                carListBean.setLink_type(carLista.optString("link_type"));
                                // attachments arrive as JSON text and are decoded into a string
                                // list with Gson only when non-empty; malformed text throws into
                                // the catch.
                                if (!TextUtils.isEmpty(carLista.optString("attachments"))) {
                                    Gson gson = new Gson();
                                    carListBean.setAttachments(gson.fromJson(carLista.optString("attachments"), new TypeToken<List<String>>() {
                                    }.getType()));
                                }

                                // price_show is decoded the same way into CarListBean.PriceShow.
                                if (!TextUtils.isEmpty(carLista.optString("price_show"))) {
                                    Gson gson = new Gson();
                                    carListBean.setPrice_show(gson.fromJson(carLista.optString("price_show"), CarListBean.PriceShow.class));
                                }


                                carListBean.setMode(carLista.optString("mode"));
                                carListBean.setIsBail(carLista.optString("isBail"));
                                carListBean.setIsCod(carLista.optString("isCod"));
                                carListBean.setCompensate(carLista.optString("compensate"));
                                carListBean.setThrough_more(carLista.optString("through_more"));
                                carListBean.setTrade(carLista.optString("trade"));
                                carListBean.setLowPriceIconMsg(carLista.optString("lowPriceIconMsg"));
                                carListBean.setUserVip(carLista.optString("userVip"));
                                carListBean.setShowT(carLista.optString("showT"));
                                carListBean.setShow4s(carLista.optString("show4s"));
                                carListBean.setShowP(carLista.optString("showP"));
                                carListBean.setImg_cover(carLista.optString("img_cover"));
                                carListBean.setIs_video(carLista.optString("is_video"));
                                carListBean.setVideo(carLista.optInt("video"));
                                carListBean.setRouter(carLista.optString("router"));
                                if (carLista.optInt("ad") == 2) {//点明卡片
                                    carListBean.setListItemType(11);
                                    carListBean.setPointData(carLista.optString("pointData"));
                                } else {//正常全量卡片
                                    carListBean.setListItemType(6);
                                }
                            } else if (carLista.getInt("ad") == 6) {
                                carListBean.setRouter(carLista.optString("router"));
                                carListBean.setTitle(carLista.optString("title"));
                                carListBean.setListItemType(4);
                            } else {
                                carListBean.setAid(carLista.optString("aid"));
                                carListBean.setImgsrc(carLista.optString("imgsrc"));
                                carListBean.setSrc(carLista.optString("src"));
                                carListBean.setType(carLista.optString("type"));
                                carListBean.setTargetid(carLista.optString("targetid"));
                                carListBean.setTitle(carLista.optString("title"));
                                carListBean.setRouter(carLista.optString("router"));
                                carListBean.setListItemType(1);
                            }

                            carListItems.add(carListBean);

                            CarListBean carListBean1 = new CarListBean();
                            carListBean1.setAd("sep_1");
                            carListBean1.setListItemType(2);
                            carListItems.add(carListBean1);
                        }
                    }

                    // page still holds the page this request asked for, so this runs for the
                    // second page's response. The dialog shows when no date is stored for this
                    // user, or when the stored date is old enough.
                    if (page == 2) {
                        if (resultJSONObject.getJSONObject("l").has("oldUserAlert") && resultJSONObject.getJSONObject("l").getJSONObject("oldUserAlert").length() > 0) {
                            JSONObject oldUserAlert = resultJSONObject.getJSONObject("l").getJSONObject("oldUserAlert");
                            BlueVipDialog.BlueUserVipBean oldUserAlertBean = new BlueVipDialog.BlueUserVipBean();
                            oldUserAlertBean.setTitle(oldUserAlert.optString("title"));
                            oldUserAlertBean.setTag(oldUserAlert.optString("tag"));
                            oldUserAlertBean.setPrice(oldUserAlert.optString("price"));
                            oldUserAlertBean.setPriceTag(oldUserAlert.optString("priceTag"));
                            oldUserAlertBean.setDay(oldUserAlert.optString("day"));
                            oldUserAlertBean.setIsAuth(oldUserAlert.optInt("isAuth"));
                            oldUserAlertBean.setAuthRouter(oldUserAlert.optString("authRouter"));
                            oldUserAlertBean.setBlueVipRouter(oldUserAlert.optString("blueVipRouter"));
                            oldUserAlertBean.setExpireDay(oldUserAlert.optInt("expireDay"));
                            oldUserAlertBean.setIsFirst(oldUserAlert.optInt("isFirst"));
                            oldUserAlertBean.setFontIconUrl(oldUserAlert.optString("fontIconUrl"));
                            oldUserAlertBean.setVipButtonTxt(oldUserAlert.optString("vipButtonTxt"));
                            oldUserAlertBean.setRouter(oldUserAlert.optString("router"));
                            oldUserAlertBean.setTopTitle1(oldUserAlert.optString("topTitle1"));
                            oldUserAlertBean.setTopTitle2(oldUserAlert.optString("topTitle2"));
                            oldUserAlertBean.setTopTitle3(oldUserAlert.optString("topTitle3"));
                            oldUserAlertBean.setVipTypeTitle(oldUserAlert.optString("vipTypeTitle"));
                            oldUserAlertBean.setVipType(oldUserAlert.optInt("vipType"));
                            if (!TextUtils.isEmpty(oldUserAlert.optString("vipTag"))) {
                                Gson gson = new Gson();
                                oldUserAlertBean.setVipTag(gson.fromJson(oldUserAlert.optString("vipTag"), new TypeToken<List<String>>() {
                                }.getType()));
                            }

                            //弹窗
                            String alertTime = SharedPreferenceUtils.getValue(NewEnergyCarSearchListActivity.this.getContext(), Global.getInstance().getUid(), "oldUserAlertTime", "");
                            // The dialog's callback stores today's date as yyyy-MM-dd under the
                            // user's uid; that date drives the next check.
                            BlueVipDialog dialog = new BlueVipDialog(NewEnergyCarSearchListActivity.this.getContext(), oldUserAlertBean, clicked -> {
                                SharedPreferenceUtils.saveValue(NewEnergyCarSearchListActivity.this.getContext(), Global.getInstance().getUid(), "oldUserAlertTime", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
                            });

                            if (TextUtils.isEmpty(alertTime)) {
                                new XPopup.Builder(NewEnergyCarSearchListActivity.this.getContext())
                                        .dismissOnTouchOutside(false)
                                        .asCustom(dialog)
                                        .show();
                            } else {
                                // Both dates are parsed at day precision, then the difference is
                                // divided by BlueVipDialog.Day() and compared with expireDay. With
                                // expireDay 0, any stored date not later than today passes.
                                long time = TimeUtils.string2Millis(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")), TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                                        - TimeUtils.string2Millis(alertTime, TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                                if (time / BlueVipDialog.Day() >= oldUserAlertBean.getExpireDay()) {
                                    new XPopup.Builder(NewEnergyCarSearchListActivity.this.getContext())
                                            .dismissOnTouchOutside(false)
                                            .asCustom(dialog)
                                            .show();
                                }
                            }
                        }
                    }

                    // Only a first-page response adds the banner row of type 13, placed after that
                    // page's cars.
                    if (page == 1) {
                        if (resultJSONObject.getJSONObject("l").has("newUserAlert") && resultJSONObject.getJSONObject("l").getJSONObject("newUserAlert").length() > 0) {
                            JSONObject oldUserAlert = resultJSONObject.getJSONObject("l").getJSONObject("newUserAlert");
                            CarListBean carListBean1 = new CarListBean();
                            carListBean1.setListItemType(13);

                            carListBean1.setTitle(oldUserAlert.optString("title"));
                            carListBean1.setTag(oldUserAlert.optString("tag"));
                            carListBean1.setPrice(oldUserAlert.optString("price"));
                            carListBean1.setPriceTag(oldUserAlert.optString("priceTag"));
                            carListBean1.setDay(oldUserAlert.optString("day"));
                            carListBean1.setIsAuth(oldUserAlert.optInt("isAuth"));
                            carListBean1.setAuthRouter(oldUserAlert.optString("authRouter"));
                            carListBean1.setBlueVipRouter(oldUserAlert.optString("blueVipRouter"));
                            carListBean1.setExpireDay(oldUserAlert.optInt("expireDay"));
                            carListBean1.setIsFirst(oldUserAlert.optInt("isFirst"));
                            carListBean1.setFontIconUrl(oldUserAlert.optString("fontIconUrl"));
                            carListBean1.setVipButtonTxt(oldUserAlert.optString("vipButtonTxt"));
                            carListBean1.setRouter(oldUserAlert.optString("router"));
                            carListBean1.setTopTitle1(oldUserAlert.optString("topTitle1"));
                            carListBean1.setTopTitle2(oldUserAlert.optString("topTitle2"));
                            carListBean1.setTopTitle3(oldUserAlert.optString("topTitle3"));
                            carListBean1.setVipType(oldUserAlert.optInt("vipType"));
                            carListBean1.setVipTypeTitle(oldUserAlert.optString("vipTypeTitle"));
                            if (!TextUtils.isEmpty(oldUserAlert.optString("vipTag"))) {
                                Gson gson = new Gson();
                                carListBean1.setVipTag(gson.fromJson(oldUserAlert.optString("vipTag"), new TypeToken<List<String>>() {
                                }.getType()));
                            }

                            carListItems.add(carListBean1);
                        }
                    }


                    // First response after a reset: the footer is removed before being added so it
                    // is never attached twice, and a new adapter is bound to the current
                    // carListItems.
                    if (init) {
                        init = false;

                        list1.removeFooterView(loadMoreView);
                        list1.addFooterView(loadMoreView, null, false);

                        adapter = new V40NewEnergyCarListAdapter(NewEnergyCarSearchListActivity.this, carListItems);
                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new list1OnItemClickListener());
                    }


                    // Load-more responses appended to the same list that the adapter holds, so a
                    // notify is enough for them.
                    adapter.notifyDataSetChanged();

                    // The reply's page becomes the next request's page. Example: 3 keeps the
                    // footer with "加载更多" and enables paging; 0 or 1 removes the footer and stops
                    // paging.
                    page = resultJSONObject.getJSONObject("l").getInt("page");
                    if (page > 1) {
                        loadTextView.setText("加载更多");
                        pageAble = true;
                    } else {
                        list1.removeFooterView(loadMoreView);
                        pageAble = false;
                    }

                    // The empty state appears only when the server reports page 0 and no row at
                    // all was added; otherwise the error layout is hidden.
                    if (page == 0 && carListItems.size() == 0) {
                        pageErrorLayoutFactory.setTextAndImage("未搜索到相关车源", R.drawable.car_search_list_empty_data_pic);
                    } else {
                        pageErrorLayoutFactory.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                    // A parse error ends handling of this response. Rows added before it stay, and
                    // if it came during the panel rebuild, init stays true and no new adapter is
                    // bound.
                    e.printStackTrace();
                }
            }

            // Only the current generation clears the flag, the refresh spinner and the loading
            // dialog; a superseded request leaves them to the newer one.
            @Override
            public void hitLoading() {
                if (seq != loadSeq) return;
                isLoading = false;
                swipeLayout.setRefreshing(false);
                hideLoadingDialog();
            }

            // The footer text goes back to "加载更多" so the user can tap it to retry; the flag is
            // cleared so that tap is accepted.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                if (seq != loadSeq) return;
                isLoading = false;
                loadTextView.setText("加载更多");
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
                hideLoadingDialog();
            }
        });
    }

    /**
     * Binds tuijianList to a horizontal RecyclerView whose nested scrolling is off.
     */
    private void initTuiJian() {

        RecyclerView tuiJianRV = findViewById(R.id.layout_ScrollView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tuiJianRV.setLayoutManager(layoutManager);
        tuiJianRV.setNestedScrollingEnabled(false);
        tuiJianAdapter = new CarSearchListTuijianAdapter(this, R.layout.car_list_tuijian_items, tuijianList);
        tuiJianRV.setAdapter(tuiJianAdapter);

    }

    /**
     * Toggles one recommended-region chip and reloads with the resulting region.
     */
    public void select(int position) {
        // Tapping the selected chip unselects it and clears province and city, while chooseButton3
        // keeps its text.
        if (tuijianList.get(position).get("isSelect").equals("1")) {

            tuijianList.get(position).put("isSelect", "0");

            province = "";
            city = "";

        } else {

            // Otherwise exactly one chip ends up selected: all are cleared before this one is
            // marked.
            for (int i = 0; i < tuijianList.size(); i++) {
                tuijianList.get(i).put("isSelect", "0");
            }

            tuijianList.get(position).put("isSelect", "1");

            // A city chip supplies both its province and, as "content", the city; any other chip
            // is a whole province with an empty city.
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
        // The city list is hidden whichever branch ran.
        dropdownList33.setVisibility(View.GONE);
        dropdownList33_layout.setVisibility(View.GONE);

        // Reloads through pullRefreshList so the refresh spinner shows.
        pullRefreshList();
    }

    /**
     * Fills the right-hand model column from the JSON text of a left row; every row carries its
     * psid and the midType passed in.
     */
    private void toClickRightList(String listsString, String midType) {
        try {
            dataList11 = new ArrayList<>();

            // Empty text yields an empty column; invalid text throws before the adapter is
            // replaced, so the old column stays.
            if (!TextUtils.isEmpty(listsString)) {
                JSONArray listsArr = new JSONArray(listsString);

                for (int i = 0; i < listsArr.length(); i++) {
                    JSONObject listObj = listsArr.optJSONObject(i);
                    String carType = listObj.optString("t");
                    if (!TextUtils.isEmpty(carType)) {
                        // Group titles that start with "全部" get no title row.
                        if (!carType.startsWith("全部")) {
                            Map<String, String> dicTitle = new HashMap<>();
                            dicTitle.put("t", "title");
                            dicTitle.put("name", carType);
                            dataList11.add(dicTitle);
                        }
                    }

                    JSONArray carLists = listObj.optJSONArray("l");
                    for (int l = 0; l < carLists.length(); l++) {
                        JSONObject carItem = carLists.optJSONObject(l);
                        Map<String, String> dic1 = new HashMap<>();
                        dic1.put("t", "content");
                        String mid2 = carItem.optString("mid");
                        dic1.put("mid", mid2);
                        String name = carItem.optString("name");
                        dic1.put("name", name);
                        // Example: mid "" marks nothing; mid "0" marks only a "全部车型" row whose own
                        // mid is "0"; mid "123" marks the row with mid "123".
                        if (TextUtils.isEmpty(mid) || (TextUtils.equals(mid, "0") && !TextUtils.equals(name, "全部车型"))) {
                            //mid为空或者是0并且，name不是全部车型
                            dic1.put("selected", "0");
                        } else {
                            //否则，mid和上部数值一样，则选中
                            if (TextUtils.equals(mid, mid2)) {
                                dic1.put("selected", "1");
                            } else {
                                dic1.put("selected", "0");
                            }
                        }
                        dic1.put("price", carItem.optString("price"));
                        dic1.put("count", carItem.optString("count"));
                        dic1.put("psid", carItem.optString("psid"));
                        dic1.put("midType", midType);
                        dataList11.add(dic1);
                    }
                }
            }

            dropdownList11.setAdapter(new V40CommonCarFilterAdapterNew11(NewEnergyCarSearchListActivity.this, dataList11));
            dropdownList11.setOnItemClickListener(new list1ItemClickListenerNew1());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item clicks of the flat and "40" model lists: applies the row's mid and name, closes the
     * panel and reloads.
     */
    class list1ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            chooseButton1.setText(dataList1.get(arg2).get("name"));
            mName = dataList1.get(arg2).get("name");
            chooseButton1.setChecked(false);
            mid = dataList1.get(arg2).get("mid");
            // mid "0" means all models, so midType goes back to "0"; otherwise the row's group
            // type is sent.
            if (TextUtils.equals(mid, "0")) {
                midType = "0";
            } else {
                midType = dataList1.get(arg2).get("midType");
            }
            layout_1.setVisibility(View.INVISIBLE);

            isZhanKai = false;
            reloadView();
        }
    }

    /**
     * Item clicks of the left column in the two-level picker: marks the tapped row alone and
     * records its index.
     */
    class list1ItemClickListenerNew implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            for (Map<String, String> stringStringMap : dataList1) {
                String selected = stringStringMap.get("selected");
                if (TextUtils.equals(selected, "1")) {
                    stringStringMap.put("selected", "0");
                }
            }
            dataList1.get(arg2).put("selected", "1");
            ((BaseAdapter) dropdownList1.getAdapter()).notifyDataSetChanged();

            dataList1Position = arg2;

            // Index 0 is the all-models row: mid and psId are cleared, midType becomes "0", and
            // the list reloads at once.
            if (arg2 == 0) {
                mid = "";
                chooseButton1.setChecked(false);

                chooseButton1.setText(dataList1.get(arg2).get("name2"));
                mName = dataList1.get(arg2).get("name2");
                midType = "0";
                psId = "";
                layout_1.setVisibility(View.INVISIBLE);

                isZhanKai = false;
                reloadView();
            } else {
                // Any other row only fills the right column; nothing reloads until a right-hand
                // row is picked.
                String midType = dataList1.get(arg2).get("midType");
                String string = dataList1.get(arg2).get("l");
                toClickRightList(string, midType);
            }
        }
    }

    /**
     * Item clicks of the right column: marks the tapped row alone, applies its mid, midType and
     * psid, closes the panel and reloads.
     */
    class list1ItemClickListenerNew1 implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            for (Map<String, String> stringStringMap : dataList11) {
                String selected = stringStringMap.get("selected");
                if (TextUtils.equals(selected, "1")) {
                    stringStringMap.put("selected", "0");
                }
            }
            dataList11.get(arg2).put("selected", "1");
            ((BaseAdapter) dropdownList11.getAdapter()).notifyDataSetChanged();

            chooseButton1.setChecked(false);
            mid = dataList11.get(arg2).get("mid");
            // When the row's mid is "0", the button shows the left row's name2, read at
            // dataList1Position, instead of the row's own name.
            if (TextUtils.equals(mid, "0")) {
                chooseButton1.setText(dataList1.get(dataList1Position).get("name2"));
            } else {
                chooseButton1.setText(dataList11.get(arg2).get("name"));
            }
            mName = dataList11.get(arg2).get("name");
            // A "全部车型" row sends midType "0"; other rows send their own.
            if (!TextUtils.isEmpty(mName) && mName.startsWith("全部车型")) {
                midType = "0";
            } else {
                midType = dataList11.get(arg2).get("midType");
            }
            psId = dataList11.get(arg2).get("psid");
            layout_1.setVisibility(View.INVISIBLE);

            isZhanKai = false;
            reloadView();
        }
    }

    /**
     * Applies the tapped color, closes the panel and reloads; "全部颜色" is turned into an empty value
     * by initView.
     */
    class list2ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            chooseButton2.setText(dataList2.get(arg2).get("name"));
            chooseButton2.setChecked(false);

            color = dataList2.get(arg2).get("name");

            layout_2.setVisibility(View.INVISIBLE);

            isZhanKai = false;
            reloadView();
        }

    }

    /**
     * Item clicks of the province list: "all" rows apply at once, other rows load their cities.
     */
    class list3ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            // The city list is shown before the branch; for an "all" row the whole region panel is
            // hidden right after.
            dropdownList33.setVisibility(View.VISIBLE);
            dropdownList33_layout.setVisibility(View.VISIBLE);

            // "全部地区" or an empty name applies the province directly with an empty city and
            // reloads.
            if (dataList3.get(arg2).get("name").equals("全部地区") || dataList3.get(arg2).get("name").equals("")) {
                chooseButton3.setText(dataList3.get(arg2).get("name"));
                chooseButton3.setChecked(false);

                province = dataList3.get(arg2).get("name");
                city = "";

                layout_3.setVisibility(View.INVISIBLE);

                isZhanKai = false;


                reloadView();

            } else {
                // Other provinces only fetch their cities; the province field is not changed until
                // a city is picked.
                initCityFilter(dataList3.get(arg2).get("name"));
            }
        }
    }

    /**
     * Item clicks of the city list: applies the province and city, closes the panel and reloads.
     */
    class list33ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Picking a city turns sort "3" back into "0" and saves it for later launches.
            if (sort.equals("3")) {
                sort = "0";
                SharedPreferenceUtils.saveValue(NewEnergyCarSearchListActivity.this, "ch168_carlist_sort", "select", sort);
            }

            chooseButton3.setText(dataList33.get(arg2).get("name"));
            chooseButton3.setChecked(false);

            // The province comes from the tag that initCityFilter set when this city list loaded,
            // not from the province field.
            province = (String) dropdownList33.getTag();
            city = dataList33.get(arg2).get("name");

            // A row starting with "全部" stands for the whole province and is sent as an empty city.
            // The button still shows the row's own text.
            if (city.startsWith("全部")) {
                city = "";
            }

            layout_3.setVisibility(View.INVISIBLE);

            isZhanKai = false;
            reloadView();
        }
    }

    /**
     * Item clicks on car rows: ad cards open through openAD, rows with a router open it, and other
     * rows open the user or the car detail screen.
     */
    class list1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
            try {
                CarListBean carItem = (CarListBean) arg0.getItemAtPosition(arg2);
                // Only rows whose ad text is "1" go to openAD, with their fields copied into a
                // string map.
                if (carItem.getAd().equals("1")) {
                    Map<String, String> dic = new HashMap<String, String>();
                    dic.put("aid", carItem.getAid());
                    dic.put("imgsrc", carItem.getImgsrc());
                    dic.put("src", carItem.getSrc());
                    dic.put("type", carItem.getType());
                    dic.put("targetid", carItem.getTargetid());
                    dic.put("title", carItem.getTitle());
                    dic.put("router", carItem.getRouter());
                    openAD(dic, carItem.getTargetid());
                } else {

                    // A non-empty router wins over the detail screens below.
                    if (!TextUtils.isEmpty(carItem.getRouter())) {
                        Router.start(getContext(), carItem.getRouter());
                        return;
                    }

                    // Type 11 rows open the user page when link_type is "1" and the car page with
                    // fromType 1 otherwise.
                    if (carItem.getListItemType() == 11) {//点明卡片
                        if ("1".equals(carItem.getLink_type())) {//展示用户页
                            Intent intent = new Intent(NewEnergyCarSearchListActivity.this, V40UserDetailActivity.class);
                            intent.putExtra("uid", carItem.getUid());
                            startActivity(intent);

                        } else {//展示车辆页
                            Intent intent = new Intent(NewEnergyCarSearchListActivity.this, V40CarDetailActivity.class);
                            intent.putExtra("carID", carItem.getId());
                            intent.putExtra("reffer", 0);
                            intent.putExtra("fromType", 1);//点明卡片
                            startActivity(intent);
                            CheEventTracker.onEvent("CH168_SY_XNY_DJCX_CYXQ_C");

                        }
                    } else {//全量车辆卡片
                        // Full car cards open the car page with fromType 0.
                        Intent intent = new Intent(NewEnergyCarSearchListActivity.this, V40CarDetailActivity.class);
                        intent.putExtra("carID", carItem.getId());
                        intent.putExtra("reffer", 0);
                        intent.putExtra("fromType", 0);
                        startActivity(intent);
                        CheEventTracker.onEvent("CH168_SY_XNY_DJCX_CYXQ_C");

                    }

                }

            } catch (Exception e) {
                // Any exception while handling the click is printed and the click does nothing
                // more.
                e.printStackTrace();
            }

        }
    }

    /**
     * Applies a tap in the extra-filter panel to the working values only; nothing reloads until
     * queding. A carType row sets mode, and any other row sets userType, with "全部" stored as "0".
     */
    @Override
    public void clickListItem(Map<String, String> data) {

        if (data.get("t").equals("carType")) {
            if (data.get("name").equals("全部")) {
                mode = "0";
            } else {
                mode = data.get("name");
            }
        } else {

            if (data.get("name").equals("全部")) {
                userType = "0";
            } else {
                userType = data.get("name");
            }
        }

        // Redraws the panel so the tapped row shows as selected.
        initList4();
    }

    /**
     * Resets to page 1 with a new empty row list. It bumps loadSeq so any request still in flight
     * is ignored, and clears isLoading so this request is not dropped.
     */
    public void reloadView() {
        page = 1;
        init = true;
        carListItems = new ArrayList<>();
        loadSeq++;
        isLoading = false;
        initView();
    }

    /**
     * Confirms the extra filters: copies the working values into map, closes the panel, recounts
     * the badge and reloads. Example: mode "现车", userType "0", price_min "" and price_max "30"
     * count 2, so the badge shows "2" and the label stays dark.
     */
    public void queding() {
        map.put("userType", userType);
        map.put("mode", mode);
        map.put("price_min", price_min);
        map.put("price_max", price_max);

        // The label is dimmed first and turned dark again below when any group is active.
        chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black_01));
        layout_4.setVisibility(View.INVISIBLE);

        num = 0;

        if (!mode.equals("0")) {
            num = num + 1;
        }

        if (!userType.equals("0")) {
            num = num + 1;
        }

        if (!price_min.equals("") || !price_max.equals("")) {
            num = num + 1;
        }

        if (num > 0) {

            filterNum.setText(num + "");
            filterNum.setVisibility(View.VISIBLE);
            chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));
        } else {
            filterNum.setVisibility(View.GONE);
        }

        // The panel is closed, so the next click on any button opens one.
        isZhanKai = false;

        reloadView();
    }

    /**
     * Rebuilds the extra-filter groups from the working values. filterDataList is refilled in
     * place because adapter3 holds that list object.
     */
    public void initList4() {

        // Focus is cleared from the group list before its rows are rebuilt.
        dropdownList4.clearFocus();

        try {


            // A null list before the first response throws here and is caught below, leaving the
            // panel unchanged.
            filterDataList.clear();

            List<Map<String, String>> priceList = new ArrayList<>();
            V40SimpeGroupItemHaveTitle data1 = new V40SimpeGroupItemHaveTitle("价格区间", priceList);
            filterDataList.add(data1);

            Map<String, String> dic = new HashMap<>();
            dic.put("t", "carType");
            dic.put("name", "全部");
            if (mode.equals("0")) {
                dic.put("selected", "1");
            } else {
                dic.put("selected", "0");
            }
            priceList.add(dic);

            for (int i = 0; i < modeJsonArr.length(); i++) {
                String name = modeJsonArr.getString(i);
                Map<String, String> dic1 = new HashMap<>();
                dic1.put("t", "carType");
                dic1.put("name", name);
                if (mode.equals(name)) {
                    dic1.put("selected", "1");
                } else {
                    dic1.put("selected", "0");
                }
                priceList.add(dic1);
            }

            // the car type group shares its item list with the price group
            V40SimpeGroupItemHaveTitle data2 = new V40SimpeGroupItemHaveTitle("车源类型", priceList);
            filterDataList.add(data2);

            List<Map<String, String>> carTypeList1 = new ArrayList<>();

            Map<String, String> dic3 = new HashMap<>();
            dic3.put("t", "userType");
            dic3.put("name", "全部");
            if (userType.equals("0")) {
                dic3.put("selected", "1");
            } else {
                dic3.put("selected", "0");
            }
            carTypeList1.add(dic3);

            Map<String, String> dic4 = new HashMap<>();
            dic4.put("t", "userType");
            dic4.put("name", "公司");
            if (userType.equals("公司")) {
                dic4.put("selected", "1");
            } else {
                dic4.put("selected", "0");
            }
            carTypeList1.add(dic4);

            Map<String, String> dic5 = new HashMap<>();
            dic5.put("t", "userType");
            dic5.put("name", "个人");
            if (userType.equals("个人")) {
                dic5.put("selected", "1");
            } else {
                dic5.put("selected", "0");
            }
            carTypeList1.add(dic5);

            V40SimpeGroupItemHaveTitle data3 = new V40SimpeGroupItemHaveTitle("商家类型", carTypeList1);
            filterDataList.add(data3);

            List<Map<String, String>> resetDateList = new ArrayList<>();
            V40SimpeGroupItemHaveTitle data4 = new V40SimpeGroupItemHaveTitle("button", resetDateList);
            filterDataList.add(data4);


            // adapter3 already holds filterDataList, so notifying it is enough to show the new
            // rows.
            adapter3.notifyDataSetChanged();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Recounts the active filter groups from the confirmed snapshot and updates the badge. It never
     * dims the button when the count drops to 0.
     */
    private void getNum() {
        num = 0;

        if (!map.get("mode").equals("0")) {
            num = num + 1;
        }

        if (!map.get("userType").equals("0")) {
            num = num + 1;
        }

        if (!map.get("price_min").equals("") || !map.get("price_max").equals("")) {
            num = num + 1;
        }

        if (num > 0) {

            filterNum.setText(num + "");
            filterNum.setVisibility(View.VISIBLE);
            chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));
        } else {
            filterNum.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the working extra filters to "0", "0", "" and "". map, the rows and the list stay
     * unchanged until initList4 or queding run.
     */
    public void qingkong() {
        userType = "0";
        mode = "0";
        price_min = "";
        price_max = "";
    }

    /**
     * Loads the cities of one province into the city list. It builds the same parameters as
     * initView but with the tapped province, without sort or location, and asks the city action
     * instead.
     */
    private void initCityFilter(String pro) {

        dropdownList33_layout.setVisibility(View.VISIBLE);

        dropdownList33.setVisibility(View.VISIBLE);

        dataList33 = new ArrayList<>();

        // The city list is emptied at once, so the previous province's cities don't show while
        // this request runs.
        dropdownList33.setAdapter(new V40CommonCarFilterAdapter(NewEnergyCarSearchListActivity.this, dataList33));

        String color2 = color;
        if (color.equals("全部颜色")) {
            color2 = "";
        }
        String province2 = pro;
        if (pro.equals("全部地区")) {
            province2 = "";
        }

        String mode2 = "2";
        if (map.get("mode").equals("现车")) {
            mode2 = "1";
        } else if (map.get("mode").equals("期货")) {
            mode2 = "2";
        } else {
            mode2 = "0";
        }

        String user_type = "2";
        if (map.get("userType").equals("公司")) {
            user_type = "1";
        } else if (map.get("userType").equals("个人")) {
            user_type = "2";
        } else {
            user_type = "0";
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "infoSection");
        params.put("m", "xnyCity");
        params.put("key", keyword);
        params.put("mid", mid);
        params.put("color", color2);
        params.put("mode", mode2);
        params.put("province", province2);
        params.put("city", city);
        params.put("type", user_type);
        params.put("page", page);
        params.put("price_min", map.get("price_min"));
        params.put("price_max", map.get("price_max"));
        params.put("midType", midType);
        params.put("psid", psId);


        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(NewEnergyCarSearchListActivity.this) {

            // Left empty, so this request does not clear isLoading, the refresh spinner or the
            // loading dialog.
            @Override
            public void hitLoading() {

            }

            @Override
            public void success(String result) {

                JSONObject resultJSONObject;
                try {
                    resultJSONObject = new JSONObject(result);

                    // Cities come from "l.city.l"; a missing level throws and leaves the empty
                    // list in place.
                    JSONArray cityLists = resultJSONObject.getJSONObject("l").getJSONObject("city").getJSONArray("l");


                    dataList33 = new ArrayList<>();

                    for (int j = 0; j < cityLists.length(); j++) {
                        JSONObject cityItems = (JSONObject) cityLists.get(j);
                        Map<String, String> dic = new HashMap<String, String>();
                        dic.put("t", "city");

                        dic.put("name", cityItems.optString("name"));

                        dic.put("count", cityItems.optString("count"));

                        // A city row is marked when its name equals the current city.
                        if (city.equals(cityItems.optString("name"))) {
                            dic.put("selected", "1");
                        } else {
                            dic.put("selected", "0");
                        }

                        dataList33.add(dic);
                    }

                    dropdownList33.setAdapter(new V40CommonCarFilterAdapter(NewEnergyCarSearchListActivity.this, dataList33));
                    dropdownList33.setOnItemClickListener(new list33ItemClickListener());
                    // The tapped province is kept on the list view; list33ItemClickListener reads
                    // it back when a city is picked.
                    dropdownList33.setTag(pro);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Calls the base handling first, then shows the network-failure toast.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                showToast("网络连接失败");
            }


        });


    }

    /**
     * Same reset as reloadView, but it also shows the refresh spinner, which the current
     * generation's hitLoading or onFailure turns off.
     */
    private void pullRefreshList() {
        page = 1;
        init = true;
        carListItems = new ArrayList<>();
        swipeLayout.setRefreshing(true);
        loadSeq++;
        isLoading = false;
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 0x3E9 with RESULT_OK resets the list to page 1.
        if (requestCode == 0x3E9 && resultCode == RESULT_OK) {
            pullRefreshList();
        }
    }
}
