/*
 * Hands the logged-in user's uid, U and dsc_token to a calling app as an activity result once the
 * user confirms. The values come from the "user_22" preferences, and they are only returned when a
 * uid is stored and the caller's package is one of the two allowed names. In every other case the
 * activity finishes without calling setResult, so the caller gets Android's default canceled
 * result.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class V40AuthActivity extends V40ObvaVo168Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_auth);

        Button authButton = (Button) findViewById(R.id.authButton);
        authButton.setText("确认授权");
        authButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences(
                        "user_22", MODE_PRIVATE);
                String userdata = sharedPreferences.getString("uid", "");
                // A missing uid key also reads as "", which counts as not logged in.
                if (userdata.equals("")) {
                    showToast("请先登录车行168在进行授权");
                    finish();
                } else if (!isPartnerApp(getCallingPackage())) {
                    // Only the partner app (卖车管家, release or debug) may take the login.
                    showToast("此应用无权获取授权");
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("uid", sharedPreferences.getString("uid", ""));
                    intent.putExtra("U", sharedPreferences.getString("U", ""));
                    intent.putExtra("dsc_token", sharedPreferences.getString("dsc_token", ""));
                    V40AuthActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * getCallingPackage returns null unless the activity was started for a result, and null
     * matches neither name, so such launches are refused.
     */
    private static boolean isPartnerApp(String callingPackage) {
        return "com.wellevio.mcgj".equals(callingPackage) || "com.wellevio.mcgj.debug".equals(callingPackage);
    }

}
