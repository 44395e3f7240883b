package com.lanvitor.android.router.core;

import java.util.Map;

/**
 * Receives the result of a route. The runtime gives it an id that travels to the route as
 * __RouterId__; the route answers with Router.invokeCallback(id, result).
 */
public interface Callback {
    void onResult(Map<String, Object> map);
}
