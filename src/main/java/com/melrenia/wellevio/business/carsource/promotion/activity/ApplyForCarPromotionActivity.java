/*
 * Runs the screen for applying to promote one car listing. It loads the listing and its promotion
 * options, gathers a position, a display style, a price display, a link page, a date range and an
 * optional coupon into one request bean, shows the amount payable, and submits an order. onCreate
 * reads the car id and asks the presenter for init data, and showInitData fills the header and the
 * option lists that the bottom pickers index into. A chosen date range comes back through
 * onActivityResult, which asks the server for a coupon, and every money change passes through
 * showCalculateMoney and then updateSubmitButton. A submitted order either opens the SDK pay
 * screen or builds a CheckPhoneCodeDialog whose result string is sent with the order id through
 * pwdPay.
 */
package com.melrenia.wellevio.business.carsource.promotion.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.CheckPhoneCodeDialog;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.sellcarassistantlib.utils.DateUtil;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.coorchice.library.SuperTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.carsource.V40PublishCarActivity;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForCalendarBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForInitBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.RequestApplyForCarPromotionBean;
import com.melrenia.wellevio.business.carsource.promotion.mvp.CarSourcePromotionContract;
import com.melrenia.wellevio.business.carsource.promotion.mvp.PresenterApplyForCarPromotionImpl;
import com.melrenia.wellevio.business.main.view.RoundImageView;
import com.melrenia.wellevio.common.CommonWebViewDialog;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.router.RouterUtils;
import com.melrenia.wellevio.utils.ChooseCouponService;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.annotation.view.ViewEvents;
import com.melrenia.wellevio.utils.annotation.view.ViewFind;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.ChooseImageBottomDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyForCarPromotionActivity extends V40ObvaVo168Activity implements CarSourcePromotionContract.IApplyForCarPromotionView {

    @ViewFind(R.id.act_apply_for_car_promotion_discount_num_tv)
    TextView mDiscountTv;//结算卡劵
    @ViewFind(R.id.act_apply_for_car_promotion_ticket_discount_tv)
    TextView mTicketDiscountTv;//结算卡劵
    @ViewFind(R.id.act_car_source_promotion_direct_price_tv)
    TextView mDirectPriceTv;//指导价
    @ViewFind(R.id.act_car_source_promotion_price_tv)
    TextView mPriceTv;//店内价
    @ViewFind(R.id.act_car_source_promotion_name_tv)
    TextView mCarNameTv;//车源名称
    @ViewFind(R.id.act_car_source_promotion_model_tv)
    TextView mModelTypeTv;//车源型号
    @ViewFind(R.id.act_car_source_promotion_cover)
    RoundImageView mCarCoverIv;//车源图片
    @ViewFind(R.id.act_apply_for_car_promotion_discount_tv)
    TextView mDiscountTitleTv;
    @ViewFind(R.id.act_apply_for_car_promotion_discount_submit_tv)
    TextView mSubmitDiscountTv;//底部支付部分的已优惠金额

    @ViewFind(R.id.act_apply_for_car_promotion_submit_btn)
    SuperTextView mSubmitBtn;
    @ViewFind(R.id.act_apply_for_car_promotion_price_total_tv)
    TextView mTotalPriceTv;
    @ViewFind(R.id.act_apply_for_car_promotion_price_total_submit_tv)
    TextView mSubmitPriceTv;
    @ViewFind(R.id.act_apply_for_car_promotion_tip_tv)
    TextView mTipTv;
    @ViewFind(R.id.act_apply_for_car_promotion_content_tv)
    TextView mPromotionPositionTv;

    /**
     * This row comes from a shared item layout: the itemPrice view shows the chosen date range,
     * itemTitle the row label and itemMname the day count.
     */
    @ViewFind(R.id.itemPrice)
    TextView mPromotionDateStrTv;

    @ViewFind(R.id.itemTitle)
    TextView mPromotionTimeTv;//推广时间

    @ViewFind(R.id.itemMname)
    TextView mPromotionDateCountTv;

    @ViewFind(R.id.act_apply_for_car_promotion_content4_tv)
    TextView mSinglePriceTv;

    @ViewFind(R.id.tv_publish_xs)
    TextView mPublishXs;

    @ViewFind(R.id.tv_price_xs)
    TextView mPriceXs;

    @ViewFind(R.id.tv_link_page)
    TextView mLinkPage;

    @ViewFind(R.id.act_apply_for_car_promotion_ticket_total_tv)
    TextView mTicketTotalTv;//优惠卷数目

    /**
     * This code is used only when starting the listing editor from gotoPublishCar.
     * onActivityResult acts only on REQUEST_CODE_DATE and REQUEST_CODE_FOR_PAY_PENNY.
     */
    public static final int REQUEST_CODE_POSITION = 1;//编辑车源
    public static final int REQUEST_CODE_DATE = 2;//选择推广时间
    /**
     * This value is also sent to the pay screen as its "from" extra, and it is the code whose
     * RESULT_OK shows the success toast.
     */
    public static final int REQUEST_CODE_FOR_PAY_PENNY = 9;


    private PresenterApplyForCarPromotionImpl mPresenter;
    private BasePopupView mPositionInfoDialog;
    /**
     * These four lists are replaced by the server's lists in showInitData. The pickers hand back
     * an index into them, so that index is only meaningful against the latest init data.
     */
    private List<CarSourceApplyForInitBean.PositionBean> mPositionListBean = new ArrayList<>();
    private List<CarSourceApplyForInitBean.NameValueBean> mShowTypes = new ArrayList<>();
    private List<CarSourceApplyForInitBean.NameValueBean> mPriceShowTypes = new ArrayList<>();
    private List<CarSourceApplyForInitBean.NameValueBean> mLinkTypes = new ArrayList<>();
    private String mCarId;
    /**
     * An empty bean stands in until init data arrives, so the coupon tap check and the
     * right-button lambda can read fields without a null bean.
     */
    private CarSourceApplyForInitBean mData = new CarSourceApplyForInitBean();
    /**
     * Collects every choice and the computed money. submitOrder receives this same object, so
     * whatever the pickers and showCalculateMoney last wrote is what gets submitted.
     */
    private RequestApplyForCarPromotionBean mRequestBean = new RequestApplyForCarPromotionBean();
    private String mOrderId;
    private CheckPhoneCodeDialog mCheckPhoneDialog;
    /**
     * These hold the last index each picker returned, passed back into the next dialog as the
     * current choice. A value of -1 means the user cleared that choice.
     */
    private int positionPosition = 0;
    private int publishPosition = 0;
    private int pricePosition = 0;
    private int linkPosition = 0;
    /**
     * Set to "1" to "4" just before each picker opens, and passed to ChooseImageBottomDialog
     * together with that picker's stored index.
     */
    private String chooseBottomType = "0";//底部弹框类型

    /**
     * The "carId" extra key must match the one onCreate reads.
     */
    public static void launch(Context context, String carId) {
        context.startActivity(new Intent(context, ApplyForCarPromotionActivity.class).putExtra("carId", carId));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_apply_for_car_promotion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        mCarId = getIntent().getStringExtra("carId");
        // infoId is set once here, so every later submit carries this car.
        mRequestBean.infoId = mCarId;
        mPresenter = new PresenterApplyForCarPromotionImpl(this);
        mPresenter.getInitData(mCarId);
        // The loading dialog is hidden again at the start of showInitData, even when the result is
        // null.
        showLoadingDialog();
    }

    private void initView() {
        findViewById(R.id.rightText).setVisibility(View.VISIBLE);
        mPromotionTimeTv.setText("推广时间");
        mPromotionDateCountTv.setHint("请选择");
        mPromotionDateCountTv.setHintTextColor(ContextCompat.getColor(this, R.color._C8C8CC));
        mPromotionDateStrTv.setVisibility(View.GONE);
        findViewById(R.id.itemMode).setVisibility(View.INVISIBLE);
        showTitle("申请车源推广");
        showBackButton();
        // The lambda reads mData when tapped, not when set up, so it opens the url from the latest
        // init data rather than from the empty placeholder bean.
        showRightButton("介绍", v -> RealCarWebViewActivity.start(this, mData.shuomingUrl));
    }

    @Override
    public void showStart() {
        showProgressLoading("");
    }

    @Override
    @ViewEvents({R.id.act_apply_for_car_promotion_submit_btn,
            R.id.act_apply_for_car_promotion_ticket_rl,
            R.id.act_apply_for_car_promotion_time_rl,
            R.id.act_apply_for_car_promotion_location_rl,
            R.id.rl_publish_xs,
            R.id.rl_price_xs,
            R.id.rl_link_page,
            R.id.rightText
    })
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.act_apply_for_car_promotion_submit_btn:
                // The selected state set by updateSubmitButton is the only guard, so a tap while
                // disabled does nothing.
                if (mSubmitBtn.isSelected()) {
                    CheEventTracker.onEvent("CH168_CY_ZSCYLB_CYTG_YXCY_XZYXCY_TGTJ_C");
                    mPresenter.submitOrder(mRequestBean);
                }
                break;
            case R.id.act_apply_for_car_promotion_ticket_rl:
                // The coupon picker opens only when init data reported a non-zero couponNum. The
                // current couponId is passed in, and the chosen coupon goes through
                // setDiscountData, which redraws the discount rows and the total.
                if (Util.checkClick() && mData.couponNum != 0) {
                    ChooseCouponService.getInstance().chooseCoupon(this, "1", mRequestBean.couponId, new ChDealLibConfigure.OnChooseCouponLinstener() {
                        @Override
                        public void onChooseCoupon(DealSdkTicketBean.LBean data, int position) {
                            setDiscountData(data);
                        }
                    });
                }
                break;
            case R.id.act_apply_for_car_promotion_time_rl:
                // The calendar is requested for one position value, so no date can be picked until
                // a position is set.
                if (mRequestBean.position == -1) {
                    ToastUtil.show(ApplyForCarPromotionActivity.this, "请先选择推广位置");
                    return;
                }
                mPresenter.getCalendarData(mCarId, mRequestBean.position);
                break;
            case R.id.act_apply_for_car_promotion_location_rl:
                chooseBottomType = "1";
                new XPopup.Builder(ApplyForCarPromotionActivity.this)
                        .asCustom(new ChooseImageBottomDialog(ApplyForCarPromotionActivity.this, chooseBottomType, positionPosition, new ChooseImageBottomDialog.OnChooseResultListener() {
                            @Override
                            public void onResultClick(int postion) {
                                positionPosition = postion;
                                // A cleared choice, or a position value different from the one in
                                // the request, wipes the days, the money and the coupon, which
                                // were priced for the old position. Picking the same position
                                // again keeps them. The clear must run before singlePrice is
                                // assigned below, because clearOtherMoneyData sets singlePrice to
                                // "0".
                                if(positionPosition == -1 || mRequestBean.position != mPositionListBean.get(positionPosition).value){
                                    clearOtherMoneyData();
                                }
                                if (positionPosition == -1) {
                                    mRequestBean.position = -1;
                                    mRequestBean.singlePrice = "0";
                                    mPromotionPositionTv.setText("");
                                    mSinglePriceTv.setText("0元/天");
                                } else if (mPositionListBean.size() > 0) {
                                    mRequestBean.position = mPositionListBean.get(positionPosition).value;
                                    mRequestBean.singlePrice = mPositionListBean.get(positionPosition).money + "";
                                    mPromotionPositionTv.setText(mPositionListBean.get(positionPosition).name);
                                    mSinglePriceTv.setText(mRequestBean.singlePrice + "元/天");
                                }
                                updateSubmitButton();
                            }
                        }))
                        .show();
                break;
            case R.id.rl_publish_xs:
                chooseBottomType = "2";
                new XPopup.Builder(ApplyForCarPromotionActivity.this)
                        .asCustom(new ChooseImageBottomDialog(ApplyForCarPromotionActivity.this, chooseBottomType, publishPosition, new ChooseImageBottomDialog.OnChooseResultListener() {
                            @Override
                            public void onResultClick(int postion) {
                                publishPosition = postion;
                                // An entry with an empty value leaves both showType and the label
                                // as they were. A non-empty value must be numeric text, because
                                // Integer.parseInt throws on anything else.
                                if (publishPosition == -1) {
                                    mRequestBean.showType = -1;
                                    mPublishXs.setText("");
                                } else if (mShowTypes.size() > 0 && !TextUtils.isEmpty(mShowTypes.get(publishPosition).value)) {
                                    mRequestBean.showType = Integer.parseInt(mShowTypes.get(publishPosition).value);
                                    mPublishXs.setText(mShowTypes.get(publishPosition).name);
                                }
                                updateSubmitButton();
                            }
                        })).show();
                break;
            case R.id.rl_price_xs:
                chooseBottomType = "3";
                new XPopup.Builder(ApplyForCarPromotionActivity.this)
                        .asCustom(new ChooseImageBottomDialog(ApplyForCarPromotionActivity.this, chooseBottomType, pricePosition, new ChooseImageBottomDialog.OnChooseResultListener() {
                            @Override
                            public void onResultClick(int postion) {
                                pricePosition = postion;
                                // This works the same way as the show-type picker: -1 clears
                                // priceShowType, and a numeric value string from mPriceShowTypes
                                // is stored as an int.
                                if (pricePosition == -1) {
                                    mRequestBean.priceShowType = -1;
                                    mPriceXs.setText("");
                                } else if (mPriceShowTypes.size() > 0 && !TextUtils.isEmpty(mPriceShowTypes.get(pricePosition).value)) {
                                    mRequestBean.priceShowType = Integer.parseInt(mPriceShowTypes.get(pricePosition).value);
                                    mPriceXs.setText(mPriceShowTypes.get(pricePosition).name);
                                }
                                updateSubmitButton();
                            }
                        })).show();
                break;
            case R.id.rl_link_page:
                chooseBottomType = "4";
                new XPopup.Builder(ApplyForCarPromotionActivity.this)
                        .asCustom(new ChooseImageBottomDialog(ApplyForCarPromotionActivity.this, chooseBottomType, linkPosition, new ChooseImageBottomDialog.OnChooseResultListener() {
                            @Override
                            public void onResultClick(int postion) {
                                linkPosition = postion;
                                // This works the same way for linkType. All four pickers end in
                                // updateSubmitButton, so the button state follows whichever of the
                                // five required fields is missing.
                                if (linkPosition == -1) {
                                    mRequestBean.linkType = -1;
                                    mLinkPage.setText("");
                                } else if (mLinkTypes.size() > 0 && !TextUtils.isEmpty(mLinkTypes.get(linkPosition).value)) {
                                    mRequestBean.linkType = Integer.parseInt(mLinkTypes.get(linkPosition).value);
                                    mLinkPage.setText(mLinkTypes.get(linkPosition).name);
                                }
                                updateSubmitButton();
                            }
                        })).show();
                break;
        }
    }

    @Override
    public void showInitData(CarSourceApplyForInitBean carSourceApplyForInitBean) {
        hideLoadingDialog();
        if (carSourceApplyForInitBean == null) {
            return;
        }
        mData = carSourceApplyForInitBean;
        mTipTv.setText(mData.tip);
        // The tip row is hidden when the tip text is empty.
        mTipTv.setVisibility(TextUtils.isEmpty(mData.tip) ? View.GONE : View.VISIBLE);
        if (mData.getInfo() != null) {
            Glide.with(ApplyForCarPromotionActivity.this).load(mData.getInfo().getPic()).into(mCarCoverIv);
            mCarNameTv.setText(mData.getInfo().getTitle());
            mDirectPriceTv.setText(mData.getInfo().getGuide_price());
            mPriceTv.setText(mData.getInfo().getPrice());
            mModelTypeTv.setText(mData.getInfo().getMode());
        }
        // The popup is rebuilt from each init response, so it holds the url from the newest data.
        mPositionInfoDialog = new XPopup.Builder(ApplyForCarPromotionActivity.this).asCustom(new CommonWebViewDialog(ApplyForCarPromotionActivity.this, mData.weizhiUrl));

        //优惠券数目
        if (carSourceApplyForInitBean.couponNum != 0) {
            // The count is formatted into the car_source_ticket_total string resource. A count of
            // zero shows the no-coupon text instead.
            mTicketTotalTv.setText(getString(R.string.car_source_ticket_total, carSourceApplyForInitBean.couponNum));
        } else {
            mTicketTotalTv.setText("无可用优惠券");
        }

        // When the position list is empty, the show-type, price-show-type and link-type lists are
        // not copied either, so all four keep their earlier contents.
        if (CollectionUtils.isEmpty(carSourceApplyForInitBean.getPosition())) {
            return;
        }

        mPositionListBean = carSourceApplyForInitBean.getPosition();
        mShowTypes = carSourceApplyForInitBean.getShowType();
        mPriceShowTypes = carSourceApplyForInitBean.getPriceShowType();
        mLinkTypes = carSourceApplyForInitBean.getLinkType();
    }

    /**
     * An empty coupon id is the "no coupon" case: the discount rows are hidden, the coupon-count
     * row comes back, and surplus resets to "0" so it no longer reduces the total. Otherwise the
     * surplus is shown with two decimals in three places; for example "12.5" shows as "- ¥ 12.50",
     * "¥ 12.50" and "已优惠¥ 12.50".
     */
    private void setDiscountData(DealSdkTicketBean.LBean data) {
        if (TextUtils.isEmpty(data.getId())) {
            mTicketDiscountTv.setVisibility(View.GONE);
            mTicketTotalTv.setVisibility(View.VISIBLE);
            mSubmitDiscountTv.setVisibility(View.GONE);
            mDiscountTitleTv.setVisibility(View.GONE);
            mDiscountTv.setVisibility(View.GONE);
            mRequestBean.couponId = "";
            mRequestBean.surplus = "0";
        }else {
            mTicketDiscountTv.setVisibility(View.VISIBLE);
            mTicketTotalTv.setVisibility(View.GONE);
            mSubmitDiscountTv.setVisibility(View.VISIBLE);
            mDiscountTitleTv.setVisibility(View.VISIBLE);
            mDiscountTv.setVisibility(View.VISIBLE);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            mTicketDiscountTv.setText("- ¥ " + decimalFormat.format(Double.parseDouble(data.getSurplus())));
            mDiscountTv.setText("¥ " + decimalFormat.format(Double.parseDouble(data.getSurplus())));
            mSubmitDiscountTv.setText("已优惠¥ " + decimalFormat.format(Double.parseDouble(data.getSurplus())));
            mRequestBean.couponId = data.getId();
            mRequestBean.surplus = data.getSurplus();
        }
        // Runs in both branches, so any coupon change rebuilds the total and the button state.
        showCalculateMoney();
    }

    @Override
    public void showCalendarData(CarSourceApplyForCalendarBean carSourceApplyForCalendarBean) {
        // With no confirm message, the calendar opens directly, even with a null bean. A message
        // means the listing blocks promotion, so a dialog offers gotoPublishCar as a button action
        // instead of the calendar.
        if (carSourceApplyForCalendarBean == null || TextUtils.isEmpty(carSourceApplyForCalendarBean.getConfirmMsg())) {
            CarSourceCalendarActivity.launch(ApplyForCarPromotionActivity.this, carSourceApplyForCalendarBean, REQUEST_CODE_DATE);
        } else {
            showDialog("提示", carSourceApplyForCalendarBean.getConfirmMsg(), "返回", "去修改", ApplyForCarPromotionActivity.this::gotoPublishCar, null, false);
        }
    }

    private void gotoPublishCar() {
        // This opens the listing editor in "edit" mode. The "carID" extra is added only when an id
        // is present.
        Intent activity = new Intent(this, V40PublishCarActivity.class);
        activity.putExtra("action", "edit");
        if (!TextUtils.isEmpty(mCarId)) {
            activity.putExtra("carID", mCarId);
        }
        startActivityForResult(activity, REQUEST_CODE_POSITION);
    }

    @Override
    public void submitOrderSuccess(String jsonData) {
        try {
            JSONObject jsondata = new JSONObject(jsonData);
            String orderId = jsondata.getString("orderId");
            mOrderId = jsondata.getString("orderId");
            if (jsondata.getInt("needPay") == 1) {
                Intent intent = new Intent(ApplyForCarPromotionActivity.this, DealSdkPayActivity.class);
                intent.putExtra("id", orderId);
                intent.putExtra("from", REQUEST_CODE_FOR_PAY_PENNY);
                intent.putExtra("isClose", 1);
                startActivityForResult(intent, REQUEST_CODE_FOR_PAY_PENNY);
            } else {
                mCheckPhoneDialog = new CheckPhoneCodeDialog(ApplyForCarPromotionActivity.this, "19", new CheckPhoneCodeDialog.OnEditEndListener() {
                    @Override
                    public void onResult(String pwd) {
                        toSubmit(pwd);
                    }

                    @Override
                    public void closeDialog() {
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d("支付异常");
        }
    }

    @Override
    public void pwdPaySuccess(String result) {
        ToastUtil.show(ApplyForCarPromotionActivity.this, "申请车源提交成功");
        RouterUtils.startCarSource(ApplyForCarPromotionActivity.this, "");
        UILoadingDialog.hideLoading();
        if (mCheckPhoneDialog != null) {
            mCheckPhoneDialog.dismiss();
        }
    }

    private void toSubmit(String password) {
        // The loading indicator stays up until pwdPaySuccess hides it.
        UILoadingDialog.showLoading(this, "2", "正在校验...", true);
        mPresenter.pwdPay(mOrderId, password);
    }

    //当选择推广位置时候，清理所有相关推广数据字段
    private void clearOtherMoneyData(){
        // Zeroes the money, the unit price and the days, and clears the date labels.
        mRequestBean.money = 0;
        mRequestBean.singlePrice = "0";

        mRequestBean.days = 0;

        mPromotionDateCountTv.setText("");
        mPromotionDateStrTv.setText("");
        mPromotionDateCountTv.setHint("请选择");
        mPromotionDateStrTv.setVisibility(View.GONE);

        // This runs with the old surplus still in place, so the total briefly goes to zero or
        // below.
        showCalculateMoney();

        // The button is disabled here because days was just reset to 0. The updateSubmitButton
        // call inside setDiscountData then keeps it disabled.
        mSubmitBtn.setSolid(ContextCompat.getColor(ApplyForCarPromotionActivity.this, R.color.color_b2ccff));
        mSubmitBtn.setSelected(false);
        // If the fresh LBean has no id, setDiscountData takes its no-coupon branch: it clears
        // couponId and surplus and recomputes the total a second time.
        setDiscountData(new DealSdkTicketBean.LBean());
    }

    //计算金额
    public void showCalculateMoney() {
        try {
            // The total is the unit price times days, minus the coupon surplus. For example, 30 ×
            // 5 − 20 gives 130.00.
            double v = Double.parseDouble(mRequestBean.singlePrice) * mRequestBean.days - Double.parseDouble(mRequestBean.surplus);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            // When the coupon is larger than the cost, the total clamps to 0 and the discount
            // labels show only the amount covered. For example, 30 × 5 − 200 shows a discount of
            // 150.00 and pays 0. With days at 0 the labels are left as they were.
            if (v < 0){
                v = 0;
                if (mRequestBean.days != 0) {
                    mTicketDiscountTv.setText("- ¥" + decimalFormat.format(Double.parseDouble(mRequestBean.singlePrice) * mRequestBean.days) + "元");
                    mDiscountTv.setText("¥ " + decimalFormat.format(Double.parseDouble(mRequestBean.singlePrice) * mRequestBean.days));
                    mSubmitDiscountTv.setText("已优惠¥ " + decimalFormat.format(Double.parseDouble(mRequestBean.singlePrice) * mRequestBean.days));
                }
            }
            // 金额符号和末尾两位设置为16dp字号
            SpannableStringBuilder ssb = new SpannableStringBuilder("¥");
            // The value is cast to float to fit the car_source_money format resource. The size
            // spans then cover the currency sign and the last two characters of that text.
            ssb.append(getString(R.string.car_source_money, (float) v));
            ssb.setSpan(new AbsoluteSizeSpan(dip2px(ApplyForCarPromotionActivity.this, 16)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(dip2px(ApplyForCarPromotionActivity.this, 16)), ssb.length() - 2, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The upper total uses the HALF_UP two-decimal format, while the lower total uses the
            // resource format with spans.
            mTotalPriceTv.setText(decimalFormat.format(v));
            mSubmitPriceTv.setText(ssb);
            updateSubmitButton();
            // money is written only after the labels are built. Any exception, such as non-numeric
            // price text, skips the rest of the block, so money and the button keep their earlier
            // state.
            mRequestBean.money = v;
        } catch (Exception e) {

        }

    }

    private void updateSubmitButton() {
        // The button is enabled only when a position is set, days is positive, and the show type,
        // price display and link type are all set. Both the colour and the selected flag change
        // together, and clickView checks that flag.
        if (mRequestBean.position != -1 && mRequestBean.days > 0 && mRequestBean.showType != -1 && mRequestBean.priceShowType != -1 && mRequestBean.linkType != -1) {
            mSubmitBtn.setSolid(ContextCompat.getColor(ApplyForCarPromotionActivity.this, R.color._0055FF));
            mSubmitBtn.setSelected(true);
        } else {
            mSubmitBtn.setSolid(ContextCompat.getColor(ApplyForCarPromotionActivity.this, R.color.color_b2ccff));
            mSubmitBtn.setSelected(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier choices stay.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_DATE) {
                // The calendar returns epoch millis, formatted here as yyyy-MM-dd. A missing extra
                // falls back to 0 days or 0 millis.
                mRequestBean.days = data.getIntExtra("days", 0);
                mRequestBean.startDate = DateUtil.getStringByFormat(data.getLongExtra("startDate", 0), "yyyy-MM-dd");
                mRequestBean.endDate = DateUtil.getStringByFormat(data.getLongExtra("endDate", 0), "yyyy-MM-dd");
                mPromotionDateCountTv.setText(mRequestBean.days + "天");
                mPromotionDateStrTv.setText(mRequestBean.startDate + "至" + mRequestBean.endDate);
                mPromotionDateStrTv.setVisibility(View.VISIBLE);
                // Days are stored before the coupon query, so every success path of checkCoupon
                // recomputes the total with the new range.
                checkCoupon(positionPosition + "", mRequestBean.startDate, mRequestBean.endDate);
            } else if (requestCode == REQUEST_CODE_FOR_PAY_PENNY) {
                // A successful pay screen ends with the same toast and routing as pwdPaySuccess.
                ToastUtil.show(ApplyForCarPromotionActivity.this, "申请车源提交成功");
                RouterUtils.startCarSource(ApplyForCarPromotionActivity.this, "");
            }
        }
    }

    /**
     * 查询优惠券
     */
    private void checkCoupon(String position, String startDay, String endDay) {
        // The request carries the range and the car id as form parameters beside the position
        // argument, and sends them through NetWorkUtils.post.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("c", "publishTg");
        paramsMap.put("m", "checkCoupon");
        paramsMap.put("position", position);
        paramsMap.put("startDay", startDay);
        paramsMap.put("endDay", endDay);
        paramsMap.put("infoId", mCarId);
        NetWorkUtils.post("", paramsMap, new MvcDefaultAnotherAjaxCallBackString(ApplyForCarPromotionActivity.this) {

            @Override
            public void success(String result) {

                // If "l" or "maxCoupons" is missing, the JSONException is caught. The total is then
                // recomputed with the new days and the existing coupon.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject lObject = jsonObject.getJSONObject("l");
                    // Gson fills maxCoupons from the nested string. A non-null currentModel goes
                    // through setDiscountData, which redraws both the coupon and the total.
                    maxCoupons = GsonUtils.fromJson(lObject.getString("maxCoupons"), CarSourceApplyForCalendarBean.MaxCoupons.class);
                    if (maxCoupons != null && maxCoupons.getCurrentModel() != null) {
                        setDiscountData(maxCoupons.getCurrentModel());
                    } else {
                        showCalculateMoney();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCalculateMoney();
                }

            }

            @Override
            public void hitLoading() {
                // Both callbacks hide the loading dialog.
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                // The failure path only hides the loading dialog and shows a toast. Days and dates
                // are already stored, so the total is not recomputed for them until the next money
                // change.
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });


    }

    /**
     * Holds the last coupon result parsed in checkCoupon's success callback. Nothing else writes
     * it.
     */
    private CarSourceApplyForCalendarBean.MaxCoupons maxCoupons;
}
