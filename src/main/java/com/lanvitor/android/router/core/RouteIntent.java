/*
 * Turns a route request into a module name, a method name and a parameter map, built either from a
 * URL by parse or directly by createWithParams. parse splits the URL at "://", "?", "/", "&" and
 * "=". It stores each query value twice: URL-decoded in params, and as written in rawParams.
 * params is a live, mutable map that callers such as IntellijCall.put write into before the Router
 * resolves the intent.
 */
package com.lanvitor.android.router.core;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A route request: module, method and params. From a URL
 * {@code <scheme>://<method>/<module>?k=v&...} the method is the host, the module the first path
 * segment, and the params the URL-decoded query values (raw params keep them as written).
 */
public class RouteIntent {
    private final String moduleName;
    private final String methodName;
    /**
     * Package-visible and handed out as-is by getParams, so later writes change the values the
     * route will see; a LinkedHashMap keeps query order, and a repeated key keeps its first
     * position but takes its last value.
     */
    final Map<String, Object> params = new LinkedHashMap<>();
    /**
     * Keys here are decoded too; only the values are kept undecoded.
     */
    private final Map<String, String> rawParams = new LinkedHashMap<>();

    private RouteIntent(String moduleName, String methodName) {
        this.moduleName = moduleName;
        this.methodName = methodName;
    }

    public static RouteIntent createWithParams(String moduleName, String methodName, Map<String, ?> params) {
        RouteIntent intent = new RouteIntent(moduleName, methodName);
        if (params != null) {
            // The caller's map is copied entry by entry, so later changes to it do not reach this
            // intent.
            intent.params.putAll(params);
        }
        return intent;
    }

    static RouteIntent parse(String url) {
        // A null URL parses like an empty one: the method becomes "" and the module null.
        String rest = url == null ? "" : url;
        int schemeEnd = rest.indexOf("://");
        if (schemeEnd >= 0) {
            rest = rest.substring(schemeEnd + 3);
        }
        String query = null;
        int queryStart = rest.indexOf('?');
        if (queryStart >= 0) {
            query = rest.substring(queryStart + 1);
            rest = rest.substring(0, queryStart);
        }
        String[] path = rest.split("/");
        // With no '/' there is no module segment, and resolution will find no module for a null
        // name; segments after the second are ignored.
        RouteIntent intent = new RouteIntent(path.length > 1 ? path[1] : null, path[0]);
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                // A pair without '=' becomes a key with an empty value.
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                intent.rawParams.put(key, value);
                // URLDecoder also turns '+' into a space, so "a+b" reaches the route as "a b"
                // while rawParams keeps "a+b".
                intent.params.put(key, decode(value));
            }
        }
        return intent;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A stray '%' that starts no escape: keep the text as written.
            return text;
        }
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getMethodName() {
        return methodName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getRawParams() {
        return rawParams;
    }
}
