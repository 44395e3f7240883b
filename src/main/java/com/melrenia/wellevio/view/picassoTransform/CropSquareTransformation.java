/*
 * Picasso transformation that cuts off the top 23/153 of the height and keeps the 130/153 below it
 * at full width, so a 306-pixel-high source keeps rows 46 to 305.
 */
package com.melrenia.wellevio.view.picassoTransform;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * 裁掉图片顶部 23/153 的高度，保留下面的部分
 */
public class CropSquareTransformation implements Transformation
{
    @Override
    public Bitmap transform(Bitmap source)
    {
        Bitmap result = Bitmap.createBitmap(source, 0, source.getHeight()*23/153, source.getWidth(), source.getHeight()*130/153);
        if (result != source)
        {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key()
    {
        return "square()";
    }
}
