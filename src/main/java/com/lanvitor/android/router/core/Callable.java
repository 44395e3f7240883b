package com.lanvitor.android.router.core;

import android.content.Context;

/**
 * A parsed route, ready to run. An unknown route gives a Callable that does nothing.
 */
public interface Callable<T> {
    T call(Context context);

    T call(Context context, Callback callback);
}
