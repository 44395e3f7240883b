package com.wellevio.mcgj.android.sdk.arch.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment of the broker SDK that builds its view at once (initView) and loads its data only the
 * first time it is shown (initData), so pages of a pager that are never opened send no request.
 * Requests added with addDisposable end with the view.
 */
public abstract class McgjBaseLazyXFragment extends Fragment {

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private McgjPageLoading mPageLoading;
    private boolean mDataLoaded;

    protected abstract int getContentViewId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getContentViewId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mDataLoaded) {
            mDataLoaded = true;
            initData();
        }
    }

    protected void initView(View mRootView) {
    }

    protected void initData() {
    }

    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mDisposables.add(disposable);
        }
    }

    public void showPageLoadingView(String text) {
        if (getContext() == null) {
            return;
        }
        if (mPageLoading == null) {
            mPageLoading = new McgjPageLoading(getContext());
        }
        mPageLoading.show(text);
    }

    public void hidePageLoadingView() {
        if (mPageLoading != null) {
            mPageLoading.hide();
        }
    }

    public boolean isShowPageLoadingView() {
        return mPageLoading != null && mPageLoading.isShowing();
    }

    @Override
    public void onDestroyView() {
        mDisposables.clear();
        mDataLoaded = false;
        hidePageLoadingView();
        super.onDestroyView();
    }
}
