/*
 * Implements the base view callbacks on a plain Activity. Loading feedback is a single progress
 * Dialog that is created on first use and then reused, errors and info are short toasts, and
 * logout goes to the host app bridge when one is registered. showStart(String) only stores the
 * message, and the text is written into the dialog the next time it is shown, so the message must
 * be set before showStart() is called.
 */
package com.wellevio.android.sdk.sellcarassistantlib.mvp.impl;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarHostAppHelpBridge;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.wellevio.android.sdk.sellcarassistantlib.utils.ToastUtil;

public class BaseViewNoActivityImpl implements IBaseView {

    public Activity context;
    /**
     * Created lazily by whichever show method runs first and kept for the life of this view; it is
     * null until then.
     */
    public Dialog mDialog;
    /**
     * Text written into the dialog's message view each time the dialog is shown; showStart(String)
     * resets it to this default for null or empty input.
     */
    private String loadMsg="加载中...";

    public BaseViewNoActivityImpl(Activity context) {
        this.context = context;
    }

    @Override
    public void showStart() {
        showLoading();
    }

    @Override
    public void showStart(String msg) {
        loadMsg=TextUtils.isEmpty(msg)?"加载中...":msg;
    }

    @Override
    public void showEnd() {
        hideLoading();
    }

    @Override
    public void showError(String err) {
        showErrInfo(err);
    }

    @Override
    public void logout() {
        if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null){
            SellCarHostAppHelpBridge.getHostAppHelpFunctions().toLogout(context);
        }
    }

    @Override
    public void showErrorRes(int resId) {
        // Resolves the string through the activity's resources, so an id that is not a string
        // resource throws Resources.NotFoundException here.
        showErrInfo(context.getResources().getString(resId));
    }

    @Override
    public void showInfo(String msg) {
        try {
            ToastUtil.showNormalToast(context, msg, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so success, single-login and update notices have no effect on this view.
     */
    @Override
    public void loadSuccess() {

    }

    @Override
    public void singleLoing(String msg) {

    }

    @Override
    public void update(String url) {

    }

    public void showLoading() {
        // The dialog is built only once. Later calls just refresh the message and show it again if
        // it is hidden, so a second call while it is showing changes nothing, not even the text.
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.sellcar_progress_dialog);
            mDialog.setContentView(R.layout.sellcar_progressbar_dialog_layout);
            // Touches outside the dialog do not close it, but the back key still can, unlike in
            // showNoCancelLoading().
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            ((TextView) mDialog.findViewById(R.id.id_tv_loadingmsg)).setText(loadMsg);
            // A failure to show the window is ignored so the caller's request flow carries on.
            try {
                mDialog.show();
            } catch (Exception e) {
            }
        } else if (!mDialog.isShowing()) {
            ((TextView) mDialog.findViewById(R.id.id_tv_loadingmsg)).setText(loadMsg);
            try {
                mDialog.show();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Works like showLoading() but also blocks the back key. The cancel settings are applied only
     * when the dialog is created, so if showLoading() built it first, this call reuses that dialog
     * with its settings unchanged.
     */
    public void showNoCancelLoading() {
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.sellcar_progress_dialog);
            mDialog.setContentView(R.layout.sellcar_progressbar_dialog_layout);
            mDialog.setCancelable(false);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            ((TextView) mDialog.findViewById(R.id.id_tv_loadingmsg)).setText(loadMsg);
            try {
                mDialog.show();
            } catch (Exception e) {

            }
        } else if (!mDialog.isShowing()) {
            ((TextView) mDialog.findViewById(R.id.id_tv_loadingmsg)).setText(loadMsg);
            try {
                mDialog.show();
            } catch (Exception e) {

            }
        }
    }

    public void hideLoading() {
        // Dismisses only a dialog that exists and is showing, so calling this before any loading,
        // or twice in a row, does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void showErrInfo(String msg) {
        try {
            ToastUtil.showErrToast(context, msg, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
