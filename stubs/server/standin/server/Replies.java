package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The reply forms the app's reply handlers read (common.MvcDefaultAnotherAjaxCallBackString,
 * mvp.base.DefaultAjaxCallBackString): a status "s" with 0 = session gone (logout), 1 = error
 * with the message in "c" (t = 1 routes it to the screen's own error1 instead of a dialog),
 * 2 = success with the payload in "l", 4 = a safety check (slider) is required.
 */
public final class Replies {

    private Replies() {
    }

    public static JsonObject ok(JsonElement l) {
        JsonObject o = new JsonObject();
        o.addProperty("s", 2);
        o.add("l", l);
        return o;
    }

    public static JsonObject ok(String l) {
        JsonObject o = new JsonObject();
        o.addProperty("s", 2);
        o.addProperty("l", l);
        return o;
    }

    /** An error shown to the user as a dialog. */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("s", 1);
        o.addProperty("c", message);
        return o;
    }

    /** An error with t = 1, which screens hand to their own error1 handler (no dialog). */
    public static JsonObject failToScreen(String message) {
        JsonObject o = fail(message);
        o.addProperty("t", 1);
        return o;
    }

    public static JsonObject logout(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("s", 0);
        o.addProperty("c", message);
        return o;
    }

    public static JsonObject safetyCheck(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("s", 4);
        o.addProperty("c", message);
        return o;
    }

    /** Ends an action early with the given reply. */
    public static Stop stop(JsonObject reply) {
        return new Stop(reply);
    }

    public static final class Stop extends RuntimeException {
        public final JsonObject reply;

        Stop(JsonObject reply) {
            super(reply.toString(), null, false, false);
            this.reply = reply;
        }
    }
}
