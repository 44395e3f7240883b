/*
 * A RelativeLayout whose whole drawing, children included, can be turned to black and white or
 * back. setBlackAndWhite and setReset swap the color filter on one shared Paint and redraw. Both
 * draw and dispatchDraw render into an offscreen layer composited with that Paint, so the filter
 * applies to everything the layout paints.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可以整体黑白和置灰
 */

public class MGRelativeLayout  extends RelativeLayout {
    public MGRelativeLayout(Context context) {
        super(context);
    }

    public MGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Until a filter is set, this Paint composites layers unchanged, so the layout looks normal.
     */
    private Paint mPaint = new Paint();

    /** 设置黑白 */
    public void setBlackAndWhite(){
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 removes all color, which leaves only luminance.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        this.mPaint.setColorFilter(f);
        invalidate();
    }

    /** 重置 */
    public void setReset(){
        ColorMatrix cm = new ColorMatrix();
        // Saturation 1 builds the identity matrix, so colors pass through unchanged.
        cm.setSaturation(1);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        mPaint.setColorFilter(f);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Null bounds make the layer cover the whole clip. restore() draws the layer back through
        // mPaint, which is where the filter takes effect.
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn in dispatchDraw, so wrapping it in a layer as well puts their output
        // through the same filter.
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
