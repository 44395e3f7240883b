/*
 * Stand-in for the JPush SDK's JPushInterface (cn.jpush; not served by Maven Central).
 * The JPush push service cannot be reached from this build, so the device never registers:
 * init, stopPush and resumePush have nothing to start or stop, and getRegistrationID stays empty, which
 * the app reads as "no push ID yet" and so sends none to its server. The action and extra names
 * are the ones the app's receivers and JPushMessageService compare intents against.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The custom message's text, in an ACTION_MESSAGE_RECEIVED intent. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** The notification's extra fields as JSON, in the notification intents. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: the push service is not available in this build; no registration ID");
        }
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    /** Always "": the device is never registered with the push service. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
