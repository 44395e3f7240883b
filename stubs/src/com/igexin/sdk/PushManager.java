/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk; not served by Maven Central).
 * The Getui push service cannot be reached from this build, so there is no service to start or
 * stop.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void stopService(Context context) {
    }
}
