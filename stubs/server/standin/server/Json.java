package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Small helpers for reading and building Gson trees, used by the stand-in server's actions.
 * Reads never throw on a missing or null member: they return the given default.
 */
public final class Json {

    private Json() {
    }

    public static String str(JsonObject o, String field) {
        return str(o, field, "");
    }

    public static String str(JsonObject o, String field, String def) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return def;
        }
        JsonElement e = o.get(field);
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    public static int integer(JsonObject o, String field, int def) {
        String s = str(o, field, null);
        if (s == null || s.length() == 0) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double number(JsonObject o, String field, double def) {
        String s = str(o, field, null);
        if (s == null || s.length() == 0) {
            return def;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean bool(JsonObject o, String field, boolean def) {
        String s = str(o, field, null);
        if (s == null || s.length() == 0) {
            return def;
        }
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /** The member as an array, or a new empty array (not stored) when absent. */
    public static JsonArray arr(JsonObject o, String field) {
        if (o != null && o.has(field) && o.get(field).isJsonArray()) {
            return o.getAsJsonArray(field);
        }
        return new JsonArray();
    }

    /** The member as an array, created and stored when absent. */
    public static JsonArray arrayOf(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) {
            o.add(field, new JsonArray());
        }
        return o.getAsJsonArray(field);
    }

    public static JsonObject obj(JsonObject o, String field) {
        if (o != null && o.has(field) && o.get(field).isJsonObject()) {
            return o.getAsJsonObject(field);
        }
        return null;
    }

    public static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Builds an object from key/value pairs; values may be JsonElement, String, Number, Boolean or null. */
    public static JsonObject of(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            put(o, (String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    public static void put(JsonObject o, String key, Object value) {
        if (value == null) {
            o.add(key, null);
        } else if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, value.toString());
        }
    }

    /**
     * The rows under their keys (an index letter) as the lists with a letter index read them:
     * [{t key, l [row of each]}], keys in order, each key's rows in the order given.
     */
    public static JsonArray groups(List<JsonObject> rows, Function<JsonObject, String> key,
                                   Function<JsonObject, JsonObject> row) {
        Map<String, JsonArray> byKey = new TreeMap<>();
        for (JsonObject r : rows) {
            byKey.computeIfAbsent(key.apply(r), k -> new JsonArray()).add(row.apply(r));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byKey.entrySet()) {
            groups.add(of("t", e.getKey(), "l", e.getValue()));
        }
        return groups;
    }

    public static JsonPrimitive prim(String s) {
        return new JsonPrimitive(s);
    }

    /** Parses JSON text; null when it is not JSON. */
    public static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
