package com.melrenia.wellevio.utils;

import com.google.gson.Gson;

/**
 * Writes an object (a list, a map, a bean) as JSON text.
 */
public class JSONUtils {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
