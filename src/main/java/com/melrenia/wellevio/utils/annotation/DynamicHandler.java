package com.melrenia.wellevio.utils.annotation;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Invocation handler behind the listener proxies of AnnotationUtils: a call of a listener method
 * (for example onClick) runs the annotated method of the screen with the same arguments. The
 * screen is held weakly so the proxy does not keep it alive.
 */
public class DynamicHandler implements InvocationHandler {

    private final WeakReference<Object> handlerRef;
    private final HashMap<String, Method> methodMap = new HashMap<>(1);

    public DynamicHandler(Object handler) {
        this.handlerRef = new WeakReference<>(handler);
    }

    public void addMethod(String name, Method method) {
        methodMap.put(name, method);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            // equals, hashCode and toString of the proxy itself.
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "DynamicHandler proxy for " + methodMap.keySet();
            }
        }
        Object handler = handlerRef.get();
        if (handler != null) {
            Method target = methodMap.get(method.getName());
            if (target != null) {
                target.setAccessible(true);
                return target.invoke(handler, args);
            }
        }
        return null;
    }
}
