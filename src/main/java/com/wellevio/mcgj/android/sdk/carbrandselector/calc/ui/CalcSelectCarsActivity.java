/*
 * Shows the car series of one brand as a grouped list and opens the next selection screen when a
 * series is tapped. onCreate asks the presenter for data using the "car_brand_id" extra and the
 * stored source flag. The presenter answers through requestCarsDataCompleate, which flattens the
 * groups into typed rows for the adapter. On a tap, the incoming extras bundle gets the chosen
 * series added and is passed on to the next activity.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.adapter.CalcSelectCarAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarsBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.contract.CalcSelectCarsContract;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.entity.CalcSelectCarEntity;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.presenter.CalcSelectCarsPresenter;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe :定价计算器-选择车系
 */
public class CalcSelectCarsActivity extends AbstractActivity<CalcSelectCarEntity,
        CalcSelectCarsPresenter, CalcSelectCarsContract.View> implements CalcSelectCarsContract.View, OnItemClickListener {
    /**
     * Extras key for the screen title; it is also reused to pass the selected series name forward
     * as the next screen's title.
     */
    public static final String QUOTATION_SELECT_CARS_TITLE="quotation_select_cars_title";
    /**
     * Copy of the "source" extra, filled in buildTitleView and left at 0 when there are no extras;
     * it is sent with the data request.
     */
    private int souce;
    /**
     * Copies every entry of the given bundle into the launching intent, so callers must put
     * "car_brand_id" in it and may add "source" and a title.
     */
    public static void startQuotationSelectCarsActivity(Context context,Bundle bundle){
        Intent intent = new Intent(context,CalcSelectCarsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestCarsData sends souce, which holds the extras' "source" value only if
        // buildTitleView has already run; otherwise it is 0.
        requestCarsData();
    }

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
        String title="选择车系";
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
             // Falls back to the default title when the key is absent, as it also does when there
             // are no extras at all.
             title = extras.getString(QUOTATION_SELECT_CARS_TITLE,"选择车系");
             souce = extras.getInt("source",0);
        }
        builder.setTitleContent(title)
                .showBackButton(true)
                .setCustomRightLayout(R.layout.calc_define_right_close_layout)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        onBackPressed();
                    }

                    @Override
                    public void onCustomRightViewClick() {
                        // The right-hand close view unwinds the activity stack back to the brand
                        // home screen, with the flag passed as true.
                        ActivityUtils.finishToActivity(CalcSelectCarHomeActivity.class,true);
                    }
                })
                .build();
    }

    @Override
    protected CalcSelectCarsPresenter onCreatePresenter() {
        return new CalcSelectCarsPresenter();
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List<CalcSelectCarEntity> list) {
        return new CalcSelectCarAdapter(list);
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }

    @Override
    protected void onInitBaseViewComplete() {
        // The whole list comes from one request, so pull-to-refresh and paging are off and the
        // empty onSwipeRefresh and onLoadMore hooks have nothing to do.
        setSwipeRefreshEnable(false);
        setLoadMoreEnable(false);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    protected void onSwipeRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }


    @Override
    protected CalcSelectCarsContract.View onCreateViewDelegate() {
        return this;
    }

    @Override
    protected void onDestroy() {
        getPresenterController().onDetachedFromActivity();
        super.onDestroy();
    }

    //请求车系列表
    private void requestCarsData(){
        Intent intent = getIntent();
        String brandId = intent.getStringExtra("car_brand_id");
        // brandId is null when the extra is missing, and it is passed through unchanged.
        getPresenterController().requestCarsData(brandId,souce);
    }

    @Override
    public void requestCarsDataCompleate(List<CalcSelectCarsBean> list) {
        // Builds the adapter rows in display order: type 2 is a group header with the group label,
        // type 3 holds one series, and type 4 is an empty spacer row. Null groups are skipped, and
        // a null result yields an empty list.
        List<CalcSelectCarEntity> carEntities= new ArrayList<>();
        if(list!=null){
            for(CalcSelectCarsBean bean:list){
                if(bean!=null){
                    String title = bean.getT();
                    CalcSelectCarEntity carEntity;
                    carEntity = new CalcSelectCarEntity();//分组标题
                    carEntity.setType(2);
                    carEntity.setCarLabel(title);
                    carEntities.add(carEntity);

                    List<CalcSelectCarsBean.ListBean> list2 = bean.getL();
                    if(list2!=null){
                        for(CalcSelectCarsBean.ListBean beanChild:list2){
                            carEntity = new CalcSelectCarEntity();//车系
                            carEntity.setType(3);
                            carEntity.setCarsBean(beanChild);
                            carEntities.add(carEntity);

                            carEntity = new CalcSelectCarEntity();//边距用
                            carEntity.setType(4);
                            carEntities.add(carEntity);
                        }
                        // Removes the spacer added after the group's last series, so spacers sit
                        // between series. Example: group "A" with series S1 and S2 becomes header
                        // A, S1, spacer, S2.
                        carEntities.remove(carEntities.size()-1);
                    }
                }
            }
        }

        dispatchOperationList(carEntities);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CalcSelectCarEntity entity = getAdapterItemDataForPosition(position);
        // Only series rows react to taps; headers and spacers are ignored.
        if(entity.getItemType()== 3){
            CalcSelectCarsBean.ListBean carsBean = entity.getCarsBean();
            // Reuses the incoming extras, so "car_brand_id" and "source" travel on. "cars_id" is
            // set to the series id as text, and the title key is overwritten with the series name.
            Bundle bundle = getIntent().getExtras();
            bundle.putString("cars_id",carsBean.getPsid()+"");
            bundle.putString(QUOTATION_SELECT_CARS_TITLE,carsBean.getPsname());
            // Source 0 leads to the model list; any other value leads to the poster model list.
            if(bundle.getInt("source")== 0){
                CalcSelectCarModelActivity.startQuotationSelectCarModelActivity(this,bundle);
            }else{
                CalcSelectCarPosterModelActivity.startQuotationSelectCarModelActivity(this,bundle);
            }
        }
    }
}
