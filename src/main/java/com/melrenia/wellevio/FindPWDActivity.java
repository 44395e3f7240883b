/*
 * Sets a new password after verification. actionStart passes a name and a verify value, the screen
 * shows the name through Util.separateTelephone along with two password fields, and submit calls
 * the presenter once both fields are non-empty and equal. The getters expose the name, the verify
 * value and both entries to the presenter, and updatePWDSuccessfully shows a toast and closes the
 * screen.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.FindPWDContact;
import com.melrenia.wellevio.mvp.presenter.FindPWDPresenterImpl;
import com.melrenia.wellevio.utils.SPUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;

public class FindPWDActivity extends V40ObvaVo168Activity implements FindPWDContact.IFindPWDView {

    private static final String NAME_PARAMS = "name_params";
    private static final String VERIFY_PARAMS = "verify_params";

    private TextView        phoneTxt;
    private String          name;
    private String          verify;
    private EditText        password01Edit;
    private EditText        password02Edit;
    private TextView        tips;

    private FindPWDContact.IFindPWDPresenter iFindPWDPresenter;

    /**
     * A result is requested only when the context is an Activity; any other context starts the
     * screen without a request code, so no result is delivered.
     */
    public static void actionStart(Context context, String name, String verify, int requestCode) {
        Intent intent = new Intent(context, FindPWDActivity.class);
        intent.putExtra(NAME_PARAMS, name);
        intent.putExtra(VERIFY_PARAMS, verify);
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_passwrod_layout);
        showBackButton();
        initData();
        initView();
        initListener();
        iFindPWDPresenter = new FindPWDPresenterImpl(this);
    }

    private void initData() {
        name = getIntent().getStringExtra(NAME_PARAMS);
        verify = getIntent().getStringExtra(VERIFY_PARAMS);
    }

    private void initView() {
        phoneTxt = findViewById(R.id.phone_txt);
        phoneTxt.setText(Util.separateTelephone(""+name));

        password01Edit = findViewById(R.id.password_01_edit);
        password02Edit = findViewById(R.id.password_02_edit);
        tips = findViewById(R.id.tips);

        // The hint is read from SPUtils under CH168_PWD / PASSWORD_TIPS and hidden when the stored
        // value is empty or absent.
        String password_tips = SPUtils.getValue(this, "CH168_PWD", "PASSWORD_TIPS", "");
        if (!TextUtils.isEmpty(password_tips)) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(password_tips);
        } else {
            tips.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and the first failure shows its message and stops; for
                // example, "abc" and "abd" pass both empty checks and stop at the mismatch check.
                if (TextUtils.isEmpty(password01Edit.getText().toString())) {
                    showDialog("新密码不能为空");
                } else if (TextUtils.isEmpty(password02Edit.getText().toString())) {
                    showDialog("重复新密码不能为空");
                } else if (!TextUtils.equals(password01Edit.getText().toString(), password02Edit.getText().toString())) {
                    showDialog("两次密码输入不同");
                } else {
                    showProgressLoading("正在找回...");
                    // The progress shown just before this call is dismissed again by end().
                    iFindPWDPresenter.handleFindPWD();
                }
            }
        });
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void end() {
        // Dismisses the progress dialog shown by the submit handler.
        disProgressLoading();
    }

    @Override
    public String getVerify() {
        return verify;
    }

    @Override
    public String getPWD() {
        return password01Edit.getText().toString();
    }

    @Override
    public String getPWD2() {
        return password02Edit.getText().toString();
    }

    @Override
    public void updatePWDSuccessfully(String jsonObject) {
        ToastUtil.show(this, "新密码设置成功，请登录！");
        finish();
    }
}
