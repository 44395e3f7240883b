package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells when the soft keyboard opens or closes, judged by its own height: with
 * adjustResize the window, and so this layout, gets shorter while the keyboard is up.
 */
public class JianPanLayout extends RelativeLayout {

    /**
     * The keyboard was hidden.
     */
    public static final int KEYBOARD_STATE_HIDE = -2;
    /**
     * The keyboard was shown.
     */
    public static final int KEYBOARD_STATE_SHOW = -3;

    private onKybdsChangeListener listener;
    private boolean keyboardShown;

    public JianPanLayout(Context context) {
        super(context);
    }

    public JianPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JianPanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The first measure (old height 0) reports nothing. Afterwards a shrink of more than a quarter
     * of the screen height means the keyboard came up, and growing back means it went away; each
     * change is reported once.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || oldh == h) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold && !keyboardShown) {
            keyboardShown = true;
            if (listener != null) {
                listener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
            }
        } else if (h - oldh > threshold && keyboardShown) {
            keyboardShown = false;
            if (listener != null) {
                listener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
            }
        }
    }

    public interface onKybdsChangeListener {
        /**
         * state is KEYBOARD_STATE_SHOW (-3) or KEYBOARD_STATE_HIDE (-2).
         */
        void onKeyBoardStateChange(int state);
    }
}
