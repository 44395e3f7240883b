/*
 * Confirmation dialog assembled by a Builder. The constructor copies the title, message and button
 * text into the layout once, while the confirm handler reads the listener from the builder only
 * when it is clicked.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellevio.android.sdk.sellcarassistantlib.R;

/**
 * Message dialog with a title, a message, 取消 and a confirm button. Confirm closes the dialog and
 * then runs the listener; 取消 only closes it.
 */
public class MsgDialog extends Dialog {

    public interface OnConfirmClickLisener {
        void onConfirmClick(Dialog dialog);
    }

    /**
     * Private, so dialogs are made only through Builder.build.
     */
    private MsgDialog(Context context, final Builder builder) {
        super(context, R.style.sellcar_progress_dialog);
        setContentView(R.layout.sellcar_dialog_msg);
        // Touching outside does not close it; the back key is left as Dialog sets it.
        setCanceledOnTouchOutside(false);
        TextView titleTv = (TextView) findViewById(R.id.sellcar_msg_dialog_title);
        TextView msgTv = (TextView) findViewById(R.id.sellcar_msg_dialog_msg);
        TextView cancelTv = (TextView) findViewById(R.id.sellcar_msg_dialog_cancel);
        TextView confirmTv = (TextView) findViewById(R.id.sellcar_msg_dialog_confirm);
        // A null or empty title hides the title view instead of showing a blank line.
        if (TextUtils.isEmpty(builder.title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(builder.title);
        }
        msgTv.setText(builder.msg);
        // An empty button text keeps the confirm label that the layout defines.
        if (!TextUtils.isEmpty(builder.positiveStr)) {
            confirmTv.setText(builder.positiveStr);
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the listener gets a dialog that is already closed and may
                // show it again.
                dismiss();
                if (builder.onConfirmClickLisener != null) {
                    builder.onConfirmClickLisener.onConfirmClick(MsgDialog.this);
                }
            }
        });
    }

    /**
     * Nothing is required, and every setter returns the builder for chaining. Each build makes a
     * new dialog. Those dialogs keep a reference to this builder, so a listener set after build
     * still applies when confirm is clicked.
     */
    public static class Builder {
        private String title;
        private String msg;
        private String positiveStr;
        private OnConfirmClickLisener onConfirmClickLisener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setPositiveStr(String positiveStr) {
            this.positiveStr = positiveStr;
            return this;
        }

        public Builder setOnConfirmClickLisener(OnConfirmClickLisener onConfirmClickLisener) {
            this.onConfirmClickLisener = onConfirmClickLisener;
            return this;
        }

        public MsgDialog build(Context context) {
            return new MsgDialog(context, this);
        }
    }
}
