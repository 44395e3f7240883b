/*
 * Shows a paged, filterable list of used-car sources: a pull-to-refresh list fed by a presenter,
 * plus sort tabs, color and area dropdown popups, a model picker and a keyword search. Every
 * filter writes into one shared request object, req. Each change calls refresh(), whose
 * auto-refresh fires the refresh listener; that listener sets page 1 and asks the presenter for
 * data. The presenter answers through showDiscountCar. It refills the filter option lists from
 * first-page responses, replaces or extends the adapter's list, and may show a returning-user
 * dialog or append a new-user ad item. Results from the search and model-picker screens come back
 * through onActivityResult, which also rewrites req before reloading.
 */
package com.melrenia.wellevio.business.usedcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.TimeUtils;
import com.lanvitor.android.router.core.Router;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.cararea.adapter.DiscountCarAdapter;
import com.melrenia.wellevio.business.cararea.adapter.DiscountCarTabAdapter;
import com.melrenia.wellevio.business.cararea.bean.CarSourceBean;
import com.melrenia.wellevio.business.cararea.bean.CarSourceInfoBean;
import com.melrenia.wellevio.business.cararea.bean.CarSourceParamsBean;
import com.melrenia.wellevio.business.cararea.bean.FilterBean;
import com.melrenia.wellevio.business.cararea.mvp.DiscountCarListContact;
import com.melrenia.wellevio.business.cararea.mvp.IDiscountCarListPresenterImpl;
import com.melrenia.wellevio.business.carsearch.CarSearchActivity;
import com.melrenia.wellevio.business.selectcar.SelectCarAcivity;
import com.melrenia.wellevio.business.selectcar.bean.BranchBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.CommonFilterAreaPopupWindow;
import com.melrenia.wellevio.view.CommonFilterPopupWindow;
import com.melrenia.wellevio.view.DropdownButton;
import com.melrenia.wellevio.view.dialog.BlueVipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for the header views, the listener for both filter popups
 * through the two onItemClick overloads, and the presenter's view callback.
 */
public class UsedCarsActivity extends V40ObvaVo168Activity implements View.OnClickListener, CommonFilterPopupWindow.OnItemClickListener, CommonFilterAreaPopupWindow.OnItemClickListener, DiscountCarListContact.DiscountCarView {

    /**
     * Each dropdown shows the current filter label; its checked state is on only while a
     * non-default choice is active.
     */
    private DropdownButton db_car_color, db_car_area, db_car_model;
    private View img_clear;
    private TextView tv_seach;
    /**
     * Keyword returned by the search screen; it is copied into req's key and back into the search
     * field.
     */
    private String keyWords;
    private RecyclerView rcy_tabs;
    private DiscountCarTabAdapter sortAdapter;
    private View ll_filters;
    private CommonFilterPopupWindow colorWindow;
    /**
     * colors, areas, sortList and pbid are refilled only from page-1 responses; while one is
     * empty, a tap on its dropdown does nothing.
     */
    private List<FilterBean> colors = new ArrayList<>();
    private CommonFilterAreaPopupWindow areaWindow;
    private List<FilterBean> areas = new ArrayList<>();
    private List<FilterBean> sortList = new ArrayList<>();
    private RecyclerView rcy_discount_list;
    private DiscountCarAdapter adapter;
    /**
     * The adapter holds this same list instance, so showDiscountCar changes it in place and then
     * calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<CarSourceInfoBean> list = new ArrayList<>();
    /**
     * Shared query state for the presenter, the popups and the model picker; its page value tells
     * showDiscountCar which page a response belongs to.
     */
    private CarSourceParamsBean req = new CarSourceParamsBean();
    private SmartRefreshLayout swipeLayout;
    /**
     * Built in the field initializer with this activity as its view, so responses arrive in
     * showDiscountCar.
     */
    private DiscountCarListContact.IDiscountCarListPresenter mPresenter = new IDiscountCarListPresenterImpl(this);
    private List<BranchBean> pbid = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, UsedCarsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_car);
        initView();
        // autoRefresh fires the refresh listener registered in initView, so initView must run
        // first; this performs the first page-1 load.
        swipeLayout.autoRefresh();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapters, View view, int position) {
                CarSourceInfoBean item = (CarSourceInfoBean) adapters.getData().get(position);
                // Items with an aid open through openAD, items with a router and no id follow it;
                // all others open the car detail by id.
                if (!TextUtils.isEmpty(item.getAid())) {
                    Map<String, String> clickData = new HashMap<>();
                    clickData.put("aid", item.getAid());
                    clickData.put("imgsrc", item.getImgsrc());
                    clickData.put("src", item.getSrc());
                    clickData.put("type", item.getType());
                    clickData.put("targetid", item.getTargetid());
                    clickData.put("title", item.getTitle());
                    clickData.put("router", item.getRouter());
                    openAD(clickData, item.getTargetid());
                } else if (item.getId() == null && !TextUtils.isEmpty(item.getRouter())) {
                    Router.start(UsedCarsActivity.this, item.getRouter());
                } else {
                    CheEventTracker.onEvent("CH168_SY_ZJC_CYLB_CYXQ_C");
                    Intent it = new Intent(UsedCarsActivity.this, V40CarDetailActivity.class);
                    it.putExtra("carID", item.getId());
                    it.putExtra("reffer", 0);
                    it.putExtra("fromType", 0);
                    startActivity(it);
                }
            }
        });
        // The empty view stays off until showDiscountCar enables it, so the empty layout does not
        // flash while the first request is still loading.
        adapter.setEmptyView(R.layout.view_recycler_empty, rcy_discount_list);
        adapter.isUseEmpty(false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses req with all current filters and only bumps the page, e.g. page
                // 1 becomes 2; a page of 0 sends nothing.
                if (req.getPage() != 0) {
                    req.setPage(req.getPage() + 1);
                    mPresenter.getDiscountCarInfo(req);
                }
            }
        }, rcy_discount_list);
    }

    private void initView() {
        db_car_color = findViewById(R.id.db_car_color);
        db_car_area = findViewById(R.id.db_car_area);
        db_car_model = findViewById(R.id.db_car_model);
        img_clear = findViewById(R.id.img_clear);
        View img_back = findViewById(R.id.img_back);
        tv_seach = findViewById(R.id.tv_seach);
        ll_filters = findViewById(R.id.ll_filters);
        swipeLayout = findViewById(R.id.swipeLayout);
        db_car_color.setOnClickListener(this);
        db_car_area.setOnClickListener(this);
        db_car_model.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        img_back.setOnClickListener(this);
        tv_seach.setOnClickListener(this);
        rcy_tabs = findViewById(R.id.rcy_tabs);
        rcy_discount_list = findViewById(R.id.rcy_discount_list);
        adapter = new DiscountCarAdapter(list);
        rcy_discount_list.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The sort tabs scroll horizontally in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_tabs.setLayoutManager(layoutManager);
        rcy_tabs.setNestedScrollingEnabled(false);
        sortAdapter = new DiscountCarTabAdapter(this, sortList);
        sortAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, Object data, int pos) {
                FilterBean bean = sortList.get(pos);
                // A tap on the already selected tab is ignored; otherwise all flags are cleared so
                // that only the tapped tab is marked, and its id becomes req's type.
                if (bean.getCheckSelected() == 0) {
                    for (FilterBean filterBean : sortList) {
                        filterBean.setCheckSelected(0);
                    }
                    bean.setCheckSelected(1);
                    req.setType(bean.getId());
                    // The page is not reset here because the refresh listener sets page 1 itself.
                    refresh();
                    sortAdapter.notifyDataSetChanged();
                }
            }
        });
        rcy_tabs.setAdapter(sortAdapter);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every reload, pulled by hand or started by autoRefresh, restarts from page 1 and
                // replaces the list.
                req.setPage(1);
                mPresenter.getDiscountCarInfo(req);
            }
        });
        tv_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the search text is non-empty;
                // programmatic setText calls in this class trigger it as well.
                img_clear.setVisibility(s.toString().length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void refresh() {
        // Jumps to the top before reloading, so the new first page is shown from its start.
        rcy_discount_list.scrollToPosition(0);
        swipeLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_clear:
                // Emptying the field also hides the clear button through the watcher; the key is
                // then cleared and the list reloaded.
                tv_seach.setText("");
                keyWords = "";
                req.setKey("");
                req.setPage(1);
                refresh();
                break;
            case R.id.db_car_area:
                if (areas != null && areas.size() != 0) {
                    CheEventTracker.onEvent("CH168_SY_ZJC_CYLB_DQSX_C");
                    // The area popup is created once and reused; setReq runs on every open, so it
                    // sees the current req even after a model-picker result has replaced that
                    // object.
                    if (areaWindow == null) {
                        areaWindow = new CommonFilterAreaPopupWindow(this);
                    }
                    areaWindow.setReq(req);
                    areaWindow.setFilterbeans(areas);
                    areaWindow.showAsDropDown(ll_filters);
                    areaWindow.setListener(UsedCarsActivity.this);
                }
                break;
            case R.id.db_car_color:
                if (colors != null && colors.size() != 0) {
                    CheEventTracker.onEvent("CH168_SY_ZJC_CYLB_YSSX_C");
                    if (colorWindow == null) {
                        colorWindow = new CommonFilterPopupWindow(this);
                        // The listener is attached only when the window is created, because the
                        // same window is reused on later taps.
                        colorWindow.setItemClickListener(this);
                    }
                    colorWindow.setFilterbeans(colors);
                    colorWindow.showAsDropDown(ll_filters);
                }
                break;
            case R.id.db_car_model:
                if (pbid != null && pbid.size() != 0) {//车型筛选
                    CheEventTracker.onEvent("CH168_SY_ZJC_CYLB_CXSX_C");
                    // Request code 101 sends the picker's result to the second branch of
                    // onActivityResult.
                    SelectCarAcivity.start(this, pbid, req, 101);
                }
                break;
            case R.id.tv_seach:
                CheEventTracker.onEvent("CH168_SY_ZJC_CYLB_SS_C");
                // Request code 100 sends the search screen's keyword to the first branch of
                // onActivityResult.
                CarSearchActivity.start(this, 2, 100, tv_seach.getText().toString());
                break;
        }
    }

    @Override
    public void onItemClick(String id, String name, List<FilterBean> beans) {
        // Color popup callback: picking the catch-all label unchecks the dropdown and sends an
        // empty color; any other name is sent as given.
        db_car_color.setText(name);
        db_car_color.setChecked(!TextUtils.equals(name, "全部颜色"));
        req.setColor(TextUtils.equals("全部颜色", name) ? "" : name);
        req.setPage(1);
        refresh();
    }

    @Override
    public void onItemClick(String parentId, String parSel, String txt, List<FilterBean> list) {
        db_car_area.setText(txt);
        db_car_area.setChecked(!TextUtils.equals(txt, "全部地区"));
        // Province becomes empty only when parentId equals the catch-all label; the checked state
        // is decided by txt, and city is always taken as passed.
        req.setProvince(TextUtils.equals("全部地区", parentId) ? "" : parentId);
        req.setCity(parSel);
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new keyword resets all three dropdowns to their catch-all labels and clears the
        // province before req.init() and the reload.
        if (resultCode == RESULT_OK && requestCode == 100) {
            keyWords = data.getStringExtra("keyWords");
            req.setKey(keyWords);
            req.setPage(1);
            db_car_model.setText("全部车型");
            db_car_model.setChecked(false);
            db_car_area.setText("全部地区");
            db_car_area.setChecked(false);
            db_car_color.setText("全部颜色");
            db_car_color.setChecked(false);
            req.setProvince("");
            req.init();
            refresh();
            // The text is set after the reload starts; the watcher then shows the clear button
            // when the keyword is non-empty.
            tv_seach.setText(keyWords);
        }
        if (resultCode == RESULT_OK && requestCode == 101) {
            String jsonReq = data.getStringExtra("request");
            String seriesName = data.getStringExtra("seriesName");
            // An empty series name means no model is chosen, so the dropdown goes back to its
            // catch-all label and is unchecked.
            if (!TextUtils.isEmpty(seriesName)) {
                db_car_model.setText(seriesName);
                db_car_model.setChecked(true);
            } else {
                db_car_model.setText("全部车型");
                db_car_model.setChecked(false);
            }
            // req is swapped for the object the model picker sent back, so every filter set there
            // carries over; listeners read the field on each use and so pick up the new object.
            req = JSON.parseObject(jsonReq, CarSourceParamsBean.class);
            req.setPage(1);
            refresh();
        }
    }


    @Override
    public void showDiscountCar(CarSourceBean result) {
        // Filter option lists are taken only from page-1 responses and only when the field is
        // present; a null field leaves the previous options in place.
        if (result.getPbid() != null && req.getPage() == 1) {
            pbid.clear();
            pbid.addAll(result.getPbid());
        }
        // From the first response on, an empty list shows the empty layout.
        adapter.isUseEmpty(true);
        swipeLayout.finishRefresh();
        if (result.getColor() != null && req.getPage() == 1) {
            colors.clear();
            colors.addAll(result.getColor());
        }
        if (result.getProvince() != null && req.getPage() == 1) {
            areas.clear();
            areas.addAll(result.getProvince());
        }
        if (result.getType() != null && req.getPage() == 1) {
            sortList.clear();
            sortList.addAll(result.getType());
            for (FilterBean bean : sortList) {
                // Re-marks the tab whose id matches req's type, so the selection stays visible
                // after the tab list is replaced.
                if (TextUtils.equals(req.getType(), bean.getId())) {
                    bean.setCheckSelected(1);
                }
            }
            sortAdapter.notifyDataSetChanged();
            // The tab row is only ever made visible here, never hidden again.
            if (sortList.size() > 0) {
                rcy_tabs.setVisibility(View.VISIBLE);
            }
        }
        // Page 1 replaces the list; later pages are appended and end the load-more spinner.
        if (req.getPage() == 1) {
            list.clear();
        } else {
            adapter.loadMoreComplete();
        }
        if(result.getList() != null){
            list.addAll(result.getList());
        }
        // The returning-user dialog is considered only when the page-2 response arrives, i.e.
        // after the first load-more, and only if the alert has a price.
        if(req.getPage() == 2 && result.getOldUserAlert() != null && result.getOldUserAlert().getPrice() != null) {
            //老用户弹框
            String lastTime = SharedPreferenceUtils.getValue(getContext(), Global.getInstance().getUid(), "oldUserAlertTime", "");
            // The last-shown date is stored per uid under oldUserAlertTime; the dialog callback
            // saves today's date whatever value it receives.
            BlueVipDialog popDialog = new BlueVipDialog(getContext(), result.getOldUserAlert(),
                    confirmed -> SharedPreferenceUtils.saveValue(getContext(), Global.getInstance().getUid(), "oldUserAlertTime", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))));
            // If no date was ever saved for this uid, the dialog is shown at once.
            if(TextUtils.isEmpty(lastTime)) {
                new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(popDialog).show();
            } else {
                String curTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                // Both dates are in yyyy-MM-dd form and are parsed back to millis, so time of day
                // drops out; the gap is divided by BlueVipDialog.Day() and the dialog shows again
                // once it reaches expireDay.
                long time = (TimeUtils.string2Millis(curTime, TimeUtils.getSafeDateFormat("yyyy-MM-dd")) - TimeUtils.string2Millis(lastTime, TimeUtils.getSafeDateFormat("yyyy-MM-dd"))) / BlueVipDialog.Day();
                if(time >= result.getOldUserAlert().getExpireDay()) {
                    new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(popDialog).show();
                }
            }
        }
        // The new-user ad is added only to page-1 responses whose alert carries a price.
        if(req.getPage() == 1 && result.getNewUserAlert() != null && result.getNewUserAlert().getPrice() != null) {
            //新用户广告位
            CarSourceInfoBean newUserAlertBean = new CarSourceInfoBean();
            // The alert's fields are copied into a list item so the car adapter can draw it; it
            // follows the page-1 cars, and cars from later pages are appended after it.
            newUserAlertBean.setTitle(result.getNewUserAlert().getTitle());
            newUserAlertBean.setTag(result.getNewUserAlert().getTag());
            newUserAlertBean.setPrice(result.getNewUserAlert().getPrice());
            newUserAlertBean.setPriceTag(result.getNewUserAlert().getPriceTag());
            newUserAlertBean.setDay(result.getNewUserAlert().getDay());
            newUserAlertBean.setIsAuth(result.getNewUserAlert().getIsAuth());
            newUserAlertBean.setAuthRouter(result.getNewUserAlert().getAuthRouter());
            newUserAlertBean.setBlueVipRouter(result.getNewUserAlert().getBlueVipRouter());
            newUserAlertBean.setExpireDay(result.getNewUserAlert().getExpireDay());
            newUserAlertBean.setIsFirst(result.getNewUserAlert().getIsFirst());
            newUserAlertBean.setFontIconUrl(result.getNewUserAlert().getFontIconUrl());
            newUserAlertBean.setVipButtonTxt(result.getNewUserAlert().getVipButtonTxt());
            newUserAlertBean.setRouter(result.getNewUserAlert().getRouter());
            newUserAlertBean.setTopTitle1(result.getNewUserAlert().getTopTitle1());
            newUserAlertBean.setTopTitle2(result.getNewUserAlert().getTopTitle2());
            newUserAlertBean.setTopTitle3(result.getNewUserAlert().getTopTitle3());
            newUserAlertBean.setVipType(result.getNewUserAlert().getVipType());
            newUserAlertBean.setVipTypeTitle(result.getNewUserAlert().getVipTypeTitle());
            newUserAlertBean.setVipTag(result.getNewUserAlert().getVipTag());
            // The item has no aid or id set, so a tap on it follows its router.
            list.add(newUserAlertBean);
        }
        // A response page of 0 turns load-more off; any other value turns it back on, so paging
        // resumes after a later refresh.
        if (result.getPage() == 0) {
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
        }
        // A single full notify covers the clear, the appends and the ad item together.
        adapter.notifyDataSetChanged();
    }
}
