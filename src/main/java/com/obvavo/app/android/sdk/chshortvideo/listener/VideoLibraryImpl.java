/*
 * Fetches an STS token for the short-video SDK by posting a request with "c" set to "common" and
 * "m" set to "videoStsAuth". In the response callback, the JSON reply's "l" field is parsed into a
 * StsToken with Gson and passed to the listener's complete method. Network failures and parse
 * errors both reach the listener's error method as a message string. Every path skips the listener
 * if it is null.
 */
package com.obvavo.app.android.sdk.chshortvideo.listener;

import android.content.Context;
import android.text.TextUtils;

import com.obvavo.app.android.sdk.chshortvideo.VideoLibraryInterface;
import com.obvavo.app.android.sdk.chshortvideo.bean.StsToken;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;
import com.google.gson.Gson;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.JiaMiUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class VideoLibraryImpl extends VideoLibraryInterface {
    private static final String VIDEO_GETASK = "video/getAudioAsk";

    @Override
    protected void getSTSToken(final Context mcontext, final IModelListener2 pListener) {
        Map<String, Object> function = new HashMap<>();
        function.put("c", "common");
        function.put("m", "videoStsAuth");
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("data", JiaMiUtils.getParamsData(function));
        NetWorkUtils.post("", function, new MvcDefaultAnotherAjaxCallBackString(mcontext) {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If "l" is missing, or the JSON or Gson parsing fails, the exception is
                    // printed and pListener receives an error.
                    String data = jsonObject.getString("l");
                    // If "l" is empty, the method ends without calling complete or error, so the
                    // caller gets no callback.
                    if (!TextUtils.isEmpty(data)) {
                        StsToken bean = new Gson().fromJson(data, StsToken.class);
                        if (pListener != null) {
                            pListener.complete(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pListener != null) {
                        pListener.error(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The base failure handling runs first. The listener then gets only the message
                // text, not the Throwable or the error code.
                super.onFailure(t, errorNo, strMsg);
                if (pListener != null) {
                    pListener.error(strMsg);
                }
            }

            // This empty override replaces the base class's version of this hook for this request.
            @Override
            public void hitLoading() {

            }
        });

    }
}
