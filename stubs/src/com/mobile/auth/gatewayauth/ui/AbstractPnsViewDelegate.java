/*
 * Stand-in for the carrier one-tap sign-in SDK's AbstractPnsViewDelegate
 * (com.mobile.auth.gatewayauth; a vendor AAR not served by Maven Central). Told when a custom
 * layout registered for the sign-in page has been inflated.
 */
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
