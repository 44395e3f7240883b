/*
 * Stand-in for the Megvii face-check SDK's PreCallback (com.megvii.meglive_sdk; a vendor AAR not
 * served by Maven Central). Told when the preparation for a face check starts and how it ended;
 * errorCode 1000 means ready.
 */
package com.megvii.meglive_sdk.listener;

public interface PreCallback {

    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
