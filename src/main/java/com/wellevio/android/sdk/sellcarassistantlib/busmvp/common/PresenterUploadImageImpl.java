/*
 * Uploads one image through the model and writes the result into a shared list at the image's
 * position. On success and on error alike, it tells the view which position has finished.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.common;

import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.bean.UploadImageResult;

import java.util.ArrayList;

public class PresenterUploadImageImpl extends UploadImageContract.IUploadImagePresenter {
    @Override
    public void uploadImage(int position, String imageUrl, ArrayList<UploadImageResult> imageResultList) {
        // DefaultModelListener carries the position as mArg1 and the result list as data, which
        // the callbacks read back through getmArg1 and getData.
        mModel.uploadImage(new DefaultModelListener(position,getView(),imageResultList) {
            @Override
            public void complete(Object object) {
                // Replaces the entry at the position, so the position has to be a valid index in
                // the list.
                getData().set(getmArg1(),object);
                PresenterUploadImageImpl.this.getView().uploadCommplete(getmArg1());
            }
            @Override
            public void error(String com) {
                // The model's message is replaced with one built from position plus one, so
                // position 0 is reported as image 1.
                super.error("第"+(getmArg1()+1)+"张图片上传失败！！！");
                PresenterUploadImageImpl.this.getView().uploadCommplete(getmArg1());
            }
        },imageUrl);

    }
}
