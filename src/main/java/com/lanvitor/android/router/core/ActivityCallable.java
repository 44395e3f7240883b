package com.lanvitor.android.router.core;

import android.content.Intent;

import java.util.Map;

/**
 * The Callable of a route that starts an Activity; it can add intent flags before the call.
 */
public class ActivityCallable extends MethodCallable {
    private int flags;

    ActivityCallable(RouteIntent routeIntent, ActivityMethodInfo method) {
        super(routeIntent, method);
    }

    public void addClearTopFlag() {
        flags |= Intent.FLAG_ACTIVITY_CLEAR_TOP;
    }

    @Override
    Object invoke(Map<String, Object> map) {
        return ((ActivityMethodInfo) method).start(map, flags);
    }
}
