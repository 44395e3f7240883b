/*
 * Extends the router's default parameter parser so route arguments can pass as JSON: maps and
 * lists become JSON text for String parameters, and JSON-shaped strings become typed objects
 * through Gson. Anything not handled, including a swallowed Gson failure, falls through to the
 * default parser.
 */
package com.melrenia.wellevio.application;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class RouterParamJsonAdditionalSupport extends Router.DefaultParamParser {
    /**
     * Only the first and last characters are checked, so "{x}" passes and Gson decides whether it
     * really parses.
     */
    protected static boolean isLikelyJsonObject(String value) {
        return (value.startsWith("{") && value.endsWith("}"));
    }

    protected static boolean isLikelyJsonArray(String value) {
        return (value.startsWith("[") && value.endsWith("]"));
    }

    @Override
    public Object convert(Type type, String key, Object value) {

        try {

            //Map、List to String
            if (type == String.class && (value instanceof Map || value instanceof List)) {
                return new Gson().toJson(value);

            }
            //jsonString to object
            if (value instanceof String) {
                String str = ((String) value);
                Class<?> rawType = getRawType(type);
                //JSONObject
                if (isLikelyJsonObject(str) && rawType != String.class) {
                    return new Gson().fromJson(((String) value), type);
                }
                //JSONArray
                if (isLikelyJsonArray(str) && (rawType == List.class || rawType.isArray())) {
                    return new Gson().fromJson(((String) value), type);
                }

            }

        } catch (Exception ignore) {
        }

        //交给DefaultParamParser解析
        return super.convert(type, key, value);
    }
}
