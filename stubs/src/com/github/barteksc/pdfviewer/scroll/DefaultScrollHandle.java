// Stand-in for android-pdf-viewer's DefaultScrollHandle (see PDFView): a tab on the right edge of
// the PDFView that shows the page number, follows the scroll position and scrolls the document
// when dragged up or down.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultScrollHandle extends TextView {

    private static final int WIDTH_DP = 40;
    private static final int HEIGHT_DP = 32;

    private PDFView pdfView;
    private float dragOffset;

    public DefaultScrollHandle(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    /**
     * Puts the handle on the right edge of pdfView.
     */
    public void setupLayout(PDFView pdfView) {
        this.pdfView = pdfView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(WIDTH_DP), dp(HEIGHT_DP), Gravity.END | Gravity.TOP);
        pdfView.addView(this, params);
    }

    public void destroyLayout() {
        if (pdfView != null) {
            pdfView.removeView(this);
            pdfView = null;
        }
    }

    /**
     * Moves the handle to offset (0 at the top, 1 at the bottom) of the view's height.
     */
    public void setScroll(float offset) {
        if (pdfView != null) {
            setY((pdfView.getHeight() - getHeight()) * offset);
        }
    }

    public void setPageNum(int pageNum) {
        setText(String.valueOf(pageNum));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pdfView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragOffset = event.getRawY() - getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int range = pdfView.getHeight() - getHeight();
                if (range > 0) {
                    float y = Math.max(0, Math.min(range, event.getRawY() - dragOffset));
                    pdfView.setPositionOffset(y / range);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
