/*
 * Shows a request form for promoting one car source. The car id passed in by launch goes to the
 * presenter, and its initial data comes back through showInitData to fill the car header and build
 * a selectable list of request reasons. Tapping a list item stores its text in mRequestReasonStr
 * or, for the "user" type, reveals a free-text box instead. The submit click takes the stored
 * reason, falls back to the typed text, and hands it with the car id to the presenter. The
 * presenter's success callback, submitOrder, shows a toast and routes to the car source screen.
 */
package com.melrenia.wellevio.business.carsource.promotion.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundRelativeLayout;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForBestInitBean;
import com.melrenia.wellevio.business.carsource.promotion.mvp.CarSourcePromotionContract;
import com.melrenia.wellevio.business.carsource.promotion.mvp.PresenterApplyForBestPromotionImpl;
import com.melrenia.wellevio.business.main.view.RoundImageView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.router.RouterUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.annotation.view.ViewEvents;
import com.melrenia.wellevio.utils.annotation.view.ViewFind;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.HashMap;
import java.util.Map;

public class ApplyForBestCarSourceActivity extends V40ObvaVo168Activity implements
        CarSourcePromotionContract.IApplyForBestPromotionView {
    @ViewFind(R.id.act_car_source_promotion_cover)
    RoundImageView mCarCoverIv;

    @ViewFind(R.id.act_car_source_promotion_name_tv)
    TextView mCarNameTv;

    @ViewFind(R.id.act_car_source_promotion_direct_price_tv)
    TextView mDirectPriceTv;

    @ViewFind(R.id.act_car_source_promotion_price_tv)
    TextView mPriceTv;

    @ViewFind(R.id.act_car_source_promotion_model_tv)
    TextView mModelTypeTv;

    @ViewFind(R.id.frag_publish_title_price_tip_tv)
    TextView mReasonTipTv;

    @ViewFind(R.id.act_apply_for_best_car_recycler)
    RecyclerView mRecyclerView;

    @ViewFind(R.id.act_apply_for_best_car_reason_et)
    EditText mReasonEt;

    @ViewFind(R.id.act_apply_for_best_car_reason_fl)
    View mReasonFl;

    @ViewFind(R.id.act_apply_for_best_car_submit_btn)
    TextView mSubmitBtn;

    @ViewFind(R.id.act_car_source_promotion_root)
    RoundRelativeLayout mRootView;

    @ViewFind(R.id.act_apply_for_best_car_title_tv)
    TextView mReasonTitleTv;

    @ViewFind(R.id.act_apply_for_best_car_title1_tv)
    TextView mReasonTitle1Tv;

    private PresenterApplyForBestPromotionImpl mPresenter;

    private String mCarId;

    /**
     * Text of the chosen preset reason. It stays null until a list item is tapped and is set to an
     * empty string for the "user" type, so clickView then reads the edit text.
     */
    private String mRequestReasonStr;

    /**
     * Initial data from the presenter. It is null until showInitData runs, and the explanation
     * button ignores clicks while it is null.
     */
    private CarSourceApplyForBestInitBean mData;

    /**
     * The context is cast to AppCompatActivity, so it must be an activity of that type or the call
     * throws ClassCastException. The car id travels under the "carId" extra that onCreate reads
     * back.
     */
    public static void launch(Context context, String carId, int requestCode) {
        Intent intent = new Intent(context, ApplyForBestCarSourceActivity.class);
        intent.putExtra("carId", carId);
        ((AppCompatActivity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        mCarId = getIntent().getStringExtra("carId");
        // The presenter is created with this activity as its view and asked for the initial data;
        // the loading dialog shown next is hidden again in showInitData.
        mPresenter = new PresenterApplyForBestPromotionImpl(this);
        mPresenter.getInitData(mCarId);
        showLoadingDialog();
    }

    private void initView() {
        showTitle("申请优选车源");
        findViewById(R.id.rightText).setVisibility(View.VISIBLE);
        showBackButton();
        // The explanation link lives in the initial data, so a tap before showInitData has run
        // does nothing.
        showRightButton("说明", view -> {
            if (mData == null) {
                return;
            }
            RealCarWebViewActivity.start(this, mData.shuomingUrl);
        });
        // The root card gets a transparent fill with a light stroke through the rounded layout's
        // delegate.
        mRootView = findViewById(R.id.act_car_source_promotion_root);
        mRootView.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mRootView.getDelegate().setStrokeColor(ContextCompat.getColor(this, R.color.color_ededf0));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_apply_for_best_car;
    }

    @Override
    @ViewEvents(R.id.act_apply_for_best_car_submit_btn)
    public void clickView(View view) {
        if (view.getId() == R.id.act_apply_for_best_car_submit_btn) {
            // A preset reason wins over typed text. The edit text is read only when no preset text
            // is stored, which covers both "nothing selected yet" and the "user" item.
            String reason = mRequestReasonStr;
            if (TextUtils.isEmpty(reason)) {
                reason = mReasonEt.getText().toString();
            }
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.show(this, "请选择申请理由");
                return;
            }
            CheEventTracker.onEvent("CH168_CY_ZSCYLB_CYTG_YXCY_TJSQ_C");
            mPresenter.submitOrder(mCarId, reason);
        }
    }

    @Override
    public void showInitData(CarSourceApplyForBestInitBean data) {
        hideLoadingDialog();
        mData = data;

        // The header is filled only when the info block exists, and the reason list is built only
        // when the reason block exists, so a partial response leaves the other section as laid
        // out.
        if (data.getInfo() != null) {
            Glide.with(this)
                    .load(data.getInfo().getPic())
                    .into(mCarCoverIv);
            mCarNameTv.setText(data.getInfo().getTitle());
            mDirectPriceTv.setText(data.getInfo().getGuide_price());
            mPriceTv.setText(data.getInfo().getPrice());
            mModelTypeTv.setText(data.getInfo().getMode());
        }

        if (data.getReason() != null) {
            mReasonTitleTv.setText(data.getReason().title);
            mReasonTitle1Tv.setText(data.getReason().title1);
            // The tip line is hidden when its message is empty or null, so no blank row remains.
            mReasonTipTv.setVisibility(TextUtils.isEmpty(data.getReason().tips_msg) ? View.GONE : View.VISIBLE);
            mReasonTipTv.setText(data.getReason().tips_msg);
            mRecyclerView.setAdapter(new BaseQuickAdapter<CarSourceApplyForBestInitBean.ListBean, BaseViewHolder>(R.layout.item_apply_for_best_car, data.getReason().getList()) {

                @Override
                protected void convert(BaseViewHolder helper, CarSourceApplyForBestInitBean.ListBean item) {
                    helper.setOnClickListener(R.id.item_apply_for_best_car_tv, v -> {
                        // Selection is single-choice: every item's flag is cleared before this one
                        // is set to 1, and notifyDataSetChanged redraws all rows so only one shows
                        // the check icon.
                        for (int i = 0; i < getData().size(); i++) {
                            getData().get(i).selected = 0;
                        }
                        item.selected = 1;
                        // A "user" reason is typed into the edit text instead of taken from the list
                        mRequestReasonStr = "user".equals(item.type) ? "" : item.value;
                        mReasonFl.setVisibility("user".equals(item.type) ? View.VISIBLE : View.GONE);
                        // The tracking event carries the item's type as key and its value as
                        // value.
                        Map<String, String> param = new HashMap<>();
                        param.put(item.type, item.value);
                        CheEventTracker.onEvent("CH168_CY_CYTG_YXCYTG_SQLY_C", param);
                        notifyDataSetChanged();
                    });
                    TextView textView = helper.getView(R.id.item_apply_for_best_car_tv);
                    // Any selected value other than 0 shows the blue check icon; 0 shows the
                    // unselected icon.
                    textView.setCompoundDrawablesWithIntrinsicBounds(item.selected == 0 ?
                            R.drawable.icon_publish_car_unselected :
                            R.drawable.icon_car_source_blue_check, 0, 0, 0);
                    helper.setText(R.id.item_apply_for_best_car_tv, item.value);
                }
            });
        }
    }

    @Override
    public void submitOrder(String data) {
        ToastUtil.show(this, "申请优选车源提交成功");
        RouterUtils.startCarSource(this, "");
    }

}
