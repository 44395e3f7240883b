/*
 * Bottom sheet that lists orders for the given user id page by page and hands the tapped order to
 * a listener the caller supplies. onCreate wires the views and adapter and requests the first
 * page, and the adapter's load-more hook calls the same request again. The page field is shared
 * state: each response replaces it with the server's next page number, and that number decides
 * whether more pages are requested. An error or an empty first page shows a message in the page
 * error layout.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.V600SendOrderAdapter;
import com.melrenia.wellevio.bean.V600ChatOrderList;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class V600SendOrderDialog extends BottomPopupView {

    private RecyclerView recyclerView;

    private V600SendOrderAdapter mAdapter;
    private Context context;
    private String uid;
    private PageErrorLayoutFactory factory;
    private ImageView ivClear;
    private OnOrderItemClickLinstener onOrderItemClickLinstener;

    /**
     * Page to request next. It starts at 1 and each successful response overwrites it with that
     * response's next page.
     */
    private int page = 1;


    public V600SendOrderDialog(Context context, String uid) {
        super(context);
        this.context = context;
        this.uid = uid;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.v600_dialog_message_order;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        ivClear = findViewById(R.id.ivClear);
        // Overlay that shows the empty or failed state for the first page.
        factory = new PageErrorLayoutFactory(this);
        recyclerView = findViewById(R.id.recyclerView);

        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new V600SendOrderAdapter();
        mAdapter.setOnChildLinstener(new V600SendOrderAdapter.onChildLinstener() {
            @Override
            public void getClick(View v, int position) {

            }
        });
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnChildLinstener(new V600SendOrderAdapter.onChildLinstener() {
            @Override
            public void getClick(View v, int position) {
                // Closes the sheet before it reports the tapped order.
                dismiss();
                if (onOrderItemClickLinstener != null) {
                    onOrderItemClickLinstener.onOrderItemClick(mAdapter.getItem(position));
                }
            }
        });

        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests whichever page the last response named.
                getOrderList();
            }
        }, recyclerView);
        // Initial load, with page still 1.
        getOrderList();


    }


    private void getOrderList() {
        // The query sends the user id and the current page as strings, so page 3 is sent as "3".
        Map<String, String> params = new HashMap<>();
        params.put("touid", uid);
        params.put("page", "" + page);


        NetWorkUtils.getInstance().requestStringApi().orderCenterListByMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading footer is taken away; opening the sheet again loads anew.
                        mAdapter.setEnableLoadMore(false);
                        if (page == 1) {
                            factory.setTextAndImage("加载失败", R.drawable.car_search_list_empty_data_pic);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Ends the load-more indicator before the new data is applied.
                        mAdapter.loadMoreComplete();


                        V600ChatOrderList bean = new Gson().fromJson(s, V600ChatOrderList.class);
                        // The first page replaces the list and hides the overlay when it has
                        // items, and otherwise shows the no-orders message. Later pages are
                        // appended.
                        if (page == 1) {
                            if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                                mAdapter.setNewData(bean.getData().getList());

                                factory.setVisibility(View.GONE);
                            } else {
                                factory.setTextAndImage("暂无订单", R.drawable.car_search_list_empty_data_pic);

                            }

                        } else {
                            mAdapter.addData(bean.getData().getList());
                        }
                        // A next page of 2 enables another load, which requests page 2. A value of
                        // 0 or less turns load-more off.
                        page = bean.getData().getPage().getNextPage();
                        if (page > 0) {
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            mAdapter.setEnableLoadMore(false);
                        }


                    }
                });


    }

    public interface OnOrderItemClickLinstener {
        /**
         * Receives the adapter item at the tapped position.
         */
        void onOrderItemClick(V600ChatOrderList.DataBean.ListBean orderBean);
    }

    public void setOnOrderItemClickLinstener(OnOrderItemClickLinstener onOrderItemClickLinstener) {
        this.onOrderItemClickLinstener = onOrderItemClickLinstener;
    }
}
