/*
 * Shows the car models of one series so the user can pick one, then hands the choice back to
 * whoever opened the picker. onCreate reads cars_id and asks the presenter for data, and the
 * presenter answers through onRequestCarModelsDataCompleate. The first answer that has a mode list
 * adds a horizontal region selector to the app bar. Tapping a region stores its mode in mCarMode
 * and requests again. Each answer is flattened into title rows (type 20), published-quotation rows
 * (type 24) and other-model rows (type 8). Tapping a data row sends a JSON CalcResultBean through
 * Router under the request_code and closes the picker back through CalcSelectCarHomeActivity.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.adapter.CalcRegionAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.adapter.CalcSelectCarModelAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcResultBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarModelBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.contract.CalcSelectCarModelContract;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.entity.CalcSelectCarModelEntitiy;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.presenter.CalcSelectCarModelPresenter;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.view.CalcSelectCarModeDecoration;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.google.android.material.appbar.AppBarLayout;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are CalcSelectCarModelEntitiy objects, and the activity serves as its own view delegate and
 * row click listener.
 */
public class CalcSelectCarModelActivity extends AbstractActivity<CalcSelectCarModelEntitiy,
        CalcSelectCarModelPresenter, CalcSelectCarModelContract.View> implements CalcSelectCarModelContract.View, OnItemClickListener {

    /**
     * Looked up in onCreate so the region header can be added to it later.
     */
    private AppBarLayout mAppBarLayout;
    /**
     * Stays null until the first answer with a non-empty mode list, so the null check lets the
     * region header be built at most once.
     */
    private CalcRegionAdapter mQuotationRegionAdapter;
    /**
     * Taken from the cars_id extra and sent with every request.
     */
    private String mCarsId;
    /**
     * Null on the first request; after a region tap it holds that mode as text, e.g. mode 2
     * becomes "2".
     */
    private String mCarMode = null;
    private final List<CalcSelectCarModelBean.ModeListBean> mModeListBeans = new ArrayList<>();
    /**
     * Cleared on each answer; while it is false, a region tap logs a MobStat event.
     */
    private boolean mShowDefineCarModel;
    private String mCustomModelMode;
    /**
     * The selected region entry: the first entry when the header is built, then whichever entry
     * was tapped.
     */
    private CalcSelectCarModelBean.ModeListBean mCarRegionModelBean;
    /**
     * Becomes true when an answer's flag equals 1 and is not reset to false anywhere in this
     * class.
     */
    private boolean isWholeStoreState = false;

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
        // When there are no extras, or the key is missing, the default title is kept.
        Bundle extras = getIntent().getExtras();
        String brandLable = "选择车型";
        if (extras != null) {
            brandLable = extras.getString("quotation_select_cars_title", "选择车型");
        }
        builder.setTitleContent(brandLable).showBackButton(true)
                .setCustomRightLayout(R.layout.calc_define_right_close_layout)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        onBackPressed();
                    }

                    @Override
                    public void onCustomRightViewClick() {
                        // The close button sends an empty map so the caller still gets a callback.
                        // It then finishes every screen back to and including the picker's home.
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
    protected BaseQuickAdapter onCreateAdapter(List<CalcSelectCarModelEntitiy> dataList) {
        return new CalcSelectCarModelAdapter(this, dataList);
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }

    @Override
    protected void onInitBaseViewComplete() {
        // The whole list arrives in one answer, so paging and pull-to-refresh are off; the child
        // views are registered for clicks, and row taps go to onItemClick.
        setLoadMoreEnable(false);
        setSwipeRefreshEnable(false);
        getAdapter().addChildClickViewIds(R.id.iv_quotation_price_list_edit);
        getAdapter().addChildClickViewIds(R.id.tv_quotation_car_quotation);
        getAdapter().addChildClickViewIds(R.id.tv_quotation_price_time);
        getAdapter().setOnItemClickListener(this);
        RecyclerView rv = getRecyclerView();
        CalcSelectCarModeDecoration modeDecoration = new CalcSelectCarModeDecoration(this, 1);
        // The divider between rows is drawn with this line drawable.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.calc_price_list_line);
        modeDecoration.setDrawable(drawable);
        rv.addItemDecoration(modeDecoration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so onRequestCarModelsDataCompleate can add the region header to the app bar.
        mAppBarLayout = findViewById(R.id.base_app_bar_layout);
        mCarsId = getIntent().getStringExtra("cars_id");
        // The first request carries a null mode because no region has been chosen yet.
        requestCarModelsData();

        // Paired with the unregister call in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the bus unregistered before the base class tears down.
        getPresenterController().onDetachedFromActivity();
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Left empty because pull-to-refresh is turned off in onInitBaseViewComplete.
     */
    @Override
    protected void onSwipeRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }

    private void requestCarModelsData() {
        // The answer comes back through onRequestCarModelsDataCompleate.
        getPresenterController().requestCarModelsData(mCarMode, mCarsId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Title rows (type 20) match neither branch, so tapping a header does nothing.
        CalcSelectCarModelEntitiy adapterItemDataForPosition = getAdapterItemDataForPosition(position);
        // 24: published quotation item, 8: other car model item
        if (adapterItemDataForPosition.getType() == 24) {
            Map<String, Object> callbackValue = new HashMap<>();
            CalcResultBean bean=new CalcResultBean();
            // Numeric id and mode are turned into text with String.valueOf, e.g. id 1024 becomes
            // "1024".
            bean.setCarId(String.valueOf(adapterItemDataForPosition.getInfoListBean().getId()));
            bean.setCarName(adapterItemDataForPosition.getInfoListBean().getMname());
            bean.setCalcPrice(adapterItemDataForPosition.getInfoListBean().getCalcPrice());
            bean.setModelInt(String.valueOf(adapterItemDataForPosition.getInfoListBean().getMode()));
            // Serialized with fastjson so the caller gets a single JSON string under the "data"
            // key.
            callbackValue.put("data", JSONObject.toJSONString(bean));
            // The opener passes request_code to pick out its callback; 0 is used when the key is
            // missing.
            int requestCode = getIntent().getExtras().getInt("request_code", 0);
            Router.invokeCallback(requestCode, callbackValue);
            // Passing true also finishes CalcSelectCarHomeActivity, so the whole picker closes.
            ActivityUtils.finishToActivity(CalcSelectCarHomeActivity.class, true);
        } else if (adapterItemDataForPosition.getType() == 8) {
            Map<String, Object> callbackValue = new HashMap<>();
            CalcResultBean bean=new CalcResultBean();
            // Same result as above, but built from the model row's bean, with carId in place of
            // the info row's id.
            bean.setCarId(String.valueOf(adapterItemDataForPosition.getCarModelBean().getCarId()));
            bean.setCarName(adapterItemDataForPosition.getCarModelBean().getName());
            bean.setCalcPrice(adapterItemDataForPosition.getCarModelBean().getCalcPrice());
            bean.setModelInt(String.valueOf(adapterItemDataForPosition.getCarModelBean().getMode()));
            callbackValue.put("data", JSONObject.toJSONString(bean));
            int requestCode = getIntent().getExtras().getInt("request_code", 0);
            Router.invokeCallback(requestCode, callbackValue);
            ActivityUtils.finishToActivity(CalcSelectCarHomeActivity.class, true);
        }
    }

    /**
     * Clears the view's app-bar scroll flags so it stays pinned while the list scrolls; it does
     * nothing unless the view already has AppBarLayout.LayoutParams.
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
    public void onRequestCarModelsDataCompleate(CalcSelectCarModelBean bean) {

        if (bean != null && bean.getIsWholeStoreState()==1){
            isWholeStoreState = true;
        }
        // Paging is reset before the new rows are dispatched.
        updateNextPage(0);
        mShowDefineCarModel = false;
        // Rows are rebuilt from scratch on every answer; a null bean gives an empty list, which
        // empties the screen.
        List<CalcSelectCarModelEntitiy> calcSelectCarModelEntitiyList = new ArrayList<>();
        if (bean != null) {
            List<CalcSelectCarModelBean.ModeListBean> modeList = bean.getModeList();
            // Later answers, such as those after a region tap, reuse the existing header instead
            // of adding another one.
            if (mQuotationRegionAdapter == null && modeList != null && modeList.size() > 0) {
                // Inflated with no parent, so the view has no layout params until addView gives it
                // some.
                View headView = LayoutInflater.from(this).inflate(R.layout.calc_recycle_item_region_layout, null, false);
                mModeListBeans.clear();
                mModeListBeans.addAll(modeList);
                RecyclerView rv = headView.findViewById(R.id.rv_quotation_car_model_region);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // The adapter is given the answer's own list, not the mModeListBeans copy.
                mQuotationRegionAdapter = new CalcRegionAdapter(R.layout.calc_recycle_item_car_model_region, modeList);
                mQuotationRegionAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (!mShowDefineCarModel) {
                            MobStat.onEvent("MCGJ_BDBJ_C_PUBLISH_YEAR");
                        }
                        // Highlights the tapped region, shows a loading view, resets to page 1 and
                        // requests again with the new mode, while the header stays in place.
                        mQuotationRegionAdapter.setCurrentSelect(position);
                        CalcSelectCarModelBean.ModeListBean item = (CalcSelectCarModelBean.ModeListBean) adapter.getItem(position);
                        int mode = item.getMode();
                        mCarRegionModelBean = item;
                        showPageLoadingView(getString(R.string.base_load_more_loading));
                        CalcSelectCarModelActivity.this.setPage(1);
                        CalcSelectCarModelActivity.this.setLoadMoreEnable(false);
                        mCarMode = mode + "";
                        CalcSelectCarModelActivity.this.requestCarModelsData();
                    }
                });
                rv.setLayoutManager(manager);
                rv.setAdapter(mQuotationRegionAdapter);
                mAppBarLayout.addView(headView);
                // This must come after addView: the view was inflated without a parent, so before
                // addView it has no AppBarLayout.LayoutParams and the flags would go unchanged.
                setNotScrollLayoutParams(headView);

                // The guard above ensures the list is non-empty here.
                mCarRegionModelBean = modeList.get(0);
            }
            List<CalcSelectCarModelBean.InfoListBean> infoList = bean.getInfoList();
            // The title row is added before the entries are checked, so a list holding only nulls
            // yields a header with no rows beneath it.
            if (infoList != null && infoList.size() > 0) {
                CalcSelectCarModelEntitiy calcSelectCarModelEntitiyPublish = new CalcSelectCarModelEntitiy();
                // 20: group title row
                calcSelectCarModelEntitiyPublish.setType(20);
                calcSelectCarModelEntitiyPublish.setGroupTitle("我发布的报价");
                calcSelectCarModelEntitiyList.add(calcSelectCarModelEntitiyPublish);
                for (CalcSelectCarModelBean.InfoListBean infoListBean : infoList) {
                    if (infoListBean != null) {
                        CalcSelectCarModelEntitiy calcSelectCarModelEntitiy = new CalcSelectCarModelEntitiy();
                        calcSelectCarModelEntitiy.setType(24);
                        calcSelectCarModelEntitiy.setInfoListBean(infoListBean);
                        calcSelectCarModelEntitiyList.add(calcSelectCarModelEntitiy);
                    }
                }
            }
            List<CalcSelectCarModelBean.ModelListBean> modelList = bean.getModelList();
            // Example: 2 info entries and 3 model entries give 7 rows: title, 24, 24, title, 8, 8,
            // 8.
            if (modelList != null && modelList.size() > 0) {
                CalcSelectCarModelEntitiy calcSelectCarModelEntitiyOther = new CalcSelectCarModelEntitiy();
                calcSelectCarModelEntitiyOther.setType(20);
                // A flag of 1 picks the unpublished-quotation title; any other value picks the
                // other-models title.
                if(bean.getIsShowCustomModel()==1){
                    calcSelectCarModelEntitiyOther.setGroupTitle("未发布报价");
                }else{
                    calcSelectCarModelEntitiyOther.setGroupTitle("其它车型");
                }
                calcSelectCarModelEntitiyList.add(calcSelectCarModelEntitiyOther);
                for (CalcSelectCarModelBean.ModelListBean modelListBean : modelList) {
                    if (modelListBean != null) {
                        CalcSelectCarModelEntitiy calcSelectCarModelEntitiy = new CalcSelectCarModelEntitiy();
                        calcSelectCarModelEntitiy.setType(8);
                        calcSelectCarModelEntitiy.setCarModelBean(modelListBean);
                        calcSelectCarModelEntitiyList.add(calcSelectCarModelEntitiy);
                    }
                }
            }
        }

        // Hands the finished rows to the base class for display.
        dispatchOperationList(calcSelectCarModelEntitiyList);
    }

    /**
     * Required by the contract; this screen does nothing with market-price results.
     */
    @Override
    public void onRequestCarMarketPriceComplete(String carId, String marketPrice, int carMode) {
    }

    /**
     * The bundle should carry cars_id and request_code, and may carry quotation_select_cars_title.
     */
    public static void startQuotationSelectCarModelActivity(Context mContext, Bundle bundle) {
        Intent startIntent = new Intent(mContext, CalcSelectCarModelActivity.class);
        startIntent.putExtras(bundle);
        mContext.startActivity(startIntent);
    }
}
