package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * The export zone (ckzq.CkzqMainActivity): the export cars with their filters
 * (info/infoListHw and the counts info/infoListHWColor, CkzqCarFragment; the keyword search
 * info/infoSearchListHw, CkzqCarSearchListActivity) and the service channels
 * (exportZone/channel from config "exportChannels", CkzqChannelFragment). The car list filters by
 * pbid and psid, colour and interior colour, the city (by name) and, like the other lists, stock
 * (mode), dealer type and price.
 */
public class ExportActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("info", "infoListHw", call -> exportList(call, true));
        registry.on("info", "infoListHWColor", call -> exportList(call, false));
        registry.on("info", "infoSearchListHw", this::exportSearch);
        registry.on("exportZone", "channel", this::channel);
    }

    private static BrowseActions.Filter filter(Call call) {
        BrowseActions.Filter filter = BrowseActions.Filter.of(call);
        filter.section = "export";
        return filter;
    }

    private static List<JsonObject> withBrand(Call call, List<JsonObject> cars) {
        String pbid = call.str("pbid");
        if (pbid.length() > 0 && !"0".equals(pbid)) {
            cars.removeIf(car -> !pbid.equals(Json.str(car, "pbid")));
        }
        return cars;
    }

    /**
     * l: color and inColor [{name, count, value}], city [{name, count, value}] ("全部地区" first),
     * mode, num, pbid (the brands as text for the brand picker page); with rows, l = the page and
     * page = next or 0.
     */
    private JsonObject exportList(Call call, boolean rows) {
        JsonObject user = call.requireUser();
        BrowseActions.Filter filter = filter(call);
        List<JsonObject> cars = withBrand(call, filter.apply(call.store, user, null));
        JsonObject l = new JsonObject();
        List<JsonObject> colorBase = withBrand(call, filter.apply(call.store, user, "color"));
        l.add("color", values(colorBase, "color", "全部颜色"));
        l.add("inColor", values(colorBase, "insidecolor", "全部颜色"));
        List<JsonObject> areaBase = withBrand(call, filter.apply(call.store, user, "province"));
        Map<String, Integer> cities = new LinkedHashMap<>();
        for (JsonObject car : areaBase) {
            cities.merge(Cars.cityName(call.store, car), 1, Integer::sum);
        }
        JsonArray city = new JsonArray();
        city.add(Json.of("name", "全部地区", "count", String.valueOf(areaBase.size()), "value", ""));
        for (Map.Entry<String, Integer> e : cities.entrySet()) {
            city.add(Json.of("name", e.getKey(), "count", String.valueOf(e.getValue()), "value", e.getKey()));
        }
        l.add("city", city);
        JsonArray modes = new JsonArray();
        modes.add("现车");
        modes.add("期货");
        l.add("mode", modes);
        l.addProperty("num", String.valueOf(cars.size()));
        JsonArray brands = new JsonArray();
        Map<String, Boolean> seen = new LinkedHashMap<>();
        for (JsonObject car : filter(call).apply(call.store, user, null)) {
            if (seen.put(Json.str(car, "pbid"), true) == null) {
                brands.add(Json.of("pbid", Json.str(car, "pbid"), "name", Cars.brandName(call.store, car)));
            }
        }
        l.addProperty("pbid", brands.toString());
        if (rows) {
            int page = Math.max(1, call.integer("page", 1));
            JsonArray list = new JsonArray();
            for (JsonObject car : Cars.page(cars, page, Cars.PAGE_SIZE)) {
                list.add(BrowseActions.listRow(call, car));
            }
            l.add("l", list);
            l.add("ads", new JsonArray());
            l.addProperty("page", Cars.nextPage(cars.size(), page, Cars.PAGE_SIZE));
            MemberActions.addPrompts(call, user, l, list);
        }
        return Replies.ok(l);
    }

    /** [{name, count, value}] of a field's values, the "all" entry (value "") first. */
    private static JsonArray values(List<JsonObject> cars, String field, String all) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject car : cars) {
            if (Json.str(car, field).length() > 0) {
                counts.merge(Json.str(car, field), 1, Integer::sum);
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(Json.of("name", all, "count", String.valueOf(cars.size()), "value", ""));
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            rows.add(Json.of("name", e.getKey(), "count", String.valueOf(e.getValue()), "value", e.getKey()));
        }
        return rows;
    }

    /** The keyword search among the export cars: mid, color and inColor grouped, city flat, rows in l. */
    private JsonObject exportSearch(Call call) {
        JsonObject user = call.requireUser();
        BrowseActions.Filter filter = filter(call);
        int page = Math.max(1, call.integer("page", 1));
        List<JsonObject> cars = filter.apply(call.store, user, null);
        JsonObject l = BrowseActions.panels(call, user, filter);
        JsonObject flat = exportList(call, false).getAsJsonObject("l");
        l.add("city", flat.get("city"));
        JsonArray list = new JsonArray();
        for (JsonObject car : Cars.page(cars, page, Cars.PAGE_SIZE)) {
            list.add(BrowseActions.listRow(call, car));
        }
        l.add("l", list);
        l.add("ads", new JsonArray());
        l.addProperty("num", String.valueOf(cars.size()));
        l.addProperty("page", Cars.nextPage(cars.size(), page, Cars.PAGE_SIZE));
        MemberActions.addPrompts(call, user, l, list);
        return Replies.ok(l);
    }

    /**
     * l: {showSearch 1 with search {title, subTitle, router, icon} when the config has one, list
     * [{title, subTitle, type, router, icon}]}.
     */
    private JsonObject channel(Call call) {
        call.requireUser();
        JsonObject config = Json.obj(call.store.object("config"), "exportChannels");
        JsonObject search = Json.obj(config, "search");
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arr(config, "list")) {
            JsonObject item = e.getAsJsonObject();
            list.add(Json.of("title", Json.str(item, "title"), "subTitle", Json.str(item, "subTitle"),
                    "type", Json.str(item, "type"), "router", Json.str(item, "router"), "icon", call.url(Json.str(item, "icon"))));
        }
        JsonObject l = Json.of("list", list);
        if (search != null) {
            l.addProperty("showSearch", 1);
            l.add("search", Json.of("title", Json.str(search, "title"), "subTitle", Json.str(search, "subTitle"),
                    "router", Json.str(search, "router"), "icon", call.url(Json.str(search, "icon"))));
        }
        return Replies.ok(l);
    }
}
