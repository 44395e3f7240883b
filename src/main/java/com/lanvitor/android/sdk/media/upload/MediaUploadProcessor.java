package com.lanvitor.android.sdk.media.upload;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Uploads the entity's local file through the app's upload action (c=upload, m=upload) and puts
 * the returned url into the online path. SCPicker and AudioRecordView load it by name and run it
 * off the main thread; it waits for the reply there. On any failure the online path stays empty,
 * which the callers report as a failed upload.
 */
public class MediaUploadProcessor implements Processor {

    private static final long TIMEOUT_SECONDS = 120;

    @Override
    public void syncProcess(Context context, final MediaEntity mediaEntity, PhoenixOption option) {
        if (mediaEntity == null || TextUtils.isEmpty(mediaEntity.getLocalPath())
                || Looper.myLooper() == Looper.getMainLooper()) {
            // The reply is delivered on the main thread, so waiting there would never end.
            return;
        }
        File file = new File(mediaEntity.getLocalPath());
        if (!file.isFile()) {
            return;
        }
        String mimeType = TextUtils.isEmpty(mediaEntity.getMimeType()) ? "application/octet-stream" : mediaEntity.getMimeType();
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            AjaxParams params = new AjaxParams();
            params.put("c", "upload");
            params.put("m", "upload");
            params.put("filedata", new FileInputStream(file), file.getName(), mimeType);
            NetWorkUtils.upload("", params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // s 0 (logged out) and s 1 (refused, message in c) are failures.
                        int s = jsonObject.optInt("s", -1);
                        if (s != 0 && s != 1) {
                            String url = jsonObject.optString("url");
                            if (!TextUtils.isEmpty(url)) {
                                mediaEntity.setOnlinePath(url);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        latch.countDown();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    latch.countDown();
                }
            });
            latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
