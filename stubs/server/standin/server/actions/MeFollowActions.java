package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.Store;

/**
 * What a user keeps and follows (Me tab tools): favourite cars (V40MyFavoritesActivity, table
 * "favorites": uid, infoId, time), followed dealers and their cars (MyGuanZhuActivity, table
 * "friends": uid, target), finding dealers (user/userFindUser by name, company or phone; the
 * address book's dealers by user/myUserbook and user/myMayKnow) and the user's quotes on buy
 * requests (V40MyBiddingActivity, table "quotes": priceId, uid, buyId, pbid, psid, title, color,
 * price, time, status 3 quoting / 7 expired / 8 deal / 9 cancelled).
 * Adding and removing a favourite or a follow are the car detail's actions (DetailActions).
 */
public class MeFollowActions implements ActionSet {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(ActionRegistry registry) {
        registry.on("my", "myFavorites", this::favorites);
        registry.on("my", "myFriend", this::friends);
        registry.on("my", "getMyFirendCar", this::friendCars);
        registry.on("my", "getMyFirendCarPseries", this::friendCarSeries);
        registry.on("user", "userFindUser", this::findUser);
        registry.on("user", "myUserbook", call -> addressBook(call, false));
        registry.on("user", "myMayKnow", call -> addressBook(call, true));
        registry.on("buy", "myBuyPennyPrice", this::quotes);
        registry.on("buy", "buyDetailPriceCancel2", this::cancelQuote);
    }

    private static String letter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if (Character.isLetter(c) && c < 128) {
            return String.valueOf(Character.toUpperCase(c));
        }
        String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
        return py == null || py.length == 0 ? "#" : py[0].substring(0, 1).toUpperCase();
    }

    /** A car row as the car lists read it (infotype, id, title, dealer, price ...). */
    static JsonObject carRow(Call call, JsonObject car) {
        String city = Cars.cityName(call.store, car);
        double guide = Json.number(car, "guidePrice", 0);
        return Json.of("infotype", "1", "id", Json.str(car, "id"), "title", Json.str(car, "title"),
                "title2", Json.str(car, "color") + " | " + city, "name", Cars.dealerName(call.store, car),
                "uid", Json.str(car, "uid"), "type", Cars.dealerType(call.store, car), "type2", "0",
                "configure", Json.str(car, "configure"), "price", Cars.price(car),
                "guideprice", guide > 0 ? "指导价" + Cars.wan(guide) : "", "pdate", Cars.shortDate(car),
                "attachment", Cars.pic(call, car), "mode", Cars.stockName(car), "isBail", "0", "isCod", "0",
                "compensate", "0", "label", "", "isFirend", "");
    }

    /** l: the user's favourite cars, newest first. */
    private JsonObject favorites(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> favs = new ArrayList<>(call.store.where("favorites", "uid", Json.str(user, "uid")));
        favs.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        JsonArray l = new JsonArray();
        for (JsonObject f : favs) {
            JsonObject car = call.store.first("cars", "id", Json.str(f, "infoId"));
            if (car != null) {
                l.add(carRow(call, car));
            }
        }
        return Replies.ok(l);
    }

    private static JsonObject userRow(Call call, JsonObject u, boolean friend) {
        JsonObject company = Accounts.company(call.store, u);
        return Json.of("uid", Json.str(u, "uid"), "avatar", call.url(Json.str(u, "avatar")),
                "title", company == null ? Json.str(u, "name") : Json.str(u, "name") + "（" + Json.str(company, "name") + "）",
                "name", Json.str(u, "name"), "type", company == null ? "2" : "1", "type2", "0",
                "realshop", String.valueOf(Json.integer(u, "realshop", 0)),
                "license", String.valueOf(Json.integer(u, "license", 0)), "level", "0",
                "isBail", Json.number(u, "bail", 0) > 0 ? "1" : "0", "friend", friend ? "1" : "0",
                "isFirend", friend ? "1" : "0");
    }

    private static List<JsonObject> followed(Store store, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : store.where("friends", "uid", uid)) {
            JsonObject u = Accounts.userByUid(store, Json.str(row, "target"));
            if (u != null) {
                list.add(u);
            }
        }
        return list;
    }

    /** l: the followed dealers in groups by the first letter of their name (t, l). */
    private JsonObject friends(Call call) {
        JsonObject user = call.requireUser();
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject u : followed(call.store, Json.str(user, "uid"))) {
            groups.computeIfAbsent(letter(Json.str(u, "name")), k -> new JsonArray()).add(userRow(call, u, true));
        }
        JsonArray l = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            l.add(Json.of("t", e.getKey(), "l", e.getValue()));
        }
        return Replies.ok(l);
    }

    private static List<JsonObject> friendCarList(Call call, JsonObject user) {
        List<String> dealers = new ArrayList<>();
        for (JsonObject u : followed(call.store, Json.str(user, "uid"))) {
            dealers.add(Json.str(u, "uid"));
        }
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject car : Cars.visible(call.store, user)) {
            if (dealers.contains(Json.str(car, "uid"))) {
                cars.add(car);
            }
        }
        return cars;
    }

    /** pbid, psid, page: l with l (a page of the followed dealers' cars), pbid (brand counts), page. */
    private JsonObject friendCars(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> all = friendCarList(call, user);
        Map<String, Integer> brands = new TreeMap<>();
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject car : all) {
            brands.merge(Json.str(car, "pbid"), 1, Integer::sum);
            if ((call.str("pbid").length() == 0 || call.str("pbid").equals(Json.str(car, "pbid")))
                    && (call.str("psid").length() == 0 || call.str("psid").equals(Json.str(car, "psid")))) {
                picked.add(car);
            }
        }
        int page = Math.max(1, call.integer("page", 1));
        JsonArray rows = new JsonArray();
        for (JsonObject car : Cars.page(picked, page, PAGE_SIZE)) {
            rows.add(carRow(call, car));
        }
        JsonArray pbid = new JsonArray();
        for (Map.Entry<String, Integer> e : brands.entrySet()) {
            JsonObject brand = call.store.first("brands", "pbid", e.getKey());
            pbid.add(Json.of("k", e.getKey(), "v", brand == null ? "" : Json.str(brand, "name"), "count", String.valueOf(e.getValue())));
        }
        return Replies.ok(Json.of("l", rows, "pbid", pbid, "page", Cars.nextPage(picked.size(), page, PAGE_SIZE)));
    }

    /** pbid: l with one group (t "", l the series of that brand among the followed cars: id, t, c). */
    private JsonObject friendCarSeries(Call call) {
        JsonObject user = call.requireUser();
        Map<String, Integer> series = new TreeMap<>();
        for (JsonObject car : friendCarList(call, user)) {
            if (call.str("pbid").equals(Json.str(car, "pbid"))) {
                series.merge(Json.str(car, "psid"), 1, Integer::sum);
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Integer> e : series.entrySet()) {
            JsonObject s = call.store.first("series", "psid", e.getKey());
            rows.add(Json.of("id", e.getKey(), "t", s == null ? "" : Json.str(s, "name"), "c", String.valueOf(e.getValue())));
        }
        JsonArray l = new JsonArray();
        l.add(Json.of("t", "", "l", rows));
        return Replies.ok(l);
    }

    /** key: dealers whose name, company or phone contains it (not the user). */
    private JsonObject findUser(Call call) {
        JsonObject user = call.requireUser();
        String key = call.str("key");
        if (key.length() == 0) {
            return Replies.fail("请输入搜索内容");
        }
        JsonArray l = new JsonArray();
        for (JsonObject u : call.store.rows("users")) {
            if (!Json.bool(u, "registered", true) || Json.str(u, "uid").equals(Json.str(user, "uid"))) {
                continue;
            }
            JsonObject company = Accounts.company(call.store, u);
            if (Json.str(u, "name").contains(key) || Json.str(u, "phone").equals(key)
                    || (company != null && Json.str(company, "name").contains(key))) {
                l.add(userRow(call, u, Cars.isFriend(call.store, Json.str(user, "uid"), Json.str(u, "uid"))));
            }
        }
        return Replies.ok(l);
    }

    /**
     * phone: the address book (JSON list of name/phone). user/myUserbook lists each number, type 1
     * with the dealer when the number is registered (isFirend), else type 0; user/myMayKnow lists
     * only the registered dealers not yet followed.
     */
    private JsonObject addressBook(Call call, boolean mayKnow) {
        JsonObject user = call.requireUser();
        JsonElement book = Json.parse(call.str("phone"));
        JsonArray l = new JsonArray();
        if (book == null || !book.isJsonArray()) {
            return Replies.ok(l);
        }
        for (JsonElement e : book.getAsJsonArray()) {
            String phone = Json.str(e.getAsJsonObject(), "phone").replace(" ", "").replace("-", "");
            String name = Json.str(e.getAsJsonObject(), "name");
            JsonObject u = Accounts.userByPhone(call.store, phone);
            boolean registered = u != null && Json.bool(u, "registered", true) && !Json.str(u, "uid").equals(Json.str(user, "uid"));
            boolean friend = registered && Cars.isFriend(call.store, Json.str(user, "uid"), Json.str(u, "uid"));
            if (mayKnow) {
                if (registered && !friend) {
                    l.add(userRow(call, u, false));
                }
            } else if (registered) {
                JsonObject row = userRow(call, u, friend);
                row.addProperty("type", 1);
                row.addProperty("name", name);
                row.addProperty("phone", phone);
                l.add(row);
            } else {
                l.add(Json.of("type", 0, "name", name, "phone", phone));
            }
        }
        return Replies.ok(l);
    }

    private static final String[][] QUOTE_STATUS = {
            {"3", "报价中", "red"}, {"8", "已成交", "green"}, {"7", "已过期", "gray"}, {"9", "已取消", "gray"}};

    private static String[] status(JsonObject quote) {
        for (String[] s : QUOTE_STATUS) {
            if (s[0].equals(Json.str(quote, "status"))) {
                return s;
            }
        }
        return QUOTE_STATUS[0];
    }

    /**
     * pbid, psid, requestType (status), page: l with list (a page of the user's quotes), pbid
     * (brand groups of series with counts), requestType (k name, v status) and page.
     */
    private JsonObject quotes(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> mine = new ArrayList<>(call.store.where("quotes", "uid", Json.str(user, "uid")));
        mine.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        List<JsonObject> picked = new ArrayList<>();
        Map<String, Map<String, Integer>> brands = new TreeMap<>();
        for (JsonObject q : mine) {
            brands.computeIfAbsent(Json.str(q, "pbid"), k -> new TreeMap<>()).merge(Json.str(q, "psid"), 1, Integer::sum);
            if ((call.str("pbid").length() == 0 || call.str("pbid").equals(Json.str(q, "pbid")))
                    && (call.str("psid").length() == 0 || call.str("psid").equals(Json.str(q, "psid")))
                    && (call.str("requestType").length() == 0 || "0".equals(call.str("requestType"))
                    || call.str("requestType").equals(Json.str(q, "status")))) {
                picked.add(q);
            }
        }
        int page = Math.max(1, call.integer("page", 1));
        JsonArray list = new JsonArray();
        for (JsonObject q : Cars.page(picked, page, PAGE_SIZE)) {
            String[] s = status(q);
            int others = call.store.where("quotes", "buyId", Json.str(q, "buyId")).size();
            list.add(Json.of("id", Json.str(q, "buyId"), "priceId", Json.str(q, "priceId"), "buyId", Json.str(q, "buyId"),
                    "processtype", s[0], "processcontent", s[1], "processcolor", s[2], "title", Json.str(q, "title"),
                    "adate", Json.str(q, "time"), "is_sticky", "0", "my_price_num", String.valueOf(others),
                    "my_price_info", "我的报价：" + Json.str(q, "price") + "万", "car_color", Json.str(q, "color"),
                    "price_type", "1", "price_input", Json.str(q, "price"), "config_price", "", "price_infos", "",
                    "requestTags", ""));
        }
        JsonArray pbid = new JsonArray();
        for (Map.Entry<String, Map<String, Integer>> b : brands.entrySet()) {
            JsonObject brand = call.store.first("brands", "pbid", b.getKey());
            JsonArray series = new JsonArray();
            for (Map.Entry<String, Integer> s : b.getValue().entrySet()) {
                JsonObject row = call.store.first("series", "psid", s.getKey());
                series.add(Json.of("k", s.getKey(), "v", row == null ? "" : Json.str(row, "name"), "count", String.valueOf(s.getValue())));
            }
            pbid.add(Json.of("k", b.getKey(), "v", brand == null ? "" : Json.str(brand, "name"), "l", series));
        }
        JsonArray types = new JsonArray();
        types.add(Json.of("k", "全部", "v", "0"));
        for (String[] s : QUOTE_STATUS) {
            types.add(Json.of("k", s[1], "v", s[0]));
        }
        return Replies.ok(Json.of("list", list, "pbid", pbid, "requestType", types,
                "page", Cars.nextPage(picked.size(), page, PAGE_SIZE)));
    }

    /** priceId: a quote still open (status 3) is cancelled. */
    private JsonObject cancelQuote(Call call) {
        JsonObject user = call.requireUser();
        JsonObject q = call.store.first("quotes", "priceId", call.str("priceId"));
        if (q == null || !Json.str(q, "uid").equals(Json.str(user, "uid"))) {
            return Replies.fail("报价不存在");
        }
        String status = Json.str(q, "status");
        if (!"3".equals(status)) {
            return Replies.fail("该报价已" + status(q)[1] + "，无法取消");
        }
        q.addProperty("status", "9");
        return Replies.ok(new JsonObject());
    }
}
