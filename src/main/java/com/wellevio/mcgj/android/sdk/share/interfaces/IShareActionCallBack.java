package com.wellevio.mcgj.android.sdk.share.interfaces;

/**
 * Outcome of a share, called on the main thread.
 */
public interface IShareActionCallBack {
    void onComplete();

    void onCancel();

    void onError(String msg);
}
