package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Find-car requests (dealers asking for a car) and the quotes other dealers give on them.
 * <ul>
 * <li>The find-car tab of the main screen (chdeallib FindCarFragment = fragment.FindCarFragment):
 * buy/index (one page of requests with the filter menu), common/buyIndexNum (how many match a
 * filter, FindCarListFilterActivity).</li>
 * <li>The sell-car SDK's quote form (SubmitFindCarActivity, host finance.example):
 * findCar/quotePrice (the form's choices and the dealer's earlier quote) and findCar/doQuote (the
 * quote, stored).</li>
 * </ul>
 * Tables: "findCars" (id, uid, pbid, psid, mid, title, mode, color, insidecolor, area, timelimit,
 * remark, pdate, infotype "0" plain / "1" with a deposit, penny, processtype) and
 * "findCarQuotes" (buyId, uid, the quote's fields, time).
 */
public class FindCarActions implements ActionSet {

    static final int PAGE_SIZE = 10;

    /** Car specs a request names (its "mode"); the filter's second tab. */
    private static final String[][] MODES = {{"1", "中规"}, {"2", "中东"}, {"3", "美规"}, {"4", "欧规"}};

    /** The quote form's choices (QuoteInfoBean): validity, distance, insurance and the labels. */
    private static final String[][] VALIDITY = {{"1", "1天"}, {"3", "3天"}, {"7", "7天"}};
    private static final String[][] DISTANCE = {{"1", "50公里内"}, {"2", "100公里内"}, {"3", "不限"}};
    private static final String[][] INSURANCE = {{"1", "全部店保"}, {"2", "不店保"}, {"3", "到店交强险"}};
    private static final String[][][] LABELS = {
            {{"kplx", "开票类型"}, {"店车店票", ""}, {"非店车店票", ""}},
            {{"fp", "发票"}, {"增值税专票", ""}, {"普通发票", ""}},
            {{"sx", "手续"}, {"票证随车", ""}, {"票证后寄", ""}},
            {{"tcyq", "提车要求"}, {"到店提车", ""}, {"送车上门", ""}}};

    @Override
    public void register(ActionRegistry registry) {
        registry.on("buy", "index", this::list);
        registry.on("common", "buyIndexNum", call -> {
            JsonObject user = call.requireUser();
            return Replies.ok(new com.google.gson.JsonPrimitive(filtered(call, user).size()));
        });
        SellCar.on(registry, "findCar/quotePrice", this::quoteForm);
        SellCar.on(registry, "findCar/doQuote", this::quote);
    }

    // ------------------------------------------------------------------ the find-car tab

    /** Open requests matching the tab (type "1": with a deposit) and the filters pbid/mode/area. */
    private static List<JsonObject> filtered(Call call, JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : call.store.rows("findCars")) {
            if ("1".equals(call.str("type")) && !"1".equals(Json.str(row, "infotype"))) {
                continue;
            }
            if (matches(call.str("pbid"), row, "pbid") && matches(call.str("mode"), row, "mode")
                    && matches(call.str("area"), row, "area")) {
                found.add(row);
            }
        }
        found.sort((a, b) -> Json.str(b, "pdate").compareTo(Json.str(a, "pdate")));
        return found;
    }

    private static boolean matches(String wanted, JsonObject row, String field) {
        return wanted.length() == 0 || wanted.equals(Json.str(row, field));
    }

    /**
     * One page: l.l the rows, l.page the page to ask for next (1 when there is none), l.num how
     * many match, l.menu the filter menu and l.showPub whether the publish tab shows.
     */
    private JsonObject list(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> found = filtered(call, user);
        int page = Math.max(1, call.integer("page", 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            rows.add(row(call, user, found.get(i)));
        }
        JsonObject l = Json.of("showPub", "1", "menu", menu(call).toString(), "l", rows,
                "page", page * PAGE_SIZE < found.size() ? page + 1 : 1, "num", found.size());
        return Replies.ok(l);
    }

    private static JsonObject row(Call call, JsonObject user, JsonObject request) {
        JsonObject publisher = call.store.first("users", "uid", Json.str(request, "uid"));
        JsonObject company = publisher == null ? null : call.store.first("companies", "id", Json.str(publisher, "companyId"));
        String color = Json.str(request, "color");
        if (Json.str(request, "insidecolor").length() > 0) {
            color = color + "/" + Json.str(request, "insidecolor");
        }
        return Json.of("ad", "0", "id", Json.str(request, "id"), "title", Json.str(request, "title"),
                "pdate", Json.str(request, "pdate"), "color", color,
                "name", company != null ? Json.str(company, "name") : Json.str(publisher, "name"),
                "infotype", Json.str(request, "infotype", "0"),
                "isMy", Json.str(user, "uid").equals(Json.str(request, "uid")) ? "1" : "0",
                "penny", Json.str(request, "penny"), "processtype", Json.str(request, "processtype", "1"),
                "priceNum", String.valueOf(call.store.where("findCarQuotes", "buyId", Json.str(request, "id")).size()));
    }

    /** [brands by letter, modes, cities by province], each as FindCarListFilterActivity reads it. */
    private static JsonArray menu(Call call) {
        Map<String, JsonArray> brandGroups = new LinkedHashMap<>();
        List<JsonObject> brands = new ArrayList<>(call.store.rows("brands"));
        brands.sort((a, b) -> Json.str(a, "letter").compareTo(Json.str(b, "letter")));
        for (JsonObject b : brands) {
            brandGroups.computeIfAbsent(Json.str(b, "letter"), k -> new JsonArray())
                    .add(Json.of("k", Json.str(b, "pbid"), "v", Json.str(b, "name")));
        }
        JsonArray brandTab = new JsonArray();
        for (Map.Entry<String, JsonArray> e : brandGroups.entrySet()) {
            brandTab.add(Json.of("t", e.getKey(), "l", e.getValue()));
        }
        JsonArray modeTab = new JsonArray();
        for (String[] m : MODES) {
            modeTab.add(Json.of("k", m[0], "v", m[1]));
        }
        JsonArray areaTab = new JsonArray();
        for (JsonObject p : call.store.rows("provinces")) {
            JsonArray cities = new JsonArray();
            for (JsonObject c : call.store.where("cities", "provinceid", Json.str(p, "provinceid"))) {
                cities.add(Json.of("k", Json.str(c, "city"), "v", Json.str(c, "city")));
            }
            areaTab.add(Json.of("t", Json.str(p, "province"), "l", cities));
        }
        JsonArray menu = new JsonArray();
        menu.add(brandTab);
        menu.add(modeTab);
        menu.add(areaTab);
        return menu;
    }

    // ------------------------------------------------------------------ the SDK's quote form

    private static JsonObject request(Call call, JsonObject user) {
        JsonObject request = call.store.first("findCars", "id", call.str("id"));
        if (request == null) {
            throw SellCar.fail("寻车信息不存在");
        }
        if (Json.str(user, "uid").equals(Json.str(request, "uid"))) {
            throw SellCar.fail("不能给自己的寻车报价");
        }
        return request;
    }

    private static JsonObject ownQuote(Call call, JsonObject user, JsonObject request) {
        for (JsonObject q : call.store.where("findCarQuotes", "buyId", Json.str(request, "id"))) {
            if (Json.str(user, "uid").equals(Json.str(q, "uid"))) {
                return q;
            }
        }
        return null;
    }

    /**
     * The quote form of request id: type "1" for a first quote, "2" with the dealer's quote to
     * change; the model and its guide price, and the choices the form offers.
     */
    private JsonElement quoteForm(Call call, JsonObject user) {
        JsonObject request = request(call, user);
        JsonObject model = call.store.first("models", "mid", Json.str(request, "mid"));
        String guide = SellCar.money(SellCar.decimal(Json.str(model, "price")));
        JsonObject quote = ownQuote(call, user, request);
        JsonObject form = Json.of("id", Json.str(request, "id"), "modelName", Json.str(request, "title"),
                "guidePrice", guide, "oldPrice", guide, "quotedType", 1,
                "payIntention", Json.integer(request, "payIntention", 0),
                "intentionAmt", Json.str(request, "intentionAmt"),
                "quotePriceTimeVal", choices(VALIDITY), "distanceSel", choices(DISTANCE),
                "insuranceSel", choices(INSURANCE), "carAddrs", new JsonArray());
        JsonArray labels = new JsonArray();
        for (String[][] label : LABELS) {
            JsonArray values = new JsonArray();
            for (int i = 1; i < label.length; i++) {
                boolean chosen = quote != null && Json.arr(quote, "labels").contains(new com.google.gson.JsonPrimitive(label[i][0]));
                values.add(Json.of("name", label[i][0], "value", chosen ? "1" : "0"));
            }
            labels.add(Json.of("k", label[0][0], "name", label[0][1], "value", values));
        }
        form.add("requirementLabel", labels);
        if (quote == null) {
            form.addProperty("type", "1");
        } else {
            form.addProperty("type", "2");
            form.addProperty("qouteId", Json.str(quote, "id"));
            for (String f : new String[]{"discountType", "discountValue", "quotedPrice", "valTime", "otherRequirement",
                    "carAddr", "insurance", "distance", "deposit"}) {
                form.addProperty(f, Json.str(quote, f));
            }
            form.addProperty("quotedType", Json.integer(quote, "quotedType", 1));
        }
        return form;
    }

    private static JsonArray choices(String[][] pairs) {
        JsonArray out = new JsonArray();
        for (String[] p : pairs) {
            out.add(Json.of("name", p[1], "value", p[0]));
        }
        return out;
    }

    /** Stores the dealer's quote on request id (a second quote replaces the first). */
    private JsonElement quote(Call call, JsonObject user) {
        JsonObject request = request(call, user);
        if (call.str("quotedPrice").length() == 0 || SellCar.decimal(call.str("quotedPrice")).signum() <= 0) {
            throw SellCar.fail("请填写报价");
        }
        if (call.integer("valTime", 0) <= 0 || call.integer("distance", 0) <= 0 || call.integer("carAddr", 0) <= 0) {
            throw SellCar.fail("有未输入的必填项");
        }
        if (SellCar.decimal(call.str("deposit")).compareTo(SellCar.decimal(call.str("quotedPrice")).multiply(new java.math.BigDecimal(10000))) > 0) {
            throw SellCar.fail("订金不得高于车辆报价");
        }
        JsonObject quote = ownQuote(call, user, request);
        if (quote == null) {
            quote = Json.of("buyId", Json.str(request, "id"), "uid", Json.str(user, "uid"));
            call.store.insert("findCarQuotes", quote, "id");
        }
        for (String f : new String[]{"discountType", "discountValue", "quotedPrice", "insurance", "valTime", "carAddr",
                "distance", "otherRequirement", "deposit", "quotedType"}) {
            quote.addProperty(f, call.str(f));
        }
        JsonElement labels = Json.parse(call.str("requirementLabel"));
        quote.add("labels", labels != null && labels.isJsonArray() ? labels : new JsonArray());
        quote.addProperty("time", SellCar.now());
        return Json.of("id", Json.str(quote, "id"));
    }
}
