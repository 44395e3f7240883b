/*
 * Screen listing phone records page by page for one promoted car, whose id arrives in the "id"
 * extra set by start. It follows the same request and reply cycle as the general promotion list.
 * onCreate asks the presenter for page 1 with that id, getCarPopularizePhoneSuc merges the reply
 * into mData and the header, and end hides the loading dialog. Unlike that list, this screen has a
 * no-data view, which it shows or hides depending on whether any rows exist. Its header shows the
 * car's title, prices, a status tag, a video marker and a picture.
 */
package com.melrenia.wellevio.business.popularize;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.view.RoundImageView;
import com.melrenia.wellevio.business.popularize.adapter.CarPopularizePhoneAdapter;
import com.melrenia.wellevio.business.popularize.mvp.bean.CarPopularizePhonebean;
import com.melrenia.wellevio.business.popularize.mvp.interfaces.CarPopularizeContact;
import com.melrenia.wellevio.business.popularize.mvp.presenter.CarPopularizePresenterImpl;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 车源推广电话量
 */
public class CarPopularizePhoneActivity extends V40ObvaVo168Activity implements CarPopularizeContact.ICarPopularizeView {


    private RecyclerView mRecyclerView;
    private BaseRefreshLayout swipeRefreshLayout;
    private LinearLayout llNoData;
    private CarPopularizePresenterImpl mCarPopularizePresenterImpl;
    /**
     * True for a refresh and false for a load-more; stopRefresh uses it to decide which progress
     * indicator to stop.
     */
    private boolean isClear;

    private CarPopularizePhoneAdapter carPopularizePhoneAdapter;
    private List<CarPopularizePhonebean.CarPhoneDetailChild.CarPopulaizePhoneChildBean> mData = new ArrayList<>();
    private View headerView;
    /**
     * Starts at 1 and is replaced by the page the server returns after each reply; 0 or below ends
     * paging.
     */
    private int nextPage = 1;
    /**
     * Sent with every request, first or later; it is null if the extra was not supplied.
     */
    private String id;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CarPopularizePhoneActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpopularize_phone_layout);
        initTitle();
        initView();
        // Read after initView but before requestApi, so the first request already carries it.
        id = getIntent().getStringExtra("id");
        initListener();
        // The presenter must exist before requestApi, whose request goes through it.
        mCarPopularizePresenterImpl = new CarPopularizePresenterImpl(this);
        showLoadingDialog();
        requestApi();
    }


    private void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        llNoData = findViewById(R.id.ll_no_data);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        carPopularizePhoneAdapter = new CarPopularizePhoneAdapter(this, R.layout.item_car_popularize_phone_list_layout, mData);
        mRecyclerView.setAdapter(carPopularizePhoneAdapter);
    }

    private void showHeaderView(CarPopularizePhonebean.CarPhoneDetailChild.PhoneHeaderBean headerBean) {
        // The header is added only once and later replies just rewrite its views; this screen adds
        // no footer.
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.carpopularize_phone_header_layout, mRecyclerView, false);
            carPopularizePhoneAdapter.addHeaderView(headerView);
        }

        RoundImageView imgPic = headerView.findViewById(R.id.img_pic);
        ImageView ivPlay = headerView.findViewById(R.id.iv_play);
        SuperTextView tvTag = headerView.findViewById(R.id.tv_tag);
        TextView tvCarName = headerView.findViewById(R.id.tv_car_name);
        TextView tvCarGPrice = headerView.findViewById(R.id.tv_car_g_price);
        TextView tvCarPrice = headerView.findViewById(R.id.tv_car_price);

        tvCarName.setText(headerBean.getTitle());
        tvCarGPrice.setText(headerBean.getGuide_price());
        tvCarPrice.setText(headerBean.getPrice());

        // Label type "1", "2" or "3" sets the tag text and fill colour. Any other value, including
        // null, leaves the tag unchanged, so after a refresh the previous reply's tag stays.
        if ("1".equals(headerBean.getLabel_type())) {
            tvTag.setText("即将开始");
            tvTag.setSolid(Color.parseColor("#21D95E"));
        } else if ("2".equals(headerBean.getLabel_type())) {
            tvTag.setText("推广中");
            tvTag.setSolid(Color.parseColor("#FF3D00"));
        } else if ("3".equals(headerBean.getLabel_type())) {
            tvTag.setText("已结束");
            tvTag.setSolid(Color.parseColor("#8D8E99"));
        }

        // Only the exact string "1" shows the play icon; any other value hides it.
        if ("1".equals(headerBean.getIs_video())) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }

        // With a null or empty picture URL nothing is loaded, so after a refresh the previous
        // picture stays in place.
        if (!TextUtils.isEmpty(headerBean.getPic())) {
            Picasso.with(this).load(headerBean.getPic()).into(imgPic);
        }
    }


    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        carPopularizePhoneAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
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


        carPopularizePhoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }


    @Override
    public void getCarPopularizePhoneSuc(String response) {
        // If the views are not set up the reply is dropped; otherwise the matching progress
        // indicator stops before the data is applied.
        if (stopRefresh()) return;
        CarPopularizePhonebean bean = new Gson().fromJson(response, CarPopularizePhonebean.class);
        // Here the detail comes from getL, not getDetail as on the general list.
        CarPopularizePhonebean.CarPhoneDetailChild detail = bean.getL();
        // nextPage still holds the requested page, so 1 means a refresh: the header is redrawn and
        // old rows are replaced; any other page appends.
        if (nextPage == 1) {
            showHeaderView(detail.getHeaderBean());
            mData.clear();
            mData.addAll(detail.getList());
        } else {
            mData.addAll(detail.getList());
        }
        // Example: requesting page 1 and getting 2 back makes the next load-more request page 2
        // with the same id.
        nextPage = detail.getPage();


        // A returned page of 0 or below turns load-more off, and 1 or more turns it on, matching
        // the general list's rule.
        if (nextPage < 1) {
            carPopularizePhoneAdapter.setEnableLoadMore(false);
        } else {
            carPopularizePhoneAdapter.setEnableLoadMore(true);
        }

        // The empty view is shown only when no rows exist at all, and the adapter is notified
        // either way.
        if (mData.isEmpty()) {
            llNoData.setVisibility(View.VISIBLE);
            carPopularizePhoneAdapter.notifyDataSetChanged();
        } else {
            llNoData.setVisibility(View.GONE);
            // The refresh layout is made visible again only when rows exist.
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            carPopularizePhoneAdapter.notifyDataSetChanged();
        }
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
        // Load-more is turned off while page 1 is fetched, so a scroll cannot request a later page
        // during the refresh.
        if (carPopularizePhoneAdapter != null) {
            carPopularizePhoneAdapter.setEnableLoadMore(false);
        }
        isClear = true;
        nextPage = 1;
        request();
    }

    private void loadMore() {
        // Uses nextPage as the last reply left it, without changing it.
        isClear = false;
        mCarPopularizePresenterImpl.handleCarPopularizePhone(id, nextPage);
    }

    private void request() {
        mCarPopularizePresenterImpl.handleCarPopularizePhone(id, nextPage);
    }

    /**
     * 结束刷新或加载更多
     *
     * @return 视图未初始化时返回 true
     */
    private boolean stopRefresh() {
        // Returns true and does nothing unless both the refresh layout and the adapter exist.
        if (swipeRefreshLayout != null && carPopularizePhoneAdapter != null) {
            if (isClear) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                carPopularizePhoneAdapter.loadMoreComplete();
            }
        } else {
            return true;
        }
        return false;
    }

    private void initTitle() {
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("车源推广电话量");
        showBackButton();
    }


    @Override
    public void end() {
        // Hides the loading dialog that onCreate showed before the first request.
        hideLoadingDialog();
    }

    /**
     * This screen only calls handleCarPopularizePhone, so the general list callback is left empty.
     */
    @Override
    public void getCarPopularizeSuc(String response) {

    }
}
