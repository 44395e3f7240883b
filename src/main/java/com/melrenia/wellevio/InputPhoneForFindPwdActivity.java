/*
 * Asks for the phone number for password recovery and takes it through a number check, a safety
 * check and code entry before opening FindPWDActivity. The submit button calls the presenter,
 * which calls verifyPhoneSuccessfully to open the safety check. onActivityResult passes the
 * check's token, session id and sig to the code screen. When that returns OK with a code, the
 * number and code go to the password screen and this screen closes.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.InputPhoneContact;
import com.melrenia.wellevio.mvp.presenter.InputPhonePresenterImpl;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.view.ClearableEditText;

/**
 * 找回密码-输入手机号
 */
public class InputPhoneForFindPwdActivity extends V40ObvaVo168Activity implements InputPhoneContact.IInputPhoneView {

    private static final int REQUEST_CODE_TO_SAFETY_CHECK = 1000;
    /**
     * The code-screen request code here is 1111, unlike InputPhoneActivity's.
     */
    private static final int REQUEST_CODE_TO_VERIFY_CODE = 1111;
    private ClearableEditText unameEdit ;

    private InputPhoneContact.IInputPhonePresenter iInputPhonePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone_for_find_pwd_layout);

        showBackButton();

        initView();
        initListener();
        initData();
        // Created last; only the submit click uses it.
        iInputPhonePresenter = new InputPhonePresenterImpl(this);
    }

    private void initView(){
        unameEdit = findViewById(R.id.unameEdit);
    }

    private void initListener(){

        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number stops with a toast. Unlike login, there is no agreement step or
                // loading indicator before the request.
                if(TextUtils.isEmpty(unameEdit.getText().toString())){
                    ToastUtil.show(InputPhoneForFindPwdActivity.this , "请输入手机号");
                    return;
                }
                iInputPhonePresenter.handleVerifyPhone();
            }
        });
    }

    private void initData(){

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_TO_SAFETY_CHECK && resultCode == RESULT_OK) {
            //安全验证通过
            if (data != null) {
                // Type 2 is passed here, as to the safety check in verifyPhoneSuccessfully, where
                // the login screen passes 0.
                VerifyCodeActivity.actionStart(
                        this,
                        2,
                        data.getStringExtra("token_params_safety_check"),
                        data.getStringExtra("sessionid_params_safety_check"),
                        data.getStringExtra("sig_params_safety_check"),
                        unameEdit.getText().toString(),
                        "",
                        REQUEST_CODE_TO_VERIFY_CODE
                        );
            }
        } else if (requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == RESULT_OK && data != null) {
            //验证码通过
            String verifyCode = data.getStringExtra("verify_code_params");
            // Reached only with OK and non-null data. The typed number and the returned code go to
            // FindPWDActivity with request code -1.
            FindPWDActivity.actionStart(InputPhoneForFindPwdActivity.this , unameEdit.getText().toString(),verifyCode,-1);
            finish();
        }
    }

    //-----------------------------InputPhoneContact.IInputPhoneView-------------------------------

    @Override
    public String getPhone() {
        return unameEdit.getText().toString();
    }

    @Override
    public void verifyPhoneSuccessfully(String phone) {
        // Uses the field's text, not the phone argument.
        SafetyCheckWebActivity.actionStart(this , 2 , unameEdit.getText().toString() , 1 , "" , REQUEST_CODE_TO_SAFETY_CHECK);
    }

    @Override
    public void end() {
        disProgressLoading();
    }
}
