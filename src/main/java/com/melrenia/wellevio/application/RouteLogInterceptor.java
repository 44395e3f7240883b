/*
 * Router parse interceptor that logs each route intent's module, method, raw params and parsed
 * params as JSON under the "Router" tag. It then passes the same intents on unchanged. A null
 * intent list skips the logging but still proceeds.
 */
package com.melrenia.wellevio.application;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.ParseInterceptor;
import com.lanvitor.android.router.core.RouteIntent;

/**
 * Router服务 log打印
 */
class RouteLogInterceptor implements ParseInterceptor {
    final Global global;

    RouteLogInterceptor(Global global) {
        this.global = global;
    }

    @Override
    public Callable<?> intercept(Chain chain) {
        if (chain.routeIntents() != null) {
            for (RouteIntent it : chain.routeIntents()) {
                LogUtils.d("Router", new StringBuffer()
                        .append("ModuleName：").append(it.getModuleName()).append("\n")
                        .append("MethodName：").append(it.getMethodName()).append("\n")
                        .append("RawParams：").append(JSON.toJSONString(it.getRawParams())).append("\n")
                        .append("Params：").append(JSON.toJSONString(it.getParams()))
                        .toString());
            }
        }
        return chain.proceed(chain.routeIntents());
    }
}
