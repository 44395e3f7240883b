package com.obvavo.app.android.sdk.chshortvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.aliyun.svideosdk.AlivcSdkCore;

/**
 * Short-video recorder of route openVideo: the Aliyun short-video SDK's recorder, which records
 * only once the SDK is registered with its licence (AlivcSdkCore.register). Without the licence it
 * records nothing, tells the user so and closes without answering the route's callback.
 */
public class AlivcSvideoRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AlivcSdkCore.register(getApplicationContext())) {
            Toast.makeText(this, "短视频组件未获授权，无法录制视频", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
