package com.wellevio.android.sdk.chdeallib.common;

/**
 * Called once a face check has passed.
 */
public interface FaceSuccessListener {
    void faceSuccess();
}
