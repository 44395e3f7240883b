package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Users, sessions and the login reply, shared by the stand-in's actions.
 *
 * Tables: "users" (uid, phone, password as the app sends it, i.e. plain text, registered, ...),
 * "sessions" (U, uid, skey, token, device, pending), "risk" (phone, count).
 * A session is complete when its "pending" list is empty; it may wait for "slider" (the H5 safety
 * check) or "device" (an SMS check for a device the user has not used before).
 */
public final class Accounts {

    /** Risky after this many code sends / wrong passwords / wrong codes without a success. */
    public static final int RISK_LIMIT = 3;

    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 138****0001 */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static JsonObject userByPhone(Store store, String phone) {
        return store.first("users", "phone", phone);
    }

    public static JsonObject userByUid(Store store, String uid) {
        return store.first("users", "uid", uid);
    }

    /** A user record for a phone that proved itself by SMS or carrier but has not registered. */
    public static JsonObject createPendingUser(Store store, String phone) {
        JsonObject user = Json.of("phone", phone, "password", "", "registered", false, "type", 0,
                "isAuth", 0, "avatar", "/img/avatar/default.png");
        return store.insert("users", user, "uid");
    }

    public static JsonObject openSession(Store store, JsonObject user, String device, String... pending) {
        JsonArray wait = new JsonArray();
        for (String p : pending) {
            wait.add(p);
        }
        JsonObject session = Json.of("U", randomHex(16), "uid", Json.str(user, "uid"), "skey", randomHex(8),
                "token", randomHex(12), "device", device, "pending", wait,
                "created", System.currentTimeMillis());
        return store.insert("sessions", session, null);
    }

    /** The session whose U (or dsc token) equals the given value. */
    public static JsonObject session(Store store, String u) {
        if (u == null || u.length() == 0) {
            return null;
        }
        JsonObject session = store.first("sessions", "U", u);
        return session != null ? session : store.first("sessions", "token", u);
    }

    public static boolean isComplete(JsonObject session) {
        return Json.arr(session, "pending").size() == 0;
    }

    /** Clears one pending step; returns true when the session is complete afterwards. */
    public static boolean clearPending(JsonObject session, String step) {
        JsonArray pending = Json.arrayOf(session, "pending");
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (step.equals(pending.get(i).getAsString())) {
                pending.remove(i);
            }
        }
        return pending.size() == 0;
    }

    public static void closeSession(Store store, String u) {
        JsonObject session = session(store, u);
        if (session != null) {
            store.delete("sessions", "U", Json.str(session, "U"));
        }
    }

    /** True when the user checks devices and this device is not among the ones already verified. */
    public static boolean needsDeviceCheck(JsonObject user, String device) {
        return Json.bool(user, "deviceCheck", false) && !Json.contains(Json.arr(user, "devices"), device);
    }

    public static void rememberDevice(JsonObject user, String device) {
        if (device != null && device.length() > 0 && !Json.contains(Json.arr(user, "devices"), device)) {
            Json.arrayOf(user, "devices").add(device);
        }
    }

    // ---------------------------------------------------------------- risk (slider check)

    public static int risk(Store store, String phone) {
        JsonObject row = store.first("risk", "phone", phone);
        return row == null ? 0 : Json.integer(row, "count", 0);
    }

    public static boolean isRisky(Store store, String phone) {
        return risk(store, phone) >= RISK_LIMIT;
    }

    public static void addRisk(Store store, String phone) {
        if (phone == null || phone.length() == 0) {
            return;
        }
        JsonObject row = store.first("risk", "phone", phone);
        if (row == null) {
            row = store.insert("risk", Json.of("phone", phone, "count", 0), null);
        }
        row.addProperty("count", Json.integer(row, "count", 0) + 1);
    }

    public static void clearRisk(Store store, String phone) {
        store.delete("risk", "phone", phone);
    }

    // ---------------------------------------------------------------- replies

    public static String regionName(Store store, JsonObject user) {
        JsonObject province = store.first("provinces", "provinceid", Json.str(user, "provinceid"));
        JsonObject city = store.first("cities", "cityid", Json.str(user, "cityid"));
        JsonObject county = store.first("counties", "countyid", Json.str(user, "countyid"));
        StringBuilder sb = new StringBuilder();
        if (province != null) {
            sb.append(Json.str(province, "province"));
        }
        if (city != null && !Json.str(city, "city").equals(sb.toString())) {
            sb.append(Json.str(city, "city"));
        }
        if (county != null) {
            sb.append(Json.str(county, "county"));
        }
        return sb.toString();
    }

    public static JsonObject company(Store store, JsonObject user) {
        return store.first("companies", "id", Json.str(user, "companyId"));
    }

    /** The account object the deal/pay SDKs read from prefs "dsc_token" (Global's AccountInfo). */
    public static JsonObject dscToken(Store store, JsonObject user, JsonObject session) {
        JsonObject company = company(store, user);
        JsonArray resources = new JsonArray();
        for (JsonElement e : Json.arr(user, "resources")) {
            resources.add(e.deepCopy());
        }
        return Json.of("id", Json.str(user, "uid"),
                "name", Json.str(user, "name", Json.str(user, "phone")),
                "iid", Json.str(user, "uid"),
                "token", Json.str(session, "token"),
                "shopCode", company == null ? "" : Json.str(company, "id"),
                "loginName", Json.str(user, "phone"),
                "resources", resources);
    }

    /**
     * The login reply (bean.LoginBean is read from the whole reply): status s = 2 and the session
     * fields at the top level. isRegister 1 sends a new user on to registration; isVerify 1 asks
     * for the device SMS check; isShowVerify "1" for the slider check.
     */
    public static JsonObject loginReply(Call call, JsonObject user, JsonObject session) {
        Store store = call.store;
        JsonArray pending = Json.arr(session, "pending");
        boolean registered = Json.bool(user, "registered", true);
        JsonObject o = new JsonObject();
        o.addProperty("s", 2);
        o.addProperty("U", Json.str(session, "U"));
        o.addProperty("uid", Json.str(user, "uid"));
        o.addProperty("skey", Json.str(session, "skey"));
        o.addProperty("token", Json.str(session, "token"));
        o.addProperty("name", Json.str(user, "phone"));
        o.addProperty("phone", Json.str(user, "phone"));
        o.addProperty("avatar", call.url(Json.str(user, "avatar")));
        o.addProperty("avUrl", call.url(Json.str(user, "avatar")));
        o.add("dsc_token", dscToken(store, user, session));
        o.addProperty("isRegister", registered ? 0 : 1);
        if (!registered) {
            JsonArray identities = new JsonArray();
            for (JsonElement e : store.configList("regIdentitys")) {
                JsonObject identity = e.getAsJsonObject().deepCopy();
                identity.addProperty("checked", false);
                identities.add(identity);
            }
            o.add("reg_identitys", identities);
            o.addProperty("reg_banner_img", call.url(store.config("regBannerImg")));
        }
        o.addProperty("isGoYilu", Json.integer(user, "isGoYilu", 0));
        o.addProperty("yiluUrl", Json.str(user, "yiluUrl"));
        if (user.has("isRetail")) {
            o.addProperty("isRetail", Json.str(user, "isRetail"));
        }
        o.addProperty("defaultPage", Json.integer(user, "defaultPage", 0));
        o.addProperty("isVerify", Json.contains(pending, "device") ? 1 : 0);
        o.addProperty("isShowVerify", Json.contains(pending, "slider") ? "1" : "0");
        return o;
    }
}
