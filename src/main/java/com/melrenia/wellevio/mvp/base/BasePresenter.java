package com.melrenia.wellevio.mvp.base;

import java.lang.ref.WeakReference;

/**
 * desc:BasePresenter
 */
public abstract class BasePresenter<V extends IBaseView, M extends IBaseModel> {
    /**
     * View and model are held weakly so the presenter never keeps them alive; getView() returns
     * null once the view is collected or after onDestroy(). A model built through createModel()
     * is also held strongly until onDestroy() so it is not collected while in use.
     */
    private WeakReference<V> weakReferenceView;
    private WeakReference<M> weakReferenceModel;
    private M createdModel;

    public BasePresenter(V view) {
        this(view, null);
    }

    public BasePresenter(V view, M model) {
        weakReferenceView = new WeakReference<>(view);
        setModel(model);
    }

    public V getView() {
        if (hasView()) {
            return weakReferenceView.get();
        } else {
            return null;
        }
    }

    private boolean hasView() {
        return weakReferenceView != null
                && weakReferenceView.get() != null;
    }

    private boolean hasModel() {
        return weakReferenceModel != null
                && weakReferenceModel.get() != null;
    }

    /**
     * A null model is ignored, so any reference already held stays in place.
     */
    private void setModel(M model) {
        if (model != null) {
            weakReferenceModel = new WeakReference<>(model);
        }
    }

    /**
     * Builds a model through createModel() when none is held or the held one has been collected.
     */
    public M getModel() {
        if (!hasModel()) {
            createdModel = createModel();
            setModel(createdModel);
        }
        return weakReferenceModel.get();
    }

    /**
     * Each reference is cleared and dropped only while its referent is still alive; a collected
     * one is left as it is.
     */
    public void onDestroy() {
        if (hasView()) {
            weakReferenceView.clear();
            weakReferenceView = null;
        }
        if (hasModel()) {
            weakReferenceModel.clear();
            weakReferenceModel = null;
            createdModel = null;
        }
    }

    public abstract M createModel();
}
