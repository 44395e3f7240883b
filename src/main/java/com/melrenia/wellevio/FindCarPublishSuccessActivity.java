/*
 * Shows the screen reached after a find-car request is published: a header whose button returns
 * RESULT_OK to the caller, above a paged list of recommended cars. onCreate reads the buy id and
 * type from the launching intent and builds the list and its header. It then creates the presenter
 * and asks for the first page while a loading dialog shows. getBuyId and getPage expose the
 * request inputs, and getRecommendCarSuccessfully appends each page and decides whether load-more
 * stays enabled. end stops the load-more spinner and dismisses the dialog, and the page counter
 * and mData are shared between the adapter and these callbacks.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.HeaderAndFooterWrapper;
import com.melrenia.wellevio.adapter.recyclerview.RefreshRecyclerView;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.RecommendCarBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.FindCarPublishSuccessContect;
import com.melrenia.wellevio.mvp.presenter.FindCarPublishSuccessPresenterImpl;
import com.melrenia.wellevio.utils.Dictionary;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.RecyclerViewDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class FindCarPublishSuccessActivity extends V40ObvaVo168Activity implements FindCarPublishSuccessContect.IFindCarPublishSuccessView {

    private RefreshRecyclerView mRecyclerView;
    private BaseAdapter<RecommendCarBean.LBean> mBaseAdapter;
    private List<RecommendCarBean.LBean> mData;
    private FindCarPublishSuccessContect.IFindCarPublishSuccessPresenter iFindCarPublishSuccessPresenter;
    /**
     * Intent extra keys shared by actionStart, which writes them, and initData, which reads them
     * back.
     */
    private static String BUY_ID_PARAMS = "buy_id_params";
    private static String TYPE_PARAMS = "type_params";

    public FindCarPublishSuccessActivity() {
        mData = new ArrayList<>();
    }

    /**
     * From an Activity the screen is started for a result, so the header button's RESULT_OK
     * reaches the caller under requestCode; any other context starts it plainly and requestCode
     * goes unused.
     */
    public static void actionStart(Context context, String buyId, int type, int requestCode) {
        Intent intent = new Intent(context, FindCarPublishSuccessActivity.class);
        intent.putExtra(BUY_ID_PARAMS, buyId);
        intent.putExtra(TYPE_PARAMS, type);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);

        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_car_publish_success_layout);
        showTitle("发布寻车");

        // initData must run before the presenter is created so buyId is already set for getBuyId,
        // and initView must precede initListener because the listeners attach to mRecyclerView and
        // mBaseAdapter created there.
        initData();
        initView();
        initListener();

        iFindCarPublishSuccessPresenter = new FindCarPublishSuccessPresenterImpl(this);
        iFindCarPublishSuccessPresenter.handleGetRecommendCar();
        showLoadingDialog();
    }

    private String buyId;
    /**
     * Screen type from the intent, 0 when the extra is absent; it only selects which tracking
     * event an item click logs.
     */
    private int type;

    private void initData() {
        buyId = getIntent().getStringExtra(BUY_ID_PARAMS);
        type=getIntent().getIntExtra(TYPE_PARAMS,0);
    }

    private void initView() {
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.find_car_publish_list_layout_data_recycler_view);
        mRecyclerView.getRecyclerView().setId(R.id.find_car_publish_recycler_view);
        mRecyclerView.setLinearLayout();
        mRecyclerView.addItemDecoration(new RecyclerViewDividerDecoration(this, 1));
        // Pull-to-refresh is off and onRefresh is empty, so the list only grows through load-more
        // and mData is never cleared.
        mRecyclerView.setPullRefreshEnable(false);

        mBaseAdapter = new BaseAdapter<RecommendCarBean.LBean>(this, R.layout.list_find_car_publish_success_layout_item, mData, true) {
            @Override
            protected void convert(ViewHolder holder, RecommendCarBean.LBean item) {
                TextView totalPriceTxt = (TextView) holder.getView(R.id.price_txt);
                TextView carGeneralNameTxt = (TextView) holder.getView(R.id.name_txt);
                TextView countrySourceTxt = (TextView) holder.getView(R.id.car_type_txt);
                TextView priceTxt = (TextView) holder.getView(R.id.guide_price_txt);
                holder.getView(R.id.car_type_icon);
                TextView kmsTxt = (TextView) holder.getView(R.id.car_color_txt);
                TextView ware_house_name_txt = (TextView) holder.getView(R.id.ware_house_name_txt);
                TextView timeTxt = (TextView) holder.getView(R.id.trading_volume_txt);
                ImageView show_ware_house_name_view = (ImageView) holder.getView(R.id.show_ware_house_name_view);
                ImageView shi_ware_house_name_view = (ImageView) holder.getView(R.id.shi_ware_house_name_view);
                ImageView itemGuanJiang = (ImageView) holder.getView(R.id.itemGuanJiang);

                //官降与官涨
                boolean isGuan=item.getChangeGuidePrice().equals("1");
                // changeGuidePrice "1" shows the guanjiang picture and "2" the guanzhang picture;
                // any other value hides the icon as INVISIBLE, which keeps its space in the row.
                if(isGuan){
                    itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
                    itemGuanJiang.setVisibility(View.VISIBLE);
                }else{
                    if(item.getChangeGuidePrice().equals("2")){
                        itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
                        itemGuanJiang.setVisibility(View.VISIBLE);
                    }else{
                        itemGuanJiang.setVisibility(View.INVISIBLE);
                    }
                }

                totalPriceTxt.setText(item.getPrice());
                carGeneralNameTxt.setText(item.getTitle());
                countrySourceTxt.setText(item.getMode());
                // Shown as "price1 / price2". The text is cleared when price_show is null.
                if (item.getPrice_show() != null) {
                    priceTxt.setText(item.getPrice_show().getPrice1() + " / " + item.getPrice_show().getPrice2());
                } else {
                    priceTxt.setText("");
                }
                kmsTxt.setText(item.getTitle2());
                ware_house_name_txt.setText(item.getName());
                timeTxt.setText(item.getPdate());
                // Both badge views are reset to GONE on every bind because holders are reused; the
                // branches below then show only the badges this item needs.
                show_ware_house_name_view.setVisibility(View.GONE);
                shi_ware_house_name_view.setVisibility(View.GONE);

                // These locals shadow the activity's type field inside convert. A value that fails
                // to parse stays -1; if type parses but type2 does not, type keeps its value and
                // type2 is -1, which yields no code.
                int type = -1, type2 = -1;
                try {
                    type = Integer.valueOf(item.getType());
                    type2 = Integer.valueOf(item.getType2());
                } catch (Exception e) {
                }
                String code = null;
                // type2 of 2 or 5 maps to code "2", 3 maps to "3", and anything else maps to none.
                // For type 5 the first badge is always auth "1" and the code goes to the second;
                // for example, type 5 with type2 3 gives "1" then "3".
                if (type == 5) {
                    show_ware_house_name_view.setImageDrawable(getResources().getDrawable(Dictionary.mapAuthResMin("1")));
                    show_ware_house_name_view.setVisibility(View.VISIBLE);
                    if (type2 == 2 || type2 == 5)
                        code = "2";
                    else if (type2 == 3)
                        code = "3";
                    else
                        code = null;
                    if (code != null) {
                        shi_ware_house_name_view.setImageDrawable(getResources().getDrawable(Dictionary.mapAuthResMin(code)));
                        shi_ware_house_name_view.setVisibility(View.VISIBLE);
                    }
                } else if (type == 1) {
                    if (type2 == 2 || type2 == 5)
                        code = "2";
                    else if (type2 == 3)
                        code = "3";
                    if (code != null) {
                        show_ware_house_name_view.setImageDrawable(getResources().getDrawable(Dictionary.mapAuthResMin(code)));
                        show_ware_house_name_view.setVisibility(View.VISIBLE);

                        shi_ware_house_name_view.setImageDrawable(getResources().getDrawable(Dictionary.mapAuthResMin("5")));
                        shi_ware_house_name_view.setVisibility(View.VISIBLE);
                    } else {
                        show_ware_house_name_view.setImageDrawable(getResources().getDrawable(Dictionary.mapAuthResMin("5")));
                        show_ware_house_name_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (type2 == 2 || type2 == 5)
                        code = "2";
                    else if (type2 == 3)
                        code = "3";
                    if (code != null) {
                        show_ware_house_name_view.setImageDrawable(getResources().getDrawable(Dictionary.mapAuthResMin(code)));
                        show_ware_house_name_view.setVisibility(View.VISIBLE);
                    }
                }
                //保证金图标显示逻辑
                if (shi_ware_house_name_view.getVisibility() == View.GONE && TextUtils.equals(item.getIsBail(), "1")) {
                    // The bail badge "4" takes the second slot only when no branch above filled
                    // it. For example, type 5 with type2 4 and isBail "1" shows "1" then "4",
                    // while type 1 with type2 3 keeps "5" and drops the bail badge.
                    shi_ware_house_name_view.setImageDrawable(getResources().getDrawable(Dictionary.mapAuthResMin("4")));
                    shi_ware_house_name_view.setVisibility(View.VISIBLE);
                }
            }
        };
        // The header is added through a wrapper, so the adapter given to mRecyclerView is the
        // wrapper and mBaseAdapter only supplies the car rows.
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(mBaseAdapter);
        wrapper.addHeaderView(getHeaderView());
        mRecyclerView.setAdapter(wrapper);

    }

    private void initListener() {
        mRecyclerView.setOnPullLoadMoreListener(new RefreshRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more requests again with the current page, which
                // getRecommendCarSuccessfully advanced from the last response.
                iFindCarPublishSuccessPresenter.handleGetRecommendCar();
            }
        });

        mBaseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners<RecommendCarBean.LBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, RecommendCarBean.LBean item, int position) {
                Intent intent = new Intent(FindCarPublishSuccessActivity.this, V40CarDetailActivity.class);
                intent.putExtra("carID", item.getId());
                intent.putExtra("reffer", 0);
                startActivity(intent);
                // 点击推荐车源详情页面 埋点
                if(type==0){
                    CheEventTracker.onEvent("CH168_APP_XC_FB_QRFB_DJTJCY");
                }else if(type==1){
                    CheEventTracker.onEvent("CH168_APP_XC_FB_QRZFBFB_DJTJCY");
                }
            }
        });

    }

    private View getHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.list_find_car_publish_success_layout_header, null);
        view.findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is delivered to a caller only when actionStart was called from an
                // Activity.
                setResult(RESULT_OK);
                finish();
            }
        });
        return view;
    }

    /**
     * Page number handed out by getPage; it starts at 1 and only moves forward to the page the
     * server reports.
     */
    private int page = 1;

    @Override
    public String getBuyId() {
        return buyId;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void end() {
        mRecyclerView.setPullLoadMoreCompleted();
        hideLoadingDialog();
    }

    @Override
    public void getRecommendCarSuccessfully(RecommendCarBean recommendCarBean) {
        // A null response adds nothing and leaves paging as it was; clearing the spinner and
        // dialog is left to end.
        if (recommendCarBean != null) {
            mData.addAll(recommendCarBean.getL());
            mRecyclerView.getRecyclerView().getAdapter().notifyDataSetChanged();

            // The server's page is compared with the one just requested. For example, page 1 with
            // a reply of 2 moves page to 2 and keeps load-more on; a later reply of 2 with page 2
            // turns load-more off.
            if (page >= recommendCarBean.getPage()) {
                mRecyclerView.setPushRefreshEnable(false);
            } else {
                page = recommendCarBean.getPage();
                mRecyclerView.setPushRefreshEnable(true);
            }
        }
    }
}
