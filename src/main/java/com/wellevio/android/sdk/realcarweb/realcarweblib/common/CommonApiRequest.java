package com.wellevio.android.sdk.realcarweb.realcarweblib.common;

/**
 * Shared request types of the real-car web SDK.
 */
public class CommonApiRequest {

    /**
     * Told when a request the page asked the host for has succeeded; data is the reply, which may
     * be empty.
     */
    public interface OnCallBackListener {
        void onCallBack(String data);
    }
}
