/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view, with a
 * corner radius of 20 pixels unless setRadius changes it.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    private int radius = 20;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The new radius is used on the next draw; nothing here calls invalidate.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping here, before super.onDraw, rounds the image content; the background is drawn
        // before onDraw.
        Path path = new Path();
        path.addRoundRect( new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW );
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
