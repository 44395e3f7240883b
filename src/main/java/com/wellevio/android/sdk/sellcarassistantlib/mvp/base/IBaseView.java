/*
 * Callbacks a screen implements so listeners can show loading, errors, info toasts, logout,
 * success and update notices.
 */
package com.wellevio.android.sdk.sellcarassistantlib.mvp.base;

public interface IBaseView {
    void showStart();
    void showStart(String msg);
    void showEnd();
    void showError(String err);
    void logout();
    void showErrorRes(int resId);
    void showInfo(String msg);
    void loadSuccess();
    void singleLoing(String msg);
    void update(String url);
}
