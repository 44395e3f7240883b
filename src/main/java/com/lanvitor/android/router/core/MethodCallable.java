package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * Runs one resolved route: converts the intent's params to the route's declared parameters, adds
 * the Context (null key) and, when a Callback is given, its newly registered id (__RouterId__).
 * A context that is no Activity (a push service, the application) reaches the route as a
 * {@link TaskContext}, so that the screens the route starts open in a new task.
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
        map.put(null, context == null || context instanceof Activity ? context : new TaskContext(context));
        if (callback != null) {
            map.put(Router.ROUTER_ID, Router.registerCallback(callback));
        }
        return invoke(map);
    }

    Object invoke(Map<String, Object> map) {
        return method.invoke(map);
    }

    /** Starts activities with FLAG_ACTIVITY_NEW_TASK, which Android asks of a context outside an Activity. */
    static final class TaskContext extends ContextWrapper {
        TaskContext(Context base) {
            super(base);
        }

        @Override
        public void startActivity(Intent intent) {
            super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public void startActivity(Intent intent, Bundle options) {
            super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options);
        }
    }
}
