/*
 * Stand-in for the JPush SDK's NotificationMessage (cn.jpush; not served by Maven Central).
 * A notification as handed to JPushMessageService when it arrives or is tapped.
 */
package cn.jpush.android.api;

public class NotificationMessage {

    /** The notification's extra fields as JSON, e.g. {"obj":"","t":"0"}. */
    public String notificationExtras;
}
