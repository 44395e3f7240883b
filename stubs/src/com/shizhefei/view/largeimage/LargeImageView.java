// Stand-in for LargeImageView (com.shizhefei.view.largeimage, not served by Maven Central): shows
// a bitmap fitted into the view, which the user can zoom with two fingers or a double tap and
// drag around when zoomed. Bitmaps too big to draw in one go are scaled down for display.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class LargeImageView extends View {

    private static final long MAX_DRAW_BYTES = 40L * 1024 * 1024;
    private static final float MAX_SCALE = 5f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private Bitmap bitmap;
    private float zoom = 1f;
    private float panX;
    private float panY;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                panX -= distanceX;
                panY -= distanceY;
                clampPan();
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoom > 1f) {
                    zoom = 1f;
                    panX = 0;
                    panY = 0;
                    invalidate();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** Shows bitmap, reset to fit the view. */
    public void setImage(Bitmap bitmap) {
        this.bitmap = displayable(bitmap);
        zoom = 1f;
        panX = 0;
        panY = 0;
        invalidate();
    }

    private static Bitmap displayable(Bitmap source) {
        if (source == null || source.getByteCount() <= MAX_DRAW_BYTES) {
            return source;
        }
        double factor = Math.sqrt((double) MAX_DRAW_BYTES / source.getByteCount());
        int w = Math.max(1, (int) (source.getWidth() * factor));
        int h = Math.max(1, (int) (source.getHeight() * factor));
        return Bitmap.createScaledBitmap(source, w, h, true);
    }

    private float fitScale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float newZoom = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        float applied = newZoom / zoom;
        float cx = getWidth() / 2f + panX;
        float cy = getHeight() / 2f + panY;
        panX += (cx - focusX) * (applied - 1f);
        panY += (cy - focusY) * (applied - 1f);
        zoom = newZoom;
        clampPan();
        invalidate();
    }

    private void clampPan() {
        if (bitmap == null) {
            return;
        }
        float scale = fitScale() * zoom;
        float maxX = Math.max(0f, (bitmap.getWidth() * scale - getWidth()) / 2f);
        float maxY = Math.max(0f, (bitmap.getHeight() * scale - getHeight()) / 2f);
        panX = Math.max(-maxX, Math.min(maxX, panX));
        panY = Math.max(-maxY, Math.min(maxY, panY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (zoom > 1f && getParent() != null) {
            // While zoomed, drags move the image instead of the surrounding pager.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = fitScale() * zoom;
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f + panX, getHeight() / 2f + panY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
