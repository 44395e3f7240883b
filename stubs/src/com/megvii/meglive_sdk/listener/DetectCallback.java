/*
 * Stand-in for the Megvii face-check SDK's DetectCallback (com.megvii.meglive_sdk; a vendor AAR
 * not served by Maven Central). Told how a face check ended; errorCode 1000 means passed, with
 * the check's data for the server.
 */
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {

    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
