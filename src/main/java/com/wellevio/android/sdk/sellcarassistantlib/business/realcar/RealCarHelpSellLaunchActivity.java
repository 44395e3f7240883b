/*
 * Builds the form for publishing a car listing, editing one, or editing one and putting it back on
 * sale; mLaunchMode (1, 2 or 3) picks the button text, title and which presenter call submits the
 * form. Every row writes into one shared draft, mInfoBean, and mirrors the chosen value into a
 * TextView. Rows either open the shared slide picker, mSlideView, or launch another activity for a
 * result that onActivityResult folds back in. toSubmit copies the typed fields into the draft,
 * checks them in a fixed order and hands the draft to mPresenter. The presenter answers through
 * the ILaunchSourceView callbacks at the end, which post EventBus refresh events and close the
 * screen.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.common.CustomInputActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.CarAddrActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.HotCityBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.V40JingJiaPickPriceInputActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.AddCarSourceSucEvent;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSaleSelectedBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSourceDetailBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.EditCarSourceAndOnSucEvent;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.LaunchCarResultBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RequestRefreshCarOffShelfEvent;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RequestRefreshCarOnShelfEvent;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.ILaunchSourcePresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.IRealCarModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.RealCarContract;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.views.CommonBean;
import com.wellevio.android.sdk.sellcarassistantlib.views.CustomSingleSlideView;
import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RealCarHelpSellLaunchActivity extends BaseActivity<ILaunchSourcePresenterImpl, IRealCarModelImpl>
        implements View.OnClickListener, RealCarContract.ILaunchSourceView {

    /**
     * Request codes for the activities launched from this screen; onActivityResult tells their
     * results apart by these values, so each must stay distinct from the others (they currently
     * use 1 to 9).
     */
    public static final int CAN_SALE_AREA_REQUEST_CODE = 3;
    public static final int CAR_MODEL_REQUEST_CODE = 1;
    public static final int COLOR_REQUEST_CODE = 2;
    public static final int PICK_PRICE_REQUEST_CODE = 5;
    public static final int CAR_SOURCE_DATE_REQUEST_CODE = 6;
    public static final int CAR_SOURCE_AREA_REQUEST_CODE = 4;
    public static final int CAR_PRODUCE_DATE_DATE_REQUEST_CODE = 7;
    public static final int BILL_STATE_REQUEST_CODE = 8;
    public static final int FORMALITY_TYPE__REQUEST_CODE = 9;
    private View mId_car_model_layout;
    private TextView mId_car_model_title;
    private ImageView mId_car_model_go;
    private TextView mId_bottom_btn;
    private TextView mId_car_model_tv;
    private RelativeLayout mId_car_color_layout;
    private TextView mId_car_color_title;
    private ImageView mId_car_color_go;
    private TextView mId_car_color_tv;
    private RelativeLayout mId_car_price_layout;
    private TextView mId_car_price_title;
    private TextView mId_car_price_tv;
    private TextView mId_car_price_unit_tv;
    private RelativeLayout mId_car_deposit_layout;
    private TextView mId_car_deposit_title;
    private TextView mId_car_deposit_unit;
    private TextView mId_car_deposit_et;
    private RelativeLayout mId_in_stock_num_layout;
    private TextView mId_in_stock_num_title;
    private TextView mId_in_stock_num_unit;
    private EditText mId_in_stock_num_tv;
    private RelativeLayout mId_car_source_date_layout;
    private TextView mId_car_source_date_title;
    private ImageView mId_car_source_date_go;
    private TextView mId_car_source_date_tv;
    private RelativeLayout mId_sell_area_layout;
    private TextView mId_sell_area_title;
    private ImageView mId_sell_area_go;
    private TextView mId_sell_area_tv;
    private TextView mId_sell_area_num_tv;
    private RelativeLayout mId_car_source_area_layout;
    private TextView mId_car_source_area_title;
    private ImageView mId_car_source_area_go;
    private TextView mId_car_source_area_tv;
    private RelativeLayout mId_car_produce_date_layout;
    private TextView mId_car_produce_date_title;
    private ImageView mId_car_produce_date_go;
    private TextView mId_car_produce_date_tv;
    private RelativeLayout mId_bill_state_layout;
    private TextView mId_bill_state_title;
    private ImageView mId_bill_state_go;
    private TextView mId_bill_state_tv;
    private RelativeLayout mId_formality_type_layout;
    private TextView mId_formality_type_title;
    private ImageView mId_formality_type_go;
    private TextView mId_formality_type_tv;
    private RelativeLayout mId_shop_insure_layout;
    private TextView mId_shop_insure_title;
    private ImageView mId_shop_insure_go;
    private TextView mId_shop_insure_tv;
    private RelativeLayout mId_get_car_require_layout;
    private TextView mId_get_car_require_title;
    private RadioGroup mId_get_car_require_rg;
    private RadioButton mId_get_car_require_rb1;
    private RadioButton mId_get_car_require_rb2;
    private LinearLayout mId_remark_layout;
    private EditText mId_remark_edit;
    /**
     * The single draft every row reads and writes; in modes 2 and 3 iniInfoBeanAddorEdit replaces
     * this instance with the bean passed in the intent, so anything set on it before that point is
     * lost.
     */
    private CarSourceDetailBean.InfoBean mInfoBean = new CarSourceDetailBean.InfoBean();
    private CustomSingleSlideView mSlideView;
    //车源有效期1,生产日期2,开票情况3,手续情况4,店保情况5,
    private int mCurrentSlideIndex;
    public static final int CAR_SOURCE_DATE_INDEX = 1;
    public static final int CAR_PRODUCE_DATE_INDEX = 2;
    public static final int BILL_STATE_INDEX = 3;
    public static final int FORMALITY_TYPE_INDEX = 4;
    public static final int SHOP_INSURE_INDEX = 5;
    private List<CommonBean> carSourceDateList;
    private List<CommonBean> carProduceDateDateList;
    private List<CommonBean> billStateList;
    private List<CommonBean> formalityTypeList;
    private List<CommonBean> shopInsureList;
    private TextView mId_car_guide_price_tv;
    private HdNormalTitleConfig mHdNormalTitleConfig;
    private RelativeLayout mId_bottom_btns_layout;
    /**
     * Any value other than 2 or 3 is handled as publishing, both in iniInfoBeanAddorEdit and in
     * toSubmit's else branches.
     */
    public int mLaunchMode = 1;//1 发布，2 编辑，3 编辑上架

    /**
     * Opens in publish mode with no bean, so the form starts blank.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RealCarHelpSellLaunchActivity.class);
        intent.putExtra("launchMode", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Modes 2 and 3 need a non-null bean here, because iniInfoBeanAddorEdit reads it from the
     * intent and dereferences it straight away.
     */
    public static void start(Activity activity, int launchMode, CarSourceDetailBean.InfoBean bean, int requestCode) {
        Intent intent = new Intent(activity, RealCarHelpSellLaunchActivity.class);
        intent.putExtra("launchMode", launchMode);
        intent.putExtra("bean", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity overload, but the result is delivered to the fragment's
     * onActivityResult instead of its activity's.
     */
    public static void start(Fragment fragment, int launchMode, CarSourceDetailBean.InfoBean bean, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), RealCarHelpSellLaunchActivity.class);
        intent.putExtra("launchMode", launchMode);
        intent.putExtra("bean", bean);
        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    public HdBaseTitleConfig getTitleConfig() {
        // Kept in a field so iniInfoBeanAddorEdit can change the title later; that method would
        // fail if this config had not been created first.
        mHdNormalTitleConfig = new HdNormalTitleConfig();
        mHdNormalTitleConfig.setShowBack(true)
                .setTitle(getString(R.string.sellcar_realcar_sell_launch))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves without setting a result, so the caller gets the RESULT_CANCELED
                        // that initData put in place.
                        finish();
                    }
                });
        return mHdNormalTitleConfig;
    }

    @Override
    public void initView() {
        // Views must be found before initData runs, because initData writes the incoming bean's
        // values into them.
        toFindView();
        initData();
    }

    private void initData() {
        mLaunchMode = getIntent().getIntExtra("launchMode", 1);
        // Default result for every exit path; only editRealCarSuccess and the fallback in
        // editRealCarAndOnSuccess replace it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        iniInfoBeanAddorEdit();
        initSlideData();
    }

    private void iniInfoBeanAddorEdit() {

        // Button text and title per mode: 2 shows "done" / "edit listing", 3 shows "confirm
        // listing" / "edit and list", and anything else shows the publish wording.
        if (mLaunchMode == 2) {
            mId_bottom_btn.setText("完成");
            mHdNormalTitleConfig.setTitle("编辑车源");
        } else if (mLaunchMode == 3) {
            mId_bottom_btn.setText("确认上架");
            mHdNormalTitleConfig.setTitle("编辑上架");
        } else {
            mId_bottom_btn.setText("确认发布");
            mHdNormalTitleConfig.setTitle("发布车源");
        }
        notifyTitleChange();

        // The field initialiser already creates an instance, so this branch only matters if the
        // field was cleared elsewhere.
        if (mInfoBean == null) {
            mInfoBean = new CarSourceDetailBean.InfoBean();
        }
        //赋初始值
        mInfoBean.setCities(new ArrayList<>());
        mInfoBean.setAutoInfo(new CarSourceDetailBean.InfoBean.AutoInfoBean());
        mInfoBean.setDiscountType(2);
        mInfoBean.setDiscountVal("");

        if (mLaunchMode == 2 || mLaunchMode == 3) {
            // From here on the draft is the caller's bean, so its AutoInfo must be non-null; the
            // reads below dereference it without a check.
            mInfoBean = (CarSourceDetailBean.InfoBean) getIntent().getSerializableExtra("bean");
            //设置各个按钮文案
            mId_car_model_tv.setText(mInfoBean.getModelName());
            mId_car_guide_price_tv.setText("指导价 " + mInfoBean.getGuidePrice() + "万");
            // The label text is always assigned, but it only stays visible when the guide price is
            // non-empty.
            if(CommonUtils.isNotEmpty(mInfoBean.getGuidePrice())){
                mId_car_guide_price_tv.setVisibility(View.VISIBLE);
            }else{
                mId_car_guide_price_tv.setVisibility(View.GONE);
            }
            mId_car_color_tv.setText(mInfoBean.getOutColor() + "/" + mInfoBean.getInsideColor());
            // Restores the price row's title and unit from the stored type; for example type 3
            // with "0.5" shows the markup title and "0.5" in 万元.
            setPriceTitleAndUnit(mInfoBean.getDiscountType(), mInfoBean.getDiscountVal());
            mId_car_deposit_et.setText(mInfoBean.getDeposit());
            // Relisting clears stock count and validity period. As a result toSubmit reads an
            // empty stock field as -1 and a validity of 0, so the user must re-enter both before
            // the form can be sent.
            if (mLaunchMode == 3) {
                mInfoBean.setInStockNum(0);
                mId_in_stock_num_tv.setText("");
                mInfoBean.getAutoInfo().setValidityPeriod(0);
                mId_car_source_date_tv.setText("");
            } else {
                mId_in_stock_num_tv.setText(String.valueOf(mInfoBean.getInStockNum()));
                // A stored validity of 0 shows as blank; otherwise, for example, 3 shows as "3天".
                mId_car_source_date_tv.setText(mInfoBean.getAutoInfo().getValidityPeriod() == 0 ? "" : mInfoBean.getAutoInfo().getValidityPeriod() + "天");
            }
            setCarSaleCity(mInfoBean.getCities());
            // Shows the city name when there is one, otherwise the province name.
            mId_car_source_area_tv.setText(TextUtils.isEmpty(mInfoBean.getCityName()) ? mInfoBean.getProvinceName() : mInfoBean.getCityName());

            mId_car_produce_date_tv.setText(mInfoBean.getAutoInfo().getProduceDataName());
            mId_bill_state_tv.setText(mInfoBean.getAutoInfo().getBillFromName());
            mId_formality_type_tv.setText(mInfoBean.getAutoInfo().getFormalityTypeName());
            // For the free-text options (production date 4, invoice 3, formalities 3) the stored
            // name is the text the user typed. It is copied back into the matching remark field,
            // the same field onActivityResult fills when a custom value is entered.
            if (mInfoBean.getAutoInfo().getProduceData() == 4) {
                mInfoBean.getAutoInfo().setProduceDataRemark(mInfoBean.getAutoInfo().getProduceDataName());
            }
            if (mInfoBean.getAutoInfo().getBillFrom() == 3) {
                mInfoBean.getAutoInfo().setBillFromRemark(mInfoBean.getAutoInfo().getBillFromName());
            }
            if (mInfoBean.getAutoInfo().getFormalityType() == 3) {
                mInfoBean.getAutoInfo().setFormalityRemark(mInfoBean.getAutoInfo().getFormalityTypeName());
            }

            mId_shop_insure_tv.setText(mInfoBean.getAutoInfo().getShopInsureName());
            int toShopType = mInfoBean.getAutoInfo().getToShopType();

            // 1 and 2 map to the two radio buttons, the same values the listener in toFindView
            // stores back.
            if (toShopType == 1) {
                mId_get_car_require_rb1.setChecked(true);
            } else if (toShopType == 2) {
                mId_get_car_require_rb2.setChecked(true);
            } else {
                mId_get_car_require_rb2.setChecked(false);
                mId_get_car_require_rb2.setChecked(false);
            }

            mId_remark_edit.setText(mInfoBean.getAutoInfo().getOtherRemark());
        }
    }

    /**
     * Builds the option lists for the picker. Each CommonBean's value is the integer callbackAll
     * parses and stores. The last entry of the production date, invoice and formalities lists
     * (values 4, 3 and 3) asks for free text instead of storing its value directly.
     */
    private void initSlideData() {
        mCurrentSlideIndex = 0;
        //车源有效期
        carSourceDateList = new ArrayList<>();
        carSourceDateList.add(new CommonBean("1天", "1"));
        carSourceDateList.add(new CommonBean("3天", "3"));
        carSourceDateList.add(new CommonBean("5天", "5"));
        //生产日期
        carProduceDateDateList = new ArrayList<>();
        carProduceDateDateList.add(new CommonBean("近3个月 ", "1"));
        carProduceDateDateList.add(new CommonBean("近6个月 ", "2"));
        carProduceDateDateList.add(new CommonBean("近1年 ", "3"));
        carProduceDateDateList.add(new CommonBean("其他 ", "4"));
        //开票情况
        billStateList = new ArrayList<>();
        billStateList.add(new CommonBean("店车店票", "1"));
        billStateList.add(new CommonBean("可增可普", "2"));
        billStateList.add(new CommonBean("其他", "3"));
        //手续情况
        formalityTypeList = new ArrayList<>();
        formalityTypeList.add(new CommonBean("票证随车 ", "1"));
        formalityTypeList.add(new CommonBean("票证后寄 ", "2"));
        formalityTypeList.add(new CommonBean("其他 ", "3"));
        //店保情况
        shopInsureList = new ArrayList<>();
        shopInsureList.add(new CommonBean("全部店保", "1"));
        shopInsureList.add(new CommonBean("不店保", "2"));
        shopInsureList.add(new CommonBean("到店交强险", "3"));
        shopInsureList.add(new CommonBean("到店商业险", "4"));
    }

    private void toFindView() {
        mSlideView = findViewById(R.id.id_slideView);
        // The picker starts closed; onBackPressed closes it again while it is open.
        mSlideView.closeX();
        mId_bottom_btns_layout = findViewById(R.id.id_bottom_btns_layout);
        mId_bottom_btn = findViewById(R.id.id_bottom_btn);
        // Only rows given a click listener reach onClick; the title, arrow and unit views are
        // stored but never wired.
        mId_bottom_btn.setOnClickListener(this);
        mId_car_model_layout = findViewById(R.id.id_car_model_layout);
        mId_car_model_title = findViewById(R.id.id_car_model_title);
        mId_car_model_go = findViewById(R.id.id_car_model_go);
        mId_car_model_tv = findViewById(R.id.id_car_model_tv);
        mId_car_guide_price_tv = findViewById(R.id.id_car_guide_price_tv);
        mId_car_color_layout = findViewById(R.id.id_car_color_layout);
        mId_car_color_title = findViewById(R.id.id_car_color_title);
        mId_car_color_go = findViewById(R.id.id_car_color_go);
        mId_car_color_tv = findViewById(R.id.id_car_color_tv);
        mId_car_price_layout = findViewById(R.id.id_car_price_layout);
        mId_car_price_title = findViewById(R.id.id_car_price_title);
        mId_car_price_unit_tv = findViewById(R.id.id_car_price_unit_tv);
        mId_car_price_tv = findViewById(R.id.id_car_price_tv);
        mId_car_deposit_layout = findViewById(R.id.id_car_deposit_layout);
        mId_car_deposit_title = findViewById(R.id.id_car_deposit_title);
        mId_car_deposit_unit = findViewById(R.id.id_car_deposit_unit);
        mId_car_deposit_et = findViewById(R.id.id_car_deposit_et);
        mId_in_stock_num_layout = findViewById(R.id.id_in_stock_num_layout);
        mId_in_stock_num_title = findViewById(R.id.id_in_stock_num_title);
        mId_in_stock_num_unit = findViewById(R.id.id_in_stock_num_unit);
        mId_in_stock_num_tv = findViewById(R.id.id_in_stock_num_tv);
        mId_car_source_date_layout = findViewById(R.id.id_car_source_date_layout);
        mId_car_source_date_layout.setOnClickListener(this);

        mId_car_source_date_title = findViewById(R.id.id_car_source_date_title);
        mId_car_source_date_go = findViewById(R.id.id_car_source_date_go);
        mId_car_source_date_tv = findViewById(R.id.id_car_source_date_tv);
        mId_sell_area_layout = findViewById(R.id.id_sell_area_layout);
        mId_sell_area_title = findViewById(R.id.id_sell_area_title);
        mId_sell_area_go = findViewById(R.id.id_sell_area_go);
        mId_sell_area_tv = findViewById(R.id.id_sell_area_tv);
        mId_sell_area_num_tv = findViewById(R.id.id_sell_area_num_tv);
        mId_car_source_area_layout = findViewById(R.id.id_car_source_area_layout);
        mId_car_source_area_title = findViewById(R.id.id_car_source_area_title);
        mId_car_source_area_go = findViewById(R.id.id_car_source_area_go);
        mId_car_source_area_tv = findViewById(R.id.id_car_source_area_tv);

        mId_car_produce_date_layout = findViewById(R.id.id_car_produce_date_layout);
        mId_car_produce_date_layout.setOnClickListener(this);

        mId_car_produce_date_title = findViewById(R.id.id_car_produce_date_title);
        mId_car_produce_date_go = findViewById(R.id.id_car_produce_date_go);
        mId_car_produce_date_tv = findViewById(R.id.id_car_produce_date_tv);

        mId_bill_state_layout = findViewById(R.id.id_bill_state_layout);
        mId_bill_state_layout.setOnClickListener(this);

        mId_bill_state_title = findViewById(R.id.id_bill_state_title);
        mId_bill_state_go = findViewById(R.id.id_bill_state_go);
        mId_bill_state_tv = findViewById(R.id.id_bill_state_tv);
        mId_formality_type_layout = findViewById(R.id.id_formality_type_layout);
        mId_formality_type_layout.setOnClickListener(this);

        mId_formality_type_title = findViewById(R.id.id_formality_type_title);
        mId_formality_type_go = findViewById(R.id.id_formality_type_go);
        mId_formality_type_tv = findViewById(R.id.id_formality_type_tv);

        mId_shop_insure_layout = findViewById(R.id.id_shop_insure_layout);
        mId_shop_insure_layout.setOnClickListener(this);

        mId_shop_insure_title = findViewById(R.id.id_shop_insure_title);
        mId_shop_insure_go = findViewById(R.id.id_shop_insure_go);
        mId_shop_insure_tv = findViewById(R.id.id_shop_insure_tv);
        mId_get_car_require_layout = findViewById(R.id.id_get_car_require_layout);
        mId_get_car_require_title = findViewById(R.id.id_get_car_require_title);
        mId_get_car_require_rg = findViewById(R.id.id_get_car_require_rg);
        mId_get_car_require_rb1 = findViewById(R.id.id_get_car_require_rb1);
        mId_get_car_require_rb2 = findViewById(R.id.id_get_car_require_rb2);
        mId_remark_layout = findViewById(R.id.id_remark_layout);
        mId_remark_edit = findViewById(R.id.id_remark_edit);
        mId_car_model_layout.setOnClickListener(this);
        mId_car_color_layout.setOnClickListener(this);
        mId_car_price_layout.setOnClickListener(this);
        mId_sell_area_layout.setOnClickListener(this);
        mId_car_source_area_layout.setOnClickListener(this);
        // Checking a radio button writes the pick-up requirement into the draft at once (rb1 gives
        // 1, rb2 gives 2), so toSubmit needs no extra read for it.
        mId_get_car_require_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.id_get_car_require_rb1) {
                    mInfoBean.getAutoInfo().setToShopType(1);
                } else if (checkedId == R.id.id_get_car_require_rb2) {
                    mInfoBean.getAutoInfo().setToShopType(2);
                }
            }
        });
    }

    /**
     * Left empty; this screen registers itself as the OnClickListener, so row clicks arrive in
     * onClick instead.
     */
    @Override
    public void clickView(View v) {

    }

    @Override
    public void onClick(View v) {
        // The five picker rows set mCurrentSlideIndex before openSlide, because the shared
        // callback uses it to choose the field it writes.
        if (v.getId() == R.id.id_car_source_date_layout) {
            mCurrentSlideIndex = CAR_SOURCE_DATE_INDEX;
            // Only this row passes a second title, which enables the picker's custom-entry action
            // handled in onCustomClick.
            openSlide("车源有效期", "自定义车源有效期", carSourceDateList);
        } else if (v.getId() == R.id.id_car_produce_date_layout) {
            mCurrentSlideIndex = CAR_PRODUCE_DATE_INDEX;
            openSlide("生产日期", null, carProduceDateDateList);
        } else if (v.getId() == R.id.id_bill_state_layout) {
            mCurrentSlideIndex = BILL_STATE_INDEX;
            openSlide("开票情况", null, billStateList);
        } else if (v.getId() == R.id.id_formality_type_layout) {
            mCurrentSlideIndex = FORMALITY_TYPE_INDEX;
            openSlide("手续情况", null, formalityTypeList);
        } else if (v.getId() == R.id.id_shop_insure_layout) {
            mCurrentSlideIndex = SHOP_INSURE_INDEX;
            openSlide("店保情况", null, shopInsureList);
        } else if (v.getId() == R.id.id_car_model_layout) {
            PickCarModelActivity.start(this, CAR_MODEL_REQUEST_CODE);
        } else if (v.getId() == R.id.id_car_color_layout) {
            // Colours depend on the chosen model, so this row stays locked until a model result
            // has set mid.
            if (TextUtils.isEmpty(mInfoBean.getMid())) {
                showInfo("请选择车型");
            } else {
                PickCarColorActivity.start(this, mInfoBean.getMid(), COLOR_REQUEST_CODE);
            }
        } else if (v.getId() == R.id.id_sell_area_layout) {
            CarSaleSelectActivity.start(this, mInfoBean.getCities(), CAN_SALE_AREA_REQUEST_CODE);
        } else if (v.getId() == R.id.id_car_source_area_layout) {
            CarAddrActivity.start(this, CAR_SOURCE_AREA_REQUEST_CODE);
        } else if (v.getId() == R.id.id_car_price_layout) {
            // The price picker needs the guide price to work against, and that is only known once
            // a model has been picked.
            if (TextUtils.isEmpty(mInfoBean.getGuidePrice())) {
                showInfo("请选择车型");
            } else {
                V40JingJiaPickPriceInputActivity.start(this, mInfoBean.getDiscountType(), mInfoBean.getGuidePrice(), mInfoBean.getDiscountVal(), PICK_PRICE_REQUEST_CODE);
            }
        } else if (v.getId() == R.id.id_bottom_btn) {
            toSubmit();
        }
    }


    private void openSlide(String title, String viewMorTitle,
                           List<CommonBean> beanList) {
        // Hides the soft keyboard first so it does not cover the picker; any exception from
        // setData is swallowed, and then the picker simply does not open.
        hideSoftInput(mSlideView);
        try {
            mSlideView.setData(title, viewMorTitle, beanList,
                    new CustomSingleSlideView.ISelectedCallBack() {
                        @Override
                        public void callbackAll(List<CommonBean> selectedList) {
                            String selectedValue = "";
                            String selectedName = "";
                            // Keeps the last selected entry in the list; if none is selected, both
                            // strings stay empty.
                            for (CommonBean commonBean : selectedList) {
                                if (commonBean.isSelected()) {
                                    selectedName = commonBean.getName();
                                    selectedValue = commonBean.getValue();
                                }
                            }
                            int selectedValueInt = 0;
                            try {
                                // Parse failures, including the empty value when nothing is
                                // selected, leave 0. toSubmit treats 0 as "not chosen" for
                                // validity, production date, invoice and formalities.
                                selectedValueInt = Integer.parseInt(selectedValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (mCurrentSlideIndex == CAR_SOURCE_DATE_INDEX) {
                                mId_car_source_date_tv.setText(selectedName);
                                mInfoBean.getAutoInfo().setValidityPeriod(selectedValueInt);
                            } else if (mCurrentSlideIndex == CAR_PRODUCE_DATE_INDEX) {
                                // Example: picking the 6-month entry (value "2") stores 2 and
                                // shows its label. Picking the "other" entry (value "4") stores
                                // nothing yet; CustomInputActivity's result stores 4 together with
                                // the typed text.
                                if (selectedValueInt == 4) {
                                    Intent intent = new Intent(RealCarHelpSellLaunchActivity.this, CustomInputActivity.class);
                                    intent.putExtra("title", "生产日期");
                                    intent.putExtra("hint", "请输入生产日期");
                                    intent.putExtra("count", 50);
                                    startActivityForResult(intent, CAR_PRODUCE_DATE_DATE_REQUEST_CODE);
                                } else {
                                    mId_car_produce_date_tv.setText(selectedName);
                                    mInfoBean.getAutoInfo().setProduceData(selectedValueInt);
                                }
                            } else if (mCurrentSlideIndex == BILL_STATE_INDEX) {
                                // The "other" invoice option (value 3) defers to free text,
                                // handled under BILL_STATE_REQUEST_CODE.
                                if (selectedValueInt == 3) {
                                    Intent intent = new Intent(RealCarHelpSellLaunchActivity.this, CustomInputActivity.class);
                                    intent.putExtra("title", "开票情况");
                                    intent.putExtra("hint", "请输入开票情况");
                                    intent.putExtra("count", 0);
                                    startActivityForResult(intent, BILL_STATE_REQUEST_CODE);
                                } else {
                                    mId_bill_state_tv.setText(selectedName);
                                    mInfoBean.getAutoInfo().setBillFrom(selectedValueInt);
                                }
                            } else if (mCurrentSlideIndex == FORMALITY_TYPE_INDEX) {
                                // The "other" formalities option (value 3) defers to free text,
                                // handled under FORMALITY_TYPE__REQUEST_CODE.
                                if (selectedValueInt == 3) {
                                    Intent intent = new Intent(RealCarHelpSellLaunchActivity.this, CustomInputActivity.class);
                                    intent.putExtra("title", "手续情况");
                                    intent.putExtra("hint", "请输入手续情况");
                                    intent.putExtra("count", 0);
                                    startActivityForResult(intent, FORMALITY_TYPE__REQUEST_CODE);
                                } else {
                                    mId_formality_type_tv.setText(selectedName);
                                    mInfoBean.getAutoInfo().setFormalityType(selectedValueInt);
                                }
                            } else if (mCurrentSlideIndex == SHOP_INSURE_INDEX) {
                                // Shop insurance is stored but toSubmit has no check for it, so it
                                // can be left unset.
                                mId_shop_insure_tv.setText(selectedName);
                                mInfoBean.getAutoInfo().setShopInsure(selectedValueInt);
                            }
                        }
                    }, new CustomSingleSlideView.OnCustomClickCallBack() {
                        @Override
                        public void onCustomClick() {
                            // Only the validity picker shows the custom action, and its typed
                            // number comes back under CAR_SOURCE_DATE_REQUEST_CODE.
                            if (mCurrentSlideIndex == CAR_SOURCE_DATE_INDEX) {
                                Intent intent = new Intent(RealCarHelpSellLaunchActivity.this, CustomInputActivity.class);
                                intent.putExtra("title", "自定义车源有效期");
                                intent.putExtra("hint", "请输入");
                                intent.putExtra("count", 0);
                                intent.putExtra("typedvalue", "number");
                                intent.putExtra("unitStr", "天");
                                startActivityForResult(intent, CAR_SOURCE_DATE_REQUEST_CODE);
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_real_car_help_sell_launch;
    }

    @Override
    public void load() {

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open picker and only leaves the screen when no picker is showing.
        if (mSlideView != null && mSlideView.isOpen()) {
            mSlideView.closeX();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. For OK results, data is read without a null check, so
        // each launched activity must return an intent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAR_MODEL_REQUEST_CODE) {
                // The model result also carries the series and brand ids and names, which are
                // stored for submission.
                mInfoBean.setMid(data.getStringExtra("mid"));
                mInfoBean.setModelName(data.getStringExtra("modelName"));
                mInfoBean.setGuidePrice(data.getStringExtra("guidePrice"));
                mInfoBean.setPsid(data.getStringExtra("psid"));
                mInfoBean.setPsName(data.getStringExtra("psName"));
                mInfoBean.setPbid(data.getStringExtra("pbid"));
                mInfoBean.setPbName(data.getStringExtra("pbName"));
                mId_car_model_tv.setText(mInfoBean.getModelName());
                // The guide price label is hidden only when the value is exactly "0".
                mId_car_guide_price_tv.setVisibility(TextUtils.equals("0", mInfoBean.getGuidePrice()) ? View.GONE : View.VISIBLE);
                mId_car_guide_price_tv.setText("指导价 " + mInfoBean.getGuidePrice() + "万");
                float guidePrice = 0;
                // Suggests a deposit from the guide price in 万. "18.5" gives 18.5, which is at
                // most 20, so 1000 is filled in; "35" clears the field. An unparsable value leaves
                // 0 and so also fills in 1000.
                try {
                    guidePrice = Float.parseFloat(mInfoBean.getGuidePrice());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(guidePrice <= 20){
                    mId_car_deposit_et.setText(String.valueOf(1000));
                }else{
                    mId_car_deposit_et.setText("");
                }
                //换车型后颜色和价格一起清空
                mInfoBean.setOutColor("");
                mInfoBean.setInsideColor("");
                mId_car_color_tv.setText("");

                mInfoBean.setDiscountType(2);
                mInfoBean.setDiscountVal("");
                mId_car_price_title.setText("价格");
                mId_car_price_unit_tv.setText("万元");
                mId_car_price_tv.setText("");
            } else if (requestCode == COLOR_REQUEST_CODE) {
                mInfoBean.setOutColor(data.getStringExtra("outColor"));
                mInfoBean.setInsideColor(data.getStringExtra("innerColor"));
                mId_car_color_tv.setText(mInfoBean.getOutColor() + "/" + mInfoBean.getInsideColor());
            } else if (requestCode == CAN_SALE_AREA_REQUEST_CODE) {
                try {
                    // Replaces the contents of the bean's existing list in place rather than
                    // swapping in a new list. If any step throws (for example a missing or
                    // mistyped extra), only the display is cleared.
                    ArrayList<CarSaleSelectedBean> list = (ArrayList<CarSaleSelectedBean>) data.getSerializableExtra("list");
                    List<CarSaleSelectedBean> oldList = mInfoBean.getCities();
                    oldList.clear();
                    oldList.addAll(list);
                    setCarSaleCity(oldList);
                } catch (Exception e) {
                    mId_sell_area_tv.setText(null);
                    mId_sell_area_num_tv.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (requestCode == CAR_SOURCE_AREA_REQUEST_CODE) {
                // Stores both province and city. toSubmit checks the province name, while this row
                // displays only the city name.
                HotCityBean hotCity = (HotCityBean) data.getSerializableExtra("city");
                mInfoBean.setProvince_id(hotCity.getProvinceId());
                mInfoBean.setProvinceName(hotCity.getProvinceName());
                mInfoBean.setCity_id(hotCity.getCityId());
                mInfoBean.setCityName(hotCity.getCityName());
                mId_car_source_area_tv.setText(mInfoBean.getCityName());
            } else if (requestCode == PICK_PRICE_REQUEST_CODE) {
                // A missing price type falls back to 2, the same default used for a new draft.
                int discountType = data.getIntExtra("priceType", 2);
                String discountVal = data.getStringExtra("priceInput");
                mInfoBean.setDiscountType(discountType);
                mInfoBean.setDiscountVal(discountVal);

                setPriceTitleAndUnit(discountType, discountVal);
            } else if (requestCode == CAR_SOURCE_DATE_REQUEST_CODE) {
                String custom_period = data.getStringExtra("content");
                // Example: "7" stores 7 and shows "7天". Text that does not parse stores 0, which
                // toSubmit later rejects, even though the label still shows the text.
                int period = 0;
                try {
                    period = Integer.parseInt(custom_period);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mInfoBean.getAutoInfo().setValidityPeriod(period);
                mId_car_source_date_tv.setText(custom_period + "天");
            } else if (requestCode == CAR_PRODUCE_DATE_DATE_REQUEST_CODE) {
                String other = data.getStringExtra("content");
                mId_car_produce_date_tv.setText(other);
                // Storing the fixed "other" code together with the typed text as remark matches
                // what iniInfoBeanAddorEdit rebuilds when editing.
                mInfoBean.getAutoInfo().setProduceData(4);
                mInfoBean.getAutoInfo().setProduceDataRemark(other);
            } else if (requestCode == BILL_STATE_REQUEST_CODE) {
                String other = data.getStringExtra("content");
                mId_bill_state_tv.setText(other);
                mInfoBean.getAutoInfo().setBillFrom(3);
                mInfoBean.getAutoInfo().setBillFromRemark(other);
            } else if (requestCode == FORMALITY_TYPE__REQUEST_CODE) {
                String other = data.getStringExtra("content");
                mId_formality_type_tv.setText(other);
                mInfoBean.getAutoInfo().setFormalityType(3);
                mInfoBean.getAutoInfo().setFormalityRemark(other);
            }

        }
    }

    /**
     * Null and empty lists both clear the text and hide the count badge.
     */
    private void setCarSaleCity(List<CarSaleSelectedBean> list) {
        if (null == list || list.size() == 0) {
            mId_sell_area_tv.setText("");
            mId_sell_area_num_tv.setVisibility(View.GONE);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                CarSaleSelectedBean areaBean = list.get(i);
                // Names are joined with a full-width comma.
                if (i != 0) {
                    stringBuilder.append("，");
                }

                // A city_id of 0 marks a whole-province entry, so the province name is shown.
                // Example: a province-wide entry plus one city gives "province，city" and the badge
                // "已选2个".
                stringBuilder.append(areaBean.getCity_id() == 0 ? areaBean.getProvince_name() : areaBean.getCity_name());
            }
            mId_sell_area_num_tv.setVisibility(View.VISIBLE);
            mId_sell_area_tv.setText(stringBuilder);
            mId_sell_area_num_tv.setText("已选" + list.size() + "个");
        }
    }

    public void setPriceTitleAndUnit(int discountType, String discountVal) {
        // Types 1 to 4 choose the row title and unit: 1 shows a discount in points, 2 a discount
        // in 万元, 3 a markup and 4 a quote. Any other type resets the row to the plain "price"
        // title and empties the value.
        switch (discountType) {
            case 1: {
                mId_car_price_title.setText("优惠");
                mId_car_price_unit_tv.setText("点");
                mId_car_price_tv.setText(discountVal);
                break;
            }
            case 2: {
                mId_car_price_title.setText("优惠");
                mId_car_price_unit_tv.setText("万元");
                mId_car_price_tv.setText(discountVal);

                break;
            }
            case 3: {
                mId_car_price_title.setText("加价");
                mId_car_price_unit_tv.setText("万元");
                mId_car_price_tv.setText(discountVal);

                break;
            }
            case 4: {
                mId_car_price_title.setText("报价");
                mId_car_price_unit_tv.setText("万元");
                mId_car_price_tv.setText(discountVal);

                break;
            }
            default: {
                mId_car_price_title.setText("价格");
                mId_car_price_unit_tv.setText("万元");
                mId_car_price_tv.setText("");

                break;
            }
        }
    }

    private void toSubmit() {
        // Typed fields are copied into the draft first so the checks below see the current text,
        // not stale values.
        mInfoBean.setDeposit(mId_car_deposit_et.getText().toString());
        String inStock = mId_in_stock_num_tv.getText().toString();
        int inStockInt = -1;
        try {
            // An empty field gives -1, and so does text that fails to parse (for example a number
            // too large for int). Both fail the stock check below, while 0 passes.
            inStockInt = CommonUtils.isNotEmpty(inStock) ? Integer.parseInt(inStock) : -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mInfoBean.setInStockNum(inStockInt);
        mInfoBean.getAutoInfo().setOtherRemark(mId_remark_edit.getText().toString());

        // Checks run in on-screen order and stop at the first gap, so the user sees exactly one
        // prompt per tap.
        if (!CommonUtils.isNotEmpty(mInfoBean.getModelName())) {
            showInfo("请选择车型");
            return;
        }
        if (!CommonUtils.isNotEmpty(mInfoBean.getOutColor())) {
            showInfo("请选择颜色");
            return;
        }
        if (!CommonUtils.isNotEmpty(mInfoBean.getDiscountVal())) {
            showInfo("请填写价格");
            return;
        }

        if (!CommonUtils.isNotEmpty(mInfoBean.getDeposit())) {
            showInfo("请填写订金");
            return;
        }

        if (mInfoBean.getInStockNum() < 0) {
            showInfo("请填写库存量");
            return;
        }

        if (mInfoBean.getAutoInfo().getValidityPeriod() == 0) {
            showInfo("请选择车源有效期");
            return;
        }

        if (mInfoBean.getCities().size() == 0) {
            showInfo("请选择可售地区");
            return;
        }

        if (!CommonUtils.isNotEmpty(mInfoBean.getProvinceName())) {
            showInfo("请选择车源所在地");
            return;
        }


        if (mInfoBean.getAutoInfo().getProduceData() == 0) {
            showInfo("请选择生产日期");
            return;
        }
        if (mInfoBean.getAutoInfo().getBillFrom() == 0) {
            showInfo("请选择开票情况");
            return;
        }

        if (mInfoBean.getAutoInfo().getFormalityType() == 0) {
            showInfo("请选择手续情况");
            return;
        }

        // Mode 2 sends an edit, mode 3 an edit plus relist, and anything else a new listing with
        // setSecond(0). setSecond returns the bean, which lets the call be chained.
        if (mLaunchMode == 2) {
            mPresenter.editRealCar(mInfoBean);
        } else if (mLaunchMode == 3) {
            mPresenter.editRealCarAndOn(mInfoBean);
        } else {
            mPresenter.creatRealCar(mInfoBean.setSecond(0));
        }
    }

    @Override
    public void creatRealCarSuccess(LaunchCarResultBean bean) {
        // A null bean is ignored, which leaves the screen open.
        if (bean != null) {
            int tryOnce = bean.getTryOnce();
            int id = bean.getId(); //车源ID
            // A tryOnce of 0 means the listing was created: the list screens are told to refresh,
            // the detail screen opens for the new id, and this screen closes. The caller then
            // receives the RESULT_CANCELED set in initData.
            if (tryOnce == 0) {
                showInfo("发布成功");
                HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_QRFB");
                EventBus.getDefault().post(new RequestRefreshCarOnShelfEvent());
                EventBus.getDefault().post(new AddCarSourceSucEvent());
                RealCarSourceDetailActivity.start(this, id);
                finish();
            } else {
                // Otherwise the server reported a matching listing; confirming resends the same
                // draft with setSecond(1), and success arrives back in this same method.
                new MsgDialog.Builder()
                        .setMsg("已发布同款代销车型，是否继续发布")
                        .setTitle("提示")
                        .setPositiveStr("确定")
                        .setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                mPresenter.creatRealCar(mInfoBean.setSecond(1));
                            }
                        })
                        .build(this)
                        .show();
            }
        }
    }

    @Override
    public void editRealCarSuccess() {
        showInfo("编辑成功");
        HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_BJCY");
        EventBus.getDefault().post(new RequestRefreshCarOnShelfEvent());
        // The edit path is the one success path that reports RESULT_OK to the caller directly.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void editRealCarAndOnSuccess() {
        showInfo("编辑上架成功");
        // Relisting affects both the on-sale and off-sale lists, so both are told to refresh.
        EventBus.getDefault().post(new RequestRefreshCarOnShelfEvent());
        EventBus.getDefault().post(new RequestRefreshCarOffShelfEvent());
        EventBus.getDefault().post(new EditCarSourceAndOnSucEvent());

        try {
            // Opens the detail screen when the draft's id parses as an int; otherwise it reports
            // RESULT_OK to the caller instead. Either way the screen finishes.
            RealCarSourceDetailActivity.start(this, Integer.parseInt(mInfoBean.getId()));
        } catch (NumberFormatException e) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
