/*
 * Screen that adds or edits a spare phone number; the launcher passes phone, id and a type extra
 * where 0 means add and any other value means edit. The submit button stays disabled until the
 * phone field holds 11 characters and the code field at least one. Tapping the code link asks the
 * presenter to send a verification code, and once that succeeds a 60-second CountDownTimer locks
 * the link. The presenter is created lazily with this activity as its view, and the getters supply
 * name, phone, code, id and the fixed type 11. The add, company and delete success callbacks set
 * RESULT_OK and close the screen.
 */
package com.melrenia.wellevio.business.setting;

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

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.AddContactContact;
import com.melrenia.wellevio.mvp.presenter.AddContactPresenterImpl;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;

//添加/编辑 备用手机号
public class AddSpareContactActivity extends V40ObvaVo168Activity implements AddContactContact.IAddSpareContactView {
    private EditText contactNameEdit, inputEdit, verifyCodeEdit; //联系人姓名,手机号码,验证码
    private TextView getVerifyCodeTxt, commitBtn;//获取验证码
    /**
     * Fixed value returned by getType; the add or edit mode is kept separately in addType.
     */
    private final int type = 11;
    /**
     * 0 adds a contact; any other value edits the contact named by id.
     */
    private int addType;
    private AddContactContact.IAddContactPresenter iAddContactPresenter;
    /**
     * Id of the contact being edited, taken from the "id" extra and used by saveContact in edit
     * mode.
     */
    private String id;

    //activity,手机号,id,requestCode,添加or修改 0:添加 1:修改
    public static void actionStart(Context context, String telephone, String id, int requestCode, int type) {
        Intent intent = new Intent(context, AddSpareContactActivity.class);
        intent.putExtra("phone", telephone);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        // startActivityForResult exists only on Activity, so from any other context the screen
        // starts without a result and the RESULT_OK it sets is not delivered.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_spare_contact_layout);
        this.id = getIntent().getStringExtra("id");
        // A launch without the "type" extra falls back to 0 and opens in add mode.
        this.addType = getIntent().getIntExtra("type", 0);
        showBackButton();
        initView();
        initListener();

    }

    private void initView() {
        contactNameEdit = findViewById(R.id.contact_name_edit);
        inputEdit = findViewById(R.id.input_edit);
        verifyCodeEdit = findViewById(R.id.verify_code_edit);
        getVerifyCodeTxt = findViewById(R.id.get_verify_code_txt);
        commitBtn = findViewById(R.id.button_4);
        if (addType == 0) {
            showTitle("添加备用手机号");
        } else {
            showTitle("修改备用手机号");
        }
    }


    private void initListener() {
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputStr = inputEdit.getText().toString().trim();
                // Both watchers apply the same rule, because either field may be typed last:
                // enabled only when the code has at least one character and the trimmed phone has
                // exactly 11, so 10 digits keep it disabled.
                if (editable.length() >= 1 && inputStr.length() == 11) {
                    commitBtn.setEnabled(true);
                } else {
                    commitBtn.setEnabled(false);
                }
            }
        });


        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String verifyStr = verifyCodeEdit.getText().toString().trim();
                // Only recolours the link when exactly 11 characters are typed; whether a click
                // sends a request is decided by the length check in its click listener, not by
                // this colour.
                if (editable.length() == 11) {
                    getVerifyCodeTxt.setTextColor(getResources().getColor(R.color.btn_bg_blue));
                }
                if (editable.length() == 11 && verifyStr.length() >= 1) {
                    commitBtn.setEnabled(true);
                } else {
                    commitBtn.setEnabled(false);
                }
            }
        });


        getVerifyCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_GRZL_BYSJHBC_C");
                String phone = inputEdit.getText().toString().trim();
                // The trimmed phone must be exactly 11 characters; otherwise a toast asks for a
                // correct number and nothing is sent.
                if (!TextUtils.isEmpty(inputEdit.getText().toString()) && phone.length() == 11) {
                    if (iAddContactPresenter == null) {
                        iAddContactPresenter = new AddContactPresenterImpl(AddSpareContactActivity.this);
                    }
                    iAddContactPresenter.handleMyContactsVerify();
                    // The loading indicator shown here is hidden again in end().
                    showProgressLoading("");
                } else {
                    ToastUtil.show(AddSpareContactActivity.this, "请输入正确手机号");
                }
            }
        });

        // Starts disabled so an empty form cannot be submitted before either watcher has run.
        commitBtn.setEnabled(false);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveContact();
            }
        });
    }


    /**
     * Creates the presenter if the code link was never tapped, then calls add, or edit with the id
     * from the intent when addType is non-zero.
     */
    private void saveContact() {
        if (iAddContactPresenter == null) {
            iAddContactPresenter = new AddContactPresenterImpl(this);
        }
        if (addType == 0) {
            iAddContactPresenter.handleMyContactsPersonAdd();
        } else {
            iAddContactPresenter.handleMyContactsPersonEdit(this.id);
        }
        showProgressLoading("");
    }


    @Override
    public String getId() {
        // Reads the same "id" extra that onCreate stored in the id field.
        return getIntent().getStringExtra("id");
    }

    @Override
    public int getType() {
        // Always 11 from the constant field, in add mode and edit mode alike.
        return type;
    }

    @Override
    public String getName() {
        return contactNameEdit.getText().toString();
    }

    @Override
    public String getPhone() {
        // Name, phone and code are returned untrimmed, unlike the trimmed text the length checks
        // use.
        return inputEdit.getText().toString();
    }

    @Override
    public String getVerify() {
        return verifyCodeEdit.getText().toString();
    }

    @Override
    public void getMyContactsVerifySuc(String data) {
        // The countdown starts only after sending succeeds, so a failed request leaves the link
        // clickable.
        timer.start();
        ToastUtil.show(this, "验证码发送成功");
    }

    @Override
    public void getMyContactsPersonAddSuc(String data) {
        // Add and edit both end in this callback, so addType picks the toast text.
        if (addType == 0) {
            ToastUtil.show(this, "添加成功");
        } else {
            ToastUtil.show(this, "修改成功");
        }
        // RESULT_OK reaches the caller's onActivityResult; SpareContactInfoActivity, for one, then
        // closes as well.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getMyContactsCompanyAddSuc(String data) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void delSparePhoneOk() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void end() {
        disProgressLoading();
    }


    /**
     * 60000 ms in total with 1000 ms ticks, so the link counts down from about 60s to 1s and stays
     * disabled until onFinish restores its text, colour and click.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTxt.setTextColor(getResources().getColor(R.color.service_text_color));
            getVerifyCodeTxt.setText(millisUntilFinished / 1000 + "s后重发");
            getVerifyCodeTxt.setEnabled(false);
        }

        @Override
        public void onFinish() {
            getVerifyCodeTxt.setTextColor(getResources().getColor(R.color.base_share_footer_text_color_blue));
            getVerifyCodeTxt.setText("获取验证码");
            getVerifyCodeTxt.setEnabled(true);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise update views of a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
        }
    }
}
