package com.lanvitor.android.sdk.media.core.listener;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a picture into a view for the picker. The host supplies it; securityToken is sent with
 * protected online pictures and may be empty.
 */
public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String url, int defaultResource, String securityToken);
}
