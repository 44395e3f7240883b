/*
 * Shows one in-stock car source fetched by id and lets the user edit it, relist it, take it off
 * the shelf, delete it or share it. Both load() and onNewIntent ask the presenter for the detail.
 * getCarSourceDetailComplete then fills the header text, the order list and a title/value info
 * list, picks the bottom button bar by status, and binds the button handlers. Sharing runs through
 * SingleShareCarBottomDialog, whose callbacks request share parameters from the presenter; the
 * matching Complete methods branch on the detail's share value and hand off to the host app
 * bridge. Delete and off-shelf success post EventBus refresh events and finish.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdTitleIconConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.V40JingJiaPickPriceInputActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.CarSoucreDetailOrderAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSaleSelectedBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSourceDetailBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RequestRefreshCarOffShelfEvent;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RequestRefreshCarOnShelfEvent;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.SellCarWechatShareParamsBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.ShareBottomDialogParamsBean;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.ICarSourceDetailPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.IRealCarModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.RealCarContract;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarHostAppHelpBridge;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.permission.PhoneCallHelper;
import com.wellevio.android.sdk.sellcarassistantlib.views.CustomListView;
import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;
import com.wellevio.android.sdk.sellcarassistantlib.views.SingleShareCarBottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 在库实车-详情
 */
public class RealCarSourceDetailActivity extends BaseActivity<ICarSourceDetailPresenterImpl, IRealCarModelImpl> implements RealCarContract.ICarSourceDetailView {

    /**
     * Request codes given to child screens and matched in onActivityResult. With RESULT_OK, codes
     * 1 to 3 reload the detail, code 4 pushes the new price into the share dialog, and code 5
     * closes the share dialog.
     */
    public static final int CAR_EDIT_REQUEST_CODE = 1;
    public static final int CAR_EDIT_AND_ON_REQUEST_CODE = 2;
    public static final int TO_SELLER_ORDER_DETAIL_REQUEST_CODE = 3;
    public static final int SHARE_MODIFY_PRICE_REQUEST_CODE = 4;
    public static final int SHARE = 5;

    /**
     * Car source id read from the "id" extra, defaulting to 0. It is used for fetching, and is
     * sent as a string for take-off-shelf and delete.
     */
    private int mId;
    /**
     * Created once in initView through initShareDialog and reused afterwards. The title share icon
     * opens it, and onActivityResult shows it again after a price edit.
     */
    private SingleShareCarBottomDialog mSingleShareCarBottomDialog;


    /**
     * 底部按钮布局
     */
    private View mOnBottomBtnsLayout;
    /**
     * Bar shown when status is 2, while the one above is shown when status is 1. For any other
     * status neither bar's visibility is changed.
     */
    private View mOffBottomBtnsLayout;
    /**
     * 按钮布局
     */
    private View mEditLayout;
    private View mOffLayout;
    private View mEditAndOnLayout;
    private View mDeleteLayout;

    /**
     * Share icon in the title bar. It is hidden in initView and shown again only for status 1 with
     * a share value other than 0.
     */
    private ImageView mRightTitle;

    private View mPhoneCallLayout;
    private View mId_order_layout;
    private CustomListView mId_order_lv;
    private TextView mId_show_more_tv;
    private TextView mId_price_tv;
    private TextView mId_model_name_tv;
    private TextView mId_deposit_tv;
    private TextView mId_guide_price_tv;
    private CustomListView mId_auto_info_lv;

    /**
     * Rows for the SimpleAdapter, each a map with "title" and "value" keys. The list is cleared
     * and refilled on every detail response that carries info.
     */
    private List<Map<String, String>> mAutoInfoList;
    private SimpleAdapter mAutoInfoAdapter;

    private CarSoucreDetailOrderAdapter mOrderAdapter;

    /**
     * Starts as an empty bean, so the getShare() calls in the share callbacks have an object
     * before the first response arrives. It is replaced only when a non-null detail comes back.
     */
    private CarSourceDetailBean mCarSourceDetailBean = new CarSourceDetailBean();

    /**
     * Puts the id under the "id" extra that initView and onNewIntent read, then starts the
     * activity from the given context.
     */
    public static void start(Context context, int id) {

        Intent intent = new Intent(context, RealCarSourceDetailActivity.class);

        intent.putExtra("id", id);

        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.i("车源详情二次打开");

        // The new intent is not stored with setIntent, so mId alone carries the new id into later
        // load() calls.
        mId = intent.getIntExtra("id", 0);

        mPresenter.getCarSourceDetail(mId);

    }


    @Override
    public HdBaseTitleConfig getTitleConfig() {
        // The back icon just finishes the activity. The right icon opens the share dialog filled
        // from the most recently loaded info.
        return new HdTitleIconConfig()
                .setShowBack(true)
                .setTitle("车源详情")
                .setShowRight(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setTitleRight(R.drawable.sellcar_toolbar_share_icon)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // mCarSourceDetailBean is non-null from construction, so in practice this
                        // check depends on the dialog having been created in initView.
                        if (mCarSourceDetailBean != null &&
                                mSingleShareCarBottomDialog != null) {
                            HidePointsUtil.hidePoint("CH168_APP_SCGL_CYXQY_FX");

                            // Copies id, discount type, val and value, model name, guide price and
                            // price from the current bean's info into the dialog parameters.
                            mSingleShareCarBottomDialog.showDialog(new ShareBottomDialogParamsBean()
                                    .setId(mCarSourceDetailBean.getInfo().getId())
                                    .setDiscountType(mCarSourceDetailBean.getInfo().getDiscountType())
                                    .setDiscountVal(mCarSourceDetailBean.getInfo().getDiscountVal())
                                    .setDiscountValue(mCarSourceDetailBean.getInfo().getDiscountValue())
                                    .setModelName(mCarSourceDetailBean.getInfo().getModelName())
                                    .setGuidePrice(mCarSourceDetailBean.getInfo().getGuidePrice())
                                    .setPrice(mCarSourceDetailBean.getInfo().getPrice()))
                            ;

                        }
                    }
                })
                ;
    }

    @Override
    public void initView() {

        // Any exception from the lookup or from setVisibility is printed and ignored, and setup
        // continues.
        try {
            mRightTitle = findViewById(R.id.tv_title_right);
            mRightTitle.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_CYXQ");

        mId = getIntent().getIntExtra("id", 0);

        // Views must be found before the adapters below are attached to mId_auto_info_lv and
        // mId_order_lv. The share dialog must exist before any title click.
        toFindView();

        initShareDialog();

        mAutoInfoList = new ArrayList<>();

        // Each row binds "title" to id_title_tv and "value" to id_value_tv. The adapter keeps the
        // mAutoInfoList reference, so clearing, adding and then notifyDataSetChanged refreshes the
        // rows.
        mAutoInfoAdapter = new SimpleAdapter(this,
                mAutoInfoList,
                R.layout.sellcar_car_source_detail_common_item,
                new String[]{"title", "value"},
                new int[]{R.id.id_title_tv, R.id.id_value_tv});

        mId_auto_info_lv.setAdapter(mAutoInfoAdapter);

        // Starts with no data; rows appear only after a response with a non-empty order list.
        mOrderAdapter = new CarSoucreDetailOrderAdapter(this, null);

        mOrderAdapter.setmOnItemClickCallBack(new CarSoucreDetailOrderAdapter.OnItemClickCallBack() {
            @Override
            public void toSellerOrderDetail(int position) {

                HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_CYXQ_CKDDXQ");

                // The position indexes the adapter's current data, which is the list last passed
                // to setData.
                List<CarSourceDetailBean.OrderBean> orderList = mOrderAdapter.getData();

                // The click does nothing when the host app has registered no helper functions. The
                // order screen returns with code 3, and RESULT_OK reloads the detail.
                if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                    SellCarHostAppHelpBridge.getHostAppHelpFunctions().toOrderDetail(RealCarSourceDetailActivity.this, orderList.get(position).getDetailUrl(), TO_SELLER_ORDER_DETAIL_REQUEST_CODE);
                }
            }
        });

        mId_order_lv.setAdapter(mOrderAdapter);

    }

    private void initShareDialog() {
        // modifyPrice hides the dialog and opens price input with code 4; onActivityResult shows
        // the dialog again. The two share callbacks only ask the presenter for parameters, and the
        // results arrive in the matching Complete methods.
        mSingleShareCarBottomDialog = new SingleShareCarBottomDialog(this, new SingleShareCarBottomDialog.CallBack() {
            @Override
            public void modifyPrice(int id, String price, String quotePrice) {

                HidePointsUtil.hidePoint("CH168_APP_SCGL_CYXQY_FX_XGJG");

                if (mSingleShareCarBottomDialog != null) {
                    mSingleShareCarBottomDialog.hide();
                }

                // The price is sent as "0" whenever CommonUtils.isNotEmpty(price) is false;
                // otherwise it passes unchanged, for example "12.5" stays "12.5".
                V40JingJiaPickPriceInputActivity.start(RealCarSourceDetailActivity.this, id, !CommonUtils.isNotEmpty(price) ? "0" : price, quotePrice, SHARE_MODIFY_PRICE_REQUEST_CODE);

            }

            @Override
            public void shareToFriends(String price, int id, String quotePrice) {
                mPresenter.getShareToFriendsParams(price, id, quotePrice);
            }

            @Override
            public void shareToFriendCircle(String price, int id, String quotePrice) {
                mPresenter.getShareToFriendsCircleParams(price, id, quotePrice);
            }
        });
    }

    private void toFindView() {

        mOnBottomBtnsLayout = findViewById(R.id.id_on_bottom_btns_layout);
        mOffBottomBtnsLayout = findViewById(R.id.id_off_bottom_btns_layout);

        mEditLayout = findViewById(R.id.id_edit_tv);
        mOffLayout = findViewById(R.id.id_off_layout);
        mEditAndOnLayout = findViewById(R.id.id_edit_and_on_tv);
        mDeleteLayout = findViewById(R.id.id_delete_layout);
        mPhoneCallLayout = findViewById(R.id.id_phone_call_iv);

        mPhoneCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials a fixed number string through PhoneCallHelper, regardless of which car
                // source is loaded.
                PhoneCallHelper.toCall(RealCarSourceDetailActivity.this, "01000000000,0000");
            }
        });

        mId_order_layout = findViewById(R.id.id_order_layout);
        mId_order_lv = findViewById(R.id.id_order_lv);

        mId_show_more_tv = findViewById(R.id.id_show_more_tv);

        mId_price_tv = findViewById(R.id.id_price_tv);
        mId_model_name_tv = findViewById(R.id.id_model_name_tv);
        mId_deposit_tv = findViewById(R.id.id_deposit_tv);
        mId_guide_price_tv = findViewById(R.id.id_guide_price_tv);
        mId_auto_info_lv = findViewById(R.id.id_auto_info_lv);

        mId_order_lv.setFocusable(false);
        mId_auto_info_lv.setFocusable(false);

    }

    @Override
    public void clickView(View pView) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_real_car_source_detail;
    }

    @Override
    public void load() {
        // Also called from onActivityResult when an edit, relist or order-detail screen returns
        // RESULT_OK.
        mPresenter.getCarSourceDetail(mId);
    }

    @Override
    public void getCarSourceDetailComplete(final CarSourceDetailBean pBean) {

        // A null response is ignored, so the previous data, visibility and click handlers stay in
        // place.
        if (pBean != null) {

            mCarSourceDetailBean = pBean;

            // The listener captures this response's pBean, so each new response rebinds it with
            // fresh ids and names.
            mId_show_more_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_CYXQ_CKGD");

                    if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                        SellCarHostAppHelpBridge.getHostAppHelpFunctions().toCH168HelpSellList(RealCarSourceDetailActivity.this,
                                pBean.getInfo().getId(),
                                pBean.getInfo().getPbid(),
                                pBean.getInfo().getPsid(),
                                pBean.getInfo().getPsName());
                    }
                }
            });

            List<CarSourceDetailBean.OrderBean> orderList = pBean.getOrder();

            // A null or empty list hides the section but does not clear the adapter, which keeps
            // its previous rows.
            if (orderList == null || orderList.size() == 0) {
                mId_order_layout.setVisibility(View.GONE);
            } else {
                mId_order_layout.setVisibility(View.VISIBLE);
                mOrderAdapter.setData(pBean.getOrder());
                mOrderAdapter.notifyDataSetChanged();
            }

            CarSourceDetailBean.InfoBean infoBean = pBean.getInfo();

            // The header, info rows, bottom bar and button handlers are set only when both info
            // and autoInfo are non-null; otherwise they keep their previous state.
            if (infoBean != null && infoBean.getAutoInfo() != null) {

                mId_model_name_tv.setText(infoBean.getModelName());
                // The price gets the 万 suffix, so "12.5" shows as "12.5万".
                mId_price_tv.setText(infoBean.getPrice() + "万");

                StringBuilder depositTemp = new StringBuilder();

                depositTemp.append("订金").append("   ").append(infoBean.getDeposit()).append("元");

                SpannableString spannableStringTemp = new SpannableString(depositTemp);

                // The span runs from index 2 to the end and colours the spaces, amount and unit
                // orange, leaving the two-character label uncoloured. For a deposit of 5000 the
                // text is "订金   5000元", which has length 11, so the span covers 2 to 11.
                spannableStringTemp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.sellcar_color_common_orange_ff571a)), 2, spannableStringTemp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                mId_deposit_tv.setText(spannableStringTemp);

                StringBuilder guidePriceTemp = new StringBuilder();

                // Builds the guide price label, then the guide price with "万/", then the discount
                // value appended as returned.
                guidePriceTemp.append("指导价: ")
                        .append(infoBean.getGuidePrice())
                        .append("万/")
                        .append(infoBean.getDiscountValue());

                mId_guide_price_tv.setText(guidePriceTemp);

                // The guide price line is hidden when the guide price is "0" or empty, and shown
                // otherwise.
                if (TextUtils.equals(infoBean.getGuidePrice(), "0") || TextUtils.isEmpty(infoBean.getGuidePrice())) {
                    mId_guide_price_tv.setVisibility(View.GONE);
                } else {
                    mId_guide_price_tv.setVisibility(View.VISIBLE);
                }

                CarSourceDetailBean.InfoBean.AutoInfoBean autoInfoBean = infoBean.getAutoInfo();

                // Cleared first so that repeated responses rebuild the rows instead of adding
                // duplicates.
                mAutoInfoList.clear();

                Map<String, String> map0 = new HashMap<>();
                map0.put("title", "外观/内饰");
                map0.put("value", infoBean.getOutColor() + "/" + infoBean.getInsideColor());
                mAutoInfoList.add(map0);

                Map<String, String> map1 = new HashMap<>();
                map1.put("title", "库存量");

                // The sold count is appended only when it is nonzero. With 5 in stock and 2 sold
                // the value is "5台(已出售2台)"; with 0 sold it is "5台".
                if (infoBean.getSold() == 0) {
                    map1.put("value", infoBean.getInStockNum() + "台");
                } else {
                    map1.put("value", infoBean.getInStockNum() + "台" + "(已出售" + infoBean.getSold() + "台)");
                }

                mAutoInfoList.add(map1);

                Map<String, String> map2 = new HashMap<>();
                map2.put("title", "车源有效期");
                map2.put("value", autoInfoBean.getValidityPeriod() + "天");
                mAutoInfoList.add(map2);

                //可售地区
                Map<String, String> map3 = new HashMap<>();
                map3.put("title", "可售地区");

                StringBuilder stringBuffer = new StringBuilder();

                List<CarSaleSelectedBean> mCities = infoBean.getCities();

                // Each entry uses its city name when non-empty, else its province name, and
                // entries are joined with a full-width comma. Provinces A and B, with cities ""
                // and C, give "A，C"; an empty list gives "".
                for (int j = 0; j < mCities.size(); j++) {

                    CarSaleSelectedBean carSaleSelectedBean = mCities.get(j);

                    String province_name = carSaleSelectedBean.getProvince_name();
                    String city_name = carSaleSelectedBean.getCity_name();

                    if (j != 0) {
                        stringBuffer.append("，");
                    }
                    if (!TextUtils.isEmpty(city_name)) {
                        province_name = city_name;
                    }
                    stringBuffer.append(province_name);
                }

                map3.put("value", stringBuffer.toString());

                mAutoInfoList.add(map3);

                // The first eight rows are always added, while the next three are added only when
                // their text is non-empty, so the list holds 8 to 11 rows.
                Map<String, String> map4 = new HashMap<>();
                map4.put("title", "车源所在地");
                map4.put("value", infoBean.getCityName());
                mAutoInfoList.add(map4);

                Map<String, String> map5 = new HashMap<>();
                map5.put("title", "生产日期");
                map5.put("value", autoInfoBean.getProduceDataName());
                mAutoInfoList.add(map5);

                Map<String, String> map6 = new HashMap<>();
                map6.put("title", "开票情况");
                map6.put("value", autoInfoBean.getBillFromName());
                mAutoInfoList.add(map6);

                Map<String, String> map7 = new HashMap<>();
                map7.put("title", "手续情况");
                map7.put("value", autoInfoBean.getFormalityTypeName());
                mAutoInfoList.add(map7);

                if (CommonUtils.isNotEmpty(autoInfoBean.getShopInsureName())) {
                    Map<String, String> map8 = new HashMap<>();
                    map8.put("title", "店保情况");
                    map8.put("value", autoInfoBean.getShopInsureName());
                    mAutoInfoList.add(map8);
                }

                if (CommonUtils.isNotEmpty(autoInfoBean.getToShopTypeName())) {
                    Map<String, String> map9 = new HashMap<>();
                    map9.put("title", "提车要求");
                    map9.put("value", autoInfoBean.getToShopTypeName());
                    mAutoInfoList.add(map9);
                }

                if (CommonUtils.isNotEmpty(autoInfoBean.getOtherRemark())) {
                    Map<String, String> map10 = new HashMap<>();
                    map10.put("title", "备注");
                    map10.put("value", autoInfoBean.getOtherRemark());
                    mAutoInfoList.add(map10);
                }
                mAutoInfoAdapter.notifyDataSetChanged();

                // With status 1, the share icon is shown unless the share value is 0. With status
                // 2, the icon is always hidden.
                if (infoBean.getStatus() == 1) {
                    mOnBottomBtnsLayout.setVisibility(View.VISIBLE);
                    mOffBottomBtnsLayout.setVisibility(View.GONE);

                    try {
                        if (pBean.getShare() == 0) {
                            mRightTitle.setVisibility(View.GONE);
                        } else {
                            mRightTitle.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (infoBean.getStatus() == 2) {

                    mOnBottomBtnsLayout.setVisibility(View.GONE);
                    mOffBottomBtnsLayout.setVisibility(View.VISIBLE);

                    try {
                        mRightTitle.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The handlers are rebound on each response and read mCarSourceDetailBean at click
                // time. Edit opens mode 2 with code 1, and edit-and-relist opens mode 3 with code
                // 2.
                mEditLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        RealCarHelpSellLaunchActivity.start(RealCarSourceDetailActivity.this, 2, mCarSourceDetailBean.getInfo(), CAR_EDIT_REQUEST_CODE);

                    }
                });

                mOffLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts without a confirmation dialog; success arrives in
                        // takeRealCarOffTheShelfSuccess.
                        mPresenter.takeRealCarOffTheShelf(String.valueOf(mId));
                    }
                });

                mEditAndOnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_CYXQ_BJSJ");
                        RealCarHelpSellLaunchActivity.start(RealCarSourceDetailActivity.this, 3, mCarSourceDetailBean.getInfo(), CAR_EDIT_AND_ON_REQUEST_CODE);
                    }
                });

                mDeleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion runs only when the user confirms, and success arrives in
                        // deleteRealCarSuccess.
                        new MsgDialog.Builder().setMsg("确认删除此条车源信息吗？")
                                .setTitle("提示")
                                .setPositiveStr("确定")
                                .setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                                    @Override
                                    public void onConfirmClick(Dialog pDialog) {

                                        mPresenter.deleteRealCar(String.valueOf(mId));

                                    }
                                })
                                .build(RealCarSourceDetailActivity.this).show();

                    }
                });

            }

        }
    }

    @Override
    public void getShareToFriendsParamsComplete(SellCarWechatShareParamsBean pBean) {

        // A share value of 2 shares an H5 link with fixed text. A value of 1 closes the dialog and
        // shares a mini program. Any other value does nothing.
        if (mCarSourceDetailBean.getShare() == 2) {
            if (pBean != null && pBean.getCarInfo() != null) {

                if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                    SellCarHostAppHelpBridge.getHostAppHelpFunctions().shareWechatH5Url(this, pBean, "在库实车 轻松自提 安全可靠");
                }
            }
        } else if (mCarSourceDetailBean.getShare() == 1) {

            if (pBean != null && pBean.getCarInfo() != null && SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                StringBuilder stringBuilder = new StringBuilder();

                // For model M and colour C the text is "【在库实车】M C，超值价格，点击即可下单".
                stringBuilder.append("【在库实车】")
                        .append(pBean.getCarInfo().getModelName())
                        .append(" ")
                        .append(pBean.getCarInfo().getOutColor())
                        .append("，超值价格，点击即可下单");

                LogUtils.i(stringBuilder.toString());

                if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                    if (mSingleShareCarBottomDialog != null && mSingleShareCarBottomDialog.isShowing()) {
                        mSingleShareCarBottomDialog.dismiss();
                    }

                    HidePointsUtil.hidePoint("CH168_APP_SCGL_CYXQY_FX_FXHY");
                    SellCarHostAppHelpBridge.getHostAppHelpFunctions().shareWechatMiniProgram(this, pBean, stringBuilder.toString());
                }
            }


        }
    }

    @Override
    public void getShareToFriendsCircleParamsComplete(SellCarWechatShareParamsBean pBean) {

        // A share value of 2 shares an H5 link titled "【在库实车】 " plus the model name. A value of 1
        // opens ShareCarSingleActivity with code 5, whose RESULT_OK closes the dialog here.
        if (mCarSourceDetailBean.getShare() == 2) {
            if (pBean != null && pBean.getCarInfo() != null) {

                String modelName = pBean.getCarInfo().getModelName();

                if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                    SellCarHostAppHelpBridge.getHostAppHelpFunctions().shareWechatH5UrlFc(this, pBean, "【在库实车】 " + modelName);
                }
            }
        } else if (mCarSourceDetailBean.getShare() == 1) {

            if (pBean != null && pBean.getCarInfo() != null && SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                ShareCarSingleActivity.start(RealCarSourceDetailActivity.this, pBean, SHARE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For code 4 the dialog is shown again whatever the result code, because modifyPrice hid
        // it before opening price input.
        if (requestCode == SHARE_MODIFY_PRICE_REQUEST_CODE) {
            if (mSingleShareCarBottomDialog != null) {
                mSingleShareCarBottomDialog.show();
            }
        }


        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAR_EDIT_REQUEST_CODE) {
                load();
            } else if (requestCode == CAR_EDIT_AND_ON_REQUEST_CODE) {
                load();
            } else if (requestCode == TO_SELLER_ORDER_DETAIL_REQUEST_CODE) {
                load();
            } else if (requestCode == SHARE_MODIFY_PRICE_REQUEST_CODE) {

                if (data != null) {
                    // priceType defaults to 2 when the extra is absent; priceInput and quotePrice
                    // are null when absent.
                    int guidePriceTypeTemp = data.getIntExtra("priceType", 2);
                    String guidePriceTemp = data.getStringExtra("priceInput");
                    String quotePrice = data.getStringExtra("quotePrice");

                    if (mSingleShareCarBottomDialog != null) {
                        mSingleShareCarBottomDialog.setPrice(quotePrice);
                        mSingleShareCarBottomDialog.setGuidePrice(guidePriceTypeTemp, guidePriceTemp, quotePrice);
                    }
                }

            } else if (requestCode == SHARE) {

                HidePointsUtil.hidePoint("CH168_APP_SCGL_CYXQY_FX_FXYL_FXPYQ");

                if (mSingleShareCarBottomDialog != null && mSingleShareCarBottomDialog.isShowing()) {
                    mSingleShareCarBottomDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing a dialog that is still showing keeps it from outliving the activity's window.
        if (mSingleShareCarBottomDialog != null && mSingleShareCarBottomDialog.isShowing()) {
            mSingleShareCarBottomDialog.dismiss();
        }

    }


    @Override
    public void deleteRealCarSuccess() {

        showInfo("删除成功");

        HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_CYXQ_SC");

        // Delete posts only the off-shelf refresh event, while take-off-shelf below posts both
        // events.
        EventBus.getDefault().post(new RequestRefreshCarOffShelfEvent());

        finish();
    }

    @Override
    public void takeRealCarOffTheShelfSuccess() {
        showInfo("下架成功");

        HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_CYXQ_XJ");

        // Posts both the on-shelf and the off-shelf refresh events before closing the screen.
        EventBus.getDefault().post(new RequestRefreshCarOnShelfEvent());
        EventBus.getDefault().post(new RequestRefreshCarOffShelfEvent());

        finish();
    }
}
