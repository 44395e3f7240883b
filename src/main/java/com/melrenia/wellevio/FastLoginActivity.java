/*
 * Runs one-tap phone-number login and then routes the user to the right next screen.
 * PhoneNumAuthUtil first obtains an access token. The token is posted to the server, and the reply
 * is parsed into a LoginBean. Depending on that reply, the user goes to manual phone entry, role
 * registration, the Yilu web page or the main screen. Registration and web results come back
 * through onActivityResult or EventBus FastLoginEvent messages, and each of these paths reads the
 * shared fields mPhoneNumAuthUtil, mAccessToken and loginBean. The activity registers with
 * EventBus on create or new intent and unregisters in onDestroy.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.google.gson.Gson;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.LoginBean;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.event.FastLoginEvent;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SPUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.phonenumauth.PhoneNumAuthUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FastLoginActivity extends V40ObvaVo168Activity {

    /**
     * Request code for the Yilu web page, checked in onActivityResult; it is separate from the
     * 1000 request code used for registration, whose result code 1002 happens to share the same
     * number.
     */
    private static final int REQUEST_CODE_TO_YILU_H5 = 1002;

    private PhoneNumAuthUtil mPhoneNumAuthUtil;
    /**
     * mAccessToken is set when the token arrives and is forwarded to the registration screen.
     */
    private String mPhone, mAccessToken;
    /**
     * Last parsed login reply; it stays null until a request succeeds, and the
     * TYPE_REG_TO_YILU_NODATA event reads it later.
     */
    private LoginBean loginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v630_activity_login_singe);
        // Matched by unregister in onDestroy so events stop once the screen is gone.
        EventBus.getDefault().register(this);

        // If setting up the auth helper throws, the user falls back to manual phone entry with a
        // back button, and this screen closes.
        try {
            initView();
        } catch (Exception e) {
            Intent intent = new Intent(FastLoginActivity.this, InputPhoneActivity.class);
            intent.putExtra("showBack", true);
            startActivity(intent);
            FastLoginActivity.this.finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        try {
            // Builds a new auth helper that replaces mPhoneNumAuthUtil and requests a fresh token.
            initView();
        } catch (Exception e) {
            Intent mIntent = new Intent(FastLoginActivity.this, InputPhoneActivity.class);
            mIntent.putExtra("showBack", true);
            startActivity(mIntent);
            FastLoginActivity.this.finish();
        }
    }

    //初始化
    public void initView() {

        // Auth key read from the "CH168_LOGIN" preferences; if it is missing, the default value is
        // passed on to getLoginToken unchanged.
        String dypnsapkey = SPUtils.getValue(this,"CH168_LOGIN","DYPNSAP_KEY","");

        // On success the token is stored and logged in with. On failure the user goes to manual
        // entry without showBack; on switch, to manual entry with showBack. On cancel the screen
        // only closes.
        mPhoneNumAuthUtil = new PhoneNumAuthUtil(this, new PhoneNumAuthUtil.CallBack() {
            @Override
            public void onTokenSuccess(final String accessToken) {
                LogUtils.v("DaLong","token 获取成功" + accessToken);
                mAccessToken = accessToken;
                login(accessToken);
            }

            @Override
            public void onTokenFailed() {
                LogUtils.v("DaLong","token 获取失败");
                startActivity(new Intent(FastLoginActivity.this, InputPhoneActivity.class));
                FastLoginActivity.this.finish();
            }

            @Override
            public void onTokenSwitch() {
                Intent intent = new Intent(FastLoginActivity.this, InputPhoneActivity.class);
                intent.putExtra("showBack", true);
                startActivity(intent);
                FastLoginActivity.this.finish();
            }

            @Override
            public void onAuthUserCancel() {
                LogUtils.v("DaLong","取消一键登录");
                FastLoginActivity.this.finish();
            }
        });

        // Starts the token request; the outcome arrives through one of the callbacks above.
        mPhoneNumAuthUtil.getLoginToken(dypnsapkey);
    }


    //登录
    public void login(String accessToken) {
        // The loading dialog is hidden again in hitLoading once the request finishes.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("c", "login");
        params.put("m", "yjLogin");
        params.put("accessToken", accessToken);

        // The "c" and "m" params choose the server action, and the access token is sent alongside
        // them.
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this){
            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void success(String s) {
                // An error value of "1" means one-tap login was refused, so the user is sent to
                // manual phone entry and the auth page is closed.
                loginBean = new Gson().fromJson(s, LoginBean.class);
                if ("1".equals(loginBean.getError())) {
                    //跳转至原始的输入手机号登录页面
                    startActivity(new Intent(FastLoginActivity.this, InputPhoneActivity.class));
                    if (mPhoneNumAuthUtil != null) {
                        mPhoneNumAuthUtil.closeAuthPage();
                    }
                    finish();
                } else {
                    //保存数据
                    afterLoginSuccessfully(loginBean);

                    // New users (isRegister 1) pick a role under request code 1000; the outcome
                    // returns as result code 1001 or 1002, or as a FastLoginEvent.
                    if (loginBean.getIsRegister() == 1) {
                        //跳转
                        Intent intent = new Intent(FastLoginActivity.this, RegisterSelectRoleActivity.class);
                        intent.putExtra("loginBean", loginBean);
                        intent.putExtra("loginType", 0);
                        intent.putExtra("accessToken", mAccessToken);
                        intent.putExtra("addaccount_params", false);
                        startActivityForResult(intent, 1000);
                    } else {
                        // defaultPage 1 stores an "isResale" flag keyed by uid, and
                        // jumpMainActivity later reads it to open ResaleMainActivity.
                        if (loginBean.getDefaultPage() == 1) {
                            SharedPreferenceUtils.saveValue(FastLoginActivity.this, "RESALE_FILE" + loginBean.getUid(), "isResale", "1");
                        }

                        // With isGoYilu 1 and a non-empty URL, the web page opens with token u
                        // while this screen stays open for its result; with an empty URL nothing
                        // navigates.
                        if(loginBean != null && loginBean.getIsGoYilu() == 1){  //去跳转挎车h5页面
                            //当地址有值的时候，跳转挎车h5页面
                            if(!TextUtils.isEmpty(loginBean.getYiluUrl())){
                                global.setLogout(false);

                                Intent intent = new Intent(FastLoginActivity.this, WebViewActivity.class);
                                intent.putExtra("url",loginBean.getYiluUrl());
                                intent.putExtra("token",loginBean.getU());
                                startActivityForResult(intent,REQUEST_CODE_TO_YILU_H5);
                            }
                        } else {
                            jumpMainActivity();
                            if (mPhoneNumAuthUtil != null) {
                                mPhoneNumAuthUtil.closeAuthPage();
                            }
                            FastLoginActivity.this.finish();
                        }
                    }
                }
            }

            @Override
            protected void error2(String message) {
                super.error2(message);
                Intent intent = new Intent(FastLoginActivity.this, FastLoginDialogActivity.class);
                intent.putExtra("content", message);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.v("DaLongResult", "result");
        // A successful web page return clears the stored go-Yilu flag and goes to the main screen.
        if(requestCode == REQUEST_CODE_TO_YILU_H5 && resultCode == RESULT_OK){
            //直接去主页
            SqlHelper.saveGoYilu(0);
            jumpMainActivity();
            FastLoginActivity.this.finish();
        } else if(requestCode == 1000 && resultCode == 1002) {
            jumpMainActivity();
            FastLoginActivity.this.finish();
        } else if (requestCode == 1000 && resultCode == 1001) {
            if (data != null) {
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    try {
                        LoginBean bean = new Gson().fromJson(result, LoginBean.class);
                        // Only isGoYilu 1 with a URL opens the web page; any other reply leaves
                        // this screen as it is, and a parse error is printed and ignored.
                        if(bean != null && bean.getIsGoYilu() == 1){  //去跳转挎车h5页面
                            SqlHelper.saveGoYilu(bean.getIsGoYilu());
                            if(!TextUtils.isEmpty(bean.getYiluUrl())){
                                global.setLogout(false);
                                Intent intent = new Intent(this, WebViewActivity.class);
                                intent.putExtra("url",bean.getYiluUrl());
                                intent.putExtra("token",bean.getU());
                                startActivityForResult(intent,REQUEST_CODE_TO_YILU_H5);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * A null reply is ignored; otherwise the user is marked logged in and the login data is saved
     * through SqlHelper.
     */
    private void afterLoginSuccessfully(LoginBean loginData) {
        if (loginData == null) {
            return;
        }
        global.setLogout(false);
        SqlHelper.loginSuccess(this,  loginData);
    }

    /**
     * Picks the resale or the normal main screen from the isResale flag of the current global uid,
     * then starts it. The returned intent is not used by any caller here.
     */
    private Intent jumpMainActivity(){
        Intent intent;
        if ("1".equals(SharedPreferenceUtils.getValue(this, "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
            intent = new Intent(this, ResaleMainActivity.class);
        } else {
            intent = new Intent(this, V40MainActivity.class);
        }
        // Copies this screen's extras first; the blank "action" and "carID" put afterwards
        // override any copied values.
        intent.putExtras(getIntent());
        intent.putExtra("action", "");
        intent.putExtra("carID", "");
        startActivity(intent);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Closes the auth page before the activity is torn down so it does not outlive the screen.
        if (mPhoneNumAuthUtil != null) {
            mPhoneNumAuthUtil.closeAuthPage();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles registration and auth outcomes posted by other screens; event types not listed are
     * ignored.
     */
    @Subscribe
    public void onEvent(FastLoginEvent event) {
        if (event.getType() == FastLoginEvent.TYPE_REG_TO_MAIN) {//去主页
            SqlHelper.saveGoYilu(0);
            jumpMainActivity();
            if (mPhoneNumAuthUtil != null) {
                mPhoneNumAuthUtil.closeAuthPage();
            }
            FastLoginActivity.this.finish();
        } else if (event.getType() == FastLoginEvent.TYPE_REG_TO_YILU) {//去挎车
            // Same handling as the 1001 registration result, but the JSON comes from the event
            // message.
            String result = event.getMsg();
            if (!TextUtils.isEmpty(result)) {
                try {
                    LoginBean bean = new Gson().fromJson(result, LoginBean.class);
                    if (bean != null && bean.getIsGoYilu() == 1) {  //去跳转挎车h5页面
                        SqlHelper.saveGoYilu(bean.getIsGoYilu());
                        if (!TextUtils.isEmpty(bean.getYiluUrl())) {
                            global.setLogout(false);

                            Intent intent = new Intent(this, WebViewActivity.class);
                            intent.putExtra("url", bean.getYiluUrl());
                            intent.putExtra("token", bean.getU());
                            startActivityForResult(intent, REQUEST_CODE_TO_YILU_H5);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (event.getType() == FastLoginEvent.TYPE_REG_TO_YILU_NODATA) {//用已有登录数据去挎车或主页
            // Reuses the stored loginBean. If it is null or isGoYilu is not 1, the user goes to
            // the main screen; with isGoYilu 1 and an empty URL, nothing happens.
            if (loginBean != null && loginBean.getIsGoYilu() == 1) {
                if (!TextUtils.isEmpty(loginBean.getYiluUrl())) {
                    global.setLogout(false);
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", loginBean.getYiluUrl());
                    intent.putExtra("token", loginBean.getU());
                    startActivityForResult(intent, REQUEST_CODE_TO_YILU_H5);

                    if (mPhoneNumAuthUtil != null) {
                        mPhoneNumAuthUtil.closeAuthPage();
                    }
                    FastLoginActivity.this.finish();
                }
            } else {
                jumpMainActivity();
                if (mPhoneNumAuthUtil != null) {
                    mPhoneNumAuthUtil.closeAuthPage();
                }
                FastLoginActivity.this.finish();
            }

        } else if (event.getType() == FastLoginEvent.TYPE_AUTH) {//直接去主界面
            SqlHelper.saveGoYilu(0);
            jumpMainActivity();
            if (mPhoneNumAuthUtil != null) {
                mPhoneNumAuthUtil.closeAuthPage();
            }
            FastLoginActivity.this.finish();
        } else if (event.getType() == FastLoginEvent.TYPE_CLOSE) {//关闭
            // Only closes the auth page and this screen, with no navigation.
            if (mPhoneNumAuthUtil != null) {
                mPhoneNumAuthUtil.closeAuthPage();
            }
            FastLoginActivity.this.finish();
        }

    }
}
