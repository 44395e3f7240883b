/*
 * Binds each car promotion record to one list row. convert fills the text views from the record's
 * string fields, picks the status tag and which of the top and bottom tap areas to show from
 * label_type, and loads the car picture through a Picasso instance made once in the constructor.
 * Taps leave the list: the top area and the content block both open the car detail screen with the
 * record's info_id, while the bottom area logs a tracking event and opens the phone record screen
 * for the record's record_id. Row views are reused, so convert sets the views and listeners again
 * on every bind, capturing the record being bound.
 */
package com.melrenia.wellevio.business.popularize.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.business.main.view.RoundImageView;
import com.melrenia.wellevio.business.popularize.CarPopularizePhoneActivity;
import com.melrenia.wellevio.business.popularize.mvp.bean.CarPopularizebean;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.List;

/**
 * Rows are typed by the nested child bean of CarPopularizebean, and the layout resource passed in
 * must contain every view id that convert reads.
 */
public class CarPopularizeAdapter extends BaseQuickAdapter<CarPopularizebean.CarDetailChild.CarPopulaizeChildBean, BaseViewHolder> {

    /**
     * Picasso instance from Picasso.with, reused for every row so that loads and cancels for an
     * image view go through the same object.
     */
    private Picasso pi;
    /**
     * Context used for Picasso and for starting activities from the click listeners, held for the
     * adapter's lifetime.
     */
    private Context context;

    public CarPopularizeAdapter(Context context, int layoutResId, List<CarPopularizebean.CarDetailChild.CarPopulaizeChildBean> datas) {
        super(layoutResId, datas);
        this.context = context;
        pi = Picasso.with(context);
    }

    /**
     * Called by the base adapter for each position it binds; the record is final so the anonymous
     * listeners below can capture it.
     */
    @Override
    protected void convert(BaseViewHolder helper, final CarPopularizebean.CarDetailChild.CarPopulaizeChildBean carPopulaizeChildBean) {
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        RoundImageView imgPic = (RoundImageView) helper.getView(R.id.img_pic);
        ImageView ivPlay = (ImageView) helper.getView(R.id.iv_play);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        SuperTextView tvTag = (SuperTextView) helper.getView(R.id.tv_tag);
        TextView tvCarName = (TextView) helper.getView(R.id.tv_car_name);
        TextView tvCarGPrice = (TextView) helper.getView(R.id.tv_car_g_price);
        TextView tvCarPrice = (TextView) helper.getView(R.id.tv_car_price);
        TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
        TextView tvPrice2 = (TextView) helper.getView(R.id.tv_price2);
        TextView tvClickNum = (TextView) helper.getView(R.id.tv_click_num);
        TextView tvClickNum3 = (TextView) helper.getView(R.id.tv_click_num3);
        RelativeLayout rlTop = (RelativeLayout) helper.getView(R.id.rl_top);
        RelativeLayout rlBottom = (RelativeLayout) helper.getView(R.id.rl_bottom);
        LinearLayout llContent = (LinearLayout) helper.getView(R.id.ll_content);
        tvTitle.setText(carPopulaizeChildBean.getType_desc());
        tvTime.setText(carPopulaizeChildBean.getEffective_time());
        tvCarName.setText(carPopulaizeChildBean.getTitle());
        tvCarGPrice.setText(carPopulaizeChildBean.getGuide_price());
        tvCarPrice.setText(carPopulaizeChildBean.getPrice());
        // Amounts are joined as text with no parsing, so total and coupon values appear exactly as
        // the server strings; nothing here computes pay from total and coupon.
        tvPrice.setText("总价￥" + carPopulaizeChildBean.getTotal_money() + "，优惠￥" + carPopulaizeChildBean.getCoupons_money());
        tvPrice2.setText("实付款￥" + carPopulaizeChildBean.getPay_money());
        tvClickNum.setText("点击量：" + carPopulaizeChildBean.getView_cnt());
        tvClickNum3.setText(carPopulaizeChildBean.getTel_cnt());

        // Constant-first equals needs no null check: 1 shows only the top area, 2 shows both
        // areas, 3 shows only the bottom area, and any other value leaves the tag and both areas
        // as the reused row view last had them.
        if ("1".equals(carPopulaizeChildBean.getLabel_type())) {
            tvTag.setText("即将开始");
            tvTag.setSolid(Color.parseColor("#21D95E"));
            rlTop.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.GONE);
        } else if ("2".equals(carPopulaizeChildBean.getLabel_type())) {
            tvTag.setText("推广中");
            tvTag.setSolid(Color.parseColor("#FF3D00"));
            rlTop.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);
        } else if ("3".equals(carPopulaizeChildBean.getLabel_type())) {
            tvTag.setText("已结束");
            tvTag.setSolid(Color.parseColor("#8D8E99"));
            rlTop.setVisibility(View.GONE);
            rlBottom.setVisibility(View.VISIBLE);
        }
        // Only the exact string 1 shows the play icon; null or any other value hides it, and both
        // branches set visibility so a reused row always matches the current record.
        if ("1".equals(carPopulaizeChildBean.getIs_video())) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }
        // With an empty or null pic no load starts, and the image view is cleared.
        if (!TextUtils.isEmpty(carPopulaizeChildBean.getPic())) {
            pi.load(carPopulaizeChildBean.getPic()).into(imgPic);
        } else {
            pi.cancelRequest(imgPic);
            imgPic.setImageDrawable(null);
        }

        // The bottom area is visible only for label types 2 and 3; the tracking event is sent
        // before the phone record screen is started.
        rlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_GRZX_CYTG_LSJL_CALL_C");
                CarPopularizePhoneActivity.start(context, carPopulaizeChildBean.getRecord_id());
            }
        });
        // The top area and the content block run the same code: car detail opens with carID taken
        // from info_id and reffer fixed at 0.
        rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, V40CarDetailActivity.class);
                intent.putExtra("carID", carPopulaizeChildBean.getInfo_id());
                intent.putExtra("reffer", 0);
                context.startActivity(intent);
            }
        });
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, V40CarDetailActivity.class);
                intent.putExtra("carID", carPopulaizeChildBean.getInfo_id());
                intent.putExtra("reffer", 0);
                context.startActivity(intent);
            }
        });
    }
}
