/*
 * Glide bitmap transformation that center-crops to the requested size, then draws the image with
 * rounded corners whose radius is given in dp. After the rounded rectangle, everything from y =
 * 100 pixels down is drawn again as a plain rectangle, which fills in the bottom corners, so on a
 * bitmap taller than 100 pixels only the top corners stay round.
 */
package com.melrenia.wellevio.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTopTransform extends BitmapTransformation {

    private float radius = 0;

    public GlideRoundTopTransform() {
        this(4);
    }

    /**
     * Converts dp to pixels with the system display density, e.g. 4 dp at density 3.0 gives a 12
     * pixel radius; the no-argument constructor uses 4 dp.
     */
    public GlideRoundTopTransform(int dp) {
        super();
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.radius = dp * density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled ARGB_8888 bitmap of the source size is reused when one exists, otherwise a new
        // one is created; the shader then paints the source into it.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // 从 y=100 起重绘为直角，只保留顶部圆角
        canvas.drawRect(new RectF(0, 100, source.getWidth(), source.getHeight()), paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
