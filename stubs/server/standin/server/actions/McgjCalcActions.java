package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Replies;

/**
 * The mcgj car pickers of the calculator route (calc/selectCarBrand: CalcSelectCarHomeActivity,
 * CalcSelectCarBrandActivity, CalcSelectCarsActivity, CalcSelectCarPosterModelActivity,
 * CalcSelectCarModelActivity) on the broker host (McgjHttpRequestWithYilu, base
 * broker.gamma.example/v22/). Replies are {code, msg, data}; the dealer is the session named by
 * the "token" field. Reads the shared "brands", "series" and "models" and the dealer's
 * "commonPbids"; table "modelSpecs" (mid, mode, displacement, seat) adds what the pickers show of
 * a model.
 */
public class McgjCalcActions implements ActionSet {

    static final String HOST = "broker.gamma.example";
    static final String BASE = "v22/";

    /** Car specs (a model's "mode"). */
    private static final String[][] MODES = {{"1", "中规"}, {"2", "中东"}, {"3", "美规"}, {"4", "欧规"}};

    interface Handler {
        JsonElement handle(Call call, JsonObject user) throws Exception;
    }

    @Override
    public void register(ActionRegistry registry) {
        on(registry, "info/getPbrandByPbid", this::brands);
        on(registry, "info/pbrandByMode", this::brands);
        on(registry, "info/getPseriesByPbid", this::series);
        on(registry, "info/pseriesByMode", this::series);
        on(registry, "info/calcCarList", this::calcCarList);
        on(registry, "info/modelByMode", this::modelByMode);
        on(registry, "info/marketIndex", this::marketIndex);
    }

    private static void on(ActionRegistry registry, String path, Handler handler) {
        registry.onPath(HOST, BASE + path, call -> {
            JsonObject session = Accounts.session(call.store, call.str("token"));
            JsonObject user = session == null || !Accounts.isComplete(session) ? null
                    : Accounts.userByUid(call.store, Json.str(session, "uid"));
            if (user == null) {
                return HttpReply.json(Json.of("code", 401, "msg", "登录已失效，请重新登录"));
            }
            try {
                return HttpReply.json(Json.of("code", 200, "msg", "", "data", handler.handle(call, user)));
            } catch (Replies.Stop stop) {
                return HttpReply.json(stop.reply);
            }
        });
    }

    private static Replies.Stop fail(String msg) {
        return Replies.stop(Json.of("code", 500, "msg", msg));
    }

    /** Brands by letter, and the dealer's common brands first (CalcSelectCarBrandBean). */
    private JsonElement brands(Call call, JsonObject user) {
        JsonArray brandList = Json.groups(call.store.rows("brands"), b -> Json.str(b, "letter"),
                b -> Json.of("pbid", Json.integer(b, "pbid", 0), "name", Json.str(b, "name"), "pic", call.url(Json.str(b, "pic"))));
        JsonArray common = new JsonArray();
        for (JsonElement pbid : Json.arr(user, "commonPbids")) {
            JsonObject b = call.store.first("brands", "pbid", pbid.getAsString());
            if (b != null) {
                common.add(Json.of("pbid", Json.integer(b, "pbid", 0), "name", Json.str(b, "name"),
                        "cover", call.url(Json.str(b, "pic"))));
            }
        }
        return Json.of("offenBrandList", common, "brandList", brandList);
    }

    /** The brand's series in one group titled with the brand (a list of CalcSelectCarsBean). */
    private JsonElement series(Call call, JsonObject user) {
        JsonObject brand = call.store.first("brands", "pbid", call.str("pbid"));
        if (brand == null) {
            throw fail("品牌不存在");
        }
        JsonArray l = new JsonArray();
        for (JsonObject s : call.store.where("series", "pbid", call.str("pbid"))) {
            l.add(Json.of("psid", Json.integer(s, "psid", 0), "psname", Json.str(s, "name")));
        }
        JsonArray groups = new JsonArray();
        groups.add(Json.of("t", Json.str(brand, "name"), "l", l));
        return groups;
    }

    private static JsonObject spec(Call call, JsonObject model) {
        JsonObject spec = call.store.first("modelSpecs", "mid", Json.str(model, "mid"));
        return spec == null ? new JsonObject() : spec;
    }

    /** The price in 万 as shown, and in 元 for calculating. */
    private static String price(JsonObject model) {
        return SellCar.money(SellCar.decimal(Json.str(model, "price")));
    }

    private static String calcPrice(JsonObject model) {
        return SellCar.decimal(Json.str(model, "price")).multiply(new BigDecimal(10000)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The series' models whose name holds keywords (the poster picker; CalcSelectPosterCarBean). */
    private JsonElement calcCarList(Call call, JsonObject user) {
        JsonArray list = new JsonArray();
        String keywords = call.str("keywords");
        for (JsonObject m : call.store.where("models", "psid", call.str("psid"))) {
            JsonObject series = call.store.first("series", "psid", Json.str(m, "psid"));
            String full = Json.str(series, "name") + " " + Json.str(m, "name");
            if (keywords.length() > 0 && !full.contains(keywords) && !Json.str(series, "name").contains(keywords)) {
                continue;
            }
            JsonObject spec = spec(call, m);
            list.add(Json.of("id", Json.integer(m, "mid", 0), "modelName", Json.str(m, "name"), "price", price(m),
                    "calcPrice", calcPrice(m), "mode", Json.integer(spec, "mode", 1),
                    "displacement", Json.str(spec, "displacement"), "seat", Json.str(spec, "seat")));
        }
        return Json.of("list", list);
    }

    /**
     * The models of series psid by spec (CalcSelectCarModelBean): modeList the specs the series
     * has, modelList its models (the "mode" parameter, when given, keeps one spec).
     */
    private JsonElement modelByMode(Call call, JsonObject user) {
        String wanted = call.str("mode");
        JsonArray modeList = new JsonArray();
        JsonArray modelList = new JsonArray();
        List<String> modes = new ArrayList<>();
        for (JsonObject m : call.store.where("models", "psid", call.str("psid"))) {
            String mode = String.valueOf(Json.integer(spec(call, m), "mode", 1));
            if (!modes.contains(mode)) {
                modes.add(mode);
            }
            if (wanted.length() > 0 && !"0".equals(wanted) && !wanted.equals(mode)) {
                continue;
            }
            modelList.add(Json.of("mid", Json.integer(m, "mid", 0), "carId", Json.integer(m, "mid", 0),
                    "name", Json.str(m, "name"), "price", price(m), "guidePrice", price(m),
                    "calcPrice", calcPrice(m), "mode", Integer.parseInt(mode), "isShowColor", 0));
        }
        for (String[] mode : MODES) {
            if (modes.contains(mode[0])) {
                modeList.add(Json.of("mode", Integer.parseInt(mode[0]), "name", mode[1], "colorS", ""));
            }
        }
        return Json.of("isWholeStoreState", 0, "customModelMode", "", "colorS", 0, "isShowCustomModel", 0,
                "modeList", modeList, "modelList", modelList, "infoList", new JsonArray());
    }

    /** The model's market price index (modelSpecs marketIndexPrice); empty, the picker shows none. */
    private JsonElement marketIndex(Call call, JsonObject user) {
        JsonObject model = call.store.first("models", "mid", call.str("mid"));
        if (model == null) {
            throw fail("车型不存在");
        }
        String index = Json.str(spec(call, model), "marketIndexPrice");
        return Json.of("marketIndexPrice", index, "viewMarketIndexUrl",
                index.length() == 0 ? "" : call.url("/" + HOST + "/h5/marketIndex?mid=" + Json.str(model, "mid")));
    }
}
