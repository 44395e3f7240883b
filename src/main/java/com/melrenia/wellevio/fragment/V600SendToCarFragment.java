/*
 * Lists the other party's cars so the user can pick one to send, then hands the chosen car id back
 * to the hosting activity as its result and finishes that activity. initData posts a paged query
 * built from toUid, mCarId, the brand and series filter and page. Its callback fills the adapter,
 * rebuilds the header through setHistory and stores the next page number the server reports.
 * Pull-to-refresh, a filter result from onActivityResult and load-more all go through initData;
 * the first two set page back to 1 beforehand.
 */
package com.melrenia.wellevio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40UserDetailFilterActivity;
import com.melrenia.wellevio.adapter.V600SendCarAdapter;
import com.melrenia.wellevio.bean.V600ChatCarListBean;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;

import java.util.HashMap;
import java.util.Map;

public class V600SendToCarFragment extends ObvaVo168Fragment {
    private View rootView;
    /**
     * toUid and mCarId are read from the arguments and go into every list query; mCarId is also
     * the value the header's send button returns.
     */
    private String toUid, mCarId;
    /**
     * Read from the arguments; only 0 lets the header show the current-car block.
     */
    private int type;
    private RecyclerView recyclerView;
    private V600SendCarAdapter mAdapter;
    /**
     * Page to request next. It is 1 for a fresh list, then whatever the server reported, with 0
     * meaning there is nothing more to load.
     */
    private int page = 1;
    private BaseRefreshLayout swipeLayout;
    private PageErrorLayoutFactory factory;

    private String psName;            //车系名称
    private String pbName;            //品牌名称
    /**
     * mPbid and mPsid stay null until a filter result arrives, and they are sent with each query
     * as the brand and series filter.
     */
    private String mPbid;       //品牌id
    private String mPsid;        //车系id
    /**
     * Filter label inside the current header; setHistory replaces it each time the header is
     * rebuilt.
     */
    private TextView tvPbs;

    /**
     * Puts the three values into the arguments Bundle so onCreateView can read them back,
     * including after the framework recreates the fragment.
     */
    public static V600SendToCarFragment getInstance(String toUid,String carId, int type) {
        V600SendToCarFragment v600SendToCarFragment = new V600SendToCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("toUid", toUid);
        bundle.putString("carId", carId);
        bundle.putInt("type", type);
        v600SendToCarFragment.setArguments(bundle);
        return v600SendToCarFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.v600_sendto_car_fragment, container, false);
        // initView only wires views and listeners, so it can run before the arguments are read.
        // initData must come after them because it sends toUid and mCarId.
        initView();
        toUid = getArguments().getString("toUid");
        mCarId = getArguments().getString("carId");
        type = getArguments().getInt("type");
        initData();
        return rootView;
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        factory = new PageErrorLayoutFactory(rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new V600SendCarAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Tapping a listed car returns that car's id under "carId" with RESULT_OK and
                // closes the activity, the same result contract the header's send button uses.
                V600ChatCarListBean.LBeanX.CarBean data = mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("carId", data.getId());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load more reuses page as the server last reported it, so no increment is done
                // here.
                initData();
            }
        }, recyclerView);
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the success path replace the list and header instead
                // of appending to them.
                page =1;
                initData();
            }
        });
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "message");
        params.put("m", "getMessageCarList");
        params.put("uid", toUid);
        params.put("infoId", mCarId);
        params.put("pbid", mPbid);
        params.put("psid", mPsid);
        // page is whatever refresh, the filter result or the previous response last set.
        params.put("page", page);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(getActivity()) {
            @Override
            public void success(String s) {

                // Both loading indicators are stopped first, whether or not the body parses into a
                // bean.
                swipeLayout.refreshComplete();
                mAdapter.loadMoreComplete();
                V600ChatCarListBean v600ChatCarListBean = new Gson().fromJson(s, V600ChatCarListBean.class);
                if (v600ChatCarListBean != null) {
                    if (page == 1) {

                        // On a first page with no cars, only the empty-state text and image are
                        // set; the header and the adapter data are left as they were.
                        if (v600ChatCarListBean.getL().getL() == null || v600ChatCarListBean.getL().getL().size() <= 0) {
                            factory.setTextAndImage("暂无车源", R.drawable.car_search_list_empty_data_pic);
                        }else {

                            // The header is rebuilt only for a non-empty first page, from the
                            // history car the response carries.
                            setHistory(v600ChatCarListBean.getL().getHistory());
                            mAdapter.setNewData(v600ChatCarListBean.getL().getL());
                            factory.setVisibility(View.GONE);
                        }

                    } else {
                        // Later pages are appended after the rows already shown.
                        mAdapter.addData(v600ChatCarListBean.getL().getL());
                    }
                }

                // 服务端返回的下一页页码，0 表示没有更多
                if (v600ChatCarListBean != null) {
                    // For example, page 1 loads and the server reports 2, so load more is enabled.
                    // Reaching the end then requests page 2, which is appended; if the server now
                    // reports 0, load more is turned off. A null bean also sets page to 0.
                    page = v600ChatCarListBean.getL().getPage();
                } else {
                    page = 0;
                }

                if (page > 0) {
                    mAdapter.setEnableLoadMore(true);
                } else {

                    mAdapter.setEnableLoadMore(false);
                }
            }

            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToast("网络连接失败");
                // The pull-to-refresh indicator is stopped and the load-more footer is taken away
                // until a later load reports a next page again.
                swipeLayout.refreshComplete();
                mAdapter.setEnableLoadMore(false);
            }
        });
    }

    public void setHistory(V600ChatCarListBean.LBeanX.CarBean carBean) {

        // Old headers are removed first because this runs on every non-empty first page, and the
        // addHeaderView at the end would otherwise stack duplicates.
        mAdapter.removeAllHeaderView();
        View header = LayoutInflater.from(getContext()).inflate(R.layout.v600_header_sendcar, null);
        TextView tvTitle = header.findViewById(R.id.tvTitle);
        TextView tvPrice = header.findViewById(R.id.tvPrice);
        TextView tvColor = header.findViewById(R.id.tvColor);
        TextView tvGuidePrice = header.findViewById(R.id.tvGuidePrice);
        TextView tvCarTitle = header.findViewById(R.id.tvCarTitle);
        tvPbs = header.findViewById(R.id.tvPbs);

        TextView h1 = header.findViewById(R.id.h1);
        QMUIRoundLinearLayout h2 = header.findViewById(R.id.h2);
        tvCarTitle.setText("对方的其他车源");
        // The label prefers a chosen series, then a chosen brand. It falls back to the all-brands
        // text when both names are empty or equal their no-limit entries.
        if (!TextUtils.isEmpty(psName) && !"不限车系".equals(psName)) {
            tvPbs.setText(psName);
        } else if (!TextUtils.isEmpty(pbName) && !"不限品牌".equals(pbName)) {
            tvPbs.setText(pbName);
        } else {

            tvPbs.setText("全部品牌");
        }


        tvPbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent filterActivity = new Intent(getContext(), V40UserDetailFilterActivity.class);

                filterActivity.putExtra("uid", toUid);
                // Request code 1 is the one onActivityResult checks before applying the chosen
                // filter.
                startActivityForResult(filterActivity, 1);
            }
        });
        // The current-car block appears only when the response holds a history car, a car id was
        // passed in and type is 0; otherwise its parts are hidden.
        if (carBean != null && mCarId != null && type == 0) {
            h1.setVisibility(View.VISIBLE);
            h2.setVisibility(View.VISIBLE);
            tvCarTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(carBean.getTitle());
            tvColor.setText(carBean.getMode());
            tvPrice.setText(carBean.getPrice());
            // The guide price is set only when price_show is present; otherwise the text the
            // layout gives that view stays.
            if (carBean.getPrice_show() != null) {
                tvGuidePrice.setText(carBean.getPrice_show().getPrice1());
            }
        } else {
            h1.setVisibility(View.GONE);
            tvCarTitle.setVisibility(View.GONE);
            h2.setVisibility(View.GONE);
        }
        QMUIRoundButton btnSendCar = header.findViewById(R.id.btnSendCar);
        btnSendCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sends back mCarId, the car passed in through the arguments, not a car from the
                // list.
                intent.putExtra("carId", mCarId);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        mAdapter.addHeaderView(header);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            psName = "";
            pbName = "";
            // The ids feed the next query, and the names decide the label that the rebuilt header
            // shows.
            mPbid = data.getExtras().getString("pbid");
            mPsid = data.getExtras().getString("psid");
            pbName = data.getExtras().getString("pbname");
            psName = data.getExtras().getString("psName");

            // Starting again from page 1 makes the success path replace the list and rebuild the
            // header with the new label.
            page =1;
            initData();
        }


    }
}
