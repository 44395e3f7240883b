package com.lanvitor.android.router.core;

import java.util.Map;

/**
 * Body of a route. The map holds the converted parameters by name, the Context under the null key
 * and the callback id under __RouterId__.
 */
public interface Invokable {
    Object invoke(Map<String, Object> map);
}
