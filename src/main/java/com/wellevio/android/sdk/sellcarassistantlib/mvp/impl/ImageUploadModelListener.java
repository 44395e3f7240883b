/*
 * Specializes the default listener for uploading a list of images, where each listener knows its
 * position in the list. With a path list, only the first position opens the loading view and only
 * the last one closes it, so a single dialog spans the whole batch. Code, position and path are
 * carried along for the caller's result handling.
 */
package com.wellevio.android.sdk.sellcarassistantlib.mvp.impl;

import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageUploadModelListener extends DefaultModelListener {
    private List<String> mPath;
    private int mCode;
    private int mPosition;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public List<String> getPath() {
        return mPath;
    }

    public void setPath(List<String> path) {
        this.mPath = path;
    }

    public ImageUploadModelListener(IBaseView baseView){
        super(baseView);
    }

    public ImageUploadModelListener(int arg1, IBaseView baseView){
        super(arg1,baseView);
    }

    public ImageUploadModelListener(int arg1, IBaseView baseView, ArrayList data){
        super(arg1,baseView,data);
    }

    public ImageUploadModelListener(IBaseView baseView, int code, int position, List<String> path) {
        super(baseView);
        this.mCode=code;
        this.mPosition=position;
        this.mPath=path;
    }

    @Override
    public void start() {
        // Position stays 0 unless setPosition() or the four-argument constructor sets it, so such
        // listeners always start the view; with three paths, only position 0 shows loading.
        if (mPosition == 0){
            super.start();
        }
    }

    @Override
    public void end() {
        // Without a path list the listener stands for one image and ends the dialog. Because
        // error() and logout() go through end(), a failure at a middle position leaves the dialog
        // showing.
        if (mPath == null || mPosition == mPath.size()-1){
            super.end();
        }
    }

}
