/*
 * Company-membership application screen that shows the company record passed in by its caller and
 * submits it with a chosen position. initView reads the extras and creates the presenter, then
 * setData fills the fields and wires the right-side drawer. The drawer lists positions, and
 * choosing one, or a result with requestCode 1, updates the position text. Submitting calls the
 * presenter. On its success callback a non-cancelable dialog closes any live certification screen,
 * sets RESULT_OK, opens the result screen and finishes this one.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.adapter.CompanyCerificationRightAdapter;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;
import com.melrenia.wellevio.bean.ApplyAddCompanyResultBean;
import com.melrenia.wellevio.bean.CompanyLegalBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.ApplyAddCompanyContact;
import com.melrenia.wellevio.mvp.presenter.ApplyAddCompanyPresenterImpl;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ApplyAddCompanyActivity extends V40ObvaVo168Activity implements DrawerLayout.DrawerListener, ApplyAddCompanyContact.IAddCompanyView, View.OnClickListener {
    private DrawerLayout mDrawerLayout;
    private RelativeLayout mLinWarning;
    private TextView mCompanyNameT;
    private TextView mTvCompanyName;
    private TextView mTvCompanyAddressT;
    private TextView mTvCompanyAddress;
    private TextView mTvCompanyJob;
    private TextView mTvWarning;
    /**
     * Company record from actionStart; setData and the submit click both read its detail, which
     * may be null.
     */
    private CompanyLegalBean.LBean bean = null;
    /**
     * Position rows for the drawer list, passed to the adapter as received.
     */
    private List<Map<String, String>> data = null;
    public final static String COMPANY_LBEAN = "LBean";
    public final static String COMPANY_POSITION_LIST = "company_position_list";
    private RecyclerView mRightRecyclerView;
    private ImageView mImgCompanyBoss;
    private TextView mTvCompanyBoss;
    /**
     * Tracks whether the right drawer is open; only the drawer listener callbacks change it, and
     * back handling and onResume read it.
     */
    private boolean isShowRightLayout;
    private Button btnCommit;
    private ApplyAddCompanyContact.IAddCompanyPresenter mPresenter;

    /**
     * The context must be an Activity because it is cast for startActivityForResult, and both
     * arguments must be Serializable at runtime.
     */
    public final static void actionStart(Context context, CompanyLegalBean.LBean bean, List<Map<String, String>> list, int requestCode) {
        Intent intent = new Intent(context, ApplyAddCompanyActivity.class);
        intent.putExtra(COMPANY_LBEAN, (Serializable) bean);
        intent.putExtra(COMPANY_POSITION_LIST, (Serializable) list);
        ((Activity) context).startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyadd_company_layout);
        showTitle("所属公司认证");
        showBackButton();
        initView();
        setData();
    }

    private void initView() {
        // The extras are read here, so initView must run before setData, which dereferences bean.
        bean = (CompanyLegalBean.LBean) getIntent().getSerializableExtra(COMPANY_LBEAN);
        data = (List<Map<String, String>>) getIntent().getSerializableExtra(COMPANY_POSITION_LIST);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        mLinWarning = (RelativeLayout) findViewById(R.id.layout_warning);
        mTvWarning = (TextView) findViewById(R.id.warnningText);
        mCompanyNameT = (TextView) findViewById(R.id.tv_companyname);
        mTvCompanyName = (TextView) findViewById(R.id.tv_conmpany_name);
        mTvCompanyAddressT = (TextView) findViewById(R.id.tv_companyaddress);
        mTvCompanyAddress = (TextView) findViewById(R.id.tv_company_address);
        mTvCompanyJob = (TextView) findViewById(R.id.itemContent);
        mImgCompanyBoss = (ImageView) findViewById(R.id.iv_header);
        mTvCompanyBoss = (TextView) findViewById(R.id.tv_company_boss);
        mRightRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_right);
        btnCommit = (Button) findViewById(R.id.btn_summit);
        // The presenter gets this activity as its view for the setMyCompanyApplyResult and end
        // callbacks.
        mPresenter = new ApplyAddCompanyPresenterImpl(this);
    }

    private void setData() {

        // The HTML markup adds a red asterisk to each label to mark required fields.
        mCompanyNameT.setText(Html.fromHtml("公司名称 <font color='red'>*</font>"));
        mTvCompanyAddressT.setText(Html.fromHtml("详细地址 <font color='red'>*</font>"));
        mTvCompanyJob.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // Requires a non-null bean extra; if its detail is null, the fields, drawer listener and
        // list are all left unset.
        CompanyLegalBean.LBean.DetailBean detailBean = bean.getDetail();
        if (detailBean != null) {
            mTvCompanyName.setText(detailBean.getCompanyName());
            mTvCompanyAddress.setText(detailBean.getAddress());
            mTvCompanyJob.setText(detailBean.getPost());
            mTvCompanyBoss.setText(detailBean.getManagerName());
            if(!TextUtils.isEmpty(detailBean.getAvatar())){
                // The avatar loads only when a URL string is present, and the transform crops it
                // to a circle.
                Picasso.with(this).load(detailBean.getAvatar()).transform(new MyCircleTransform()).into(mImgCompanyBoss);
            }
            mTvWarning.setText(bean.getHeader());
            // Removes all compound drawables so the warning text shows without icons.
            mTvWarning.setCompoundDrawables(null, null, null, null);
            // LOCK_MODE_LOCKED_CLOSED blocks swipe gestures from opening the drawer, while the
            // openDrawer call in onClick still opens it in code.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mDrawerLayout.addDrawerListener(this);
            LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            mRightRecyclerView.setLayoutManager(manager);
            CompanyCerificationRightAdapter adapter = new CompanyCerificationRightAdapter(this, R.layout.companycerification_item_right_layout, data);
            mRightRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void setMyCompanyApplyResult(String code) {
        // Shows the confirmation dialog whose button completes the flow.
        showLDialog("提交成功，请联系公司管理员进行审核");
    }

    @Override
    public void end() {
        disProgressLoading();
    }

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

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only a second back leaves the screen.
        if (isShowRightLayout) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Public, and also called from onActivityResult. It sets the position text that the submit
     * click reads and closes the drawer.
     */
    public void setCompanyJob(String name) {
        mTvCompanyJob.setText(name);
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * 对话框
     */
    public void showLDialog(String msg) {
        // Finishes the earlier certification screen through its static instance, if one is set,
        // before the dialog appears.
        if (AuthCompanyCertificationActivity.mInstance != null) {
            AuthCompanyCertificationActivity.mInstance.finishResult();
        }
        new LCustomAlertDialog(this)
                .builder()
                .setGone()
                .setTitle("提示")
                .setMsg(msg)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result is set before finish so that it reaches the caller, and the
                        // result screen is launched at the same time.
                        setResult(RESULT_OK);
                        startActivity(new Intent(ApplyAddCompanyActivity.this, ApplyAddCompanyResultActivity.class));
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1 with RESULT_OK is handled; the intent is expected to carry the chosen
        // position under "content".
        if (resultCode == RESULT_OK && requestCode == 1) {
            setCompanyJob(data.getStringExtra("content"));
        }
    }

    @Override
    public void showCompanyApplyResult(ApplyAddCompanyResultBean bean) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity returns to the foreground with the drawer open, the soft keyboard is
        // hidden so that it does not cover the list.
        if (isShowRightLayout) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itemContent:
                // Opening the drawer from code works even though setData locked it closed.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.btn_summit:
                // The tap is logged on every press, before the detail check below.
                CheEventTracker.onEvent("CH168_APP_WD_RZ_SSGS_SQJRGS");
                CompanyLegalBean.LBean.DetailBean beansubmit = bean.getDetail();
                // Without a detail, nothing is submitted and no loading indicator is shown.
                if (beansubmit == null) {
                    break;
                }
                // The loading indicator shown here is hidden by end().
                showProgressLoading("");
                // Company fields come from the bean; only the position comes from the on-screen
                // text, which the drawer or onActivityResult may have changed.
                mPresenter.handleApplyAddCompany(beansubmit.getCompanyName(), beansubmit.getAddress(), mTvCompanyJob.getText().toString(), beansubmit.getDscShopCode(), beansubmit.getBusiness_photo(), beansubmit.getAddress_detail());
                break;
        }
    }
}
