/*
 * Shows a paged, filterable list of cars for one series named in the launching intent. Dropdown
 * panels filter by model, color and region, and a separate panel filters by type. Every load goes
 * through initView, which posts the current filter fields to the infoSection/xnyList endpoint and
 * rebuilds carListItems, the list shared with the list adapter; the first reply of each reload
 * also rebuilds the dropdown data and the header rows. reloadView and pullRefreshList restart at
 * page 1 and bump loadSeq so that replies to older requests are dropped. The first load is started
 * by either a location callback or a two-second timer, as arranged in onCreatLoadData.
 */
package com.melrenia.wellevio.business.newenergy;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonTipsDialog2;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapter;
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
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.Util;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewEnergyActivity extends V40ObvaVo168Activity {


    private static final String TIPS_COMMOMLY_PROMPT_TEXT = "tips_car_list_text";
    /**
     * Series id and display name read from the intent extras. psid is sent with every list and
     * city request and is passed to openAD for top ads.
     */
    private String psid = "";
    private String psname = "";
    /**
     * Selected model id, starting at "0". While it stays "0", the first reply of a reload labels
     * chooseButton1 with the first model name but does not change this value.
     */
    private String mid = "0";
    /**
     * color, province and city hold the labels as shown in the dropdowns. The all-color and
     * all-region labels are turned into empty strings only when a request is built, and city is
     * kept empty for whole-province choices.
     */
    private String color = "";
    private String province = "";
    private String city = "";
    private String mName = "";
    /**
     * Coordinates sent with every list request. They stay empty unless a location callback reports
     * isEnable "1".
     */
    private String lat = "";
    private String lon = "";
    /**
     * Sort key restored from shared preferences in onCreate and sent unchanged with every list
     * request. Picking a city resets a saved "3" to "0".
     */
    private String sort = "0";
    /**
     * Backing list handed to the adapter in onCreate. Replies change it in place and then call
     * notifyDataSetChanged, so it must keep being the same list object.
     */
    private List<CarListBean> carListItems = new ArrayList();
    private V40NewEnergyCarListAdapter adapter;
    /**
     * Page to request next. Reloads set it to 1, and each reply overwrites it with the l.page
     * value it returns, so a value above 1 means another page can be fetched.
     */
    private int page = 1;
    /**
     * True from a reload until that reload's first successful reply. While it is true, a reply
     * rebuilds the dropdown data, adds the header rows and re-adds the load-more footer.
     */
    private Boolean init = true;
    /**
     * Set from the last reply, and true only when that reply reported a page above 1. It gates
     * both the scroll trigger and the footer trigger for the next page.
     */
    private Boolean pageAble = false;
    private Boolean isLoading = false;
    /**
     * Counts reloads. Each request captures the current value, and its callbacks return early once
     * the value has moved on, so a stale reply cannot touch the list or clear isLoading for a
     * newer request.
     */
    private int loadSeq = 0;

    private ListView list1;

    private RelativeLayout layout_1, layout_2, layout_3, layout_4;
    private DropdownButton chooseButton1;
    private DropdownButton chooseButton2;
    private DropdownButton chooseButton3;
    private TextView chooseButton4;

    private RelativeLayout layout_Tj;
    private RelativeLayout layout_Sort;


    private ListView dropdownList1;
    private ListView dropdownList2;
    private ListView dropdownList3;
    /**
     * Second-level city list shown beside the province list inside dropdownList33_layout. Its view
     * tag carries the province whose cities it shows.
     */
    private ListView dropdownList33;

    /**
     * Footer row that shows the loading text and spinner. It is added only while more pages exist.
     */
    private View loadMoreView;
    private TextView loadTextView;
    private ProgressBar progressBar2;

    private PageErrorLayoutFactory pageErrorLayoutFactory;

    /**
     * Rows backing the four dropdown lists. Each row uses key "t" for its kind and has "selected"
     * set to "1" on the current choice; item clicks read these lists by position, so each must
     * match the adapter currently set on its list.
     */
    private List<Map<String, String>> dataList1;
    private List<Map<String, String>> dataList2;
    private List<Map<String, String>> dataList3;
    private List<Map<String, String>> dataList33;

    /**
     * Copy of the four type-filter values, seeded in onCreate and refreshed in queding.
     */
    private Map<String, String> map;
    /**
     * hideAnim moves its view right by its own full width, and showAnim moves it back in from
     * there, each over 500 ms.
     */
    private TranslateAnimation hideAnim;
    private TranslateAnimation showAnim;
    private LinearLayout dropdownList33_layout;

    private ObjectAnimator moveOut;




    private BaseRefreshLayout swipeLayout;

    private int tag = 1; //用来判断是哪个layout被展开了
    private boolean isZhanKai = false;//判断是否有layout被展开了
    private TextView filterNum;
    private int num = 0;//筛选了几个条件？

    /**
     * Type-panel filter values. A userType or mode of "0" and empty price bounds mean no filter;
     * clickListItem and qingkong change them, and getNum and queding count them.
     */
    public String userType = "0";
    public String mode = "0";
    public String price_min = "";
    public String price_max = "";

    /**
     * Groups shown by the type panel, rebuilt by the first reply of each reload and by initList4.
     * modeJsonArr keeps the mode names from that reply so initList4 can rebuild without a request.
     */
    private List<V40SimpeGroupItemHaveTitle> filterDataList;
    private JSONArray modeJsonArr;
    /**
     * One past the last visible row position, counting the footer, updated on every scroll.
     */
    private int lastItem = 0;
    Animation dropdown_in;
    Animation dropdown_out;

    private float curTranslationX = 0;

    private Handler mHandler = new Handler();
    private PopupWindow mPopupWindow;

    /**
     * Cleared by whichever of the startup timer and the location callback loads first; see
     * onCreatLoadData.
     */
    private boolean loadData = true;


    /**
     * Wires up the views and listeners, then starts the first load through onCreatLoadData. The
     * intent must carry extras, because getExtras is used without a check.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_car_list_new_energy);
        // The registration check keeps a second register call away from EventBus, which rejects a
        // subscriber that is already registered.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // If setStatusBarDarkTheme reports failure, a fixed status bar color is set instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        View view = this.findViewById(R.id.title_content);
        // Pads the title content by the status bar height, because the translucent status bar lets
        // the layout start at the top of the screen.
        view.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);

        final Bundle extras = getIntent().getExtras();
        psid = extras.getString("psid");
        psname = extras.getString("psname");
        // The saved sort key defaults to "0" when nothing has been stored.
        sort = SharedPreferenceUtils.getValue(this, "ch168_carlist_sort", "select", "0");

        initTitle();
        showTitle(psname);

        pageErrorLayoutFactory = new PageErrorLayoutFactory(getWindow().getDecorView());

        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        hideAnim.setDuration(500);

        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        showAnim.setDuration(500);
        dropdownList33_layout = (LinearLayout)findViewById(R.id.dropdownList33_layout);

        map = new HashMap<String, String>();
        map.put("userType", userType);
        map.put("mode", mode);
        map.put("price_min", price_min);
        map.put("price_max", price_max);

        // The loading dialog stays up until the current request's hitLoading or onFailure hides
        // it.
        showLoadingDialog();
        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);

        //下拉刷新监听
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts from page 1 and supersedes any request in flight.
                pullRefreshList();
            }
        });

        layout_Tj = (RelativeLayout) this.findViewById(R.id.layout_Tj);
        layout_Sort = (RelativeLayout) this.findViewById(R.id.layout_Sort);


        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When adapter.getCount() is the item count, this only matches once the footer is
                // on screen. For example, with 20 items, rows 12 to 19 plus the footer at position
                // 20 give 12 + 9 = 21. Once the footer is removed the test can no longer match,
                // and pageAble must also be true before the page held in page is requested.
                if (adapter != null && lastItem == (adapter.getCount() + 1)
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (pageAble) {
                        loadTextView.setText("加载中...");
                        progressBar2.setVisibility(View.VISIBLE);
                        initView();
                    }

                }
                // Each time scrolling stops, the tips bubble is offered for whatever rows are now
                // visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //显示一些引导
                    showHintDialog();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });

        // The adapter shares carListItems with this activity, so every later change to the list
        // shows after notifyDataSetChanged.
        adapter = new V40NewEnergyCarListAdapter(this, carListItems);
        list1.setAdapter(adapter);

        list1.setOnItemClickListener(new list1OnItemClickListener());
        list1.setDividerHeight(0);

        // Inflated once here and attached to the list by the first successful reply of a reload.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);


        // Tapping the footer fetches the next page, just as scrolling to it does. This listener is
        // needed because the footer is added as not selectable, so taps on it never reach the list
        // item listener.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });

        this.layout_1 = (RelativeLayout) this.findViewById(R.id.layout_1);
        this.layout_2 = (RelativeLayout) this.findViewById(R.id.layout_2);
        this.layout_3 = (RelativeLayout) this.findViewById(R.id.layout_3);
        this.layout_4 = (RelativeLayout) this.findViewById(R.id.layout_4);


        chooseButton1 = (DropdownButton) this.findViewById(R.id.chooseButton1);
        chooseButton2 = (DropdownButton) this.findViewById(R.id.chooseButton2);
        chooseButton3 = (DropdownButton) this.findViewById(R.id.chooseButton3);
        chooseButton4 = (TextView) this.findViewById(R.id.chooseButton4);


        dropdownList1 = (ListView) this.findViewById(R.id.dropdownList1);
        dropdownList2 = (ListView) this.findViewById(R.id.dropdownList2);
        dropdownList3 = (ListView) this.findViewById(R.id.dropdownList3);
        dropdownList33 = (ListView) this.findViewById(R.id.dropdownList33);

        dropdownList1.setDividerHeight(0);
        dropdownList2.setDividerHeight(0);
        dropdownList3.setDividerHeight(0);
        dropdownList33.setDividerHeight(0);


        // If the city list is showing when the user drags or flings the province list, the city
        // panel slides away with hideAnim and is set to GONE.
        dropdownList3.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_FLING || i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (dropdownList33.getVisibility() == View.VISIBLE) {
                        dropdownList33_layout.startAnimation(hideAnim);
                        dropdownList33_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });


        dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);

        // tag records the panel last opened and isZhanKai records whether one is open. Tapping a
        // different button first resets isZhanKai and hides every panel, so the else branch opens
        // the new panel; tapping the same button toggles its panel. For example, with panel 1
        // open, tapping button 2 sees tag 1, resets, and opens panel 2 with tag 2. Buttons 2 and 3
        // follow the same pattern.
        chooseButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_SY_XNY_DJCX_CX_C");
                // Hides the soft keyboard before a panel drops down.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                if (tag != 1) {
                    chooseButton1.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }
                if (isZhanKai) {
                    chooseButton1.setChecked(false);
                    // clearAnimation runs before each slide so that a slide still running on that
                    // panel is replaced rather than stacked.
                    layout_1.clearAnimation();
                    layout_1.startAnimation(dropdown_out);
                    layout_1.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                } else {
                    // chooseButton4 is greyed here only when num shows no active type filters;
                    // otherwise it keeps the black set by getNum or queding.
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));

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

        chooseButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_SY_XNY_DJCX_YS_C");
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                layout_1.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
                if (tag != 2) {
                    chooseButton2.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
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
                    chooseButton3.setChecked(false);
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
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


        // Opening the region panel also hides any city list left from an earlier province choice,
        // so the panel always opens at province level.
        chooseButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_SY_XNY_DJCX_DQ_C");
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
                if (tag != 3) {
                    chooseButton3.setChecked(false);
                    isZhanKai = false;
                    layout_1.setVisibility(View.INVISIBLE);
                    layout_2.setVisibility(View.INVISIBLE);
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
                    if (num <= 0) {
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                    }
                    chooseButton3.setChecked(true);
                    layout_3.clearAnimation();
                    layout_3.startAnimation(dropdown_in);
                    layout_3.setVisibility(View.VISIBLE);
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


        filterNum = (TextView) this.findViewById(R.id.filterNum);

        // Closes every panel without applying anything; filter values change only in the item
        // listeners and the type-panel methods.
        TextView finishText3 = (TextView) this.findViewById(R.id.finishText3);
        finishText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isZhanKai = false;
                chooseButton1.setChecked(false);
                chooseButton2.setChecked(false);
                chooseButton3.setChecked(false);
                if (num <= 0) {
                    chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
            }
        });

        // Same effect as finishText3, for the other panel's finish label.
        TextView finishText4 = (TextView) this.findViewById(R.id.finishText4);
        finishText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isZhanKai = false;
                chooseButton1.setChecked(false);
                chooseButton2.setChecked(false);
                chooseButton3.setChecked(false);
                if (num <= 0) {
                    chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                }
                layout_1.setVisibility(View.INVISIBLE);
                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);
            }
        });

        //弹层全透明蒙层点击事件
        findViewById(R.id.mask).setOnClickListener(new MaskClickLs());
        // Both masks close every panel but leave tag as it is, so tapping the same button
        // afterwards sees isZhanKai false and reopens its panel.
        findViewById(R.id.mask2).setOnClickListener(new MaskClickLs());

        //开始加载数据
        onCreatLoadData();

    }

    /**
     * Starts the first load from either a two-second timer or the location callback, and loadData
     * lets the first one to run do the load. For example, if the timer fires first, the list loads
     * without coordinates and a later location callback normally returns early. A late callback
     * loads again, this time with lat and lon, only while the saved NEWENERGY "load" value is
     * still empty. If location arrives first, the timer finds loadData false and does nothing.
     */
    private void onCreatLoadData(){
        //防止没有定位，页面不显示数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!loadData) {
                    return;
                }
                loadData = false;
                page = 1;
                reloadView();
            }
        },2000);

        LoctionHelper.openGpsLocationNewEnergy(this, new LoctionHelper.LocationCallBack() {
            @Override
            public void locationCallBack(Map<String, String> map) {
                // The stored value is read before "1" is saved, so it is empty only in a callback
                // that runs before any earlier one has saved it.
                String load = SharedPreferenceUtils.getValue(NewEnergyActivity.this,"NEWENERGY","load");
                SharedPreferenceUtils.saveValue(NewEnergyActivity.this,"NEWENERGY","load","1");
                if(!loadData&&!TextUtils.isEmpty(load)) {
                    return;
                }
                loadData = false;

                // Coordinates are taken only when the callback map reports isEnable "1"; otherwise
                // the request goes out with empty lat and lon.
                if(TextUtils.equals(map.get("isEnable"),"1")) {
                    lat = map.get("lat");
                    lon = map.get("lon");
                }
                page = 1;
                reloadView();
            }
        });
    }

    /**
     * The search bar and its clear icon both open CarSearchActivity. The bar passes the current
     * title text, and the clear icon passes an empty string.
     */
    private void initTitle() {
        findViewById(R.id.ll_new_energy_search_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_SY_XNY_DJCX_SS_C");
                String title = ((TextView) findViewById(R.id.title)).getText().toString();
                CarSearchActivity.start(NewEnergyActivity.this,1,100,title);
            }
        });

        findViewById(R.id.img_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarSearchActivity.start(NewEnergyActivity.this,1,100,"");
            }
        });

        View left = findViewById(R.id.leftButton);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Shows the tips bubble once per user. It returns at once when the per-uid flag is "1", and
     * that flag is saved only from the bubble's callback. It looks for the first position in
     * adapter.getIndexs() that lies inside the visible range and anchors the bubble to the view at
     * the same index in adapter.getWenViews(), so those two lists must stay aligned. Any exception
     * is swallowed, so a failure simply shows no bubble.
     */
    private void showHintDialog() {
        try{
            String show = SharedPreferenceUtils.getValue(Global.getInstance(), "carlist_wen" + Global.getInstance().getUid(), "isShow", "0");
            if ("1".equals(show)){
                return;
            }

            int firstItem = list1.getFirstVisiblePosition();
            int lastItem = list1.getLastVisiblePosition();

            if (adapter != null) {

                List<Integer> wenIndexs = adapter.getIndexs();
                for (int i = 0; i < wenIndexs.size(); i++) {
                    if (wenIndexs.get(i) >= firstItem && wenIndexs.get(i) <= lastItem) {
                        Log.e("TAG","显示的位置"+wenIndexs.get(i));
                        View anchoeView = adapter.getWenViews().get(i);
                        adapter.showTipsDialog(this,"该车源低于市场行情，请详细咨询", anchoeView, anchoeView, SysUtils.Dp2Px(this,8), -SysUtils.Dp2Px(this,66),
                                new CommonTipsDialog2.CallBackListener() {
                                    @Override
                                    public void callBack() {
                                        SharedPreferenceUtils.saveValue(Global.getInstance(), "carlist_wen" + Global.getInstance().getUid(), "isShow", "1");
                                    }
                                });
                        // At most one bubble is shown per call.
                        break;
                    }
                }
            }
        }catch (Exception ex){

        }
    }

    /**
     * Does the same reset as reloadView and also shows the refresh spinner. Bumping loadSeq and
     * clearing isLoading lets this request start even while an older one is in flight, whose
     * callbacks then return early.
     */
    private void pullRefreshList() {
        page = 1;
        init = true;
        swipeLayout.setRefreshing(true);
        loadSeq++;
        isLoading = false;
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1001 with RESULT_OK refreshes the list from page 1.
        if(requestCode == 1001 && resultCode == RESULT_OK){
            pullRefreshList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // global comes from the base activity. When its refresh flag is set, the list reloads once
        // and the flag is cleared.
        if (global.isRefreshCar()) {
            reloadView();
            global.setRefreshCar(false);
        }
    }


    private void initView() {
        // Only one request runs at a time. isLoading is cleared again in onFailure and hitLoading.
        // A call made while a request is in flight returns without sending, except a reload
        // (pull to refresh, filter change), which supersedes the request in flight.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Every callback below compares this captured value with loadSeq before acting.
        final int seq = loadSeq;

        // The all-color and all-region labels go out as empty strings. For example, color "全部颜色"
        // is sent as "", while any other label is sent as it is.
        String col = color.equals("全部颜色") ? "" : color;
        String pro = province.equals("全部地区") ? "" : province;


        // mode and userType hold labels that are mapped to request codes: "现车" becomes "1", "期货"
        // becomes "2", and anything else, including "0", becomes "0". userType maps the same way,
        // with "公司" to "1", "个人" to "2" and anything else to "0".
        String modes = mode.equals("现车") ? "1" : (mode.equals("期货") ? "2" : "0"); //实时计算mode
        String types = userType.equals("公司") ? "1" : (userType.equals("个人") ? "2" : "0");


        Map<String, Object> map = new HashMap<>();
        map.put("c", "infoSection");
        map.put("m", "xnyList");
        map.put("psid", psid);
        map.put("mid", mid);
        map.put("color", col);
        map.put("mode", modes);
        map.put("province", pro);
        map.put("city", city);
        map.put("type", types);
        // Either 1 after a reload, or the next page number returned by the previous reply.
        map.put("page", page);
        map.put("price_min", price_min);
        map.put("price_max", price_max);
        map.put("sort", sort);
        map.put("lat", lat);
        map.put("lon", lon);


        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void onFailure(Throwable error, int statusCode, String strMsg) {
                // A reply to a request that a reload has superseded stops here, leaving the UI and
                // isLoading to the newer request.
                if (seq != loadSeq) return;
                isLoading = false;
                // Resets the footer so the user can tap it to try the page again.
                loadTextView.setText("加载更多");
                progressBar2.setVisibility(View.GONE);
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }

            @Override
            public void success(String strData) {
                if (seq != loadSeq) return;
                try {
                    // Recounts active filters first, so the badge matches the current filter
                    // fields.
                    getNum();

                    JSONObject data = new JSONObject(strData);

                    JSONArray carsArr;
                    JSONArray proArr;
                    JSONArray midArr;
                    JSONArray colorArr;
                    // page still holds the requested number until it is overwritten from the reply
                    // further down, so the list is cleared only for a first page.
                    if (page == 1) {
                        carListItems.clear();
                    }


                    // Only the first reply of a reload rebuilds the dropdowns, so later pages
                    // leave the user's open lists as they are.
                    if (init) {
                        midArr = data.getJSONObject("l").getJSONArray("mid");
                        dataList1 = new ArrayList<Map<String, String>>();
                        // With no model chosen, the button and mName take the first model of the
                        // first group, while mid stays "0".
                        if (mid.equals("0") && midArr.length() > 0){
                            chooseButton1.setText(midArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                            mName = midArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                        }
                        for (int i = 0; i < midArr.length(); i++) {
                            JSONObject temp1 = (JSONObject) midArr.get(i);
                            // Groups with a non-empty "t" get a title row before their models, so
                            // positions in dataList1 include these rows.
                            if (!temp1.getString("t").equals("")) {
                                Map<String, String> map = new HashMap<>();
                                map.put("t", "title");
                                map.put("content", temp1.getString("t"));
                                dataList1.add(map);
                            }
                            for (int j = 0; j < temp1.getJSONArray("l").length(); j++) {
                                JSONObject temp2 = temp1.getJSONArray("l").getJSONObject(j);

                                Map<String, String> map = new HashMap<>();
                                map.put("t", "mid");
                                map.put("mid", temp2.getString("mid"));
                                map.put("name", temp2.getString("name"));
                                map.put("price", temp2.getString("price"));
                                map.put("count", temp2.getString("count"));
                                if (temp2.getString("mid").equals(mid)) {
                                    map.put("selected", "1");
                                } else {
                                    map.put("selected", "0");
                                }
                                dataList1.add(map);
                            }
                        }

                        dropdownList1.setAdapter(new V40CommonCarFilterAdapterNew111(NewEnergyActivity.this, dataList1));
                        dropdownList1.setOnItemClickListener(new list1ItemClickListener());


                        // Unlike the model, an unset color or province takes the first entry's
                        // name into the field itself, so later requests send that label. An
                        // all-color or all-region label then becomes an empty string when the
                        // request is built.
                        colorArr = data.getJSONObject("l").getJSONArray("color");
                        if (color.equals("") && colorArr.length() > 0){
                            chooseButton2.setText(colorArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                            color = colorArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                        }
                        dataList2 = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < colorArr.length(); i++) {
                            JSONObject temp1 = (JSONObject) colorArr.get(i);
                            if (!temp1.getString("t").equals("")) {
                                Map<String, String> map = new HashMap<>();
                                map.put("t", "title");
                                map.put("content", temp1.getString("t"));
                            }
                            for (int j = 0; j < temp1.getJSONArray("l").length(); j++) {
                                JSONObject temp2 = temp1.getJSONArray("l").getJSONObject(j);

                                Map<String, String> map = new HashMap<>();
                                map.put("t", "color");
                                map.put("name", temp2.getString("name"));
                                map.put("count", temp2.getString("count"));
                                if (temp2.getString("name").equals(color)) {
                                    map.put("selected", "1");
                                } else {
                                    map.put("selected", "0");
                                }
                                dataList2.add(map);
                            }
                        }
                        dropdownList2.setAdapter(new V40CommonCarFilterAdapter(NewEnergyActivity.this, dataList2));
                        dropdownList2.setOnItemClickListener(new list2ItemClickListener());

                        proArr = data.getJSONObject("l").getJSONArray("province");
                        if (province.equals("") && proArr.length() > 0){
                            chooseButton3.setText(proArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
                            province = proArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
                            chooseButton3.setChecked(false);
                        }
                        // Province rows have no group titles: each entry of every group becomes
                        // exactly one row.
                        dataList3 = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < proArr.length(); i++) {
                            JSONObject temp1 = (JSONObject) proArr.get(i);
                            for (int j = 0; j < temp1.getJSONArray("l").length(); j++) {
                                JSONObject temp2 = temp1.getJSONArray("l").getJSONObject(j);
                                Map<String, String> map = new HashMap<>();
                                map.put("t", "province");
                                map.put("name", temp2.getString("name"));
                                map.put("count", temp2.getString("count"));
                                if (temp2.getString("name").equals(province)) {
                                    map.put("selected", "1");
                                } else {
                                    map.put("selected", "0");
                                }
                                dataList3.add(map);
                            }
                        }
                        dropdownList3.setAdapter(new V40CommonCarFilterAdapter(NewEnergyActivity.this, dataList3));
                        dropdownList3.setOnItemClickListener(new list3ItemClickListener());

                        //筛选条件
                        if(data.getJSONObject("l").has("mode")){
                            modeJsonArr = data.getJSONObject("l").getJSONArray("mode");
                        } else {
                            modeJsonArr = new JSONArray();
                        }

                        // Builds the type-panel groups in the same layout as initList4: price
                        // range, car type, seller type, then a "button" group with no rows. A "全部"
                        // row is selected when mode or userType is "0", and any other row when its
                        // name equals the current label.
                        filterDataList = new ArrayList<>();//筛选条件
                        List<Map<String,String>> list4 = new ArrayList<>();
                        filterDataList.add(new V40SimpeGroupItemHaveTitle("价格区间",list4));
                        // -- 车源类型
                        Map<String,String> carTypeMap1 = new HashMap<>();
                        carTypeMap1.put("t","carType");
                        carTypeMap1.put("name","全部");
                        if(mode.equals("0")){
                            carTypeMap1.put("selected","1");
                        } else {
                            carTypeMap1.put("selected","0");
                        }
                        list4.add(carTypeMap1);
                        for(int i=0;i<modeJsonArr.length();i++){
                            String name = modeJsonArr.getString(i);
                            Map<String,String> carTypeMap = new HashMap<>();
                            carTypeMap.put("t","carType");
                            carTypeMap.put("name",name);

                            if(mode.equals(name)){
                                carTypeMap.put("selected","1");
                            } else {
                                carTypeMap.put("selected","0");
                            }

                            list4.add(carTypeMap);
                        }
                        filterDataList.add(new V40SimpeGroupItemHaveTitle("车源类型",list4));
                        // -- 商家类型
                        List<Map<String,String>> list6 = new ArrayList<>();
                        Map<String,String> sellCarMap1 = new HashMap<>();
                        sellCarMap1.put("t","userType");
                        sellCarMap1.put("name","全部");
                        if(userType.equals("0")){
                            sellCarMap1.put("selected","1");
                        } else {
                            sellCarMap1.put("selected","0");
                        }
                        list6.add(sellCarMap1);
                        Map<String,String> sellCarMap2 = new HashMap<>();
                        sellCarMap2.put("t","userType");
                        sellCarMap2.put("name","公司");
                        if(userType.equals("公司")){
                            sellCarMap2.put("selected","1");
                        } else {
                            sellCarMap2.put("selected","0");
                        }
                        list6.add(sellCarMap2);
                        Map<String,String> sellCarMap3 = new HashMap<>();
                        sellCarMap3.put("t","userType");
                        sellCarMap3.put("name","个人");
                        if(userType.equals("个人")){
                            sellCarMap3.put("selected","1");
                        } else {
                            sellCarMap3.put("selected","0");
                        }
                        list6.add(sellCarMap3);
                        filterDataList.add(new V40SimpeGroupItemHaveTitle("商家类型",list6));
                        ArrayList<Map<String,String>> list7 = new ArrayList<>();
                        filterDataList.add(new V40SimpeGroupItemHaveTitle("button",list7));
                    }

                    carsArr = data.getJSONObject("l").getJSONArray("list");
                    CarListBean carModel;
                    // Header rows are added only on the first page of a reload, right after the
                    // list was cleared above.
                    if (init) {
                        if(data.getJSONObject("l").has("pseriesDesc")){
                            // A series description with hasDesc 1 becomes a type-10 row that uses
                            // link as its image and notice as its label.
                            int hasDesc = data.getJSONObject("l").optJSONObject("pseriesDesc").optInt("hasDesc");
                            String link = data.getJSONObject("l").optJSONObject("pseriesDesc").optString("link");
                            String notice = data.getJSONObject("l").optJSONObject("pseriesDesc").optString("notice");
                            if(hasDesc == 1) {
                                carModel = new CarListBean();
                                carModel.setListItemType(10);  //显示图片
                                carModel.setImgsrc(link);
                                carModel.setLabel(notice);
                                carListItems.add(carModel);
                            }
                        }


                        // Each ad with a non-empty aid becomes a type-8 row marked "topAd". The
                        // click listener routes these rows to openAD with psid.
                        if (data.getJSONObject("l").has("ads")) {
                            JSONArray ads = data.getJSONObject("l").getJSONArray("ads");
                            for (int j = 0; j < ads.length(); j++) {
                                JSONObject mapAd = ads.getJSONObject(j);
                                if (ads.length() > 0) {
                                    CarListBean adMode = new CarListBean();
                                    adMode.setAd("topAd");
                                    adMode.setListItemType(8);
                                    adMode.setAid(mapAd.optString("aid"));
                                    adMode.setType(mapAd.optString("type"));
                                    adMode.setTitle(mapAd.optString("title"));
                                    adMode.setImgsrc(mapAd.optString("imgsrc"));
                                    adMode.setSrc(mapAd.optString("src"));
                                    adMode.setTargetid(mapAd.optString("targetid"));
                                    adMode.setRecommend(mapAd.optString("recommend"));
                                    adMode.setReddot(mapAd.optString("reddot"));
                                    adMode.setUrl(mapAd.optString("url"));
                                    adMode.setRouter(mapAd.optString("router"));
                                    if (!TextUtils.isEmpty(mapAd.optString("aid"))) {
                                        carListItems.add(adMode);
                                    }
                                }
                            }
                        }
                    }


                    // Each car entry becomes a row followed by a "sep_1" separator row of type 2.
                    // An entry with through_more "1" instead adds a single "zhitongcheMore" row of
                    // type 3, after first dropping a trailing separator. For example, rows [car,
                    // sep_1] followed by such an entry become [car, zhitongcheMore].
                    for (int i = 0; i < carsArr.length(); i++) {
                        JSONObject tempData1;
                        tempData1 = (JSONObject) carsArr.get(i);
                        if (tempData1.optString("through_more").equals("1")) {
                            if (carListItems.size() > 0) {
                                if(carListItems.get(carListItems.size() - 1).getAd().equals("sep_1")) {
                                    carListItems.remove(carListItems.size() - 1);
                                }
                            }
                            carModel = new CarListBean();
                            carModel.setListItemType(3);
                            carModel.setAd("zhitongcheMore");
                            carListItems.add(carModel);
                        } else {
                            carModel = new CarListBean();
                            // The ad value is kept as a string, which the click listener compares
                            // later. Ad 0 and ad 2 get the full car fields and become type 6 or
                            // 11, ad 6 becomes a type-4 router/title row, and any other value
                            // becomes a type-1 ad row.
                            carModel.setAd(tempData1.optString("ad"));
                            if (tempData1.optInt("ad") == 0 || tempData1.optInt("ad") == 2) {
                                carModel.setInfotype(tempData1.optString("infotype"));
                                carModel.setId(tempData1.optString("id"));
                                carModel.setTitle(tempData1.optString("title"));
                                carModel.setTitle2(tempData1.optString("title2"));
                                carModel.setName(tempData1.optString("name"));
                                carModel.setUid(tempData1.optString("uid"));
                                carModel.setType(tempData1.optString("type"));
                                carModel.setType2(tempData1.optString("type2"));
                                carModel.setConfigure(tempData1.optString("configure"));
                                carModel.setPrice(tempData1.optString("price"));
                                carModel.setPrice2(tempData1.optString("price2"));
                                carModel.setPdate(tempData1.optString("time"));
                                carModel.setIsTryUser(tempData1.optString("isTryUser"));
                                carModel.setLabel(tempData1.optString("label"));
                                carModel.setChangeGuidePrice(tempData1.optString("changeGuidePrice"));
                                carModel.setIsVisitCheck(tempData1.optString("isVisitCheck"));
                                carModel.setIsVisitCheckTip(tempData1.optString("isVisitCheckTip"));
                                carModel.setIsVisitCheckTipButton(tempData1.optString("isVisitCheckTipButton"));
                                carModel.setN7d(tempData1.optString("n7d"));
                                carModel.setAttachment(tempData1.optString("attachment"));
                                carModel.setLink_type(tempData1.optString("link_type"));
                                // attachments arrives as a JSON array in string form and is parsed
                                // with Gson into a list of strings. It is left unset when empty.
                                if (!TextUtils.isEmpty(tempData1.optString("attachments"))) {
                                    List<String> listData = new Gson().fromJson(tempData1.optString("attachments"), new TypeToken<List<String>>() {
                                    }.getType());
                                    carModel.setAttachments(listData);
                                }
                                carModel.setMode(tempData1.optString("mode"));
                                carModel.setIsBail(tempData1.optString("isBail"));
                                carModel.setIsCod(tempData1.optString("isCod"));
                                carModel.setCompensate(tempData1.optString("compensate"));
                                carModel.setThrough_more(tempData1.optString("through_more"));
                                carModel.setTrade(tempData1.optString("trade"));
                                carModel.setLowPriceIconMsg(tempData1.optString("lowPriceIconMsg"));
                                carModel.setUserVip(tempData1.optString("userVip"));
                                carModel.setShowT(tempData1.optString("showT"));
                                carModel.setShow4s(tempData1.optString("show4s"));
                                carModel.setShowP(tempData1.optString("showP"));
                                carModel.setImg_cover(tempData1.optString("img_cover"));
                                carModel.setIs_video(tempData1.optString("is_video"));
                                carModel.setVideo(tempData1.optInt("video"));
                                carModel.setRouter(tempData1.optString("router"));

                                if (tempData1.optInt("ad") == 2) {
                                    carModel.setListItemType(11);

                                    // For ad 2, price2 is replaced by the price_show pair: price1
                                    // alone, or price1/price2 when both are set. For example,
                                    // "12.5" and "13" give "12.5/13", while an empty price1 gives
                                    // an empty string even when price2 is set.
                                    JSONObject priceObj = tempData1.optJSONObject("price_show");

                                    String price1 = priceObj.optString("price1");
                                    String price2 = priceObj.optString("price2");

                                    StringBuilder priceBuilder = new StringBuilder();
                                    if(!TextUtils.isEmpty(price1)){
                                        priceBuilder.append(price1);

                                        if(!TextUtils.isEmpty(price2)){
                                            priceBuilder.append("/");
                                            priceBuilder.append(price2);
                                        }
                                    }


                                    carModel.setPrice2(priceBuilder.toString());
                                    carModel.setPointData(tempData1.optString("pointData"));

                                } else {
                                    carModel.setListItemType(6);
                                }

                            } else if (tempData1.getInt("ad") == 6) {
                                carModel.setRouter(tempData1.optString("router"));
                                carModel.setTitle(tempData1.optString("title"));
                                carModel.setListItemType(4);
                            } else {
                                carModel.setAid(tempData1.optString("aid"));
                                carModel.setImgsrc(tempData1.optString("imgsrc"));
                                carModel.setSrc(tempData1.optString("src"));
                                carModel.setType(tempData1.optString("type"));
                                carModel.setTargetid(tempData1.optString("targetid"));
                                carModel.setTitle(tempData1.optString("title"));
                                carModel.setRouter(tempData1.optString("router"));
                                carModel.setListItemType(1);
                            }
                            carModel.setTuijian(tempData1.optInt("tuijian"));


                            carListItems.add(carModel);

                            //添加一个分割线
                            carModel = new CarListBean();
                            carModel.setAd("sep_1");
                            carModel.setListItemType(2);
                            carListItems.add(carModel);
                        }
                    }

                    // The old-user dialog is considered only on the reply for page 2, since page
                    // still holds the requested number here, and only when oldUserAlert is a
                    // non-empty object.
                    if(page == 2 && data.getJSONObject("l").has("oldUserAlert") && data.getJSONObject("l").getJSONObject("oldUserAlert").length()>0){
                        JSONObject oldUserAlert = data.getJSONObject("l").getJSONObject("oldUserAlert");
                        BlueVipDialog.BlueUserVipBean model = new BlueVipDialog.BlueUserVipBean();

                        model.setTitle(oldUserAlert.optString("title"));
                        model.setTag(oldUserAlert.optString("tag"));
                        model.setPrice(oldUserAlert.optString("price"));
                        model.setPriceTag(oldUserAlert.optString("priceTag"));
                        model.setDay(oldUserAlert.optString("day"));
                        model.setIsAuth(oldUserAlert.optInt("isAuth"));
                        model.setAuthRouter(oldUserAlert.optString("authRouter"));
                        model.setBlueVipRouter(oldUserAlert.optString("blueVipRouter"));
                        model.setExpireDay(oldUserAlert.optInt("expireDay"));
                        model.setIsFirst(oldUserAlert.optInt("isFirst"));
                        model.setFontIconUrl(oldUserAlert.optString("fontIconUrl"));
                        model.setVipButtonTxt(oldUserAlert.optString("vipButtonTxt"));
                        model.setRouter(oldUserAlert.optString("router"));

                        model.setTopTitle1(oldUserAlert.optString("topTitle1"));
                        model.setTopTitle2(oldUserAlert.optString("topTitle2"));
                        model.setTopTitle3(oldUserAlert.optString("topTitle3"));

                        model.setVipType(oldUserAlert.optInt("vipType"));
                        model.setVipTypeTitle(oldUserAlert.optString("vipTypeTitle"));

                        if (!TextUtils.isEmpty(oldUserAlert.optString("vipTag"))) {
                            List<String> listData = new Gson().fromJson(oldUserAlert.optString("vipTag"), new TypeToken<List<String>>() {
                            }.getType());
                            model.setVipTag(listData);
                        }
                        // cTime is the per-uid date, in yyyy-MM-dd form, saved by the dialog's
                        // callback. With no date saved the dialog shows at once. Otherwise both
                        // dates are parsed to the start of their day, and the dialog shows again
                        // only when their difference divided by BlueVipDialog.Day() reaches
                        // expireDay.
                        String cTime = SharedPreferenceUtils.getValue(NewEnergyActivity.this.getContext(), Global.getInstance().getUid(), "oldUserAlertTime", "");

                        final BlueVipDialog dialog = new BlueVipDialog(NewEnergyActivity.this.getContext(),model,
                                isOk -> SharedPreferenceUtils.saveValue(NewEnergyActivity.this.getContext(),Global.getInstance().getUid(), "oldUserAlertTime", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))));

                        if(TextUtils.isEmpty(cTime)) {
                            // Outside taps do not dismiss this popup.
                            new XPopup.Builder(NewEnergyActivity.this.getContext())
                                    .dismissOnTouchOutside(false)
                                    .asCustom(dialog)
                                    .show();
                        } else {
                            long mm = TimeUtils.string2Millis(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")),TimeUtils.getSafeDateFormat("yyyy-MM-dd"))-
                                    TimeUtils.string2Millis(cTime,TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                            long time = mm/BlueVipDialog.Day();
                            if(time>=model.getExpireDay()) {
                                new XPopup.Builder(NewEnergyActivity.this.getContext())
                                        .dismissOnTouchOutside(false)
                                        .asCustom(dialog)
                                        .show();

                            }
                        }
                    }

                    // A new-user offer on the first page becomes a type-13 row, added after all of
                    // this page's car rows.
                    if (page == 1 && data.getJSONObject("l").has("newUserAlert") && data.getJSONObject("l").getJSONObject("newUserAlert").length() > 0) {
                        JSONObject newUserAlert = data.getJSONObject("l").getJSONObject("newUserAlert");
                        CarListBean model = new CarListBean();
                        model.setListItemType(13);

                        model.setTitle(newUserAlert.optString("title"));
                        model.setTag(newUserAlert.optString("tag"));
                        model.setPrice(newUserAlert.optString("price"));
                        model.setPriceTag(newUserAlert.optString("priceTag"));
                        model.setDay(newUserAlert.optString("day"));
                        model.setIsAuth(newUserAlert.optInt("isAuth"));
                        model.setAuthRouter(newUserAlert.optString("authRouter"));
                        model.setBlueVipRouter(newUserAlert.optString("blueVipRouter"));
                        model.setExpireDay(newUserAlert.optInt("expireDay"));
                        model.setIsFirst(newUserAlert.optInt("isFirst"));
                        model.setFontIconUrl(newUserAlert.optString("fontIconUrl"));
                        model.setVipButtonTxt(newUserAlert.optString("vipButtonTxt"));
                        model.setRouter(newUserAlert.optString("router"));

                        model.setTopTitle1(newUserAlert.optString("topTitle1"));
                        model.setTopTitle2(newUserAlert.optString("topTitle2"));
                        model.setTopTitle3(newUserAlert.optString("topTitle3"));

                        model.setVipType(newUserAlert.optInt("vipType"));
                        model.setVipTypeTitle(newUserAlert.optString("vipTypeTitle"));

                        if (!TextUtils.isEmpty(newUserAlert.optString("vipTag"))) {
                            List<String> listData = new Gson().fromJson(newUserAlert.optString("vipTag"), new TypeToken<List<String>>() {
                            }.getType());
                            model.setVipTag(listData);
                        }

                        carListItems.add(model);
                    }

                    // The footer is removed before it is added, so repeated reloads do not stack
                    // footers. Adding it as not selectable keeps it out of item clicks.
                    if (init) {
                        init = false;
                        list1.removeFooterView(loadMoreView);
                        list1.addFooterView(loadMoreView, null, false);
                    }
                    adapter.notifyDataSetChanged();

                    // The page number in the reply becomes the next page to request. For example,
                    // requesting page 1 and receiving 2 shows "加载更多" and enables paging, while
                    // receiving 1 or 0 removes the footer and stops paging.
                    page = data.getJSONObject("l").getInt("page");
                    if (page > 1) {
                        loadTextView.setText("加载更多");
                        progressBar2.setVisibility(View.GONE);
                        pageAble = true;//下一页有数据
                    } else {
                        list1.removeFooterView(loadMoreView);
                        pageAble = false;
                    }

                    // The empty state shows only when the reply page is 0 and no rows at all were
                    // added, header rows included.
                    if (page == 0 && carListItems.size() == 0) {
                        pageErrorLayoutFactory.setTextAndImage("未搜索到相关车源", R.drawable.car_search_list_empty_data_pic);
                    } else {
                        pageErrorLayoutFactory.setVisibility(View.GONE);
                    }

                    // Posted so that the hint check runs after the list has laid out the new rows.
                    list1.post(new Runnable() {
                        @Override
                        public void run() {
                            showHintDialog();
                        }
                    });

                } catch (Exception exception) {
                    // A parse error stops processing here, and any rows already added stay in
                    // carListItems.
                    exception.printStackTrace();
                }
            }

            // Clears the busy flag, the refresh spinner and the loading dialog, but only for the
            // current request.
            public void hitLoading() {
                if (seq != loadSeq) return;
                isLoading = false;
                swipeLayout.setRefreshing(false);
                hideLoadingDialog();
            }
        });

    }



    /**
     * Shows the city list for the tapped province and fills it from the infoSection/xnyCity
     * request. An empty adapter is set first, so cities of an earlier province do not show while
     * the request runs. The parameter shadows the province field; the field changes only when a
     * city is picked, and it is read back from the list's tag.
     */
    private void initCityFilter(String province) {
        dropdownList33_layout.setVisibility(View.VISIBLE);
        dropdownList33.setVisibility(View.VISIBLE);
        dataList33 = new ArrayList<Map<String, String>>();
        dropdownList33.setAdapter(new V40CommonCarFilterAdapter(NewEnergyActivity.this, dataList33));

        String col = color.equals("全部颜色") ? "" : color;
        String pro = province.equals("全部地区") ? "" : province;


        String modes = mode.equals("现车") ? "1" : (mode.equals("期货") ? "2" : "0"); //实时计算mode
        String types = userType.equals("公司") ? "1" : (userType.equals("个人") ? "2" : "0");


        Map<String, Object> map = new HashMap<>();
        map.put("c", "infoSection");
        map.put("m", "xnyCity");
        map.put("psid", psid);
        map.put("mid", mid);
        map.put("clor", col);
        map.put("mode", modes);
        map.put("province", pro);
        map.put("type", types);
        map.put("price_min", price_min);
        map.put("price_max", price_max);

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String strData) {
                try {
                    JSONObject data = new JSONObject(strData);
                    JSONArray city = data.getJSONObject("l").getJSONObject("city").getJSONArray("l");
                    dataList33 = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < city.length(); i++) {
                        JSONObject temp1;
                        temp1 = (JSONObject) city.get(i);
                        Map<String, String> map = new HashMap<>();
                        map.put("t", "city");
                        map.put("name", temp1.optString("name")); // "name":"全部城市"
                        map.put("count", temp1.optString("count"));
                        // A city row is selected when its name equals the current city field.
                        if (NewEnergyActivity.this.city.equals(temp1.optString("name"))) {
                            map.put("selected", "1");
                        } else {
                            map.put("selected", "0");
                        }
                        dataList33.add(map);
                    }
                    dropdownList33.setAdapter(new V40CommonCarFilterAdapter(NewEnergyActivity.this, dataList33));
                    dropdownList33.setOnItemClickListener(new list33ItemClickListener());
                    // The tag carries this province to list33ItemClickListener.
                    dropdownList33.setTag(province);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(Throwable error, int statusCode, String strMsg) {
                // The base callback runs first, then a toast is shown. hitLoading is empty here,
                // so this request leaves isLoading, the spinner and the loading dialog alone.
                super.onFailure(error, statusCode, strMsg);
                showToast("网络连接失败");
            }
            public void hitLoading() {

            }
        });
    }

    /**
     * Called with a tapped type-panel row. A row with t "carType" sets mode and any other row sets
     * userType, and a "全部" row stores "0". Nothing is requested until the next reload, such as the
     * one queding starts.
     */
    @Override
    public void clickListItem(Map<String, String> map) {
        if(map.get("t").equals("carType")){
            if(map.get("name").equals("全部")){
                mode = "0";
            } else {
                mode = map.get("name");
            }
        } else {
            if(map.get("name").equals("全部")){
                userType = "0";
            } else {
                userType = map.get("name");
            }
        }
    }
    /**
     * Restarts from page 1 with init set, so the next reply rebuilds the dropdowns and header
     * rows. Bumping loadSeq and clearing isLoading makes the callbacks of any request in flight
     * return early and lets this one send at once.
     */
    public void reloadView() {
        page = 1;
        init = true;
        loadSeq++;
        isLoading = false;
        initView();
    }

    /**
     * Applies the type panel: it copies the values into map, recounts num the same way getNum
     * does, closes panel 4 and reloads. For example, mode "现车", userType "0" and price_min "10"
     * give num 2 and a badge of "2". With every filter cleared the badge is hidden and
     * chooseButton4 stays grey.
     */
    public void queding() {
        map.put("userType", userType);
        map.put("mode", mode);
        map.put("price_min", price_min);
        map.put("price_max", price_max);

        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
        layout_4.setVisibility(View.INVISIBLE);

        num = 0;
        if(!mode.equals("0")){
            num = num + 1;
        }
        if(!userType.equals("0")){
            num = num + 1;
        }
        if(!price_min.equals("") || !price_max.equals("")){
            num = num + 1;
        }
        if(num>0){
            filterNum.setText(num+"");
            filterNum.setVisibility(View.VISIBLE);
            chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));
        } else {
            filterNum.setVisibility(View.GONE);
        }

        isZhanKai = false;
        reloadView();

    }

    /**
     * Rebuilds filterDataList from the current mode and userType, using the mode names kept in
     * modeJsonArr. It clears and refills the existing list object rather than replacing it. Before
     * the first reply filterDataList is null, and the resulting exception is caught and printed.
     */
    public void initList4() {
        try {
            filterDataList.clear();//筛选条件

            List<Map<String,String>> list4 = new ArrayList<>();
            filterDataList.add(new V40SimpeGroupItemHaveTitle("价格区间",list4));
            // -- 车源类型
            Map<String,String> carTypeMap1 = new HashMap<>();
            carTypeMap1.put("t","carType");
            carTypeMap1.put("name","全部");
            if(mode.equals("0")){
                carTypeMap1.put("selected","1");
            } else {
                carTypeMap1.put("selected","0");
            }
            list4.add(carTypeMap1);

            for(int i=0;i<modeJsonArr.length();i++){
                String name = modeJsonArr.getString(i);
                Map<String,String> carTypeMap = new HashMap<>();
                carTypeMap.put("t","carType");
                carTypeMap.put("name",name);
                if(mode.equals(name)){
                    carTypeMap.put("selected","1");
                } else {
                    carTypeMap.put("selected","0");
                }
                list4.add(carTypeMap);
            }

            filterDataList.add(new V40SimpeGroupItemHaveTitle("车源类型",list4));
            // -- 商家类型
            List<Map<String,String>> list6 = new ArrayList<>();
            Map<String,String> sellCarMap1 = new HashMap<>();
            sellCarMap1.put("t","userType");
            sellCarMap1.put("name","全部");
            if(userType.equals("0")){
                sellCarMap1.put("selected","1");
            } else {
                sellCarMap1.put("selected","0");
            }
            list6.add(sellCarMap1);
            Map<String,String> sellCarMap2 = new HashMap<>();
            sellCarMap2.put("t","userType");
            sellCarMap2.put("name","公司");
            if(userType.equals("公司")){
                sellCarMap2.put("selected","1");
            } else {
                sellCarMap2.put("selected","0");
            }
            list6.add(sellCarMap2);
            Map<String,String> sellCarMap3 = new HashMap<>();
            sellCarMap3.put("t","userType");
            sellCarMap3.put("name","个人");
            if(userType.equals("个人")){
                sellCarMap3.put("selected","1");
            } else {
                sellCarMap3.put("selected","0");
            }
            list6.add(sellCarMap3);
            filterDataList.add(new V40SimpeGroupItemHaveTitle("商家类型",list6));
            ArrayList<Map<String,String>> list7 = new ArrayList<>();
            filterDataList.add(new V40SimpeGroupItemHaveTitle("button",list7));


        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Counts active type filters, from 0 to 3: one for mode, one for userType, and one for the
     * price range when either bound is set. When the count is above 0 the badge shows it and
     * chooseButton4 turns black; otherwise the badge is hidden.
     */
    private void getNum() {
        num = 0;
        if(!mode.equals("0")){
            num = num + 1;
        }
        if(!userType.equals("0")){
            num = num + 1;
        }
        if(!price_min.equals("") || !price_max.equals("")){
            num = num + 1;
        }
        if(num>0){
            filterNum.setText(num+"");
            filterNum.setVisibility(View.VISIBLE);
            chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));
        } else {
            filterNum.setVisibility(View.GONE);
        }

    }




    /**
     * Resets the type filters to no filter. It neither reloads nor updates the badge; both follow
     * on the next queding or reply.
     */
    public void qingkong() {
        userType = "0";
        mode = "0";
        price_min = "";
        price_max = "";
    }



    /**
     * Releases the animator listeners and the popup, then unregisters from EventBus with the same
     * guard used when registering in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mHandler = null;
        if(moveOut!=null){
            moveOut.removeAllListeners();
        }
        if(mPopupWindow!=null) {
            mPopupWindow.dismiss();
        }

        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Finishes this screen when a CLOSE_NEW_ENERGY event is posted, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {
        if(bean.getCode() == EventBusBean.CLOSE_NEW_ENERGY) {
            finish();
        }
    }

    /**
     * Applies a city choice. province is read from the tag set by initCityFilter, not from the
     * field. A saved sort of "3" is reset to "0" and saved before the reload.
     */
    class list33ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(sort.equals("3")){
                sort = "0";
                SharedPreferenceUtils.saveValue(NewEnergyActivity.this, "ch168_carlist_sort", "select", sort);
            }

            chooseButton3.setText(dataList33.get(position).get("name"));
            chooseButton3.setChecked(false);
            province = (String)dropdownList33.getTag();
            city = dataList33.get(position).get("name");
            // City labels starting with "全部" mean the whole province and are sent as an empty city.
            if(city.startsWith("全部")){
                city = "";
            }
            layout_3.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();
        }
    }




    /**
     * A whole-region or empty province entry applies at once, with the city cleared. Any other
     * province opens its city list without reloading.
     */
    class list3ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The city list is made visible before the branch; on the direct path the whole region
            // panel is hidden right after.
            dropdownList33.setVisibility(View.VISIBLE);
            dropdownList33_layout.setVisibility(View.VISIBLE);

            if (dataList3.get(position).get("name").equals("全部地区") || dataList3.get(position).get("name").equals("")) {
                chooseButton3.setText(dataList3.get(position).get("name"));
                chooseButton3.setChecked(false);
                province = dataList3.get(position).get("name");
                city = "";
                layout_3.setVisibility(View.INVISIBLE);
                isZhanKai = false;
                reloadView();

            } else {

                initCityFilter(dataList3.get(position).get("name"));
            }
        }
    }

    /**
     * Stores the tapped color label. The all-color label becomes an empty string only when the
     * request is built.
     */
    class list2ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            chooseButton2.setText(dataList2.get(position).get("name"));
            chooseButton2.setChecked(false);
            color = dataList2.get(position).get("name");
            layout_2.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();
        }
    }

    /**
     * Stores the model id and name of the tapped dataList1 row, closes the panel and reloads from
     * page 1.
     */
    class list1ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            chooseButton1.setText(dataList1.get(position).get("name"));
            chooseButton1.setChecked(false);
            mid = dataList1.get(position).get("mid");
            mName = dataList1.get(position).get("name");
            layout_1.setVisibility(View.INVISIBLE);
            isZhanKai = false;
            reloadView();
        }
    }

    /**
     * Routes taps on list rows, returning early when Util.checkClick is false. Rows with ad "1"
     * open through openAD with their own target id, and "topAd" rows use psid and an empty title.
     * Any other row with a router opens that router. Otherwise, type-11 rows with link_type "1"
     * open V40UserDetailActivity by uid, and the rest open V40CarDetailActivity by id, with
     * fromType 1 for type 11 and 0 for other types.
     */
    class list1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!Util.checkClick()){
                return;
            }
            try {
                // The footer is added as not selectable, so every position that reaches this
                // listener holds a CarListBean from carListItems.
                CarListBean carModel = (CarListBean) parent.getItemAtPosition(position);
                if (carModel.getAd().equals("1")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("aid", carModel.getAid());
                    map.put("imgsrc", carModel.getImgsrc());
                    map.put("src", carModel.getSrc());
                    map.put("type", carModel.getType());
                    map.put("targetid", carModel.getTargetid());
                    map.put("title", carModel.getTitle());
                    map.put("router", carModel.getRouter());
                    openAD(map, carModel.getTargetid());
                } else if (carModel.getAd().equals("topAd")) {
                    Map<String, String> map = new HashMap<>();

                    map.put("aid", carModel.getAid());
                    map.put("imgsrc", carModel.getImgsrc());
                    map.put("src", carModel.getSrc());
                    map.put("type", carModel.getType());
                    map.put("targetid", carModel.getTargetid());
                    map.put("title", "");
                    openAD(map, psid + "");
                }
                else {
                    if(!TextUtils.isEmpty(carModel.getRouter())) {
                        Router.start(getContext(),carModel.getRouter());
                        return;
                    }
                    if(carModel.getListItemType() == 11){
                        if("1".equals(carModel.getLink_type())) {
                            Intent intent = new Intent(NewEnergyActivity.this, V40UserDetailActivity.class);
                            intent.putExtra("uid", carModel.getUid());
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(NewEnergyActivity.this, V40CarDetailActivity.class);
                            intent.putExtra("carID", carModel.getId());
                            intent.putExtra("reffer", 0);
                            intent.putExtra("fromType", 1);
                            startActivity(intent);
                            CheEventTracker.onEvent("CH168_SY_XNY_DJCX_CYXQ_C");
                        }
                    } else {
                        Intent intent = new Intent(NewEnergyActivity.this, V40CarDetailActivity.class);
                        intent.putExtra("carID", carModel.getId());
                        intent.putExtra("reffer", 0);
                        intent.putExtra("fromType", 0);
                        startActivity(intent);
                        CheEventTracker.onEvent("CH168_SY_XNY_DJCX_CYXQ_C");
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Unlike finishText3 and finishText4, this leaves chooseButton4's color as it is.
     */
    private class MaskClickLs implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            isZhanKai = false;
            chooseButton1.setChecked(false);
            chooseButton2.setChecked(false);
            chooseButton3.setChecked(false);
            layout_1.setVisibility(View.INVISIBLE);
            layout_2.setVisibility(View.INVISIBLE);
            layout_3.setVisibility(View.INVISIBLE);
            layout_4.setVisibility(View.INVISIBLE);
        }
    }



}
