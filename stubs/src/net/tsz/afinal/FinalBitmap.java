/*
 * Stand-in for the afinal library's FinalBitmap (net.tsz.afinal; not served by Maven Central).
 * Loads an image URL into an ImageView; the loading, caching and decoding are handed on to Glide.
 */
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class FinalBitmap {

    private FinalBitmap() {
    }

    /** Glide keys each load to the view's own screen, so the context is not kept. */
    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public void display(ImageView imageView, String uri) {
        Glide.with(imageView).load(uri).into(imageView);
    }
}
