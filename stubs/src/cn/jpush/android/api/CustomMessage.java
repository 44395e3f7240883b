/*
 * Stand-in for the JPush SDK's CustomMessage (cn.jpush; not served by Maven Central).
 * A pass-through ("custom") message as handed to JPushMessageService.onMessage.
 */
package cn.jpush.android.api;

public class CustomMessage {

    /** The message text; the app sends JSON such as {"t":"0","obj":...}. */
    public String message;
}
