package com.melrenia.wellevio.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: after each layout it compares the visible
 * part of the window with the whole root view, and a hidden part taller than a quarter of the
 * root is taken as the keyboard. Each change between shown and hidden is reported once.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean isShow;

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.getWindow().getDecorView();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        int rootHeight = contentView.getRootView().getHeight();
        if (rootHeight == 0) {
            return;
        }
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = rootHeight - visible.bottom;
        boolean show = keyboardHeight > rootHeight / 4;
        if (show == isShow) {
            return;
        }
        isShow = show;
        if (keyBoardListener != null) {
            keyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
        }
    }

    public interface KeyBoardListener {
        /**
         * keyboardHeight is in pixels, 0 when hidden.
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
