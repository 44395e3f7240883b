/*
 * Stand-in for the carrier one-tap sign-in SDK's AuthUIControlClickListener
 * (com.mobile.auth.gatewayauth; a vendor AAR not served by Maven Central). Hears clicks on the
 * sign-in page's controls: code names the control, jsonString carries its details.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
