/*
 * Shows an app-update prompt with a title, a message, confirm and cancel buttons and a close icon,
 * at 80% of the screen width; outside taps do not close it. The texts and the cancel button's
 * visibility come from chained setters that initView reads once during onCreate, so they must be
 * set before the first show. Confirm reports true and keeps the prompt open, while cancel and the
 * close icon report false and dismiss it.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;

public class UpdateAppAlertDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;

    private OnCloseListener listener;

    private String content;

    private TextView contentTxt;

    private TextView submitTxt;

    private TextView cancelTxt;

    private String positiveName;

    private String negativeName;

    private String title;

    private TextView titleTxt;

    /**
     * Defaults to VISIBLE; pass GONE or INVISIBLE before showing to hide the cancel button, and
     * the close icon still reports false.
     */
    private int negativeButtonVisibility = View.VISIBLE;

    /**
     * Overloads the platform setTitle for String arguments; the value only reaches the title view
     * when initView runs.
     */
    public UpdateAppAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppAlertDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public UpdateAppAlertDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    public UpdateAppAlertDialog setNegativeButtonVisibility(int negativeButtonVisibility) {
        this.negativeButtonVisibility = negativeButtonVisibility;
        return this;
    }

    /**
     * Constructors without a listener make confirm do nothing, while cancel and close only
     * dismiss.
     */
    public UpdateAppAlertDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public UpdateAppAlertDialog(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    public UpdateAppAlertDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public UpdateAppAlertDialog(Context context, String content, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected UpdateAppAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;

    }

    /**
     * 0 selects the built-in update layout; a replacement layout must still contain the content,
     * title, submit, cancel and closed_btn ids that initView looks up.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int res = getLayoutId();
        setContentView(res == 0 ? R.layout.dialog_layout_upload_new_layout : res);
        setCanceledOnTouchOutside(false);

        initView();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 80% of the display width, truncated: 1080 px gives 864 px.
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
    }

    private void initView() {
        contentTxt = (TextView) this.findViewById(R.id.content);
        titleTxt = (TextView) this.findViewById(R.id.title);
        submitTxt = (TextView) this.findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) this.findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        findViewById(R.id.closed_btn).setOnClickListener(this);
        cancelTxt.setVisibility(negativeButtonVisibility);

        // A null or empty message shows as blank text, overwriting whatever text the layout holds.
        contentTxt.setText(TextUtils.isEmpty(content) ? "" : content);

        // Empty button names and title keep the layout's own text.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    private void setDialogSize(View dialogView) {
        // Re-checks the view's size on every layout change against caps of 80% of the screen width
        // and 50% of its height.
        dialogView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            int dialogHeight = view.getHeight();

            int dialogWidth = view.getWidth();

            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);

            int maxDialogWidth = (int) (dm.widthPixels * 0.8);//宽度固定，最大
            int maxDialogHeight = (int) (dm.heightPixels * 0.5);//高度固定，最大

            // On a 1080x1920 screen the caps are 864x960: a 700x1200 view is narrower and taller
            // than allowed, so it gets width 864 and height 960, after which the condition is
            // false.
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
        // Submit reports true and stays open; cancel and the close icon both report false and then
        // dismiss, even when no listener is set.
        if (id == R.id.submit) {
            if (listener != null)
                listener.onClick(this, true);
        } else if (id == R.id.cancel || id == R.id.closed_btn) {
            if (listener != null)
                listener.onClick(this, false);
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean bSubmit);
    }
}
