/*
 * Shows the same confirmation dialog as CommonDialog, with the same layout, setters and click
 * flow, but as an overlay window type so it can be shown over other apps. initView sets
 * TYPE_APPLICATION_OVERLAY on Android 8.0 and later and TYPE_SYSTEM_ALERT below that. Showing
 * either type requires the SYSTEM_ALERT_WINDOW permission. Cancel reports false and dismisses;
 * submit reports true and leaves the dialog open.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrenia.wellevio.R;

public class CommonDialog3 extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView contentTxt;
    private String title;
    private String content;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private String positiveName;
    private String negativeName;
    private OnCloseListener listener;
    /**
     * Compared only with 1, so View.GONE (8) does not hide the cancel button.
     */
    private int negativeVisibility = 0;


    public CommonDialog3(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    public CommonDialog3(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Uses the app's R.style.dialog theme.
     */
    public CommonDialog3(Context context, String content, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CommonDialog3(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    protected CommonDialog3(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;

    }

    /**
     * The String parameter makes this overload win over Dialog.setTitle(CharSequence). The text
     * fills the layout's title view.
     */
    public CommonDialog3 setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog3 setPositiveButton(String title) {
        this.positiveName = title;
        return this;
    }

    public CommonDialog3 setNegativeButton(String title) {
        this.negativeName = title;
        return this;
    }

    public CommonDialog3 setNegativeVisibility(int visibility) {
        this.negativeVisibility = visibility;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_dialog_common);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Null until onCreate has run initView.
     */
    public TextView getCancelTxt() {
        return cancelTxt;
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        // Null or empty content becomes ""; other content is parsed as HTML.
        contentTxt.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        // 1 hides the cancel button
        if (negativeVisibility == 1) {
            cancelTxt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window type is set before setAttributes and before the dialog window is added. On
        // API 26+ TYPE_APPLICATION_OVERLAY is used because TYPE_SYSTEM_ALERT is no longer accepted
        // for apps there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
        // 80% of the screen width, truncated: 1080 px gives 864 px.
        attributes.width = (int) (outMetrics.widthPixels * 0.8);
        window.setAttributes(attributes);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                // The listener runs before dismiss, while the dialog is still showing.
                this.dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                // Submit does not dismiss; the listener decides.
                break;
            default:
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
