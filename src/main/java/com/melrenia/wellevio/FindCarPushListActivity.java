/*
 * Shows the user's find-car subscription messages as a paged list, with a header icon that opens
 * the push settings and a banner that appears when a new-message broadcast arrives. onCreate
 * registers the broadcast receiver, builds the hidden list, then creates the presenter and asks
 * for the first page behind a loading dialog. Pull-to-refresh resets the page to 1, and load-more
 * reuses the current page. getFindCarList clears the list on page 1, stores the page the server
 * reports and appends rows, and end then reveals the list and closes the dialog. The receiver is
 * unregistered in onDestroy.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.FcDetailActivity;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.RefreshRecyclerView;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.FindCarPushListBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.FindCarPushListContact;
import com.melrenia.wellevio.mvp.presenter.FindCarPushListPresenterImpl;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.List;

public class FindCarPushListActivity extends V40ObvaVo168Activity implements FindCarPushListContact.FindCarPushListView {

    private static final String TAG = "FindCarPushListActivity";

    private RefreshRecyclerView mRecyclerView;
    private BaseAdapter<FindCarPushListBean.ListBean> mBaseAdapter;
    private List<FindCarPushListBean.ListBean> mData;

    public FindCarPushListActivity() {
        mData = new ArrayList<>();
    }

    private FindCarPushListContact.FindCarPushListPresenter findCarPushListPresenter;

    public static void actionStart(Context context, int requestCode) {
        Intent intent = new Intent(context, FindCarPushListActivity.class);
        // An Activity caller gets the screen started for a result under requestCode; any other
        // context starts it plainly.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_car_push_list_layout);
        showBackButton();
        showTitle("我的订阅");

        ((ImageView) findViewById(R.id.rightImg)).setImageDrawable(getResources().getDrawable(R.drawable.v40_icon_title_setting_black));
        // The settings icon is made visible, but the click listener sits on layout_right, so that
        // whole area opens FindCarPushSettingActivity and logs the settings event.
        findViewById(R.id.rightImg).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FindCarPushListActivity.this, FindCarPushSettingActivity.class));
                CheEventTracker.onEvent("CH168_APP_XX_XCTS_SZ");
            }
        });

        // initData registers the receiver before initView assigns newMsgTxt. This holds because
        // onReceive runs on the main thread and cannot fire until onCreate returns.
        initData();
        initView();
        initListener();

        findCarPushListPresenter = new FindCarPushListPresenterImpl(this);
        findCarPushListPresenter.handleBuyMessageList();

        // The banner starts hidden and the list at its top; the list itself stays GONE until end
        // makes it visible after the first reply.
        newMsgTxt.setVisibility(View.GONE);
        mRecyclerView.scrollToTop();
        showLoadingDialog();
    }

    /**
     * A broadcast carrying this action makes the new-message banner appear.
     */
    public static final String RECEIVER_ACTION = "com.wellevio.findcarlist.newmsg";

    private void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVER_ACTION);
        registerReceiver(broadcastReceiver, filter);
    }

    private TextView newMsgTxt;

    private void initView() {
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.find_car_push_list_layout_data_recycler_view);
        mRecyclerView.getRecyclerView().setId(R.id.find_car_push_list_recycler_view);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setOnPullLoadMoreListener(new RefreshRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so that getFindCarList clears the old rows. It also
                // re-enables load-more and hides the banner.
                page = 1;
                mRecyclerView.setHasMore(true);
                findCarPushListPresenter.handleBuyMessageList();
                newMsgTxt.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the page last stored from the server reply, without resetting
                // anything.
                findCarPushListPresenter.handleBuyMessageList();
            }
        });

        mBaseAdapter = new BaseAdapter<FindCarPushListBean.ListBean>(this, R.layout.find_car_push_list_item, mData, true) {
            @Override
            protected void convert(ViewHolder holder, FindCarPushListBean.ListBean item) {

                TextView promptTxt = (TextView) holder.getView(R.id.prompt_txt);
                promptTxt.setText(item.getTitle());
                ImageView sellcarImg = (ImageView) holder.getView(R.id.sellcar_img);

                // Each flag sets visibility both ways because holders are reused. Type "1" shows
                // the sell-car icon and any nonzero recommend shows the recommend icon; zhanting 1
                // and is_sticky "1" each show their own mark.
                if (item.getType().equals("1")) {
                    sellcarImg.setVisibility(View.VISIBLE);
                } else {
                    sellcarImg.setVisibility(View.GONE);
                }
                if (item.getRecommend() == 0) {
                    holder.getView(R.id.recommend_img).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.recommend_img).setVisibility(View.VISIBLE);
                }
                if (item.getZhanting() == 1) {
                    holder.getView(R.id.zhanting_img).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.zhanting_img).setVisibility(View.GONE);
                }
                TextView carNameTxt = (TextView) holder.getView(R.id.car_name_txt);
                carNameTxt.setText(item.getBuy_title());
                View anxiousFindCarView = holder.getView(R.id.anxious_find_car_view);
                if (TextUtils.equals("1", item.getIs_sticky())) {
                    anxiousFindCarView.setVisibility(View.VISIBLE);
                } else {
                    anxiousFindCarView.setVisibility(View.GONE);
                }
                TextView carColorTxt = (TextView) holder.getView(R.id.car_color_txt);
                carColorTxt.setText(item.getBuy_color());
                TextView introductionTxt = (TextView) holder.getView(R.id.introduction_txt);
                introductionTxt.setText(item.getBuy_remark());

                TextView detailTxt = (TextView) holder.getView(R.id.detail_text);

                View findCarInvalidView = holder.getView(R.id.find_car_invalid_view);
                // The view's first background is cached once per holder in a tag. Status "2"
                // replaces it with the already-reported icon, and status "0" must restore it when
                // the holder is bound again.
                if (findCarInvalidView.getTag(R.id.find_car_invalid_view) == null) {
                    findCarInvalidView.setTag(R.id.find_car_invalid_view, new Drawable[]{findCarInvalidView.getBackground()});
                }
                // Status "0" shows the marker with its cached background and greys all three
                // texts. Status "1" hides it with black text and a blue detail label, and "2"
                // shows the reported-price icon with those same active colors.
                if (TextUtils.equals("0", item.getStatus())) {
                    findCarInvalidView.setVisibility(View.VISIBLE);
                    findCarInvalidView.setBackground(((Drawable[]) findCarInvalidView.getTag(R.id.find_car_invalid_view))[0]);

                    promptTxt.setTextColor(getResources().getColor(R.color.button_gray_text));
                    carNameTxt.setTextColor(getResources().getColor(R.color.button_gray_text));
                    detailTxt.setTextColor(getResources().getColor(R.color.button_gray_text));

                } else {
                    if (TextUtils.equals("1", item.getStatus())) {
                        findCarInvalidView.setVisibility(View.GONE);

                        promptTxt.setTextColor(getResources().getColor(R.color.font_black_01));
                        carNameTxt.setTextColor(getResources().getColor(R.color.font_black_01));
                        detailTxt.setTextColor(getResources().getColor(R.color.common_blue));

                    } else if (TextUtils.equals("2", item.getStatus())) {
                        findCarInvalidView.setVisibility(View.VISIBLE);
                        findCarInvalidView.setBackground(getResources().getDrawable(R.drawable.find_car_already_report_price_icon));

                        promptTxt.setTextColor(getResources().getColor(R.color.font_black_01));
                        carNameTxt.setTextColor(getResources().getColor(R.color.font_black_01));
                        detailTxt.setTextColor(getResources().getColor(R.color.common_blue));

                    }
                }

                TextView timeTxt = (TextView) holder.getView(R.id.time_txt);
                // The time is shown only when show_time is "1"; otherwise the view is GONE and
                // takes no space.
                if (TextUtils.equals(item.getShow_time(), "1")) {
                    timeTxt.setVisibility(View.VISIBLE);
                    timeTxt.setText(item.getTime());
                } else {
                    timeTxt.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.setAdapter(mBaseAdapter);
        mBaseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners<FindCarPushListBean.ListBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, FindCarPushListBean.ListBean item, int position) {
                // Rows with status "0" ignore clicks. Type "0" opens the web detail page for the
                // buyId and logs the detail event; any other type opens FcDetailActivity without
                // logging.
                if (!TextUtils.equals("0", item.getStatus())) {
                    if (item.getType().equals("0")) {
                       RealCarWebViewActivity.startWithTagAndId(FindCarPushListActivity.this,19,item.getBuyId(),5);
                        CheEventTracker.onEvent("CH168_APP_XX_XCTS_XCXQ");
                    } else {
                       FcDetailActivity.start(FindCarPushListActivity.this,item.getBuyId());
                    }
                }
            }
        });

        newMsgTxt = (TextView) findViewById(R.id.new_msg_txt);
        // Tapping the banner hides it, jumps to the top, shows the refresh indicator and asks the
        // list to refresh.
        newMsgTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMsgTxt.setVisibility(View.GONE);
                mRecyclerView.scrollToTop();
                mRecyclerView.setRefreshing(true);
                mRecyclerView.refresh();
            }
        });
    }

    private void initListener() {

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "on receive action=" + intent.getAction());
            // The action is checked again even though the filter lists only RECEIVER_ACTION; a
            // match shows the banner and loads nothing by itself.
            if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION)) {
                newMsgTxt.setVisibility(View.VISIBLE);

            }
        }
    };
    /**
     * Page kept between requests; getPage sends it as a string, so 2 becomes "2".
     */
    private int page = 1;

    @Override
    public String getPage() {
        return page + "";
    }

    @Override
    public void getPageSize() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initData so it does not stay attached once the screen
        // is gone.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void end() {
        mRecyclerView.setPullLoadMoreCompleted();
        mRecyclerView.setVisibility(View.VISIBLE);
        hideLoadingDialog();
    }

    @Override
    public void getFindCarList(FindCarPushListBean findCarPushListBean) {

        if (findCarPushListBean != null) {
            // A first-page reply replaces the list, which is how a refresh drops the old rows;
            // later pages append.
            if (page == 1) {
                mData.clear();
            }

            // page takes the server's value, which the next load-more sends back. After a refresh
            // page is 1, so a reply of 2 clears the list, sets page 2 and appends; a reply of 1 or
            // less also turns load-more off.
            page = findCarPushListBean.getPage();

            if (page <= 1) {
                mRecyclerView.setHasMore(false);
            }
            mData.size();
            // A null list adds no rows, but the page and load-more state above have still changed.
            if (findCarPushListBean.getList() != null) {
                mData.addAll(findCarPushListBean.getList());
            }
            mData.size();

            if (mBaseAdapter != null) {
                mBaseAdapter.notifyDataSetChanged();
            }
        }
    }
}
