/*
 * Shows the promotion options for one car listing and lets the user apply for them or cancel them.
 * launch() passes the car id as the "carId" extra. onCreate() builds the toolbar, then creates the
 * presenter and requests the data, which arrives in showListData() and is kept in mData for later
 * clicks. Tapping an option row whose status is 0 asks the presenter to check eligibility, and
 * checkStatusSuccess() then opens an application form or a confirmation dialog. Cancelling an
 * order, or returning from a screen started with request code 1 or 2, reloads the data so the
 * cards show the latest status.
 */
package com.melrenia.wellevio.business.carsource.promotion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.coorchice.library.SuperTextView;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.carsource.V40PublishCarActivity;
import com.melrenia.wellevio.business.carsource.promotion.activity.ApplyForBestCarSourceActivity;
import com.melrenia.wellevio.business.carsource.promotion.activity.ApplyForCarPromotionActivity;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourcePromotionBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourcePromotionCheckBean;
import com.melrenia.wellevio.business.carsource.promotion.mvp.CarSourcePromotionContract;
import com.melrenia.wellevio.business.carsource.promotion.mvp.PresenterCarSourcePromotionImpl;
import com.melrenia.wellevio.business.main.view.RoundImageView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.annotation.view.ViewEvents;
import com.melrenia.wellevio.utils.annotation.view.ViewFind;
import com.melrenia.wellevio.utils.events.CheEventTracker;

/**
 * 车源推广
 */
public class CarSourcePromotionActivity extends V40ObvaVo168Activity implements CarSourcePromotionContract.ICarSourcePromotionView {

    /**
     * Request codes for the two application forms, and onActivityResult reloads the page for
     * either. gotoPublishCar() also uses 1, so returning from the edit screen reloads too.
     */
    public static final int REQUEST_CODE_BEST = 1;
    public static final int REQUEST_CODE_NORMAL = 2;
    @ViewFind(R.id.act_car_source_promotion_cover)
    RoundImageView mCarCoverIv;
    @ViewFind(R.id.act_car_source_promotion_name_tv)
    TextView mCarNameTv;
    @ViewFind(R.id.act_car_source_promotion_direct_price_tv)
    TextView mDirectPriceTv;
    @ViewFind(R.id.act_car_source_promotion_model_tv)
    TextView mModelTypeTv;
    @ViewFind(R.id.act_car_source_promotion_price_tv)
    TextView mPriceTv;

    /**
     * Views of the youxuan option card, filled from getYouxuan().
     */
    @ViewFind(R.id.act_car_source_promotion_method_title_tv)
    TextView mMethodTitleTv;
    @ViewFind(R.id.act_car_source_promotion_method_underway_tv)
    SuperTextView mMethodUnderWayTv;
    @ViewFind(R.id.act_car_source_promotion_method_content_tv)
    TextView mMethodContentTv;
    @ViewFind(R.id.act_car_source_promotion_method_tag_tv)
    SuperTextView mMethodTagTv;

    /**
     * Views of the tuiguang option card, filled from getTuiguang(). This card also carries a
     * price, a gift text and three tag labels.
     */
    @ViewFind(R.id.act_car_source_promotion_method2_title_tv)
    TextView mMethod2TitleTv;
    @ViewFind(R.id.act_car_source_promotion_method2_underway_tv)
    SuperTextView mMethod2dUnderWay2Tv;
    @ViewFind(R.id.act_car_source_promotion_method2_content_tv)
    TextView mMethod2ContentTv;
    @ViewFind(R.id.act_car_source_promotion_method2_tag_tv)
    TextView mMethod2TagTv;
    @ViewFind(R.id.act_car_source_promotion_method2_tag2_tv)
    TextView mMethod2Tag2Tv;
    @ViewFind(R.id.act_car_source_promotion_method2_price_tv)
    TextView mMethod2PriceTv;
    @ViewFind(R.id.act_car_source_promotion_method2_free_content_tv)
    TextView mMethod2FreeContentTv;
    @ViewFind(R.id.act_car_source_promotion_free_tag_tv)
    TextView mMethod2FreeTagTv;

    /**
     * Created in initData(). The click and result handlers call it without a null check.
     */
    private PresenterCarSourcePromotionImpl mPresenter;
    private String mCarId;
    /**
     * Starts as an empty bean, so the service button and click handlers can read it before the
     * first load. Only a non-null result in showListData() replaces it.
     */
    private CarSourcePromotionBean mData = new CarSourcePromotionBean();


    /**
     * Starts this screen for one car. initData() reads the id back under the same "carId" key.
     */
    public static void launch(Context context, String carId) {
        Intent intent = new Intent(context, CarSourcePromotionActivity.class);
        intent.putExtra("carId", carId);
        context.startActivity(intent);
    }

    /**
     * Presenter-facing view callback that shows the progress indicator with an empty message.
     */
    @Override
    public void showStart() {
        showProgressLoading("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is set up before initData() sends the first request.
        initView();
        initData();
    }

    private void initData() {
        mCarId = getIntent().getStringExtra("carId");
        mPresenter = new PresenterCarSourcePromotionImpl(this);
        // mCarId is passed as read, so it is null if the screen was started without the extra.
        mPresenter.getListData(mCarId);
    }

    private void initView() {
        showTitle("车源推广");
        showBackButton();
        ImageView rightImg = findViewById(R.id.rightImg);
        rightImg.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_car_source_service);
        rightImg.setImageDrawable(drawable);
        // The toolbar's right icon offers to call the service number from mData.getKefu(). Before
        // data arrives, or while that number is empty, a tap does nothing.
        rightImg.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mData.getKefu())) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("拨打电话");
            builder.setMessage(mData.getKefu());
            // Not cancelable, so only the two buttons close the dialog. The positive one logs the
            // event and hands the number to PermissionCheckUtil to place the call.
            builder.setCancelable(false);
            builder.setPositiveButton("呼叫", (dialog, which) -> {
                CheEventTracker.onEvent("CH168_APP_MESSAGE_SC");
                PermissionCheckUtil.checkSystemCallPhoneAndStart(this, mData.getKefu());
            });
            builder.setNegativeButton("取消", (dialog, which) -> {
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        });
    }

    @Override
    @ViewEvents({R.id.act_car_source_promotion_cancel1_tv, R.id.act_car_source_promotion_cancel2_tv,
            R.id.act_car_source_promotion_method2_rl, R.id.act_car_source_promotion_method_rl,
            R.id.act_car_source_promotion_preview1_tv, R.id.act_car_source_promotion_preview2_tv})
    public void clickView(View v) {
        // Fallback for the preview buttons when their option is null, so the web view is opened
        // with an empty URL.
        String url = "";
        switch (v.getId()) {
            // Cancel buttons send 0 for youxuan and 1 for tuiguang, the same numbering passed to
            // checkStatus() and gotoApplyForPage(); showCancelBtn() uses 1 and 2 instead.
            case R.id.act_car_source_promotion_cancel1_tv:
                if (mData.getYouxuan() != null) {
                    showCancelDialog(mData.getYouxuan().getCancelMsg(), 0);
                }
                break;
            case R.id.act_car_source_promotion_cancel2_tv: {
                if (mData.getTuiguang() != null) {
                    showCancelDialog(mData.getTuiguang().getCancelMsg(), 1);
                }
                break;
            }
            case R.id.act_car_source_promotion_method2_rl: {
                // A row reacts only while its option's status is 0. In any other status, or when
                // the option is null, a tap does nothing.
                if (mData.getTuiguang() != null && mData.getTuiguang().getStatus() == 0) {
                    CheEventTracker.onEvent("CH168_CY_ZSCYLB_CYTG_YXCY_XZYXCY_C");
                    mPresenter.checkStatus(mCarId, 1);
                }
                break;
            }
            case R.id.act_car_source_promotion_method_rl:
                if (mData.getYouxuan() != null && mData.getYouxuan().getStatus() == 0) {
                    CheEventTracker.onEvent("CH168_CY_ZSCYLB_CYTG_YXCY_C");
                    mPresenter.checkStatus(mCarId, 0);
                }
                break;
            case R.id.act_car_source_promotion_preview1_tv:
                RealCarWebViewActivity.start(this, mData.getYouxuan() != null ? mData.getYouxuan().getUrl() : url);
                break;
            case R.id.act_car_source_promotion_preview2_tv:
                RealCarWebViewActivity.start(this, mData.getTuiguang() != null ? mData.getTuiguang().getUrl() : url);
                break;
            default:
                break;
        }
    }


    /**
     * position is 1 for youxuan and 2 for tuiguang. Example: with status 2 on card 1, cancel shows
     * and preview and once hide. With status 1 on card 1, all three hide. With status 1 on card 2,
     * cancel shows, because card 2 shows it for every nonzero status.
     */
    private void showCancelBtn(int status, int position) {
        if (position == 1) {
            findViewById(R.id.act_car_source_promotion_cancel1_tv).setVisibility(status == 2 ? View.VISIBLE : View.GONE);
            findViewById(R.id.act_car_source_promotion_preview1_tv).setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.act_car_source_promotion_once1_tv).setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        } else if (position == 2) {
            findViewById(R.id.act_car_source_promotion_cancel2_tv).setVisibility(status == 0 ? View.GONE : View.VISIBLE);
            findViewById(R.id.act_car_source_promotion_preview2_tv).setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.act_car_source_promotion_once2_tv).setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void showCancelDialog(String dialogMsg, int position) {
        // The callback sends cancelOrder() with the 0/1 position. On success, cancelOrderSuccess()
        // reloads the list.
        showDialog("提示", dialogMsg, "取消", "确定", () -> mPresenter.cancelOrder(mCarId, position), null, false);
    }

    @Override
    public void showListData(CarSourcePromotionBean data) {
        // A null result keeps the previous mData and leaves the views as they were.
        if (data == null) {
            return;
        }
        mData = data;
        if (mData.getInfo() != null) {
            Glide.with(this).load(mData.getInfo().getPic()).into(mCarCoverIv);
            mCarNameTv.setText(mData.getInfo().getTitle());
            mDirectPriceTv.setText(mData.getInfo().getGuide_price());
            mPriceTv.setText(mData.getInfo().getPrice());
            mModelTypeTv.setText(mData.getInfo().getMode());
        }

        if (mData.getYouxuan() != null) {
            CarSourcePromotionBean.YouxuanBean youXuanPromotionBean = mData.getYouxuan();
            mMethodTitleTv.setText(youXuanPromotionBean.getTitle());
            mMethodContentTv.setText(youXuanPromotionBean.getDesc());
            // Status 0 shows the title icon and hides the status label. A nonzero status shows the
            // label, but only status 2 sets its text, so status 1 keeps whatever text the label
            // already has.
            mMethodUnderWayTv.setVisibility(youXuanPromotionBean.getStatus() == 0 ? View.GONE : View.VISIBLE);
            findViewById(R.id.act_car_source_promotion_method_title_iv).setVisibility(youXuanPromotionBean.getStatus() == 0 ? View.VISIBLE : View.GONE);
            if (youXuanPromotionBean.getStatus() == 2) {
                mMethodUnderWayTv.setText("待审核");
            }
            // Card 1 of showCancelBtn's numbering, so youxuan's status decides its cancel, preview
            // and once buttons.
            showCancelBtn(youXuanPromotionBean.getStatus(), 1);
            //标签
            mMethodTagTv.setVisibility(CollectionUtils.isEmpty(youXuanPromotionBean.getTags()) ? View.GONE :
                    (youXuanPromotionBean.getTags().contains("hyzs") ? View.VISIBLE : View.GONE));
        }

        if (mData.getTuiguang() != null) {
            CarSourcePromotionBean.TuiguangBean tuiguangBean = mData.getTuiguang();
            mMethod2TitleTv.setText(tuiguangBean.getTitle());
            mMethod2ContentTv.setText(tuiguangBean.getDesc());
            // Same status rules as the first card, except that status 2 sets a different label
            // text.
            mMethod2dUnderWay2Tv.setVisibility(tuiguangBean.getStatus() == 0 ? View.GONE : View.VISIBLE);
            findViewById(R.id.act_car_source_promotion_method2_title_iv).setVisibility(tuiguangBean.getStatus() == 0 ? View.VISIBLE : View.GONE);
            if (tuiguangBean.getStatus() == 2) {
                mMethod2dUnderWay2Tv.setText("待推广");
            }
            showCancelBtn(tuiguangBean.getStatus(), 2);
            // Both tag labels read the same list: Tag2 shows for "hyzs" and Tag for "yhq", and
            // both hide when the list is null or empty.
            mMethod2Tag2Tv.setVisibility(CollectionUtils.isEmpty(tuiguangBean.getTags()) ? View.GONE :
                    (tuiguangBean.getTags().contains("hyzs") ? View.VISIBLE : View.GONE));

            mMethod2TagTv.setVisibility(CollectionUtils.isEmpty(tuiguangBean.getTags()) ? View.GONE :
                    (tuiguangBean.getTags().contains("yhq") ? View.VISIBLE : View.GONE));
            mMethod2PriceTv.setText(tuiguangBean.getPrice());
            mMethod2FreeContentTv.setText(tuiguangBean.getGive());
            // The gift tag appears only when getGive() returns non-empty text, the same text set
            // just above.
            mMethod2FreeTagTv.setVisibility(TextUtils.isEmpty(tuiguangBean.getGive()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void checkStatusSuccess(CarSourcePromotionCheckBean bean, int position) {
        // t == 2 skips every dialog and opens the form for the checked option right away.
        if (bean.t == 2) {
            gotoApplyForPage(position);
        } else {
            // For any other t, nothing happens unless confimInfo is present.
            if (bean.getConfimInfo() != null) {

                // For the submitKey "vipSubmit", the first callback routes to the in-app HTML
                // container with vipUrl URL-encoded, so characters such as ? and & stay inside its
                // url parameter. The second callback does nothing.
                if (!TextUtils.isEmpty(bean.getConfimInfo().submitKey) && "vipSubmit".equals(bean.getConfimInfo().submitKey)) {
                    showDialog(bean.getConfimInfo().title, bean.getConfimInfo().content, bean.getConfimInfo().submitButMsg, bean.getConfimInfo().cancelButMsg, () ->
                                    Router.start(this, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(bean.getConfimInfo().vipUrl)),
                            () -> {
                            }, false);

                } else {
                    // For any other key, the first callback opens the car for editing. The second
                    // opens the application form unless the key is "imgLimit".
                    showDialog(bean.getConfimInfo().title, bean.getConfimInfo().content, bean.getConfimInfo().submitButMsg, bean.getConfimInfo().cancelButMsg, () ->
                            gotoPublishCar(), () -> {
                        if (!"imgLimit".equals(bean.getConfimInfo().submitKey)) {
                            gotoApplyForPage(position);
                        }
                    }, false);

                }
            }
        }
    }

    @Override
    public void cancelOrderSuccess() {
        // Refetches everything, so both cards and their buttons reflect the cancelled order.
        mPresenter.getListData(mCarId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the resultCode is, so backing out of a form without submitting still
        // refreshes the cards.
        if (requestCode == REQUEST_CODE_BEST || requestCode == REQUEST_CODE_NORMAL) {
            mPresenter.getListData(mCarId);
        }
    }


    /**
     * position 0 opens the best-source form and expects a result with REQUEST_CODE_BEST. position
     * 1 opens the promotion form and expects a result with REQUEST_CODE_NORMAL. Other values do
     * nothing.
     */
    public void gotoApplyForPage(int position) {
        if (position == 0) {
            ApplyForBestCarSourceActivity.launch(this, mCarId, REQUEST_CODE_BEST);
        } else if (position == 1) {
            startActivityForResult(new Intent(this, ApplyForCarPromotionActivity.class).putExtra("carId", mCarId), REQUEST_CODE_NORMAL);
        }
    }

    private void gotoPublishCar() {
        // The edit screen gets "edit" as its action. The id goes under the key "carID" and is left
        // out when mCarId is empty. Request code 1 equals REQUEST_CODE_BEST, so the return
        // triggers a reload.
        Intent intent = new Intent(this, V40PublishCarActivity.class);
        intent.putExtra("action", "edit");
        if (!TextUtils.isEmpty(mCarId)) {
            intent.putExtra("carID", mCarId);
        }
        startActivityForResult(intent, 1);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_car_source_promotion;
    }

}
