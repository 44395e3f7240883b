package com.melrenia.wellevio.view.picassoTransform;

import android.content.Context;

/**
 * Picasso transformation that rounds the corners of the image by the given dp at the density of
 * the context.
 */
public class PicassoRoundRealTransform extends PicassoRoundTransform {

    public PicassoRoundRealTransform(Context context, int dp) {
        super(dp * context.getResources().getDisplayMetrics().density);
    }
}
