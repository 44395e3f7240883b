package com.wellevio.mcgj.android.sdk.arch.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the broker SDK's presenters: holds the attached view and the requests in flight, which
 * onDetachedFromPresenter cancels. The activity hooks do nothing unless a presenter overrides
 * them; the two spellings of the detach hook both end the presenter's requests.
 */
public abstract class BasePresenter {

    private IBaseView mViewInterface;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void onAttachView(IBaseView view) {
        this.mViewInterface = view;
    }

    public void onDetachView() {
        this.mViewInterface = null;
    }

    /**
     * Null before onAttachView and after onDetachView.
     */
    public IBaseView getViewInterface() {
        return mViewInterface;
    }

    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mDisposables.add(disposable);
        }
    }

    /**
     * Cancels every request added so far; the presenter can still start new ones.
     */
    public void onDetachedFromPresenter() {
        mDisposables.clear();
    }

    public void onAttachedFromActivity() {
    }

    public void onDetachedFromActivity() {
        onDetachedFromPresenter();
    }

    public void onDettachedFromActivity() {
        onDetachedFromPresenter();
    }
}
