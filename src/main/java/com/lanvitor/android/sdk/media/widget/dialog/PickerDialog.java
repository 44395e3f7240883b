package com.lanvitor.android.sdk.media.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvitor.android.sdk.media.R;

/**
 * Bottom sheet that asks whether to take a photo or pick one from the album. Every button goes to
 * the caller's listener, which gets the dialog through getCallerContext and closes it.
 */
public class PickerDialog {

    private PickerDialog() {
    }

    public static Dialog createAndShowPicDialog(Context context, CustomClickListener<Dialog> listener) {
        Dialog dialog = new Dialog(context, R.style.baselib_picker_dialog);
        dialog.setContentView(R.layout.baselib_dialog_picker);
        listener.setCallerContext(dialog);
        dialog.findViewById(R.id.baselib_take_photo).setOnClickListener(listener);
        dialog.findViewById(R.id.baselib_pick_photo).setOnClickListener(listener);
        dialog.findViewById(R.id.baselib_cancel).setOnClickListener(listener);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    /**
     * A click listener that knows the object it was handed to, here the dialog showing it.
     */
    public abstract static class CustomClickListener<T> implements View.OnClickListener {
        private T callerContext;

        void setCallerContext(T callerContext) {
            this.callerContext = callerContext;
        }

        public T getCallerContext() {
            return callerContext;
        }
    }
}
