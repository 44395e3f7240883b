/*
 * Presenter contract: attach a model and a view, check whether they are attached, detach them, and
 * fetch the view.
 */
package com.wellevio.android.sdk.sellcarassistantlib.mvp.base;

public interface ICommonBasePresenter<M,V> {
    void attachModelView(M modelBase, V viewBase);
    boolean isAttach();
    void onDettach();
    V getView();
}
