package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * One request as the actions see it: the host prefix and path it came in on, its parameters
 * (query fields, form fields and the decoded "data" JSON merged into one object), its uploaded
 * files, and the store.
 */
public final class Call {

    /** An uploaded multipart file. */
    public static final class UploadedFile {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public UploadedFile(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String httpMethod;
    /** The first path segment, i.e. the host the app addressed (e.g. "api.gamma.example"). */
    public final String host;
    /** The rest of the path under the host prefix, without a leading slash. */
    public final String path;
    public final JsonObject params;
    public final Map<String, UploadedFile> files;
    public final Store store;
    /** The stand-in's base URL, e.g. http://127.0.0.1:8123 */
    public final String baseUrl;
    /** Raw request body (for REST-style routes). */
    public final byte[] body;

    public Call(String httpMethod, String host, String path, JsonObject params, Map<String, UploadedFile> files,
                Store store, String baseUrl, byte[] body) {
        this.httpMethod = httpMethod;
        this.host = host;
        this.path = path;
        this.params = params;
        this.files = files;
        this.store = store;
        this.baseUrl = baseUrl;
        this.body = body;
    }

    /** A parameter as text ("" when absent). */
    public String str(String name) {
        return Json.str(params, name).trim();
    }

    public int integer(String name, int def) {
        return Json.integer(params, name, def);
    }

    /** The deviceInfo map NetWorkUtils adds (sent as an object inside data, or as JSON text by upload). */
    public JsonObject deviceInfo() {
        JsonElement e = params.get("deviceInfo");
        if (e != null && e.isJsonObject()) {
            return e.getAsJsonObject();
        }
        if (e != null && e.isJsonPrimitive()) {
            JsonElement parsed = Json.parse(e.getAsString());
            if (parsed != null && parsed.isJsonObject()) {
                return parsed.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    public String deviceId() {
        return Json.str(deviceInfo(), "deviceOnlyId");
    }

    /** The session named by the U parameter (or null). */
    public JsonObject session() {
        return Accounts.session(store, str("U"));
    }

    /** The signed-in user of a complete session, or null. */
    public JsonObject user() {
        JsonObject session = session();
        if (session == null || !Accounts.isComplete(session)) {
            return null;
        }
        return Accounts.userByUid(store, Json.str(session, "uid"));
    }

    /** The signed-in user; otherwise ends the action with the logout reply (s = 0). */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw Replies.stop(Replies.logout("登录已失效，请重新登录"));
        }
        return user;
    }

    /** An absolute URL on the stand-in for a path such as "/img/x.png"; absolute URLs pass through. */
    public String url(String pathOrUrl) {
        return StandInServer.absolute(baseUrl, pathOrUrl);
    }
}
