/*
 * An ImageView that clips its drawing to a rectangle with fixed 12-pixel rounded corners. onLayout
 * caches the view size, and onDraw builds a path from that size, clips the canvas, then lets
 * ImageView draw inside the clip. Below API 18 the constructor switches to a software layer,
 * because clipPath is not supported on hardware-accelerated canvases there.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**图片圆角*/
public class RoundImageView extends ImageView {

    float width, height;

    public RoundImageView(Context context){
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context,attrs,defStyleAttr);
        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here so that onDraw can use the size without querying it again.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clip to a rectangle with 12px rounded corners
        if (width > 12 && height > 12) {
            // Applies only when both sides exceed 12 pixels; smaller views draw unclipped. Each
            // corner is a quadratic curve whose control point is the true corner. For width 100,
            // the top edge runs from x 12 to 88, then curves through control point (100,0) to
            // (100,12).
            Path path = new Path();

            path.moveTo(12, 0);
            path.lineTo(width - 12, 0);
            path.quadTo(width, 0, width, 12);
            path.lineTo(width, height - 12);
            path.quadTo(width, height, width - 12, height);
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
