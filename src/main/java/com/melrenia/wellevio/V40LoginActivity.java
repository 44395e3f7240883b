/*
 * Runs the password login screen. It reads a phone number and password, requires the agreement box
 * to be ticked, and posts a login request through NetWorkUtils. The raw response string is cached
 * in shared preferences, and the parsed LoginBean picks the next step: a safety-check page, a
 * verify-code page, a web page, or the main screen. Those follow-up screens are started for a
 * result, and onActivityResult rereads the cached string to continue the same chain through
 * jumpNextCheck, afterLoginSuccessfully and jumpMainActivity. The screen also starts a version
 * check through UpdateApkUtil and shows download progress in an overlay through the listener
 * callbacks.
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
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.LoginBean;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.melrenia.wellevio.utils.Constant;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.UpdateApkUtil;
import com.melrenia.wellevio.view.ClearableEditText;
import com.melrenia.wellevio.view.UserAgreementAbleSpan;
import com.melrenia.wellevio.view.UserPolicyAbleSpan;
import com.melrenia.wellevio.view.dialog.LoginYieYiDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements UpdateDataListener because the UpdateApkUtil built in onCreate is given this activity
 * as its listener, so updateData, downLoadSuccess, downLoadFail and hideLoadView are called from
 * there.
 */
public class V40LoginActivity extends V40ObvaVo168Activity  implements UpdateApkUtil.UpdateDataListener{

    /**
     * Extra key for a phone number that pre-fills the account field. The same key carries the
     * typed number on to InputPhoneActivity.
     */
    private static final String PHONE_PARAMS = "phone_params";

    /**
     * Extra key for add-account mode. In that mode the account field starts empty and the left
     * button is shown, and the flag is passed on to InputPhoneActivity and VerifyCodeActivity.
     */
    private static final String ADDACCOUNT_PARAMS = "addaccount_params";

    /**
     * Each request code below selects one branch of onActivityResult, so a new child screen needs
     * its own distinct value.
     */
    private static final int REQUEST_CODE_TO_SAFETY_CHECK = 1000;

    private Button leftButton;

    private static final int REQUEST_CODE_TO_VERIFY_CODE = 1001;

    private static final int REQUEST_CODE_TO_LOGIN_TRANSITION = 1002;

    private static final int REQUEST_CODE_TO_YILU_H5 = 1003;

    private ClearableEditText unameEdit;	//帐号
    private ClearableEditText pwdEdit;		//密码
    /**
     * Copied from the two fields at the start of every loginAction, before validate reads them.
     */
    public String uname = "";		//用户名
    public String pwd = "";		//密码

    private ViewGroup root;
    private View view;
    private TextView secondRtext;
    UpdateApkUtil updateApkUtil;
    private boolean isAddAccount = false;
    private ImageView ivYsXy;

    /**
     * When true, both the back icon and the back key open FastLoginActivity and close this screen,
     * instead of doing the normal back navigation.
     */
    private boolean showBack;
    private LinearLayout llYsXy;
    /**
     * Agreement state, flipped only by the llYsXy click listener. While it is false, the login
     * button shows the agreement dialog instead of logging in.
     */
    private boolean isChooseYs = false;
    private TextView tvYsXy;

    /**
     * File and key under which the raw JSON of the last successful login response is stored, so
     * that a LoginBean can be rebuilt after a child screen returns.
     */
    private static final String LOGIN_SUC_RESULT_FILE = "login_suc_result_file";
    private static final String LOGIN_SUC_RESULT = "login_suc_result";

    public static final String LOGIN_SUC_USER_ACCOUNT = "user_account";
    public static final String LOGIN_SUC_ACCOUNT_NUMBER = "accountNumber";

    /**
     * Uses startActivityForResult when the context is an Activity, so the caller receives
     * requestCode back. Any other context gets a plain start and no result.
     */
    public static void actionStart(Context context, String phone, int requestCode){
        Intent intent = new Intent(context, V40LoginActivity.class);
        intent.putExtra(PHONE_PARAMS, phone);

        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, requestCode);
        else
            context.startActivity(intent);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_login);

        // Created before the views are bound, but checkVersion only runs at the very end of
        // onCreate, after the screen is fully set up.
        updateApkUtil = new UpdateApkUtil(this, this);


        unameEdit = findViewById(R.id.unameEdit);
        pwdEdit = findViewById(R.id.pwdEdit);

        unameEdit.setHint("请输入手机号");
        pwdEdit.setHint("请输入密码");

        // Forwards every key event to the base class's clickDoneButton. Returning false lets the
        // field still handle the key as usual.
        pwdEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                clickDoneButton(view,i,keyEvent);
                return false;
            }
        });

        showBack = getIntent().getBooleanExtra("showBack", false);

        // Pre-fill order: an explicit phone extra wins. Without one, add-account mode leaves the
        // field empty, and otherwise the account saved by finish() is restored through SqlHelper.
        String phone = getIntent().getStringExtra(PHONE_PARAMS);
        isAddAccount = getIntent().getBooleanExtra(ADDACCOUNT_PARAMS, false);
        if(TextUtils.isEmpty(phone)){
            if(isAddAccount){
                unameEdit.setText("");
            }else{
                unameEdit.setText(SqlHelper.getUserAccout(this));
            }
        }else{
            unameEdit.setText(phone);
        }
        // Both this and the Selection call below put the cursor after the pre-filled text.
        if(!TextUtils.isEmpty(unameEdit.getText().toString())){
            unameEdit.setSelection(unameEdit.getText().toString().length());
        }
        CharSequence text = unameEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen with FastLoginActivity rather than just going back.
                Intent fastLoginIntent = new Intent(V40LoginActivity.this, FastLoginActivity.class);
                startActivity(fastLoginIntent);
                finish();
            }
        });

        Button loginButton = findViewById(R.id.loginButton);
        loginButton.setText("登录");
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty fields are caught here before the agreement check, so the user gets a
                // toast rather than the dialog. loginAction validates again for the keyboard path.
                if (TextUtils.isEmpty(unameEdit.getText().toString())) {
                    ToastUtil.show(V40LoginActivity.this, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
                    ToastUtil.show(V40LoginActivity.this, "请输入密码");
                    return;
                }
                // If the box is not ticked, a two-button dialog is shown. actionType 1 only
                // dismisses it. actionType 2 performs a click on llYsXy, which flips isChooseYs
                // from false to true and swaps the icon, and then logs in.
                if (!isChooseYs) {
                    LoginYieYiDialog yieYiDialog = new LoginYieYiDialog(V40LoginActivity.this, R.style.dialog, "请阅读并同意《用户协议》与《隐私政策》", new LoginYieYiDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int actionType) {
                            switch (actionType) {
                                case 1:
                                    dialog.dismiss();
                                    break;
                                case 2:
                                    dialog.dismiss();
                                    //模拟点击 激活llYsXy的onClick方法
                                    llYsXy.performClick();
                                    
                                    loginAction();
                                    break;
                            }
                        }
                    },LoginYieYiDialog.DIALOG_TYPE_TWOBUTTON);
                    yieYiDialog.setTitle("温馨提示");
                    yieYiDialog.setButton1Text("取消");
                    yieYiDialog.setButton2Text("同意并继续");
                    yieYiDialog.show();
                    return;
                }
                loginAction();
            }
        });

        TextView regButton = findViewById(R.id.regButton);
        regButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies every incoming extra, then overwrites the add-account flag, showBack and
                // the phone with the number typed now, so the registration screen keeps the same
                // mode.
                Intent intent = new Intent(V40LoginActivity.this, InputPhoneActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra(ADDACCOUNT_PARAMS, isAddAccount);//透传isAddAccount
                intent.putExtra("showBack", showBack);
                intent.putExtra(PHONE_PARAMS, unameEdit.getText().toString());
                startActivity(intent);
                V40LoginActivity.this.overridePendingTransition(0, 0);
                finish();
            }
        });
        // Second entry to registration, with the same extras and behaviour as regButton.
        findViewById(R.id.regButton1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(V40LoginActivity.this, InputPhoneActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra(ADDACCOUNT_PARAMS, isAddAccount);//透传isAddAccount
                intent.putExtra("showBack", showBack);
                intent.putExtra(PHONE_PARAMS, unameEdit.getText().toString());
                startActivity(intent);
                V40LoginActivity.this.overridePendingTransition(0, 0);
                finish();
            }
        });

        // The left button only exists in add-account mode, where it simply closes this screen.
        leftButton = findViewById(R.id.leftButton);
        if(isAddAccount){
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else{
            leftButton.setVisibility(View.GONE);
        }

        TextView forgetButton = findViewById(R.id.forgetButton);
        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens password recovery without extras and without finishing, so back returns
                // here.
                Intent intent = new Intent(V40LoginActivity.this, InputPhoneForFindPwdActivity.class);
                startActivity(intent);
            }
        });

        Button servicePhone = findViewById(R.id.servicePhone);
        servicePhone.setText(Constant.SERVICE_PHONE_ACTION_NUMBER);
        servicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Non-cancelable, so only the two buttons close it. The DIAL action opens the
                // dialer with the number filled in and does not place the call.
                AlertDialog.Builder dialog = new AlertDialog.Builder(V40LoginActivity.this);
                dialog.setTitle("拨打电话");
                dialog.setMessage(Constant.SERVICE_PHONE_ACTION_NUMBER);
                dialog.setCancelable(false);

                dialog.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(Constant.SERVICE_PHONE_ACTION));
                        startActivity(intent);
                    }
                });

                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.create().show();

            }
        });


        setYsxy();


        updateApkUtil.checkVersion();

    }

    @Override
    public void onBackPressed() {
        if(showBack){
            Intent fastLoginIntent = new Intent(V40LoginActivity.this, FastLoginActivity.class);
            startActivity(fastLoginIntent);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Builds the agreement sentence from plain text and two clickable spans. Each span covers its
     * whole bracketed string: both strings are 6 characters, so the range is 0 to 6.
     */
    private void setYsxy() {
        llYsXy = findViewById(R.id.layout_agree);
        ivYsXy = findViewById(R.id.itemUnImg);
        tvYsXy = findViewById(R.id.tv_ys_xy);

        SpannableString ss1 = new SpannableString("《用户协议》");
        SpannableString ss2 = new SpannableString("《隐私政策》");
        UserAgreementAbleSpan fyzcAble = new UserAgreementAbleSpan("《用户协议》", this, tvYsXy);
        UserPolicyAbleSpan fwtkAble = new UserPolicyAbleSpan("《用户协议》", this, tvYsXy);
        ss1.setSpan(fyzcAble, 0, "《用户协议》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss2.setSpan(fwtkAble, 0, "《用户协议》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvYsXy.setText("我已阅读并同意");
        tvYsXy.append(ss1);
        tvYsXy.append("与");
        tvYsXy.append(ss2);
        tvYsXy.append("的全部内容");
        // Without LinkMovementMethod, taps on the spans would not reach their click handlers.
        tvYsXy.setMovementMethod(LinkMovementMethod.getInstance());

        // Toggles the tick icon and isChooseYs together, so the icon always matches the state the
        // login button checks.
        llYsXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChooseYs) {
                    ivYsXy.setImageResource(R.drawable.uncheck_icon);
                } else {
                    ivYsXy.setImageResource(R.drawable.v40_publish_select_icon_on);
                }
                isChooseYs = !isChooseYs;
            }
        });

    }

    /**
     * Keyboard "done" path, which runs the same login as the button but skips the agreement
     * dialog.
     */
    @Override
    public void clickDoneButtonDo() {
        super.clickDoneButtonDo();
        loginAction();
    }

    /**
     * Reads both fields, validates them, hides the keyboard and posts the login. Every later
     * navigation starts from the success callback.
     */
    private void loginAction() {
        uname = unameEdit.getText().toString();	//用户名
        pwd = pwdEdit.getText().toString();		//密码

        //验证数据
        if (validate()) {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) unameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden for each field separately, whichever one has focus.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(unameEdit.getApplicationWindowToken(), 0);
            }

            InputMethodManager imm2 = (InputMethodManager) pwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm2.isActive()) {
                imm2.hideSoftInputFromWindow(pwdEdit.getApplicationWindowToken(), 0);
            }

            //登录
            showProgressLoading("正在登录");
            Map<String,Object> params = new HashMap<>();
            params.put("c", "login");
            params.put("m", "login");
            params.put("name", uname);
            params.put("pwd", pwd);
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void success(String s) {
                    disProgressLoading();
                    // The response is saved before parsing so that onActivityResult can rebuild
                    // the same LoginBean after the safety-check, verify-code or web screens
                    // return.
                    SharedPreferenceUtils.saveValue(V40LoginActivity.this, LOGIN_SUC_RESULT_FILE, LOGIN_SUC_RESULT, s);
                    try {
                        Gson gson = new Gson();
                        LoginBean loginBean = gson.fromJson(s, LoginBean.class);
                        String isShowVerify = loginBean.getIsShowVerify();
                        int isVerify = loginBean.getIsVerify();
                        // Order matters: isRetail "0" writes the per-uid resale flag "0" and
                        // stores u as the cookie, and defaultPage 1 then overwrites the flag with
                        // "1". With both set, the flag ends as "1" and jumpMainActivity opens
                        // ResaleMainActivity.
                        if("0".equals(loginBean.getIsRetail())){
                            SharedPreferenceUtils.saveValue(V40LoginActivity.this, "RESALE_FILE" + loginBean.getUid(), "isResale", "0");
                            if(global!=null){
                                global.setCookie_u(loginBean.getU());
                            }
                        }

                        if(loginBean.getDefaultPage() == 1){
                            SharedPreferenceUtils.saveValue(V40LoginActivity.this, "RESALE_FILE" + loginBean.getUid(), "isResale", "1");

                        }

                        // Routing priority: isShowVerify "1" goes to the safety check first and
                        // passes isVerify along. Otherwise isVerify 1 goes to code verification,
                        // and anything else goes straight to jumpNextCheck.
                        if (TextUtils.equals(isShowVerify, "1")) {//需要安全验证
                            String u = loginBean.getU();
                            SafetyCheckWebActivity.actionStart(V40LoginActivity.this, 1, unameEdit.getText().toString(), isVerify, u, REQUEST_CODE_TO_SAFETY_CHECK);

                        } else if (isVerify == 1) {
                            String u = loginBean.getU();
                            VerifyCodeActivity.actionStart(V40LoginActivity.this, isAddAccount, VerifyCodeActivity.TYPE_ACCOUNT_PWD, null, null, null, unameEdit.getText().toString(), u, REQUEST_CODE_TO_VERIFY_CODE);
                        } else {
                            jumpNextCheck(loginBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void hitLoading() {
                    disProgressLoading();
                }

                @Override
                public void onFailure(Throwable error, int httpcode, String content) {
                    disProgressLoading();
                    showToast("网络连接失败");
                }

                // The server's message string is handed to LoginTransitionActivity. A RESULT_OK
                // from it leads to the InputPhoneActivity branch in onActivityResult.
                @Override
                protected void error1(String s) {
                    LoginTransitionActivity.actionStart(V40LoginActivity.this, unameEdit.getText().toString(), s, REQUEST_CODE_TO_LOGIN_TRANSITION);
                }
            });
        }
    }

    /**
     * Every login branch rebuilds the LoginBean from the cached response string rather than from
     * the returned Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TO_SAFETY_CHECK && resultCode == RESULT_OK) {
            String result = SharedPreferenceUtils.getValue(this, LOGIN_SUC_RESULT_FILE, LOGIN_SUC_RESULT);
            try {
                Gson gson = new Gson();
                LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                // After a passed safety check, a still-required code verification forwards the
                // token, sessionid and sig extras returned by the check page. Otherwise login
                // continues directly.
                if (loginBean.getIsVerify() == 1) {
                    String token = data.getStringExtra("token_params_safety_check");
                    String sessionid = data.getStringExtra("sessionid_params_safety_check");
                    String sig = data.getStringExtra("sig_params_safety_check");

                    String u = loginBean.getU();
                    VerifyCodeActivity.actionStart(V40LoginActivity.this, isAddAccount, VerifyCodeActivity.TYPE_ACCOUNT_PWD, token, sessionid, sig, unameEdit.getText().toString(), u, REQUEST_CODE_TO_VERIFY_CODE);
                } else {
                    jumpNextCheck(loginBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == RESULT_OK) {

            String result = SharedPreferenceUtils.getValue(this, LOGIN_SUC_RESULT_FILE, LOGIN_SUC_RESULT);
            try {
                Gson gson = new Gson();
                LoginBean loginBean = gson.fromJson(result, LoginBean.class);

                jumpNextCheck(loginBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == VerifyCodeActivity.RESULT_CODE) {

            finish();
        } else if (requestCode == REQUEST_CODE_TO_YILU_H5 && resultCode == RESULT_OK) {
            //处理登录
            SqlHelper.saveGoYilu(0);
            String result = SharedPreferenceUtils.getValue(this, LOGIN_SUC_RESULT_FILE, LOGIN_SUC_RESULT);
            try {
                Gson gson = new Gson();
                LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                afterLoginSuccessfully(loginBean);
                jumpMainActivity();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_TO_LOGIN_TRANSITION && resultCode == RESULT_OK) {

            // Hands the typed number and add-account mode to registration, then closes this
            // screen.
            InputPhoneActivity.actionStart(this, unameEdit.getText().toString(), isAddAccount, true, -1);
            finish();
        } else if(resultCode == RESULT_OK && requestCode == UpdateApkUtil.REQUEST_CODE_INSTALL_PERMISSION){
            updateApkUtil.checkUnknownSourcePermissionBack();
        }

    }

    /**
     * Does nothing for a null bean. Login data is saved before branching. With isGoYilu 1, the
     * flag is stored and the web page opens for a result only when yiluUrl is non-empty; with an
     * empty URL the screen simply stays. Any other value goes to the main screen and closes this
     * one.
     */
    private void jumpNextCheck(LoginBean loginBean) {
        if (loginBean != null) {
            afterLoginSuccessfully(loginBean);
            if (loginBean.getIsGoYilu() == 1) {
                SqlHelper.saveGoYilu(1);
                if (!TextUtils.isEmpty(loginBean.getYiluUrl())) {
                    global.setLogout(false);
                    Intent intent = new Intent(V40LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("url", loginBean.getYiluUrl());
                    intent.putExtra("token", loginBean.getU());
                    startActivityForResult(intent, REQUEST_CODE_TO_YILU_H5);
                }
            } else {
                jumpMainActivity();
                finish();
            }
        }
    }

    /**
     * 登录成功执行
     */
    private void afterLoginSuccessfully(LoginBean mData) {
        if (mData == null) return;
        try {
            global.setLogout(false);
            SqlHelper.loginSuccess(this, mData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证数据
     */
    private boolean validate() {
        if (uname.equals("")) {
            ToastUtil.show(this, "请输入手机号");
            return false;
        } else if (pwd.equals("")) {
            ToastUtil.show(this, "请输入密码");
            return false;
        }

        return true;
    }

    /**
     * Adds a full-screen overlay to layout_root. Its empty click listener consumes taps so the
     * controls underneath cannot be used during a download. root, view and secondRtext are kept
     * for hideLoading2 and updateData.
     */
    private void showLoading2(String text) {
        try {
            root = (ViewGroup) findViewById(R.id.layout_root);
            view = LayoutInflater.from(this).inflate(R.layout.loading2, null);

            view.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);

            secondRtext = (TextView) view.findViewById(R.id.secondR);
            secondRtext.setText(text);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            root.addView(view);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing if the overlay was never shown.
     */
    protected void hideLoading2() {
        if (root == null || view == null) return;
        try {
            root.removeView(view);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * A non-empty account is saved before closing so the next launch can pre-fill it, and the
     * login animation is applied after super.finish.
     */
    @Override
    public void finish() {
        if(!TextUtils.isEmpty(unameEdit.getText().toString())){
            SqlHelper.saveUserAccout(unameEdit.getText().toString());
        }
        super.finish();
        overridePendingTransition(R.anim.login_in, R.anim.login_out);
    }

    /**
     * isPre true creates the overlay. Later calls only update its text, for example current 45
     * gives the download text with 45%. secondRtext is set only in showLoading2, so the isPre call
     * must come first.
     */
    @Override
    public void updateData(boolean isPre, int current) {
        if (isPre) {
            showLoading2("开始下载...");
        } else {
            secondRtext.setText("已下载" + current + "%...");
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

    @Override
    public void hideLoadView() {
        disProgressLoading();
    }

    private Intent jumpMainActivity() {
        // Reads the resale flag under the uid held by the Global singleton. Only "1" selects
        // ResaleMainActivity; "0" or a missing value falls back to V40MainActivity.
        boolean isResale = "1".equals(SharedPreferenceUtils.getValue(V40LoginActivity.this, "RESALE_FILE" + Global.getInstance().getUid(), "isResale"));
        Intent intent;
        if (isResale) {
            intent = new Intent(this, ResaleMainActivity.class);
        }else{
            intent = new Intent(this, V40MainActivity.class);

        }
        // Forwards every incoming extra, then sets action and carID to empty strings.
        intent.putExtras(getIntent());
        intent.putExtra("action", "");
        intent.putExtra("carID", "");
        startActivity(intent);
        return intent;
    }


}
