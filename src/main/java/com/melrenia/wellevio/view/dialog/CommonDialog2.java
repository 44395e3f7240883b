/*
 * Shows a two-button dialog whose listener receives 1 for btn1 and 2 for btn2, with plain-text
 * content and an optional title. Texts are stored by the constructors and setters and are applied
 * only when onCreate calls initView. Neither button dismisses the dialog, so the listener has to
 * close it.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrenia.wellevio.R;

public class CommonDialog2 extends Dialog implements View.OnClickListener {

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
     * Only 1 builds a layout. The constructors without this argument set it to 1.
     */
    private int btnNum;

    /**
     * No listener is set, so button taps do nothing.
     */
    public CommonDialog2(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.btnNum = 1;
    }

    public CommonDialog2(Context context, int theme, String content, OnCloseListener listener, int btnNum) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.btnNum = btnNum;
    }

    public CommonDialog2(@NonNull Context context) {
        super(context);
        this.mContext = context;
        this.btnNum = 1;
    }

    protected CommonDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.btnNum = 1;

    }

    public CommonDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog2 setPositiveButton(String title) {
        this.positiveName = title;
        return this;
    }

    public CommonDialog2 setNegativeButton(String title) {
        this.negativeName = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For any other btnNum the window has no content view and initView never runs, so the
        // listener, the texts and the width are never applied.
        if (btnNum == 1) {
            setContentView(R.layout.dialog_common2);
            setCanceledOnTouchOutside(false);
            initView();
        }

    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.btn2);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.btn1);
        cancelTxt.setOnClickListener(this);
        // Unlike CommonDialog, the content is set as plain text with no HTML parsing; null shows
        // as an empty view.
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
        // The width is 70% of the screen width, truncated; for example, 1080 px gives 756 px.
        attributes.width = (int) (outMetrics.widthPixels * 0.7);
        window.setAttributes(attributes);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btn1 is the view stored as cancelTxt and labelled by setNegativeButton, and it
            // reports 1.
            case R.id.btn1:
                if (listener != null) {
                    listener.onClick(this, 1);
                }

                break;
            // btn2 is labelled by setPositiveButton and reports 2. Like btn1, it leaves the dialog
            // open.
            case R.id.btn2:
                if (listener != null) {
                    listener.onClick(this, 2);
                }
                break;
            default:
                break;
        }
    }

    public interface OnCloseListener {
        /**
         * position is 1 or 2, the button number.
         */
        void onClick(Dialog dialog, int position);
    }
}
