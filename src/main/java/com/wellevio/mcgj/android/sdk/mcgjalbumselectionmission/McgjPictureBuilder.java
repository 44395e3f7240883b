package com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission;

import com.luck.picture.lib.config.SelectMimeType;

/**
 * What McgjPictureSelector.openGallery lets the user pick: the kind of media (ofImage ...) and at
 * most how many. The system picker has no cropping step, so the crop settings are taken and not
 * applied.
 */
public class McgjPictureBuilder {

    private int maxSelectNum = 1;
    private int chooseMode = SelectMimeType.ofImage();
    private boolean crop;
    private boolean circleCrop;

    public static int ofImage() {
        return SelectMimeType.ofImage();
    }

    public McgjPictureBuilder setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public McgjPictureBuilder setChooseMode(int chooseMode) {
        this.chooseMode = chooseMode;
        return this;
    }

    public McgjPictureBuilder setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public McgjPictureBuilder setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
        return this;
    }

    int getMaxSelectNum() {
        return maxSelectNum;
    }

    int getChooseMode() {
        return chooseMode;
    }
}
