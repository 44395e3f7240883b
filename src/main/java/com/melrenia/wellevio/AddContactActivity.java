/*
 * Screen for adding a contact phone number, verified by an SMS-style code, through a presenter
 * that reads its input back from this view. The userType extra, 0 or 1, controls whether the name
 * row is shown and which add request is sent. Asking for a code requires an 11-character phone
 * entry and starts a 60-second countdown when the presenter reports success. The commit button
 * stays disabled until a code is typed. Either add success sets RESULT_OK and finishes, and end()
 * hides the loading indicator shown before each request.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.AddContactContact;
import com.melrenia.wellevio.mvp.presenter.AddContactPresenterImpl;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.ToastUtil;

/**
 * 添加联系人_添加联系人
 */
public class AddContactActivity extends V40ObvaVo168Activity implements AddContactContact.IAddContactView {
    /**
     * Extra key for the user type; initData reads it with a default of 0.
     */
    private static final String PARAMS_USER_TYPE = "params_user_type";
    private static final String TAG = "AddContactActivity";

    private TextView getVerifyCodeTxt;
    private EditText inputEdit;
    private EditText verifyCodeEdit;
    private TextView commitBtn;
    private EditText contactNameEdit;

    private AddContactContact.IAddContactPresenter iAddContactPresenter;
    /**
     * 获取验证码的 定时器_倒数时间
     */
    private CountDownTimer timer;

    private int userType; // 0 个人好友， 1 公司好友

    /**
     * Fixed value handed to the presenter through getType; every instance reports 11.
     */
    private final int type = 11;

    /**
     * Only an Activity context starts for a result; any other context uses plain startActivity, so
     * requestCode is dropped and no result comes back.
     */
    public static void actionStart(Context context, int userType, int requestCode) {
        Intent intent = new Intent(context, AddContactActivity.class);
        intent.putExtra(PARAMS_USER_TYPE, userType);

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The result is delivered to this fragment's onActivityResult, not to its host activity.
     */
    public static void actionStart(Fragment fragment, int userType, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AddContactActivity.class);
        intent.putExtra(PARAMS_USER_TYPE, userType);

        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact_layout);
        showBackButton();
        showTitle("添加联系电话");

        // initData must come first because initView chooses visibility from userType.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // A missing extra falls back to 0, the personal-contact layout.
        userType = getIntent().getIntExtra(PARAMS_USER_TYPE, 0);
    }

    private void initView() {
        contactNameEdit = findViewById(R.id.contact_name_edit);
        inputEdit = findViewById(R.id.input_edit);
        verifyCodeEdit = findViewById(R.id.verify_code_edit);
        getVerifyCodeTxt = findViewById(R.id.get_verify_code_txt);
        commitBtn = findViewById(R.id.button_4);

        // A userType other than 0 or 1 leaves the layout's own default visibility in place.
        if (userType == 0) { // 个人好友

            findViewById(R.id.input_line).setVisibility(View.GONE);
            findViewById(R.id.name_layout).setVisibility(View.GONE);

        } else if (userType == 1) { // 公司好友

            findViewById(R.id.input_line).setVisibility(View.VISIBLE);
            findViewById(R.id.name_layout).setVisibility(View.VISIBLE);

        }
    }

    private void initListener() {
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.i(TAG, "s:" + s.toString());
                // Any single character enables commit, and clearing the field disables it again.
                if (s.length() >= 1) {
                    commitBtn.setEnabled(true);
                } else {
                    commitBtn.setEnabled(false);
                }
            }
        });

        getVerifyCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked: exactly 11 characters passes, while a 10-character
                // entry shows the error toast and sends nothing.
                if (TextUtils.isEmpty(inputEdit.getText().toString()) || inputEdit.getText().toString().length() != 11) {
                    ToastUtil.show(AddContactActivity.this, "请输入正确手机号");
                } else {
                    // The presenter is created lazily here or in saveContact, whichever runs
                    // first, and shared afterwards.
                    if (iAddContactPresenter == null) {
                        iAddContactPresenter = new AddContactPresenterImpl(AddContactActivity.this);
                    }
                    // The presenter pulls the number through getPhone; the loading shown next is
                    // hidden again by end().
                    iAddContactPresenter.handleMyContactsVerify();
                    showProgressLoading("");
                }
            }
        });

        // Starts disabled; the verify-code watcher above is what enables it.
        commitBtn.setEnabled(false);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveContact();
            }
        });
    }

    /**
     * 保存联系人
     */
    private void saveContact() {
        if (iAddContactPresenter == null) {
            iAddContactPresenter = new AddContactPresenterImpl(AddContactActivity.this);
        }

        // Picks the personal or company add request; both read phone, code and name back through
        // this view's getters.
        if (userType == 0) {
            iAddContactPresenter.handleMyContactsPersonAdd();
        } else if (userType == 1) {
            iAddContactPresenter.handleMyContactsCompanyAdd();
        }

        showProgressLoading("");
    }

    @Override
    public String getPhone() {
        return inputEdit.getText().toString();
    }

    @Override
    public void getMyContactsVerifySuc(String code) {
        // Starts the resend countdown, which keeps the button disabled until onFinish re-enables
        // it.
        timer.start();
        ToastUtil.show(AddContactActivity.this, "验证码发送成功");
    }

    @Override
    public String getVerify() {
        return verifyCodeEdit.getText().toString();
    }

    @Override
    public String getName() {
        return contactNameEdit.getText().toString();
    }

    @Override
    public void getMyContactsCompanyAddSuc(String code) {
        // RESULT_OK tells the activity or fragment that started this screen that the contact was
        // added.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getMyContactsPersonAddSuc(String code) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void end() {
        // Hides the loading indicator shown before each presenter request.
        disProgressLoading();
    }

    @Override
    public int getType() {
        return type;
    }

    {
        // This instance initializer builds the timer during construction, before onCreate. It
        // touches getVerifyCodeTxt only in callbacks, which run after start() and therefore after
        // initView. It runs for 60 s with 1 s ticks, so a tick at 59000 ms left shows 59 followed
        // by the resend suffix.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getVerifyCodeTxt.setTextColor(getResources().getColor(R.color.service_text_color));
                getVerifyCodeTxt.setText((millisUntilFinished / 1000) + "s后重发");
                getVerifyCodeTxt.setEnabled(false);
            }

            @Override
            public void onFinish() {
                getVerifyCodeTxt.setTextColor(getResources().getColor(R.color.base_share_footer_text_color_blue));
                getVerifyCodeTxt.setText("获取验证码");
                getVerifyCodeTxt.setEnabled(true);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling keeps pending ticks from updating views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }
}
