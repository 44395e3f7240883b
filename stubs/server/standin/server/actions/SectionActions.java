package standin.server.actions;

import com.google.gson.JsonArray;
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

/**
 * The special car lists of the home tab (see Cars.inSection): the cheap cars (cheap/list,
 * V40CarCheapActivity), the new-energy cars (infoSection/xnyPseries, xnyList, xnyCity,
 * xnySearchList; NewEnergyBranchListActivity, NewEnergyActivity, NewEnergyCarSearchListActivity),
 * the discount cars (infoSection/zjList, zjCity, zjPseries; UsedCarsActivity, SelectCarAcivity)
 * and the merchants' trade-in cars (infoSection/gzcList, BusinessChangeCarActivity).
 */
public class SectionActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("cheap", "list", this::cheapList);
        registry.on("infoSection", "xnyPseries", this::evSeries);
        registry.on("infoSection", "xnyList", call -> evList(call, false));
        registry.on("infoSection", "xnySearchList", call -> evList(call, true));
        registry.on("infoSection", "xnyCity", call -> cities(call, "ev"));
        registry.on("infoSection", "zjList", call -> sectionList(call, "zj"));
        registry.on("infoSection", "gzcList", call -> sectionList(call, "gzc"));
        registry.on("infoSection", "zjCity", this::discountCities);
        registry.on("infoSection", "zjPseries", this::discountSeries);
    }

    private static BrowseActions.Filter filter(Call call, String section) {
        BrowseActions.Filter filter = BrowseActions.Filter.of(call);
        filter.section = section;
        return filter;
    }

    // ------------------------------------------------------------------ cheap cars

    /**
     * CheapBean: l [{id, pic, title, title2, price, mode, label, imageType, yxrecommend, yxpoint,
     * yxldate, price_show}], page (the next, else 1), filter "1", pbrand (the brands of the cheap cars),
     * cheap_last (the newest cheap car's id, which the home tab sends back as cheap), isMember. The newest
     * cheap car of the first page is the featured one (yxpoint "1"); yxldate is the seconds its
     * offer has left (car field cheapSeconds).
     */
    private JsonObject cheapList(Call call) {
        JsonObject user = call.requireUser();
        BrowseActions.Filter all = filter(call, "cheap");
        all.psid = "";
        String pbid = call.str("pbid");
        List<JsonObject> cheap = all.apply(call.store, user, null);
        Map<String, JsonObject> brands = new TreeMap<>();
        long last = 0;
        for (JsonObject car : cheap) {
            JsonObject brand = call.store.first("brands", "pbid", Json.str(car, "pbid"));
            if (brand != null) {
                brands.put(Json.str(brand, "letter") + Json.str(brand, "pbid"), brand);
            }
            try {
                last = Math.max(last, Long.parseLong(Json.str(car, "id")));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject car : cheap) {
            if (pbid.length() == 0 || "0".equals(pbid) || pbid.equals(Json.str(car, "pbid"))) {
                cars.add(car);
            }
        }
        int page = Math.max(1, call.integer("page", 1));
        JsonArray l = new JsonArray();
        for (JsonObject car : Cars.page(cars, page, Cars.PAGE_SIZE)) {
            double guide = Json.number(car, "guidePrice", 0);
            l.add(Json.of("id", Json.str(car, "id"), "pic", Cars.pic(call, car), "title", Json.str(car, "title"),
                    "title2", Cars.cityName(call.store, car) + " | " + Cars.dealerName(call.store, car),
                    "price", Cars.price(car), "mode", Cars.stockName(car), "label", "优选",
                    "imageType", "1", "yxrecommend", "0",
                    "yxpoint", page == 1 && l.size() == 0 ? "1" : "0",
                    "yxldate", Json.integer(car, "cheapSeconds", 86400),
                    "price_show", Json.of("price1", guide > 0 ? "指导价" + Cars.wan(guide) : "", "price2", "")));
        }
        JsonArray pbrand = new JsonArray();
        for (JsonObject brand : brands.values()) {
            pbrand.add(Json.of("pbid", Json.str(brand, "pbid"), "name", Json.str(brand, "name"), "letter", Json.str(brand, "letter")));
        }
        // the list reads a page of 1 or less as its last one
        return Replies.ok(Json.of("l", l, "page", Math.max(1, Cars.nextPage(cars.size(), page, Cars.PAGE_SIZE)), "filter", "1",
                "pbrand", pbrand, "cheap_last", String.valueOf(last), "isMember", MemberActions.isMember(call, user) ? "1" : "0"));
    }

    // ------------------------------------------------------------------ new energy

    /** l.list: letters [{t, l = brands [{t, l = series [{name, psid, count}]}]}] of the new-energy cars. */
    private JsonObject evSeries(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> cars = filter(call, "ev").apply(call.store, user, null);
        Map<String, Map<String, Map<String, Integer>>> letters = new TreeMap<>();
        for (JsonObject car : cars) {
            JsonObject brand = call.store.first("brands", "pbid", Json.str(car, "pbid"));
            String letter = Json.str(brand, "letter", "#");
            letters.computeIfAbsent(letter, k -> new LinkedHashMap<>())
                    .computeIfAbsent(Json.str(brand, "name"), k -> new LinkedHashMap<>())
                    .merge(Json.str(car, "psid"), 1, Integer::sum);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Map<String, Map<String, Integer>>> letter : letters.entrySet()) {
            JsonArray brands = new JsonArray();
            for (Map.Entry<String, Map<String, Integer>> brand : letter.getValue().entrySet()) {
                JsonArray series = new JsonArray();
                for (Map.Entry<String, Integer> s : brand.getValue().entrySet()) {
                    series.add(Json.of("name", Json.str(call.store.first("series", "psid", s.getKey()), "name"),
                            "psid", s.getKey(), "count", String.valueOf(s.getValue())));
                }
                brands.add(Json.of("t", brand.getKey(), "l", series));
            }
            list.add(Json.of("t", letter.getKey(), "l", brands));
        }
        return Replies.ok(Json.of("list", list));
    }

    /** Like info/infoList (the search form with key) for the new-energy cars, the rows in list; time = the date shown. */
    private JsonObject evList(Call call, boolean search) {
        JsonObject user = call.requireUser();
        BrowseActions.Filter filter = filter(call, "ev");
        if (!search) {
            filter.key = "";
        }
        int page = Math.max(1, call.integer("page", 1));
        List<JsonObject> cars = filter.apply(call.store, user, null);
        JsonObject l = BrowseActions.panels(call, user, filter);
        JsonArray rows = new JsonArray();
        for (JsonObject car : Cars.page(cars, page, Cars.PAGE_SIZE)) {
            JsonObject row = BrowseActions.listRow(call, car);
            row.addProperty("time", Cars.shortDate(car));
            rows.add(row);
        }
        l.add("list", rows);
        l.add("ads", new JsonArray());
        l.add("sort", new JsonArray());
        l.addProperty("page", Cars.nextPage(cars.size(), page, Cars.PAGE_SIZE));
        MemberActions.addPrompts(call, user, l, rows);
        return Replies.ok(l);
    }

    /** l.city.l: the cities of the province (by id or name) with their counts, "全部城市" first. */
    private JsonObject cities(Call call, String section) {
        JsonObject user = call.requireUser();
        BrowseActions.Filter filter = filter(call, section);
        String province = filter.province;
        filter.city = "";
        List<JsonObject> cars = filter.apply(call.store, user, null);
        JsonObject row = call.store.first("provinces", "provinceid", province);
        if (row == null) {
            row = call.store.first("provinces", "province", province);
        }
        JsonArray items = new JsonArray();
        items.add(Json.of("name", "全部城市", "count", String.valueOf(cars.size())));
        for (JsonObject city : call.store.where("cities", "provinceid", Json.str(row, "provinceid"))) {
            int n = 0;
            for (JsonObject car : cars) {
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

    // ------------------------------------------------------------------ discount and merchant lists

    /**
     * CarSourceBean: list [{id, time, pic, title, title2, desc, price, price2}], page (next or 0),
     * num, and on the discount list the filters type (in stock / on order), color, province (with
     * their cities) and pbid (BranchBean letter groups of brands); on the merchant list psid = the series tabs.
     */
    private JsonObject sectionList(Call call, String section) {
        JsonObject user = call.requireUser();
        BrowseActions.Filter filter = filter(call, section);
        String type = call.str("type");
        filter.mode = type;
        filter.type = "";
        String pbid = call.str("pbid");
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject car : filter.apply(call.store, user, null)) {
            if (pbid.length() == 0 || "0".equals(pbid) || pbid.equals(Json.str(car, "pbid"))) {
                cars.add(car);
            }
        }
        int page = Math.max(1, call.integer("page", 1));
        JsonArray list = new JsonArray();
        for (JsonObject car : Cars.page(cars, page, Cars.PAGE_SIZE)) {
            double price = Json.number(car, "price", 0);
            double old = Json.number(car, "oldPrice", 0);
            String title2 = "zj".equals(section) ? "现价" + Cars.price(car) + " 降" + Cars.wan(old - price) : Cars.price(car);
            list.add(Json.of("id", Json.str(car, "id"), "time", Cars.shortDate(car), "pic", Cars.pic(call, car),
                    "imageType", "1", "imgText", "", "title", Json.str(car, "title"), "title2", title2,
                    "desc", Json.str(car, "color") + " | " + Cars.cityName(call.store, car) + " | " + Cars.dealerName(call.store, car),
                    "price", Cars.price(car), "price2", old > 0 ? Cars.wan(old) : ""));
        }
        JsonObject l = Json.of("list", list, "num", cars.size(), "page", Cars.nextPage(cars.size(), page, Cars.PAGE_SIZE));
        BrowseActions.Filter base = filter(call, section);
        base.key = call.str("key");
        if ("zj".equals(section)) {
            JsonArray types = new JsonArray();
            types.add(Json.of("id", "", "name", "全部"));
            types.add(Json.of("id", "1", "name", "现车"));
            types.add(Json.of("id", "2", "name", "期货"));
            l.add("type", types);
            l.add("color", filterBeans(base.apply(call.store, user, "color"), "color", "全部颜色"));
            l.add("province", provinces(call, base.apply(call.store, user, "province")));
            l.add("pbid", letters(branches(call, base.apply(call.store, user, null))));
        } else {
            JsonArray tabs = new JsonArray();
            tabs.add(Json.of("id", "0", "name", "全部"));
            Map<String, String> seen = new LinkedHashMap<>();
            BrowseActions.Filter noSeries = filter(call, section);
            noSeries.psid = "";
            for (JsonObject car : noSeries.apply(call.store, user, null)) {
                seen.put(Json.str(car, "psid"), Cars.seriesName(call.store, car));
            }
            for (Map.Entry<String, String> e : seen.entrySet()) {
                tabs.add(Json.of("id", e.getKey(), "name", e.getValue()));
            }
            l.add("psid", tabs);
        }
        return Replies.ok(l);
    }

    /** FilterBean rows {id, name, count} of the values of a field, the "all" row first. */
    private static JsonArray filterBeans(List<JsonObject> cars, String field, String all) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject car : cars) {
            counts.merge(Json.str(car, field), 1, Integer::sum);
        }
        JsonArray rows = new JsonArray();
        rows.add(Json.of("id", "", "name", all, "count", String.valueOf(cars.size())));
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            rows.add(Json.of("id", e.getKey(), "name", e.getKey(), "count", String.valueOf(e.getValue())));
        }
        return rows;
    }

    /** FilterBean provinces {id = provinceid, name, count, list = cities}, "全部地区" first. */
    private static JsonArray provinces(Call call, List<JsonObject> cars) {
        JsonArray rows = new JsonArray();
        rows.add(Json.of("id", "全部地区", "name", "全部地区", "count", String.valueOf(cars.size()), "list", new JsonArray()));
        for (JsonObject province : call.store.rows("provinces")) {
            String id = Json.str(province, "provinceid");
            Map<String, Integer> cities = new LinkedHashMap<>();
            for (JsonObject car : cars) {
                if (id.equals(Cars.provinceId(call.store, car))) {
                    cities.merge(Cars.cityName(call.store, car), 1, Integer::sum);
                }
            }
            if (!cities.isEmpty()) {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> e : cities.entrySet()) {
                    list.add(Json.of("id", e.getKey(), "name", e.getKey(), "count", String.valueOf(e.getValue())));
                }
                int n = 0;
                for (int c : cities.values()) {
                    n += c;
                }
                rows.add(Json.of("id", id, "name", Json.str(province, "province"), "count", String.valueOf(n), "list", list));
            }
        }
        return rows;
    }

    /** BranchBean brands {t = letter, v = name, k = pbid, pic, count, l = series {v, k, count}}. */
    private static JsonArray branches(Call call, List<JsonObject> cars) {
        Map<String, Map<String, Integer>> brands = new TreeMap<>();
        for (JsonObject car : cars) {
            brands.computeIfAbsent(Json.str(car, "pbid"), k -> new LinkedHashMap<>()).merge(Json.str(car, "psid"), 1, Integer::sum);
        }
        List<JsonObject> sorted = new ArrayList<>();
        for (String pbid : brands.keySet()) {
            JsonObject brand = call.store.first("brands", "pbid", pbid);
            if (brand != null) {
                sorted.add(brand);
            }
        }
        sorted.sort(Comparator.comparing(b -> Json.str(b, "letter")));
        JsonArray rows = new JsonArray();
        for (JsonObject brand : sorted) {
            JsonArray series = new JsonArray();
            int n = 0;
            for (Map.Entry<String, Integer> s : brands.get(Json.str(brand, "pbid")).entrySet()) {
                series.add(Json.of("v", Json.str(call.store.first("series", "psid", s.getKey()), "name"), "k", s.getKey(),
                        "count", String.valueOf(s.getValue())));
                n += s.getValue();
            }
            rows.add(Json.of("t", Json.str(brand, "letter"), "v", Json.str(brand, "name"), "k", Json.str(brand, "pbid"),
                    "pic", call.url(Json.str(brand, "pic")), "count", String.valueOf(n), "l", series));
        }
        return rows;
    }

    /** BranchBean letter groups {t = letter, l = the brands}, as the brand picker reads them. */
    private static JsonArray letters(JsonArray brands) {
        List<JsonObject> rows = new ArrayList<>();
        for (com.google.gson.JsonElement e : brands) {
            rows.add(e.getAsJsonObject());
        }
        return Json.groups(rows, b -> Json.str(b, "t"), b -> b);
    }

    /** list: the cities (FilterBean) of a province (by id or name) with discount cars. */
    private JsonObject discountCities(Call call) {
        JsonObject user = call.requireUser();
        BrowseActions.Filter filter = filter(call, "zj");
        String province = filter.province;
        filter.province = "";
        filter.city = "";
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement e : provinces(call, filter.apply(call.store, user, null))) {
            if (province.equals(Json.str(e.getAsJsonObject(), "id")) || province.equals(Json.str(e.getAsJsonObject(), "name"))) {
                list = Json.arr(e.getAsJsonObject(), "list");
            }
        }
        return Replies.ok(Json.of("list", list));
    }

    /** list: the brand (pbid) with its series (BranchBean) of the discount cars that pass the filters. */
    private JsonObject discountSeries(Call call) {
        JsonObject user = call.requireUser();
        BrowseActions.Filter filter = filter(call, "zj");
        filter.psid = "";
        String pbid = call.str("pbid");
        List<JsonObject> cars = filter.apply(call.store, user, null);
        cars.removeIf(car -> pbid.length() > 0 && !pbid.equals(Json.str(car, "pbid")));
        return Replies.ok(Json.of("list", branches(call, cars)));
    }
}
