package com.obvavo.app.android.sdk.chshortvideo.bean;

import java.io.Serializable;

/**
 * What the short-video recorder or cropper hands back (extra "outputParam"): where the finished
 * video file was written.
 */
public class AlivcCropOutputParam implements Serializable {

    private String outputPath;

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }
}
