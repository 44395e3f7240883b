package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the app's servers (which cannot be had here): one HTTP server on 127.0.0.1 that
 * answers the app's requests from a small in-memory store. Tests and the launcher call
 * {@link #start()} before the app; it sets the system property "wellevio.server" to the base URL,
 * and com.melrenia.wellevio.utils.ServerHost then sends every server address the code names to
 * base + "/" + host + path (e.g. https://api.gamma.example/a_v114.php becomes
 * http://127.0.0.1:PORT/api.gamma.example/a_v114.php).
 *
 * <h3>Developer note</h3>
 * <ul>
 * <li><b>Adding actions.</b> Write a class in package standin.server.actions that implements
 * {@link ActionSet} (public, no-argument constructor); it is found and registered at start, so no
 * other file changes. In register(), call {@code registry.on("c", "m", call -> ...)} for the
 * app's (c, m) protocol, or {@code registry.onPath("host", "path", call -> ...)} for a plain
 * path under a host prefix (broker / sell-car SDK / pages; a trailing "*" matches a prefix).
 * Read parameters with {@link Call#str}, the signed-in user with {@link Call#requireUser()}
 * (answers s = 0 when the session is gone), data with {@link Call#store}, and answer with
 * {@link Replies} (ok / fail / logout / safetyCheck) computed from the request and the store.
 * Throw {@code Replies.stop(reply)} to end early. Look at the code that reads the reply in the
 * app to choose the fields. Shared helpers: {@link Accounts} (users, sessions, the login reply,
 * risk), {@link VerifyCodes} (SMS codes), {@link Json} (reading/building Gson trees).</li>
 * <li><b>Seed data.</b> stubs/server/seed.json, then every stubs/server/seed/*.json in name order
 * (a later part adds its own file there). Top-level arrays are tables ("users", "cars", ...;
 * rows are appended), top-level objects are named objects ("config"; members merged). Image
 * fields may hold a path such as "/img/brand/audi.png": {@link Call#url} makes it absolute and
 * the server draws a placeholder PNG for any /img/ path. Another seed directory can be named
 * with -Dwellevio.server.seed=DIR.</li>
 * <li><b>Encoding.</b> A request whose form carries a text field "data" (NetWorkUtils.post,
 * postForJiaoYiSdk) is read from that field (Base64 of JSON, see {@link Forms}) and answered
 * Base64-encoded, since its reply handlers decrypt the whole body; any other request
 * (NetWorkUtils.upload, HTTPUtils) is answered in plain JSON.</li>
 * <li><b>Helpers for tests and the launcher.</b> {@link #lastCode(String)} (the SMS code last
 * sent to a phone), {@link #reset()} (reload the seed), and the same over HTTP under /_standin/
 * (sms?phone=, reset). Uploaded files are served under /files/.</li>
 * <li><b>Payments.</b> The billing stand-ins answer unpaid: no action moves money, marks an order
 * paid or makes a user a member. Only a test's own call does that: {@link #giveMoney},
 * {@link #markPaid} and {@link #makeMember}.</li>
 * </ul>
 * The server keeps running for the life of the JVM once started (start() returns the running
 * one), because the app reads the property into static fields.
 */
public final class StandInServer {

    public static final String PROPERTY = "wellevio.server";
    public static final String SEED_PROPERTY = "wellevio.server.seed";

    private static StandInServer running;

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final File seedDir;
    private final File filesDir;
    private final ActionRegistry registry = new ActionRegistry();
    private volatile Store store;

    private StandInServer(File seedDir) throws IOException {
        this.seedDir = seedDir;
        this.store = Store.load(seedDir);
        this.filesDir = Files.createTempDirectory("standin-files").toFile();
        this.filesDir.deleteOnExit();
        for (ActionSet set : findActionSets()) {
            set.register(registry);
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ------------------------------------------------------------------ public entry points

    /** Starts the server once per JVM, sets the "wellevio.server" property and returns the base URL. */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new StandInServer(findSeedDir());
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.out.println("[stand-in] server at " + running.baseUrl + " (seed " + running.seedDir + ")");
        }
        System.setProperty(PROPERTY, running.baseUrl);
        return running.baseUrl;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
        System.clearProperty(PROPERTY);
    }

    /** Drops every change and reloads the seed (sessions, codes and uploads included). */
    public static synchronized void reset() {
        try {
            running().store = Store.load(running.seedDir);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized String baseUrl() {
        return running().baseUrl;
    }

    public static synchronized Store store() {
        return running().store;
    }

    /** The verification code last sent to a phone (to any phone when null; by SMS or voice), or null. */
    public static String lastCode(String phone) {
        return VerifyCodes.last(store(), phone);
    }

    /** Test set-up only: adds amount (元) to the user's wallet balance. */
    public static void giveMoney(String uid, double amount) {
        JsonObject user = store().first("users", "uid", uid);
        user.addProperty("balance", Math.round((Json.number(user, "balance", 0) + amount) * 100) / 100.0);
    }

    /** Test set-up only: the deal order (table "dealOrders", orderId) is paid, with its coupon. */
    public static void markPaid(String orderId) {
        JsonObject order = store().first("dealOrders", "orderId", orderId);
        order.addProperty("status", 1);
        JsonObject coupon = store().first("coupons", "id", Json.str(order, "couponId"));
        if (coupon != null) {
            coupon.addProperty("used", true);
        }
    }

    /**
     * Test set-up only: the user holds a membership until that day (yyyy-MM-dd, a past day for one
     * that is over): the dealer membership with an empty pbid, else that brand's (table
     * "memberships").
     */
    public static void makeMember(String uid, String pbid, String until) {
        store().insert("memberships", Json.of("uid", uid, "pbid", pbid, "until", until), null);
    }

    public static void main(String[] args) throws InterruptedException {
        String base = start();
        System.out.println("[stand-in] running; start the app with -D" + PROPERTY + "=" + base);
        Thread.currentThread().join();
    }

    /** base + path for a stand-in path; absolute URLs and empty text pass through. */
    public static String absolute(String base, String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.length() == 0 || pathOrUrl.startsWith("http://")
                || pathOrUrl.startsWith("https://")) {
            return pathOrUrl == null ? "" : pathOrUrl;
        }
        return base + (pathOrUrl.startsWith("/") ? "" : "/") + pathOrUrl;
    }

    private static StandInServer running() {
        if (running == null) {
            throw new IllegalStateException("stand-in server not started");
        }
        return running;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        HttpReply reply;
        try {
            reply = route(exchange);
        } catch (Throwable t) {
            t.printStackTrace();
            reply = HttpReply.text(500, "stand-in error: " + t);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private HttpReply route(HttpExchange exchange) throws Exception {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "" : uri.getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        int slash = path.indexOf('/');
        String host = slash < 0 ? path : path.substring(0, slash);
        String rest = slash < 0 ? "" : path.substring(slash + 1);
        byte[] body = Forms.readAll(exchange.getRequestBody());

        JsonObject params = new JsonObject();
        Map<String, Call.UploadedFile> files = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, String> e : Forms.parseQuery(uri.getRawQuery()).entrySet()) {
            params.addProperty(e.getKey(), e.getValue());
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String lowerType = contentType == null ? "" : contentType.toLowerCase();
        if (lowerType.startsWith("multipart/")) {
            Forms.Multipart multipart = Forms.parseMultipart(body, contentType);
            for (Map.Entry<String, String> e : multipart.fields.entrySet()) {
                params.addProperty(e.getKey(), e.getValue());
            }
            files.putAll(multipart.files);
        } else if (lowerType.startsWith("application/json")) {
            JsonElement json = Json.parse(new String(body, StandardCharsets.UTF_8));
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            }
        } else if (body.length > 0) {
            for (Map.Entry<String, String> e : Forms.parseQuery(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                params.addProperty(e.getKey(), e.getValue());
            }
        }
        // NetWorkUtils.post and postForJiaoYiSdk send everything as one encoded "data" field.
        boolean encoded = false;
        JsonObject data = decodeData(params);
        if (data != null) {
            params.remove("data");
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
            encoded = true;
        }

        Store current = store;
        Call call = new Call(exchange.getRequestMethod(), host, rest, params, files, current, baseUrl, body);
        if ("_standin".equals(host)) {
            return tools(call);
        }
        if ("files".equals(host)) {
            return file(rest);
        }
        if ("img".equals(host)) {
            return new HttpReply(200, "image/png", Png.solid(path));
        }
        ActionRegistry.PathAction pathAction = registry.pathAction(host, rest);
        if (pathAction != null) {
            synchronized (current) {
                HttpReply r = pathAction.handle(call);
                System.out.println("[stand-in] " + host + "/" + rest + " -> " + r.status);
                return r;
            }
        }
        if (params.has("c")) {
            JsonObject result = runAction(call);
            String text = result.toString();
            if (encoded) {
                return new HttpReply(200, "text/plain; charset=utf-8", Forms.encode(text).getBytes(StandardCharsets.UTF_8));
            }
            return new HttpReply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("[stand-in] no route for " + exchange.getRequestMethod() + " " + uri);
        return HttpReply.json(404, Json.of("error", "stand-in: no route", "path", path));
    }

    private static JsonObject decodeData(JsonObject params) {
        JsonElement field = params.get("data");
        if (field == null || !field.isJsonPrimitive()) {
            return null;
        }
        String text = field.getAsString().trim();
        // Base64 holds no spaces: a space is a '+' that a client left unescaped in the form.
        String json = text.startsWith("{") ? text : Forms.decode(text.replace(' ', '+'));
        JsonElement parsed = json == null ? null : Json.parse(json);
        return parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
    }

    private JsonObject runAction(Call call) {
        String c = call.str("c");
        String m = call.str("m");
        ActionRegistry.Action action = registry.action(c, m);
        JsonObject result;
        if (action == null) {
            System.out.println("[stand-in] no action for c=" + c + " m=" + m + " (" + call.host + ")");
            result = Replies.fail("暂不支持该功能（" + c + "/" + m + "）");
        } else {
            synchronized (call.store) {
                try {
                    result = action.handle(call);
                } catch (Replies.Stop stop) {
                    result = stop.reply;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = Replies.fail("服务器错误：" + e.getMessage());
                }
            }
        }
        System.out.println("[stand-in] " + c + "/" + m + " -> s=" + Json.str(result, "s"));
        return result;
    }

    // ------------------------------------------------------------------ files, images, tools

    /** Stores an uploaded file; returns its path relative to the server ("files/NAME"). */
    public static String saveFile(Call.UploadedFile file) throws IOException {
        StandInServer server = running();
        String ext = "";
        String type = file.contentType == null ? "" : file.contentType.toLowerCase();
        if (type.contains("png")) {
            ext = ".png";
        } else if (type.startsWith("image/")) {
            ext = ".jpg";
        }
        String name = Accounts.randomHex(8) + ext;
        Files.write(new File(server.filesDir, name).toPath(), file.bytes);
        return "files/" + name;
    }

    private HttpReply file(String name) throws IOException {
        File f = new File(filesDir, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            return HttpReply.text(404, "no such file");
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        return new HttpReply(200, type, Files.readAllBytes(f.toPath()));
    }

    private HttpReply tools(Call call) throws IOException {
        String phone = call.str("phone");
        if ("sms".equals(call.path)) {
            String code = VerifyCodes.last(call.store, phone);
            return HttpReply.json(Json.of("phone", phone, "code", code));
        } else if ("reset".equals(call.path)) {
            store = Store.load(seedDir);
            return HttpReply.json(Json.of("reset", true));
        }
        return HttpReply.text(404, "unknown stand-in tool");
    }

    // ------------------------------------------------------------------ discovery

    private static final String ACTIONS_PACKAGE = "standin.server.actions";

    private static List<ActionSet> findActionSets() throws IOException {
        ClassLoader loader = StandInServer.class.getClassLoader();
        String dir = ACTIONS_PACKAGE.replace('.', '/');
        Set<String> names = new TreeSet<>();
        Enumeration<URL> urls = loader.getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] list = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
                if (list != null) {
                    for (String f : list) {
                        if (f.endsWith(".class") && !f.contains("$")) {
                            names.add(f.substring(0, f.length() - ".class".length()));
                        }
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith(dir + "/") && entry.endsWith(".class") && !entry.contains("$")
                            && entry.indexOf('/', dir.length() + 1) < 0) {
                        names.add(entry.substring(dir.length() + 1, entry.length() - ".class".length()));
                    }
                }
            }
        }
        List<ActionSet> sets = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> type = Class.forName(ACTIONS_PACKAGE + "." + name, true, loader);
                if (ActionSet.class.isAssignableFrom(type) && !type.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
                    sets.add((ActionSet) type.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load stand-in actions " + name, e);
            }
        }
        if (sets.isEmpty()) {
            throw new IllegalStateException("no stand-in actions found in " + ACTIONS_PACKAGE);
        }
        return sets;
    }

    private static File findSeedDir() throws IOException {
        String configured = System.getProperty(SEED_PROPERTY);
        if (configured != null && configured.length() > 0) {
            return new File(configured);
        }
        File local = new File("stubs/server");
        if (new File(local, "seed.json").isFile()) {
            return local.getAbsoluteFile();
        }
        URL url = StandInServer.class.getClassLoader().getResource(ACTIONS_PACKAGE.replace('.', '/'));
        if (url != null && "file".equals(url.getProtocol())) {
            File at = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
            while (at != null) {
                File candidate = new File(at, "stubs/server");
                if (new File(candidate, "seed.json").isFile()) {
                    return candidate;
                }
                if (new File(at, "seed.json").isFile() && new File(at, "standin").isDirectory()) {
                    return at;
                }
                at = at.getParentFile();
            }
        }
        throw new IOException("stand-in seed.json not found; set -D" + SEED_PROPERTY + "=DIR");
    }
}
