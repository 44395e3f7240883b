/*
 * Editor that fills its text with ErrorMessageTextView.buildText and passes every text change on
 * to the current CustomTextWatcher, adding the red ranges present just before each change. The
 * forwarder is registered once per instance, and setCustomTextWatcher only swaps its target.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.melrenia.wellevio.bean.ErrorMsgBean;

import java.util.List;

/**
 * Batch-publish editor: setData shows the checked lines with the rejected ones in red (see
 * ErrorMessageTextView), and one CustomTextWatcher at a time hears the user's edits.
 */
public class ErrorMessageEditText extends AppCompatEditText {

    /**
     * Read on each callback, so a replacement takes effect from the next edit.
     */
    private ErrorMessageTextView.CustomTextWatcher customTextWatcher;

    /**
     * One fixed listener, so swapping watchers never stacks listeners on the field.
     */
    private final TextWatcher forwarder = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (customTextWatcher != null) {
                // The ranges are taken from s before it changes, so they still show the spans that
                // the edit is about to alter.
                customTextWatcher.beforeTextChanged(s, start, count, after,
                        ErrorMessageTextView.errorCoordinates(s));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (customTextWatcher != null) {
                customTextWatcher.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (customTextWatcher != null) {
                customTextWatcher.afterTextChanged(s);
            }
        }
    };

    public ErrorMessageEditText(Context context) {
        super(context);
        addTextChangedListener(forwarder);
    }

    public ErrorMessageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(forwarder);
    }

    public ErrorMessageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(forwarder);
    }

    public void setData(List<ErrorMsgBean> data) {
        // setText fires the forwarder as well, so the current watcher also hears this whole-text
        // change.
        setText(ErrorMessageTextView.buildText(data));
    }

    /**
     * Replaces the watcher; null stops forwarding.
     */
    public void setCustomTextWatcher(ErrorMessageTextView.CustomTextWatcher watcher) {
        this.customTextWatcher = watcher;
    }
}
