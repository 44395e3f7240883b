package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.Store;

/**
 * Controller "info" for browsing by brand and series: the series of a brand (info/infoPseries,
 * V40CarIndex2Activity), the car list of a series with its filters and counts
 * (info/infoList, infoListColor, infoListCity; V40CarListActivity), following a series
 * (addFollowPseries, delFollowPseries: user field "followPseries") and the series footprint
 * (info/userFoot, CarListForFootprintActivity; user field "footSeries", newest first, written by
 * infoList).
 */
public class BrowseActions implements ActionSet {

    private static final String ALL_AREAS = "全部地区";

    @Override
    public void register(ActionRegistry registry) {
        registry.on("info", "infoPseries", this::infoPseries);
        registry.on("info", "infoList", this::infoList);
        registry.on("info", "infoListColor", this::infoListColor);
        registry.on("info", "infoListCity", this::infoListCity);
        registry.on("info", "addFollowPseries", call -> follow(call, true));
        registry.on("info", "delFollowPseries", call -> follow(call, false));
        registry.on("info", "userFoot", this::userFoot);
    }

    // ------------------------------------------------------------------ series of a brand

    /**
     * l: list1 = letter sections {k, l = maker groups {t, l = series rows {c "ps", id, t, num}}},
     * list = the brand's series with most cars {psid, name, pic}, follow = the user's followed
     * series of this brand {psid, name}.
     */
    private JsonObject infoPseries(Call call) {
        JsonObject user = call.requireUser();
        String pbid = call.str("pbid");
        JsonObject brand = call.store.first("brands", "pbid", pbid);
        if (brand == null) {
            return Replies.fail("品牌不存在");
        }
        List<JsonObject> cars = Cars.visible(call.store, user);
        Map<String, Map<String, JsonArray>> sections = new TreeMap<>();
        List<JsonObject> series = call.store.where("series", "pbid", pbid);
        for (JsonObject s : series) {
            String letter = Json.str(s, "letter", Json.str(brand, "letter", "#"));
            String maker = Json.str(s, "maker", Json.str(brand, "name"));
            sections.computeIfAbsent(letter, k -> new LinkedHashMap<>()).computeIfAbsent(maker, k -> new JsonArray())
                    .add(Json.of("c", "ps", "id", Json.str(s, "psid"), "t", Json.str(s, "name"),
                            "num", String.valueOf(count(cars, "psid", Json.str(s, "psid")))));
        }
        JsonArray list1 = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> section : sections.entrySet()) {
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> group : section.getValue().entrySet()) {
                groups.add(Json.of("t", group.getKey(), "l", group.getValue()));
            }
            list1.add(Json.of("k", section.getKey(), "l", groups));
        }
        List<JsonObject> hot = new ArrayList<>(series);
        hot.removeIf(s -> count(cars, "psid", Json.str(s, "psid")) == 0);
        hot.sort(Comparator.comparingInt((JsonObject s) -> count(cars, "psid", Json.str(s, "psid"))).reversed());
        JsonArray list = new JsonArray();
        for (int i = 0; i < hot.size() && i < 4; i++) {
            JsonObject s = hot.get(i);
            list.add(Json.of("psid", Json.str(s, "psid"), "name", Json.str(s, "name"),
                    "pic", call.url(Json.str(s, "pic", "/img/series/" + Json.str(s, "psid") + ".png"))));
        }
        JsonArray follow = new JsonArray();
        for (JsonElement id : Json.arr(user, "followPseries")) {
            JsonObject s = call.store.first("series", "psid", id.getAsString());
            if (s != null && pbid.equals(Json.str(s, "pbid"))) {
                follow.add(Json.of("psid", Json.str(s, "psid"), "name", Json.str(s, "name")));
            }
        }
        return Replies.ok(Json.of("list1", list1, "list", list, "follow", follow));
    }

    private static int count(List<JsonObject> cars, String field, String value) {
        int n = 0;
        for (JsonObject car : cars) {
            if (value.equals(Json.str(car, field))) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ the car list of a series

    /** The filters of the car list as V40CarListActivity sends them. */
    static final class Filter {
        String psid = "";
        String mid = "";
        String color = "";
        String inColor = "";
        String mode = "";
        String province = "";
        String city = "";
        String type = "";
        String showFirend = "";
        String priceMin = "";
        String priceMax = "";
        /** The keyword of the search list (SearchActions). */
        String key = "";
        /** The special list the cars must belong to (SectionActions): ev, zj, gzc, cheap, export. */
        String section = "";
        List<String> configure = new ArrayList<>();

        static Filter of(Call call) {
            Filter f = new Filter();
            f.psid = call.str("psid");
            f.mid = call.str("mid");
            f.color = call.str("color").length() > 0 ? call.str("color") : call.str("clor");
            f.inColor = call.str("inColor");
            f.mode = call.str("mode");
            f.province = call.str("province");
            f.city = call.str("city");
            f.type = call.str("type");
            f.showFirend = call.str("showFirend");
            f.priceMin = call.str("price_min");
            f.priceMax = call.str("price_max");
            f.key = call.str("key");
            for (String v : call.str("configure").split(",")) {
                if (v.trim().length() > 0) {
                    f.configure.add(v.trim());
                }
            }
            return f;
        }

        /** Whether the car passes every filter but the one named in skip. */
        boolean matches(Store store, String me, JsonObject car, String skip) {
            if (psid.length() > 0 && !"0".equals(psid) && !psid.equals(Json.str(car, "psid"))) {
                return false;
            }
            if (!Cars.matchesKey(store, car, key) || !Cars.inSection(car, section)) {
                return false;
            }
            if (!"mid".equals(skip) && mid.length() > 0 && !"0".equals(mid) && !mid.equals(Json.str(car, "mid"))) {
                return false;
            }
            if (!"color".equals(skip) && color.length() > 0 && !color.equals(Json.str(car, "color"))) {
                return false;
            }
            if (!"color".equals(skip) && inColor.length() > 0 && !inColor.equals(Cars.inColor(car))) {
                return false;
            }
            if (("1".equals(mode) || "2".equals(mode)) && !mode.equals(Cars.stock(car))) {
                return false;
            }
            if (!"province".equals(skip) && province.length() > 0 && !province.equals(Cars.provinceId(store, car))
                    && !province.equals(Json.str(store.first("provinces", "provinceid", Cars.provinceId(store, car)), "province"))) {
                return false;
            }
            if (!"province".equals(skip) && city.length() > 0 && !city.equals(Cars.cityName(store, car))) {
                return false;
            }
            if (("1".equals(type) || "2".equals(type)) && !type.equals(Cars.dealerType(store, car))) {
                return false;
            }
            if ("1".equals(showFirend) && !Cars.isFriend(store, me, Json.str(car, "uid"))) {
                return false;
            }
            if ("2".equals(showFirend) && !Json.bool(car, "export", false)) {
                return false;
            }
            double price = Json.number(car, "price", 0);
            if (priceMin.length() > 0 && price < parse(priceMin, 0)) {
                return false;
            }
            if (priceMax.length() > 0 && price > parse(priceMax, Double.MAX_VALUE)) {
                return false;
            }
            if (!"configure".equals(skip)) {
                for (String option : configure) {
                    if (!Cars.hasOption(car, option)) {
                        return false;
                    }
                }
            }
            return true;
        }

        List<JsonObject> apply(Store store, JsonObject viewer, String skip) {
            List<JsonObject> list = new ArrayList<>();
            String me = Json.str(viewer, "uid");
            for (JsonObject car : Cars.visible(store, viewer)) {
                if (matches(store, me, car, skip)) {
                    list.add(car);
                }
            }
            return list;
        }

        private static double parse(String s, double def) {
            try {
                return Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /**
     * One page of the series' cars with the filter panels (first page): mid, color, inColor,
     * configure, province, mode, num; rows in l; page = the next page or 0; isFollow; showFoot.
     */
    private JsonObject infoList(Call call) {
        JsonObject user = call.requireUser();
        Filter filter = Filter.of(call);
        int page = Math.max(1, call.integer("page", 1));
        List<JsonObject> cars = filter.apply(call.store, user, null);
        JsonObject l = panels(call, user, filter);
        JsonArray rows = new JsonArray();
        for (JsonObject car : Cars.page(cars, page, Cars.PAGE_SIZE)) {
            rows.add(listRow(call, car));
        }
        l.add("l", rows);
        l.add("ads", new JsonArray());
        l.addProperty("page", Cars.nextPage(cars.size(), page, Cars.PAGE_SIZE));
        l.addProperty("isFollow", Json.contains(Json.arr(user, "followPseries"), filter.psid) ? "1" : "0");
        JsonArray foot = Json.arr(user, "footSeries");
        l.addProperty("showFoot", foot.size() > 0 ? "1" : "0");
        if (page == 1 && filter.psid.length() > 0) {
            rememberSeries(user, filter.psid);
        }
        MemberActions.addPrompts(call, user, l, rows);
        return Replies.ok(l);
    }

    /** The counts for a pending colour or configuration choice (V40CarListActivity.getColorNum). */
    private JsonObject infoListColor(Call call) {
        JsonObject user = call.requireUser();
        return Replies.ok(panels(call, user, Filter.of(call)));
    }

    /** The filter panels and the number of cars they let through. */
    static JsonObject panels(Call call, JsonObject user, Filter filter) {
        JsonObject l = new JsonObject();
        l.add("mid", models(call, user, filter));
        List<JsonObject> colorBase = filter.apply(call.store, user, "color");
        l.add("color", facet(colorBase, car -> Json.str(car, "color")));
        l.add("inColor", facet(colorBase, Cars::inColor));
        l.add("configure", configure(call, user, filter));
        l.add("province", provinces(call, user, filter));
        JsonArray modes = new JsonArray();
        modes.add("现车");
        modes.add("期货");
        l.add("mode", modes);
        l.addProperty("num", String.valueOf(filter.apply(call.store, user, null).size()));
        return l;
    }

    private interface Field {
        String of(JsonObject car);
    }

    /** [{t "", l [{name, count}]}] with "全部颜色" first, for the values found in the cars. */
    private static JsonArray facet(List<JsonObject> cars, Field field) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject car : cars) {
            String v = field.of(car);
            if (v.length() > 0) {
                counts.merge(v, 1, Integer::sum);
            }
        }
        JsonArray items = new JsonArray();
        items.add(Json.of("name", "全部颜色", "count", String.valueOf(cars.size())));
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            items.add(Json.of("name", e.getKey(), "count", String.valueOf(e.getValue())));
        }
        JsonArray groups = new JsonArray();
        groups.add(Json.of("t", "", "l", items));
        return groups;
    }

    /**
     * [{t, l [{mid, name, price, count}]}]: "全部车型" and the series' models (without a series, the
     * models of the cars found).
     */
    private static JsonArray models(Call call, JsonObject user, Filter filter) {
        List<JsonObject> base = filter.apply(call.store, user, "mid");
        JsonArray items = new JsonArray();
        items.add(Json.of("mid", "0", "name", "全部车型", "price", "", "count", String.valueOf(base.size())));
        List<JsonObject> models = new ArrayList<>();
        for (JsonObject model : call.store.rows("models")) {
            if (filter.psid.length() > 0 ? filter.psid.equals(Json.str(model, "psid")) : count(base, "mid", Json.str(model, "mid")) > 0) {
                models.add(model);
            }
        }
        for (JsonObject model : models) {
            items.add(Json.of("mid", Json.str(model, "mid"), "name", Json.str(model, "name"),
                    "price", Cars.wan(Json.number(model, "price", 0)),
                    "count", String.valueOf(count(base, "mid", Json.str(model, "mid")))));
        }
        JsonArray groups = new JsonArray();
        groups.add(Json.of("t", "", "l", items));
        return groups;
    }

    /** [{t, l [{name, count, value}]}] from config "carConfigure" ({t, l = option names}). */
    private static JsonArray configure(Call call, JsonObject user, Filter filter) {
        List<JsonObject> base = filter.apply(call.store, user, "configure");
        JsonArray groups = new JsonArray();
        for (JsonElement e : call.store.configList("carConfigure")) {
            JsonObject group = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement option : Json.arr(group, "l")) {
                String name = option.getAsString();
                int n = 0;
                for (JsonObject car : base) {
                    if (Cars.hasOption(car, name)) {
                        n++;
                    }
                }
                items.add(Json.of("name", name, "count", String.valueOf(n), "value", name));
            }
            groups.add(Json.of("t", Json.str(group, "t"), "l", items));
        }
        return groups;
    }

    /** [{t "", l [{name, count, value = provinceid}]}], "全部地区" (value "") first. */
    private static JsonArray provinces(Call call, JsonObject user, Filter filter) {
        List<JsonObject> base = filter.apply(call.store, user, "province");
        JsonArray items = new JsonArray();
        items.add(Json.of("name", ALL_AREAS, "count", String.valueOf(base.size()), "value", ""));
        for (JsonObject province : call.store.rows("provinces")) {
            String id = Json.str(province, "provinceid");
            int n = 0;
            for (JsonObject car : base) {
                if (id.equals(Cars.provinceId(call.store, car))) {
                    n++;
                }
            }
            if (n > 0) {
                items.add(Json.of("name", Json.str(province, "province"), "count", String.valueOf(n), "value", id));
            }
        }
        JsonArray groups = new JsonArray();
        groups.add(Json.of("t", "", "l", items));
        return groups;
    }

    /** The cities of one province with their counts: l.city.l [{name, count}], "<province>全部" first. */
    private JsonObject infoListCity(Call call) {
        JsonObject user = call.requireUser();
        Filter filter = Filter.of(call);
        String provinceId = filter.province;
        filter.province = "";
        filter.city = "";
        List<JsonObject> base = filter.apply(call.store, user, null);
        JsonObject province = call.store.first("provinces", "provinceid", provinceId);
        JsonArray items = new JsonArray();
        int all = 0;
        for (JsonObject car : base) {
            if (provinceId.equals(Cars.provinceId(call.store, car))) {
                all++;
            }
        }
        items.add(Json.of("name", Json.str(province, "province") + "全部", "count", String.valueOf(all)));
        for (JsonObject city : call.store.where("cities", "provinceid", provinceId)) {
            int n = 0;
            for (JsonObject car : base) {
                if (Json.str(city, "city").equals(Cars.cityName(call.store, car))) {
                    n++;
                }
            }
            if (n > 0) {
                items.add(Json.of("name", Json.str(city, "city"), "count", String.valueOf(n)));
            }
        }
        return Replies.ok(Json.of("city", Json.of("l", items)));
    }

    /** A car row of the lists (ad 0), as V40CarListAdapter and its twins read it. */
    static JsonObject listRow(Call call, JsonObject car) {
        double guide = Json.number(car, "guidePrice", 0);
        String city = Cars.cityName(call.store, car);
        String colors = Json.str(car, "color") + (Cars.inColor(car).length() > 0 ? "/" + Cars.inColor(car) : "");
        JsonObject row = Json.of("ad", 0, "id", Json.str(car, "id"), "infotype", "1",
                "title", Json.str(car, "title"), "title2", colors + " | " + city,
                "name", Cars.dealerName(call.store, car), "uid", Json.str(car, "uid"),
                "type", Cars.dealerType(call.store, car), "configure", Json.str(car, "configure"),
                "price", Cars.price(car), "guideprice", guide > 0 ? "指导价" + Cars.wan(guide) : "",
                "pdate", Cars.shortDate(car), "mode", Cars.stockName(car), "label", "",
                "isCod", "0", "isBail", "0", "pic", Cars.pic(call, car), "img_cover", Cars.pic(call, car),
                "attachments", Cars.pics(call, car).toString(), "city", city,
                "ckIcon", Json.bool(car, "export", false) ? "可出口" : "");
        return row;
    }

    // ------------------------------------------------------------------ follow, footprint

    private JsonObject follow(Call call, boolean add) {
        JsonObject user = call.requireUser();
        String psid = call.str("psid");
        if (call.store.first("series", "psid", psid) == null) {
            return Replies.fail("车系不存在");
        }
        JsonArray followed = Json.arrayOf(user, "followPseries");
        boolean has = Json.contains(followed, psid);
        if (add && !has) {
            followed.add(psid);
        } else if (!add && has) {
            remove(followed, psid);
        }
        return Replies.ok("");
    }

    private static void remove(JsonArray array, String value) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsString().equals(value)) {
                array.remove(i);
            }
        }
    }

    /** Puts the series first in the user's footprint (at most 20). */
    private static void rememberSeries(JsonObject user, String psid) {
        JsonArray foot = Json.arrayOf(user, "footSeries");
        remove(foot, psid);
        JsonArray next = new JsonArray();
        next.add(psid);
        for (int i = 0; i < foot.size() && next.size() < 20; i++) {
            next.add(foot.get(i));
        }
        user.add("footSeries", next);
    }

    /** CarListForFootPrintBean: total, userFootList [{psid, name, pic}]. */
    private JsonObject userFoot(Call call) {
        JsonObject user = call.requireUser();
        JsonArray list = new JsonArray();
        for (JsonElement id : Json.arr(user, "footSeries")) {
            JsonObject s = call.store.first("series", "psid", id.getAsString());
            if (s != null) {
                list.add(Json.of("psid", Json.str(s, "psid"), "name", Json.str(s, "name"),
                        "pic", call.url(Json.str(s, "pic", "/img/series/" + Json.str(s, "psid") + ".png"))));
            }
        }
        return Replies.ok(Json.of("total", list.size(), "userFootList", list));
    }
}
