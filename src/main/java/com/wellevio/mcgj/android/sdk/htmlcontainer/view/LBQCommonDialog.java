package com.wellevio.mcgj.android.sdk.htmlcontainer.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melrenia.wellevio.R;

/**
 * Centred confirm dialog: a title, a message and a negative and a positive button. Each button
 * reports to the OnCloseListener (confirm true for the positive one); the listener decides
 * whether the dialog closes. Built and shown by Builder.build().
 */
public class LBQCommonDialog extends Dialog {

    private final Builder builder;

    private LBQCommonDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lbq_common_dialog);
        setCancelable(false);
        TextView titleText = (TextView) findViewById(R.id.lbq_dialog_title);
        TextView contentText = (TextView) findViewById(R.id.lbq_dialog_content);
        TextView negativeText = (TextView) findViewById(R.id.lbq_dialog_negative);
        TextView positiveText = (TextView) findViewById(R.id.lbq_dialog_positive);
        titleText.setText(builder.titleText);
        contentText.setText(builder.contentText);
        negativeText.setText(builder.negativeText);
        positiveText.setText(builder.positiveText);
        // An empty negative text leaves only the positive button.
        negativeText.setVisibility(TextUtils.isEmpty(builder.negativeText) ? View.GONE : View.VISIBLE);
        negativeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(false);
            }
        });
        positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(true);
            }
        });
    }

    private void close(boolean confirm) {
        if (builder.onCloseListener != null) {
            builder.onCloseListener.onClick(this, confirm);
        } else {
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public static class Builder {
        private final Context context;
        private String titleText = "提示";
        private String contentText = "";
        private String positiveText = "确定";
        private String negativeText = "取消";
        private OnCloseListener onCloseListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setPositvieText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener onCloseListener) {
            this.onCloseListener = onCloseListener;
            return this;
        }

        /**
         * Creates the dialog and shows it.
         */
        public LBQCommonDialog build() {
            LBQCommonDialog dialog = new LBQCommonDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
