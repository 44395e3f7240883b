package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Replies;

/**
 * Controller "common": app settings (version, read by Global.getPhone), the region pickers
 * (V40RegisterProvinceActivity, V40RegisterCityActivity), the account token reload, the device
 * rules of ConstraintHelper and the log service's temporary credentials (utils.events.EventAgent).
 */
public class CommonActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("common", "version", this::version);
        registry.onPath("apk", "*", this::apk);
        registry.on("common", "province", this::province);
        registry.on("common", "city", this::city);
        registry.on("common", "county", this::county);
        registry.on("common", "loginReload", this::loginReload);
        registry.on("common", "checkDevice", this::checkDevice);
        registry.on("common", "reportCrackUser", this::reportCrackUser);
        registry.on("common", "comSlsAuth", this::logServiceCredentials);
    }

    /**
     * l: service numbers, one-tap SDK key and the password rule text, and the newest release of
     * table "releases" (version code, title, content, url of its package, type 0 = may be put off)
     * that UpdateApkUtil compares with the installed version.
     */
    private JsonObject version(Call call) {
        JsonObject l = Json.of("tel_call", call.store.config("tel_call"),
                "tel_show", call.store.config("tel_show"),
                "dypnsapiKey", call.store.config("dypnsapiKey"),
                "passwordTips", call.store.config("passwordTips"));
        JsonObject release = newestRelease(call);
        if (release != null) {
            l.addProperty("version", Json.integer(release, "version", 0));
            l.addProperty("title", Json.str(release, "title"));
            l.addProperty("content", Json.str(release, "content"));
            l.addProperty("url", call.url("/apk/" + Json.integer(release, "version", 0) + ".apk"));
            l.addProperty("type", Json.integer(release, "type", 0));
        }
        return Replies.ok(l);
    }

    private static JsonObject newestRelease(Call call) {
        JsonObject newest = null;
        for (JsonObject release : call.store.rows("releases")) {
            if (newest == null || Json.integer(release, "version", 0) > Json.integer(newest, "version", 0)) {
                newest = release;
            }
        }
        return newest;
    }

    /** The package of a release (/apk/<version>.apk): a placeholder file naming the release. */
    private HttpReply apk(Call call) {
        String version = call.path.endsWith(".apk") ? call.path.substring(0, call.path.length() - 4) : call.path;
        JsonObject release = call.store.first("releases", "version", version);
        if (release == null) {
            return HttpReply.text(404, "no such release");
        }
        byte[] body = ("wellevio release " + version + "\n" + Json.str(release, "content")).getBytes(StandardCharsets.UTF_8);
        return new HttpReply(200, "application/vnd.android.package-archive", body);
    }

    /**
     * l: groups {title, l}. The first group holds the hot cities (city, city2, provinceid,
     * cityid); the others hold the provinces by initial letter (province, provinceid, cityid "0",
     * which makes the city picker list the province's cities first).
     */
    private JsonObject province(Call call) {
        JsonArray groups = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonObject city : call.store.rows("cities")) {
            if (Json.bool(city, "hot", false)) {
                hot.add(cityItem(call, city));
            }
        }
        if (hot.size() > 0) {
            groups.add(Json.of("title", call.store.config("hotCityTitle"), "l", hot));
        }
        Map<String, List<JsonObject>> byLetter = new TreeMap<>();
        for (JsonObject province : call.store.rows("provinces")) {
            String letter = Json.str(province, "letter", "#");
            if (!byLetter.containsKey(letter)) {
                byLetter.put(letter, new ArrayList<JsonObject>());
            }
            byLetter.get(letter).add(province);
        }
        for (Map.Entry<String, List<JsonObject>> entry : byLetter.entrySet()) {
            List<JsonObject> provinces = entry.getValue();
            provinces.sort(Comparator.comparing(p -> Json.str(p, "provinceid")));
            JsonArray items = new JsonArray();
            for (JsonObject province : provinces) {
                items.add(Json.of("province", Json.str(province, "province"),
                        "provinceid", Json.str(province, "provinceid"), "cityid", "0"));
            }
            groups.add(Json.of("title", entry.getKey(), "l", items));
        }
        return Replies.ok(groups);
    }

    /** provinceid -> l: cities (city, city2 = full name, provinceid, cityid). */
    private JsonObject city(Call call) {
        String provinceid = call.str("provinceid");
        if (call.store.first("provinces", "provinceid", provinceid) == null) {
            return Replies.fail("请选择省份");
        }
        JsonArray items = new JsonArray();
        for (JsonObject city : call.store.where("cities", "provinceid", provinceid)) {
            items.add(cityItem(call, city));
        }
        return Replies.ok(items);
    }

    /** cityid -> l: counties (county, county2 = full name, countyid, cityid, provinceid). */
    private JsonObject county(Call call) {
        JsonObject city = call.store.first("cities", "cityid", call.str("cityid"));
        if (city == null) {
            return Replies.fail("请选择城市");
        }
        String cityName = fullCityName(call, city);
        JsonArray items = new JsonArray();
        for (JsonObject county : call.store.where("counties", "cityid", Json.str(city, "cityid"))) {
            items.add(Json.of("county", Json.str(county, "county"),
                    "county2", cityName + Json.str(county, "county"),
                    "countyid", Json.str(county, "countyid"),
                    "cityid", Json.str(city, "cityid"),
                    "provinceid", Json.str(city, "provinceid")));
        }
        return Replies.ok(items);
    }

    private static JsonObject cityItem(Call call, JsonObject city) {
        return Json.of("city", Json.str(city, "city"), "city2", fullCityName(call, city),
                "provinceid", Json.str(city, "provinceid"), "cityid", Json.str(city, "cityid"));
    }

    /** "广东广州"; a city named like its province (北京) is named once. */
    private static String fullCityName(Call call, JsonObject city) {
        JsonObject province = call.store.first("provinces", "provinceid", Json.str(city, "provinceid"));
        String p = province == null ? "" : Json.str(province, "province");
        String c = Json.str(city, "city");
        return p.equals(c) ? c : p + c;
    }

    /** l.dsc_token: the account object for the SDKs, with a fresh token for this session. */
    private JsonObject loginReload(Call call) {
        JsonObject user = call.requireUser();
        JsonObject session = call.session();
        session.addProperty("token", Accounts.randomHex(12));
        return Replies.ok(Json.of("dsc_token", Accounts.dscToken(call.store, user, session)));
    }

    /**
     * l: the device rules ConstraintHelper applies (type codes to check, customer match lists,
     * and the blocking alert), from config "deviceRules".
     */
    private JsonObject checkDevice(Call call) {
        call.requireUser();
        JsonObject rules = Json.obj(call.store.object("config"), "deviceRules");
        return Replies.ok(rules == null ? Json.of("type", new JsonArray(), "customer", new JsonArray()) : rules.deepCopy());
    }

    /**
     * l: temporary credentials for the event log service (AccessKeyId, AccessKeySecret,
     * SecurityToken), valid for an hour; each request gets its own, kept in table
     * "logCredentials".
     */
    private JsonObject logServiceCredentials(Call call) {
        JsonObject credentials = Json.of("AccessKeyId", "STS." + Accounts.randomHex(8),
                "AccessKeySecret", Accounts.randomHex(16),
                "SecurityToken", Accounts.randomHex(24),
                "Expiration", System.currentTimeMillis() + 60 * 60 * 1000L);
        call.store.insert("logCredentials", credentials.deepCopy(), null);
        return Replies.ok(credentials);
    }

    /** type, customerType: which rule this device hit; kept in table "crackReports". */
    private JsonObject reportCrackUser(Call call) {
        JsonObject user = call.requireUser();
        call.store.insert("crackReports", Json.of("uid", Json.str(user, "uid"), "type", call.str("type"),
                "customerType", call.str("customerType"), "device", call.deviceId(),
                "time", System.currentTimeMillis()), "id");
        return Replies.ok("");
    }
}
