/*
 * Screen that lists car-promotion records page by page, with totals shown in a list header.
 * onCreate sets up the title, list and listeners, then asks the presenter for page 1. The
 * presenter answers through getCarPopularizeSuc, which fills the mData list the adapter displays,
 * and through end, which hides the loading dialog. The fields isClear and nextPage carry state
 * from each request to its reply.
 */
package com.melrenia.wellevio.business.popularize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.google.gson.Gson;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.popularize.adapter.CarPopularizeAdapter;
import com.melrenia.wellevio.business.popularize.mvp.bean.CarPopularizebean;
import com.melrenia.wellevio.business.popularize.mvp.interfaces.CarPopularizeContact;
import com.melrenia.wellevio.business.popularize.mvp.presenter.CarPopularizePresenterImpl;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.router.RouterUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 车源推广次数相关索引
 */
public class CarPopularizeActivity extends V40ObvaVo168Activity implements CarPopularizeContact.ICarPopularizeView {


    private RecyclerView mRecyclerView;
    private BaseRefreshLayout swipeRefreshLayout;
    private CarPopularizePresenterImpl mCarPopularizePresenterImpl;
    /**
     * True for a refresh and false for a load-more; stopRefresh reads it when the reply arrives to
     * decide whether to stop the refresh spinner or the load-more footer.
     */
    private boolean isClear;

    private CarPopularizeAdapter carPopularizeAdapter;
    /**
     * The same list instance is given to the adapter in initView, so it is changed in place with
     * clear and addAll and never replaced.
     */
    private List<CarPopularizebean.CarDetailChild.CarPopulaizeChildBean> mData = new ArrayList<>();
    private View headerView;
    /**
     * Starts at 1; after each reply it holds the page number the server returned, and a value of 0
     * or below means no more pages.
     */
    private int nextPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, CarPopularizeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpopularize_layout);
        initTitle();
        // initView must run before initListener, which attaches listeners to the refresh layout
        // and adapter that initView creates.
        initView();
        initListener();
        // The presenter must exist before requestApi, whose request goes through it.
        mCarPopularizePresenterImpl = new CarPopularizePresenterImpl(this);
        showLoadingDialog();
        requestApi();
    }


    private void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        carPopularizeAdapter = new CarPopularizeAdapter(this, R.layout.item_car_popularize_list_layout, mData);
        mRecyclerView.setAdapter(carPopularizeAdapter);
    }

    private void showHeaderView(CarPopularizebean.CarDetailChild.HeaderBean headerBean) {
        // Header and footer are added only on the first page-1 reply; later refreshes only rewrite
        // the three totals.
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.carpopularize_header_layout, mRecyclerView, false);
            carPopularizeAdapter.addHeaderView(headerView);
            View footerView = getLayoutInflater().inflate(R.layout.carpopularize_footer_layout, mRecyclerView, false);
            carPopularizeAdapter.addFooterView(footerView);
        }

        TextView tvPopuNum = headerView.findViewById(R.id.tv_popu_num2);
        TextView tvLookNum = headerView.findViewById(R.id.tv_look_num2);
        TextView tvPhoneNum = headerView.findViewById(R.id.tv_phone_num2);
        tvPopuNum.setText(headerBean.getList_total());
        tvLookNum.setText(headerBean.getView_total());
        tvPhoneNum.setText(headerBean.getTel_total());

    }


    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        carPopularizeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Starting a load-more cancels any pull-to-refresh spinner, so only the footer
                // shows progress.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
                loadMore();
            }
        }, mRecyclerView);


        findViewById(R.id.tv_cytg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_GRZX_CYTG_LSWYTG_C");

                RouterUtils.startCarSource(CarPopularizeActivity.this, "", "2");
            }
        });

    }

    @Override
    public void getCarPopularizeSuc(String response) {
        // If the views are not set up the reply is dropped; otherwise the matching progress
        // indicator stops before the data is applied.
        if (stopRefresh()) return;
        CarPopularizebean bean = new Gson().fromJson(response, CarPopularizebean.class);
        CarPopularizebean.CarDetailChild detail = bean.getDetail();
        // nextPage still holds the page that was requested, so 1 means a refresh: the header is
        // updated and the old rows are replaced; any other page appends its rows.
        if (nextPage == 1) {
            showHeaderView(detail.getHeaderBean());
            mData.clear();
            mData.addAll(detail.getList());
        } else {
            mData.addAll(detail.getList());
        }
        // Example: requesting page 1 and getting 2 back makes the next load-more request page 2;
        // getting 0 back turns load-more off below.
        nextPage = detail.getPage();

        if (nextPage > 0) {
            carPopularizeAdapter.setEnableLoadMore(true);
        } else {
            carPopularizeAdapter.setEnableLoadMore(false);
        }

        // The adapter is notified either way, so an empty result clears the rows last drawn.
        if (!mData.isEmpty()) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        carPopularizeAdapter.notifyDataSetChanged();
    }


    /**
     * First load: shows the refresh spinner, then takes the same path as a pull-to-refresh.
     */
    protected void requestApi() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(true);
        }
        isClear = true;
        refresh();
    }

    private void refresh() {
        if (carPopularizeAdapter != null) {
            // Load-more is turned off while page 1 is fetched, so a scroll cannot request a later
            // page during the refresh; the reply turns it back on when pages remain.
            carPopularizeAdapter.setEnableLoadMore(false);
        }
        isClear = true;
        nextPage = 1;
        request();
    }

    private void loadMore() {
        // Uses nextPage as the last reply left it, without changing it.
        isClear = false;
        mCarPopularizePresenterImpl.handleCarPopularize(nextPage);
    }

    private void request() {
        mCarPopularizePresenterImpl.handleCarPopularize(nextPage);
    }

    /**
     * 结束刷新或加载更多
     *
     * @return 视图未初始化时返回 true
     */
    private boolean stopRefresh() {
        // Returns true and does nothing unless both the refresh layout and the adapter exist.
        if (swipeRefreshLayout != null && carPopularizeAdapter != null) {
            if (isClear) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                carPopularizeAdapter.loadMoreComplete();
            }
        } else {
            return true;
        }
        return false;
    }

    private void initTitle() {
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("车源推广");
        showBackButton();
        showRightButton("介绍", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RealCarWebViewActivity.start(getContext(), "/MyCarPopularizeExplain");
            }
        });
    }


    @Override
    public void end() {
        hideLoadingDialog();
    }

    /**
     * This screen only calls handleCarPopularize, so the phone callback of the shared view
     * interface is left empty.
     */
    @Override
    public void getCarPopularizePhoneSuc(String response) {

    }
}
