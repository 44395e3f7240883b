package com.wellevio.android.sdk.sellcarassistantlib.mvp.impl;

import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.ICommonBasePresenter;

import java.lang.ref.WeakReference;

/**
 * Base of the SDK's presenters. BaseActivity/BaseFragment make the presenter and the model from
 * their type arguments and attach both; subclasses then call mModel and report to getView(). The
 * view is held weakly, so a presenter whose screen has gone does not keep it alive.
 */
public abstract class IBasePresenter<M, V> implements ICommonBasePresenter<M, V> {

    protected M mModel;
    private WeakReference<V> mViewRef;

    @Override
    public void attachModelView(M modelBase, V viewBase) {
        this.mModel = modelBase;
        this.mViewRef = new WeakReference<>(viewBase);
    }

    @Override
    public boolean isAttach() {
        return mViewRef != null && mViewRef.get() != null;
    }

    @Override
    public void onDettach() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    @Override
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}
