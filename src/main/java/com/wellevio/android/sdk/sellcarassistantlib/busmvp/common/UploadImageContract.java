/*
 * Pairs the image-upload presenter with its view. The presenter is bound to BaseModelImpl, and the
 * view hears of each finished upload by its position.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.common;

import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.BaseModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.IBasePresenter;
import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.bean.UploadImageResult;

import java.util.ArrayList;

public interface UploadImageContract {
    abstract class IUploadImagePresenter extends IBasePresenter<BaseModelImpl, IUploadImageView> {
        /**
         * The position indexes mDatas, where the implementation stores the upload result.
         */
        public abstract void uploadImage(int position, String imageUrl, ArrayList<UploadImageResult> mDatas);
    }

    interface IUploadImageView extends IBaseView {
        /**
         * The shown implementation calls this after both success and failure, so it does not
         * signal success.
         */
        void uploadCommplete(int position);
    }
}
