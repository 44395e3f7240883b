/*
 * Stand-in for the Megvii face-check SDK's MegLiveManager (com.megvii.meglive_sdk; a vendor AAR not
 * served by Maven Central). The liveness check needs the vendor's native SDK and a camera, which
 * this build does not have. So preparation and detection both end, on the main thread, with
 * DEVICE_NOT_SUPPORTED and the message "DEVICE_NOT_SUPPORT"; no check ever passes.
 */
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

public class MegLiveManager {

    public static final int DEVICE_NOT_SUPPORTED = 4200;
    private static final String NOT_SUPPORTED_MESSAGE = "DEVICE_NOT_SUPPORT";

    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private String bizToken;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void setManifestPack(Context context, String packageName) {
    }

    public void preDetect(Context context, String bizToken, String language, String host, final PreCallback callback) {
        this.bizToken = bizToken;
        final String token = bizToken;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onPreStart();
            callback.onPreFinish(token, DEVICE_NOT_SUPPORTED, NOT_SUPPORTED_MESSAGE);
        });
    }

    public void setVerticalDetectionType(int type) {
    }

    public void startDetect(final DetectCallback callback) {
        final String token = bizToken;
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onDetectFinish(token, DEVICE_NOT_SUPPORTED, NOT_SUPPORTED_MESSAGE, null));
    }
}
