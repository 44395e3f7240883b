/*
 * Abstract fragment base that inflates a subclass layout and builds its presenter and model from
 * the generic type arguments, as the activity base does. It injects annotated views before
 * initView runs. Loading, error, info, logout, single-login and update calls are forwarded to the
 * host activity captured in onAttach. The host must therefore implement IBaseView, because
 * mBaseview stays null otherwise. A list fragment marks its host as a list screen so the host
 * skips its blocking dialog.
 */
package com.wellevio.android.sdk.sellcarassistantlib.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.melrenia.wellevio.utils.annotation.AnnotationUtils;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseModel;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.ICommonBasePresenter;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.baselist.IBaseListView;

public abstract class BaseFragment<T extends ICommonBasePresenter, M extends IBaseModel> extends Fragment implements IBaseView {
    public T mPresenter;
    public M mModel;
    private String loadMsg;
    protected boolean isLoading;

    /**
     * Host activity seen as IBaseView; set only in onAttach, when the context implements it.
     */
    protected IBaseView mBaseview;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IBaseView) {
            mBaseview = (IBaseView) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is attached and views injected before initView, so initView can use both.
        View contentView = inflater.inflate(getContentViewId(), container, false);
        mPresenter = getT(this, 0);
        mModel = getT(this, 1);
        if (mPresenter != null) {
            mPresenter.attachModelView(mModel, this);
        }
        AnnotationUtils.injectView(this, contentView);
        initView(contentView, savedInstanceState);
        // Casts the host to BaseActivity, so a list fragment must live inside one; the flag stops
        // the host's showStart from showing its dialog.
        if (this instanceof IBaseListView) {
            ((BaseActivity) getActivity()).setList(true);
        }
        return contentView;
    }

    <T> T getT(Object o, int i) {
        // Same reflective creation as the activity base: null unless the direct superclass is
        // BaseFragment parameterized with concrete classes whose no-arg constructors succeed.
        try {
            return ((Class<T>) ((java.lang.reflect.ParameterizedType) o.getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[i]).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showStart() {
        // The fragment's message goes first, because the host reads loadMsg only when showing the
        // dialog; a null loadMsg becomes the host's default text.
        mBaseview.showStart(loadMsg);
        mBaseview.showStart();
        isLoading = true;
    }

    @Override
    public void showEnd() {
        // The host hides its dialog or finishes its refresh layout, and reveals its content view.
        mBaseview.showEnd();
        isLoading = false;
    }

    @Override
    public void logout() {
        mBaseview.logout();
    }

    @Override
    public void showError(String msg) {
        mBaseview.showError(msg);
    }

    @Override
    public void showErrorRes(int id) {
        mBaseview.showErrorRes(id);
    }

    protected abstract void initView(View contentView, Bundle savedInstanceState);

    protected abstract int getContentViewId();

    public abstract void clickView(View v);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter detaches only on fragment destruction, not when the fragment's view is
        // destroyed.
        if (mPresenter != null) {
            mPresenter.onDettach();
        }
    }

    @Override
    public void showStart(String msg) {
        // Stored for the next showStart, which forwards it to the host.
        loadMsg = TextUtils.isEmpty(msg) ? "加载中..." : msg;
    }

    @Override
    public void showInfo(String msg) {
        mBaseview.showInfo(msg);
    }

    protected void hideSoftInput(View view) {
        // getActivity must be non-null, so call this only while the fragment is attached.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getRootView().getApplicationWindowToken(), 0);
        }
    }

    /**
     * 单点登录
     */
    @Override
    public void singleLoing(String message) {
        mBaseview.singleLoing(message);
    }

    /**
     * 强制更新
     */
    @Override
    public void update(String message) {
        mBaseview.update(message);
    }

    @Override
    public void loadSuccess() {

    }
}
