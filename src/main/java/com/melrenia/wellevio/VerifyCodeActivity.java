/*
 * Runs the one-time-code screen for several flows: login, first-device check, password reset, data
 * report, booking view, pay password, info cancel, bank card and set password. Callers launch it
 * through actionStart or setPwdStart, which pack the flow type and request parameters into extras.
 * initData reads those extras and asks the presenter to send the first SMS code. The presenter
 * reads its inputs back through the getters and reports through the success callbacks, which start
 * the 60-second resend countdown and set isSMSVerSuc to 1. Resending goes through
 * SafetyCheckWebActivity, and a complete code is routed to the per-type check method, which
 * usually finishes with a result.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.google.gson.Gson;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.LoginBean;
import com.melrenia.wellevio.bean.NewVerifyBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.VerifyCodeContact;
import com.melrenia.wellevio.mvp.presenter.VerifyCodePresenterImpl;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.melrenia.wellevio.utils.Constant;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.view.VerifyCodeInputView;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;

public class VerifyCodeActivity extends V40ObvaVo168Activity implements VerifyCodeContact.IVerifyCodeView {
    /**
     * Created in onCreate before initData, because initData calls it straight away to send the
     * first code.
     */
    private VerifyCodeContact.IVerifyCodePresenter iVerifyCodePresenter;

    /**
     * verifyCodeTxt is the resend button and is disabled while the countdown runs. servicePhoneTxt
     * holds the tappable support number, and loginTypeTxt switches the login mode.
     */
    private TextView promptTxt, phoneTxt, loginTypeTxt, verifyCodeTxt, servicePhoneTxt;
    private VerifyCodeInputView verifyCodeView;

    //类型
    private int type;
    //获取验证码必须参数
    private String token, sessionid, sig, name, U;
    //银行账号信息
    private String bank_card, owner_name, bank_name;
    //密码
    private String pwd;

    //0 短信验证码未发送，1 短信验证码已发送（再次点击获取语音验证码）
    private int isSMSVerSuc;

    //添加账号的标志
    private boolean isAddAccount = false;

    /**
     * Public extra keys that callers read from result intents, or that registration receives from
     * loginByVerifySuccessfully.
     */
    public static final String VERIFY_CODE_PARAMS = "verify_code_params";
    public static final String IMAGE_BANNER_URL_PARAMS = "image_banner_url_params";
    public static final String REG_IDENTITYS = "regIdentitys_params";
    public static final String NAME_PARAMS = "name_params";

    /**
     * Private keys, so callers must go through the static starters to build a valid intent.
     */
    private static final String TYPE_PARAMS = "type_params";
    private static final String TOKEN_PARAMS = "token_params_verify_code";
    private static final String SESSION_ID_PARAMS = "sessionid_params_verify_code";
    private static final String SIG_PARAMS = "sig_params_verify_code";
    private static final String U_PARAMS = "U_params";
    private static final String ADDACCOUNT_PARAMS = "addaccount_params";

    public static final String BANK_CARD_PARAMS = "bank_card_params";
    public static final String OWNER_NAME_PARAMS = "owner_name_params";
    public static final String BANK_NAME_PARAMS = "bank_name_params";

    /**
     * Tags the SafetyCheckWebActivity launch; onActivityResult reacts to nothing else.
     */
    private static final int REQUEST_CODE = 1000;
    /**
     * RESULT_CODE means the user chose another login path. RESULT_CODE_TO_RIGESTE hands a new user
     * on to registration. RESULT_CODE_HAS_PARAMS returns the login bean as JSON under "result".
     */
    public static final int RESULT_CODE = 1111;
    public static final int RESULT_CODE_TO_RIGESTE = 2222;
    public static final int RESULT_CODE_HAS_PARAMS = 1112;

    /**
     * The flow type picks which presenter calls initData, the input listener and onActivityResult
     * make. TYPE_OTHER sends no code at start, and completing input does nothing for it.
     */
    public static final int TYPE_REGIST_LOGIN = 0;
    public static final int TYPE_ACCOUNT_PWD = 1;
    public static final int TYPE_FIND_PWD = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_DATA_REPORT = 4;
    public static final int TYPE_FIND_PAYPWD = 5;
    public static final int TYPE_CANCLE_INFO = 6;
    public static final int TYPE_BANK_BANGDING = 7;
    public static final int TYPE_CLUE_VERIFY = 8;//预约查看
    public static final int TYPE_SET_Password = 9;//设置密码

    /**
     * With an Activity context the caller gets a result under requestCode. Any other context
     * starts the screen plainly, so requestCode is ignored and no result comes back.
     */
    public static void actionStart(Context context, int type, String token, String sessionid, String sig, String name, String U, int requestCode) {

        Intent intent = new Intent(context, VerifyCodeActivity.class);

        intent.putExtra(TYPE_PARAMS, type);
        intent.putExtra(TOKEN_PARAMS, token);
        intent.putExtra(SESSION_ID_PARAMS, sessionid);
        intent.putExtra(SIG_PARAMS, sig);
        intent.putExtra(NAME_PARAMS, name);
        intent.putExtra(U_PARAMS, U);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * Fragment variant: the result is delivered to the fragment's own onActivityResult rather than
     * to its host activity.
     */
    public static void actionStart(Fragment fragment, int type, String token, String sessionid, String sig, String name, String U, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), VerifyCodeActivity.class);

        intent.putExtra(TYPE_PARAMS, type);
        intent.putExtra(TOKEN_PARAMS, token);
        intent.putExtra(SESSION_ID_PARAMS, sessionid);
        intent.putExtra(SIG_PARAMS, sig);
        intent.putExtra(NAME_PARAMS, name);
        intent.putExtra(U_PARAMS, U);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the first starter, plus the add-account flag, which is later forwarded to
     * InputPhoneActivity when the user leaves the first-device flow.
     */
    public static void actionStart(Context context, boolean isAddAccount, int type, String token, String sessionid, String sig, String name, String U, int requestCode) {

        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(ADDACCOUNT_PARAMS, isAddAccount);


        intent.putExtra(TYPE_PARAMS, type);
        intent.putExtra(TOKEN_PARAMS, token);
        intent.putExtra(SESSION_ID_PARAMS, sessionid);
        intent.putExtra(SIG_PARAMS, sig);
        intent.putExtra(NAME_PARAMS, name);
        intent.putExtra(U_PARAMS, U);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * Also passes bank card, bank and owner name, which the presenter reads through the bank
     * getters for the bank-binding flow.
     */
    public static void actionStart(Context context, int type, String token, String sessionid, String sig, String name, String U, String bank_card, String owner_name, String bank_name, int requestCode) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);

        intent.putExtra(TYPE_PARAMS, type);
        intent.putExtra(TOKEN_PARAMS, token);
        intent.putExtra(SESSION_ID_PARAMS, sessionid);
        intent.putExtra(SIG_PARAMS, sig);
        intent.putExtra(NAME_PARAMS, name);
        intent.putExtra(U_PARAMS, U);

        intent.putExtra(BANK_CARD_PARAMS, bank_card);
        intent.putExtra(BANK_NAME_PARAMS, bank_name);
        intent.putExtra(OWNER_NAME_PARAMS, owner_name);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Carries only the type and the password. Token, session, sig and name stay null, so the
     * getters return null for this launch.
     */
    public static void setPwdStart(Context context, int type, String pwd, int requestCode) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(TYPE_PARAMS, type);
        intent.putExtra("pwd", pwd);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views. The presenter must exist before
        // initData, which uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_layout);

        showBackButton();

        iVerifyCodePresenter = new VerifyCodePresenterImpl(this);
        initData();
        initView();
        initListener();

    }

    private void initData() {
        // A missing type extra falls back to the login flow.
        type = getIntent().getIntExtra(TYPE_PARAMS, TYPE_REGIST_LOGIN);
        token = getIntent().getStringExtra(TOKEN_PARAMS);
        sessionid = getIntent().getStringExtra(SESSION_ID_PARAMS);
        sig = getIntent().getStringExtra(SIG_PARAMS);
        name = getIntent().getStringExtra(NAME_PARAMS);
        U = getIntent().getStringExtra(U_PARAMS);

        bank_card = getIntent().getStringExtra(BANK_CARD_PARAMS);
        bank_name = getIntent().getStringExtra(BANK_NAME_PARAMS);
        owner_name = getIntent().getStringExtra(OWNER_NAME_PARAMS);
        pwd = getIntent().getStringExtra("pwd");

        isAddAccount = getIntent().getBooleanExtra(ADDACCOUNT_PARAMS, false);
        // Each flow asks for an SMS code as soon as the screen opens and shows a spinner; end()
        // dismisses it.
        if (type == TYPE_REGIST_LOGIN) {
            iVerifyCodePresenter.handleLoginVerify();
            showProgressLoading("正在获取");
        } else if (type == TYPE_ACCOUNT_PWD) {
            iVerifyCodePresenter.handleFirstDeviceVerify();
            showProgressLoading("正在获取");
        } else if (type == 2) {
            iVerifyCodePresenter.handlePWDVerifyCode();
            showProgressLoading("正在获取");
        } else if (type == TYPE_DATA_REPORT) {
            iVerifyCodePresenter.handleReportVerify();
            showProgressLoading("正在获取");
        } else if (type == 8) {
            iVerifyCodePresenter.handleBookVerify();
            showProgressLoading("正在获取");
        } else if (type == TYPE_FIND_PAYPWD) {
            iVerifyCodePresenter.handlePayPwdVerify();
            showProgressLoading("正在获取");
        } else if (type == TYPE_CANCLE_INFO) {
            iVerifyCodePresenter.handleCancleInfoVerify();
            showProgressLoading("正在获取");
        } else if (type == TYPE_BANK_BANGDING) {
            iVerifyCodePresenter.handleBankCardVerify();
            showProgressLoading("正在获取");
        } else if (type == 9) {
            // false selects the first, SMS, request for this flow, matching what onActivityResult
            // passes while isSMSVerSuc is 0.
            iVerifyCodePresenter.handleSetPwdVerify(false);
            showProgressLoading("正在获取");
        }

    }

    private void initView() {
        verifyCodeView = findViewById(R.id.verify_code_view);

        // Fires once the input view reports a complete code; each branch submits it through the
        // check method for the current flow.
        verifyCodeView.setInputCompleteListener(new VerifyCodeInputView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                switch (type) {
                    case TYPE_REGIST_LOGIN:
                        iVerifyCodePresenter.handleLoginByVerify();
                        break;
                    case TYPE_ACCOUNT_PWD:
                        iVerifyCodePresenter.handleFirstDeviceDoVerify();
                        break;
                    case TYPE_FIND_PWD:
                        iVerifyCodePresenter.handleCheckPWDVerify();
                        break;
                    case TYPE_OTHER:
                        // Returns before the spinner, so TYPE_OTHER shows no loading state after
                        // input.
                        return;
                    case TYPE_DATA_REPORT:
                        iVerifyCodePresenter.handleReportCheckVerify();
                        break;
                    case TYPE_FIND_PAYPWD:
                        iVerifyCodePresenter.handlePayPwdCheckVerify();
                        break;
                    case TYPE_CANCLE_INFO:
                        iVerifyCodePresenter.handleCancleInfoCheckVerify();
                        break;
                    case TYPE_BANK_BANGDING:
                        iVerifyCodePresenter.handleBankCardCheckVerify();
                        break;
                    case TYPE_CLUE_VERIFY:
                        iVerifyCodePresenter.handleBookCheckVerify();
                        break;
                    case TYPE_SET_Password:
                        iVerifyCodePresenter.handleSetPwdCheck();
                        break;
                }
                showProgressLoading("验证中");
            }

            @Override
            public void invalidContent() {

            }
        });

        promptTxt = findViewById(R.id.prompt_txt);
        phoneTxt = findViewById(R.id.phone_txt);
        loginTypeTxt = findViewById(R.id.login_type_txt);
        // Only the login flow keeps the mode-switch link visible; every other type, including
        // unknown ones, hides it.
        switch (type) {
            case TYPE_REGIST_LOGIN:
                loginTypeTxt.setText("账号密码登录");
                break;
            case TYPE_ACCOUNT_PWD:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_FIND_PWD:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_OTHER:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_DATA_REPORT:
            case TYPE_CLUE_VERIFY:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_FIND_PAYPWD:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_CANCLE_INFO:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_BANK_BANGDING:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            default:
                loginTypeTxt.setVisibility(View.GONE);
                break;
        }
        promptTxt.setText("验证码将通过短信发送至");
        // name carries the phone number here; Util.separateTelephone formats it for display.
        phoneTxt.setText(Util.separateTelephone(name));
        verifyCodeTxt = findViewById(R.id.verify_code_txt);
        servicePhoneTxt = findViewById(R.id.service_phone);

        // The span must cover just the support number appended after this prompt. start is the
        // prompt length and end is start plus the number length. With a 10-char prompt and an
        // 11-digit number the span is [10, 21).
        String string = "出于安全考虑，请输入验证码进行安全校验登录，如有疑问，请联系客服-";
        String phoneNo = Constant.SERVICE_PHONE_ACTION_NUMBER;
        if (!TextUtils.isEmpty(string)) {
            int start = string.length();
            int end = phoneNo.length() + string.length();

            // Holds whenever the support number is non-empty. For an empty number start equals end
            // and no span is set.
            if (start < end && end <= string.length() + phoneNo.length()) {
                SpannableString spannableString = new SpannableString("出于安全考虑，请输入验证码进行安全校验登录，如有疑问，请联系客服-" + phoneNo);
                // Tapping the number opens a non-cancelable confirm dialog, so the user must
                // choose a button. "呼叫" leaves the permission check and the dialing to
                // PermissionCheckUtil.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(VerifyCodeActivity.this);
                        builder.setTitle("拨打电话");
                        builder.setMessage(Constant.SERVICE_PHONE_ACTION_NUMBER);
                        builder.setCancelable(false);
                        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionCheckUtil.checkSystemCallPhoneAndStart(VerifyCodeActivity.this, Constant.SERVICE_PHONE_ACTION_NUMBER);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog mDialog = builder.create();
                        mDialog.show();
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Reuses an UnderlineSpan but overrides its paint, so the number is blue with no
                // underline. This drops the underline ClickableSpan would draw by default.
                spannableString.setSpan(new UnderlineSpan() {
                    //去掉下划线
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#366EFF"));
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The transparent highlight hides the press flash. LinkMovementMethod is required,
                // or the ClickableSpan never receives taps.
                servicePhoneTxt.setHighlightColor(getResources().getColor(android.R.color.transparent));
                servicePhoneTxt.setText(spannableString);
                servicePhoneTxt.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private void initListener() {
        // The resend button behaves by state. When isSMSVerSuc is 0 no SMS has been confirmed yet;
        // when it is 1 an SMS went out, and the safety-check return asks for a voice code instead.
        verifyCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = VerifyCodeActivity.this.type;

                if (isSMSVerSuc == 0) {
                    // The set-password flow skips the safety check and asks the presenter
                    // directly, passing the same flag onActivityResult uses for each state.
                    if (VerifyCodeActivity.this.type == TYPE_SET_Password) {
                        iVerifyCodePresenter.handleSetPwdVerify(false);
                        return;
                    }
                    // Other flows first pass SafetyCheckWebActivity; its RESULT_OK supplies fresh
                    // token, session and sig before the code is requested again.
                    SafetyCheckWebActivity.actionStart(VerifyCodeActivity.this, VerifyCodeActivity.this.type, name, -1, "", REQUEST_CODE);
                } else if (isSMSVerSuc == 1) {
                    if (VerifyCodeActivity.this.type == TYPE_SET_Password) {
                        iVerifyCodePresenter.handleSetPwdVerify(true);
                        return;
                    }
                    SafetyCheckWebActivity.actionStart(VerifyCodeActivity.this, VerifyCodeActivity.this.type, name, -1, "", REQUEST_CODE);
                }
            }
        });

        // The login case returns RESULT_CODE to the caller, finishes this screen and opens the
        // password login, passing the phone number on. finish() does not stop the rest of the
        // handler, so the new screen still starts.
        loginTypeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = VerifyCodeActivity.this.type;
                switch (type) {
                    case TYPE_REGIST_LOGIN:
                        setResult(RESULT_CODE);
                        VerifyCodeActivity.this.finish();
                        V40LoginActivity.actionStart(VerifyCodeActivity.this, name, -1);
                        break;
                    case TYPE_ACCOUNT_PWD:
                        setResult(RESULT_CODE);
                        VerifyCodeActivity.this.finish();
                        InputPhoneActivity.actionStart(VerifyCodeActivity.this, name, isAddAccount, -1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed safety checks are ignored, so no new code is requested and the old
        // parameters stay.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // These replace the values the presenter reads through getToken, getSessionid and
            // getSig for the next request.
            token = data.getStringExtra("token_params_safety_check");
            sessionid = data.getStringExtra("sessionid_params_safety_check");
            sig = data.getStringExtra("sig_params_safety_check");

            // For every flow, state 0 requests an SMS and state 1 a voice call, each with a
            // spinner.
            if (type == TYPE_REGIST_LOGIN) {
                if (isSMSVerSuc == 0) {
                    iVerifyCodePresenter.handleLoginVerify();
                } else if (isSMSVerSuc == 1) {
                    iVerifyCodePresenter.handleLoginVerifyVoice();
                }
                showProgressLoading("正在获取");
            } else if (type == TYPE_ACCOUNT_PWD) {
                if (isSMSVerSuc == 0) {
                    iVerifyCodePresenter.handleFirstDeviceVerify();
                } else if (isSMSVerSuc == 1) {
                    iVerifyCodePresenter.handleFirstDeviceVerifyVoice();
                }
                showProgressLoading("正在获取");
            } else if (type == TYPE_FIND_PWD) {
                if (isSMSVerSuc == 0) {
                    iVerifyCodePresenter.handlePWDVerifyCode();
                } else if (isSMSVerSuc == 1) {
                    iVerifyCodePresenter.handlePWDVerifyVoice();
                }
                showProgressLoading("正在获取");
            } else if (type == TYPE_DATA_REPORT) {
                if (isSMSVerSuc == 0) {
                    iVerifyCodePresenter.handleReportVerify();
                } else if (isSMSVerSuc == 1) {
                    iVerifyCodePresenter.handleReportVerifyVoice();
                }
                showProgressLoading("正在获取");
            } else if (type == TYPE_CLUE_VERIFY) {
                if (isSMSVerSuc == 0) {
                    iVerifyCodePresenter.handleBookVerify();
                } else if (isSMSVerSuc == 1) {
                    iVerifyCodePresenter.handleBookVerifyVoice();
                }
                showProgressLoading("正在获取");
            } else if (type == TYPE_FIND_PAYPWD) {
                if (isSMSVerSuc == 0) {
                    iVerifyCodePresenter.handlePayPwdVerify();
                } else if (isSMSVerSuc == 1) {
                    iVerifyCodePresenter.handlePayPwdVerifyVoice();
                }
                showProgressLoading("正在获取");
            } else if (type == TYPE_CANCLE_INFO) {
                if (isSMSVerSuc == 0) {
                    iVerifyCodePresenter.handleCancleInfoVerify();
                } else if (isSMSVerSuc == 1) {
                    iVerifyCodePresenter.handleCancleInfoVerifyVoice();
                }
                showProgressLoading("正在获取");
            } else if (type == TYPE_BANK_BANGDING) {
                if (isSMSVerSuc == 0) {
                    iVerifyCodePresenter.handleBankCardVerify();
                } else if (isSMSVerSuc == 1) {
                    iVerifyCodePresenter.handleBankCardVerifyVoice();
                }
                showProgressLoading("正在获取");
            } else if (type == TYPE_SET_Password) {
                if (isSMSVerSuc == 0) {
                    iVerifyCodePresenter.handleSetPwdVerify(false);
                } else if (isSMSVerSuc == 1) {
                    iVerifyCodePresenter.handleSetPwdVerify(true);
                }
                showProgressLoading("正在获取");
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks do not touch views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getSessionid() {
        return sessionid;
    }

    @Override
    public String getSig() {
        return sig;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPwd() {
        return pwd;
    }

    @Override
    public String getU() {
        // A non-empty U extra wins. Otherwise the "U" value stored in the "user_22" preferences is
        // used, and that may be null when nothing was saved.
        SharedPreferences sp = getSharedPreferences("user_22", Activity.MODE_PRIVATE);
        String u_value = sp.getString("U", null);
        String u = null;
        if (!TextUtils.isEmpty(U)) {
            u = U;
        } else {
            u = u_value;
        }

        return u;
    }

    @Override
    public String getVerify() {
        // Whatever the input view currently holds; the check flows also return it to the caller.
        return verifyCodeView.getText();
    }

    @Override
    public String getBank_card() {
        return bank_card;
    }

    @Override
    public String getOwner_name() {
        return owner_name;
    }

    @Override
    public String getBank_name() {
        return bank_name;
    }

    @Override
    public void loginVerifySuccessfully(String message) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc = 1;
    }

    @Override
    public void loginVerifyVoiceSuccessfully(String message) {
        timer.start();
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);

    }

    @Override
    public void loginByVerifySuccessfully(LoginBean bean) {
        if (bean != null) {
            afterLoginSuccessfully(bean);
            if (bean.getIsRegister() == 1) {
                Intent intent = new Intent();
                intent.putExtra(NAME_PARAMS, name);
                intent.putExtra(VERIFY_CODE_PARAMS, verifyCodeView.getText());
                intent.putExtra(IMAGE_BANNER_URL_PARAMS, bean.getReg_banner_img());
                intent.putExtra(REG_IDENTITYS, bean.getReg_identitys());

                intent.putExtra("loginBean", bean);

                setResult(RESULT_CODE_TO_RIGESTE, intent);
                finish();
            } else {
                LogUtils.v("DaLong_login", "" + bean.getDefaultPage());
                if (bean.getDefaultPage() == 1) {
                    SharedPreferenceUtils.saveValue(this, "RESALE_FILE" + bean.getUid(), "isResale", "1");
                }

                if (bean.getIsRegister() == 0) {
                    if (bean.getIsGoYilu() == 1) {
                        String obj = new Gson().toJson(bean);

                        Intent intent = new Intent();
                        intent.putExtra("result", obj);
                        setResult(RESULT_CODE_HAS_PARAMS, intent);
                    } else {
                        setResult(RESULT_OK);
                    }

                    finish();
                }
            }
        }
    }

    /**
     * Clears the logout flag on the inherited global object, then saves the login through
     * SqlHelper; a null bean changes nothing.
     */
    private void afterLoginSuccessfully(LoginBean loginBean) {
        if (loginBean == null) {
            return;
        }
        global.setLogout(false);
        SqlHelper.loginSuccess(this, loginBean);
    }

    @Override
    public void firstDeviceVerifySuccessfully(String message) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc = 1;
    }

    @Override
    public void firstDeviceVerifyVoiceSuccessfully(String message) {
        timer.start();
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);
    }

    @Override
    public void firstDeviceDoVerifySuccessfully(String message) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void getPWDVerifyCodeSuccessfully(String message) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc = 1;
    }

    @Override
    public void getPWDVerifyVoiceSuccessfully(String message) {
        timer.start();
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);
    }

    @Override
    public void checkPWDVerifySuccessfully(String message) {
        Intent intent = new Intent();
        intent.putExtra(VERIFY_CODE_PARAMS, getVerify());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getNewVerifySuccessfully(NewVerifyBean channel) {

    }

    @Override
    public void showError(String message) {
        super.showError(message);
        verifyCodeView.clearText();
    }

    @Override
    public void reportVerifySuc(String message) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc = 1;
    }

    @Override
    public void reportVerifyVoiceSuc(String message) {
        timer.start();
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);
    }

    @Override
    public void reportCheckVerifySuc(String message) {
        Intent intent = new Intent();
        intent.putExtra(VERIFY_CODE_PARAMS, getVerify());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void payPwdVerifySuc(String message) {
        // erroDialog decides whether the message is an error it has shown. The countdown and state
        // change happen only when it returns false.
        if (!LCustomAlertDialog.erroDialog(this, message)) {
            timer.start();
            promptTxt.setText("验证码已通过短信发送至");
            isSMSVerSuc = 1;
        }
    }

    @Override
    public void payPwdVerifyVoiceSuc(String message) {
        if (!LCustomAlertDialog.erroDialog(this, message)) {
            timer.start();
            promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
            showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
            phoneTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void payPwdCheckVerifySuc(String message) {
        // The same error gate applies before returning the code with RESULT_OK.
        if (!LCustomAlertDialog.erroDialog(this, message)) {
            Intent intent = new Intent();
            intent.putExtra(VERIFY_CODE_PARAMS, getVerify());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void cancleInfoVerifySuc(String message) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc = 1;
    }

    @Override
    public void cancleInfoVerifyVoiceSuc(String message) {
        timer.start();
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);
    }

    @Override
    public void cancleInfoCheckVerifySuc(String message) {
        Intent intent = new Intent();
        intent.putExtra(VERIFY_CODE_PARAMS, getVerify());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void bankCardVerifySuc(String message) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc = 1;
    }

    @Override
    public void setPwdVerifySuc(String message) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc = 1;
    }

    @Override
    public void bankCardVerifyVoiceSuc(String message) {
        timer.start();
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);
    }

    @Override
    public void bankCardCheckVerifySuc(String message) {
        Global.getInstance().logout(this);
    }

    @Override
    public void setPwdCheckVerifySuc(String message) {
        logout();
        Global.getInstance().logout(this);
    }

    /**
     * Counts 60,000 ms in 1,000 ms ticks. Integer division shows whole seconds, so 59,980 ms left
     * displays "59s" with the button disabled. onFinish re-enables it with the voice-code label.
     * It is built with the activity, so the success callbacks can start it at any time.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeTxt.setTextColor(getResources().getColor(R.color.service_text_color));
            verifyCodeTxt.setText(millisUntilFinished / 1000 + "s");
            verifyCodeTxt.setEnabled(false);
        }

        @Override
        public void onFinish() {
            verifyCodeTxt.setTextColor(getResources().getColor(R.color.base_share_footer_text_color_blue));
            verifyCodeTxt.setText("语音验证码");
            verifyCodeTxt.setEnabled(true);
        }
    };
}
