/*
 * Lets the user pick a car model from a flat list for a brand and series, for the poster flow, and
 * returns the choice to the opener. onCreate reads car_brand_id and cars_id and calls the
 * presenter's poster request along with the current title. The presenter answers through
 * onRequestPosterCarModelsDataCompleate, whose list becomes the rows unchanged, with no region
 * header or group titles. Tapping a row builds a CalcResultBean, including displacement and seat,
 * sends it as JSON through Router under the request_code, and closes the picker back through
 * CalcSelectCarHomeActivity.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.rx.RxBus;
import com.wellevio.mcgj.android.sdk.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.adapter.CalcSelectCarPosterModelAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcResultBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectPosterCarBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.contract.CalcSelectCarModelContract;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.presenter.CalcSelectCarModelPresenter;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.view.CalcSelectCarModeDecoration;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.google.android.material.appbar.AppBarLayout;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row is a CalcSelectPosterCarBean.ListBean taken straight from the answer.
 */
public class CalcSelectCarPosterModelActivity extends AbstractActivity<CalcSelectPosterCarBean.ListBean,
        CalcSelectCarModelPresenter, CalcSelectCarModelContract.View> implements CalcSelectCarModelContract.View, OnItemClickListener {

    private String mCarsId;
    /**
     * Taken from the car_brand_id extra and sent as the first request argument.
     */
    private String mPbsId;
    /**
     * Stays empty unless buildTitleView finds extras; the same value is sent with the request.
     */
    String title = "";

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The default title is used when the key is missing.
            title = extras.getString("quotation_select_cars_title", "选择车型");
        }
        builder.setTitleContent(title).showBackButton(true)
                .setCustomRightLayout(R.layout.calc_define_right_close_layout)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        onBackPressed();
                    }

                    @Override
                    public void onCustomRightViewClick() {
                        int requestCode = getIntent().getExtras().getInt("request_code", 0);
                        Router.invokeCallback(requestCode,
                                new HashMap<>());
                        ActivityUtils.finishToActivity(CalcSelectCarHomeActivity.class, true);
                    }
                }).build();
    }

    @Override
    protected CalcSelectCarModelPresenter onCreatePresenter() {
        return new CalcSelectCarModelPresenter();
    }

    @Override
    protected CalcSelectCarModelContract.View onCreateViewDelegate() {
        return this;
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List<CalcSelectPosterCarBean.ListBean> dataList) {
        return new CalcSelectCarPosterModelAdapter(this, dataList);
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }

    @Override
    protected void onInitBaseViewComplete() {
        // A single unpaged list, so load-more and refresh are off; row taps go to onItemClick.
        setLoadMoreEnable(false);
        setSwipeRefreshEnable(false);
        getAdapter().addChildClickViewIds(R.id.iv_quotation_price_list_edit);
        getAdapter().addChildClickViewIds(R.id.tv_quotation_car_quotation);
        getAdapter().addChildClickViewIds(R.id.tv_quotation_price_time);
        getAdapter().setOnItemClickListener(this);
        RecyclerView rv = getRecyclerView();
        CalcSelectCarModeDecoration modeDecoration = new CalcSelectCarModeDecoration(this, 1);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.calc_price_list_line);
        modeDecoration.setDrawable(drawable);
        rv.addItemDecoration(modeDecoration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarsId = getIntent().getStringExtra("cars_id");
        mPbsId = getIntent().getStringExtra("car_brand_id");
        // Runs after both ids are read, since the request needs them.
        requestCarModelsData();

        RxBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        getPresenterController().onDetachedFromActivity();
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSwipeRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }

    private void requestCarModelsData() {

        // Sends whatever title buildTitleView has stored by the time this runs, or "" if it has
        // stored none.
        getPresenterController().requestPosterCarModelsData(mPbsId, mCarsId, title);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row is a model, so unlike the grouped screen there is no type check and every tap
        // returns a result.
        CalcSelectPosterCarBean.ListBean adapterItemDataForPosition = getAdapterItemDataForPosition(position);
        Map<String, Object> callbackValue = new HashMap<>();
        CalcResultBean bean = new CalcResultBean();
        bean.setCarId(String.valueOf(adapterItemDataForPosition.getId()));
        bean.setCarName(adapterItemDataForPosition.getModelName());

        // The calc price is turned into text by string concatenation.
        bean.setCalcPrice(adapterItemDataForPosition.getCalcPrice()+"");
        bean.setModelInt(String.valueOf(adapterItemDataForPosition.getMode()));
        // Null displacement and seat become empty strings, so the keys still appear in the JSON;
        // fastjson leaves out null fields by default.
        bean.setDisplacement(adapterItemDataForPosition.getDisplacement()==null?"":adapterItemDataForPosition.getDisplacement());
        bean.setSeat(adapterItemDataForPosition.getSeat()==null?"":adapterItemDataForPosition.getSeat());
        callbackValue.put("data", JSONObject.toJSONString(bean));
        // Uses the opener's request_code to pick out its callback, or 0 when the key is missing.
        int requestCode = getIntent().getExtras().getInt("request_code", 0);
        Router.invokeCallback(requestCode, callbackValue);
        // Passing true also finishes CalcSelectCarHomeActivity, so the whole picker closes.
        ActivityUtils.finishToActivity(CalcSelectCarHomeActivity.class, true);
    }

    /**
     * Clears the view's app-bar scroll flags so it stays pinned; it does nothing without
     * AppBarLayout.LayoutParams.
     */
    private void setNotScrollLayoutParams(View view) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params instanceof AppBarLayout.LayoutParams) {
                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) params;
                layoutParams.setScrollFlags(0);
                view.requestLayout();
            }
        }
    }

    @Override
    public void onRequestPosterCarModelsDataCompleate(CalcSelectPosterCarBean bean) {

        updateNextPage(0);

        // The answer's list is displayed as given, with no grouping or filtering.
        dispatchOperationList(bean.getList());
    }


    /**
     * Required by the contract; this screen ignores market-price results.
     */
    @Override
    public void onRequestCarMarketPriceComplete(String carId, String marketPrice, int carMode) {
    }

    /**
     * The bundle should carry car_brand_id, cars_id and request_code, and may carry a title.
     */
    public static void startQuotationSelectCarModelActivity(Context mContext, Bundle bundle) {
        Intent startIntent = new Intent(mContext, CalcSelectCarPosterModelActivity.class);
        startIntent.putExtras(bundle);
        mContext.startActivity(startIntent);
    }
}
