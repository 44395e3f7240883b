package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * The keyword search: suggestions while typing (common/keySuggest, V40CarSearchActivity and the
 * other search screens) and the result list with the car list's filters (info/infoSearchList,
 * V40CarSearchListActivity). A keyword matches a car when every word of it is found in the
 * car's title, brand, series or dealer name.
 */
public class SearchActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("common", "keySuggest", this::keySuggest);
        registry.on("info", "infoSearchList", this::infoSearchList);
    }

    /** l: up to ten names of brands and series (then "brand series") that contain the typed text. */
    private JsonObject keySuggest(Call call) {
        call.requireUser();
        String key = call.str("key").toLowerCase(Locale.ROOT);
        Set<String> names = new LinkedHashSet<>();
        if (key.length() > 0) {
            for (JsonObject brand : call.store.rows("brands")) {
                String name = Json.str(brand, "name");
                if (name.toLowerCase(Locale.ROOT).contains(key)) {
                    names.add(name);
                }
            }
            for (JsonObject series : call.store.rows("series")) {
                String name = Json.str(series, "name");
                String brand = Json.str(call.store.first("brands", "pbid", Json.str(series, "pbid")), "name");
                if (name.toLowerCase(Locale.ROOT).contains(key)) {
                    names.add(name);
                } else if (brand.toLowerCase(Locale.ROOT).contains(key)) {
                    names.add(brand + " " + name);
                }
            }
        }
        JsonArray l = new JsonArray();
        for (String name : names) {
            if (l.size() < 10) {
                l.add(name);
            }
        }
        return Replies.ok(l);
    }

    /**
     * Like info/infoList, for the cars that match key: the panels (mid, color, inColor,
     * province, mode, sort = the orders offered) on every page, rows in l, page = next or 0.
     * sort "1" cheapest first, "2" dearest first, else newest first.
     */
    private JsonObject infoSearchList(Call call) {
        JsonObject user = call.requireUser();
        String key = call.str("key");
        BrowseActions.Filter filter = BrowseActions.Filter.of(call);
        filter.key = key;
        int page = Math.max(1, call.integer("page", 1));
        List<JsonObject> cars = filter.apply(call.store, user, null);
        String sort = call.str("sort");
        if ("1".equals(sort)) {
            cars.sort(Comparator.comparingDouble(c -> Json.number(c, "price", 0)));
        } else if ("2".equals(sort)) {
            cars.sort(Comparator.comparingDouble((JsonObject c) -> Json.number(c, "price", 0)).reversed());
        }
        JsonObject l = BrowseActions.panels(call, user, filter);
        JsonArray rows = new JsonArray();
        for (JsonObject car : Cars.page(cars, page, Cars.PAGE_SIZE)) {
            rows.add(BrowseActions.listRow(call, car));
        }
        l.add("l", rows);
        l.add("ads", new JsonArray());
        JsonArray sorts = new JsonArray();
        sorts.add(Json.of("t", "默认排序", "v", "0"));
        sorts.add(Json.of("t", "价格最低", "v", "1"));
        sorts.add(Json.of("t", "价格最高", "v", "2"));
        l.add("sort", sorts);
        l.addProperty("num", String.valueOf(cars.size()));
        l.addProperty("page", Cars.nextPage(cars.size(), page, Cars.PAGE_SIZE));
        MemberActions.addPrompts(call, user, l, rows);
        return Replies.ok(l);
    }
}
