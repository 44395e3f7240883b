package com.lanvitor.android.router.core;

import android.util.Log;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * One route of a module: its name, its declared parameters and, in invoke, the call it makes.
 */
public abstract class MethodInfo implements Invokable {
    final BaseModule module;
    final Class<?> target;
    final Class<?> returnType;
    final String name;
    final ParamInfo[] params;

    /**
     * @param flag every table passes false; the runtime does not read it
     */
    public MethodInfo(BaseModule module, Class<?> target, boolean flag, Class<?> returnType, String name, ParamInfo[] params) {
        this.module = module;
        this.target = target;
        this.returnType = returnType;
        this.name = name;
        this.params = params;
    }

    /**
     * Converts the given values to the declared parameters, by name, with the Router's parser.
     * An absent or unconvertible value becomes null, or 0/false for a primitive.
     */
    Map<String, Object> convertParams(Map<String, Object> values) {
        Map<String, Object> map = new HashMap<>();
        Router.DefaultParamParser parser = Router.paramParser;
        for (ParamInfo param : params) {
            Object value = values.get(param.name);
            try {
                value = parser.convert(param.type, param.name, value);
            } catch (RuntimeException e) {
                Log.w(Router.TAG, "param " + param.name + "=" + value + " is no " + param.type, e);
                value = Router.DefaultParamParser.defaultValue(Router.DefaultParamParser.getRawType(param.type));
            }
            map.put(param.name, value);
        }
        return map;
    }

    public static class ParamInfo {
        final String name;
        final Type type;

        /**
         * @param nullable false for the values a route needs (and for primitives)
         */
        public ParamInfo(String name, Type type, boolean nullable) {
            this.name = name;
            this.type = type;
        }
    }
}
