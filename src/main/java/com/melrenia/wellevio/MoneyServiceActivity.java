/*
 * Shows a list of money-service entries below a banner header. onCreate binds an adapter to the
 * shared actionsBeans list and then asks the presenter for the menu data. The presenter answers
 * through getZjfwChildMenusSuccessfully, which refills actionsBeans in place, loads the banner
 * into headerIV and notifies the adapter. It also calls end(), which closes the loading dialog.
 * Each row's button opens the entry's URL through Router for the codes "jcd" and "krd".
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.HeaderAndFooterWrapper;
import com.melrenia.wellevio.adapter.recyclerview.RefreshRecyclerView;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.MoneyServiceBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.MoneyServiceContact;
import com.melrenia.wellevio.mvp.presenter.MoneyServicePresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class MoneyServiceActivity extends V40ObvaVo168Activity implements MoneyServiceContact.IMoneyServiceView {

    private RefreshRecyclerView refreshRecyclerView;
    private ImageView headerIV;
    private MoneyServiceContact.IMoneyServicePresenter iMoneyServicePresenter;
    /**
     * The adapter holds this same list instance, so it is only changed in place with clear and
     * addAll; reassigning it would leave the adapter showing the old list.
     */
    private List<MoneyServiceBean.ActionsBean> actionsBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_service_layout);
        showBackButton();
        showTitle("资金服务");
        // initView must run before the presenter is created and asked for data, because the
        // success callback writes into headerIV and refreshRecyclerView, which are set up there.
        initData();
        initView();
        iMoneyServicePresenter = new MoneyServicePresenterImpl(this);
        iMoneyServicePresenter.handleZjfwChildMenus();
        // initView already called hideLoadingDialog, so this dialog stays up until end() hides it.
        showLoadingDialog();
    }

    private void initData(){
    }

    private void initView(){

        refreshRecyclerView = (RefreshRecyclerView) findViewById(R.id.refresh_recycler_view);

        // Both pull and push refresh are off, so the list loads only once each time the activity
        // is created.
        refreshRecyclerView.setPullRefreshEnable(false);
        refreshRecyclerView.setPushRefreshEnable(false);

        BaseAdapter baseAdapter = new BaseAdapter<MoneyServiceBean.ActionsBean>
                (this, R.layout.activity_money_service_list_item, actionsBeans, true) {
            @Override
            protected void convert(ViewHolder holder, final MoneyServiceBean.ActionsBean moneyServiceListBean) {
                TextView  titleTxt = holder.getView(R.id.title_txt);
                TextView contentTxt = holder.getView(R.id.content_txt);
                TextView btnTxt = holder.getView(R.id.btn_txt);

                titleTxt.setText(moneyServiceListBean.getTitle());
                contentTxt.setText(moneyServiceListBean.getDesc());
                btnTxt.setText(moneyServiceListBean.getButton_text());

                // Only codes "jcd" and "krd" get a button background and mask image; any other
                // code has both cleared here.
                if(TextUtils.equals("jcd",moneyServiceListBean.getCode())){
                    btnTxt.setBackground(MoneyServiceActivity.this.getResources().getDrawable(R.drawable.v40_shape_btn_red_gradient));
                    holder.getView(R.id.mask_iv).setBackground(MoneyServiceActivity.this.getResources().getDrawable(R.drawable.reception_car_financial_pic));
                }else if(TextUtils.equals("krd",moneyServiceListBean.getCode())){
                    btnTxt.setBackground(MoneyServiceActivity.this.getResources().getDrawable(R.drawable.v40_shape_btn_blue_gradient));
                    holder.getView(R.id.mask_iv).setBackground(MoneyServiceActivity.this.getResources().getDrawable(R.drawable.stroehouse_car_financial_pic));
                }else{
                    btnTxt.setBackground(null);
                    holder.getView(R.id.mask_iv).setBackground(null);
                }

                // For "jcd" it navigates only when the URL is non-empty. For "krd" it passes the
                // URL without that check. For any other code the click does nothing.
                btnTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(TextUtils.equals("jcd",moneyServiceListBean.getCode())){
                            if(!TextUtils.isEmpty(moneyServiceListBean.getUrl())){
                                Router.start(MoneyServiceActivity.this,moneyServiceListBean.getUrl());
                            }
                        }else if(TextUtils.equals("krd",moneyServiceListBean.getCode())){
                            Router.start(MoneyServiceActivity.this,moneyServiceListBean.getUrl());
                        }
                    }
                });
            }
        };
        // The wrapper makes the header the first row, ahead of the adapter's items. It becomes the
        // RecyclerView's adapter, which is what notifyDataSetChanged reaches later.
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(baseAdapter);
        headerAndFooterWrapper.addHeaderView(initHeader());
        refreshRecyclerView.setAdapter(headerAndFooterWrapper);
        //设置布局管理器
        refreshRecyclerView.setLinearLayout();
        hideLoadingDialog();
    }

    private View initHeader(){
        // With a null parent, the header root's layout attributes are not resolved against any
        // parent view.
        View itemView = LayoutInflater.from(this).inflate(R.layout.activity_money_service_list_header, null);
        // Kept in a field so that the success callback can load the banner into it later.
        headerIV = (ImageView)itemView.findViewById(R.id.header_iv);
        return itemView;
    }

    private void initListener(){
    }

    @Override
    public void end() {
        hideLoadingDialog();
    }

    @Override
    public void getZjfwChildMenusSuccessfully(MoneyServiceBean moneyServiceBean) {
        // 清空
        actionsBeans.clear();
        if(moneyServiceBean != null){
            String banner_img = moneyServiceBean.getBanner_img();
            if(!TextUtils.isEmpty(banner_img)){
                // Picasso loads the image asynchronously and sets it on headerIV when it arrives.
                Picasso.with(MoneyServiceActivity.this)
                        .load(banner_img)
                        .into(headerIV);
            }

            if(moneyServiceBean.getActions() != null){
                actionsBeans.addAll(moneyServiceBean.getActions());
            }
        }
        // Reaches the header wrapper through the RecyclerView, because baseAdapter was only a
        // local in initView.
        refreshRecyclerView.getRecyclerView().getAdapter().notifyDataSetChanged();
    }
}
