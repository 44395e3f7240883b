package com.wellevio.android.sdk.sellcarassistantlib.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The heavy display font of the share cards. The font file ships in the assets when present;
 * without it the system bold face stands in.
 */
public class FontUtil {

    private static final String ALIPH_PATH = "fonts/aliph.ttf";
    private static Typeface sAliph;

    private FontUtil() {
    }

    public static synchronized Typeface getAliph(Context context) {
        if (sAliph == null) {
            try {
                sAliph = Typeface.createFromAsset(context.getApplicationContext().getAssets(), ALIPH_PATH);
            } catch (Exception e) {
                sAliph = Typeface.DEFAULT_BOLD;
            }
        }
        return sAliph;
    }
}
