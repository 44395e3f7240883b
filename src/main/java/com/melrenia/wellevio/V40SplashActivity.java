/*
 * Decides where the app goes after launch. onCreate drops duplicate launcher starts and sends deep
 * links straight to toNext. Otherwise sendEmptyMessage chooses between the remote user check and
 * the user agreement dialog or a delayed home/guide message. mHandler dispatches the three message
 * codes. toNext chooses login, the resale main screen or the main screen from the stored uid and
 * resale flag. The user check may open CheckYiLuUserActivity, whose OK result restarts routing,
 * and onDestroy clears the handler so delayed messages cannot fire afterwards.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.GoYiLuBean;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.common.ActivityStackManager;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.model.CheckYiluUserModel;
import com.melrenia.wellevio.receiver.NirvanaPushReceiverHelper;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.melrenia.wellevio.utils.AccountSqlHelper;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.UserAgreementPolicyDialog;

public class V40SplashActivity extends V40ObvaVo168Activity {

    /**
     * Message codes handled by mHandler. GO_CHECK_YILU_USER is posted without delay, while the
     * other two wait SPLASH_DELAY_MILLIS.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int GO_CHECK_YILU_USER = 999;

    /***
     * 欢迎页停留时间，毫秒
     */
    private static final long SPLASH_DELAY_MILLIS = 1500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this is not the task root and the intent is a launcher MAIN start, the app is
        // already running. Finishing here brings back the existing task instead of restarting
        // startup.
        if (!isTaskRoot()) {
            Intent inte = getIntent();
            if (inte != null) {
                String action = inte.getAction();
                if (inte.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.splash);
        SharedPreferences preferences = this.getSharedPreferences("user_22",
                Context.MODE_PRIVATE);

        // Push starts here only if consent is already recorded. Otherwise it starts later from the
        // agreement dialog callback.
        if (NetWorkUtils.isAgree()) {
            NirvanaPushReceiverHelper.startPush(this);
        }
        // Resets the "mendiantime" value in the "user_22" preferences to 0 on every launch.
        preferences.edit().putLong("mendiantime", 0).apply();
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri appLinkData = intent.getData();
        // A VIEW intent carrying the no-animation flag skips deep-link handling and falls through
        // to normal routing.
        boolean isHasNoAnim = (intent.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0;
        if (Intent.ACTION_VIEW.equals(action) && appLinkData != null && !isHasNoAnim) {
            LogUtil.i("dandelion", "appLinkData=" + appLinkData);
            // Two link forms are accepted. If the host matches, the whole URI string is passed on.
            // For the "wellevio" scheme with host "splash" and path "/webopen", only the "url"
            // query parameter is passed on. Both forms skip the agreement and user checks.
            if ("s.carmarket.example".equals(appLinkData.getHost())) {
                toNext(appLinkData.toString());
                isResume = 1;
                return;
            } else if (appLinkData.getScheme().equals("wellevio") && appLinkData.getHost().equals("splash") && appLinkData.getPath().equals("/webopen")) {
                String url = appLinkData.getQueryParameter("url");
                LogUtil.i("dandelion", "appLinkData=" + url);
                toNext(url);
                isResume = 1;
                return;
            }
        }
        // No usable deep link was found, so normal routing runs.
        sendEmptyMessage();
    }

    private int isResume = 0;

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and runnable, including the 20 ms agreement
        // callback and the delayed home/guide messages.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void sendEmptyMessage() {
        // The remote user check runs only when consent is recorded and the stored flag for the
        // current uid is exactly 1. Otherwise the agreement check runs.
        if (NetWorkUtils.isAgree() && checkYiLuUser() == 1) {
            mHandler.sendEmptyMessage(GO_CHECK_YILU_USER);
        } else {
            isShowRegAgree();
        }
    }

    private void isShowRegAgree() {
        // An empty stored value means the agreement has not been recorded, so a non-cancelable
        // dialog is shown. Status 0 closes every activity. Status 1 continues only if isAgree()
        // now returns true, otherwise no message is posted.
        String key = SqlHelper.getKey("alert_regagree_new", "num", SqlHelper.SP_TYPE.String, "");
        if (key.equals("")) {
            new UserAgreementPolicyDialog(this).builder().setCancelable(false).setOnCallBackListener((msg, status) -> {
                if (status == 0) {
                    finish();
                    ActivityStackManager.getAppManager().finishAllActivity();
                } else if (status == 1) {
                    if (NetWorkUtils.isAgree()) {
                        // After a 20 ms delay the callback initialises the rest of the app, starts
                        // push and logs the consent event, then schedules guide or home the same
                        // way as the already-agreed branch below.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Global.getInstance().initNext();
                                NirvanaPushReceiverHelper.startPush(V40SplashActivity.this);
                                CheEventTracker.onEvent("CH168_APP_SY_YDXY");

                                String isFirstIn = SqlHelper.getKey("alert", "isFirstIn_440", SqlHelper.SP_TYPE.Boolean, true);
                                if (TextUtils.isEmpty(isFirstIn)) {
                                    mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
                                } else {
                                    mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
                                }
                            }
                        }, 20);
                    }
                }
            }).show();
        } else {
            // An empty "isFirstIn_440" value sends the user to the guide. Any other value goes to
            // home, in both cases after the 1500 ms delay.
            String isFirstIn = SqlHelper.getKey("alert", "isFirstIn_440", SqlHelper.SP_TYPE.Boolean, true);
            if (TextUtils.isEmpty(isFirstIn)) {
                mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
            } else {
                mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used when opening CheckYiLuUserActivity. Only RESULT_OK reruns
        // routing, and any other result leaves this screen with nothing scheduled.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            sendEmptyMessage();
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, before the switch.
            Global.getInstance().getPhone();

            switch (msg.what) {
                case GO_HOME:

                    toNext("");

                    break;

                case GO_GUIDE:
                    toGuide();
                    break;
                case GO_CHECK_YILU_USER:
                    toCheckYiluUser();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void toNext(String appLinkData) {
        // An empty uid always leads to the login screen. Otherwise the resale flag is read from a
        // per-user file; for example, uid "42" reads "RESALE_FILE42". "1" opens ResaleMainActivity
        // and anything else opens V40MainActivity.
        if (!global.getUid().equals("")) {
            String isResale = SharedPreferenceUtils.getValue(this, "RESALE_FILE" + Global.getInstance().getUid(), "isResale");
            Intent intent;
            if ("1".equals(isResale)) {
                intent = new Intent(this, ResaleMainActivity.class);
            } else {
                intent = new Intent(this, V40MainActivity.class);
            }
            // The link extra is added only when non-empty, so the ordinary home route passes ""
            // and adds nothing.
            if (!TextUtils.isEmpty(appLinkData)) {
                intent.putExtra("link", appLinkData);
            }
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, FastLoginActivity.class));
            finish();
        }
    }

    private void toGuide() {
        Intent inte = new Intent(this, V40GuideActivity.class);
        startActivity(inte);
        finish();
    }

    private void toCheckYiluUser() {
        // Status -1 opens the check screen for a result. Status -2, a null bean, or a bean whose
        // flag is not 1 all go to toNext. A flag of 1 opens the web page only when its URL is
        // non-empty, and the flag is saved whenever a bean arrives.
        new CheckYiluUserModel().checkYiluUser(this, (bean, status) -> {
            if (status == -1) {
                Intent intent = new Intent(this, CheckYiLuUserActivity.class);
                startActivityForResult(intent, 10001);
            } else if (status == -2) {
                toNext("");
            } else if (bean != null) {
                updateGoYiLuStatus(bean.getIsGoYilu());
                if (bean.getIsGoYilu() == 1) {
                    if (!TextUtils.isEmpty(bean.getYiluUrl())) {
                        toYiLuM(bean);
                    } else {
                        toNext("");
                    }
                } else {
                    toNext("");
                }
            } else {
                toNext("");
            }
        });
    }

    private int checkYiLuUser() {
        SharedPreferences preferences = this.getSharedPreferences("user_22",
                Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", "");
        // The key is the stored uid plus a fixed suffix. With no uid saved, only the suffix is
        // used.
        return SqlHelper.getGoYilu(uid + "go_to_yi_lu_m");
    }

    private void updateGoYiLuStatus(int isGoYiLu) {
        SqlHelper.saveGoYilu(isGoYiLu);
    }

    private void toYiLuM(GoYiLuBean bean) {
        // The logout flag is cleared before leaving. The web view gets type 1, the server URL and
        // the token saved under "U" in "user_22", which is empty if none is stored.
        global.setLogout(false);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("url", bean.getYiluUrl());
        SharedPreferences preferences = this.getSharedPreferences("user_22",
                Context.MODE_PRIVATE);
        String token = preferences.getString("U", "");
        intent.putExtra("token", token);
        startActivity(intent);
        finish();
    }

    @Override
    public void logout() {
        disProgressLoading();
        global.setLogout(true);
        global.setLogoutIndex(true);
        AccountSqlHelper.deleteNewAccount(V40SplashActivity.this, Global.getInstance().getUid());
    }

}
