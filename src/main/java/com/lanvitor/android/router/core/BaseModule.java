package com.lanvitor.android.router.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A route module: the routes (methods) reachable under one module name. The generated
 * RouteModules$$&lt;module&gt; tables fill the list in onAddMethods; modules made at run time with
 * RouteModules.newEmptyModule get theirs through addMethod.
 */
public abstract class BaseModule {
    private List<MethodInfo> methods;

    protected abstract void onAddMethods(List<MethodInfo> list);

    public synchronized void addMethod(boolean flag, Class<?> returnType, String name, MethodInfo.ParamInfo[] params, final Invokable invokable) {
        methods().add(new MethodInfo(this, invokable.getClass(), flag, returnType, name, params) {
            @Override
            public Object invoke(Map<String, Object> map) {
                return invokable.invoke(map);
            }
        });
    }

    synchronized MethodInfo findMethod(String name) {
        for (MethodInfo method : methods()) {
            if (method.name.equals(name)) {
                return method;
            }
        }
        return null;
    }

    private synchronized List<MethodInfo> methods() {
        if (methods == null) {
            methods = new ArrayList<>();
            onAddMethods(methods);
        }
        return methods;
    }
}
