/*
 * Captures a WebView as bitmaps and saves the result to the gallery through FileRouterManager.
 * scrollBitmap walks the page one viewport at a time. It scrolls, waits 500 ms on the Handler,
 * draws the visible area into a bitmap, and recurses until the content height is covered. It then
 * stitches the pieces with combineBitmaps and saves the stitched image. init measures and lays out
 * the WebView with unbounded specs so its measured size follows its content, draws it into one
 * bitmap and saves that. scrollBitmap uses webView, so init must have set it first.
 */
package com.melrenia.wellevio.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.obvavo.ToastUtils;
import com.melrenia.wellevio.router.FileRouterManager;

import java.util.ArrayList;
import java.util.List;

public class LongImage {
    private WebView webView;
    /**
     * Per-viewport captures kept in scroll order; the list is cleared after each merge so the next
     * capture run starts empty.
     */
    private List<Bitmap> screenShots = new ArrayList<>();
    private int webViewHeight;
    private int webViewContentHeight;
    private Handler mHandler = new Handler();

    public void scrollBitmap(final int y) {
        webView.scrollTo(0, y);
        // The delay gives the WebView time to redraw at the new scroll position before it is
        // drawn; without it the capture could still show the previous position.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webViewHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                webView.draw(canvas);//将WebView当前可见部分绘制到Bitmap上

                screenShots.add(bitmap);
                // Example: with an 800-px viewport and 2000-px content, captures happen at y = 0,
                // 800 and 1600, and newY = 2400 ends the loop.
                int newY = y + webViewHeight;
                if (newY < webViewContentHeight) {
                    scrollBitmap(newY);
                } else {
                    webView.setDrawingCacheEnabled(false);
                    webView.destroyDrawingCache();
                    // combineBitmaps recycles every piece it merged, so the list holds only
                    // recycled bitmaps and must be cleared right after.
                    Bitmap bitmap2 = combineBitmaps(screenShots);
                    screenShots.clear();
                    boolean success = !TextUtils.isEmpty(FileRouterManager.saveImageToGalleryO(webView.getContext(), bitmap2));
                    ToastUtils.showLong("哈哈哈啊" + success);
                }
            }
        }, 500);

    }

    public void init(WebView webView) {
        this.webView = webView;
        // UNSPECIFIED specs of size 0 let the WebView report the full size it wants, so the
        // measured height follows the page content rather than the screen.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        webView.measure(widthSpec, heightSpec);
        //WebView按内容解析的高度
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());// 测量后的宽  测量后的高
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();

        Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                webView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int top = webView.getMeasuredHeight();

        canvas.drawBitmap(bitmap, 0, top, paint);
        webView.draw(canvas);
        if (!TextUtils.isEmpty(FileRouterManager.saveImageToGalleryO(webView.getContext(), bitmap))) {
            ToastUtils.showLong("图片生成成功");
        }
    }

    /**
     * 合并长图
     */
    public static Bitmap combineBitmaps(List<Bitmap> bitmaps) {
        // Null or empty input yields null, and no bitmap is created.
        if (bitmaps == null || bitmaps.isEmpty()) {
            return null;
        }
        int height = 0;
        int width = 0;
        // The result is as wide as the widest piece and as tall as all pieces together; for
        // example, pieces of 1080×800 and 1080×400 give a 1080×1200 result.
        for (Bitmap bitmap : bitmaps) {
            height += bitmap.getHeight();
            if (bitmap.getWidth() > width) {
                width = bitmap.getWidth();
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, 0, top, null);
            top += bitmap.getHeight();
        }
        // Inputs are recycled after drawing, so callers must not use them again; the identity
        // check keeps the result alive if it also appears in the list.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != result) {
                bitmap.recycle();
            }
        }
        return result;
    }
}
