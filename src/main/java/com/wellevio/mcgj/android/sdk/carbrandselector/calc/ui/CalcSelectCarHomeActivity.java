/*
 * Shows the entry brand list of the selector: an alphabetical list with a letter side bar, backed
 * by the same presenter and adapter as the brand screen. onCreate binds the side bar and floating
 * letter views and calls requestSelectCarHomeData. The callback onRequestSelectCarHomeCompleate
 * flattens the result into header, brand and divider rows with no frequent-brand banner, and
 * records header positions in mLabelTitleMap and mCarLabelList. The side-bar touch listener and
 * the scroll listener share those collections to keep the list and the letters in step. Tapping a
 * brand opens the car list screen with the incoming extras and a source flag of 1.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.adapter.CalcSelectCarBrandAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarBrandBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.contract.CalcSelectCarBrandContract;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.entity.CalcSelectCarEntity;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.presenter.CalcSelectCarBrandPresenter;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.router.CalcSelectCarsParams;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.view.NewSlideBar;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalcSelectCarHomeActivity extends AbstractActivity<CalcSelectCarEntity, CalcSelectCarBrandPresenter, CalcSelectCarBrandContract.View> implements CalcSelectCarBrandContract.View, OnItemClickListener {

    private NewSlideBar mSlideBar;
    private TextView mFloatLetter;
    /**
     * Maps each letter to the adapter position of its header row and is cleared and refilled on
     * each data callback; for a duplicate letter, the later header's position overwrites the
     * earlier one.
     */
    private final Map<String, Integer> mLabelTitleMap = new HashMap<>(300);
    /**
     * Letters in list order; the side bar's choice index is a position in this list.
     */
    private final List<String> mCarLabelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlideBar = findViewById(R.id.sb_quotation_car_slide_bar);
        mFloatLetter = findViewById(R.id.tv_quotation_select_car_filtrate);
        requestSelectCarBrandData();
    }

    @Override
    protected void onDestroy() {
        getPresenterController().onDettachedFromActivity();
        super.onDestroy();
    }

    /**
     * 启动品牌选择首页，并带进入动画
     */
    public static void startSelectCarHomeActivity(FragmentActivity activity, Bundle bundle) {
        Intent intent = new Intent(activity, CalcSelectCarHomeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.calc_release_price_come_in, R.anim.calc_release_price_come_out);
    }

    private void setupSlideBar() {
        mSlideBar.setOnTouchLetterChangeListenner(new NewSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String letter) {
                // A touched letter missing from the map is ignored, leaving the scroll position
                // and the floating letter unchanged.
                if (isTouched) {
                    Integer targetIndex = mLabelTitleMap.get(letter);
                    if (targetIndex == null) {
                        return;
                    }
                    // The offset call pins the header to the top edge, which scrollToPosition
                    // alone does not guarantee.
                    getRecyclerView().scrollToPosition(targetIndex);
                    ((LinearLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(targetIndex, 0);
                    mFloatLetter.setText(letter);
                    mFloatLetter.setVisibility(View.VISIBLE);
                } else {
                    // After release the floating letter stays visible for 100 ms, then hides.
                    mFloatLetter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFloatLetter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    protected int getDefaultContentView() {
        return R.layout.calc_activityselect_car_home_layout;
    }

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
        // Unlike the brand screen, no custom right layout is set, so the right-click callback
        // below does nothing.
        builder.setTitleContent("选择品牌")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        onBackPressed();
                    }

                    @Override
                    public void onCustomRightViewClick() {

                    }
                }).build();

    }

    /**
     * Load more is disabled in onInitBaseViewComplete, so this stays empty.
     */
    @Override
    protected void onLoadMore() {
    }

    @Override
    protected CalcSelectCarBrandPresenter onCreatePresenter() {
        return new CalcSelectCarBrandPresenter();
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List<CalcSelectCarEntity> list) {
        return new CalcSelectCarBrandAdapter(list);
    }

    /**
     * Refresh is disabled in onInitBaseViewComplete; if it ran, it would reload through the same
     * request as onCreate.
     */
    @Override
    protected void onSwipeRefresh() {
        requestSelectCarBrandData();
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }

    @Override
    protected CalcSelectCarBrandContract.View onCreateViewDelegate() {
        return this;
    }

    /**
     * Disables refresh and load more, then connects the side bar, the item click listener and the
     * scroll listener.
     */
    @Override
    protected void onInitBaseViewComplete() {
        setSwipeRefreshEnable(false);
        setLoadMoreEnable(false);
        // 初始化侧边栏控件
        setupSlideBar();
        // RecyclerView的item点击事件
        getAdapter().setOnItemClickListener(this);
        // 监听滑动作用
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int topPosition = layoutManager.findFirstVisibleItemPosition();
                CalcSelectCarEntity entity = getAdapterItemDataForPosition(topPosition);
                if (entity != null) {
                    // Only a letter header at the top updates the side bar; brand or divider rows
                    // there leave the current choice. indexOf gives the first matching letter, or
                    // -1.
                    if (entity.getItemType() == 2) {
                        // 联动字母侧边栏选中项
                        mSlideBar.setChoose(mCarLabelList.indexOf(entity.getCarLabel()));
                    }
                }
            }

        });
    }

    /**
     * The method name matches the brand screen, but it calls the presenter's home request, whose
     * result arrives in onRequestSelectCarHomeCompleate.
     */
    private void requestSelectCarBrandData() {
        getPresenterController().requestSelectCarHomeData();
    }

    @Override
    public void onRequestSelectCarHomeCompleate(CalcSelectCarBrandBean dataBean) {
        // Both index collections are cleared before rebuilding, so a repeated callback never mixes
        // old positions with new rows. A null bean or null brand list gives no rows and no
        // letters.
        mLabelTitleMap.clear();
        mCarLabelList.clear();
        List<CalcSelectCarEntity> operationDatas = new ArrayList<>();
        // 解析数据
        String label;
        if (dataBean != null) {
            List<CalcSelectCarBrandBean.BrandListBean> brandListBeans = dataBean.getBrandList();
            if (brandListBeans != null) {
                for (CalcSelectCarBrandBean.BrandListBean brandListBean : brandListBeans) {
                    label = brandListBean.getT();
                    // 字母标签数据
                    CalcSelectCarEntity labelEntity = new CalcSelectCarEntity();
                    labelEntity.setType(2);
                    labelEntity.setCarLabel(label);
                    operationDatas.add(labelEntity);
                    mCarLabelList.add(label);
                    // With no banner the first header is at 0; for groups A (three brands) and B,
                    // the rows are A 0, brand 1, divider 2, brand 3, divider 4, brand 5, then B 6,
                    // so A→0 and B→6.
                    mLabelTitleMap.put(label, operationDatas.size() - 1);
                    // 遍历字母下的品牌
                    List<CalcSelectCarBrandBean.BrandListBean.ListBean> listBeans = brandListBean.getL();
                    // The trailing divider is removed only when a group has brands, so an empty
                    // group's header row is kept.
                    if (listBeans != null && !listBeans.isEmpty()) {
                        for (CalcSelectCarBrandBean.BrandListBean.ListBean detailBean : listBeans) {
                            // 品牌数据
                            CalcSelectCarEntity detailEntity = new CalcSelectCarEntity();
                            detailEntity.setType(3);
                            detailEntity.setListBean(detailBean);
                            operationDatas.add(detailEntity);
                            // 分隔符数据
                            CalcSelectCarEntity dividerEntity = new CalcSelectCarEntity();
                            dividerEntity.setType(4);
                            operationDatas.add(dividerEntity);
                        }
                        // 去掉最后一个分隔符
                        operationDatas.remove(operationDatas.size() - 1);
                    }
                }
            }

        }
        // The letters and the rows come from the same loop, so side bar indexes match
        // mCarLabelList.
        mSlideBar.setLetters(mCarLabelList);
        dispatchOperationList(operationDatas);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CalcSelectCarEntity entity = getAdapterItemDataForPosition(position);
        // Only type 3 brand rows start navigation.
        if (entity != null && entity.getItemType() == 3) {
            CalcSelectCarBrandBean.BrandListBean.ListBean detailBean = entity.getListBean();
            if (detailBean != null) {
                Bundle bundle = this.getIntent().getExtras();
                // Source 1 marks entry from this home selector; the brand screen sends 0 for the
                // same target.
                bundle.putInt("source", 1);
                // The numeric pbid is passed as a string via concatenation, together with the
                // brand name and the extras.
                CalcSelectCarsActivity.startQuotationSelectCarsActivity(this, CalcSelectCarsParams.obtains("" + detailBean.getPbid(), detailBean.getName(), bundle));
            }
        }
    }

}
