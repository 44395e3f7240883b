/*
 * Wraps PhoneNumberAuthHelper for two flows, chosen by constructor. The CallBack constructor
 * serves login: getLoginToken leads to initAuthPage. The EnvAvailableCallBack constructor serves
 * an availability check: checkEnvAvailable leads to initEnvCheck. Each flow creates a
 * TokenResultListener, obtains the helper with it and sets the SDK info string. It then either
 * configures the page with PhoneNumAuthPageConfig and requests a token, or checks the environment.
 * The listeners translate SDK result codes into callback calls and detach themselves on final
 * outcomes. An empty info string reports failure at once without touching the SDK.
 */
package com.melrenia.wellevio.utils.phonenumauth;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.melrenia.wellevio.FastLoginActivity;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;

public class PhoneNumAuthUtil {
    public Activity mActivity;
    /**
     * The tag comes from FastLoginActivity, so this class logs under that activity's name.
     */
    public final static String TAG = FastLoginActivity.class.getSimpleName();
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    /**
     * Set true when the success listener sees 600001. It is never reset on this instance, and
     * onTokenFailed reads it to choose between its failure branches.
     */
    private boolean isStartAuthPageSuccess = false;

    /**
     * Only one of the two callbacks is set per instance; the other stays null. Every use is
     * null-checked, so calling the other flow's method reports nothing.
     */
    private CallBack mCallBack;
    private EnvAvailableCallBack mEnvAvailableCallBack;

    public PhoneNumAuthUtil(Activity activity, CallBack mCallBack) {
        mActivity = activity;
        this.mCallBack = mCallBack;
    }

    public PhoneNumAuthUtil(Activity activity, EnvAvailableCallBack mEnvAvailableCallBack) {
        mActivity = activity;
        this.mEnvAvailableCallBack = mEnvAvailableCallBack;
    }

    /**
     * The listener is built first because getInstance takes it. Then the SDK info is set, the page
     * is configured so its UI settings are in place, and getLoginToken is called with the activity
     * and 5000.
     */
    private void initAuthPage(String info) {
        TokenResultListener tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // Runs for every success event, including the page-opened one, not only for the
                // final token.
                mPhoneNumberAuthHelper.hideLoginLoading();

                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Two independent checks: 600001 marks the page as opened; 600000 records the
                    // CH168_DL_SJHDL_C event and passes the token on. Any other code is ignored. A
                    // parse error is only logged, and no callback fires.
                    if ("600001".equals(tokenRet.getCode())) {
                        LogUtils.iTag(TAG, "唤起授权页成功：" + s);
                        isStartAuthPageSuccess = true;
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        CheEventTracker.onEvent("CH168_DL_SJHDL_C");

                        LogUtils.iTag(TAG, "获取token成功");
                        if (mCallBack != null) {
                            mCallBack.onTokenSuccess(tokenRet.getToken());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.eTag(TAG, "号码认证服务数据解析异常\n" + e.getMessage());
                }


            }

            @Override
            public void onTokenFailed(String s) {
                mPhoneNumberAuthHelper.hideLoginLoading();
                LogUtils.eTag(TAG, "获取token失败：" + s);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);

                    // 700000 is reported as a user cancel without calling closeAuthPage. The
                    // listener is still detached after the try block.
                    if ("700000".equals(tokenRet.getCode())) {
                        if (mCallBack != null) {
                            mCallBack.onAuthUserCancel();
                        }
                    } else {
                        LogUtils.iTag(TAG, "一键登录失败，切换到其他登录方式");
                        // If the page had opened and the code is not 700001, the user sees a
                        // toast, the page closes and onTokenFailed is called. If the page had
                        // opened and the code is 700001, it closes and onTokenSwitch is called. If
                        // the page never opened, it closes and onTokenFailed is called without a
                        // toast. For example, 700001 before any 600001 ends in onTokenFailed.
                        if (isStartAuthPageSuccess && !"700001".equals(tokenRet.getCode())) {
                            ToastUtil.show(mActivity, "一键登录失败，切换到其他登录方式");
                            closeAuthPage();
                            if (mCallBack != null) {
                                mCallBack.onTokenFailed();
                            }
                        } else if (isStartAuthPageSuccess && "700001".equals(tokenRet.getCode())) {
                            closeAuthPage();
                            if (mCallBack != null) {
                                mCallBack.onTokenSwitch();
                            }
                        } else {
                            closeAuthPage();
                            if (mCallBack != null) {
                                mCallBack.onTokenFailed();
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.eTag(TAG, "号码认证服务数据解析异常\n" + e.getMessage());
                }

                // Detaches after every failure event, including one whose JSON failed to parse, so
                // this listener receives nothing further from the helper.
                if (mPhoneNumberAuthHelper != null) {
                    mPhoneNumberAuthHelper.setAuthListener(null);
                }

            }
        };

        //获取一键登录实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, tokenListener);

        //设置日志，可在控制台查看日志输出；true，输入日志；false，不输入日志，发布应用时设置为false
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);

        //初始化sdk
        mPhoneNumberAuthHelper.setAuthSDKInfo(info);

        //配置授权页面
        new PhoneNumAuthPageConfig(mActivity, mPhoneNumberAuthHelper).configAuthPage();

        //获取LoginToken
        mPhoneNumberAuthHelper.getLoginToken(mActivity, 5000);
    }

    /**
     * Only a 600024 success reports available and detaches the listener. Other success codes are
     * ignored and leave it attached. No page is configured and no token is requested;
     * checkEnvAvailable with SERVICE_TYPE_LOGIN is the only request made.
     */
    private void initEnvCheck(String info) {
        TokenResultListener listener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("600024".equals(tokenRet.getCode())) {
                        if (mPhoneNumberAuthHelper != null) {
                            mPhoneNumberAuthHelper.setAuthListener(null);
                        }
                        if (mEnvAvailableCallBack != null) {
                            mEnvAvailableCallBack.phoneAuthAvailable(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // Reports unavailable and detaches the listener.
                LogUtils.eTag(TAG, "获取token失败：" + s);
                if (mPhoneNumberAuthHelper != null) {
                    mPhoneNumberAuthHelper.setAuthListener(null);
                }
                if (mEnvAvailableCallBack != null) {
                    mEnvAvailableCallBack.phoneAuthAvailable(false);
                }
            }
        };
        //获取一键登录实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, listener);

        //设置日志，可在控制台查看日志输出；true，输入日志；false，不输入日志，发布应用时设置为false
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);

        //初始化sdk
        mPhoneNumberAuthHelper.setAuthSDKInfo(info);

        mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
    }

    /**
     * An empty or null info string calls onTokenFailed immediately. Otherwise each call creates a
     * new listener, helper setup and token request.
     */
    public void getLoginToken(String info) {

        if (TextUtils.isEmpty(info)) {
            if (mCallBack != null) {
                mCallBack.onTokenFailed();
            }
        } else {
            initAuthPage(info);
        }
    }

    /**
     * An empty or null info string reports unavailable immediately; otherwise a new environment
     * check starts.
     */
    public void checkEnvAvailable(String info) {

        if (TextUtils.isEmpty(info)) {
            if (mEnvAvailableCallBack != null) {
                mEnvAvailableCallBack.phoneAuthAvailable(false);
            }
        } else {
            initEnvCheck(info);
        }
    }

    /**
     * onTokenSwitch is called only for 700001 after the page had opened. onAuthUserCancel is
     * called for 700000. onTokenFailed covers an empty info string and every other failure.
     */
    public interface CallBack {
        void onTokenSuccess(String token);

        void onTokenFailed();

        void onTokenSwitch();

        void onAuthUserCancel();
    }

    public interface EnvAvailableCallBack {
        void phoneAuthAvailable(boolean bAvailable);
    }

    /**
     * Quits the SDK page and detaches the listener. It does nothing if no flow has yet created the
     * helper.
     */
    public void closeAuthPage() {
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.quitLoginPage();
            mPhoneNumberAuthHelper.setAuthListener(null);

        }
    }
}
