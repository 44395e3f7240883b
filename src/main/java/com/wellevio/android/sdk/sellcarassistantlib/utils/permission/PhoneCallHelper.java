/*
 * Asks the user to confirm a phone number and then opens it in a dialer. ACTION_VIEW with a tel:
 * URI only shows the number for dialing and does not place the call itself, so no call permission
 * is needed.
 */
package com.wellevio.android.sdk.sellcarassistantlib.utils.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;

public class PhoneCallHelper {


    public static void toCall(final Activity activity, final String phoneNum){
        MsgDialog msgDialog = new MsgDialog.Builder().setMsg("呼叫 " + phoneNum)
                .setTitle("提示").setPositiveStr("确定")
                .setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("tel:" + phoneNum));
                        activity.startActivity(intent);
                    }
                }).build(activity);
        msgDialog.show();

    }
}
