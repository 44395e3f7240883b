/*
 * Sets up the Aliyun short-video SDK. It initialises the Qupai HTTP client, registers the SDK with
 * the given context and logs the register result, then sets SDK logging to the debug level and the
 * debug logger to all levels.
 */
package com.obvavo.app.android.sdk.chshortvideo.util;

import android.content.Context;

import com.aliyun.svideosdk.AlivcSdkCore;
import com.aliyun.vod.common.httpfinal.QupaiHttpFinal;
import com.blankj.utilcode.util.LogUtils;

/**
 * 阿里短视频工具类
 */
public class AlShortVideoUtil {

    public static void init(Context mContext){
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        LogUtils.v("DaLong","注册"+AlivcSdkCore.register(mContext));
        AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogDebug);
        AlivcSdkCore.setDebugLoggerLevel(AlivcSdkCore.AlivcDebugLoggerLevel.AlivcDLAll);
    }
}
