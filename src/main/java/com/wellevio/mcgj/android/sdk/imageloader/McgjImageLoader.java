package com.wellevio.mcgj.android.sdk.imageloader;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Image loading of the broker SDK, on Picasso: loadImage gives the request for an address or a
 * drawable, which the caller puts into its view. An empty address loads nothing, so the view keeps
 * no stale picture.
 */
public final class McgjImageLoader {

    private static final McgjImageLoader INSTANCE = new McgjImageLoader();

    private McgjImageLoader() {
    }

    public static McgjImageLoader getInstance() {
        return INSTANCE;
    }

    public RequestCreator loadImage(Context context, String url) {
        return Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url);
    }

    public RequestCreator loadImage(Context context, int resId) {
        return Picasso.with(context).load(resId);
    }
}
