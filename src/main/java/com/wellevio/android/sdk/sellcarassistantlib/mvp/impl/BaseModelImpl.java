/*
 * Uploads an image through the shared HRetrofitNetUtils instance and turns the JSON reply into an
 * UploadImageResult. The subscriber is built around the caller's listener and overrides only the
 * success branch. The parsed result reaches that listener through complete().
 */
package com.wellevio.android.sdk.sellcarassistantlib.mvp.impl;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseModel;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.net.DefaultSubscriber;
import com.wellevio.android.sdk.sellcarassistantlib.net.HRetrofitNetUtils;
import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.bean.UploadImageResult;

public class BaseModelImpl implements IBaseModel {

    @Override
    public void uploadImage(IModelListener modelListener,String imagePath) {
        HRetrofitNetUtils.getInstance().postUpload(new DefaultSubscriber(modelListener) {
            @Override
            public void success(JSONObject tirJson) {
                // The reply's "data" object supplies basename, url and url2. When it is absent,
                // nothing is passed to complete(), and any parsing exception is printed and
                // swallowed instead of being reported as an error.
                try {
                    JSONObject data = tirJson.getJSONObject("data");
                    if (data != null){
                        UploadImageResult uploadImageResult = new UploadImageResult();
                        uploadImageResult.setBasename(data.getString("basename"));
                        uploadImageResult.setUrl(data.getString("url"));
                        uploadImageResult.setUrl2(data.getString("url2"));
                        getListener().complete(uploadImageResult);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.setLoadingMsg("正在上传..."),imagePath);
    }
}
