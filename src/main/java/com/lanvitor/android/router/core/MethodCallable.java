package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.Map;

/**
 * Runs one resolved route: converts the intent's params to the route's declared parameters, adds
 * the Context (null key) and, when a Callback is given, its newly registered id (__RouterId__).
 */
class MethodCallable implements Callable<Object> {
    final RouteIntent routeIntent;
    final MethodInfo method;

    MethodCallable(RouteIntent routeIntent, MethodInfo method) {
        this.routeIntent = routeIntent;
        this.method = method;
    }

    @Override
    public Object call(Context context) {
        return call(context, null);
    }

    @Override
    public Object call(Context context, Callback callback) {
        Map<String, Object> map = method.convertParams(routeIntent.getParams());
        map.put(null, context);
        if (callback != null) {
            map.put(Router.ROUTER_ID, Router.registerCallback(callback));
        }
        return invoke(map);
    }

    Object invoke(Map<String, Object> map) {
        return method.invoke(map);
    }
}
