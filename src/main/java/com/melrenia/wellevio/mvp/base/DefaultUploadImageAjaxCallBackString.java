/*
 * Handles the string response of an image-upload request without decrypting it, reporting through
 * a DefaultModelListener. onStart and onFailure wrap the request with start and end. onSuccess
 * calls end, then branches on "s": 0 logs out, 1 shows the "msg" text, 5 may show the update
 * prompt, and any other value passes the "path" field to success(String). Any exception becomes
 * one generic error on the listener.
 */
package com.melrenia.wellevio.mvp.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.UpdateApkBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public abstract class DefaultUploadImageAjaxCallBackString extends AjaxCallBack<String> {

    public DefaultModelListener mListener;

    public DefaultUploadImageAjaxCallBackString(DefaultModelListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public void onStart() {
        // Forwards to the listener so the view can show its loading state.
        mListener.start();
    }

    @Override
    public void onSuccess(String s) {
        Logger.json(s);
        try {
            mListener.end();
            JSONObject MapData = new JSONObject(s);
            // getInt throws when "s" is missing or not numeric, so such responses end in the catch
            // block as an error instead of a logout.
            if (MapData.getInt("s") == 0) {
                mListener.logout();
            } else if (MapData.getInt("s") == 1) {
                // Here the message comes from "msg", not "c"; a missing "msg" throws and is
                // reported as the generic error.
                mListener.error(MapData.getString("msg"));
            } else if (MapData.optInt("s") == 5) {
                if (mListener.getContext() instanceof V40ObvaVo168Activity) {
                    String resultString = MapData.optString("l");
                    UpdateApkBean mUpdateApkBean = new Gson().fromJson(resultString, UpdateApkBean.class);
                    if (mUpdateApkBean != null && !TextUtils.isEmpty(mUpdateApkBean.getUrl())) {
                        V40ObvaVo168Activity mAv = (V40ObvaVo168Activity) mListener.getContext();
                        mAv.getUpdateApkUtil().responseResult(1, mUpdateApkBean);
                    }
                }
            } else {
                // Example: {"s":2,"path":"x.jpg"} gives success("x.jpg"); a missing "path" throws
                // and is reported as an error.
                success(MapData.getString("path"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mListener.error("获取数据异常");
        }
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorNo) {
        // The loading state clears before the failure message is shown.
        mListener.end();
        super.onFailure(t, strMsg, errorNo);
        mListener.failed("网络连接失败");
    }

    public abstract void success(String data);

    /**
     * Empty by default; onSuccess calls only the String overload.
     */
    public void success(Object data) {
    }
}
