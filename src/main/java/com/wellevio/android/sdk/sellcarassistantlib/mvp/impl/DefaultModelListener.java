/*
 * Bridges model callbacks to an IBaseView, checking for a null view before each call, and leaves
 * complete() to subclasses. It also carries an int and a list that the caller can attach to a
 * request and read back when the result arrives. error() and logout() both finish with end(), so
 * the view's loading state closes on failure as well as on normal completion.
 */
package com.wellevio.android.sdk.sellcarassistantlib.mvp.impl;

import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;

import java.util.ArrayList;

public abstract class DefaultModelListener implements IModelListener {

    private IBaseView mView;
    private ArrayList mData;
    private int mArg1;
    private String loadingMsg;

    /**
     * Forwards the message to the view at once, unlike loading(), whose text takes effect only on
     * the next start().
     */
    public void setLoadingMsg(String msg){
        if (mView != null){
            mView.showStart(msg);
        }
    }

    public DefaultModelListener(IBaseView baseView){
        this.mView=baseView;
    }
    public DefaultModelListener(int arg1, IBaseView baseView){
        this.mView=baseView;
        this.mArg1=arg1;
    }
    public DefaultModelListener(int arg1, IBaseView baseView, ArrayList data){
        this.mView=baseView;
        this.mArg1=arg1;
        this.mData=data;
    }
    @Override
    public void start() {
        // The text stored by loading() is set first, null if none was given, and then showStart()
        // displays it.
        if (mView != null){
            mView.showStart(loadingMsg);
            mView.showStart();
        }
    }
    @Override
    public void loading(String... loadingMsg) {
        // Only the first message is kept; a call with no arguments leaves the earlier text in
        // place.
        if (loadingMsg.length > 0){
            this.loadingMsg = loadingMsg[0];
        }
    }

    @Override
    public void error(String msg) {
        if (mView != null){
            mView.showError(msg);
        }
        end();
    }

    @Override
    public void logout() {
        if (mView !=null){
            mView.logout();
        }
        end();
    }

    public int getmArg1() {
        return mArg1;
    }

    public void setmArg1(int mArg1) {
        this.mArg1 = mArg1;
    }

    public ArrayList getData() {
        return mData;
    }

    public void setData(ArrayList mData) {
        this.mData = mData;
    }

    @Override
    public void end() {
        if (mView != null){
            mView.showEnd();
        }
    }

    @Override
    public void suc() {
        if (mView != null){
            mView.loadSuccess();

        }
    }

    @Override
    public void singleLoing(String msg) {
        if (mView != null){
            mView.singleLoing(msg);
        }
    }

    @Override
    public void update(String url) {
        if (mView != null){
            mView.update(url);
        }
    }
}
