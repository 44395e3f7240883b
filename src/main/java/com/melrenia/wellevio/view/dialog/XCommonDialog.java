/*
 * Shows a centered popup with an optional title, a plain text body and up to two buttons, all
 * filled from constructor values when the popup library inflates the layout and calls
 * initPopupContent. An empty title, body or button label hides its view rather than showing blank
 * space. Both buttons report to one OnLoadingClick callback, true for the confirm button and false
 * for the cancel one, and close the popup first only when auto-dismiss was requested.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class XCommonDialog extends CenterPopupView {
    private String title;
    private String content;
    /**
     * Only the first constructor sets this; the span-list constructor leaves it false, so buttons
     * built that way never close the popup themselves.
     */
    private boolean isAutoDismiss;


    private TextView cancelView;
    private TextView submitView;

    private String clearButtom;
    private String confirmButton;

    private List<Map<String, Object>> spanStrList;

    /**
     * Returns null until initPopupContent has run, since the view is looked up there.
     */
    public TextView getContentView() {
        return contentView;
    }

    /**
     * A view set here before the popup is built is replaced by the lookup in initPopupContent.
     */
    public void setContentView(TextView contentView) {
        this.contentView = contentView;
    }

    private TextView contentView;

    private TextView titleView;

    public XCommonDialog(@NonNull Context context, String title, String content, String confirmButton, String clearButtom, boolean isAutoDismiss, OnLoadingClick onLoadingClick) {
        super(context);
        this.title = title;
        this.content = content;
        this.clearButtom = clearButtom;
        this.isAutoDismiss = isAutoDismiss;
        this.confirmButton = confirmButton;
        this.onLoadingClick = onLoadingClick;
    }

    public XCommonDialog(@NonNull Context context, String title, List<Map<String, Object>> spanStrList, String confirmButton, String clearButtom, OnLoadingClick onLoadingClick) {
        super(context);
        this.title = title;
        this.spanStrList = spanStrList;
        this.clearButtom = clearButtom;
        this.confirmButton = confirmButton;
        this.onLoadingClick = onLoadingClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_common_dialog;
    }

    protected void initPopupContent() {
        super.initPopupContent();
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        cancelView = findViewById(R.id.cancel);

        submitView = findViewById(R.id.submit);
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(GONE);
        }


        // The confirm listener is attached only when a label exists, so a hidden button has no
        // handler.
        if (!TextUtils.isEmpty(confirmButton)) {
            submitView.setText(confirmButton);
            submitView.setVisibility(VISIBLE);
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is asked to close before the callback fires; with auto-dismiss
                    // off, the caller must close it.
                    if (isAutoDismiss) {
                        dismiss();
                    }

                    if (onLoadingClick != null) {
                        onLoadingClick.onClick(true);
                    }
                }
            });
        } else {
            submitView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(clearButtom)) {
            cancelView.setText(clearButtom);
            cancelView.setVisibility(VISIBLE);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAutoDismiss) {
                        dismiss();
                    }
                    if (onLoadingClick != null) {
                        onLoadingClick.onClick(false);
                    }
                }
            });

        } else {
            cancelView.setVisibility(GONE);
        }
    }

    /**
     * May be null; both click handlers skip the callback when it is absent.
     */
    private OnLoadingClick onLoadingClick;


    /**
     * One callback serves both buttons: sure is true for confirm and false for cancel.
     */
    public interface OnLoadingClick {
        void onClick(boolean sure);
    }

}
