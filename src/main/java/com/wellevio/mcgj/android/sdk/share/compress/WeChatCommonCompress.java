package com.wellevio.mcgj.android.sdk.share.compress;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks share thumbnails to what WeChat accepts.
 */
public final class WeChatCommonCompress {

    /**
     * Largest thumbnail in bytes (despite the name); the host sets it.
     */
    public static int THUMB_SIZE_KB = 32 * 1024;

    private static final int MIN_QUALITY = 10;

    private WeChatCommonCompress() {
    }

    /**
     * JPEG bytes of bitmap no larger than maxBytes: the quality goes down first, then the picture
     * is halved, until it fits.
     */
    public static byte[] compress(Bitmap bitmap, int maxBytes) {
        Bitmap current = bitmap;
        while (true) {
            for (int quality = 90; quality >= MIN_QUALITY; quality -= 10) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxBytes) {
                    if (current != bitmap) {
                        current.recycle();
                    }
                    return out.toByteArray();
                }
            }
            int width = current.getWidth() / 2;
            int height = current.getHeight() / 2;
            if (width < 1 || height < 1) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                current.compress(Bitmap.CompressFormat.JPEG, MIN_QUALITY, out);
                return out.toByteArray();
            }
            Bitmap smaller = Bitmap.createScaledBitmap(current, width, height, true);
            if (current != bitmap) {
                current.recycle();
            }
            current = smaller;
        }
    }
}
