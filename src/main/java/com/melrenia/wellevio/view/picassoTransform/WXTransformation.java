/*
 * Picasso transformation that pads an image with white to a 5:4 frame, then scales it to 400x320,
 * or to 200x160 when the 400x320 result encodes to more than 128 KB. transform picks the frame
 * size, drawWXCenterInSideBitmap centres the source on a white canvas and recycles the source,
 * then transform scales the canvas and recycles it.
 */
package com.melrenia.wellevio.view.picassoTransform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.Util;

public class WXTransformation implements Transformation
{
    @Override
    public Bitmap transform(Bitmap source)
    {
        /**
         * 1. calc the ratio -- r=w/h
         *
         * 2. if r>1.25 (5:4), then drawInCenter (w,4w/5)
         *    else then drawInCenter (5h/4,h)
         *
         * 3. resize to 400 * 320, or to 200 * 160 if larger than 128KB
         */
        //裁切前的图片
        int bwidth = source.getWidth();
        int bheight = source.getHeight();
        LogUtil.i("原图---宽="+bwidth+",高="+bheight);
        //新建一个Bitmap并将它置为白色
        Bitmap bitmap;
        float r = 1.0f * bwidth/bheight;
        // A source wider than 5:4 keeps its width and gains height; otherwise it keeps its height
        // and gains width, so the whole source fits: 1000x500 gives a 1000x800 frame and 400x600
        // gives 750x600.
        if(r > 1.25f)
        {
            bitmap = drawWXCenterInSideBitmap(source, bwidth, (int)(4.0f * bwidth/5.0f));
        }
        else
        {
            //新建一个Bitmap并将它置为白色
            bitmap = drawWXCenterInSideBitmap(source, (int)(5.0f * bheight / 4.0f), bheight);
        }
        LogUtil.i("固定比例---宽="+bitmap.getWidth()+",高="+bitmap.getHeight());
        Bitmap bitmapScale = Bitmap.createScaledBitmap(bitmap,400,320,true);
        byte[] bmp = Util.bmpToByteArray(bitmapScale,false);
        int len = bmp.length;
        // Size is judged from the byte array Util.bmpToByteArray builds from the 400x320 bitmap;
        // above 131072 bytes that bitmap is dropped and the unscaled canvas is scaled again to the
        // smaller size.
        if (len > 1024*128)
        {
            bitmapScale.recycle();
            bitmapScale = Bitmap.createScaledBitmap(bitmap,200,160,true);
            // createScaledBitmap may return its input unchanged, so the canvas bitmap is recycled
            // only when it is not the bitmap being returned.
            if (bitmapScale != bitmap)
            {
                bitmap.recycle();
            }
            LogUtil.i("输出图--小--宽="+bitmapScale.getWidth()+",高="+bitmapScale.getHeight());
            return bitmapScale;
        }
        if (bitmapScale != bitmap)
        {
            bitmap.recycle();
        }
        LogUtil.i("输出图--中--宽="+bitmapScale.getWidth()+",高="+bitmapScale.getHeight());
        return bitmapScale;

    }

    /**
     * 将原图居中绘制到一张给定宽高的白色背景图片上
     * @param source 原图
     * @param newWidth 保存宽
     * @param newHeight 保存高
     * @return 绘制后的图片
     */
    public Bitmap drawWXCenterInSideBitmap(Bitmap source, int newWidth, int newHeight)
    {
        //背景切割后的图片长宽
        Bitmap result = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int color =  Color.WHITE;
        canvas.drawColor(color);
        Paint mPaint = new Paint();
        canvas.drawBitmap(result, 0, 0, mPaint);

        //裁切前的图片
        int bwidth = source.getWidth();
        int bheight = source.getHeight();

        //原图绘制时开始的坐标
        float sx = (newWidth - bwidth) / 2;
        float sy = (newHeight - bheight) / 2;
        canvas.drawBitmap(source, sx, sy, mPaint);

        canvas.save();
        canvas.restore();
        source.recycle();

        return result;
    }

    @Override
    public String key()
    {
        return "WX54Image";
    }
}
