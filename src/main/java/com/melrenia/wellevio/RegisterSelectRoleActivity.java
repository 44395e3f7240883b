/*
 * Lets a user who has just logged in choose a role, using the login data passed in the intent. The
 * dealer choice opens V40Register1Activity, either through actionStart when loginType is 1 or
 * through an explicit intent with request code 1. The consumer choice, the back icon and the
 * system back key all run saveGoYilu. saveGoYilu stores loginBean's flag, posts a FastLoginEvent
 * and finishes with RESULT_GOTOYILU. Results from the register screen that ask to go back to phone
 * input are passed on to this screen's caller.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrenia.wellevio.bean.LoginBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.event.FastLoginEvent;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册选择身份
 */
public class RegisterSelectRoleActivity extends V40ObvaVo168Activity {

    /**
     * Intent extra key both read from the launching intent and forwarded to the register screen.
     */
    private static final String ADDACCOUNT_PARAMS = "addaccount_params";//是否添加账号
    private boolean isAddAccount = false;//是否添加账号
    private LoginBean loginBean;//登录信息返回实体
    private String mAccessToken;
    private String verifyCode;//验证码
    private int loginType;//登录类型

    /**
     * Result code returned by saveGoYilu, whichever of its three triggers ran.
     */
    public static final int RESULT_GOTOYILU = 1100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loginBean comes from the intent and is used by both role choices and by saveGoYilu, so
        // each of them needs it to be present.
        loginBean = (LoginBean) getIntent().getSerializableExtra("loginBean");
        isAddAccount = getIntent().getBooleanExtra(ADDACCOUNT_PARAMS, false);
        loginType = getIntent().getIntExtra("loginType", 0);
        mAccessToken = getIntent().getStringExtra("accessToken");
        verifyCode = getIntent().getStringExtra("verifyCode");

        setContentView(R.layout.activity_register_select_role_layout);

        // The back icon takes the same exit as the consumer choice and the back key.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGoYilu();
            }
        });
        initView();

    }

    private void initView() {
        findViewById(R.id.jxsLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_ZC_WSJXS_C");

                String regPhone = loginBean.getName();
                // loginType 1 forwards the verification code through actionStart; other login
                // types build the intent here, whose result comes back to onActivityResult under
                // request code 1.
                if (loginType == 1) {
                    V40Register1Activity.actionStart(RegisterSelectRoleActivity.this, isAddAccount, regPhone, verifyCode, loginBean.getReg_identitys(), loginBean.getReg_banner_img(), loginBean.getDsc_token().getToken(), 1);
                }else{
                    Intent intent = new Intent(RegisterSelectRoleActivity.this, V40Register1Activity.class);
                    // The account name sits under the "phone_img" key here, the same value the
                    // other branch passes as regPhone.
                    intent.putExtra("phone_img", loginBean.getName());
                    intent.putExtra("reg_banner_img", loginBean.getReg_banner_img());
                    intent.putExtra("regIdentitys_params", loginBean.getReg_identitys());
                    intent.putExtra("token", loginBean.getDsc_token().getToken());
                    intent.putExtra(ADDACCOUNT_PARAMS, isAddAccount);
                    startActivityForResult(intent, 1);
                }
            }
        });

        findViewById(R.id.xfzLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_ZC_WSXFZ_C");

                saveGoYilu();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two back-to-phone-input codes close this screen, passing the same code to the
        // caller; the one with parameters is passed on only when data is present. Any other result
        // keeps this screen open.
        if (requestCode == 1) {
            if (resultCode == V40Register1Activity.RESULT_CODE_BACK_TO_INPUT_PHONE_HAS_NO_PARAMS) {
                setResult(V40Register1Activity.RESULT_CODE_BACK_TO_INPUT_PHONE_HAS_NO_PARAMS);
                finish();
            } else if (resultCode == V40Register1Activity.RESULT_CODE_BACK_TO_INPUT_PHONE) {
                if (data != null) {
                    setResult(V40Register1Activity.RESULT_CODE_BACK_TO_INPUT_PHONE, data);
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        saveGoYilu();
    }



    //保存是否跳转宜录并返回
    private void saveGoYilu() {
        // The flag is saved and the event posted before the result is set and the screen finishes.
        SqlHelper.saveGoYilu(loginBean.getIsGoYilu());
        EventBus.getDefault().post(new FastLoginEvent(FastLoginEvent.TYPE_REG_TO_YILU_NODATA, ""));
        setResult(RESULT_GOTOYILU);
        finish();
    }
}
