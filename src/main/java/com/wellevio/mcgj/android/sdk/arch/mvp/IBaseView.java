package com.wellevio.mcgj.android.sdk.arch.mvp;

/**
 * What a screen of the broker SDK shows for its presenter's and model's requests: that one has
 * started (with an optional text) and the error one ended with.
 */
public interface IBaseView {

    void showStart(String text);

    void showError(String msg);
}
