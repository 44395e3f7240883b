/*
 * Wraps McgjShareEngine WeChat sharing for router callers. Each method fills a ShareModel or
 * passes a URL, then reports through Router.invokeCallback: code 0 on completion, or code 1 plus
 * the message on error. Cancellation sends nothing, so a caller waiting on requestCode gets no
 * answer in that case. The mini-program type comes from McgjNetEnvironment: 0 in production, 2
 * otherwise.
 */
package com.melrenia.wellevio.router;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.utils.McgjNetEnvironment;

import java.util.HashMap;
import java.util.Map;

public class McgjShareRouter {

    /**
     * Channel 1 shares to a WeChat chat and 2 to Moments; any other value shares nothing and the
     * callback is never invoked.
     */
    public static void shareWebPage(Context mContext, final int requestCode, int channel, String miniProgramOriginId, String title, String url, String summary) {

        ShareModel mShareModel = new ShareModel();
        // miniProgramOriginId becomes the link URL and url becomes the icon URL.
        mShareModel.setLinkUrl(miniProgramOriginId);
        mShareModel.setSummary(summary);
        mShareModel.setTitle(title);
        mShareModel.setIconUrl(url);
        IShareActionCallBack callBack = new IShareActionCallBack() {
            @Override
            public void onComplete() {
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("code", 0);
                Router.invokeCallback(requestCode, mapData);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String msg) {
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("code", 1);
                mapData.put("message", msg);
                Router.invokeCallback(requestCode, mapData);
            }
        };
        if (channel == 1) {
            McgjShareEngine.shareToWeChatFriend(mContext, mShareModel, callBack);
        } else if (channel == 2) {
            McgjShareEngine.shareToWeChatCircle(mContext, mShareModel, callBack);

        }

    }

    // 调用微信SDK分享图片（1[聊天]，2[朋友圈]）
    public static void shareImage(Context mContext, final int requestCode, int channel, String url) {
        IShareActionCallBack callBack = new IShareActionCallBack() {
            @Override
            public void onComplete() {
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("code", 0);
                Router.invokeCallback(requestCode, mapData);

            }
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String msg) {
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("code", 1);
                mapData.put("message", msg);
                Router.invokeCallback(requestCode, mapData);
            }
        };
        // Same channel rule as shareWebPage; the image URL goes straight to the engine together
        // with a fixed 0 argument.
        if (channel == 1) {
            McgjShareEngine.shareToWeChatFriend(mContext, url, 0, callBack);

        } else if (channel == 2) {
            McgjShareEngine.shareToWeChatCircle(mContext, url, 0, callBack);

        }

    }


    public static void shareMiniProgram(Context mContext, final int requestCode, String miniProgramOriginId, String title, String url, String summary, String userName, String miniProgramPath) {

        ShareModel mShareModel = new ShareModel();
        mShareModel.setLinkUrl(miniProgramOriginId);
        mShareModel.setSummary(summary);
        mShareModel.setTitle(title);
        mShareModel.setIconUrl(url);
        // userName becomes the mini-program origin ID, while miniProgramOriginId is used as the
        // link URL.
        mShareModel.setMiniProgramOriginID(userName);
        mShareModel.setMiniProgramPath(miniProgramPath);
        // 0 in production and 2 in any other environment.
        int scode = McgjNetEnvironment.isProdEnvironment()
                ? 0 : 2;
        mShareModel.setMiniProgramType(scode);

        McgjShareEngine.shareMiniProgramToWeChatFriend(mContext,mShareModel, new IShareActionCallBack() {
            @Override
            public void onComplete() {
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("code", 0);
                Router.invokeCallback(requestCode, mapData);

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String msg) {
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("code", 1);
                mapData.put("message", msg);
                Router.invokeCallback(requestCode, mapData);
            }
        });

    }

    public static  void openMiniProgram(Context mContext ,String miniProgramOriginId, String miniProgramPath){
        int scode = McgjNetEnvironment.isProdEnvironment()
                ? 0 : 2;
        // Launches the mini program directly with the same environment-based type, and no result
        // is reported.
        McgjShareEngine.launchMiniProram(mContext,miniProgramOriginId,miniProgramPath,scode);

    }
}
