/*
 * Adapts an IBaseView to the IModelListener callbacks by forwarding start, end, error, failure,
 * logout and context lookups to that view. Each forward is skipped when the view is null, and
 * getContext then returns null. Subclasses add complete(Object) for the success result.
 */
package com.melrenia.wellevio.mvp.base;

import android.content.Context;

/**
 * desc:DefaultModelListener
 */
public abstract class DefaultModelListener implements IModelListener {

    /**
     * 获取到Context，此形参传入View用以显示加载框
     */
    private IBaseView mBaseView;

    /**
     * The view may be null, which makes every forwarded callback a no-op.
     */
    public DefaultModelListener(IBaseView baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void start() {
        if (mBaseView == null) {
            return;
        }
        // 显示加载框
        mBaseView.showStart();
    }

    @Override
    public void end() {
        if (mBaseView == null) {
            return;
        }
        // 请求结束
        mBaseView.end();
    }

    /**
     * 交给View显示错误信息
     *
     * @param errorMsg 提示信息
     */
    @Override
    public void error(String errorMsg) {
        if (mBaseView == null) {
            return;
        }
        mBaseView.showError(errorMsg);
    }

    /**
     * 交给View显示请求失败信息
     *
     * @param errorMsg 提示信息
     */
    @Override
    public void failed(String errorMsg) {
        if (mBaseView == null) {
            return;
        }
        mBaseView.showFailed(errorMsg);
    }

    @Override
    public void logout() {
        if (mBaseView == null) {
            return;
        }
        mBaseView.logout();
    }

    /**
     * 获取到mContext句柄
     *
     * @return Context
     */
    @Override
    public Context getContext() {
        if (mBaseView == null) {
            return null;
        }
        return mBaseView.getContext();
    }

    /**
     * Progress messages are accepted and ignored.
     */
    @Override
    public void loading(String... msg) {

    }

    /**
     * 请求结果成功的回调
     */
    public abstract void complete(Object result);
}
