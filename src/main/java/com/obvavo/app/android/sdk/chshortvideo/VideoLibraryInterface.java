/*
 * Checks that the video file exists, reports the start, then asks the subclass for temporary
 * credentials. When the listener gets an StsToken, it grabs a cover frame and uploads the video
 * and the cover together. Every failure along the way ends in listener.fail with a message.
 * Progress is reported as a whole percentage.
 */
package com.obvavo.app.android.sdk.chshortvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.aliyun.vod.upload.VodVideoUploader;
import com.obvavo.app.android.sdk.chshortvideo.bean.StsToken;
import com.obvavo.app.android.sdk.chshortvideo.listener.AliyunSVideoUploadListener;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Uploads a recorded video to the video service. The host supplies the temporary credentials
 * through getSTSToken; the video and a cover taken from its first frame are then sent with them.
 * Upload callbacks may come on a background thread.
 */
public abstract class VideoLibraryInterface {

    /**
     * The implementation must answer through pListener: complete with an StsToken to go on, or
     * error with a message; any other data, null included, ends the upload as failed.
     */
    protected abstract void getSTSToken(Context mcontext, IModelListener2 pListener);

    /**
     * transcode asks the service to transcode the video after the upload.
     */
    public void uploadVideoBySTS(final Context context, final String videoPath, final boolean transcode,
                                 final AliyunSVideoUploadListener listener) {
        // A missing path or one that is not a regular file fails at once, before uploadStart is
        // sent.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
            listener.fail("视频文件不存在");
            return;
        }
        listener.uploadStart();
        getSTSToken(context, new IModelListener2() {
            @Override
            public void complete(Object data) {
                if (!(data instanceof StsToken)) {
                    listener.fail("获取上传凭证失败");
                    return;
                }
                StsToken token = (StsToken) data;
                // The cover may be null when no frame could be read; it is passed to the uploader
                // as it is.
                String coverPath = createCover(context, videoPath);
                new VodVideoUploader(context).uploadWithVideoAndImg(videoPath, coverPath,
                        token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken(),
                        token.getExpiration(), transcode, new VodVideoUploader.Callback() {
                            @Override
                            public void onUploadSucceed(String videoId, String imageUrl) {
                                listener.success(videoId, imageUrl);
                            }

                            @Override
                            public void onUploadFailed(String code, String message) {
                                listener.fail(message);
                            }

                            @Override
                            public void onUploadProgress(long uploadedSize, long totalSize) {
                                // A total of 0 is skipped so the division cannot fail; 5,000,000
                                // of 20,000,000 bytes gives 25, worked in long arithmetic so the
                                // product does not overflow an int.
                                if (totalSize > 0) {
                                    listener.progress(uploadedSize * 100 / totalSize);
                                }
                            }
                        });
            }

            @Override
            public void error(String msg) {
                listener.fail(msg);
            }
        });
    }

    /**
     * The first frame of the video as a JPEG in the cache, or null when it cannot be read.
     */
    private static String createCover(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Takes the frame at or near time 0 microseconds, the start of the video.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            // The name carries the current time in milliseconds, so each call writes a new file in
            // the cache directory.
            File cover = new File(context.getCacheDir(), "video_cover_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(cover);
            try {
                // Stored as JPEG at quality 80; the stream is closed even when compression throws.
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return cover.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            // The retriever is released on every path, including the early return for a missing
            // frame.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
