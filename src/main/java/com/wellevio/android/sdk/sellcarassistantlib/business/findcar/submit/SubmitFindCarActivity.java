/*
 * Screen where a dealer fills in and submits a quote for a car-finding request, then returns
 * RESULT_OK to the caller once the presenter reports success. initView binds the views, fills the
 * fixed area and deposit option lists and installs the check-box listeners. load asks the
 * presenter for the quote info, and the getQuoteInfo callback keeps it in mQuoteInfoBean, prefills
 * the form when the type is "2" and applies the requirement labels. Each picker writes its choice
 * into a TextView's text and tag; checkCanClick copies those tags into the shared
 * requestSubmitQuoteBean, which bottomBtn completes and hands to mPresenter.submit. The pickers
 * that read mQuoteInfoBean rely on getQuoteInfo having already run.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.FindCarContract;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.IFindCarModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.ISubmitQuotePresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.QuoteInfoBean;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.RequestSubmitQuoteBean;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.views.CommonBean;
import com.wellevio.android.sdk.sellcarassistantlib.views.CustomSingleSlideView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitFindCarActivity extends BaseActivity<ISubmitQuotePresenterImpl, IFindCarModelImpl> implements FindCarContract.ISubmitQuoteView {
    private TextView mQuote_model_name;
    private TextView mQuote_price_value_txt_unit;
    private TextView mQuote_price_value_txt;
    private TextView front_money_value_txt;
    private TextView mValidity_period_value_txt;
    private TextView mAddress_car_value_txt;
    private TextView mGet_car_value_txt;
    private TextView mProtect_tatus__value_txt;
    private CheckBox mCb_invoice_type2;
    private CheckBox mCb_invoice_type1;
    private CheckBox mCb_fp_type2;
    private CheckBox mCb_fp_type1;
    private CheckBox mCb_sx_type2;
    private CheckBox mCb_sx_type1;
    private CheckBox mCb_tcyq_type2;
    private CheckBox mCb_tcyq_type1;
    private TextView mRemark_key_txt;
    private EditText mRemark_value_edit;
    private LinearLayout mLl_btn_bottom;
    private TextView tv_btn_bottom;
    private CustomSingleSlideView mSlideView;

    /**
     * Declared here but not read anywhere in this class.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Quote details from the presenter; null until getQuoteInfo runs, so the pickers that read it
     * depend on that callback having arrived.
     */
    private QuoteInfoBean mQuoteInfoBean;

    /**
     * Fixed area options; values "1" to "4" match the cases that setAddr turns back into names.
     */
    List<CommonBean> addrs = new ArrayList<>();
    /**
     * Deposit options in yuan; the first entry starts selected to match the "1000" shown by
     * initView.
     */
    List<CommonBean> frontMoneys = new ArrayList<>();
    /**
     * One request object for the whole screen; checkCanClick, onActivityResult, getQuoteInfo and
     * bottomBtn each fill parts of it before submit.
     */
    private RequestSubmitQuoteBean requestSubmitQuoteBean = new RequestSubmitQuoteBean();

    private void bindViews() {
        mQuote_model_name = (TextView) findViewById(R.id.quote_model_name);
        mQuote_price_value_txt_unit = (TextView) findViewById(R.id.quote_price_value_txt_unit);
        mQuote_price_value_txt = (TextView) findViewById(R.id.quote_price_value_txt);
        front_money_value_txt = (TextView) findViewById(R.id.front_money_value_txt);
        mValidity_period_value_txt = (TextView) findViewById(R.id.validity_period_value_txt);
        mAddress_car_value_txt = (TextView) findViewById(R.id.address_car_value_txt);
        mGet_car_value_txt = (TextView) findViewById(R.id.get_car_value_txt);
        mProtect_tatus__value_txt = (TextView) findViewById(R.id.protect_tatus__value_txt);
        mCb_invoice_type2 = (CheckBox) findViewById(R.id.cb_invoice_type2);
        mCb_invoice_type1 = (CheckBox) findViewById(R.id.cb_invoice_type1);
        mCb_fp_type2 = (CheckBox) findViewById(R.id.cb_fp_type2);
        mCb_fp_type1 = (CheckBox) findViewById(R.id.cb_fp_type1);
        mCb_sx_type2 = (CheckBox) findViewById(R.id.cb_sx_type2);
        mCb_sx_type1 = (CheckBox) findViewById(R.id.cb_sx_type1);
        mCb_tcyq_type2 = (CheckBox) findViewById(R.id.cb_tcyq_type2);
        mCb_tcyq_type1 = (CheckBox) findViewById(R.id.cb_tcyq_type1);
        mRemark_key_txt = (TextView) findViewById(R.id.remark_key_txt);
        mRemark_value_edit = (EditText) findViewById(R.id.remark_value_edit);
        mLl_btn_bottom = (LinearLayout) findViewById(R.id.ll_btn_bottom);
        tv_btn_bottom = (TextView) findViewById(R.id.tv_btn_bottom);
    }

    public void priceClick(View v) {
    }

    /**
     * Opens this screen for result with request code 99, passing the request id as "id"; load
     * reads only that extra, and submitSuc sets RESULT_OK so the caller can refresh.
     */
    public static void start(Activity activity, String id, String type, String name) {
        Intent intent = new Intent(activity, SubmitFindCarActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("sname", name);
        activity.startActivityForResult(intent, 99);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig()
                .setShowBack(true)
                .setTitle("抢单报价")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public void initView() {
        // Views must be bound before the lists and listeners below touch them.
        bindViews();
        mSlideView = (CustomSingleSlideView) findViewById(R.id.id_slideView);
        mSlideView.closeX();
        addrs.add(new CommonBean().setName("东区").setValue("1"));
        addrs.add(new CommonBean().setName("南区").setValue("2"));
        addrs.add(new CommonBean().setName("西区").setValue("3"));
        addrs.add(new CommonBean().setName("北区").setValue("4"));

        frontMoneys.add(new CommonBean().setName("1000元").setValue("1000").setSelected(true));
        frontMoneys.add(new CommonBean().setName("2000元").setValue("2000"));
        frontMoneys.add(new CommonBean().setName("3000元").setValue("3000"));
        frontMoneys.add(new CommonBean().setName("5000元").setValue("5000"));
        // The shown deposit starts at the preselected 1000 option, so checkCanClick finds a
        // deposit even before the user picks one.
        front_money_value_txt.setText("1000");
        // Listeners go in after binding; getQuoteInfo may later set pairs checked, and the
        // listeners then keep each pair exclusive.
        initListener();

    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_fc_submit;
    }


    /**
     * Makes each of the four check-box pairs act like a radio pair that may also be left empty:
     * checking one box unchecks its partner, while unchecking does nothing. So each pair ends with
     * zero or one box checked.
     */
    private void initListener() {
        mCb_invoice_type1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb_invoice_type2.setChecked(false);
                }
            }
        });
        mCb_invoice_type2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb_invoice_type1.setChecked(false);
                }
            }
        });
        mCb_fp_type1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb_fp_type2.setChecked(false);
                }
            }
        });
        mCb_fp_type2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb_fp_type1.setChecked(false);
                }
            }
        });
        mCb_sx_type1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb_sx_type2.setChecked(false);
                }
            }
        });
        mCb_sx_type2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb_sx_type1.setChecked(false);
                }
            }
        });
        mCb_tcyq_type1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb_tcyq_type2.setChecked(false);
                }
            }
        });
        mCb_tcyq_type2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb_tcyq_type1.setChecked(false);
                }
            }
        });
    }

    /*给抢单增加筛选项*/
    private void setRequirement() {
        // Each label group from the server fills one check-box pair by key (kplx, fp, sx, tcyq);
        // keys outside these four are ignored. Each group must have at least two values: the first
        // feeds type1, the second type2, and a value of "1" means checked.
        for (QuoteInfoBean.CommonOutBean bean : mQuoteInfoBean.getRequirementLabel()) {
            if (TextUtils.equals(bean.getK(), "kplx")) {
                mCb_invoice_type1.setText(bean.getValue().get(0).getName());
                mCb_invoice_type1.setChecked(TextUtils.equals(bean.getValue().get(0).getValue(), "1"));
                mCb_invoice_type2.setText(bean.getValue().get(1).getName());
                mCb_invoice_type2.setChecked(TextUtils.equals(bean.getValue().get(1).getValue(), "1"));
            } else if (TextUtils.equals(bean.getK(), "fp")) {
                mCb_fp_type1.setText(bean.getValue().get(0).getName());
                mCb_fp_type1.setChecked(TextUtils.equals(bean.getValue().get(0).getValue(), "1"));
                mCb_fp_type2.setText(bean.getValue().get(1).getName());
                mCb_fp_type2.setChecked(TextUtils.equals(bean.getValue().get(1).getValue(), "1"));
            } else if (TextUtils.equals(bean.getK(), "sx")) {
                mCb_sx_type1.setText(bean.getValue().get(0).getName());
                mCb_sx_type1.setChecked(TextUtils.equals(bean.getValue().get(0).getValue(), "1"));
                mCb_sx_type2.setText(bean.getValue().get(1).getName());
                mCb_sx_type2.setChecked(TextUtils.equals(bean.getValue().get(1).getValue(), "1"));
            } else if (TextUtils.equals(bean.getK(), "tcyq")) {
                mCb_tcyq_type1.setText(bean.getValue().get(0).getName());
                mCb_tcyq_type1.setChecked(TextUtils.equals(bean.getValue().get(0).getValue(), "1"));
                mCb_tcyq_type2.setText(bean.getValue().get(1).getName());
                mCb_tcyq_type2.setChecked(TextUtils.equals(bean.getValue().get(1).getValue(), "1"));
            }
        }
    }

    @Override
    public void load() {
        // The same id is stored in the request so the submit refers to the quote that was loaded.
        mPresenter.getQuoteInfo(getIntent().getStringExtra("id"));
        requestSubmitQuoteBean.setId(getIntent().getStringExtra("id"));

    }

    public void chooseAddr(View view) {
        // The callback scans every option and applies the selected one; setAddr turns its value
        // back into the area name and an Integer tag, which checkCanClick then requires.
        mSlideView.setData("车辆所在地", "", addrs, new CustomSingleSlideView.ISelectedCallBack() {
                    @Override
                    public void callbackAll(List<CommonBean> list) {
                        for (CommonBean bean : list) {
                            if (bean.isSelected()) {
                                setAddr(bean.getValue());
                                setBtnCanClick();
                            }
                        }
                    }
                },
                null);
    }


    @Override
    public void getQuoteInfo(QuoteInfoBean bean) {
        mQuoteInfoBean = bean;
        // Type "2" prefills every field from the existing quote; for other types only the model
        // name and the requirement labels are applied below.
        if (TextUtils.equals(bean.getType(), "2")) {
            // Passes the discount type, not a price; setPrice stores it as the unit label's tag.
            setPrice(bean.getDiscountType());
            showNameForValue(bean.getQuotePriceTimeVal(), bean.getValTime(), mValidity_period_value_txt);
            showNameForValue(bean.getDistanceSel(), bean.getDistance(), mGet_car_value_txt);
            showNameForValue(bean.getInsuranceSel(), bean.getInsurance(), mProtect_tatus__value_txt);
            setAddr(bean.getCarAddr());
            // Setting price here lets chooseFrontMoney proceed without a new quote being entered.
            price = bean.getQuotedPrice();
            requestSubmitQuoteBean.setQuotedPrice(bean.getQuotedPrice());
            // Discount type must be a numeric string, since Integer.valueOf parses it directly.
            requestSubmitQuoteBean.setDiscountType(Integer.valueOf(bean.getDiscountType()));
            // For type 4 no separate discount value is copied; chooseDiscount then edits the
            // quoted price itself instead.
            if (requestSubmitQuoteBean.getDiscountType() != 4) {
                requestSubmitQuoteBean.setDiscountValue(bean.getDiscountValue());
            }
            mQuote_price_value_txt.setText(requestSubmitQuoteBean.getQuotedPrice());
            if (!TextUtils.isEmpty(bean.getOtherRequirement())) {
                mRemark_value_edit.setText(bean.getOtherRequirement());
            }
            front_money_value_txt.setText(bean.getDeposit());
            // When the stored deposit matches an option, the default first option is unselected
            // and the match selected, so the slide view opens on the saved value; with no match
            // the first option stays selected.
            for (CommonBean commonBean : frontMoneys) {
                if (TextUtils.equals(commonBean.getValue(), bean.getDeposit())) {
                    frontMoneys.get(0).setSelected(false);
                    commonBean.setSelected(true);
                }
            }
        }
        mQuote_model_name.setText(bean.getModelName());
        // Refreshes the submit button now that the prefilled tags may satisfy checkCanClick.
        setBtnCanClick();

        setRequirement();
    }

    @Override
    public void submitSuc() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Finds the option whose value equals the given value and shows its name, keeping the value in
     * the tag for checkCanClick; with no match the view is left as it was.
     */
    private void showNameForValue(List<CommonBean> list, String value, TextView view) {
        for (CommonBean bean : list) {
            if (TextUtils.equals(bean.getValue(), value)) {
                view.setText(bean.getName());
                view.setTag(bean.getValue());
            }
        }
    }

    /**
     * Accepts only an integer string: empty or non-numeric input returns with nothing changed. For
     * "2", the unit label reads 万元 and its tag holds Integer 2.
     */
    public void setPrice(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            Integer.valueOf(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        mQuote_price_value_txt_unit.setText("万元");
        mQuote_price_value_txt_unit.setTag(Integer.valueOf(s));
    }

    /**
     * A non-numeric value returns without setting the tag, so checkCanClick keeps failing. A
     * number outside 1 to 4 leaves the text unchanged but still sets the tag; for example "7"
     * gives tag 7.
     */
    public void setAddr(String addr) {
        int s = 0;
        try {
            s = Integer.valueOf(addr);
            switch (s) {
                case 1:
                    mAddress_car_value_txt.setText("东区");
                    break;
                case 2:
                    mAddress_car_value_txt.setText("南区");
                    break;
                case 3:
                    mAddress_car_value_txt.setText("西区");
                    break;
                case 4:
                    mAddress_car_value_txt.setText("北区");
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        mAddress_car_value_txt.setTag(Integer.valueOf(s));
    }

    /**
     * For discount type 4 the picker edits the quoted price; otherwise it edits the discount
     * value. The old price is passed only when it differs from the guide price, else as "".
     * Request code 99 returns to onActivityResult.
     */
    public void chooseDiscount(View view) {
        String p = "";
        if (requestSubmitQuoteBean.getDiscountType() == 4) {
            p = requestSubmitQuoteBean.getQuotedPrice();
        } else {
            p = requestSubmitQuoteBean.getDiscountValue();
        }
        V40JingJiaPickPriceInputActivity.start(this, requestSubmitQuoteBean.getDiscountType(), mQuoteInfoBean.getGuidePrice(),
                p, mQuoteInfoBean.getQuotedType(), TextUtils.equals(mQuoteInfoBean.getOldPrice(), mQuoteInfoBean.getGuidePrice()) ? "" : mQuoteInfoBean.getOldPrice(), 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 99 here is the price picker opened by chooseDiscount; the defaults apply when the
        // picker omits an extra (price type 2, quoted type 1).
        if (requestCode == 99 && resultCode == RESULT_OK) {
            int priceType = data.getIntExtra("priceType", 2);
            int carStateType = data.getIntExtra("qoutedType", 1);
            String priceDetail = data.getStringExtra("priceInput");
            // Keeping the quote price in the field also unlocks chooseFrontMoney, which refuses to
            // run while price is empty.
            price = data.getStringExtra("quotePrice");
            mQuote_price_value_txt.setText(data.getStringExtra("quotePrice"));
            requestSubmitQuoteBean.setQuotedType(carStateType);
            requestSubmitQuoteBean.setQuotedPrice(data.getStringExtra("quotePrice"));
            requestSubmitQuoteBean.setDiscountType(priceType);
            requestSubmitQuoteBean.setDiscountValue(priceDetail);
            // Updates the unit label and its tag to the new price type.
            setPrice(priceType + "");
            setBtnCanClick();
        }
        // Result of the custom deposit input started from chooseFrontMoney; the returned text
        // replaces the shown deposit.
        if (requestCode == TOFRONTMONEY && resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            front_money_value_txt.setText(content);
            setBtnCanClick();

        }
    }

    public void priceValue(View view) {
        // Options come from the loaded quote info; the selected option's value becomes the tag
        // that checkCanClick parses into the validity time.
        mSlideView.setData("报价有效期", "", mQuoteInfoBean.getQuotePriceTimeVal(),
                new CustomSingleSlideView.ISelectedCallBack() {
                    @Override
                    public void callbackAll(List<CommonBean> list) {
                        for (CommonBean bean : list) {
                            if (bean.isSelected()) {
                                mValidity_period_value_txt.setText(bean.getName());
                                mValidity_period_value_txt.setTag(bean.getValue());
                                setBtnCanClick();
                            }
                        }
                    }
                }, null);
    }

    /*自提距离*/
    public void getCarDistance(View view) {
        // The selected distance value is stored as a tag and later parsed into an int by
        // checkCanClick.
        mSlideView.setData("自提距离", "", mQuoteInfoBean.getDistanceSel(),
                new CustomSingleSlideView.ISelectedCallBack() {
                    @Override
                    public void callbackAll(List<CommonBean> list) {
                        for (CommonBean bean : list) {
                            if (bean.isSelected()) {
                                mGet_car_value_txt.setText(bean.getName());
                                mGet_car_value_txt.setTag(bean.getValue());
                                setBtnCanClick();
                            }
                        }
                    }
                }, null);

    }

    /*选择保险信息*/
    public void selectProtect(View view) {
        // Insurance is optional: checkCanClick ignores it, and bottomBtn copies it into the
        // request only when a tag is set.
        mSlideView.setData("店保情况", "", mQuoteInfoBean.getInsuranceSel(), new CustomSingleSlideView.ISelectedCallBack() {
            @Override
            public void callbackAll(List<CommonBean> list) {
                for (CommonBean bean : list) {
                    if (bean.isSelected()) {
                        mProtect_tatus__value_txt.setText(bean.getName());
                        mProtect_tatus__value_txt.setTag(bean.getValue());
                    }
                }
            }
        }, null);
    }


    /**
     * Only changes the button's look and clickability; checkCanClick also writes the checked
     * fields into the request as a side effect.
     */
    public void setBtnCanClick() {
        if (checkCanClick()) {
            tv_btn_bottom.setBackgroundResource(R.drawable.sellcar_shape_blue_r22);
            tv_btn_bottom.setTextColor(getResources().getColor(R.color.sellcar_color_common_white));
            tv_btn_bottom.setClickable(true);
        } else {
            tv_btn_bottom.setBackgroundResource(R.drawable.sellcar_shape_f7f7f7_r22);
            tv_btn_bottom.setTextColor(getResources().getColor(R.color.sellcar_color_common_gray_99));
            tv_btn_bottom.setClickable(false);
        }
    }

    /**
     * Checks the required fields in order and stops at the first missing one, so fields after it
     * are not written into the request. Validity and distance tags hold option value strings
     * parsed to int; the address tag is already an Integer from setAddr. For example, with a price
     * shown and validity tag "3" but no distance tag, valTime becomes 3 and the method returns
     * false.
     */
    public boolean checkCanClick() {
        if (TextUtils.isEmpty(mQuote_price_value_txt.getText().toString())) {
            return false;
        } else if (mValidity_period_value_txt.getTag() == null) {
            return false;
        } else {
            requestSubmitQuoteBean.setValTime(Integer.valueOf((String) mValidity_period_value_txt.getTag()));
        }
        if (mGet_car_value_txt.getTag() == null) {
            return false;
        } else {
            requestSubmitQuoteBean.setDistance(Integer.valueOf((String) mGet_car_value_txt.getTag()));
        }
        if (mAddress_car_value_txt.getTag() == null) {
            return false;
        } else {
            requestSubmitQuoteBean.setCarAddr((Integer) mAddress_car_value_txt.getTag());
        }

        if (TextUtils.isEmpty(front_money_value_txt.getText().toString())) {
            return false;
        }else {
          requestSubmitQuoteBean.setFrontMoney(front_money_value_txt.getText().toString());
        }

        return true;
    }

    /**
     * The tracking call runs before validation, so it is recorded even when the submit is refused.
     */
    public void bottomBtn(View view) {

        HidePointsUtil.hidePoint("CH168_APP_BMC_XCBJ_XCXQ_WYBJ_QD");
        // Rerun here, not only trusted from the button state, because it also fills valTime,
        // distance, carAddr and frontMoney into the request.
        if (!checkCanClick()) {
            showInfo("有未输入的必填项");
            return;
        }
        if (mProtect_tatus__value_txt.getTag() != null) {
            requestSubmitQuoteBean.setInsurance(Integer.valueOf((String) mProtect_tatus__value_txt.getTag()));
        }
        // Labels of all checked boxes, in pair order, become a JSON array string; for example
        // ["a","b"], or [] when none are checked.
        List<String> list = new ArrayList<String>();
        if (mCb_invoice_type1.isChecked()) {
            list.add(mCb_invoice_type1.getText().toString());
        }
        if (mCb_invoice_type2.isChecked()) {
            list.add(mCb_invoice_type2.getText().toString());
        }
        if (mCb_fp_type1.isChecked()) {
            list.add(mCb_fp_type1.getText().toString());
        }
        if (mCb_fp_type2.isChecked()) {
            list.add(mCb_fp_type2.getText().toString());
        }
        if (mCb_sx_type1.isChecked()) {
            list.add(mCb_sx_type1.getText().toString());
        }
        if (mCb_sx_type2.isChecked()) {
            list.add(mCb_sx_type2.getText().toString());
        }
        if (mCb_tcyq_type1.isChecked()) {
            list.add(mCb_tcyq_type1.getText().toString());
        }
        if (mCb_tcyq_type2.isChecked()) {
            list.add(mCb_tcyq_type2.getText().toString());
        }
        requestSubmitQuoteBean.setOtherRequirement(mRemark_value_edit.getText().toString());
        requestSubmitQuoteBean.setRequirementLabel(JSON.toJSONString(list));
        mPresenter.submit(requestSubmitQuoteBean);
    }

    /**
     * Request code for the custom deposit input, kept apart from 99, which is used for the price
     * picker.
     */
    private static final int TOFRONTMONEY = 574;
    /**
     * Quote price in units of 10,000 yuan; set from loaded quote info or the price picker, and
     * required before a deposit can be chosen.
     */
    private String price;

    public void chooseFrontMoney(View view) {
        if (TextUtils.isEmpty(price)) {
            showInfo("请先报价");
            return;
        }
        mSlideView.setData("车辆订金", "自定义车辆订金", frontMoneys,
                new CustomSingleSlideView.ISelectedCallBack() {



                    @Override
                    public void callbackAll(List<CommonBean> list) {
                        // Only the selected option is applied; a rejected choice is unselected and
                        // the loop ends, so the shown deposit keeps its old value.
                        for (CommonBean bean : list) {
                            if (bean.isSelected()) {
                                // When an intention deposit was paid, the deposit may not be below
                                // it: with intentionAmt "2000", picking 1000 is refused. If either
                                // amount fails to parse, the check is skipped and the choice goes
                                // on.
                                if(mQuoteInfoBean.getPayIntention()==1){//下游支付了意向金
                                    try {
                                        String intentionAmt = mQuoteInfoBean.getIntentionAmt();
                                        BigDecimal intentionAmtB = new BigDecimal(intentionAmt);
                                        BigDecimal value = new BigDecimal(bean.getValue());
                                        if(intentionAmtB.doubleValue()>value.doubleValue()){
                                            showInfo("下游已支付意向金"+intentionAmt+"元，不得低于此金额");
                                            bean.setSelected(false);
                                            return;
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }


                                try {
                                    // 报价单位为万元，订金单位为元
                                    BigDecimal valueB=new BigDecimal(bean.getValue());
                                    // The price is scaled by 10000 to compare in yuan: price "0.3"
                                    // allows up to 3000, so picking 5000 is refused. A parse
                                    // failure skips this check as well.
                                    BigDecimal priceB=new BigDecimal(price);
                                    BigDecimal a=new BigDecimal("10000");
                                    if(valueB.doubleValue()>priceB.multiply(a).doubleValue()){
                                        showInfo("订金不得高于车辆报价");
                                        bean.setSelected(false);
                                        return;
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                front_money_value_txt.setText(bean.getValue());
                                setBtnCanClick();
                            }
                        }
                    }
                },
                new CustomSingleSlideView.OnCustomClickCallBack() {
                    @Override
                    public void onCustomClick() {

                        // Custom input gets the intention amount, the price and the pay-intention
                        // flag, so it can apply the same limits; its result arrives under
                        // TOFRONTMONEY.
                        FrontMoneyInputActivity.start(SubmitFindCarActivity.this, "车辆订金", "请输入", 0,
                                "number", "元", mQuoteInfoBean.getIntentionAmt(), price,
                                mQuoteInfoBean.getPayIntention(), TOFRONTMONEY);
                    }
                });
    }
}
