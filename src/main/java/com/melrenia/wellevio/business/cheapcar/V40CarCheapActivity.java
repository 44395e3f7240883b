/*
 * Shows a paged, pull-to-refresh list of cars with a header. The first car in a response whose
 * yxpoint is "1" is moved into the header, which shows a countdown. onCreate wires the views and
 * listeners and then starts the first load. loadData asks the presenter for a page, and
 * getCheapCarsSuc merges the result into list, which the adapter shares. The page field steers the
 * flow: 1 replaces the list, higher values append, and 0 stops further requests. The filter screen
 * returns a brand id, and a filtered reload starts again from page 1.
 */
package com.melrenia.wellevio.business.cheapcar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarCheapFilterActivity;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.GlideRoundTopTransform;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * V4.0优选车源
 */
public class V40CarCheapActivity extends V40ObvaVo168Activity implements CheapCarsContact.CheapCarsView {

    private Global global;
    private CountDownTimer timer;
    private List<CheapBean.LBean> list = new ArrayList<>();
    private CheapCarsAdapter cheapCarsAdapter;
    /**
     * Car shown in the header hot area, read by its click handler; it stays null until
     * setFirstCheapCar runs.
     */
    CheapBean.LBean cheapCar;

    private View cl_cheap_title_hot, img_cheap_play, cl_more_branh;
    private TextView tv_itemTime, tv_cheap_title, tv_cheap_price, tv_cheap_title2, tv_guide_price,
            tv_cheap_tip_bottom, tv_more_branch, itemTitle1;
    private ImageView img_title_bannner;
    private BaseRefreshLayout swipeLayout;
    private CheapCarsContact.IGetCheapCarsPresenter iGetCheapCarsPresenter;
    /**
     * True once a marked car has been found; it is reset only on page 1, so the header stays
     * visible across appended pages that lack a marked car.
     */
    private boolean hasTop;
    /**
     * Brand list from the last response as JSON, passed on to the filter screen.
     */
    public String pbList;
    /**
     * Filters sent with every request; cheap is restored from preferences in onCreate and replaced
     * when a response brings a positive value.
     */
    private String pbid = "", cheap = "";
    /**
     * 1 means first page or refresh, 0 means no more pages, and other values are the next page to
     * fetch.
     */
    private int page = 1;//页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_car_cheap);
        global = (Global) getApplicationContext();
        showTitle("优选车源");
        showBackButton();

        // Inflated without a parent because setHeaderView below attaches it to the adapter.
        View header = LayoutInflater.from(this).inflate(R.layout.v40_car_cheap_header, null);
        img_title_bannner = header.findViewById(R.id.img_title_bannner);
        tv_itemTime = header.findViewById(R.id.tv_itemTime);
        tv_cheap_title = header.findViewById(R.id.tv_cheap_title);
        tv_cheap_price = header.findViewById(R.id.tv_cheap_price);
        tv_cheap_title2 = header.findViewById(R.id.tv_cheap_title2);
        tv_guide_price = header.findViewById(R.id.tv_guide_price);
        tv_cheap_tip_bottom = header.findViewById(R.id.tv_cheap_tip_bottom);
        cl_more_branh = header.findViewById(R.id.cl_more_branch);
        tv_more_branch = header.findViewById(R.id.tv_more_branch);
        img_cheap_play = header.findViewById(R.id.img_cheap_play);
        cl_cheap_title_hot = header.findViewById(R.id.cl_cheap_title_hot);
        itemTitle1 = header.findViewById(R.id.itemTitle1);
        swipeLayout = findViewById(R.id.bfl_refresh);
        RecyclerView recyclerView = findViewById(R.id.rcy_cheap_cars);
        recyclerView.setAdapter(cheapCarsAdapter = new CheapCarsAdapter(list));
        cheapCarsAdapter.setHeaderView(header);
        // Load-more stays off until the first page arrives, where it is enabled.
        cheapCarsAdapter.loadMoreEnd();
        cheapCarsAdapter.setEnableLoadMore(false);
        cheapCarsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page 0 means the last response reported no further pages.
                if (page == 0) {
                    return;
                }
                page++;
                loadData();
            }
        }, recyclerView);
        cheapCarsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into list, the same list the adapter was built
                // over.
                goDetail(list.get(position).getId());
            }


        });
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        cl_cheap_title_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hot area is made visible only in setFirstCheapCar, after cheapCar has been
                // set.
                goDetail(cheapCar.getId());
            }
        });
        header.findViewById(R.id.ll_more_branch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(V40CarCheapActivity.this, V40CarCheapFilterActivity.class);
                intent.putExtra("pbid", pbid);
                intent.putExtra("pbList", pbList);
                // Request code 1 is matched in onActivityResult to read the chosen brand.
                startActivityForResult(intent, 1);
                CheEventTracker.onEvent("CH168_APP_YXCY_SX");
            }
        });
        SharedPreferences sf = getSharedPreferences("cheap", Context.MODE_PRIVATE);
        // Empty on first run, and set to the value that getCheapCarsSuc saved on earlier runs.
        cheap = sf.getString("cheap_last", "");
        // Runs last, because loadData uses swipeLayout and the adapter set up above.
        initData();
    }

    public void goDetail(String id) {
        CheEventTracker.onEvent("CH168_APP_YXCY_CYXQ");
        Intent intent = new Intent(this, V40CarDetailActivity.class);
        intent.putExtra("carID", id);
        intent.putExtra("reffer", 0);
        startActivity(intent);
    }

    private void initData() {
        if (iGetCheapCarsPresenter == null) {
            iGetCheapCarsPresenter = new IGetCheapCarsPresenterImpl(this);
        }
        loadData();
    }

    private void loadData() {
        // A first-page load shows the refresh spinner, unless a pull gesture has already shown it.
        if (page == 1) {
            if (!swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(true);
            }
        } else if (page == 0) {
            return;
        }
        iGetCheapCarsPresenter.getCheapCars(page, cheap, pbid);
    }

    /**
     * Fills the header from the marked car and restarts the countdown built from its yxldate
     * seconds.
     */
    public void setFirstCheapCar(CheapBean.LBean bean) {
        cheapCar = bean;
        cl_cheap_title_hot.setVisibility(View.VISIBLE);
        Glide.with(this).load(bean.getPic()).transform(new GlideRoundTopTransform(8)).into(img_title_bannner);
        tv_cheap_title.setText(bean.getTitle());
        tv_cheap_price.setText(bean.getPrice());
        tv_cheap_title2.setText(bean.getMode());
        StringBuilder price = new StringBuilder(bean.getPrice_show().getPrice1());
        if (!TextUtils.isEmpty(bean.getPrice_show().getPrice2())) {
            price.append("/");
            price.append(bean.getPrice_show().getPrice2());
        }
        tv_guide_price.setText(price);
        tv_cheap_tip_bottom.setText(bean.getTitle2());
        img_cheap_play.setVisibility(TextUtils.equals(bean.getImageType(), "2") ? View.VISIBLE : View.GONE);
        int oldTime = bean.getYxldate();
        // Cancelling first keeps a single countdown writing to tv_itemTime.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (TextUtils.isEmpty(bean.getLabel())) {
            itemTitle1.setVisibility(View.GONE);
        } else {
            itemTitle1.setVisibility(View.VISIBLE);
            itemTitle1.setText(bean.getLabel() + "：");
        }
        // The long multiplier keeps oldTime * 1000 from overflowing int for large second counts.
        timer = new CountDownTimer(oldTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Leading zero units are dropped, but smaller units follow once a larger one
                // shows: 90061 seconds gives "还剩1天1小时1分钟1秒", and 3600 gives "还剩1小时0分钟0秒".
                int seconds = (int) (millisUntilFinished / 1000);
                StringBuilder time = new StringBuilder("");
                time.append("还剩");
                int day = seconds / (60 * 60 * 24);
                int hh = (seconds % (60 * 60 * 24)) / (60 * 60);
                int mm = (seconds - day * (60 * 60 * 24) - hh * 60 * 60) / 60;
                int ss = seconds - mm * 60 - day * (60 * 60 * 24) - hh * 60 * 60;
                if (day != 0) {
                    time.append(day).append("天");
                }
                if (day != 0 || hh != 0)
                    time.append(hh).append("小时");
                if (day != 0 || hh != 0 || mm != 0)
                    time.append(mm).append("分钟");
                time.append(ss).append("秒");
                tv_itemTime.setText(time);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    @Override
    public void getCheapCarsSuc(CheapBean cb) {
        cl_more_branh.setVisibility(TextUtils.equals(cb.getFilter(), "1") ? View.VISIBLE : View.GONE);
        // cheap_last must parse as an integer; a positive value replaces cheap, is saved for the
        // next launch and flags the global refresh, while zero or less changes nothing.
        int ll = Integer.parseInt(cb.getCheap_last());
        if (ll > 0) {
            cheap = "" + ll;
            SharedPreferences sf = getSharedPreferences("cheap", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sf.edit();
            editor.putString("cheap_last", cb.getCheap_last());
            editor.commit();
            global.setRefreshCar(true);
        }
        pbList = new Gson().toJson(cb.getPbrand());
        List<CheapBean.LBean> l = cb.getL();
        // A null car list skips the header search and adds no rows.
        Iterator<CheapBean.LBean> it = l == null ? null : l.iterator();
        if (page == 1) {
            hasTop = false;
        }
        // the first car marked yxpoint=1 is moved out of the list into the header
        while (it != null && it.hasNext()) {
            CheapBean.LBean bean = it.next();
            if (!TextUtils.equals(bean.getYxpoint(), "1")) {
                continue;
            }
            hasTop = true;
            setFirstCheapCar(bean);
            // The car is removed from the response list before that list is copied into list, so
            // it does not also appear as a row.
            it.remove();
            cheapCarsAdapter.notifyDataSetChanged();
            break;
        }
        cl_cheap_title_hot.setVisibility(hasTop ? View.VISIBLE : View.GONE);
        // Page 1 replaces the rows and enables load-more; later pages end the loading state and
        // append.
        if (page == 1) {
            swipeLayout.setRefreshing(false);
            list.clear();
            if (l != null) {
                list.addAll(l);
            }
             cheapCarsAdapter.setEnableLoadMore(true);
            if(page==0){
                cheapCarsAdapter.loadMoreEnd();
            }
            cheapCarsAdapter.notifyDataSetChanged();
        } else {
            cheapCarsAdapter.loadMoreComplete();
            if (l != null) {
                list.addAll(l);
            }
            cheapCarsAdapter.notifyDataSetChanged();
        }
        // A reported page of 0 or 1 ends load-more and copies that value into page; 0 then makes
        // loadData and the load-more listener return early until a refresh or filter change sets
        // page back to 1.
        if (cb.getPage() <=1) {
             cheapCarsAdapter.loadMoreEnd();
             cheapCarsAdapter.setEnableLoadMore(false);
             page = cb.getPage();
        }
    }

    @Override
    public void end() {
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps ticks from updating the views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 1 with RESULT_OK is expected to carry extras holding pbid and name;
        // the list then reloads from page 1 with the new brand.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            pbid = data.getExtras().getString("pbid");
            tv_more_branch.setText(data.getExtras().getString("name"));
            page = 1;
            loadData();
        }
    }
}
