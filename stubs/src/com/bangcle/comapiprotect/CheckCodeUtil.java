/*
 * Stand-in for the Bangcle API-protection SDK's CheckCodeUtil (com.bangcle.comapiprotect; a vendor
 * SDK not served by Maven Central). The vendor's cipher cannot be had, so the app's request and
 * reply encoding is a plain, documented reversible one that the server stand-in shares:
 * checkcode gives the Base64 (no line breaks) of the text's UTF-8 bytes, decheckcode turns such
 * Base64 back into text and returns any text that is not valid Base64 unchanged.
 */
package com.bangcle.comapiprotect;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class CheckCodeUtil {

    private static final CheckCodeUtil INSTANCE = new CheckCodeUtil();

    private CheckCodeUtil() {
    }

    /** Keeps no state, so one instance serves every context. */
    public static CheckCodeUtil getInstance(Context context) {
        return INSTANCE;
    }

    /** mode is the vendor's cipher choice; the stand-in has one encoding for all modes. */
    public String checkcode(String data, int mode) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decheckcode(String data) {
        if (data == null) {
            return null;
        }
        String text = data.trim();
        if (text.isEmpty() || !text.matches("[A-Za-z0-9+/]+={0,2}") || text.length() % 4 != 0) {
            return data;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return data;
        }
    }
}
