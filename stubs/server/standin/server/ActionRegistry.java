package standin.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the stand-in looks up what answers a request.
 * <ul>
 * <li>{@link #on(String, String, Action)}: the app's own protocol, one action per controller "c"
 * and method "m" (NetWorkUtils.post/upload, HTTPUtils, postForJiaoYiSdk), whichever host prefix
 * the request came in on.</li>
 * <li>{@link #onPath(String, String, PathAction)}: a plain path under one host prefix (REST-style
 * clients such as the broker SDK, the sell-car SDK, pages). A path ending in "*" matches every
 * path that starts with the part before it.</li>
 * </ul>
 */
public final class ActionRegistry {

    /** Answers one (c, m) request with one of the {@link Replies} forms. */
    public interface Action {
        JsonObject handle(Call call) throws Exception;
    }

    /** Answers one path request with a raw HTTP reply. */
    public interface PathAction {
        HttpReply handle(Call call) throws Exception;
    }

    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, PathAction> paths = new HashMap<>();

    public void on(String c, String m, Action action) {
        String key = c + "/" + m;
        if (actions.containsKey(key)) {
            throw new IllegalStateException("stand-in action registered twice: " + key);
        }
        actions.put(key, action);
    }

    public void onPath(String host, String path, PathAction action) {
        String key = host + "/" + path;
        if (paths.containsKey(key)) {
            throw new IllegalStateException("stand-in path registered twice: " + key);
        }
        paths.put(key, action);
    }

    public Action action(String c, String m) {
        return actions.get(c + "/" + m);
    }

    public PathAction pathAction(String host, String path) {
        PathAction exact = paths.get(host + "/" + path);
        if (exact != null) {
            return exact;
        }
        PathAction best = null;
        int bestLength = -1;
        for (Map.Entry<String, PathAction> entry : paths.entrySet()) {
            String key = entry.getKey();
            if (key.endsWith("*")) {
                String prefix = key.substring(0, key.length() - 1);
                if ((host + "/" + path).startsWith(prefix) && prefix.length() > bestLength) {
                    best = entry.getValue();
                    bestLength = prefix.length();
                }
            }
        }
        return best;
    }
}
