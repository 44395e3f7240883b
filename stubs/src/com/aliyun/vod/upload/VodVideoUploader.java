/*
 * Stand-in for the Aliyun VOD short-video upload client (com.aliyun.vod; not served by Maven
 * Central). Uploading needs Aliyun's VOD service and valid STS credentials, which this build
 * cannot reach, so every upload is refused through onUploadFailed, on a background thread as the
 * real client reports.
 */
package com.aliyun.vod.upload;

import android.content.Context;

public class VodVideoUploader {

    public static final String CODE_UNAVAILABLE = "VOD_SERVICE_UNAVAILABLE";

    public interface Callback {
        void onUploadSucceed(String videoId, String imageUrl);

        void onUploadFailed(String code, String message);

        void onUploadProgress(long uploadedSize, long totalSize);
    }

    public VodVideoUploader(Context context) {
    }

    public void uploadWithVideoAndImg(String videoPath, String imagePath, String accessKeyId,
                                      String accessKeySecret, String securityToken, String expiration,
                                      boolean transcode, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onUploadFailed(CODE_UNAVAILABLE, "视频点播服务不可用");
            }
        }, "VodVideoUploader").start();
    }
}
