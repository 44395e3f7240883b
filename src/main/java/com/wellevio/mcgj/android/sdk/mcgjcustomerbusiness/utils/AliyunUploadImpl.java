package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.ComanyCerificationBean;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads recorded audio for the chat and hands back the URLs it can be played from. The files go
 * one after the other through the app's upload action (c=upload, m=upload), the one the chat
 * sends its pictures through: the Aliyun storage the name refers to is not part of this build.
 */
public class AliyunUploadImpl {

    private static final String AUDIO_TYPE = "audio/wav";

    /**
     * Uploads every file of paths. On success listener.complete gets an ArrayList of the URLs in
     * the same order; the first failure ends the upload with listener.error.
     */
    public void uploadAudio(Context context, ArrayList<String> paths, DefaultModelListener2 listener) {
        listener.start();
        uploadNext(paths, 0, new ArrayList<String>(), listener);
    }

    private void uploadNext(final List<String> paths, final int index, final ArrayList<String> urls,
                            final DefaultModelListener2 listener) {
        if (listener.isEnded()) {
            return;
        }
        if (index >= paths.size()) {
            listener.complete(urls);
            return;
        }
        File file = new File(paths.get(index));
        AjaxParams params = new AjaxParams();
        params.put("c", "upload");
        params.put("m", "upload");
        try {
            params.put("filedata", new FileInputStream(file), file.getName(), AUDIO_TYPE);
        } catch (FileNotFoundException e) {
            listener.error("文件不存在");
            return;
        }
        NetWorkUtils.upload("", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                ComanyCerificationBean bean = null;
                try {
                    bean = new Gson().fromJson(s, ComanyCerificationBean.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (bean == null || "0".equals(bean.getS()) || "1".equals(bean.getS())
                        || TextUtils.isEmpty(bean.getUrl())) {
                    listener.error(bean != null && !TextUtils.isEmpty(bean.getC()) ? bean.getC() : "上传失败");
                    return;
                }
                urls.add(bean.getUrl());
                uploadNext(paths, index + 1, urls, listener);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                listener.error("网络连接失败");
            }
        });
    }
}
