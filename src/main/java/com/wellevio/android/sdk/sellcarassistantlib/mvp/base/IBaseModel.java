/*
 * Model contract: upload the image at a local path and report progress to a listener.
 */
package com.wellevio.android.sdk.sellcarassistantlib.mvp.base;

public interface IBaseModel {

    void  uploadImage(IModelListener modelListener,String imagePath);
}
