package standin.server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/** A raw HTTP answer, for routes that are not (c, m) actions: pages, files, REST-style hosts. */
public final class HttpReply {

    public final int status;
    public final String contentType;
    public final byte[] body;
    /** The Location header of a redirect, or null. */
    public String location;

    public HttpReply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static HttpReply json(JsonElement json) {
        return json(200, json);
    }

    public static HttpReply json(int status, JsonElement json) {
        return new HttpReply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static HttpReply html(String html) {
        return new HttpReply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A 302 redirect to location. */
    public static HttpReply redirect(String location) {
        HttpReply reply = text(302, "");
        reply.location = location;
        return reply;
    }

    public static HttpReply text(int status, String text) {
        return new HttpReply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
