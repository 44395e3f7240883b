package com.lanvitor.android.router.core;

import android.content.Context;

/**
 * A route call built step by step: from a URL or a module and method, with params added by put.
 */
public class IntellijCall {
    private final RouteIntent routeIntent;

    private IntellijCall(RouteIntent routeIntent) {
        this.routeIntent = routeIntent;
    }

    /**
     * One call per route of the URL (a URL names one route).
     */
    public static IntellijCall[] create(String url) {
        return new IntellijCall[]{new IntellijCall(RouteIntent.parse(url))};
    }

    public static IntellijCall create(String moduleName, String methodName) {
        return new IntellijCall(RouteIntent.createWithParams(moduleName, methodName, null));
    }

    public IntellijCall put(String key, Object value) {
        routeIntent.params.put(key, value);
        return this;
    }

    public Object call(Context context) {
        return call(context, null);
    }

    public Object call(Context context, Callback callback) {
        return Router.parse(routeIntent).call(context, callback);
    }
}
