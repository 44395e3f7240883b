/*
 * Stand-in for the JiGuang core SDK's JCollectionAuth (cn.jiguang; not served by Maven Central).
 * The switch that allows or forbids the push SDK to collect device data. The stand-in collects
 * nothing, so either setting leaves it with nothing to do.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean isAuth) {
    }
}
