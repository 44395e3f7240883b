package com.lanvitor.android.router.core;

import java.util.List;

/**
 * Sees the route intents of each Router.parse before they are resolved; registered with
 * Router.addParseInterceptor.
 */
public interface ParseInterceptor {
    Callable<?> intercept(Chain chain);

    interface Chain {
        List<RouteIntent> routeIntents();

        Callable<?> proceed(List<RouteIntent> routeIntents);
    }
}
