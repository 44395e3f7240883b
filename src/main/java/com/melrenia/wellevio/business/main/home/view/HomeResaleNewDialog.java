/*
 * Shows a centered popup whose image, when tapped, tells the caller's listener and closes the
 * popup. The dialog manager drives it through DialogInterface: show1 shows it, and
 * dismiss(boolean) records a crowd-out flag before closing. The manager's listeners are reached
 * through one SimpleCallback that the setters put into popupInfo when it has none.
 */
package com.melrenia.wellevio.business.main.home.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.melrenia.wellevio.R;

public class HomeResaleNewDialog extends CenterPopupView implements DialogInterface {

    private OnDialogDismissListener onDialogDismissListener;
    private OnDialogShowListener onDialogShowListener;
    private boolean isCrowdOut;
    private OnHomeResaleNewDialogClickListener listener;

    public HomeResaleNewDialog(@NonNull Context context) {
        super(context);
    }

    public HomeResaleNewDialog(@NonNull Context context, OnHomeResaleNewDialogClickListener listener) {
        super(context);


        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView iv = findViewById(R.id.dialog_home_new_iv);
        iv.setOnClickListener(view -> {
            // The one-argument constructor leaves listener null; taps are then ignored and the
            // popup stays open.
            if (listener != null) {
                listener.onClick();
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_resale_new;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        // Stored before super.dismiss() so onDismiss below forwards this value. The dismiss() from
        // the tap leaves the old value, false by default.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public void show1() {
        show();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDismissListener) {
        // An existing callback in popupInfo is left in place, and nothing is installed while
        // popupInfo is null.
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogDismissListener = onDismissListener;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener onShowListener) {
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogShowListener = onShowListener;
    }

    private SimpleCallback xPopupCallback = new SimpleCallback() {
        @Override
        public void onShow() {
            onDialogShowListener.onShow();
        }

        @Override
        public void onDismiss() {
            onDialogDismissListener.onDismiss(isCrowdOut);
        }
    };

    /**
     * Implemented by the caller to act on the image tap, before the popup is dismissed.
     */
    public interface OnHomeResaleNewDialogClickListener {
        void onClick();
    }
}
