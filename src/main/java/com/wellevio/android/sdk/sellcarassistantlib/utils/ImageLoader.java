/*
 * Wraps Picasso's request builder into fixed presets that load local files, path or URL strings,
 * and drawable resources into ImageViews. Every preset except the plain one uses the same
 * placeholder and error drawables and passes its target size through CommonUtils.dp2px.
 * Picasso.with returns one shared instance, so all calls share its cache, and because into runs
 * asynchronously, a new request on a view cancels the earlier one for that view.
 */
package com.wellevio.android.sdk.sellcarassistantlib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.view.picassoTransform.PicassoRoundTransform;

import java.io.File;

public class ImageLoader {
    /**
     * Thumbnail preset: 72 by 54 go through dp2px and the image is center-cropped to fill exactly
     * that box. PicassoRoundTransform runs afterwards, because Picasso applies custom transforms
     * after its own resize and crop.
     */
    public static void loadImageToView(Context context, File photo, ImageView img) {
        Picasso.with(context).load(photo)
                .placeholder(R.drawable.sellcar_image_load_placegolder)
                .error(R.drawable.sellcar_image_load_error)
                .resize(CommonUtils.dp2px(context, 72.0F), CommonUtils.dp2px(context, 54.0F))
                .transform(new PicassoRoundTransform()).centerCrop()
                .into(img);
    }

    /**
     * Caller-sized file variant without PicassoRoundTransform; width and height go through dp2px
     * just as the fixed sizes do.
     */
    public static void loadImageToView(Context context, File photo, int width, int height, ImageView img) {
        Picasso.with(context).load(photo)
                .centerCrop().placeholder(R.drawable.sellcar_image_load_placegolder)
                .error(R.drawable.sellcar_image_load_error)
                .resize(CommonUtils.dp2px(context, width), CommonUtils.dp2px(context, height))
                .centerCrop()
                .into(img);
    }

    /**
     * Same thumbnail preset for a path or URL string. Picasso throws on an empty or blank string,
     * while null shows the placeholder.
     */
    public static void loadImageToView(Context context, String photo, ImageView img) {
        Picasso.with(context).load(photo)
                .placeholder(R.drawable.sellcar_image_load_placegolder)
                .error(R.drawable.sellcar_image_load_error)
                .resize(CommonUtils.dp2px(context, 72.0F), CommonUtils.dp2px(context, 54.0F))
                .transform(new PicassoRoundTransform()).centerCrop()
                .into(img);
    }


    /**
     * Same thumbnail preset for a drawable resource id; Picasso rejects an id of 0.
     */
    public static void loadImageToView(Context context, int photo, ImageView img) {
        Picasso.with(context).load(photo)
                .placeholder(R.drawable.sellcar_image_load_placegolder)
                .error(R.drawable.sellcar_image_load_error)
                .resize(CommonUtils.dp2px(context, 72.0F), CommonUtils.dp2px(context, 54.0F))
                .transform(new PicassoRoundTransform()).centerCrop()
                .into(img);
    }

    /**
     * Caller-sized resource variant that keeps PicassoRoundTransform. centerCrop appears before
     * resize, but Picasso checks and applies both when the request is built, so their order in the
     * chain does not matter.
     */
    public static void loadImageToView(Context context, int photo,  int width, int height, ImageView img) {
        Picasso.with(context).load(photo)
                .centerCrop().placeholder(R.drawable.sellcar_image_load_placegolder)
                .error(R.drawable.sellcar_image_load_error)
                .resize(CommonUtils.dp2px(context, width), CommonUtils.dp2px(context, height))
                .transform(new PicassoRoundTransform())
                .into(img);
    }

    /**
     * Plain load with no placeholder, error drawable, resize or transform, so the image decodes at
     * its source size.
     */
    public static void loadImageToViewNormal(Context context, String photo, ImageView img) {
        Picasso.with(context).load(photo).into(img);
    }

}
