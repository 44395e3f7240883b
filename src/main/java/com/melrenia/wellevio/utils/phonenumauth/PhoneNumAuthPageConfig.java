/*
 * Configures the one-tap phone-number login page on a PhoneNumberAuthHelper that the caller
 * supplies. The constructor stores the activity, its application context and the helper.
 * configAuthPage then installs a click listener for the page's built-in controls, clears earlier
 * custom registrations, and adds a login-switch view and a custom title layout. It finishes by
 * applying the full AuthUIConfig. The switch view's two buttons open InputPhoneActivity or
 * V40LoginActivity, close the SDK page and finish the host activity. PhoneNumAuthUtil calls
 * configAuthPage after setAuthSDKInfo and before requesting the login token.
 */
package com.melrenia.wellevio.utils.phonenumauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.melrenia.wellevio.InputPhoneActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40LoginActivity;
import com.melrenia.wellevio.utils.SysUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumAuthPageConfig {
    /**
     * The application context is used for inflation and color lookups. mActivity is used wherever
     * an activity is required: starting the other login screens, finishing, measuring the screen
     * and loading resources.
     */
    public Context mContext;
    public Activity mActivity;
    public PhoneNumberAuthHelper mAuthHelper;
    public final static String TAG = PhoneNumAuthPageConfig.class.getSimpleName();
    /**
     * Starts false, matching setPrivacyState(false) below. It is overwritten on each checkbox
     * event.
     */
    private boolean mPrivacyChecked = false;


    public PhoneNumAuthPageConfig(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();

        mAuthHelper = phoneNumberAuthHelper;
    }

    /**
     * 设置授权页面的ui
     */
    public void configAuthPage() {
        // 授权页返回按钮
        final String RETURN_BTN = "700000";
        // 切换账号登录
        final String SWITCH_LOGIN_BTN = "700001";
        // These codes are compared as strings with the code argument the SDK passes to the click
        // listener. 700002 is matched but does nothing.
        final String GO_AUTH_RESET = "700002";
        //勾选框
        final String findmeCheckbox = "700003";
        //协议点击
        final String PROTOCOL_CLICK = "700004";


        // The json argument is parsed before the switch for every code. A JSONException, whether
        // from that parse or from a missing key, is swallowed, and that event then has no effect,
        // even for codes such as the return button that never read the JSON.
        mAuthHelper.setUIClickListener((AuthUIControlClickListener) (code, context, json) -> {
            try {
                JSONObject jsonObject = new JSONObject(json);
                switch (code) {

                    // Quitting the SDK page and then finishing the host activity closes both
                    // screens, so no blank host activity is left behind.
                    case RETURN_BTN:
                        LogUtils.eTag(TAG,"点击了授权页默认返回按钮");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;

                    case SWITCH_LOGIN_BTN:
                        LogUtils.eTag(TAG,"点击了授权页默认切换其他登录方式");
                        break;

                    case GO_AUTH_RESET:
                        break;

                    case "隐私协议二次弹窗同意并继续": {
                    }
                    break;
                    // A missing isChecked key throws before the assignment, so mPrivacyChecked
                    // keeps its previous value.
                    case findmeCheckbox:
                        LogUtils.eTag(TAG,"checkbox状态变为" + jsonObject.getBoolean("isChecked"));
                        mPrivacyChecked=jsonObject.getBoolean("isChecked");
                        break;
                    case PROTOCOL_CLICK:
                        // Only logs; the SDK's own handling of the protocol link is not changed
                        // here.
                        LogUtils.eTag(TAG,"点击协议，name: " + jsonObject.getString("name") + ", url: " + jsonObject.getString("url"));
                        break;

                    default:
                        break;
                }
            } catch (JSONException ignore) {
            }
        });
        // Clears any custom layout and views registered earlier on this helper, so the two added
        // below are the only custom content.
        mAuthHelper.removeAuthRegisterXmlConfig();

        mAuthHelper.removeAuthRegisterViewConfig();
        // Inflated with no parent. The SDK attaches it to the page body through ROOT_VIEW_ID_BODY
        // in the registration below.
        View switchCustomerView = LayoutInflater.from(mContext).inflate(R.layout.v630_fastlogin_customer_switch, null);
        switchCustomerView.findViewById(R.id.codeLogin).setOnClickListener(v -> {
            //验证码登录
            LogUtils.v("DevUser","验证码登录");
            // The next login screen is started before the SDK page is quit and the host is
            // finished, so the new activity launches while a live activity still exists.
            // showBack=true is passed to it.
            Intent in = new Intent(mActivity, InputPhoneActivity.class);
            in.putExtra("showBack", true);
            mActivity.startActivity(in);
            mAuthHelper.quitLoginPage();
            mActivity.finish();
        });
        switchCustomerView.findViewById(R.id.passwodLogin).setOnClickListener(v -> {
            //账号密登录
            LogUtils.v("DevUser","账号密登录");
            Intent in = new Intent(mActivity, V40LoginActivity.class);
            in.putExtra("showBack", true);
            mActivity.startActivity(in);
            mAuthHelper.quitLoginPage();
            mActivity.finish();
        });
        // The switch view is registered under the id d1 into the body area of the page.
        mAuthHelper.addAuthRegistViewConfig("d1", new AuthRegisterViewConfig
                .Builder()
                .setView(switchCustomerView)
                .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .build());
        // The delegate only logs when the title layout is created; it binds no views.
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder().setLayout(R.layout.v630_login_direct_custom_title_view, new AbstractPnsViewDelegate() {
            @Override
            public void onViewCreated(View view) {
                LogUtils.iTag(TAG, "自定义xml布局加载成功");
            }
        }).build());
        // Android 8.0 (API 26) gets SCREEN_ORIENTATION_BEHIND; every other version gets sensor
        // portrait.
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // The button width is the screen width converted from px to dp, minus 64, which matches
        // the 32 dp margin on each side. For example, a 1080 px screen at density 3 is 360 dp,
        // giving a 296 dp button. The built-in switch-account button is hidden even though its
        // text and styling are still set, so only the custom switch view offers other login
        // methods. The privacy checkbox is shown and starts unchecked. A privacy alert is enabled,
        // with auto-login after the user agrees.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()

                .setStatusBarColor(Color.WHITE)
                .setLightColor(true)
                .setStatusBarUIFlag(1)
                .setStatusBarHidden(false)
                .setNavHidden(true)
                .setSloganHidden(true)
                .setNumberColor(ContextCompat.getColor(mContext,R.color.text_131212))
                .setNumberSize(22)
                .setNumFieldOffsetY(137)
                .setNumberLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(16)
                .setLogBtnWidth(SizeUtils.px2dp(SysUtils.getScreenWidth(mActivity))-64)
                .setLogBtnHeight(40)
                .setLogBtnMarginLeftAndRight(32)
                .setLogBtnBackgroundPath("v630_shape_login_round")
                .setLogBtnOffsetY(207)
                .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setSwitchAccHidden(true)
                .setSwitchAccText("其他方式登录")
                .setSwitchAccTextColor(ContextCompat.getColor(mContext,R.color.base_text_body))
                .setSwitchAccTextSize(14)
                .setSwitchOffsetY(265)
                .setAppPrivacyOne("《用户协议》", "http://api.carapp.example/vstatic/html/user_agreement.html")
                .setAppPrivacyTwo("《隐私政策》", "http://api.carapp.example/vstatic/html/privacy.html")
                .setAppPrivacyColor(ContextCompat.getColor(mContext,R.color.base_font_gray_light),ContextCompat.getColor(mContext,R.color.btn_bg_blue))
                .setPrivacyOffsetY_B(24)
                .setProtocolGravity(Gravity.CENTER_HORIZONTAL)
                .setPrivacyTextSize(12)
                .setPrivacyMargin(16)
                .setPrivacyBefore("我已阅读并同意")
                .setPrivacyEnd("，并授权获取本手机号一键登录")
                .setCheckboxHidden(false)
                .setUncheckedImgPath("v630_login_unchecked_icon")
                .setCheckedImgPath("v630_login_checked_icon")
                .setCheckBoxHeight(18)
                .setCheckBoxWidth(18)
                .setPrivacyState(false)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnToastHidden(true)
                .setPageBackgroundPath("v630_bg_width")
                .setScreenOrientation(orientation)
                .setPrivacyAlertAlignment(Gravity.CENTER_HORIZONTAL)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertContentHorizontalMargin(16)
                .setPrivacyAlertContentVerticalMargin(8)
                .setPrivacyAlertCornerRadiusArray(new int[]{8, 8, 8, 8})
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertWidth(280)
                .setPrivacyAlertHeight(220)
                .setPrivacyAlertBtnTextColor(mActivity.getResources().getColor(R.color.white))
                .setPrivacyAlertBtnTextSize(15)
                .setPrivacyAlertBtnWidth(200)
                .setPrivacyAlertBtnHeigth(44)
                .setPrivacyAlertBtnBackgroundImgDrawable(mActivity.getResources().getDrawable(R.drawable.bg_btn_bule_22))
                .create());
    }


}
