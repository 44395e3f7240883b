package com.wellevio.mcgj.android.sdk.arch.rx;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The broker SDK's event bus: a subscriber registers while it wants events and unregisters when
 * it goes away. The bus keeps each registered subscriber with its @Subscribe methods (public,
 * one parameter: the event type they handle).
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
