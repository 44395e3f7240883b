/*
 * Key listener for an input view: it consumes every Enter event and hides the keyboard of the
 * view's window when the key is released; other keys pass through.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Enter on a single-value input closes the keyboard instead of adding a line.
 */
public class CommonOnKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        // Returning true for the down event as well keeps the view from inserting a new line.
        return true;
    }
}
