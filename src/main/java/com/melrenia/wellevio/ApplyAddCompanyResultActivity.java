/*
 * Shows the result of a company-affiliation application, filled in from an
 * ApplyAddCompanyResultBean. onCreate binds the views, creates the presenter and asks it for the
 * application status while a loading dialog is shown. The result is delivered to
 * showCompanyApplyResult, and end hides the dialog. The bean's header goes to the warning text,
 * and its detail list is read by fixed position 0 to 3 into the name, address, job and admin
 * views. finish reports a "success" status map to the router callback whose id came in with the
 * intent.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.bean.ApplyAddCompanyResultBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.ApplyAddCompanyContact;
import com.melrenia.wellevio.mvp.presenter.ApplyAddCompanyPresenterImpl;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyAddCompanyResultActivity extends V40ObvaVo168Activity implements ApplyAddCompanyContact.IAddCompanyView {

    private TextView warnningText,mCompanyNameT,tvCompanyName,mTvCompanyAddressT,tvCompanyAddress,tvCompanyJobT,tvCompanyJob,mTvCompanyBoss,mTvPhone,tv_company_boss_hint;
    private QMUIRoundButton tvTel;
    private ImageView mImgCompanyBoss;
    private RelativeLayout btnCommit;
    private ApplyAddCompanyContact.IAddCompanyPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyadd_company_layout);
        showTitle("所属公司认证");
        showBackButton();

        // initView also starts the status request, so every view field is bound there before the
        // presenter is created and asked for data.
        initView();
        setData();
    }

    private void initView() {
        warnningText = ((TextView) findViewById(R.id.warnningText));
        mCompanyNameT = ((TextView) findViewById(R.id.tv_companyname));
        tvCompanyName = ((TextView) findViewById(R.id.tv_conmpany_name));
        mTvCompanyAddressT = ((TextView) findViewById(R.id.tv_companyaddress));
        tvCompanyAddress = ((TextView) findViewById(R.id.tv_company_address));
        tvCompanyJobT = ((TextView) findViewById(R.id.itemTitle));
        tvCompanyJob = ((TextView) findViewById(R.id.itemContent));
        mImgCompanyBoss = ((ImageView) findViewById(R.id.iv_header));
        mTvCompanyBoss = ((TextView) findViewById(R.id.tv_company_boss));
        btnCommit = ((RelativeLayout) findViewById(R.id.layout_action1));
        mTvPhone = ((TextView) findViewById(R.id.tv_company_phone));
        tv_company_boss_hint = ((TextView) findViewById(R.id.tv_company_boss_hint));
        tvTel = ((QMUIRoundButton) findViewById(R.id.tvTel));
        // The dialog opened here is closed only by end().
        showLoadingDialog();
        // The presenter is built with this activity as its view, which is how it reaches
        // showCompanyApplyResult and end.
        mPresenter = new ApplyAddCompanyPresenterImpl(this);
        mPresenter.handleCompanyApplyStatus();
    }


    private void setData() {
        // Passing null for all four sides removes any compound drawables the layout put on these
        // two text views.
        warnningText.setCompoundDrawables(null, null, null, null);
        tvCompanyJob.setCompoundDrawables(null, null, null, null);
        // The action layout is hidden here, and nothing in this class shows it again.
        btnCommit.setVisibility(View.GONE);
    }

    @Override
    public void showCompanyApplyResult(ApplyAddCompanyResultBean beans) {
        try {
            // Entries are read by index 0 to 3, so a list with fewer than four entries, or a null
            // bean or list, throws. The catch below then ends the method, and fields filled before
            // the failure stay on screen.
            List<ApplyAddCompanyResultBean.DetailBean> detailBeanList = beans.getDetail();
            warnningText.setText(beans.getHeader());
            // These null checks skip null entries only; they do not guard against a short list.
            if (detailBeanList.get(0) != null) {
                // Html.fromHtml appends a red asterisk, so a title "A" is shown as "A *" with a
                // red star.
                mCompanyNameT.setText(Html.fromHtml(detailBeanList.get(0).getT() + " <font color='red'>*</font>"));
                tvCompanyName.setText(detailBeanList.get(0).getV());
            }
            if (detailBeanList.get(1) != null) {
                mTvCompanyAddressT.setText(Html.fromHtml(detailBeanList.get(1).getT() + " <font color='red'>*</font>"));
                tvCompanyAddress.setText(detailBeanList.get(1).getV());
            }
            if (detailBeanList.get(2) != null) {
                tvCompanyJobT.setText(detailBeanList.get(2).getT());
                tvCompanyJob.setText(detailBeanList.get(2).getV());
            }
            if (detailBeanList.get(3) != null) {
                mTvCompanyBoss.setText(detailBeanList.get(3).getV());
                // The avatar is loaded only when v2 is non-empty and is passed through
                // MyCircleTransform. Otherwise the image view keeps whatever the layout gives it.
                if (!TextUtils.isEmpty(detailBeanList.get(3).getV2())) {
                    Picasso.with(this).load(detailBeanList.get(3).getV2())
                            .transform(new MyCircleTransform()).into(mImgCompanyBoss);
                }
                // The phone text and call button become visible only when v3 has text. Otherwise
                // they keep their layout visibility.
                if (!TextUtils.isEmpty(detailBeanList.get(3).getV3())) {
                    mTvPhone.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    mTvPhone.setText(detailBeanList.get(3).getV3());
                    tvTel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //拨打电话
                            CheEventTracker.onEvent("CH168_BZB_GSRZ_RZXQ_BDDH_C");
                            // The click first logs a tracker event and then passes the v3 number
                            // to PermissionCheckUtil, which handles the call-phone permission
                            // before starting the call.
                            PermissionCheckUtil.checkSystemCallPhoneAndStart(ApplyAddCompanyResultActivity.this,detailBeanList.get(3).getV3());
                        }
                    });

                }

            }

            // This hint is set only when every step above finished without an exception.
            tv_company_boss_hint.setText("请联系管理员进行审核");
        } catch (Exception e) {
            // Any failure while filling the views is logged and not rethrown.
            Log.e("ApplyAddCompanyResult", "showCompanyApplyResult failed", e);
        }
    }

    @Override
    public void end() {
        hideLoadingDialog();
    }

    /**
     * This view callback is left empty, so a header passed here is ignored.
     */
    @Override
    public void setMyCompanyApplyResult(String header) {

    }


    @Override
    public void finish() {
        final Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("status", "success");
        // If the intent has no router id, 0 is passed to invokeCallback.
        int callbackId = getIntent().getIntExtra("__RouterId__", 0);
        Router.invokeCallback(callbackId, hashMap);
        super.finish();
    }

}
