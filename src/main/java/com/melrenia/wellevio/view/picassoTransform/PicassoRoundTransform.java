/*
 * Paints the whole source through a clamped bitmap shader as one anti-aliased rounded rectangle on
 * a new bitmap of the same size, so only the corners are cut away. The corner radius is fixed in
 * pixels when the transformation is built.
 */
package com.melrenia.wellevio.view.picassoTransform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of the image by radius pixels (by default
 * 4 dp at the system density).
 */
public class PicassoRoundTransform implements Transformation {

    protected final float radius;

    public PicassoRoundTransform() {
        // Four dp at the system display density: at density 2.0 the radius is 8.0 px.
        this(4 * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Takes the radius already in pixels; callers working in dp convert first.
     */
    protected PicassoRoundTransform(float radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // The source has already been drawn into the new bitmap here, so it can be recycled.
        if (bitmap != source) {
            source.recycle();
        }
        return bitmap;
    }

    @Override
    public String key() {
        // The key carries the radius, for example "round8.0", so images rounded with different
        // radii are cached apart.
        return "round" + radius;
    }
}
