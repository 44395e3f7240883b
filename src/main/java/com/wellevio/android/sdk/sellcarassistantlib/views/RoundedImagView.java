/*
 * Draws an image and then paints over the bottom two corners with a fixed colour, so the image
 * looks rounded against a background of that colour. Corner radii are in pixels. They come from
 * XML attributes or from the chainable setters, and draw reads them on every pass. Each corner
 * method fills only the small region between the square corner and a quarter circle of that
 * radius.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.wellevio.android.sdk.sellcarassistantlib.R;

/**
 * 功 能：拥有可选择角度圆角的图片View
 */
public class RoundedImagView extends AppCompatImageView {
    //分别对应左上角、右上角、右下角、左下角圆角
    private int topL, topR, bottomR, bottomL;
    /**
     * Solid anti-aliased paint, created once in init and shared by every corner method.
     */
    private Paint paint;//画笔

    public RoundedImagView(Context context) {
        super(context);
        //初始化布局
        init(context, null);
    }

    public RoundedImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 初始化布局
     * @param context 上下文
     * @param attrs attr
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes missing from XML fall back to the current field value, which is 0 at this
            // point.
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RoundedImagView);
            topL = t.getDimensionPixelSize(R.styleable.RoundedImagView_topLeftSize, topL);
            topR = t.getDimensionPixelSize(R.styleable.RoundedImagView_topRightSize, topR);
            bottomR = t.getDimensionPixelSize(R.styleable.RoundedImagView_bottomRightSize, bottomR);
            bottomL = t.getDimensionPixelSize(R.styleable.RoundedImagView_bottomLeftSize, bottomL);
            t.recycle();
        } else {
            // The fields start at 0, so this scaling leaves them at 0 until a setter is called.
            float scale = context.getResources().getDisplayMetrics().density;
            topL = (int) (topL * scale);
            topR = (int) (topR * scale);
            bottomR = (int) (bottomR * scale);
            bottomL = (int) (bottomL * scale);
        }
        paint = new Paint();
        paint.setColor(Color.parseColor("#f7f7f7"));
        paint.setAntiAlias(true); // 设置画笔的锯齿效果

    }

    @Override
    public void draw(Canvas canvas) {
        // The image is drawn first so the corner patches land on top of it.
        super.draw(canvas);
        //在左下角和右下角画出圆角
        drawLeftBottom(canvas);
        drawRightBottom(canvas);
    }

    /**
     * 画左上角圆角矩形
     *
     * @param canvas canvas
     */
    private void drawLeftTop(Canvas canvas) {
        Path path = new Path();
        // Traces from (0,r) to the corner (0,0) to (r,0). The arc's oval is (0,0,2r,2r) and it
        // runs from -90° back to 180°, ending at (0,r). Closing the path leaves the sliver outside
        // the curve.
        path.moveTo(0, topL);
        path.lineTo(0, 0);
        path.lineTo(topL, 0);
        path.arcTo(new RectF(0, 0, topL * 2, topL * 2), -90, -90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 画左下角圆角矩形
     *
     * @param canvas canvas
     */
    private void drawLeftBottom(Canvas canvas) {
        Path path = new Path();
        // For r=20 and height 100 the path runs (0,80) to (0,100) to (20,100). The arc on the oval
        // (0,60,40,100) then runs from 90° to 180°, back to (0,80).
        path.moveTo(0, getHeight() - bottomL);
        path.lineTo(0, getHeight());
        path.lineTo(bottomL, getHeight());
        path.arcTo(new RectF(0, getHeight() - bottomL * 2, bottomL * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 画右下角圆角矩形
     *
     * @param canvas canvas
     */
    private void drawRightBottom(Canvas canvas) {
        Path path = new Path();
        // The path runs (w-r,h) to (w,h) to (w,h-r). The arc starts at 0°, the oval's right edge
        // point (w,h-r), and sweeps 90° to (w-r,h), closing the corner region.
        path.moveTo(getWidth() - bottomR, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - bottomR);
        path.arcTo(new RectF(getWidth() - bottomR * 2, getHeight() - bottomR * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 画右上角圆角矩形
     *
     * @param canvas canvas
     */
    private void drawRightTop(Canvas canvas) {
        Path path = new Path();
        // Mirrors the top-left case: the arc starts at -90°, the top point (w-r,0), and sweeps
        // +90° to (w,r).
        path.moveTo(getWidth(), topR);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - topR, 0);
        path.arcTo(new RectF(getWidth() - topR * 2, 0, getWidth(), 0 + topR * 2), -90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 控制设置左上角尺寸
     */
    public RoundedImagView setTopL(int px){
        // The value is in pixels and is used the next time draw runs. Returning this lets calls be
        // chained.
        topL = px;
        return this;
    }

    /**
     * 控制设置右上角尺寸
     */
    public RoundedImagView setTopR(int px){
        topR = px;
        return this;
    }

    /**
     * 控制设置右下角尺寸
     */
    public RoundedImagView setBottomR(int px){
        bottomR = px;
        return this;
    }

    /**
     * 控制设置左下角尺寸
     */
    public RoundedImagView setBottomL(int px){
        bottomL = px;
        return this;
    }
}
