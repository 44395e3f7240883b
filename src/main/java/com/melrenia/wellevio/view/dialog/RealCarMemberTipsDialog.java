/*
 * Shows a tips dialog with a close button and a submit button at 80% of the screen width, and
 * adapts it to the library's DialogInterface so other code can show it, dismiss it and listen for
 * both. Clicks go to one OnCloseListener, whose boolean tells submit from close. dismiss(boolean)
 * stores a crowd-out flag, and the wrapped dismiss listener reads it back later, so the flag has
 * to be stored before the dismissal it describes.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.melrenia.wellevio.R;

public class RealCarMemberTipsDialog extends AlertDialog implements View.OnClickListener, DialogInterface {

    private Context mContext;

    private OnCloseListener listener;

    public RealCarMemberTipsDialog setListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    public RealCarMemberTipsDialog(Context context) {
        super(context, R.style.V40_clear_other);
        this.mContext = context;
    }

    protected RealCarMemberTipsDialog(Context context, boolean cancelable, android.content.DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;

    }

    /**
     * Returning 0 makes onCreate fall back to the built-in tips layout; a subclass can override
     * this to supply its own layout resource.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayoutId();
        setContentView(layout == 0 ? R.layout.dialog_layout_real_car_member_tips_layout : layout);
        // Tapping outside closes the dialog without ever calling the OnCloseListener, unlike the
        // close button.
        setCanceledOnTouchOutside(true);
        // initView looks up views, so it must run after setContentView or findViewById finds
        // nothing.
        initView();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 80% of the current display width, truncated: a 1080 px wide screen gives 864 px.
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
    }

    private void initView() {
        findViewById(R.id.closed_btn).setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    /**
     * Caps the view at 80% of the screen width and 50% of its height, checked again each time the
     * view's layout changes.
     */
    private void setDialogSize(View dialogView) {
        dialogView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            int dialogHeight = view.getHeight();

            int dialogWidth = view.getWidth();

            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);

            int maxDialogWidth = (int) (dm.widthPixels * 0.8);//宽度固定，最大
            int maxDialogHeight = (int) (dm.heightPixels * 0.5);//高度固定，最大

            // Resizes only when the view is narrower than the width cap or taller than the height
            // cap. On a 1080x1920 screen the caps are 864x960, so a 700x500 view gets width 864
            // and WRAP_CONTENT height; once it is laid out 864 wide the check stops firing.
            if (dialogWidth < maxDialogWidth || dialogHeight > maxDialogHeight) {

                int targetWidth = dialogWidth > maxDialogWidth ? FrameLayout.LayoutParams.WRAP_CONTENT : maxDialogWidth;

                int targetHeight = dialogHeight < maxDialogHeight ? FrameLayout.LayoutParams.WRAP_CONTENT : maxDialogHeight;

                dialogView.setLayoutParams(new FrameLayout.LayoutParams(targetWidth, targetHeight));
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Submit reports true but leaves the dialog open, so the listener decides whether to close
        // it; close reports false and always dismisses, even with no listener set.
        if (id == R.id.submit_tv) {
            if (listener != null)
                listener.onClick(this, true);
        } else if (id == R.id.closed_btn) {
            if (listener != null)
                listener.onClick(this, false);
            dismiss();
        }
    }

    @Override
    public void show1() {
        // 调用dialog的show方法显示dialog
        show();
    }

    @Override
    public boolean isCanShow() {
        // Nothing blocks showing; the result is fixed at true.
        return true;
    }

    /**
     * Written by dismiss(boolean) and read by the wrapped dismiss listener; a plain dismiss()
     * leaves the last stored value in place.
     */
    private boolean isCrowdOut;

    @Override
    public void dismiss(boolean crowdOut) {
        isCrowdOut = crowdOut;
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(final OnDialogDismissListener l) {
        // Resolves to the platform setOnDismissListener, replacing any listener set before, and
        // hands the stored crowd-out flag to the library listener when the dialog closes.
        setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                l.onDismiss(isCrowdOut);
            }
        });
    }

    @Override
    public void setOnShowListener(final OnDialogShowListener l) {
        // Adapts the library's argument-less show callback to the platform OnShowListener; like
        // the dismiss adapter, it replaces any earlier listener.
        setOnShowListener(new android.content.DialogInterface.OnShowListener() {
            @Override
            public void onShow(android.content.DialogInterface dialog) {
                l.onShow();
            }
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean bSubmit);
    }
}
