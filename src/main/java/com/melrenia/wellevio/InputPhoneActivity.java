/*
 * Collects the phone number for a phone-and-code login and drives the chain of screens that
 * follows. The login button asks the presenter to verify the number. On success,
 * verifyPhoneSuccessfully opens the safety check, and its result opens the code screen. From
 * there, onActivityResult matches each request code and result code pair to the next step: role
 * selection, an H5 page named in the login data, or the main screen. The loginBean field carries
 * login data from the code screen's 2222 reply to a later role-selection reply. The same activity
 * also listens to the app updater and draws its own download progress overlay.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.LoginBean;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.common.ActivityStackManager;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.InputPhoneContact;
import com.melrenia.wellevio.mvp.presenter.InputPhonePresenterImpl;
import com.melrenia.wellevio.receiver.NirvanaPushReceiverHelper;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.melrenia.wellevio.utils.Constant;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.UpdateApkUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.ClearableEditText;
import com.melrenia.wellevio.view.UserAgreementAbleSpan;
import com.melrenia.wellevio.view.UserPolicyAbleSpan;
import com.melrenia.wellevio.view.dialog.LoginYieYiDialog;
import com.melrenia.wellevio.view.dialog.UserAgreementPolicyDialog;

/**
 * 输入手机
 */
public class InputPhoneActivity extends V40ObvaVo168Activity implements InputPhoneContact.IInputPhoneView, UpdateApkUtil.UpdateDataListener {

    private static final String TAG = "InputPhoneActivity";
    /**
     * Intent extra keys written by the actionStart helpers and read back in initData. The register
     * button also forwards them to the next screen.
     */
    public static final String PHONE_PARAMS = "phone_params";
    public static final String ADDACCOUNT_PARAMS = "addaccount_params";

    /**
     * Request codes for the child screens, told apart in onActivityResult. The safety-check code
     * is also reused when role selection is started, so replies from both screens arrive under it.
     */
    private static final int REQUEST_CODE_TO_SAFETY_CHECK = 1000;
    private static final int REQUEST_CODE_TO_VERIFY_CODE = 1001;
    //医路H5页面返回
    private static final int REQUEST_CODE_TO_YILU_H5 = 1002;

    /**
     * Shown only in add-account mode, where it just closes this screen.
     */
    private Button leftButton;

    /**
     * Replaced in initData by the phone extra, so it is null when the caller passed no phone.
     */
    private String phone = "";
    private ClearableEditText clearableEditText;
    /**
     * When true, the number field starts empty instead of showing the last login, and the left
     * close button is shown.
     */
    private boolean isAddAccount = false;

    /**
     * Assigned in onCreate before the auto-login click runs, because that click calls
     * handleVerifyPhone on it.
     */
    private InputPhoneContact.IInputPhonePresenter iInputPhonePresenter;

    /**
     * From the "showBack" extra. When true, both the back arrow and the system back go to
     * FastLoginActivity instead of returning to the caller.
     */
    private boolean showBack;

    /**
     * Update download overlay. root is the layout it is added to, view is the inflated overlay and
     * secondRtext is its progress text. showLoading2 sets them and hideLoading2 removes the view.
     */
    private ViewGroup root;
    private View view;
    private TextView secondRtext;
    private UpdateApkUtil updateApkUtil;

    /**
     * Login data received with result 2222 from the code screen. It is kept so that the 1100 reply
     * from role selection can choose between the H5 page and the main screen.
     */
    private LoginBean loginBean;
    /**
     * Agreement row. Clicking anywhere on the row toggles isChooseYs and swaps the check icon,
     * while the text view carries the two clickable links.
     */
    private LinearLayout llYsXy;
    private ImageView ivYsXy;
    private TextView tvYsXy;
    //是否同意用户协议隐私协议的标记位
    private boolean isChooseYs = false;
    /**
     * Starts false and is set only from a boolean extra, so it is never null here. When true,
     * onCreate ticks the agreement and presses login on the user's behalf.
     */
    private Boolean isAutoLogin = false;

    /**
     * The request code only takes effect when the context is an Activity. Otherwise the screen is
     * started in a new task and no result comes back to the caller.
     */
    public static void actionStart(Context context, String phone, int requestCode) {
        Intent intent = new Intent(context, InputPhoneActivity.class);
        intent.putExtra(PHONE_PARAMS, phone);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same launch rules as the two-argument form, plus the add-account flag that initData reads
     * back.
     */
    public static void actionStart(Context context, String phone, boolean isAddAccount, int requestCode) {
        Intent intent = new Intent(context, InputPhoneActivity.class);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra(ADDACCOUNT_PARAMS, isAddAccount);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
    //是否自动登录
    public static void actionStart(Context context, String phone, boolean isAddAccount, boolean isAutoLogin, int requestCode) {
        Intent intent = new Intent(context, InputPhoneActivity.class);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra(ADDACCOUNT_PARAMS, isAddAccount);
        intent.putExtra("isAutoLogin", isAutoLogin);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone_layout);
        // The updater gets this activity both as context and as the listener, whose updateData and
        // download callbacks draw the overlay.
        updateApkUtil = new UpdateApkUtil(InputPhoneActivity.this, InputPhoneActivity.this);

        // initData must run first because initView reads phone, showBack and isAddAccount.
        // initListener then uses views that initView found.
        initData();
        initView();
        initListener();

        // The version check runs here only when NetWorkUtils.isAgree is true. Otherwise it runs
        // from the accept branch of the agreement dialog in isShowRegAgree.
        if (NetWorkUtils.isAgree()) {
            updateApkUtil.checkVersion();
        }
        iInputPhonePresenter = new InputPhonePresenterImpl(this);
        // isChooseYs starts false, so one row click ticks the agreement. The login click then
        // passes both checks, unless the field is empty, and starts verification.
        if (isAutoLogin) {
            llYsXy.performClick();
            TextView  loginButton =  findViewById(R.id.loginButton);
            loginButton.performClick();
        }
    }

    private void initData() {
        phone = getIntent().getStringExtra(PHONE_PARAMS);
        showBack = getIntent().getBooleanExtra("showBack", false);
        isAddAccount = getIntent().getBooleanExtra(ADDACCOUNT_PARAMS, false);
        // The flag is copied only when the extra is true, so isAutoLogin otherwise keeps its false
        // default.
        boolean isTemp = getIntent().getBooleanExtra("isAutoLogin", false);
        if (isTemp) {
            isAutoLogin = getIntent().getBooleanExtra("isAutoLogin", false);
        }
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.ivBack);
        // The back arrow appears only when showBack is set. Its action matches onBackPressed: open
        // FastLoginActivity and close this screen.
        ivBack.setVisibility(showBack ? View.VISIBLE: View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InputPhoneActivity.this, FastLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        Button servicePhone = findViewById(R.id.servicePhone);
        servicePhone.setText(Constant.SERVICE_PHONE_ACTION_NUMBER);

        clearableEditText = findViewById(R.id.unameEdit);
        // Prefill rules: an explicit phone wins. Without one, add-account mode starts empty and a
        // normal login shows the last account saved by SqlHelper, which finish writes back.
        if (TextUtils.isEmpty(phone)) {
            if (isAddAccount) {
                clearableEditText.setText("");
            } else {
                String lastLoginPhone = SqlHelper.getUserAccout(this);
                clearableEditText.setText(lastLoginPhone);
            }
        } else {
            clearableEditText.setText(phone);
        }

        // Puts the cursor after the prefilled text; for an 11-digit number the selection becomes
        // 11.
        if (!TextUtils.isEmpty(clearableEditText.getText().toString())) {
            clearableEditText.setSelection(clearableEditText.getText().toString().length());
        }

        leftButton = findViewById(R.id.leftButton);
        if (isAddAccount) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            leftButton.setVisibility(View.GONE);
        }

        // setYsxy assigns llYsXy, which the login button's dialog and the auto-login path later
        // click.
        setYsxy();

        // May show the first-run agreement dialog over this screen.
        isShowRegAgree();
    }

    @Override
    public void onBackPressed() {
        if(showBack){
            startActivity(new Intent(this, FastLoginActivity.class));
            finish();
        }else{
            super.onBackPressed();
        }
    }

    private void setYsxy() {
        llYsXy = findViewById(R.id.layout_agree);
        ivYsXy = findViewById(R.id.itemUnImg);
        tvYsXy = findViewById(R.id.tv_ys_xy);
        SpannableString spanxy = new SpannableString("《用户协议》");
        SpannableString spanxxp = new SpannableString("《隐私政策》");
        // Each span covers offsets 0 to 6, which is all six characters of the bracketed title, so
        // the whole title acts as the link.
        spanxy.setSpan(new UserAgreementAbleSpan("《用户协议》", this, tvYsXy), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanxxp.setSpan(new UserPolicyAbleSpan("《用户协议》", this, tvYsXy), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The sentence is built by appending, so each span keeps its range inside the final text.
        tvYsXy.setText("我已阅读并同意");
        tvYsXy.append(spanxy);
        tvYsXy.append("与");
        tvYsXy.append(spanxxp);
        tvYsXy.append("的全部内容");
        //让协议链接可以点击
        tvYsXy.setMovementMethod(LinkMovementMethod.getInstance());
        //整个区域的点击监听
        llYsXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is set from the current state before the flag flips, so the icon always
                // shows the new value.
                if (isChooseYs) {
                    ivYsXy.setImageResource(R.drawable.uncheck_icon);
                } else {
                    ivYsXy.setImageResource(R.drawable.v40_publish_select_icon_on);
                }
                isChooseYs = !isChooseYs;
            }
        });
    }

    private void initListener() {
        findViewById(R.id.servicePhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Confirmation before dialing. setCancelable(false) means only its two buttons
                // close it.
                AlertDialog.Builder dialog = new AlertDialog.Builder(InputPhoneActivity.this);
                dialog.setTitle("拨打电话");
                dialog.setMessage(Constant.SERVICE_PHONE_ACTION_NUMBER);
                dialog.setCancelable(false);
                dialog.setPositiveButton("呼叫",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialoginterface, int i) {
                                try {
                                    // ACTION_DIAL opens the dialer with the number filled in
                                    // rather than placing the call. If no app handles it, the
                                    // exception is only logged.
                                    Intent phoneIntent = new Intent("android.intent.action.DIAL",
                                            Uri.parse(Constant.SERVICE_PHONE_ACTION));
                                    startActivity(phoneIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                dialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialoginterface, int i) {
                            }
                        });
                dialog.create().show();
            }
        });

        findViewById(R.id.regButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to V40LoginActivity with all of this screen's extras. Add-account,
                // showBack and the phone are then overwritten with current values, such as the
                // number typed so far. finish also saves that number.
                Intent intent = new Intent(InputPhoneActivity.this, V40LoginActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra(ADDACCOUNT_PARAMS, isAddAccount);
                intent.putExtra("showBack", showBack);
                intent.putExtra(PHONE_PARAMS, clearableEditText.getText().toString());
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        });

        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number stops here with a toast, before the agreement check.
                if (TextUtils.isEmpty(clearableEditText.getText().toString())) {
                    ToastUtil.show(InputPhoneActivity.this, "请输入手机号");
                    return;
                }
                // Without agreement, a two-button dialog asks first. Code 2 closes it, ticks the
                // row and starts verification with the loading indicator. Code 1 only closes it,
                // and code 0 does nothing.
                if (!isChooseYs) {
                    //请阅读并同意隐私
                    LoginYieYiDialog loginYieYiDialog = new LoginYieYiDialog(InputPhoneActivity.this, R.style.dialog, "请阅读并同意《用户协议》与《隐私政策》", new LoginYieYiDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int confirm) {
                            switch (confirm) {
                                case 0:
                                    break;
                                case 1:
                                    dialog.dismiss();
                                    break;
                                case 2:
                                    dialog.dismiss();
                                    llYsXy.performClick();
                                    iInputPhonePresenter.handleVerifyPhone();
                                    showProgressLoading("");
                                    break;
                            }
                        }
                    }, LoginYieYiDialog.DIALOG_TYPE_TWOBUTTON);
                    loginYieYiDialog
                            .setTitle("温馨提示")
                            .setButton1Text("取消")
                            .setButton2Text("同意并继续")
                            .show();

                } else {
                    //已同意 ,可以跳转
                    iInputPhonePresenter.handleVerifyPhone();
                    // The presenter's end and hideLoadView callbacks both call disProgressLoading,
                    // which clears this loading indicator.
                    showProgressLoading("");
                }
            }
        });
    }

    /**
     * The agreement dialog appears only while the stored "alert_regagree_new" value equals the
     * default passed in. Type 0 closes this screen and every activity on the stack. Type 1 runs
     * deferred initialisation, push start and the update check when NetWorkUtils.isAgree allows,
     * and logs the event either way.
     */
    private void isShowRegAgree() {
        String isAgree = SqlHelper.getKey("alert_regagree_new", "num",
                SqlHelper.SP_TYPE.String, "");
        if (isAgree.equals("")) {
            new UserAgreementPolicyDialog(this)
                    .builder()
                    .setCancelable(false)
                    .setOnCallBackListener((value, type) -> {
                        if (type == 0) {
                            //取消
                            finish();
                            ActivityStackManager.getAppManager().finishAllActivity();
                        } else if (type == 1) {
                            //同意
                            if (NetWorkUtils.isAgree()) {
                                Global.getInstance().initNext();
                                NirvanaPushReceiverHelper.startPush(InputPhoneActivity.this);
                                //有新版本时,升级
                                if (updateApkUtil != null) {
                                    updateApkUtil.checkVersion();
                                }
                            }
                            CheEventTracker.onEvent("CH168_APP_SY_YDXY");
                        }
                    })
                    .show();
        } else {
            NetWorkUtils.isAgree();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch matches one request code with one result code. Other pairs fall through, so
        // a cancelled child screen just leaves this one open.
        super.onActivityResult(requestCode, resultCode, data);

        // The safety check passed. Its token, session id and sig go to the code screen with the
        // current number, under the code-screen request code.
        if (requestCode == REQUEST_CODE_TO_SAFETY_CHECK && resultCode == RESULT_OK) {
            //安全验证通过
            if (data != null) {
                String token = data.getStringExtra("token_params_safety_check");
                String sessionid = data.getStringExtra("sessionid_params_safety_check");
                String sig = data.getStringExtra("sig_params_safety_check");
                VerifyCodeActivity.actionStart(
                        this,
                        isAddAccount,
                        0,
                        token,
                        sessionid,
                        sig,
                        clearableEditText.getText().toString(),
                        "",
                        REQUEST_CODE_TO_VERIFY_CODE
                );
            }
        } else if ((requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == RESULT_OK)) {
            //验证码通过
            jumpMainActivity();
            // After the main screen starts, finishing here also saves the number as the last
            // account.
            finish();
        } else if (requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == 1112) {
            //返回登陆成功信息

            if (data != null && data.hasExtra("result")) {
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    try {
                        Gson gson = new Gson();
                        // Result 1112 carries the login JSON. It is stored through
                        // afterLoginSuccessfully first. Only when it is flagged 1 and has a URL
                        // does the H5 page open, with the user token; otherwise this screen stays.
                        // A parse failure is only logged.
                        LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                        afterLoginSuccessfully(loginBean);
                        //1表示需要跳转到医路页面
                        if(loginBean != null && loginBean.getIsGoYilu() == 1){
                            // The go-flag is saved as 1 before the page opens. The
                            // REQUEST_CODE_TO_YILU_H5 branch resets it to 0 once the page returns
                            // OK.
                            SqlHelper.saveGoYilu(1);
                            //链接状态有值，去打开链接H5
                            if(!TextUtils.isEmpty(loginBean.getYiluUrl())) {
                                global.setLogout(false);
                                Intent intent = new Intent(InputPhoneActivity.this, WebViewActivity.class);
                                intent.putExtra("url", loginBean.getYiluUrl());
                                intent.putExtra("token", loginBean.getU());
                                startActivityForResult(intent, REQUEST_CODE_TO_YILU_H5);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else if(requestCode == REQUEST_CODE_TO_YILU_H5 && resultCode == RESULT_OK){
            SqlHelper.saveGoYilu(0);
            jumpMainActivity();
            finish();
        }else if (requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == 1111) {
            // Result 1111 from the code screen only closes this one.
            finish();
        } else if (requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == 2222) {
            //返回了用户基本信息,跳转--选择角色界面

            if (data != null) {
                // Result 2222 keeps the login data in the field and sends it, with the code, to
                // role selection under the safety-check request code. Replies from role selection
                // are therefore matched by the safety-check branches.
                loginBean = (LoginBean) data.getSerializableExtra("loginBean");
                String verifyCode = data.getStringExtra("verify_code_params");
                Intent intent = new Intent(InputPhoneActivity.this, RegisterSelectRoleActivity.class);
                intent.putExtra("loginBean", loginBean);
                intent.putExtra(ADDACCOUNT_PARAMS, isAddAccount);
                intent.putExtra("verifyCode", verifyCode);
                startActivityForResult(intent, REQUEST_CODE_TO_SAFETY_CHECK);
            }
        } else if (requestCode == REQUEST_CODE_TO_SAFETY_CHECK && resultCode == 1002) {
            // Result 1002 under the safety-check code goes straight to the main screen.
            LogUtils.v("Tester_注册成功，登录界面收到");
            jumpMainActivity();
            finish();
        }else if (requestCode == REQUEST_CODE_TO_SAFETY_CHECK && resultCode == 1001){
            //返回结果中需要跳转医路页面时，跳转H5
            if (data != null) {
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    try {
                        Gson gson = new Gson();
                        // Unlike 1100, result 1001 parses fresh login data from the reply. It
                        // opens the H5 page only when the data is flagged 1 and has a URL. It
                        // neither stores the login nor saves the go-flag.
                        LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                        if(loginBean != null && loginBean.getIsGoYilu() == 1){
                            //链接有值时跳转
                            if(!TextUtils.isEmpty(loginBean.getYiluUrl())) {
                                global.setLogout(false);
                                Intent intent = new Intent(InputPhoneActivity.this, WebViewActivity.class);
                                intent.putExtra("url", loginBean.getYiluUrl());
                                intent.putExtra("token", loginBean.getU());
                                startActivityForResult(intent, REQUEST_CODE_TO_YILU_H5);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else if (requestCode == REQUEST_CODE_TO_SAFETY_CHECK && resultCode == 1100) {
            try {

                // Result 1100 decides using the loginBean kept from 2222. Flagged 1 opens the H5
                // page if a URL exists. Anything else, including a null bean, goes to the main
                // screen.
                if (loginBean != null && loginBean.getIsGoYilu() == 1) {
                    //链接有值时跳转
                    if (!TextUtils.isEmpty(loginBean.getYiluUrl())) {
                        global.setLogout(false);
                        Intent intent = new Intent(InputPhoneActivity.this, WebViewActivity.class);
                        intent.putExtra("url", loginBean.getYiluUrl());
                        intent.putExtra("token", loginBean.getU());
                        startActivityForResult(intent, REQUEST_CODE_TO_YILU_H5);
                    }
                } else {
                    jumpMainActivity();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 222) {
            // Request 222 with OK passes control back to the updater's unknown-source permission
            // handling.
            updateApkUtil.checkUnknownSourcePermissionBack();
        }
    }

    //---------------------------------InputPhoneContact.IInputPhoneView------------------------------------------

    @Override
    public String getPhone() {
        // The presenter reads the field when it needs the number, so any edits made before the
        // click are used.
        return clearableEditText.getText().toString();
    }

    @Override
    public void verifyPhoneSuccessfully(String phone) {
        // Called by the presenter once the number checks out. It opens the safety check with the
        // field's text rather than the phone argument, passing type 0.
        SafetyCheckWebActivity.actionStart(InputPhoneActivity.this, 0, clearableEditText.getText().toString(), -1, "", REQUEST_CODE_TO_SAFETY_CHECK);
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    /**
     * Every finish, including those after login, stores a non-empty number as the last account,
     * which initView prefills next time. The close animation is set after super.finish.
     */
    @Override
    public void finish() {
        if (!TextUtils.isEmpty(clearableEditText.getText().toString())) {
            SqlHelper.saveUserAccout(clearableEditText.getText().toString());
        }
        super.finish();
        overridePendingTransition(R.anim.login_in, R.anim.login_out);
    }

    /**
     * Inflates the overlay to fill layout_root. Its empty click listener consumes taps so they do
     * not reach the screen below. Any failure is swallowed and no overlay is shown.
     */
    private void showLoading2(String strMsg) {
        try {
            root = findViewById(R.id.layout_root);
            view = LayoutInflater.from(InputPhoneActivity.this).inflate(R.layout.loading2, null);
            View ring = view.findViewById(R.id.recorder_ring);
            ring.setVisibility(View.VISIBLE);

            secondRtext = view.findViewById(R.id.secondR);
            secondRtext.setText(strMsg);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });
            root.addView(view);
        } catch (Exception e) {

        }
    }

    protected void hideLoading2() {
        // Does nothing unless showLoading2 has stored both the root and the overlay view.
        if (root != null && view != null) {
            try {
                root.removeView(view);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {

        // The overlay and the updater's dialog are closed after super.onDestroy.
        super.onDestroy();
        hideLoading2();
        updateApkUtil.closeDialog();
    }

    @Override
    public void updateData(boolean isShow, int progress) {
        // isShow true creates the overlay with a start message. false only rewrites its text;
        // progress 42 gives 已下载42%... So the text update relies on an earlier showLoading2 call.
        if (isShow) {
            showLoading2("开始下载...");
        } else {
            secondRtext.setText("已下载" + progress + "%...");
        }
    }

    @Override
    public void downLoadSuccess() {
        hideLoading2();
    }

    @Override
    public void downLoadFail() {
        hideLoading2();
    }

    /**
     * Null data is skipped. Otherwise the logout flag on global is cleared and SqlHelper stores
     * the login.
     */
    private void afterLoginSuccessfully(LoginBean loginBean) {
        if (loginBean == null) {
            return;
        }
        global.setLogout(false);

        SqlHelper.loginSuccess(this, loginBean);
    }

    @Override
    public void hideLoadView() {
        disProgressLoading();
    }

    private Intent jumpMainActivity() {
        Intent intent = null;
        // Uses ResaleMainActivity when the preference file "RESALE_FILE" plus the current uid has
        // isResale "1", and V40MainActivity otherwise. Incoming extras are forwarded, with action
        // and carID set empty.
        if ("1".equals(SharedPreferenceUtils.getValue(InputPhoneActivity.this, "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
            intent = new Intent(InputPhoneActivity.this, ResaleMainActivity.class);
        } else {
            intent = new Intent(InputPhoneActivity.this, V40MainActivity.class);
        }
        intent.putExtras(getIntent());
        intent.putExtra("action", "");
        intent.putExtra("carID", "");
        startActivity(intent);
        return intent;
    }
}
