/*
 * Completes a login handed over through the ch168uid and haidaoToken intent extras once the user
 * confirms. The confirm button posts an adminLogin request. On success, the uid, skey and U values
 * from the JSON response are stored in a SharedPreferences file and in the Global application
 * object. Push is then started, V40MainActivity is opened, the SDK is notified of the login, and
 * this activity closes. Cancel and back only finish the activity.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.receiver.NirvanaPushReceiverHelper;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthFromSyAppActivity extends V40ObvaVo168Activity {

    /**
     * Both values are replaced in onCreate from the extras; getString gives null for a missing
     * key, and missing extras make getExtras() null, which throws.
     */
    private String ch168uid = "";
    private String haidaoToken = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_auth);
        ch168uid = getIntent().getExtras().getString("ch168uid");
        haidaoToken = getIntent().getExtras().getString("haidaoToken");
        // The toast joins both values with a dashed separator.
        showToast(ch168uid + "------" + haidaoToken);

        Button auth = (Button) findViewById(R.id.authButton);
        auth.setText( "确认授权" );
        auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sysLogin();
            }
        });

        Button cancel = (Button) findViewById(R.id.canCelButton);
        cancel.setText( "取消" );
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthFromSyAppActivity.this.finish();
            }
        });

    }

    private void sysLogin() {

        // This progress indicator is dismissed in hitLoading or onFailure.
        showProgressLoading("正在登录...");

        try {
            // The request carries c=login, m=adminLogin and the two values received from the
            // intent.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("c", "login");
            params.put("m", "adminLogin");
            params.put("ch168uid", ch168uid);
            params.put("haidaoToken", haidaoToken);

            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(AuthFromSyAppActivity.this) {

                @Override
                public void success(String newUserLoginJsonString) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(newUserLoginJsonString);

                        // The file name is built by string concatenation, giving "user_22".
                        SharedPreferences sp = getSharedPreferences("user_"
                                + 22, MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        // getString throws JSONException when uid, skey or U is absent, which
                        // jumps to the catch before commit, so nothing is saved. dsc_token uses
                        // optString, which yields "" when absent.
                        editor.putString("uid", jsonObject.getString("uid"));
                        editor.putString("skey", jsonObject.getString("skey"));
                        editor.putString("U", jsonObject.getString("U"));
                        editor.putString("dsc_token",jsonObject.optString("dsc_token"));
                        // commit writes synchronously, so the stored login exists before the main
                        // activity starts.
                        editor.commit();
                        Global application = (Global) getApplicationContext();
                        application.setUid(jsonObject.getString("uid"));
                        application.setCookie_u(jsonObject.getString("U"));
                        application.setSkey(jsonObject.getString("skey"));
                        // global is a field inherited from V40ObvaVo168Activity.
                        AuthFromSyAppActivity.this.global.setLogout(false);

                        NirvanaPushReceiverHelper.startPush(AuthFromSyAppActivity.this);

                        Intent authIntent = new Intent( AuthFromSyAppActivity.this, V40MainActivity.class );
                        authIntent.putExtra("action", "");
                        authIntent.putExtra("carID", "");
                        // FLAG_ACTIVITY_CLEAR_TOP closes activities stacked above an existing
                        // V40MainActivity instead of adding another copy on top.
                        authIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(authIntent);

                        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
                        // The SDK is told of the login using the account info it returns from
                        // getLazyPattern.
                        Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, true);

                        finish();


                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("登录失败");
                    }

                }

                @Override
                public void hitLoading() {
                    disProgressLoading();
                }

                @Override
                public void onFailure(Throwable t, int strMsg, String message) {
                    // The base callback handles the failure first, and then the progress indicator
                    // is dismissed.
                    super.onFailure(t, strMsg, message);
                    disProgressLoading();
                }

            });

        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called before the default back handling.
        finish();
        super.onBackPressed();
    }

}
