/*
 * Lets the user view, fill in and submit company certification details: business-licence data, the
 * legal person's identity data and four uploaded images. onCreate binds the views, installs the
 * listeners and then calls getData, which posts "getCompanyAuth" and fills both the form and a set
 * of snapshot fields from the reply. Each image slot is tied to a request code (1001–1004) that
 * carries through the picker, onActivityResult, getImageUrl and the view-or-replace dialog. Each
 * upload stores a server path, which is submitted, and a big URL, which is only displayed. The
 * submit button checks the fields in a fixed order before posting "setCompanyAuth", and back()
 * compares the live values with the snapshot to decide whether to ask before closing.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarDatePicker;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.ComanyCerificationBean;
import com.melrenia.wellevio.bean.EnterPriseCertificationBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * All screen state lives in the fields below and is shared between the network callbacks, the
 * click listeners and back(). Everything runs on the UI thread, so the order in which callbacks
 * fire decides which values win.
 */
public class EnterpriseCertificationActivity extends V40ObvaVo168Activity {

    private RelativeLayout mCommitlayout;
    private ScrollView scroll_view;
    private Button mBtnSumit;
    private TextView tip;
    //基础信息
    private TextView tvCompanyName, tvAddress, tvAddressDetail;

    //执照信息
    private EditText edtZZName;
    private TextView tvCompanyXZ;
    private EditText edtCompanyMoney;
    private TextView tvCompanyTime1, tvCompanyTime2;
    private TextView tvCompanyDes1, tvCompanyDes2;
    private TextView tvCompanyCode;
    private EditText edtCompanyCode;

    /**
     * Key of the chosen company type, sent as "companyType". It is set from the server's authInfo
     * or from a drawer item, and submit refuses to send while it is empty.
     */
    private String companyType2 = "";

    //图片
    private ImageView ivPicadd1, ivPicadd2, ivPicadd3, ivPicadd4;
    private TextView tvLook1, tvLook2, tvLook3, tvLook4;

    private EditText edtCorporationName, edtIdentityCode;

    private Context context;
    private ProgressBar progressBar;
    private Picasso pi;

    //材料类别 1，营业执照；2，信用代码
    private String materialType2 = "2";

    /**
     * Server-side image paths that are submitted with the form. An empty value means the slot has
     * no image: clicking the slot goes straight to the picker, and submit stops with that slot's
     * toast.
     */
    private String shopBrandPic = "";
    private String businessLicPic = "";
    private String identityCardCorrect = "";
    private String identityCardOpposite = "";

    /**
     * Display URLs for the same four images. They are only loaded into the image views and passed
     * to the full-size viewer, and are never submitted.
     */
    private String shopBrandPicBig = "";
    private String businessLicPicBig = "";
    private String identityCardCorrectBig = "";
    private String identityCardOppositeBig = "";

    private DrawerLayout mDrawerLayout;
    private RecyclerView mRightRecyclerView;
    /**
     * Mirrors the drawer's open state through the DrawerListener, so onKeyUp can close the drawer
     * instead of leaving the screen.
     */
    private boolean isShowRightLayout = false;

    /**
     * Snapshot of the values as loaded by getData, compared field by field in back(). A field
     * stays at its default when the server value is empty, which matches the empty view it leaves
     * behind.
     */
    private String CompanyName2 = "";//旧执照名称
    private String CompanyTypeN2 = "";//旧执照性质
    private String RegistCapital2 = "";//旧公司注册资金
    private String BusinessFromDate2 = "";//旧公司时间1
    private String BusinessToDate2 = "";//旧公司时间2
    private String MaterialType2 = "2";//旧证件类型
    private String MaterialNumber2 = "";//旧证件ID
    private String ShopBrandPic2 = "";//旧店铺招牌地址
    private String BusinessLicPic2 = "";//旧营业执照/市场合同地址
    private String CorporationName2 = "";//旧法人姓名
    private String IdentityCode2 = "";//旧法人身份证ID
    private String IdentityCardCorrect2 = "";//旧身份证
    private String IdentityCardOpposite2 = "";//旧身份证
    /**
     * Overwritten in onCreate by the "from" intent extra, so it becomes null when the extra is
     * absent. "realCar".equals(null) is false, so that case takes the dialog route after a
     * successful submit.
     */
    private String from = "wellevio";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set, because the submit callback later decides between
        // finishing at once and opening OpenAccountActivity from this value.
        from = getIntent().getStringExtra("from");
        setContentView(R.layout.activity_enter_certification_layout);
        context = this;
        showTitle("企业认证");
        // Views must be bound before setListener and getData run, since both use the fields
        // without null checks.
        getViewById();
        setListener();
        // Runs last so the listeners are already in place. The setOne or setTwo call inside the
        // reply also overrides any selection the user made before the reply arrived.
        getData();
    }

    private void getViewById() {
        // One Picasso instance, reused by getData for all four image loads.
        pi = Picasso.with(context);
        tip = findViewById(R.id.tip);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        mRightRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_right);
        scroll_view = findViewById(R.id.scroll_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mCommitlayout = (RelativeLayout) findViewById(R.id.layout_action1);
        mBtnSumit = (Button) findViewById(R.id.btn_summit);
        //基础信息
        tvCompanyName = (TextView) findViewById(R.id.itemContent1);
        tvAddress = (TextView) findViewById(R.id.itemContent2);
        tvAddressDetail = (TextView) findViewById(R.id.itemContent3);
        //执照信息
        edtZZName = (EditText) findViewById(R.id.itemContent41);
        tvCompanyXZ = (TextView) findViewById(R.id.itemContent5);
        edtCompanyMoney = (EditText) findViewById(R.id.itemContent61);
        tvCompanyTime1 = (TextView) findViewById(R.id.itemContent71);
        tvCompanyTime2 = (TextView) findViewById(R.id.itemDes81);

        tvCompanyDes1 = (TextView) findViewById(R.id.itemContent8);
        tvCompanyDes2 = (TextView) findViewById(R.id.itemContent28);
        tvCompanyCode = (TextView) findViewById(R.id.itemTitle9);
        edtCompanyCode = (EditText) findViewById(R.id.itemContent9);
        //图片
        ivPicadd1 = (ImageView) findViewById(R.id.iv_src_add);

        tvLook1 = (TextView) findViewById(R.id.tv_look);

        ivPicadd2 = (ImageView) findViewById(R.id.iv_src_add2);
        tvLook2 = (TextView) findViewById(R.id.tv_look2);

        edtCorporationName = (EditText) findViewById(R.id.itemContent112);
        edtIdentityCode = (EditText) findViewById(R.id.itemContent122);

        ivPicadd3 = (ImageView) findViewById(R.id.iv_src_add3);
        tvLook3 = (TextView) findViewById(R.id.tv_look3);

        ivPicadd4 = (ImageView) findViewById(R.id.iv_src_add4);
        tvLook4 = (TextView) findViewById(R.id.tv_look4);

        // The title-bar back button goes through back(), so it gets the same unsaved-changes check
        // as the hardware back key.
        showBackButton(new OnButtonClickListener() {
            @Override
            public boolean onClick(View v) {
                back();
                return true;
            }
        });
    }

    private void getData() {
        // The loading dialog is hidden again in hitLoading or onFailure.
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        // The endpoint path is empty, and the action is chosen only by the "c" and "m" parameters.
        // The same scheme is used for submitting.
        params.put("c", "my");
        params.put("m", "getCompanyAuth");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String t) {
                // If the reply has no "L" object nothing is filled in, and the scroll view and
                // submit bar stay hidden.
                EnterPriseCertificationBean bean = new Gson().fromJson(t, EnterPriseCertificationBean.class);

                EnterPriseCertificationBean.LBean detail = bean.getL();
                if (detail != null) {

                    EnterPriseCertificationBean.LBean.InfoBean info = detail.getInfo();
                    EnterPriseCertificationBean.LBean.AuthInfoBean authInfo = detail.getAuthInfo();
                    List<EnterPriseCertificationBean.LBean.CompanyTypeListBean> companyTypeList = detail.getCompanyTypeList();

                    // The certification message is shown whenever "L" is present, even if the info
                    // and authInfo parts are missing.
                    tip.setText(detail.getCertMsg());
                    tip.setVisibility(View.VISIBLE);

                    if(info != null) {

                        tvCompanyName.setText(info.getName());
                        tvAddress.setText(info.getAddress());
                        tvAddressDetail.setText(info.getLocation());

                    }
                    if (authInfo != null) {

                        // Each field is written only when the server value is non-empty, and then
                        // to both the view and its snapshot. This keeps the pair equal, so an
                        // untouched form does not count as changed in back().
                        if (!TextUtils.isEmpty(authInfo.getLicenseCompanyName())) {
                            edtZZName.setText(authInfo.getLicenseCompanyName());
                            CompanyName2 = authInfo.getLicenseCompanyName();
                        }
                        if (!TextUtils.isEmpty(authInfo.getCompanyTypeN())) {
                            tvCompanyXZ.setText(authInfo.getCompanyTypeN());
                            CompanyTypeN2 = authInfo.getCompanyTypeN();
                        }
                        if (!TextUtils.isEmpty(authInfo.getCompanyType())) {
                            companyType2 = authInfo.getCompanyType();
                        }
                        if (!TextUtils.isEmpty(authInfo.getRegistCapital())) {
                            edtCompanyMoney.setText(authInfo.getRegistCapital());
                            RegistCapital2 = authInfo.getRegistCapital();
                        }
                        if (!TextUtils.isEmpty(authInfo.getBusinessFromDate())) {
                            tvCompanyTime1.setText(authInfo.getBusinessFromDate());
                            BusinessFromDate2 = authInfo.getBusinessFromDate();
                        }
                        if (!TextUtils.isEmpty(authInfo.getBusinessToDate())) {
                            tvCompanyTime2.setText(authInfo.getBusinessToDate());
                            BusinessToDate2 = authInfo.getBusinessToDate();
                        }


                        // Only "1" and "2" switch the form. Any other value leaves materialType2,
                        // and so the snapshot, at its current value.
                        if (!TextUtils.isEmpty(authInfo.getMaterialType())) {

                            if ("1".equals(authInfo.getMaterialType())) {
                                setOne();
                            } else if ("2".equals(authInfo.getMaterialType())) {
                                setTwo();
                            }
                            MaterialType2 = materialType2;
                        }
                        if (!TextUtils.isEmpty(authInfo.getMaterialNumber())) {
                            edtCompanyCode.setText(authInfo.getMaterialNumber());
                            MaterialNumber2 = authInfo.getMaterialNumber();
                        }
                        // The path goes to the submitted field and the big URL is what Picasso
                        // shows. On a load error the add-picture icon appears. Since the path is
                        // now set, a later click offers view or re-upload instead of the picker.
                        if (!TextUtils.isEmpty(authInfo.getShopBrandPic())) {

                            shopBrandPic = authInfo.getShopBrandPic();
                            shopBrandPicBig = authInfo.getShopBrandPicBig();
                            pi.load(shopBrandPicBig).error(R.drawable.icon_add_pic).into(ivPicadd1);
                            ShopBrandPic2 = authInfo.getShopBrandPic();
                        }

                        if (!TextUtils.isEmpty(authInfo.getBusinessLicPic())) {

                            businessLicPic = authInfo.getBusinessLicPic();
                            businessLicPicBig = authInfo.getBusinessLicPicBig();
                            pi.load(businessLicPicBig).error(R.drawable.icon_add_pic).into(ivPicadd2);
                            BusinessLicPic2 = authInfo.getBusinessLicPic();
                        }

                        if (!TextUtils.isEmpty(authInfo.getCorporationName())) {
                            edtCorporationName.setText(authInfo.getCorporationName());
                            CorporationName2 = authInfo.getCorporationName();
                        }

                        if (!TextUtils.isEmpty(authInfo.getIdentityCode())) {
                            edtIdentityCode.setText(authInfo.getIdentityCode());
                            IdentityCode2 = authInfo.getIdentityCode();
                        }

                        if (!TextUtils.isEmpty(authInfo.getIdentityCardCorrect())) {

                            identityCardCorrect = authInfo.getIdentityCardCorrect();
                            identityCardCorrectBig = authInfo.getIdentityCardCorrectBig();
                            pi.load(identityCardCorrectBig).error(R.drawable.icon_add_pic).into(ivPicadd3);
                            IdentityCardCorrect2 = authInfo.getIdentityCardCorrect();
                        }

                        if (!TextUtils.isEmpty(authInfo.getIdentityCardOpposite())) {

                            identityCardOpposite = authInfo.getIdentityCardOpposite();
                            identityCardOppositeBig = authInfo.getIdentityCardOppositeBig();
                            pi.load(identityCardOppositeBig).error(R.drawable.icon_add_pic).into(ivPicadd4);
                            IdentityCardOpposite2 = authInfo.getIdentityCardOpposite();
                        }

                    }

                    // The company-type drawer is only set up when the list has entries. Otherwise
                    // setRightView never runs, tvCompanyXZ gets no click listener, and the type
                    // can only come from authInfo.
                    if (companyTypeList != null && companyTypeList.size() > 0) {
                        setRightView(companyTypeList);
                    }

                    // The form and submit bar become visible only here. The keyboard listener
                    // checks scroll_view's visibility, so it cannot reveal the bar before this
                    // point.
                    scroll_view.setVisibility(View.VISIBLE);
                    mCommitlayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hitLoading() {
                // Both indicators are cleared here and in onFailure, so neither stays on screen
                // after the request ends either way.
                progressBar.setVisibility(View.GONE);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                hideLoadingDialog();
            }
        });
    }

    private void setListener() {
        // The boolean tells toSelectGetCarDate which of the two date views receives the picked
        // date: true for the start date, false for the end date.
        tvCompanyTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelectGetCarDate(true);
            }
        });
        tvCompanyTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelectGetCarDate(false);
            }
        });
        // The two options act as a pair: setOne and setTwo each set materialType2, relabel the
        // number field and swap the on/off icons on both views.
        tvCompanyDes1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOne();
            }
        });
        tvCompanyDes2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTwo();
            }
        });
        // These "look" links open bundled sample drawables, not the user's own uploads.
        tvLook1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPic(R.drawable.icon_bussiness_pic);
            }
        });
        tvLook2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPic(R.drawable.iconn_yyzz);
            }
        });
        tvLook3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPic(R.drawable.icon_sfz_zm);
            }
        });
        tvLook4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPic(R.drawable.icon_sfz_fm);
            }
        });
        // The request codes 1001–1004 name the slots: shop sign, licence, ID front and ID back.
        // getImageUrl and showLookImage compare against these same literals, so a code must stay
        // the same in all of them.
        ivPicadd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseOrShow(shopBrandPic, 1001);
            }
        });
        ivPicadd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseOrShow(businessLicPic, 1002);
            }
        });
        ivPicadd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseOrShow(identityCardCorrect, 1003);
            }
        });
        ivPicadd4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseOrShow(identityCardOpposite, 1004);
            }
        });
        // A single listener instance is registered through the observers of the five edit fields.
        // It reacts to layout passes in order to detect the soft keyboard.
        MyEdtListener listener = new MyEdtListener();
        edtZZName.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        edtCompanyMoney.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        edtCompanyCode.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        edtCorporationName.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        edtIdentityCode.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        mBtnSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String CompanyName = edtZZName.getText().toString();
                // The company type is sent as the stored key companyType2, not the text shown in
                // tvCompanyXZ.
                String CompanyTypeN = companyType2;
                String RegistCapital = edtCompanyMoney.getText().toString();
                String BusinessFromDate = tvCompanyTime1.getText().toString();
                String BusinessToDate = tvCompanyTime2.getText().toString();
                String MaterialType = materialType2;
                String MaterialNumber = edtCompanyCode.getText().toString();
                String CorporationName = edtCorporationName.getText().toString();
                String IdentityCode = edtIdentityCode.getText().toString();
                // Checks run in order and only the first failing field gets a toast, and nothing
                // is sent. For example, with both the name and the capital empty, only the name
                // toast appears.
                if (TextUtils.isEmpty(CompanyName)) {
                    ToastUtil.show(context, "执照公司名不能为空");
                } else if (TextUtils.isEmpty(CompanyTypeN)) {
                    ToastUtil.show(context, "公司性质不能为空");
                } else if (TextUtils.isEmpty(RegistCapital)) {
                    ToastUtil.show(context, "注册资金不能为空");
                } else if (TextUtils.isEmpty(BusinessFromDate)) {
                    ToastUtil.show(context, "营业期限(开始)不能为空");
                } else if (TextUtils.isEmpty(BusinessToDate)) {
                    ToastUtil.show(context, "营业期限(结束)不能为空");
                } else if (TextUtils.isEmpty(MaterialType)) {
                    ToastUtil.show(context, "认证资料不能为空");
                } else if (TextUtils.isEmpty(MaterialNumber)) {
                    // The toast depends on the material type. If the type is neither "1" nor "2",
                    // an empty number shows no toast, and the request is still not sent.
                    if ("1".equals(MaterialType)) {
                        ToastUtil.show(context, "营业执照号不能为空");
                    } else if ("2".equals(MaterialType)) {
                        ToastUtil.show(context, "信用代码不能为空");
                    }
                } else if (TextUtils.isEmpty(shopBrandPic)) {
                    ToastUtil.show(context, "店铺门头图片不能为空");
                } else if (TextUtils.isEmpty(businessLicPic)) {
                    ToastUtil.show(context, "营业执照或市场合同图片不能为空");
                } else if (TextUtils.isEmpty(CorporationName)) {
                    ToastUtil.show(context, "法人姓名不能为空");
                } else if (TextUtils.isEmpty(IdentityCode)) {
                    ToastUtil.show(context, "身份证号不能为空");
                } else if (TextUtils.isEmpty(identityCardCorrect)) {
                    ToastUtil.show(context, "身份证正面图片不能为空");
                } else if (TextUtils.isEmpty(identityCardOpposite)) {
                    ToastUtil.show(context, "身份证反面图片不能为空");
                } else {

                    // The progress bar shows while the request runs and is hidden in hitLoading or
                    // onFailure.
                    progressBar.setVisibility(View.VISIBLE);
                    Map<String, Object> params = new HashMap<>();
                    params.put("c", "my");
                    params.put("m", "setCompanyAuth");

                    params.put("licenseCompanyName", CompanyName);

                    params.put("companyType", CompanyTypeN);

                    params.put("registCapital", RegistCapital);

                    params.put("businessFromDate", BusinessFromDate);

                    params.put("businessToDate", BusinessToDate);

                    params.put("materialType", MaterialType);

                    params.put("materialNumber", MaterialNumber);

                    params.put("shopBrandPic", shopBrandPic);

                    params.put("businessLicPic", businessLicPic);

                    params.put("corporationName", CorporationName);

                    params.put("identityCode", IdentityCode);

                    params.put("identityCardCorrect", identityCardCorrect);

                    params.put("identityCardOpposite", identityCardOpposite);

                    NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(context) {
                        @Override
                        public void success(String t) {
                            // When opened from "realCar", success shows a toast and closes the
                            // screen. Otherwise a dialog is shown, and its confirm button opens
                            // OpenAccountActivity and then finishes.
                            if ("realCar".equals(from)) {
                                showToast("企业认证成功");
                                finish();
                            } else {
                                LCustomAlertDialog.showDialog2(context, "提示", "企业认证成功", 16, "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context, OpenAccountActivity.class));
                                        finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void hitLoading() {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);

                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Infers whether the soft keyboard is up from the window's visible frame, and hides the submit
     * bar while it is, so the bar does not ride above the keyboard.
     */
    class MyEdtListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //计算出可见屏幕的高度
            int displayHight = r.bottom;
            //获得屏幕整体的高度
            int hight = getWindow().getDecorView().getRootView().getHeight();
            //获得键盘高度
            int keyboardHeight = hight - displayHight;
            // The keyboard counts as shown when it takes more than a third of the root height. For
            // example, with a root height of 1920 and a visible bottom of 1100, the keyboard
            // height is 820, which is more than 640, so the bar is hidden.
            boolean visible = keyboardHeight > hight / 3;

            if (visible) {
                mCommitlayout.setVisibility(View.GONE);
            } else {
                // The bar returns after 200 ms, and only when scroll_view is visible, that is,
                // once getData has filled the form. The Handler is created on the UI thread, where
                // layout callbacks run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scroll_view.getVisibility() == View.VISIBLE) {
                            mCommitlayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * Fills the right-hand drawer with the company-type list and makes tvCompanyXZ open it.
     * Tapping a row closes the drawer and copies the row's value and key into the form.
     */
    private void setRightView(List<EnterPriseCertificationBean.LBean.CompanyTypeListBean> data) {
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRightRecyclerView.setAdapter(new BaseAdapter<EnterPriseCertificationBean.LBean.CompanyTypeListBean>(this, R.layout.companycerification_item_right_layout2, data) {
            @Override
            protected void convert(final ViewHolder holder, final EnterPriseCertificationBean.LBean.CompanyTypeListBean item) {
                TextView content = (TextView) holder.getView(R.id.content);
                content.setText(item.getValue());
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDrawerLayout.closeDrawer(Gravity.RIGHT);

                        // The shown text and the key are updated separately. An empty key keeps
                        // the previous companyType2 even though the text changes, and an empty
                        // value keeps the old text while the key changes.
                        if (!TextUtils.isEmpty(item.getValue())) {
                            tvCompanyXZ.setText(item.getValue());
                        }

                        if (!TextUtils.isEmpty(item.getKey())) {
                            companyType2 = item.getKey();
                        }
                    }
                });
            }
        });

        // Locked closed, so swiping cannot open the drawer. Only the tvCompanyXZ click below opens
        // it, and the code can still close it through closeDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isShowRightLayout = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isShowRightLayout = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        tvCompanyXZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The drawer opens after 200 ms, while the keyboard hide below is requested at
                    // once. Any exception from either step is ignored.
                    mDrawerLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDrawerLayout.openDrawer(Gravity.RIGHT);
                        }
                    }, 200);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // edtZZName's window token serves the whole window, so this hides the
                        // keyboard no matter which field has focus.
                        imm.hideSoftInputFromWindow(edtZZName.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Selects material type "1", the licence number. materialType2 is what submit sends and what
     * back() compares.
     */
    private void setOne() {
        materialType2 = "1";
        tvCompanyCode.setText("营业执照号");
        tvCompanyDes1.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.findcar_select_car_on), null, null, null);
        tvCompanyDes2.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.findcar_select_car_off), null, null, null);

    }

    private void setTwo() {
        materialType2 = "2";
        tvCompanyCode.setText("信用代码");
        tvCompanyDes2.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.findcar_select_car_on), null, null, null);
        tvCompanyDes1.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.findcar_select_car_off), null, null, null);
    }

    /**
     * Opens a date picker set to today in yyyy-MM-dd format. The picked text is written as shown
     * into the start or end date view. Cancel and failure leave the text unchanged.
     */
    protected void toSelectGetCarDate(final boolean isOne) {
        RealCarDatePicker picker = new RealCarDatePicker(context)
                .withType("yyyy-MM-dd")
                .withLeftText("取消")
                .withRightText("确定")
                .withPickedDate(System.currentTimeMillis())
                .withDatePickedListener(new RealCarDatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(long timeStamp, String showedText) {
                        if (isOne) {
                            tvCompanyTime1.setText(showedText);
                        } else {
                            tvCompanyTime2.setText(showedText);
                        }
                    }

                    @Override
                    public void onDatePickFailed() {

                    }

                    @Override
                    public void onLeftPicked() {

                    }
                });
        // Any exception while showing the picker is ignored, and then no picker appears.
        try {
            if (picker.isShowing()) {
                picker.dismiss();
            }
            picker.show();
        } catch (Exception e) {
        }
    }

    /**
     * Passes the drawable resource id under "drawablePath" with an empty title to the full-size
     * viewer.
     */
    private void showPic(int resId) {
        Intent intent = new Intent(context, V40PhotoLargeSingeActivity.class);
        intent.putExtra("drawablePath", resId);
        intent.putExtra("title", "");
        startActivity(intent);
    }

    /**
     * A slot that already has a server path offers view or replace. An empty slot goes straight to
     * the picker.
     */
    private void isChooseOrShow(String path, int requestCode) {

        if (!TextUtils.isEmpty(path)) {
            showLookImage(requestCode);
        } else {
            showCameraAction(requestCode);
        }
    }

    private void showCameraAction(final int requestCode) {
        // The selector starts only from the permission callback's onSuccess. The request code goes
        // along so onActivityResult knows which slot the picked image belongs to.
        PermissionCheckUtil.checkStoragePermission((Activity) context, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                // These extras ask for a single image with the camera option shown.
                Intent intent = new Intent(context, V40MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 1);
                // 选择模式
                intent.putExtra("select_count_mode", 1);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    private void showLookImage(final int requestCode) {

        // Index 0 views the current image and index 1 uploads a new one, which the which check
        // below relies on.
        final String[] actions = "查看图片,上传图片".split(",");

        AlertDialog.Builder netErrorBuilder = new AlertDialog.Builder(context);
        netErrorBuilder.setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    String picUrl = "";
                    // The big URL of the slot is shown. An unknown request code leaves picUrl
                    // empty.
                    if (requestCode == 1001) {
                        picUrl = shopBrandPicBig;
                    } else if (requestCode == 1002) {
                        picUrl = businessLicPicBig;
                    } else if (requestCode == 1003) {
                        picUrl = identityCardCorrectBig;
                    } else if (requestCode == 1004) {
                        picUrl = identityCardOppositeBig;
                    }

                    Intent intent = new Intent(context, V40PhotoLargeSingeActivity.class);
                    intent.putExtra("picUrl", picUrl);
                    intent.putExtra("title", "");
                    startActivity(intent);

                } else {
                    showCameraAction(requestCode);
                }
            }
        });
        netErrorBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dialog = netErrorBuilder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the slot as it was. Only the first
        // selected path is used, matching max_select_count 1.
        if (resultCode == Activity.RESULT_OK) {

            //原始图片地址
            List<String> path = data.getStringArrayListExtra("select_result");

            String picPath = path.get(0);

            // The progress dialog opened here is closed by getImageUrl on every path: bitmap bytes
            // null, upload success and upload failure.
            showProgressLoading("上传中...");

            //压缩上传
            getImageUrl(picPath, requestCode);
        }

    }

    public void getImageUrl(String upFileUrl, final int requestCode) {

        AjaxParams ajaxParams = new AjaxParams();

        // The decoded bitmap is kept so that after a successful upload the slot shows this local
        // image instead of loading the new URL.
        final Bitmap imgBitmap = ImageUtils.loadBitmap(upFileUrl);

        byte[] bitmapByte = ImageUtils.bitmapToByte(imgBitmap);

        if (bitmapByte != null) {

            ajaxParams.put("c", "upload");
            ajaxParams.put("m", "upload");

            // Codes 1003 and 1004 send the identity-card type and 1002 the licence type. Code 1001
            // sends no "type" parameter.
            if (requestCode == 1003 || requestCode == 1004) {
                ajaxParams.put("type", "shenfenzheng");
            } else if (requestCode == 1002) {
                ajaxParams.put("type", "yingyezhizhao");
            }

            ajaxParams.put("filedata", new ByteArrayInputStream(bitmapByte), "wellevio", "image/*");

            NetWorkUtils.upload("", ajaxParams, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);

                    disProgressLoading();

                    ComanyCerificationBean bean = new Gson().fromJson(t, ComanyCerificationBean.class);
                    // The status field "s" decides the outcome: "0" logs out, "1" shows the
                    // message from "c", and any other value is success.
                    if (bean.getS().equals("0")) {
                        logout();
                    } else if (bean.getS().equals("1")) {
                        showError(bean.getC());
                    } else {
                        // On success the slot's submitted path and display URL are replaced
                        // together, and the view shows the local bitmap. back() will now see the
                        // path differ from its snapshot.
                        if (requestCode == 1001) {
                            shopBrandPic = bean.getPath();
                            shopBrandPicBig = bean.getUrl_big();
                            ivPicadd1.setImageBitmap(imgBitmap);
                        } else if (requestCode == 1002) {
                            businessLicPic = bean.getPath();
                            businessLicPicBig = bean.getUrl_big();
                            ivPicadd2.setImageBitmap(imgBitmap);
                        } else if (requestCode == 1003) {
                            identityCardCorrect = bean.getPath();
                            identityCardCorrectBig = bean.getUrl_big();
                            ivPicadd3.setImageBitmap(imgBitmap);
                        } else if (requestCode == 1004) {
                            identityCardOpposite = bean.getPath();
                            identityCardOppositeBig = bean.getUrl_big();
                            ivPicadd4.setImageBitmap(imgBitmap);
                        }
                    }
                }


                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    disProgressLoading();
                }
            });
        } else {
            disProgressLoading();
        }
    }

    /**
     * 返回键：侧栏打开时关闭侧栏，否则执行返回
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key closes the drawer while it is open, and otherwise goes through back(). The
        // event is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isShowRightLayout == true) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                back();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Closes the screen directly when every field still equals its snapshot. Otherwise it asks for
     * confirmation first.
     */
    private void back() {
        try {
            String CompanyName = edtZZName.getText().toString();
            // The shown company-type text is compared here, not companyType2. Picking a different
            // drawer row, for example one showing "B" where "A" was loaded, therefore counts as a
            // change.
            String CompanyTypeN = tvCompanyXZ.getText().toString();
            String RegistCapital = edtCompanyMoney.getText().toString();
            String BusinessFromDate = tvCompanyTime1.getText().toString();
            String BusinessToDate = tvCompanyTime2.getText().toString();
            String MaterialType = materialType2;
            String MaterialNumber = edtCompanyCode.getText().toString();
            String CorporationName = edtCorporationName.getText().toString();
            String IdentityCode = edtIdentityCode.getText().toString();

            // Image slots are compared by server path. For example, re-uploading the licence sets
            // a new businessLicPic that no longer equals BusinessLicPic2, so the dialog appears.
            if (CompanyName2.equals(CompanyName) &&
                    CompanyTypeN2.equals(CompanyTypeN) &&
                    RegistCapital2.equals(RegistCapital) &&
                    BusinessFromDate2.equals(BusinessFromDate) &&
                    BusinessToDate2.equals(BusinessToDate) &&
                    MaterialType2.equals(MaterialType) &&
                    MaterialNumber2.equals(MaterialNumber) &&
                    ShopBrandPic2.equals(shopBrandPic) &&
                    BusinessLicPic2.equals(businessLicPic) &&
                    CorporationName2.equals(CorporationName) &&
                    IdentityCode2.equals(IdentityCode) &&
                    IdentityCardCorrect2.equals(identityCardCorrect) &&
                    IdentityCardOpposite2.equals(identityCardOpposite)
            ) {
                finish();
            } else {
                // Confirm finishes the screen without saving, and cancel keeps the user on the
                // form.
                new LCustomAlertDialog(this).builder()
                        .setGone()
                        .setTitle("提示")
                        .setMsg("确定返回吗，页面信息将不被保存?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).setNegativeButton("取消", null).show();
            }
        }catch (Exception e){

        }
    }
}
