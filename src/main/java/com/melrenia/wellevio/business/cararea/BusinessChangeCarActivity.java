/*
 * Lists car sources in a paged, pull-to-refresh list with sort tabs and keyword search. A single
 * request object, req, holds the page, keyword and sort id. Refresh, tab taps, search results and
 * the clear button change it and trigger the presenter, whose showDiscountCar callback rebuilds
 * the tabs on page one, replaces or appends rows, and may add a promotional row or show a VIP
 * dialog. Load-more is switched on or off from the page value the server returns, and a row tap
 * opens an ad, a router link or car details.
 */
package com.melrenia.wellevio.business.cararea;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.melrenia.wellevio.business.cararea.mvp.IBusinessCarListPresenterImpl;
import com.melrenia.wellevio.business.carsearch.CarSearchActivity;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.BlueVipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessChangeCarActivity extends V40ObvaVo168Activity implements View.OnClickListener, DiscountCarListContact.DiscountCarView {
    private RecyclerView rcy_discount_list;

    private SmartRefreshLayout swipeLayout;
    private TextView tv_seach;
    private View img_clear;
    private View ll_filters;
    private RecyclerView rcy_tabs;
    private List<FilterBean> sortList = new ArrayList<>();
    private DiscountCarTabAdapter sortAdapter;
    private DiscountCarAdapter adapter;
    private List<CarSourceInfoBean> list = new ArrayList<>();
    /**
     * Shared request state. Every fetch sends this same instance, so page, key and psid set in one
     * handler carry over to the next call.
     */
    private CarSourceParamsBean req = new CarSourceParamsBean();
    private String keyWords;
    /**
     * Created during field initialisation with this activity as its view. Its results arrive in
     * showDiscountCar.
     */
    private DiscountCarListContact.IBusinessCarPresenter mPresenter = new IBusinessCarListPresenterImpl(this);


    public static void start(Context context) {
        Intent starter = new Intent(context, BusinessChangeCarActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_car);
        // 重置排序
        req.setPsid("0");
        initView();
        // autoRefresh triggers the refresh listener set in initView, which sets page 1 and
        // fetches. initView must therefore run before this call.
        swipeLayout.autoRefresh();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarSourceInfoBean bean = (CarSourceInfoBean) adapter.getData().get(position);
                // Entries with an aid open as ads, entries with a router and no id follow it; all
                // others open car details by id.
                if (!TextUtils.isEmpty(bean.getAid())) {
                    Map<String, String> mData = new HashMap<>();
                    mData.put("aid", bean.getAid());
                    mData.put("imgsrc", bean.getImgsrc());
                    mData.put("src", bean.getSrc());
                    mData.put("type", bean.getType());
                    mData.put("targetid", bean.getTargetid());
                    mData.put("title", bean.getTitle());
                    mData.put("router", bean.getRouter());
                    openAD(mData, bean.getTargetid());
                } else if (bean.getId() == null && !TextUtils.isEmpty(bean.getRouter())) {
                    Router.start(BusinessChangeCarActivity.this, bean.getRouter());
                } else {
                    CheEventTracker.onEvent("CH168_SY_GZC_CYLB_CYXQ_C");
                    Intent intent = new Intent(BusinessChangeCarActivity.this, V40CarDetailActivity.class);
                    intent.putExtra("carID", bean.getId());
                    intent.putExtra("reffer", 0);
                    intent.putExtra("fromType", 0);
                    startActivity(intent);
                }
            }
        });
        // The empty view is attached now but kept off until the first response, so it does not
        // appear before any data has loaded.
        adapter.setEmptyView(R.layout.view_recycler_empty, rcy_discount_list);
        adapter.isUseEmpty(false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more only advances when req's page is non-zero. The page is incremented
                // before fetching, so after the first page showDiscountCar sees page 2 and
                // appends.
                if (req.getPage() != 0) {
                    req.setPage(req.getPage() + 1);
                    mPresenter.getBusinessCar(req);
                }
            }
        }, rcy_discount_list);
    }

    private void initView() {
        View img_back = findViewById(R.id.img_back);
        tv_seach = findViewById(R.id.tv_seach);
        img_clear = findViewById(R.id.img_clear);
        ll_filters = findViewById(R.id.ll_filters);
        ll_filters.setVisibility(View.GONE);
        swipeLayout = findViewById(R.id.swipeLayout);
        img_back.setOnClickListener(this);
        tv_seach.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        rcy_tabs = findViewById(R.id.rcy_tabs);
        rcy_discount_list = findViewById(R.id.rcy_discount_list);
        adapter = new DiscountCarAdapter(list);
        rcy_discount_list.setAdapter(adapter);

        sortAdapter = new DiscountCarTabAdapter(this, sortList);
        sortAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, Object o, int position) {
                CheEventTracker.onEvent("CH168_SY_GZC_CYLB_SXBQ_C");
                FilterBean bean = sortList.get(position);
                // Tapping the tab that is already selected does nothing. Otherwise the selection
                // is cleared on every tab and moved to the tapped one, and that tab's id becomes
                // the sort id for a fresh page-one load.
                if (bean.getCheckSelected() == 0) {
                    for (FilterBean filter : sortList) {
                        filter.setCheckSelected(0);
                    }
                    bean.setCheckSelected(1);
                    req.setPsid(bean.getId());
                    refresh();
                    sortAdapter.notifyDataSetChanged();
                }
            }
        });

        rcy_tabs.setAdapter(sortAdapter);

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every pull or autoRefresh restarts at page 1, which makes showDiscountCar
                // replace rows rather than append them.
                req.setPage(1);
                mPresenter.getBusinessCar(req);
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
                // The clear icon is visible only while the search text is non-empty.
                int length = s.toString().length();
                img_clear.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Scrolls to the top and triggers the refresh listener, so the fetch uses whatever req holds
     * at that moment.
     */
    public void refresh() {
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
                // Keyword, page and sort id are reset together. Clearing the text also hides the
                // clear icon through the text watcher.
                tv_seach.setText("");
                keyWords = "";
                req.setKey("");
                req.setPage(1);
                req.setPsid("0");
                refresh();
                break;
            case R.id.tv_seach:
                CheEventTracker.onEvent("CH168_SY_GZC_CYLB_SS_C");
                // Request code 100 is what onActivityResult matches to pick up the chosen keyword.
                // The current search text is passed along.
                CarSearchActivity.start(this, 3, 100, tv_seach.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 is applied. The returned keyword replaces the
        // old one, the sort resets to "0", and the list reloads from page 1.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                keyWords = data.getStringExtra("keyWords");
                req.setKey(keyWords);
                req.setPage(1);
                req.setPsid("0");
                refresh();
                tv_seach.setText(keyWords);
            }
        }
    }

    @Override
    public void showDiscountCar(CarSourceBean data) {
        // Stops the refresh spinner and enables the empty view now that a response has arrived.
        swipeLayout.finishRefresh();
        adapter.isUseEmpty(true);
        if (data.getPsid() != null) {
            // Tabs are rebuilt only on page 1. The tab whose id equals req's psid is marked
            // selected, so after a reset to "0" the tab with id "0" is highlighted.
            if (req.getPage() == 1) {
                sortList.clear();
                sortList.addAll(data.getPsid());
                for (FilterBean bs : sortList) {
                    if (TextUtils.equals(req.getPsid(), bs.getId())) {
                        bs.setCheckSelected(1);
                    }
                }
                sortAdapter.notifyDataSetChanged();

            }
        }

        // Page 1 replaces the rows, while later pages append to them and end the load-more
        // spinner.
        if (req.getPage() == 1) {
            list.clear();
        } else {
            adapter.loadMoreComplete();
        }
        if (data.getList() != null) {
            list.addAll(data.getList());
        }
        // The old-user dialog is considered only when page 2 arrives, which is the first
        // load-more, and only if the alert carries a price.
        if (req.getPage() == 2 && data.getOldUserAlert() != null && data.getOldUserAlert().getPrice() != null) {
            // The date the dialog was last acknowledged is stored per user id in yyyy-MM-dd form.
            // An empty value means it has never been stored, and the dialog shows.
            String time = SharedPreferenceUtils.getValue(getContext(), Global.getInstance().getUid(), "oldUserAlertTime", "");
            // The dialog's callback stores today's date under the same per-user key, which
            // restarts the interval checked below.
            BlueVipDialog dialog = new BlueVipDialog(getContext(), data.getOldUserAlert(), (z) -> {
                SharedPreferenceUtils.saveValue(getContext(), Global.getInstance().getUid(), "oldUserAlertTime",
                        TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
            });
            boolean isShow = false;
            if (TextUtils.isEmpty(time)) {
                isShow = true;
            } else {
                // Both dates are parsed at day precision, and the millisecond gap is divided by
                // BlueVipDialog.Day(). The dialog shows again once that quotient reaches the
                // alert's expireDay. For example, a quotient of 3 with expireDay 3 shows it, and 2
                // does not.
                long days = TimeUtils.string2Millis(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")), TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    - TimeUtils.string2Millis(time, TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                long day = days / BlueVipDialog.Day();
                if (day >= data.getOldUserAlert().getExpireDay()) {
                    isShow = true;
                }
            }
            if (isShow) {
                // Touches outside do not dismiss this dialog.
                new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .asCustom(dialog)
                        .show();
            }
        }

        // On page 1 the new-user alert is copied field by field into an extra row appended after
        // the server rows, so rows from later pages come after it.
        if (req.getPage() == 1 && data.getNewUserAlert() != null && data.getNewUserAlert().getPrice() != null) {
            CarSourceInfoBean bs = new CarSourceInfoBean();
            bs.setTitle(data.getNewUserAlert().getTitle());
            bs.setTag(data.getNewUserAlert().getTag());
            bs.setPrice(data.getNewUserAlert().getPrice());
            bs.setPriceTag(data.getNewUserAlert().getPriceTag());
            bs.setDay(data.getNewUserAlert().getDay());
            bs.setIsAuth(data.getNewUserAlert().getIsAuth());
            bs.setAuthRouter(data.getNewUserAlert().getAuthRouter());
            bs.setBlueVipRouter(data.getNewUserAlert().getBlueVipRouter());
            bs.setExpireDay(data.getNewUserAlert().getExpireDay());
            bs.setIsFirst(data.getNewUserAlert().getIsFirst());
            bs.setFontIconUrl(data.getNewUserAlert().getFontIconUrl());
            bs.setVipButtonTxt(data.getNewUserAlert().getVipButtonTxt());
            bs.setRouter(data.getNewUserAlert().getRouter());
            bs.setTopTitle1(data.getNewUserAlert().getTopTitle1());
            bs.setTopTitle2(data.getNewUserAlert().getTopTitle2());
            bs.setTopTitle3(data.getNewUserAlert().getTopTitle3());
            bs.setVipType(data.getNewUserAlert().getVipType());
            bs.setVipTypeTitle(data.getNewUserAlert().getVipTypeTitle());
            bs.setVipTag(data.getNewUserAlert().getVipTag());
            list.add(bs);
        }

        // Tabs are hidden when there are no tabs or no rows, or when the only tab is named "全部",
        // because there is then nothing to choose between.
        if (sortList.size() <= 0 || list.size() <= 0) {
            rcy_tabs.setVisibility(View.GONE);
        } else if (sortList.size() == 1 && TextUtils.equals(sortList.get(0).getName(), "全部")) {
            rcy_tabs.setVisibility(View.GONE);
        } else {
            rcy_tabs.setVisibility(View.VISIBLE);
        }

        // Load-more follows the page value in the response: 0 turns it off, and any other value
        // turns it on.
        if (data.getPage() == 0) {
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
        }
        // A full notify is used because the rows may have been cleared, appended and extended with
        // a promotional row in one pass.
        adapter.notifyDataSetChanged();
    }
}
