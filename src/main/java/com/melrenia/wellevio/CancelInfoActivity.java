/*
 * Drives an account-cancellation flow in two stages on one screen. The agreement checkbox must be
 * ticked before the next-step button does anything. The first press asks the presenter whether the
 * account may be cancelled, and a passing check opens phone verification. When an OK result with
 * request code 1 comes back, the screen switches to its confirm state. The next press then opens
 * the reason picker with request code 2, and its result is submitted along with the saved
 * verification code. The presenter reports back through checkCancelUserSuc, cancelUserSubmitSuc
 * and end.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.bean.CancleInfoBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.CancleInfoContact;
import com.melrenia.wellevio.mvp.presenter.CancleInfoPresenterImpl;
import com.melrenia.wellevio.utils.ToastUtil;

import java.util.List;

public class CancelInfoActivity extends V40ObvaVo168Activity implements CancleInfoContact.ICancleInfoView {


    /**
     * Created in initView; every server call of this screen goes through it, and it calls back
     * into this activity's view methods.
     */
    private CancleInfoContact.ICancleInfoPresenter mPresenter;

    /**
     * Set only after verification succeeds; it switches toNext from the eligibility check to
     * opening the reason picker.
     */
    private boolean isSure = false;

    /**
     * Taken from the verification result and sent unchanged with the final submission.
     */
    private String verifyCode = "";
    private String reasonType = "";
    private String reasonText = "";

    private TextView mTitleHint;
    private TextView mSureHint;
    private Button mNextStep;
    private InputMethodManager imm;
    private ImageView ivSelect;
    private boolean isSelect = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_info_layout);
        showTitle("注销账号说明");
        showBackButton();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mTitleHint is found in initView during onCreate, which runs before onResume, so its
        // window token is available here to close any keyboard left open.
        imm.hideSoftInputFromWindow(mTitleHint.getWindowToken(), 0);

    }

    private void initView() {
        ivSelect = (ImageView) findViewById(R.id.iv_select);
        findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.start(CancelInfoActivity.this, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode("https://www.carapp.example/m/cancellation.html"));
            }
        });

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the agreement flag that the next-step button checks, and the icon is
                // updated to match it.
                isSelect = !isSelect;
                if (isSelect) {
                    ivSelect.setImageResource(R.drawable.icon_batch_selected);

                } else {
                    ivSelect.setImageResource(R.drawable.icon_batch_unselected);
                }
            }
        });


        mTitleHint = findViewById(R.id.tv_title_hint);
        mSureHint = findViewById(R.id.tv_sure_hint);
        mNextStep = findViewById(R.id.btn_next_step);

        mPresenter = new CancleInfoPresenterImpl(this);

        findViewById(R.id.btn_think).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isSelect) {
                    showToast("请先阅读并勾选账号注销协议");
                    return;
                }

                toNext();
            }
        });
    }

    /**
     * The same button serves both stages: before verification it starts the eligibility request
     * behind a loading dialog, which end() dismisses; after verification it opens the reason
     * picker.
     */
    public void toNext() {
        if (isSure) {
            startActivityForResult(new Intent(CancelInfoActivity.this, CancelInfoReasonActivity.class), 2);

        } else {
            showProgressLoading("加载中...");
            mPresenter.handleCheckCancelUser();
        }
    }


    @Override
    public void checkCancelUserSuc(CancleInfoBean bean) {
        // A t of "1" means the server returned reasons the account cannot be cancelled, which are
        // shown on a separate screen; "0" moves on to verifying the returned phone number; any
        // other value does nothing.
        if (bean.getT().equals("1")) {
            cancleInfoErro(bean.getErrors());
        } else if (bean.getT().equals("0")) {

            checkVerifyCode(bean.getPhone());
        }
    }

    @Override
    public void cancelUserSubmitSuc(CancleInfoBean bean) {
        if (bean.getT().equals("1")) {
            cancleInfoErro(bean.getErrors());
        } else if (bean.getT().equals("0")) {
            CancleInfoResultActivity.actionStart(CancelInfoActivity.this);
        }
        // The screen closes after any submission response, whether it led to the result screen,
        // the error screen or neither.
        finish();
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    private void checkVerifyCode(String phone) {
        VerifyCodeActivity.actionStart(CancelInfoActivity.this, 6, null, null, null, phone, "", 1);
    }

    private void cancleInfoErro(List<String> lists) {
        CancleInfoErroActivity.actionStart(CancelInfoActivity.this, lists);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                showTitle("注销账号");
                mSureHint.setVisibility(View.VISIBLE);

                mTitleHint.setText("您确认注销账号吗？");

                mNextStep.setText("确认注销");

                isSure = true;
                ToastUtil.show(this, "身份验证成功!");

                if (data != null) {
                    verifyCode = data.getStringExtra("verify_code_params");
                }
                // A successful verification clears any earlier reason, so a stale one is never
                // submitted with the new code.
                reasonType = "";
                reasonText = "";
            } else if (requestCode == 2) {
                // The picker returns an empty reasonText unless its typed reason was required.
                reasonType = data.getStringExtra("reasonType");
                reasonText = data.getStringExtra("reasonText");

                mPresenter.handleCancelUserSubmit(verifyCode, reasonType, reasonText);

            }
        }
    }


}
