package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the deal SDK's screen that resets the wallet's pay password after checking the
 * owner's ID number. The wallet is a payment service and is not rebuilt here: the screen only
 * says that the service is unavailable and closes, so no password is ever set.
 */
public class FindPayPwdInfoNumberActivity extends Activity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FindPayPwdInfoNumberActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "支付密码服务暂不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
