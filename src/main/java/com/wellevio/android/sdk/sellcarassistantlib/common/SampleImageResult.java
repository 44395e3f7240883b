/*
 * Marks a grid entry as a bundled example picture, identified by a drawable resource id; the
 * fragment and adapter detect it with instanceof.
 */
package com.wellevio.android.sdk.sellcarassistantlib.common;

import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.bean.UploadImageResult;

import java.io.Serializable;

public class SampleImageResult extends UploadImageResult implements Serializable {
    private int resId;

    public int getResId() {
        return resId;
    }

    public SampleImageResult setResId(int resId) {
        this.resId = resId;
        return  this;
    }
}
