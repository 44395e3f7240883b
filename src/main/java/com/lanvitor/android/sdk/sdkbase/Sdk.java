package com.lanvitor.android.sdk.sdkbase;

import android.content.Context;

/**
 * Entry point of the SDK base. The host calls init once with its build type and a LazyInitial
 * that answers the current account each time it is asked, so the account is never cached here.
 */
public final class Sdk {

    private static HostInfo sHostInfo;
    private static LazyInitial sLazyPattern = new LazyInitial() {
        @Override
        public AccountInfo getAccountInfo() {
            return AccountInfo.NOT_LOGIN;
        }
    };
    private static final AccountLogEvent.Dispatcher sAccountLogEvent = new AccountLogEvent.Dispatcher();

    private Sdk() {
    }

    /**
     * A later call replaces the host info and the account source; registered account listeners
     * stay.
     */
    public static void init(Context context, BuildType buildType, LazyInitial lazyInitial) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHostInfo = HostInfo.from(appContext, buildType);
        if (lazyInitial != null) {
            sLazyPattern = lazyInitial;
        }
    }

    /**
     * Null until init has run.
     */
    public static HostInfo getHostInfo() {
        return sHostInfo;
    }

    public static LazyInitial getLazyPattern() {
        return sLazyPattern;
    }

    public static AccountLogEvent.Notifier accountNotifier() {
        return sAccountLogEvent;
    }

    public static AccountLogEvent.Observable accountObservable() {
        return sAccountLogEvent;
    }

    /**
     * Supplies host data on demand. getAccountInfo must never return null; NOT_LOGIN stands for no
     * account.
     */
    public interface LazyInitial {
        AccountInfo getAccountInfo();
    }
}
