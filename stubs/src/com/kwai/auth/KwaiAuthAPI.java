/*
 * Stand-in for the Kwai open SDK's KwaiAuthAPI (com.kwai; not served by Maven Central).
 * Kwai sign-in and sharing go through the Kwai app, which this build cannot call; there is nothing
 * to set up.
 */
package com.kwai.auth;

import android.content.Context;

public class KwaiAuthAPI {

    public static void init(Context context) {
    }
}
