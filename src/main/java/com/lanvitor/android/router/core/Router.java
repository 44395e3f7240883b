/*
 * Resolves route requests and holds the runtime's shared state: interceptors, the param parser and
 * the waiting callbacks. parse turns a URL into a RouteIntent and passes the intent list through
 * each registered ParseInterceptor in order. It then looks each intent up in RouteModules: a known
 * route becomes an ActivityCallable or a MethodCallable, an unknown one the do-nothing NO_ROUTE.
 * registerCallback and invokeCallback pair a Callback with an int id so that a route can answer
 * later. DefaultParamParser does the conversion that MethodInfo.convertParams applies to each
 * declared parameter.
 */
package com.lanvitor.android.router.core;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs routes given as URLs {@code <scheme>://<method>/<module>?k=v} or as RouteIntents, and hands
 * route results back to the caller's Callback by callback id.
 */
public final class Router {
    static final String TAG = "Router";
    /**
     * Map key under which MethodCallable puts the callback id and ActivityMethodInfo copies it
     * into the intent extras.
     */
    static final String ROUTER_ID = "__RouterId__";

    /**
     * Ids start at 1, and getAndIncrement gives concurrent registrations distinct ids.
     */
    private static final AtomicInteger NEXT_CALLBACK_ID = new AtomicInteger(1);
    /**
     * A plain HashMap guarded by synchronizing on itself; an entry stays until invokeCallback
     * removes it.
     */
    private static final Map<Integer, Callback> CALLBACKS = new HashMap<>();
    /**
     * Copy-on-write, so adding an interceptor while a parse is walking the list cannot break that
     * walk.
     */
    private static final List<ParseInterceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that a parser set on one thread is seen by routes converting on another.
     */
    static volatile DefaultParamParser paramParser = new DefaultParamParser();

    /**
     * Returned for an empty intent list and for any route that resolves to no method; calling it
     * does nothing and gives null.
     */
    private static final Callable<Object> NO_ROUTE = new Callable<Object>() {
        @Override
        public Object call(Context context) {
            return null;
        }

        @Override
        public Object call(Context context, Callback callback) {
            return null;
        }
    };

    private Router() {
    }

    public static void start(Context context, String url) {
        // Fire-and-forget: the route's result is dropped and no callback is registered.
        parse(url).call(context);
    }

    public static Callable<?> parse(String url) {
        return parse(RouteIntent.parse(url));
    }

    public static Callable<?> parse(RouteIntent routeIntent) {
        // Starts the interceptor chain at the first interceptor.
        return proceed(0, Collections.singletonList(routeIntent));
    }

    public static void setParamParser(DefaultParamParser parser) {
        // Replaces the parser for every later conversion, process-wide.
        paramParser = parser;
    }

    public static void addParseInterceptor(ParseInterceptor interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    /**
     * Hands a route's result to the Callback registered under id; each id is answered once.
     */
    public static void invokeCallback(int id, Map<String, ?> result) {
        Callback callback;
        synchronized (CALLBACKS) {
            // Removing under the lock makes each id answerable once; a second call with the same
            // id finds nothing and only logs.
            callback = CALLBACKS.remove(id);
        }
        if (callback == null) {
            Log.w(TAG, "no callback waits under id " + id);
            return;
        }
        // The result is copied into a fresh HashMap, so the callback gets a mutable map that is
        // never null.
        Map<String, Object> map = new HashMap<>();
        if (result != null) {
            map.putAll(result);
        }
        callback.onResult(map);
    }

    static int registerCallback(Callback callback) {
        int id = NEXT_CALLBACK_ID.getAndIncrement();
        synchronized (CALLBACKS) {
            CALLBACKS.put(id, callback);
        }
        return id;
    }

    /**
     * Each interceptor gets a Chain whose proceed moves to the next index; whatever it returns, or
     * a Callable it builds without proceeding, becomes the result. Once past the last interceptor,
     * the intents it passed on are resolved here.
     */
    private static Callable<?> proceed(final int index, final List<RouteIntent> routeIntents) {
        if (index < INTERCEPTORS.size()) {
            return INTERCEPTORS.get(index).intercept(new ParseInterceptor.Chain() {
                @Override
                public List<RouteIntent> routeIntents() {
                    return routeIntents;
                }

                @Override
                public Callable<?> proceed(List<RouteIntent> intents) {
                    return Router.proceed(index + 1, intents);
                }
            });
        }
        if (routeIntents == null || routeIntents.isEmpty()) {
            return NO_ROUTE;
        }
        // A single intent resolves directly to its route's Callable, which keeps that route's
        // return value.
        if (routeIntents.size() == 1) {
            return resolve(routeIntents.get(0));
        }
        // Several intents are all resolved now, at parse time; a route that is missing becomes
        // NO_ROUTE inside the list.
        final List<Callable<?>> callables = new ArrayList<>();
        for (RouteIntent routeIntent : routeIntents) {
            callables.add(resolve(routeIntent));
        }
        return new Callable<Object>() {
            @Override
            public Object call(Context context) {
                return call(context, null);
            }

            @Override
            public Object call(Context context, Callback callback) {
                // Runs in list order with the same Callback, so each MethodCallable registers its
                // own id for that one Callback; the combined call returns null.
                for (Callable<?> callable : callables) {
                    callable.call(context, callback);
                }
                return null;
            }
        };
    }

    private static Callable<?> resolve(RouteIntent routeIntent) {
        // A null intent or an unknown module name gives no module.
        BaseModule module = routeIntent == null ? null : RouteModules.get(routeIntent.getModuleName());
        MethodInfo method = module == null ? null : module.findMethod(routeIntent.getMethodName());
        if (method == null) {
            Log.w(TAG, routeIntent == null ? "no route"
                    : "no route " + routeIntent.getMethodName() + " in module " + routeIntent.getModuleName());
            return NO_ROUTE;
        }
        // Activity routes get an ActivityCallable so that callers can add intent flags, such as
        // addClearTopFlag, before calling.
        if (method instanceof ActivityMethodInfo) {
            return new ActivityCallable(routeIntent, (ActivityMethodInfo) method);
        }
        return new MethodCallable(routeIntent, method);
    }

    /**
     * Converts a route value (mostly a URL string) to the type a route declares for it.
     */
    public static class DefaultParamParser {

        /**
         * Example: type int and value "42": the raw type is int and the boxed type Integer; "42"
         * is neither an Integer nor a String target, so it is trimmed and parsed by
         * Integer.valueOf, giving 42.
         */
        public Object convert(Type type, String key, Object value) {
            Class<?> rawType = getRawType(type);
            if (value == null) {
                // null gives null for object types and 0 or false for primitives.
                return defaultValue(rawType);
            }
            // A primitive is compared through its boxed class, taken from the class of its default
            // value: 0 for int gives Integer.
            Class<?> boxedType = rawType.isPrimitive() ? defaultValue(rawType).getClass() : rawType;
            if (boxedType.isInstance(value)) {
                return value;
            }
            // Any value can become a String, through its toString.
            if (rawType == String.class) {
                return String.valueOf(value);
            }
            if (rawType.isArray()) {
                Collection<?> items;
                if (value instanceof Collection) {
                    items = (Collection<?>) value;
                } else if (value instanceof Object[]) {
                    items = Arrays.asList((Object[]) value);
                } else {
                    // A plain value is split at commas: "a,b" for String[] gives {"a","b"}, and
                    // for int[] "1, 2" gives {1,2}, because each item is converted (and trimmed)
                    // recursively.
                    items = Arrays.asList(String.valueOf(value).split(","));
                }
                Object array = Array.newInstance(rawType.getComponentType(), items.size());
                int i = 0;
                for (Object item : items) {
                    Array.set(array, i++, convert(rawType.getComponentType(), key, item));
                }
                return array;
            }
            // A Number is narrowed directly, so 3.9 for an int gives 3; other values are parsed
            // from trimmed text, and a NumberFormatException from bad text propagates as an
            // IllegalArgumentException.
            String text = String.valueOf(value).trim();
            Number number = value instanceof Number ? (Number) value : null;
            if (boxedType == Integer.class) {
                return number != null ? number.intValue() : Integer.valueOf(text);
            }
            if (boxedType == Long.class) {
                return number != null ? number.longValue() : Long.valueOf(text);
            }
            if (boxedType == Double.class) {
                return number != null ? number.doubleValue() : Double.valueOf(text);
            }
            if (boxedType == Float.class) {
                return number != null ? number.floatValue() : Float.valueOf(text);
            }
            if (boxedType == Short.class) {
                return number != null ? number.shortValue() : Short.valueOf(text);
            }
            if (boxedType == Byte.class) {
                return number != null ? number.byteValue() : Byte.valueOf(text);
            }
            // A Number counts as true when its int value is not 0; text accepts only true, false,
            // 1 or 0, case-insensitive for the words, and anything else falls through to the
            // exception.
            if (boxedType == Boolean.class) {
                if (number != null) {
                    return number.intValue() != 0;
                }
                if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                    return true;
                }
                if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                    return false;
                }
            }
            // Only a one-character text converts to a char.
            if (boxedType == Character.class && text.length() == 1) {
                return text.charAt(0);
            }
            // MethodInfo.convertParams catches this, logs it and uses the default value instead.
            throw new IllegalArgumentException(key + "=" + value + " cannot become " + type);
        }

        protected static Class<?> getRawType(Type type) {
            if (type instanceof Class) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                return getRawType(((ParameterizedType) type).getRawType());
            }
            if (type instanceof GenericArrayType) {
                Class<?> component = getRawType(((GenericArrayType) type).getGenericComponentType());
                return Array.newInstance(component, 0).getClass();
            }
            // Type variables and wildcards map to Object, so convert passes any non-null value
            // through unchanged.
            return Object.class;
        }

        /**
         * null, or 0/false for a primitive type.
         */
        static Object defaultValue(Class<?> type) {
            // A one-element array of the primitive type supplies its zero value (0, 0L, false,
            // '\0'); void is excluded because Array.newInstance rejects it.
            return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
        }
    }
}
