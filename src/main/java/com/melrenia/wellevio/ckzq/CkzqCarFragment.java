/*
 * Fragment that shows a paged list of car listings with four filters: brand/series picked on a
 * routed HTML page, exterior and interior colour (layout_2), region (layout_3), and a "more" panel
 * (layout_4) for mode, moreType and price. Every filter change ends in reloadView or
 * pullRefreshList, which reset paging and bump loadSeq before initView posts the list request.
 * Responses from an older sequence are dropped. The first response of each sequence rebuilds every
 * filter panel and a new adapter, and later pages append rows. The more panel edits working
 * fields, which only queding commits into filterMap.
 */
package com.melrenia.wellevio.ckzq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.adapter.CarListColorAdapter;
import com.melrenia.wellevio.adapter.CarListMoreAdapter;
import com.melrenia.wellevio.adapter.CkzqCarAdapter;
import com.melrenia.wellevio.adapter.V40CommonCarFilterAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.CarListColorBean;
import com.melrenia.wellevio.bean.CarListMoreBean;
import com.melrenia.wellevio.bean.CkzqCarListBean;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * activity, showLoadingDialog, hideLoadingDialog, showToast and openAD are used without being
 * declared in this class, so they are inherited through ObvaVo168Fragment's hierarchy.
 */
public class CkzqCarFragment extends ObvaVo168Fragment {

    private View viewParent;
    /**
     * chooseButton1 is for brand, chooseButton2 for colour and chooseButton3 for region; each
     * keeps a checked state that marks an active filter. chooseButton4 is a plain TextView whose
     * text colour marks active more-filters.
     */
    private DropdownButton chooseButton1,chooseButton2,chooseButton3;
    private TextView chooseButton4,clearBtn,numBtn;

    /**
     * Brand (pbid, pbname) and series (psid, psname) selection, where an empty string means no
     * restriction. The brand page callback or setPbandPs writes them, and every request sends
     * them. The first response of each load picks chooseButton1's label from which ids are empty.
     */
    private String pbid = "";
    private String psid = "";
    private String psname = "";
    private String pbname = "";

    /**
     * Sent as mid in both the list request and the colour-count request; no code in this class
     * changes it from "0".
     */
    private String mid = "0";
    /**
     * Committed colour filters sent with list requests; empty means any colour. Only filterColorOk
     * writes them, from the selection in dataListColor. The matching names build chooseButton2's
     * label.
     */
    private String colorValue = "";
    private String inColorValue = "";
    private String colorName = "";
    private String inColorName = "";

    /**
     * Region value sent with every request. It starts empty, the first response adopts the first
     * region entry's value, and list3ItemClickListener replaces it when the user picks a row.
     */
    private String city = "";
    private String mName = "";
    private RecyclerView colorRecyclerView;
    private RelativeLayout layout_2,layout_3,layout_4;
    private ListView dropdownList3;
    private CarListMoreAdapter adapter3;
    /**
     * Rows of the region list. Each row is a map with t, name, count, value and selected ("1" or
     * "0"), and list3ItemClickListener indexes it by the clicked position.
     */
    private List<Map<String,String>> dataList3;
    /**
     * Mode names taken from the first response. initList4 reads it to rebuild the mode options, so
     * a successful load must have set it first.
     */
    private JSONArray modeJsonArr;

    private PageErrorLayoutFactory pageErrorLayoutFactory;

    Animation dropdown_in,dropdown_out;
    private TranslateAnimation hideAnim,showAnim;

    /**
     * Badge that shows num while at least one more-filter is active.
     */
    private TextView filterNum;

    /**
     * Rows of the more panel in a fixed order of seven: price title, price row, mode title, mode
     * options, more title, moreType options, button row. initList4 rebuilds the list in place, so
     * adapter3 keeps seeing the same list object.
     */
    private List<CarListMoreBean> filterDataList;
    /**
     * Committed more-panel values under userType, moreType, mode, price_min and price_max.
     * initView copies them back into the public fields before each request.
     */
    private Map<String, String> filterMap;

    /**
     * Rows the list adapter shows: ads, banners, listings and separator rows. reloadView and
     * pullRefreshList swap in a new list and also set init, so the next success builds a new
     * adapter for it instead of notifying the old one.
     */
    private List<CkzqCarListBean> carListItems = new ArrayList<>();
    /**
     * Colour panel rows in this order: exterior title, exterior options, interior title, interior
     * options. Option rows are found through getItemType() equal to 2 or 3, the values passed to
     * setType for the exterior and interior option rows.
     */
    private List<CarListColorBean> dataListColor;
    /**
     * Raw pbid string from the first response, passed as content to the brand page.
     */
    private String pbidListStr;

    private View loadMoreView;
    private CkzqCarAdapter adapter;
    private TextView loadTextView;
    private ProgressBar progressBar2;
    private RecyclerView moreRecyclerView;

    /**
     * Set once the first listing with a non-empty authTip is parsed, so only that row of the
     * current load keeps its tip; reloads reset it.
     */
    private Boolean isShowFirstAuthTip = false;

    /**
     * Page number sent with the next list request. It starts at 1 and is replaced by the page
     * value of each response.
     */
    private int page = 1;
    /**
     * Index just past the last visible row, updated on every scroll for the load-more check.
     */
    private int lastItem;
    /**
     * True until the first successful response after a reload. While it is true, that response
     * rebuilds the filters, prepends header rows and creates the adapter.
     */
    private Boolean init = true;
    /**
     * Whether another page may be requested; it is true only when the last response's page was
     * above 1.
     */
    private Boolean pageAble = false;
    private Boolean isLoading = false;
    /**
     * Incremented on every reload. Each request captures the current value, and its callbacks do
     * nothing once the value has moved on, so a slow response for an older filter set cannot
     * overwrite newer rows.
     */
    private int loadSeq = 0;

    /**
     * Which filter button was clicked last, from 1 to 4. The colour, region and more buttons
     * compare it to their own number to tell whether the single open flag isZhanKai refers to
     * their own panel.
     */
    private int tag = 1;//默认是选中品牌车系

    //筛选条件
    private boolean isZhanKai = false;
    /**
     * Count of active more-filters, computed by getNum and queding. When it is zero, closing a
     * panel turns chooseButton4 back to grey.
     */
    private int num = 0;
    /**
     * Working copies of the more-panel choices. clickListItem and qingkong edit them and queding
     * commits them. mode and userType hold the displayed names, or "0" for all, and each request
     * maps them to codes.
     */
    public String moreType = "0";
    public String userType = "0";
    public String mode = "0";
    public String price_min = "";
    public String price_max = "";
    private BaseRefreshLayout swipeLayout;
    private ListView list1;
    /**
     * Becomes true once onCreateView has built the views. setPbandPs reloads only after that,
     * because initView touches those views.
     */
    private Boolean initFragment = false;

    public CkzqCarFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.ckzq_main_car,container,false);
        // Pads the root by the status bar height so the content starts below the bar.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        viewParent.setPadding(0,statusBarHeight,0,0);

        // Empty-state layout inside the root; initView either fills it with the no-results text or
        // hides it after each successful parse.
        pageErrorLayoutFactory = new PageErrorLayoutFactory(viewParent);
        initFragment = true;

        initHeader();

        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        hideAnim.setDuration(500L);
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnim.setDuration(500L);

        // Seeded from the field defaults so the first initView finds non-null values. initView
        // reads these keys and calls equals on the results.
        filterMap = new HashMap<>();
        filterMap.put("userType",userType);
        filterMap.put("moreType",moreType);
        filterMap.put("mode",mode);
        filterMap.put("price_min",price_min);
        filterMap.put("price_max",price_max);

        //swipe
        swipeLayout = viewParent.findViewById(R.id.swipeLayout);
        list1 = viewParent.findViewById(R.id.list1);

        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefreshList();
            }
        });

        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops with the footer in view. With no header
                // views the footer is the row after the adapter's items, so with 20 rows lastItem
                // becomes 21, equal to getCount()+1. pageAble stops this after the last page, and
                // isLoading inside initView drops repeated triggers.
                if (adapter != null && lastItem == adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pageAble ==true){
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
        list1.setDividerHeight(0);
        // Footer row with a progress bar and text. A tap loads the next page the same way
        // scrolling does. It is attached when the adapter is created.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = (TextView)loadMoreView.findViewById(R.id.itemMsg);
        progressBar2= loadMoreView.findViewById(R.id.progressBar2);
        loadMoreView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if (pageAble ==true){
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });

        layout_2 = viewParent.findViewById(R.id.layout_2);
        layout_3 = viewParent.findViewById(R.id.layout_3);
        layout_4 = viewParent.findViewById(R.id.layout_4);

        clearBtn = viewParent.findViewById(R.id.clearBtn);
        // clearBtn drops the colour picks and refreshes the counts; numBtn applies the picks and
        // reloads the list.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearColorFilter();
            }
        });
        numBtn = viewParent.findViewById(R.id.numBtn);
        numBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterColorOk();
            }
        });

        chooseButton1 = (DropdownButton)viewParent.findViewById(R.id.chooseButton1);
        chooseButton2 = (DropdownButton)viewParent.findViewById(R.id.chooseButton2);
        chooseButton3 = (DropdownButton)viewParent.findViewById(R.id.chooseButton3);
        chooseButton4 = (TextView) viewParent.findViewById(R.id.chooseButton4);

        // psid is normally empty here unless setPbandPs ran before the view was created; the first
        // response rewrites this label anyway.
        if(!TextUtils.isEmpty(psid)){
            chooseButton1.setText(psname);
        }else{
            chooseButton1.setText("全部品牌");
        }

        colorRecyclerView = (RecyclerView)viewParent.findViewById(R.id.colorRecyclerView);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        dropdownList3 = (ListView)viewParent.findViewById(R.id.dropdownList3);

        moreRecyclerView = (RecyclerView)viewParent.findViewById(R.id.moreRecyclerView);
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        dropdownList3.setDividerHeight(0);

        dropdown_in = AnimationUtils.loadAnimation(activity, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(activity, R.anim.dropdown_out);

        // Opens the brand/series page instead of a local panel. It closes all panels and sends the
        // current filters; on success it stores the returned brand and series and reloads.
        chooseButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_SXPPCX_C");

                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }

                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                if (num<=0) {
                    //使选过筛选条件，再点开品牌车系
                    chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                }

                chooseButton3.setChecked(false);
                chooseButton2.setChecked(false);

                isZhanKai = true;
                tag = 1;

                // Maps displayed names to request codes: mode "现车" becomes 1, "期货" becomes 2,
                // anything else 0; userType "公司" becomes 1, "个人" becomes 2, others 0. getColorNum
                // and initView repeat the same mapping.
                String modeStr = "0";
                String typeStr = "0";

                if(mode.equals("现车")){
                    modeStr = "1";
                }else if(mode.equals("期货")){
                    modeStr = "2";
                }else{
                    modeStr = "0";
                }
                if(userType.equals("公司")){
                    typeStr = "1";
                }else if(userType.equals("个人")){
                    typeStr = "2";
                }else{
                    typeStr = "0";
                }

                Map<String,Object> params = new HashMap<>();
                params.put("pbid",pbid);
                params.put("psid",psid);
                params.put("psname",psname);
                params.put("color",colorValue);
                params.put("inColor",inColorValue);
                params.put("mode",modeStr);
                params.put("city",city);
                params.put("type",typeStr);
                params.put("price_min",price_min);
                params.put("price_max",price_max);
                params.put("sort","");
                params.put("moreType",moreType);

                // Only the url parameter is URL-encoded; content carries pbidListStr and
                // requestParams carries the JSON of params.
                Router.parse("mcgj://open/htmlcontainer?content="+pbidListStr+"&requestParams="+new Gson().toJson(params)+"&url="+ EncodeUtils.urlEncode("exit/exitCarListFilterPb?nav=1"))
                        .call(activity, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> map) {
                                // Any status other than success leaves the brand fields and the
                                // list unchanged.
                                if (TextUtils.equals("success", (String) map.get("status"))) {
                                    //品牌选择页返回
                                    Map<?,?> resultMap = (Map<?, ?>) map.get("content");

                                    // The content map is read as strings under these four keys; a
                                    // missing key stores null, which TextUtils.isEmpty later
                                    // treats as empty.
                                    psid = (String) resultMap.get("psid");
                                    psname = (String) resultMap.get("psname");
                                    pbid = (String) resultMap.get("pbid");
                                    pbname = (String) resultMap.get("pbname");

                                    reloadView();
                                }
                            }
                        });
            }
        });

        chooseButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_SXWGNS_C");

                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }

                layout_3.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                // A panel opened by another button also sets isZhanKai, so when the last click was
                // not this button the flag is reset and the code below opens this panel. For
                // example, with the region panel open (tag 3, isZhanKai true), a tap on colour
                // sets the flag to false, so the else branch opens the colour panel.
                if (tag != 2) {
                    //上次选择的是其他条件
                    //隐藏所有选项
                    chooseButton2.setChecked(false);
                    isZhanKai = false;
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }

                // A second tap on the same button closes its panel.
                if (isZhanKai) {
                    //已展开
                    chooseButton2.setChecked(false);
                    // 隐藏内容
                    layout_2.clearAnimation();
                    layout_2.startAnimation(dropdown_out);
                    layout_2.setVisibility(View.INVISIBLE);
                    //置为false
                    isZhanKai = false;
                } else {
                    //未展开
                    chooseButton3.setChecked(false);

                    if (num<=0) {
                        //使选过筛选条件，再点开声色
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                    }

                    // Opening the panel re-syncs it to the committed colours and asks the server
                    // for fresh counts, through showColorLayout.
                    chooseButton2.setChecked(true);

                    //显示声色选择
                    showColorLayout();

                    // 显示内容
                    layout_2.clearAnimation();
                    layout_2.startAnimation(dropdown_in);
                    layout_2.setVisibility(View.VISIBLE);
                    layout_2.bringToFront();
                    //置为true
                    isZhanKai = true;
                }

                // Recorded after the toggle so the next click can tell whether the open panel is
                // this one.
                tag = 2;

            }
        });

        chooseButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_SXDQ_C");

                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }

                layout_2.setVisibility(View.INVISIBLE);
                layout_4.setVisibility(View.INVISIBLE);

                // Same toggle rule as the colour button, for the region panel. Its rows come from
                // the last full response, so no request is sent here.
                if (tag != 3) {
                    //上次选择的是其他条件
                    chooseButton3.setChecked(false);
                    //隐藏所有选项
                    isZhanKai = false;
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }
                if(isZhanKai) {
                    //已展开
                    chooseButton3.setChecked(false);
                    layout_3.clearAnimation();
                    layout_3.startAnimation(dropdown_out);
                    layout_3.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                }else{
                    //未展开
                    chooseButton2.setChecked(false);

                    if (num<=0) {
                        //使选过筛选条件，再点开声色
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                    }

                    chooseButton3.setChecked(true);
                    layout_3.clearAnimation();
                    layout_3.startAnimation(dropdown_in);
                    layout_3.setVisibility(View.VISIBLE);
                    layout_3.bringToFront();
                    isZhanKai = true;
                }
                tag = 3;
            }
        });

        chooseButton4.setText("筛选");
        chooseButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_SX_C");

                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }

                layout_2.setVisibility(View.INVISIBLE);
                layout_3.setVisibility(View.INVISIBLE);
                // Same toggle rule for the more panel.
                if (tag != 4) {
                    //上次选择的是其他条件
                    //隐藏所有选项
                    if (num<=0) {
                        //使无选过筛选条件，再点开声色,则还原颜色
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                    }
                    isZhanKai = false;
                    layout_2.setVisibility(View.INVISIBLE);
                    layout_3.setVisibility(View.INVISIBLE);
                    layout_4.setVisibility(View.INVISIBLE);
                }

                if(isZhanKai) {
                    //已展开筛选,则关闭
                    if (num<=0) {
                        //使无选过筛选条件，再点开声色,则还原颜色
                        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
                    }
                    // 隐藏内容
                    layout_4.clearAnimation();
                    layout_4.startAnimation(dropdown_out);
                    layout_4.setVisibility(View.INVISIBLE);
                    isZhanKai = false;
                }else{
                    //未展开筛选
                    //其他复选框取消选中
                    chooseButton2.setChecked(false);
                    chooseButton3.setChecked(false);

                    // The text turns black while the panel is open, whatever num is.
                    chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));

                    // 显示内容
                    layout_4.clearAnimation();
                    layout_4.startAnimation(dropdown_in);
                    layout_4.setVisibility(View.VISIBLE);
                    layout_4.bringToFront();
                    isZhanKai = true;

                    // ui初始化
                    userType = filterMap.get("userType");
                    // Opening the panel discards unconfirmed edits: the working fields, starting
                    // with userType just above, are reloaded from filterMap, and initList4
                    // rebuilds the panel rows from them.
                    moreType = filterMap.get("moreType");
                    mode = filterMap.get("mode");

                    price_min = filterMap.get("price_min");
                    price_max = filterMap.get("price_max");

                    initList4();
                }
                tag = 4;

            }
        });

        filterNum = viewParent.findViewById(R.id.filterNum);

        // The three finish buttons only close the panels; choices made in them are not applied.
        TextView finishText2 = (TextView)viewParent.findViewById(R.id.finishText2);
        TextView finishText3 = (TextView)viewParent.findViewById(R.id.finishText3);
        TextView finishText4 = (TextView)viewParent.findViewById(R.id.finishText4);

        finishText2.setOnClickListener(new finishOnclickListener());
        finishText3.setOnClickListener(new finishOnclickListener());
        finishText4.setOnClickListener(new finishOnclickListener());

        // The loading dialog stays until the first request's hitLoading or onFailure hides it.
        showLoadingDialog("1");

        return viewParent;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First list request, issued here after onCreateView has set up every view it touches.
        initView();
    }

    //LinearLayout2 点击完成,筛选 接口
    private void filterColorOk() {
        // Resets the committed colours, then takes each group's selected option. If several
        // options are selected the last one wins; with none the value stays empty, meaning no
        // colour filter.
        colorValue = "";
        inColorValue = "";
        colorName = "";
        inColorName = "";
        for(int i=0;i<dataListColor.size();i++){
            if(dataListColor.get(i).getItemType() == 2){
                for(int k=0;k<dataListColor.get(i).getColorList().size();k++){
                    if(dataListColor.get(i).getColorList().get(k).getSelected() == true){
                        colorValue = dataListColor.get(i).getColorList().get(k).getValue();
                        colorName = dataListColor.get(i).getColorList().get(k).getName();
                    }
                }
            }else if(dataListColor.get(i).getItemType() == 3){
                for(int k=0;k<dataListColor.get(i).getColorList().size();k++){
                    if(dataListColor.get(i).getColorList().get(k).getSelected() == true){
                        inColorValue = dataListColor.get(i).getColorList().get(k).getValue();
                        inColorName = dataListColor.get(i).getColorList().get(k).getName();
                    }
                }
            }
        }

        // 隐藏内容
        isZhanKai = false;
        chooseButton2.setChecked(false);
        chooseButton3.setChecked(false);
        if (num<=0) {
            //使无选过筛选条件，再点开声色,则还原颜色
            chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
        }
        layout_2.setVisibility(View.INVISIBLE);
        layout_3.setVisibility(View.INVISIBLE);
        layout_4.setVisibility(View.INVISIBLE);

        String colorTitle = "";

        // Label example: an exterior option named A with no interior gives A/内饰, and nothing
        // chosen gives 外观/内饰, which leaves the button unchecked.
        if(!colorValue.equals("")){
            colorTitle = colorName+"/";
        }else{
            colorTitle = "外观/";
        }
        if(!inColorValue.equals("")){
            colorTitle = colorTitle+inColorName;
        }else{
            colorTitle = colorTitle+"内饰";
        }

        chooseButton2.setText(colorTitle);

        if(colorTitle.equals("外观/内饰")){
            chooseButton2.setChecked(false);
        }else{
            chooseButton2.setChecked(true);
        }

        //重新请求数据
        reloadView();
    }

    /**
     * Marks as selected exactly the options equal to the committed values, which discards
     * unapplied picks, then refreshes the counts. Returns early before the first response has
     * built dataListColor.
     */
    private void showColorLayout() {
        if (dataListColor == null) {
            return;
        }
        for(int i=0;i<dataListColor.size();i++){
            if(dataListColor.get(i).getItemType() == 2){
                for(int k=0;k<dataListColor.get(i).getColorList().size();k++){
                    dataListColor.get(i).getColorList().get(k).setSelected(false);
                    if(colorValue.equals(dataListColor.get(i).getColorList().get(k).getValue())){
                        dataListColor.get(i).getColorList().get(k).setSelected(true);
                    }
                }
            }else if(dataListColor.get(i).getItemType() == 3){
                for(int k=0;k<dataListColor.get(i).getColorList().size();k++){
                    dataListColor.get(i).getColorList().get(k).setSelected(false);
                    if(inColorValue.equals(dataListColor.get(i).getColorList().get(k).getValue())){
                        dataListColor.get(i).getColorList().get(k).setSelected(true);
                    }
                }
            }
        }

        getColorNum(colorValue,inColorValue);

    }

    //LinearLayout2 筛选接口
    private void getColorNum(String linShiColor,String linShiInColor) {
        // Requests option counts for the tentative colours linShiColor and linShiInColor, together
        // with the committed brand, region and more filters. The tentative colours are not stored,
        // so the list stays as it is until filterColorOk.
        String modeStr = "0";
        String typeStr = "0";

        if(mode.equals("现车")){
            modeStr = "1";
        }else if(mode.equals("期货")){
            modeStr = "2";
        }else{
            modeStr = "0";
        }
        if(userType.equals("公司")){
            typeStr = "1";
        }else if(userType.equals("个人")){
            typeStr = "2";
        }else{
            typeStr = "0";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("c", "info");
        map.put("m", "infoListHWColor");

        map.put("pbid", pbid);
        map.put("psid", psid);
        map.put("mid", mid);
        map.put("color", linShiColor);
        map.put("inColor", linShiInColor);
        map.put("mode", modeStr);
        map.put("city", city);
        map.put("type", typeStr);
        // Always page 1, sent as a string, because only the counts and the total are used.
        map.put("page", "1");
        map.put("price_min", price_min);
        map.put("price_max", price_max);
        map.put("sort", "");
        map.put("moreType", moreType);

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }

            @Override
            public void success(String arg0) {
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    // Rebuilds dataListColor in place. The CarListColorAdapter created in initView
                    // holds this same list, so notifyDataSetChanged is all it needs.
                    dataListColor.clear();

                    // If l, color or inColor is absent the null access throws, the catch below
                    // logs it, and the panel keeps whatever rows were added before the failure.
                    JSONArray colorArray = jsonObject.optJSONObject("l").optJSONArray("color");

                    //外观
                    CarListColorBean  carListColorBean = new CarListColorBean();
                    carListColorBean.setType(1);
                    carListColorBean.setTitle("外观");
                    dataListColor.add(carListColorBean);

                    CarListColorBean carListColorBean2 = new CarListColorBean();
                    carListColorBean2.setType(2);

                    List<CarListColorBean.CarListColorItemBean> colorList = new ArrayList<>();
                    for (int i = 0; i < colorArray.length(); i++) {
                        JSONObject object = (JSONObject) colorArray.get(i);
                        CarListColorBean.CarListColorItemBean colorItemBean = new CarListColorBean.CarListColorItemBean();
                        colorItemBean.setType(1);
                        colorItemBean.setName(object.getString("name"));
                        colorItemBean.setCount(object.getString("count"));
                        colorItemBean.setValue(object.getString("value"));
                        // Selection follows the tentative colour, so the user's pick survives the
                        // refresh.
                        if(object.getString("value").equals(linShiColor)){
                            colorItemBean.setSelected(true);
                        }else{
                            colorItemBean.setSelected(false);
                        }
                        colorList.add(colorItemBean);
                    }
                    carListColorBean2.setColorList(colorList);
                    dataListColor.add(carListColorBean2);


                    //内饰
                    CarListColorBean  carListColorBean3 = new CarListColorBean();
                    carListColorBean3.setType(1);
                    carListColorBean3.setTitle("内饰");
                    dataListColor.add(carListColorBean3);

                    CarListColorBean carListColorBean4 = new CarListColorBean();
                    carListColorBean4.setType(3);

                    List<CarListColorBean.CarListColorItemBean> colorList2 = new ArrayList<>();
                    JSONArray inCorlorArray = jsonObject.optJSONObject("l").optJSONArray("inColor");

                    for (int i = 0; i <inCorlorArray.length() ; i++) {
                        JSONObject object = (JSONObject) inCorlorArray.get(i);

                        CarListColorBean.CarListColorItemBean colorItemBean = new CarListColorBean.CarListColorItemBean();
                        colorItemBean.setType(2);
                        colorItemBean.setName(object.getString("name"));
                        colorItemBean.setCount(object.getString("count"));
                        colorItemBean.setValue(object.getString("value"));

                        if(object.getString("value").equals(linShiInColor)){
                            colorItemBean.setSelected(true);
                        }else{
                            colorItemBean.setSelected(false);
                        }

                        colorList2.add(colorItemBean);

                    }
                    carListColorBean4.setColorList(colorList2);
                    dataListColor.add(carListColorBean4);

                    colorRecyclerView.getAdapter().notifyDataSetChanged();

                    // Local string, separate from the num field; it fills the button that applies
                    // the colours.
                    String num = jsonObject.optJSONObject("l").optString("num");
                    numBtn.setText("查看"+num+"条车源");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
                swipeLayout.setRefreshing(false);
                hideLoadingDialog();
            }
        });

    }

    ///LinearLayout2 清空,还原接口
    private void clearColorFilter() {

        // Clears the local selection, then requests counts with no colours. The committed colours
        // change only when numBtn applies them.
        for (int i=0;i<dataListColor.size();i++){
            if(dataListColor.get(i).getItemType() == 2 || dataListColor.get(i).getItemType() == 3){
                for(int k=0;k<dataListColor.get(i).getColorList().size();k++){
                    dataListColor.get(i).getColorList().get(k).setSelected(false);
                }
            }
        }

        getColorNum("","");
    }

    private void initHeader() {
        // The back button's cast requires the host activity to be a CkzqMainActivity.
        TextView leftButton = (TextView)viewParent.findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CkzqMainActivity)activity).finish();
            }
        });

        // Publish flow in two routed steps. The auth alert reports authType, and only "10000"
        // leads to the second alert; a success status from that alert opens the publish page.
        TextView rightText = (TextView)viewParent.findViewById(R.id.rightText);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_FBCY_C");

                Map<String,Object> params = new HashMap<>();
                params.put("scene", 1);
                params.put("targetId", "");

                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(activity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        if(map.get("authType").equals("10000")){


                            Map<String,Object> params = new HashMap<>();
                            params.put("eventClear","CH168_CKZQ_FBCY_QX_C");
                            params.put("eventConfirm","CH168_CKZQ_FBCY_LXKF_C");

                            Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthCkhy", params)).call(activity, new Callback() {
                                @Override
                                public void onResult(Map<String, Object> map) {
                                    if(map.get("status").equals("success")){
                                        //认证成功
                                        Router.start(activity,"wellevio://open/htmlcontainer?url=exit/publishCar?nav=0");
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        // The add image just triggers the publish text's click handler.
        View rightButton  = viewParent.findViewById(R.id.addImage) ;
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightText.performClick();
            }
        });

        TextView edit = (TextView)viewParent.findViewById(R.id.mEditSearch);
        // Not focusable, so a tap opens the search screen instead of the keyboard. The search
        // screen uses request code 1, and onActivityResult finishes the host when it returns
        // RESULT_OK.
        edit.setFocusable(false);
        edit.setFocusableInTouchMode(false);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_CKZQ_CYLB_SS_SRSSNR_C");

                Intent intent = new Intent(activity, CkzqCarSearchActivity.class);
                intent.putExtra("key","");
                startActivityForResult(intent, 1);
            }
        });

        ImageView closeIcon = viewParent.findViewById(R.id.closeIcon);
        closeIcon.setVisibility(View.GONE);
    }

    private void pullRefreshList() {
        // Same as reloadView, except it sets the swipe spinner first. initView then skips the
        // full-screen loading dialog and keeps the list visible while the first page loads.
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
     * Posts the list request for page with the committed filters and turns the response into
     * filter panels and rows. The first response of a load (init true) rebuilds every panel,
     * prepends header rows and creates the adapter; later responses append listings and notify.
     * onActivityCreated, the reload methods and the load-more triggers call it.
     */
    private void initView() {
        // Only one list request runs at a time; further calls are ignored. The flag is cleared
        // in onFailure and hitLoading, and a reload
        // (pullRefreshList, reloadView) clears it and supersedes the request in flight.
        if(isLoading == false){
            isLoading = true;
            final int seq = loadSeq;

            // For the first page without the swipe spinner, the list is hidden behind the loading
            // dialog until hitLoading or onFailure shows it again.
            if(!swipeLayout.isRefreshing() && page == 1){
                showLoadingDialog("1");
                list1.setVisibility(View.GONE);
            }

            // Reads the committed more-filter values, overwriting any edits made in the open panel
            // that were not confirmed.
            userType = filterMap.get("userType");
            mode = filterMap.get("mode");
            moreType = filterMap.get("moreType");

            price_min = filterMap.get("price_min");
            price_max = filterMap.get("price_max");

            String modeStr = "0";
            String typeStr = "0";

            if(mode.equals("现车")){
                modeStr = "1";
            }else if(mode.equals("期货")){
                modeStr = "2";
            }else{
                modeStr = "0";
            }
            if(userType.equals("公司")){
                typeStr = "1";
            }else if(userType.equals("个人")){
                typeStr = "2";
            }else{
                typeStr = "0";
            }

            Map<String, Object> map = new HashMap<>();
            map.put("c", "info");
            map.put("m", "infoListHw");

            map.put("pbid", pbid);
            map.put("psid", psid);
            map.put("mid", mid);

            map.put("color", colorValue);
            map.put("inColor", inColorValue);
            map.put("mode", modeStr);

            map.put("city", city);
            map.put("type", typeStr);
            // Sent as an int, unlike the string page in getColorNum.
            map.put("page", page);

            map.put("price_min", price_min);
            map.put("price_max", price_max);
            map.put("sort", "");
            map.put("moreType", moreType);

            NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {

                @Override
                public void onFailure(Throwable arg0, int arg1, String arg2) {
                    if (seq != loadSeq) return;
                    isLoading = false;
                    hideLoadingDialog();
                    swipeLayout.setRefreshing(false);
                    list1.setVisibility(View.VISIBLE);
                    loadTextView.setText("加载更多");
                    progressBar2.setVisibility(View.GONE);
                    showToast("网络连接失败");
                }

                @Override
                public void success(String arg0) {
                    if (seq != loadSeq) return;
                    try {
                        // Recounts the badge from the fields just read from filterMap.
                        getNum();               //获取筛选项的数量

                        JSONObject jsonObject = new JSONObject(arg0);
                        //下拉筛选数据
                        if(init == true){
                            pbidListStr= jsonObject.optJSONObject("l").optString("pbid");

                            // Label rule: with neither id set the button shows 全部品牌 unchecked;
                            // with only pbid it shows the brand name; with psid set, with or
                            // without pbid, it shows the series name.
                            if(TextUtils.isEmpty(pbid)&& TextUtils.isEmpty(psid)){
                                chooseButton1.setText("全部品牌");
                                chooseButton1.setChecked(false);
                            }else if(!TextUtils.isEmpty(pbid)&& TextUtils.isEmpty(psid)){
                                chooseButton1.setText(pbname);
                                chooseButton1.setChecked(true);
                            }else if(!TextUtils.isEmpty(pbid)&& !TextUtils.isEmpty(psid)){
                                chooseButton1.setText(psname);
                                chooseButton1.setChecked(true);
                            }else {
                                chooseButton1.setText(psname);
                                chooseButton1.setChecked(true);
                            }

                            //筛选选项1
                            dataListColor = new ArrayList<CarListColorBean>();

                            // Unlike getColorNum, getJSONObject and getJSONArray throw when a key
                            // is missing. The catch below then skips the rest of this response.
                            JSONArray colorArray = jsonObject.getJSONObject("l").getJSONArray("color");

                            //外观
                            CarListColorBean  carListColorBean = new CarListColorBean();
                            carListColorBean.setType(1);
                            carListColorBean.setTitle("外观");
                            dataListColor.add(carListColorBean);

                            CarListColorBean carListColorBean2 = new CarListColorBean();
                            carListColorBean2.setType(2);

                            List<CarListColorBean.CarListColorItemBean> colorList = new ArrayList<>();
                            for (int i = 0; i < colorArray.length(); i++) {
                                JSONObject object = (JSONObject) colorArray.get(i);
                                CarListColorBean.CarListColorItemBean colorItemBean = new CarListColorBean.CarListColorItemBean();
                                colorItemBean.setType(1);
                                colorItemBean.setName(object.getString("name"));
                                colorItemBean.setCount(object.getString("count"));
                                colorItemBean.setValue(object.getString("value"));
                                if(object.getString("value").equals(colorValue)){
                                    colorItemBean.setSelected(true);
                                }else{
                                    colorItemBean.setSelected(false);
                                }
                                colorList.add(colorItemBean);
                            }
                            carListColorBean2.setColorList(colorList);
                            dataListColor.add(carListColorBean2);


                            //内饰
                            CarListColorBean  carListColorBean3 = new CarListColorBean();
                            carListColorBean3.setType(1);
                            carListColorBean3.setTitle("内饰");
                            dataListColor.add(carListColorBean3);

                            CarListColorBean carListColorBean4 = new CarListColorBean();
                            carListColorBean4.setType(3);

                            List<CarListColorBean.CarListColorItemBean> colorList2 = new ArrayList<>();

                            JSONArray inCorlorArray = jsonObject.getJSONObject("l").getJSONArray("inColor");

                            for (int i = 0; i < inCorlorArray.length(); i++) {
                                JSONObject object = (JSONObject) inCorlorArray.get(i);

                                CarListColorBean.CarListColorItemBean colorItemBean = new CarListColorBean.CarListColorItemBean();
                                colorItemBean.setType(2);
                                colorItemBean.setName(object.getString("name"));
                                colorItemBean.setCount(object.getString("count"));
                                colorItemBean.setValue(object.getString("value"));

                                if(object.getString("value").equals(inColorValue)){
                                    colorItemBean.setSelected(true);
                                }else{
                                    colorItemBean.setSelected(false);
                                }

                                colorList2.add(colorItemBean);

                            }
                            carListColorBean4.setColorList(colorList2);
                            dataListColor.add(carListColorBean4);

                            CarListColorAdapter adapter2 = new CarListColorAdapter(dataListColor);
                            colorRecyclerView.setAdapter(adapter2);

                            //筛选选项1
                            String num = jsonObject.getJSONObject("l").optString("num");
                            numBtn.setText("查看"+num+"条车源");

                            String colorTitle = "";
                            if(!colorValue.equals("")){
                                colorTitle = colorName+"/";
                            }else{
                                colorTitle = "外观/";
                            }
                            if(!inColorValue.equals("")){
                                colorTitle = colorTitle+inColorName;
                            }else{
                                colorTitle = colorTitle+"内饰";
                            }

                            chooseButton2.setText(colorTitle);

                            if(colorTitle.equals("外观/内饰")){
                                chooseButton2.setChecked(false);
                            }else{
                                chooseButton2.setChecked(true);
                            }

                             //地区
                            JSONArray areaArray = jsonObject.getJSONObject("l").getJSONArray("city");
                            // Only when no region is chosen yet: the first region entry becomes
                            // the current city. If that entry's name starts with 全部, the button
                            // shows the generic 地区 label instead of the name.
                            if(city.equals("") && areaArray.length() >0){
                                String sideName = areaArray.getJSONObject(0).getString("name");
                                if(sideName.startsWith("全部")){
                                    chooseButton3.setText("地区");
                                }else{
                                    chooseButton3.setText(areaArray.getJSONObject(0).getString("name"));
                                }

                                city = areaArray.getJSONObject(0).getString("value");
                                chooseButton3.setChecked(false);
                            }

                            //筛选列表2
                            dataList3 = new ArrayList<>();
                            Map<String,String> item2;

                            for (int i = 0; i < areaArray.length(); i++) {
                                JSONObject object = areaArray.getJSONObject(i);

                                item2 = new HashMap<>();
                                item2.put("t", "province");
                                item2.put("name", object.getString("name"));
                                item2.put("count", object.getString("count"));
                                item2.put("value", object.getString("value"));

                                // The row whose value equals city is marked selected, so on a
                                // fresh load the step above leaves the first row selected.
                                if (object.getString("value").equals(city)) {
                                    item2.put("selected", "1");
                                } else {
                                    item2.put("selected", "0");
                                }
                                dataList3.add(item2);
                            }

                            // The region adapter and its click listener are replaced on each full
                            // load, so the listener reads the dataList3 just built.
                            dropdownList3.setAdapter(new V40CommonCarFilterAdapter(activity, dataList3));
                            dropdownList3.setOnItemClickListener(new list3ItemClickListener());

                            //筛选选项3
                            modeJsonArr = jsonObject.getJSONObject("l").getJSONArray("mode");

                            // Built in the same seven-row order as initList4, which later rebuilds
                            // it in place.
                            filterDataList = new ArrayList<>();
                            List<Map<String,String>> dataList = new ArrayList<>();
                            CarListMoreBean carListMoreBean1 = new CarListMoreBean();
                            carListMoreBean1.setT("titleTag");
                            carListMoreBean1.setType(1);
                            carListMoreBean1.setName("价格区间");
                            filterDataList.add(carListMoreBean1);

                            CarListMoreBean carListMoreBean2 = new CarListMoreBean();
                            carListMoreBean2.setT("price");
                            carListMoreBean2.setType(2);
                            carListMoreBean2.setName("价格区间");
                            filterDataList.add(carListMoreBean2);

                            CarListMoreBean carListMoreBean3 = new CarListMoreBean();
                            carListMoreBean3.setT("titleTag");
                            carListMoreBean3.setType(1);
                            carListMoreBean3.setName("车源类型");
                            filterDataList.add(carListMoreBean3);

                            List<Map<String,String>> modeList = new ArrayList<>();
                            Map<String,String> item3 = new HashMap<>();
                            item3.put("t", "carType");
                            item3.put("name", "全部");
                            // mode holds a name, so options are matched by name, and "0" selects
                            // 全部.
                            if(mode.equals("0")){
                                item3.put("selected", "1");
                            }else{
                                item3.put("selected", "0");
                            }
                            modeList.add(item3);

                            for(int k=0;k<modeJsonArr.length();k++){
                                String name = modeJsonArr.getString(k);
                                item3 = new HashMap<>();
                                item3.put("t", "carType");
                                item3.put("name", name);
                                if(mode.equals(name)){
                                    item3.put("selected", "1");
                                }else{
                                    item3.put("selected", "0");
                                }
                                modeList.add(item3);
                            }

                            CarListMoreBean carListMoreBean4 = new CarListMoreBean();
                            carListMoreBean4.setT("carType");
                            carListMoreBean4.setType(4);
                            carListMoreBean4.setList(modeList);

                            filterDataList.add(carListMoreBean4);

                            CarListMoreBean carListMoreBean5 = new CarListMoreBean();
                            carListMoreBean5.setT("titleTag");
                            carListMoreBean5.setType(1);
                            carListMoreBean5.setName("更多");
                            filterDataList.add(carListMoreBean5);


                            List<Map<String,String>> dataList5 = new ArrayList<>();
                            Map<String,String> item4 = new HashMap<>();
                            item4.put("t", "moreType");
                            item4.put("name", "全部");
                            // moreType codes: 0 for 全部, 2 for 只看已验证 and 3 for FOB价格, matching
                            // clickListItem.
                            if(moreType.equals("0")){
                                item4.put("selected", "1");
                            }else{
                                item4.put("selected", "0");
                            }

                            dataList5.add(item4);

                            item4 = new HashMap<>();
                            item4.put("t", "moreType");
                            item4.put("name", "只看已验证");
                            if(moreType.equals("2")){
                                item4.put("selected", "1");
                            }else{
                                item4.put("selected", "0");
                            }
                            dataList5.add(item4);

                            item4 = new HashMap<>();
                            item4.put("t", "moreType");
                            item4.put("name", "FOB价格");
                            if(moreType.equals("3")){
                                item4.put("selected", "1");
                            }else{
                                item4.put("selected", "0");
                            }
                            dataList5.add(item4);

                            CarListMoreBean carListMoreBean6 = new CarListMoreBean();
                            carListMoreBean6.setT("moreType");
                            carListMoreBean6.setType(4);
                            carListMoreBean6.setList(dataList5);
                            filterDataList.add(carListMoreBean6);

                            // Final button row, given the moreType option list as its list.
                            CarListMoreBean carListMoreBean7 = new CarListMoreBean();
                            carListMoreBean7.setT("button");
                            carListMoreBean7.setType(3);
                            carListMoreBean7.setList(dataList5);

                            filterDataList.add(carListMoreBean7);

                            // A new adapter3 is created on each full load; initList4 then only
                            // notifies it.
                            adapter3 = new CarListMoreAdapter(filterDataList);
                            moreRecyclerView.setAdapter(adapter3);

                        }

                        // 列表数据

                        JSONArray jsonArray = jsonObject.getJSONObject("l").getJSONArray("l");

                        // Header rows come before the listings, and only on the first page of a
                        // load. A type 5 row is added when hqData is non-empty, with its router
                        // URL kept in imgsrc. A type 6 row is added when pseriesDesc.hasDesc is 1,
                        // with its link kept in imgsrc. Ad rows follow.
                        if(init == true) {
                            if (!TextUtils.isEmpty(jsonObject.getJSONObject("l").optString("hqData"))) {
                                String price = jsonObject.getJSONObject("l").optString("hqData");
                                String label = jsonObject.getJSONObject("l").optString("hqMsg");
                                String url = jsonObject.getJSONObject("l").optString("hqRouterUrl");

                                CkzqCarListBean ckzqCarListBean = new CkzqCarListBean();
                                ckzqCarListBean.setListItemType(5);
                                ckzqCarListBean.setImgsrc(url);
                                ckzqCarListBean.setLabel(label);
                                ckzqCarListBean.setPrice(price);
                                carListItems.add(ckzqCarListBean);
                            }

                            if(jsonObject.getJSONObject("l").has("pseriesDesc")){
                                int hasDesc = jsonObject.getJSONObject("l").optJSONObject("pseriesDesc").optInt("hasDesc");
                                String button_name = jsonObject.getJSONObject("l").optJSONObject("pseriesDesc").optString("link");
                                String label = jsonObject.getJSONObject("l").optJSONObject("pseriesDesc").optString("notice");

                                if(hasDesc == 1){
                                    CkzqCarListBean ckzqCarListBean = new CkzqCarListBean();
                                    ckzqCarListBean.setListItemType(6);
                                    ckzqCarListBean.setImgsrc(button_name);
                                    ckzqCarListBean.setLabel(label);
                                    carListItems.add(ckzqCarListBean);
                                }
                            }

                            //Ad 广告数据
                            JSONArray ads = jsonObject.getJSONObject("l").getJSONArray("ads");
                            // Each ad entry becomes a type 0 row tagged topAd; entries with an
                            // empty aid are parsed but not added.
                            for (int j = 0; j < ads.length(); j++) {
                                JSONObject jsonObject2 = ads.getJSONObject(j);
                                if( ads.length() >0) {
                                    CkzqCarListBean ckzqCarListBean = new CkzqCarListBean();
                                    ckzqCarListBean.setAd("topAd");
                                    ckzqCarListBean.setListItemType(0);

                                    ckzqCarListBean.setAid(jsonObject2.optString("aid"));
                                    ckzqCarListBean.setType(jsonObject2.optString("type"));
                                    ckzqCarListBean.setTitle(jsonObject2.optString("title"));
                                    ckzqCarListBean.setImgsrc(jsonObject2.optString("imgsrc"));
                                    ckzqCarListBean.setSrc(jsonObject2.optString("src"));
                                    ckzqCarListBean.setTargetid(jsonObject2.optString("targetid"));
                                    ckzqCarListBean.setRecommend(jsonObject2.optString("recommend"));
                                    ckzqCarListBean.setReddot(jsonObject2.optString("reddot"));
                                    ckzqCarListBean.setUrl(jsonObject2.optString("url"));
                                    ckzqCarListBean.setRouter(jsonObject2.optString("router"));

                                    if(!TextUtils.isEmpty(jsonObject2.optString("aid"))){
                                        carListItems.add(ckzqCarListBean);
                                    }
                                }
                            }
                        }


                        // Each listing adds two rows, the item and a type 4 separator, so 10
                        // listings add 20 rows. An ad value other than 0 or 2 makes an ad row:
                        // type 1 for ad 6, type 0 otherwise. Ad 0 gives a car row of type 2, and
                        // ad 2 gives a car row of type 3 carrying pointData.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);

                            CkzqCarListBean ckzqCarListBean = new CkzqCarListBean();
                            ckzqCarListBean.setAd(object.optString("ad"));

                            // getInt throws if ad is missing or not numeric; the catch then skips
                            // the remaining listings and keeps the rows already added.
                            if(object.getInt("ad") != 0 && object.getInt("ad") != 2) {        //广告
                                if(object.getInt("ad") == 6){
                                    ckzqCarListBean.setRouter(object.optString("router"));
                                    ckzqCarListBean.setTitle(object.optString("title"));
                                    ckzqCarListBean.setListItemType(1);
                                }else{
                                    ckzqCarListBean.setAid(object.optString("aid"));
                                    ckzqCarListBean.setImgsrc(object.optString("imgsrc"));
                                    ckzqCarListBean.setSrc(object.optString("src"));
                                    ckzqCarListBean.setType(object.optString("type"));
                                    ckzqCarListBean.setTargetid(object.optString("targetid"));
                                    ckzqCarListBean.setTitle(object.optString("title"));
                                    ckzqCarListBean.setRouter(object.optString("router"));
                                    ckzqCarListBean.setListItemType(0);
                                }
                            }else {        //车源
                                ckzqCarListBean.setAd(object.optString("ad"));
                                ckzqCarListBean.setInfotype(object.optString("infotype"));

                                ckzqCarListBean.setId(object.optString("id"));
                                ckzqCarListBean.setTitle(object.optString("title"));
                                ckzqCarListBean.setTitle2(object.optString("title2"));
                                ckzqCarListBean.setName(object.optString("name"));
                                ckzqCarListBean.setUid(object.optString("uid"));
                                ckzqCarListBean.setType(object.optString("type"));
                                ckzqCarListBean.setType2(object.optString("type2"));
                                ckzqCarListBean.setConfigure(object.optString("configure"));
                                ckzqCarListBean.setPrice(object.optString("price"));
                                ckzqCarListBean.setPdate(object.optString("pdate"));
                                ckzqCarListBean.setIsTryUser(object.optString("isTryUser"));

                                ckzqCarListBean.setLabel(object.optString("label"));
                                ckzqCarListBean.setChangeGuidePrice(object.optString("changeGuidePrice"));
                                ckzqCarListBean.setIsVisitCheck(object.optString("isVisitCheck"));
                                ckzqCarListBean.setIsVisitCheckTip(object.optString("isVisitCheckTip"));
                                ckzqCarListBean.setIsVisitCheckTipButton(object.optString("isVisitCheckTipButton"));
                                ckzqCarListBean.setN7d(object.optString("n7d"));
                                ckzqCarListBean.setIsFirend(object.optString("isFirend"));
                                ckzqCarListBean.setAttachment(object.optString("attachment"));
                                ckzqCarListBean.setLink_type(object.optString("link_type"));

                                // attachments arrives as a JSON array string and Gson parses it
                                // into a list of strings; when it is empty the field is left
                                // unset.
                                if(!TextUtils.isEmpty(object.optString("attachments"))){
                                    List<String> attachments = new Gson().fromJson(object.optString("attachments"), new TypeToken<List<String>>() {}.getType());
                                    ckzqCarListBean.setAttachments(attachments);
                                }

                                // price_show fills price1, price2 and price_type when present;
                                // otherwise they are set to empty strings rather than left unset.
                                if (!TextUtils.isEmpty(object.optString("price_show"))) {
                                    ckzqCarListBean.setPrice1(object.optJSONObject("price_show").optString("price1"));
                                    ckzqCarListBean.setPrice2(object.optJSONObject("price_show").optString("price2"));
                                    ckzqCarListBean.setPrice_type(object.optJSONObject("price_show").optString("type"));
                                } else {
                                    ckzqCarListBean.setPrice1("");
                                    ckzqCarListBean.setPrice2("");
                                    ckzqCarListBean.setPrice_type("");
                                }

                                ckzqCarListBean.setGuideprice(object.optString("guideprice"));

                                ckzqCarListBean.setMode(object.optString("mode"));
                                ckzqCarListBean.setIsBail(object.optString("isBail"));
                                ckzqCarListBean.setIsCod(object.optString("isCod"));
                                ckzqCarListBean.setCompensate(object.optString("compensate"));
                                ckzqCarListBean.setThrough_more(object.optString("through_more"));
                                ckzqCarListBean.setTrade(object.optString("trade"));

                                ckzqCarListBean.setLowPriceIconMsg(object.optString("lowPriceIconMsg"));
                                ckzqCarListBean.setUserVip(object.optString("userVip"));
                                ckzqCarListBean.setIsBrandVip(object.optString("isBrandVip"));

                                ckzqCarListBean.setShowT(object.optString("showT"));
                                ckzqCarListBean.setShow4s(object.optString("show4s"));
                                ckzqCarListBean.setShowP(object.optString("showP"));
                                ckzqCarListBean.setImg_cover(object.optString("img_cover"));
                                ckzqCarListBean.setIs_video(object.optString("is_video"));
                                ckzqCarListBean.setRouter(object.optString("router"));

                                ckzqCarListBean.setVideo(object.optInt("video"));
                                ckzqCarListBean.setVerify_status(object.optString("verify_status"));

                                // Only the first listing of the load that has an authTip keeps it;
                                // every later listing gets an empty tip.
                                if(isShowFirstAuthTip==false ) {
                                    if (object.optString("authTip").length() > 0) {
                                        isShowFirstAuthTip = true;
                                        ckzqCarListBean.setAuthTip(object.optString("authTip"));
                                    }else{
                                        ckzqCarListBean.setAuthTip("");
                                    }
                                }else{
                                    ckzqCarListBean.setAuthTip("");
                                }

                                if(object.getInt("ad") == 2){
                                    ckzqCarListBean.setListItemType(3);
                                    ckzqCarListBean.setPointData(object.optString("pointData"));
                                }else{
                                    ckzqCarListBean.setListItemType(2);
                                }
                            }

                            // tuijian is set on ad rows and car rows alike.
                            ckzqCarListBean.setTuijian(object.optInt("tuijian"));
                            carListItems.add(ckzqCarListBean);

                            //添加分隔线
                            CkzqCarListBean ckzqCarListBean2 = new CkzqCarListBean();
                            ckzqCarListBean2.setAd("sep_1");
                            ckzqCarListBean2.setListItemType(4);
                            carListItems.add(ckzqCarListBean2);

                        }

                        //弹出蓝v弹窗
                        if (page == 2 && jsonObject.getJSONObject("l").has("oldUserAlert") && jsonObject.getJSONObject("l").getJSONObject("oldUserAlert").length() >0) {

                            // Reached only when the request went out with page 2, that is, the
                            // page-1 response returned page 2, and oldUserAlert is a non-empty
                            // object. Its fields are copied into the dialog bean.
                            JSONObject oldUserAlert = jsonObject.getJSONObject("l").getJSONObject("oldUserAlert");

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

                            if (!TextUtils.isEmpty(oldUserAlert.optString("vipTag"))) {
                                blueUserVipBean.setVipTag(new Gson().fromJson(oldUserAlert.optString("vipTag"), new TypeToken<List<String>>() {}.getType()));
                            }

                            // Date this dialog was last acknowledged for the current uid, in
                            // yyyy-MM-dd form. The dialog callback overwrites it with today's date
                            // whatever isSure is.
                            String time = SharedPreferenceUtils.getValue(getContext(), Global.getInstance().getUid(), "oldUserAlertTime", "");
                            BlueVipDialog blueVipDialog = new BlueVipDialog(getContext(), blueUserVipBean, isSure -> SharedPreferenceUtils.saveValue(getContext(), Global.getInstance().getUid(), "oldUserAlertTime", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))));

                            // No stored date: the dialog shows at once.
                            if (TextUtils.isEmpty(time)) {
                                new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(blueVipDialog).show();
                            } else {
                                // Both dates are parsed from yyyy-MM-dd, so the millisecond
                                // difference between the two midnights is divided by
                                // BlueVipDialog.Day(). The dialog shows when the quotient reaches
                                // expireDay. A missing expireDay reads as 0 through optInt, so the
                                // dialog then shows whenever a date is stored.
                                long day = (TimeUtils.string2Millis(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")), TimeUtils.getSafeDateFormat("yyyy-MM-dd")) - TimeUtils.string2Millis(time, TimeUtils.getSafeDateFormat("yyyy-MM-dd"))) / BlueVipDialog.Day();

                                if (day >= blueUserVipBean.getExpireDay()) {
                                    new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(blueVipDialog).show();
                                }
                            }
                        }

                        //新用户提示
                        if (page == 1 && jsonObject.getJSONObject("l").has("newUserAlert") && jsonObject.getJSONObject("l").getJSONObject("newUserAlert").length() >0) {

                            // On a page 1 request, a non-empty newUserAlert becomes a type 7 row
                            // appended after the listings.
                            JSONObject newUserAlert = jsonObject.getJSONObject("l").getJSONObject("newUserAlert");

                            CkzqCarListBean ckzqCarListBean = new CkzqCarListBean();
                            ckzqCarListBean.setListItemType(7);  //新用户弹窗
                            ckzqCarListBean.setTitle(newUserAlert.optString("title"));
                            ckzqCarListBean.setTag(newUserAlert.optString("tag"));
                            ckzqCarListBean.setPrice(newUserAlert.optString("price"));
                            ckzqCarListBean.setPriceTag(newUserAlert.optString("priceTag"));
                            ckzqCarListBean.setDay(newUserAlert.optString("day"));
                            ckzqCarListBean.setIsAuth(newUserAlert.optInt("isAuth"));
                            ckzqCarListBean.setAuthRouter(newUserAlert.optString("authRouter"));
                            ckzqCarListBean.setBlueVipRouter(newUserAlert.optString("blueVipRouter"));
                            ckzqCarListBean.setExpireDay(newUserAlert.optInt("expireDay"));
                            ckzqCarListBean.setIsFirst(newUserAlert.optInt("isFirst"));
                            ckzqCarListBean.setFontIconUrl(newUserAlert.optString("fontIconUrl"));
                            ckzqCarListBean.setVipButtonTxt(newUserAlert.optString("vipButtonTxt"));

                            ckzqCarListBean.setRouter(newUserAlert.optString("router"));
                            ckzqCarListBean.setTopTitle1(newUserAlert.optString("topTitle1"));
                            ckzqCarListBean.setTopTitle2(newUserAlert.optString("topTitle2"));
                            ckzqCarListBean.setTopTitle3(newUserAlert.optString("topTitle3"));
                            ckzqCarListBean.setVipTypeTitle(newUserAlert.optString("vipTypeTitle"));
                            ckzqCarListBean.setVipType(newUserAlert.optInt("vipType"));

                            if (!TextUtils.isEmpty(newUserAlert.optString("vipTag"))) {
                                ckzqCarListBean.setVipTag(new Gson().fromJson(newUserAlert.optString("vipTag"), new TypeToken<List<String>>() {}.getType()));
                            }

                            carListItems.add(ckzqCarListBean);
                        }

                        //初始化车源列表
                        if (init) {
                            // First success of a load: the footer is removed and re-added so it
                            // appears once, and a new adapter wraps the current carListItems.
                            // Later pages add to that same list object, so notifying the existing
                            // adapter is enough.
                            init = false;

                            list1.removeFooterView(loadMoreView);
                            list1.addFooterView(loadMoreView, null, false);
                            // The event callback does nothing for any message, hq included.
                            adapter = new CkzqCarAdapter(activity, carListItems, new CkzqCarAdapter.EventClickLinsener() {
                                @Override
                                public void onEvent(String msg) {
                                    if(msg.equals("hq")){

                                    }
                                }
                            });

                            list1.setAdapter(adapter);
                            list1.setOnItemClickListener(new list1OnItemClickListener());
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        // The response's page becomes the next request's page. A value above 1
                        // keeps paging on and resets the footer to its idle text; 1 or less, for
                        // example 0, removes the footer and stops paging.
                        page =jsonObject.getJSONObject("l").getInt("page");
                        if (page > 1) {
                            loadTextView.setText("加载更多");
                            progressBar2.setVisibility(View.GONE);
                            pageAble = true;
                        } else {
                            list1.removeFooterView(loadMoreView);
                            pageAble = false;
                        }

                        //空数据
                        if (page == 0 && carListItems.size() == 0) {
                            // The empty state shows only when the response page is 0 and no rows
                            // were built, header rows included; any other result hides the error
                            // layout.
                            pageErrorLayoutFactory.setTextAndImage("未搜索到相关车源",R.drawable.car_search_list_empty_data_pic);
                        }else{
                            pageErrorLayoutFactory.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void hitLoading() {
                    if (seq != loadSeq) return;
                    // Ends the request state. Because of the seq check above, a superseded request
                    // leaves isLoading and the dialog to the newer request.
                    isLoading = false;
                    swipeLayout.setRefreshing(false);
                    list1.setVisibility(View.VISIBLE);
                    hideLoadingDialog();
                }
            });
        }
    }

    //选择颜色
    public void selectColor() {
        // Refreshes the counts from the colour panel's current picks without committing them.
        // These locals shadow the committed fields, which stay unchanged, and with several picks
        // in a group the last one wins.
        String colorValue = "";
        String inColorValue = "";
        for(int j=0;j<dataListColor.size();j++){
            if(dataListColor.get(j).getItemType() == 2){
                for(int k=0;k<dataListColor.get(j).getColorList().size();k++){

                    if(dataListColor.get(j).getColorList().get(k).getSelected() == true){
                        colorValue = dataListColor.get(j).getColorList().get(k).getValue();
                    }
                }
            }else if(dataListColor.get(j).getItemType() == 3){
                for(int k=0;k<dataListColor.get(j).getColorList().size();k++){
                    if(dataListColor.get(j).getColorList().get(k).getSelected() == true){

                        inColorValue = dataListColor.get(j).getColorList().get(k).getValue();
                    }
                }
            }
        }

        getColorNum(colorValue,inColorValue);
    }

    //选择车源类型，更多
    public void clickListItem(Map<String,String> itemData) {
        // Updates only the working copy named by the row's t key. mode and userType store the
        // shown name, while moreType stores a code; an unknown moreType name changes nothing. The
        // panel is rebuilt so the selected flags follow, and nothing is sent until queding.
        if(itemData.get("t").equals("carType")){
            if(itemData.get("name").equals("全部")){
                mode = "0";
            }else{
                mode = itemData.get("name");
            }
        }else if(itemData.get("t").equals("userType")){
            if(itemData.get("name").equals("全部")){
                userType = "0";
            }else{
                userType = itemData.get("name");
            }
        }else if(itemData.get("t").equals("moreType")){     //更多
            if(itemData.get("name").equals("全部")){
                moreType = "0";
            }else if(itemData.get("name").equals("只看已验证")){
                moreType = "2";
            }else if(itemData.get("name").equals("FOB价格")){
                moreType = "3";
            }
        }

        initList4();
    }

    //重新请求数据
    public void reloadView(){
        // Resets paging, clears the rows and bumps loadSeq so any response still in flight is
        // ignored. It then clears isLoading so initView can start at once. No spinner is set, so
        // the page-1 loading dialog appears.
        page = 1;
        init = true;
        isShowFirstAuthTip = false;
        carListItems = new ArrayList<>();
        loadSeq++;
        isLoading = false;
        initView();
    }

    //确定筛选项
    public void queding() {
        // Commits the working more-filters, closes the panel and recounts num. For example, mode
        // 现车 and price_min 10 with the rest at defaults give num 2, shown in the badge with the
        // button black; all defaults give 0 and hide the badge.
        filterMap.put("userType",userType);
        filterMap.put("moreType",moreType);
        filterMap.put("mode",mode);
        filterMap.put("price_min",price_min);
        filterMap.put("price_max",price_max);

        chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
        layout_4.setVisibility(View.INVISIBLE);

        num = 0;
        if(!mode.equals("0")){
            num ++;
        }
        if(!userType.equals("0")){
            num ++;
        }
        if(!moreType.equals("0")){
            num ++;
        }
        if(!price_min.equals("") || !price_max.equals("")){
            num ++;
        }

        if(num>0){
            filterNum.setText(""+num);
            filterNum.setVisibility(View.VISIBLE);
            chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));
        }else{
            filterNum.setVisibility(View.GONE);
        }

        isZhanKai = false;

        reloadView();
    }

    //初始ListMore
    public void initList4() {
        // Rebuilds filterDataList in place from the working fields so adapter3 shows the current
        // selection. It needs the first full response to have set filterDataList, modeJsonArr and
        // adapter3; before that the exception is caught and logged and nothing changes.
        moreRecyclerView.clearFocus();

        try {
            Map<String,String> item2;
            filterDataList.clear();
            List<Map<String,String>> dataList = new ArrayList<>();
            CarListMoreBean carListMoreBean1 = new CarListMoreBean();
            carListMoreBean1.setT("titleTag");
            carListMoreBean1.setType(1);
            carListMoreBean1.setName("价格区间");
            filterDataList.add(carListMoreBean1);

            CarListMoreBean carListMoreBean2 = new CarListMoreBean();
            carListMoreBean2.setT("price");
            carListMoreBean2.setType(2);
            carListMoreBean2.setName("价格区间");
            filterDataList.add(carListMoreBean2);

            CarListMoreBean carListMoreBean3 = new CarListMoreBean();
            carListMoreBean3.setT("titleTag");
            carListMoreBean3.setType(1);
            carListMoreBean3.setName("车源类型");
            filterDataList.add(carListMoreBean3);

            List<Map<String,String>> dataList3 = new ArrayList<>();
            Map<String,String> item3 = new HashMap<>();
            item3.put("t", "carType");
            item3.put("name", "全部");
            if(mode.equals("0")){
                item3.put("selected", "1");
            }else{
                item3.put("selected", "0");
            }
            dataList3.add(item3);

            for(int k=0;k<modeJsonArr.length();k++){
                String name = modeJsonArr.getString(k);
                item3 = new HashMap<>();
                item3.put("t", "carType");
                item3.put("name", name);
                if(mode.equals(name)){
                    item3.put("selected", "1");
                }else{
                    item3.put("selected", "0");
                }
                dataList3.add(item3);
            }

            CarListMoreBean carListMoreBean4 = new CarListMoreBean();
            carListMoreBean4.setT("carType");
            carListMoreBean4.setType(4);
            carListMoreBean4.setList(dataList3);

            filterDataList.add(carListMoreBean4);

            CarListMoreBean carListMoreBean5 = new CarListMoreBean();
            carListMoreBean5.setT("titleTag");
            carListMoreBean5.setType(1);
            carListMoreBean5.setName("更多");
            filterDataList.add(carListMoreBean5);


            List<Map<String,String>> dataList5 = new ArrayList<>();
            Map<String,String> item4 = new HashMap<>();
            item4.put("t", "moreType");
            item4.put("name", "全部");
            if(moreType.equals("0")){
                item4.put("selected", "1");
            }else{
                item4.put("selected", "0");
            }
            dataList5.add(item4);

            item4 = new HashMap<>();
            item4.put("t", "moreType");
            item4.put("name", "只看已验证");
            if(moreType.equals("2")){
                item4.put("selected", "1");
            }else{
                item4.put("selected", "0");
            }
            dataList5.add(item4);

            item4 = new HashMap<>();
            item4.put("t", "moreType");
            item4.put("name", "FOB价格");
            if(moreType.equals("3")){
                item4.put("selected", "1");
            }else{
                item4.put("selected", "0");
            }
            dataList5.add(item4);

            CarListMoreBean carListMoreBean6 = new CarListMoreBean();
            carListMoreBean6.setT("moreType");
            carListMoreBean6.setType(4);
            carListMoreBean6.setList(dataList5);
            filterDataList.add(carListMoreBean6);

            CarListMoreBean carListMoreBean7 = new CarListMoreBean();
            carListMoreBean7.setT("button");
            carListMoreBean7.setType(3);
            carListMoreBean7.setList(dataList5);

            filterDataList.add(carListMoreBean7);
            adapter3.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取筛选项的数量
    private void getNum() {
        // Same counting as queding, without committing. The mode, userType and moreType fields are
        // non-null here because initView has just read them from the seeded filterMap.
        num = 0;
        if(!mode.equals("0")){
            num ++;
        }
        if(!userType.equals("0")){
            num ++;
        }
        if(!moreType.equals("0")){
            num ++;
        }
        if(!price_min.equals("") || !price_max.equals("")){
            num ++;
        }

        if(num>0){
            filterNum.setText(""+num);
            filterNum.setVisibility(View.VISIBLE);
            chooseButton4.setTextColor(getResources().getColor(R.color.base_font_black));
        }else{
            filterNum.setVisibility(View.GONE);
        }

    }

    /**
     * Resets only the working copies. filterMap, the panel rows and the list stay as they are
     * until initList4 or queding runs.
     */
    public void qingkong() {
        moreType = "0";
        userType = "0";
        mode = "0";
        price_min = "";
        price_max = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 with RESULT_OK refreshes the list; request 1, the search screen, with
        // RESULT_OK finishes the host activity.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {  //刷新列表数据
            pullRefreshList();
        }else if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    //选择品牌车系后回来赋值品牌车系
    public void setPbandPs(Map<String,String> typeMap){
        // psname comes from the name key, not from a psname key. Before the view exists only the
        // fields are set, and the first initView from onActivityCreated uses them.
        pbid = typeMap.get("pbid");
        psid = typeMap.get("psid");
        psname = typeMap.get("name");
        pbname = typeMap.get("pbname");

        if(initFragment){
            reloadView();
        }

    }

    /**
     * Closes every panel without applying anything. The colour and more panels re-sync from the
     * committed values when they are reopened.
     */
    class finishOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 隐藏内容
            isZhanKai = false;
            chooseButton2.setChecked(false);
            chooseButton3.setChecked(false);
            if (num<=0) {
                chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
            }
            layout_2.setVisibility(View.INVISIBLE);
            layout_3.setVisibility(View.INVISIBLE);
            layout_4.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Positions map straight onto dataList3, because the region list has no header rows. Choosing
     * a row sets city, labels the button with the row's name and reloads.
     */
    class list3ItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> av, View arg1, int position, long arg3) {

            chooseButton3.setText(dataList3.get(position).get("name"));
            chooseButton3.setChecked(false);
            city = dataList3.get(position).get("value");

            layout_3.setVisibility(View.INVISIBLE);
            // 隐藏内容
            isZhanKai = false;
            reloadView();
        }
    }

    /**
     * Dispatches on row type and ignores taps when Util.checkClick() returns false. Types 0 and 1
     * go to openAD with the ad fields and psid. Car rows 2 and 3 start their router when it is
     * non-empty and also open a detail screen. Other rows open router, or else imgsrc, which holds
     * the hqRouterUrl of type 5 and the link of type 6.
     */
    class list1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> av, View view, int position, long arg3) {
            if (!Util.checkClick()) {
                return;
            }
            try {
                CkzqCarListBean ckzqCarListBean = (CkzqCarListBean)av.getItemAtPosition(position);
                if (ckzqCarListBean.getListItemType() == 0 || ckzqCarListBean.getListItemType() == 1) {
                    Map<String, String> map = new HashMap<>();

                    map.put("aid", ckzqCarListBean.getAid());
                    map.put("imgsrc", ckzqCarListBean.getImgsrc());
                    map.put("src", ckzqCarListBean.getSrc());
                    map.put("type", ckzqCarListBean.getType());
                    map.put("targetid", ckzqCarListBean.getTargetid());
                    map.put("title", ckzqCarListBean.getTitle());
                    map.put("router", ckzqCarListBean.getRouter());

                    openAD(map,"" + psid);
                }else if (ckzqCarListBean.getListItemType() == 2 || ckzqCarListBean.getListItemType() == 3) {
                    if(!TextUtils.isEmpty(ckzqCarListBean.getRouter())){
                        Router.start(getContext(),ckzqCarListBean.getRouter());
                    }

                    // link_type "1" opens the user detail screen with infoId and uid; any other
                    // value opens car detail, with reffer 0 and fromType 1 fixed for this list.
                    if ("1".equals(ckzqCarListBean.getLink_type())) {
                        Intent intent2 = new Intent(activity, V40UserDetailActivity.class);
                        intent2.putExtra("infoId", ckzqCarListBean.getId());
                        intent2.putExtra("uid", ckzqCarListBean.getUid());
                        startActivity(intent2);
                    }else {
                        CheEventTracker.onEvent("CH168_CKZQ_CYLB_LBCY_C");

                        Intent intent = new Intent(activity, V40CarDetailActivity.class);
                        intent.putExtra("carID", ckzqCarListBean.getId());
                        intent.putExtra("reffer", 0);
                        intent.putExtra("fromType", 1);
                        startActivity(intent);
                    }


                }else{
                    if(!TextUtils.isEmpty(ckzqCarListBean.getRouter())){
                        Router.start(getContext(), ckzqCarListBean.getRouter());
                    }else if(!TextUtils.isEmpty(ckzqCarListBean.getImgsrc())){
                        Router.start(getContext(), ckzqCarListBean.getImgsrc());
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
