package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's in-memory data: named tables (lists of JSON rows) and named objects
 * (such as "config"). It is filled from the seed files and changed by the actions while the
 * server runs; nothing is written back to disk.
 *
 * Seed format: a JSON object. A top-level array becomes a table of that name (rows appended when
 * several seed files name the same table); a top-level object becomes a named object (members
 * merged, later files win).
 */
public final class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> objects = new LinkedHashMap<>();

    /** Loads seed.json and then every seed/*.json (in name order) from the given directory. */
    public static Store load(File seedDir) throws IOException {
        Store store = new Store();
        File main = new File(seedDir, "seed.json");
        if (main.isFile()) {
            store.merge(read(main));
        }
        File[] parts = new File(seedDir, "seed").listFiles();
        if (parts != null) {
            Arrays.sort(parts);
            for (File part : parts) {
                if (part.isFile() && part.getName().endsWith(".json")) {
                    store.merge(read(part));
                }
            }
        }
        return store;
    }

    private static JsonObject read(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JsonElement e = Json.parse(text);
        if (e == null || !e.isJsonObject()) {
            throw new IOException("seed file is not a JSON object: " + file);
        }
        return e.getAsJsonObject();
    }

    public synchronized void merge(JsonObject seed) {
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonArray()) {
                List<JsonObject> rows = rows(entry.getKey());
                for (JsonElement row : value.getAsJsonArray()) {
                    if (row.isJsonObject()) {
                        rows.add(row.getAsJsonObject().deepCopy());
                    }
                }
            } else if (value.isJsonObject()) {
                JsonObject target = object(entry.getKey());
                for (Map.Entry<String, JsonElement> member : value.getAsJsonObject().entrySet()) {
                    target.add(member.getKey(), member.getValue().deepCopy());
                }
            }
        }
    }

    /** The live rows of a table, created empty when absent. */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized JsonObject first(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : rows(table)) {
            if (value.equals(Json.str(row, field, null))) {
                return row;
            }
        }
        return null;
    }

    /** A copy of the list of rows whose field equals value. */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(Json.str(row, field, null))) {
                result.add(row);
            }
        }
        return result;
    }

    /** Adds a row; when idField is given and the row lacks it, the next numeric id is assigned. */
    public synchronized JsonObject insert(String table, JsonObject row, String idField) {
        if (idField != null && Json.str(row, idField).length() == 0) {
            row.addProperty(idField, nextId(table, idField));
        }
        rows(table).add(row);
        return row;
    }

    /** One more than the largest numeric id in the table (starting at 1). */
    public synchronized String nextId(String table, String idField) {
        long max = 0;
        for (JsonObject row : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(Json.str(row, idField, "0")));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        return String.valueOf(max + 1);
    }

    /** Removes every row whose field equals value; returns how many went. */
    public synchronized int delete(String table, String field, String value) {
        int n = 0;
        for (Iterator<JsonObject> it = rows(table).iterator(); it.hasNext(); ) {
            if (value != null && value.equals(Json.str(it.next(), field, null))) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** A named object (e.g. "config"), created empty when absent. */
    public synchronized JsonObject object(String name) {
        JsonObject o = objects.get(name);
        if (o == null) {
            o = new JsonObject();
            objects.put(name, o);
        }
        return o;
    }

    /** A text member of the "config" object. */
    public String config(String key) {
        return Json.str(object("config"), key);
    }

    /** An array member of the "config" object (empty when absent). */
    public synchronized JsonArray configList(String key) {
        return Json.arr(object("config"), key);
    }
}
