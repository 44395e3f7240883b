/*
 * Stands in for the server's "buyMessage" controller and keeps one find-car push setting per
 * signed-in user. Every handler goes through setting(), which returns the user's
 * "findCarPushSettings" row, inserting an empty one on first use, and each edit changes that row
 * object directly. Brand and area choices are refused until a car kind is stored. Each chosen id
 * must exist in its table, and at most MAX_BRANDS brands may be chosen. The detail and chooser
 * replies turn the stored ids back into names, grouped by initial letter in TreeMap order. The
 * kind list offers every MODE_NAMES entry except the last.
 */
package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * The find-car push subscription (controller "buyMessage"): FindCarPushSettingActivity (Settings →
 * 推送设置, and the settings of 我的订阅 on the Messages tab) with its brand and area choosers
 * (FindCarChooseBrandActivity, FindCarChooseAreaActivity).
 * <ul>
 * <li>BuyMsgSetDetail: isBuyMsg (pushes on), carType (the chosen kind's name), isNeedDel (1 once
 * brands or areas are chosen: changing the kind clears them), pbrand.list (the brands) and
 * province.list (the areas by letter).</li>
 * <li>updateIsBuyMsg (isBuyMsg), getCarTypes ([{k, v}]), editBuyMsgCarType (type),
 * delBuyMsgSet (clears kind, brands and areas).</li>
 * <li>getPbrand: mustNum (at most that many brands) and the groups 已选择品牌 (cell userbrand) and
 * one per letter, is_choose marking the chosen; editBuyMsgPbrand (pbrandIds "1|3").</li>
 * <li>getProvince: the provinces by letter, is_choose marking the chosen; editBuyMsgProvince
 * (proviceIds "110000|310000").</li>
 * </ul>
 * Table "findCarPushSettings": uid, isBuyMsg, type (a car kind, PublishActions.MODE_NAMES), pbids
 * and provinceids (arrays).
 */
public class FindCarPushSettingActions implements ActionSet {

    /** Brands one subscription may hold. */
    static final int MAX_BRANDS = 5;

    @Override
    public void register(ActionRegistry registry) {
        registry.on("buyMessage", "BuyMsgSetDetail", this::detail);
        registry.on("buyMessage", "updateIsBuyMsg", this::switchPushes);
        registry.on("buyMessage", "getCarTypes", this::carTypes);
        registry.on("buyMessage", "editBuyMsgCarType", this::editType);
        registry.on("buyMessage", "delBuyMsgSet", this::clear);
        registry.on("buyMessage", "getPbrand", this::brands);
        registry.on("buyMessage", "editBuyMsgPbrand", call -> choose(call, "pbids", "pbrandIds", "brands", "pbid"));
        registry.on("buyMessage", "getProvince", this::provinces);
        registry.on("buyMessage", "editBuyMsgProvince", call -> choose(call, "provinceids", "proviceIds", "provinces", "provinceid"));
    }

    private static JsonObject setting(Call call) {
        String uid = Json.str(call.requireUser(), "uid");
        JsonObject setting = call.store.first("findCarPushSettings", "uid", uid);
        if (setting == null) {
            setting = call.store.insert("findCarPushSettings", Json.of("uid", uid, "isBuyMsg", 0, "type", "",
                    "pbids", new JsonArray(), "provinceids", new JsonArray()), null);
        }
        return setting;
    }

    private static String typeName(JsonObject setting) {
        int type = Json.integer(setting, "type", -1);
        return type >= 0 && type < PublishActions.MODE_NAMES.length ? PublishActions.MODE_NAMES[type] : "";
    }

    private JsonObject detail(Call call) {
        JsonObject setting = setting(call);
        JsonArray brands = new JsonArray();
        for (JsonElement pbid : Json.arr(setting, "pbids")) {
            JsonObject brand = call.store.first("brands", "pbid", pbid.getAsString());
            brands.add(Json.of("name", Json.str(brand, "name"), "pic", call.url(Json.str(brand, "pic"))));
        }
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonElement id : Json.arr(setting, "provinceids")) {
            JsonObject province = call.store.first("provinces", "provinceid", id.getAsString());
            byLetter.computeIfAbsent(Json.str(province, "letter"), k -> new JsonArray())
                    .add(Json.of("name", Json.str(province, "province")));
        }
        JsonArray areas = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            areas.add(Json.of("name", e.getKey(), "list", e.getValue()));
        }
        boolean chosen = brands.size() > 0 || areas.size() > 0;
        return Replies.ok(Json.of("isBuyMsg", Json.integer(setting, "isBuyMsg", 0), "isNeedDel", chosen ? 1 : 0,
                "carType", typeName(setting), "pbrand", Json.of("list", brands), "province", Json.of("list", areas)));
    }

    private JsonObject switchPushes(Call call) {
        int on = call.integer("isBuyMsg", -1);
        if (on != 0 && on != 1) {
            return Replies.fail("参数错误");
        }
        setting(call).addProperty("isBuyMsg", on);
        return Replies.ok(Json.of("isBuyMsg", on));
    }

    private JsonObject carTypes(Call call) {
        call.requireUser();
        JsonArray l = new JsonArray();
        for (int i = 0; i < PublishActions.MODE_NAMES.length - 1; i++) {
            l.add(Json.of("k", String.valueOf(i), "v", PublishActions.MODE_NAMES[i]));
        }
        return Replies.ok(l);
    }

    private JsonObject editType(Call call) {
        int type = call.integer("type", -1);
        if (type < 0 || type >= PublishActions.MODE_NAMES.length - 1) {
            return Replies.fail("请选择车源类型");
        }
        setting(call).addProperty("type", String.valueOf(type));
        return Replies.ok("");
    }

    private JsonObject clear(Call call) {
        JsonObject setting = setting(call);
        setting.addProperty("type", "");
        setting.add("pbids", new JsonArray());
        setting.add("provinceids", new JsonArray());
        return Replies.ok("");
    }

    /** Stores the chosen ids ("a|b") of a table the chooser lists; ids the table lacks are refused. */
    private JsonObject choose(Call call, String field, String param, String table, String idField) {
        JsonObject setting = setting(call);
        if (typeName(setting).isEmpty()) {
            return Replies.fail("请先选择车源类型");
        }
        JsonArray ids = new JsonArray();
        for (String id : call.str(param).split("\\|")) {
            if (id.isEmpty()) {
                continue;
            }
            if (call.store.first(table, idField, id) == null) {
                return Replies.fail("选择有误，请重新选择");
            }
            ids.add(id);
        }
        if (field.equals("pbids") && ids.size() > MAX_BRANDS) {
            return Replies.fail("最多选择" + MAX_BRANDS + "个品牌");
        }
        setting.add(field, ids);
        return Replies.ok("");
    }

    private JsonObject brands(Call call) {
        JsonArray chosen = Json.arr(setting(call), "pbids");
        List<JsonObject> mine = new ArrayList<>();
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonObject brand : call.store.rows("brands")) {
            boolean picked = Json.contains(chosen, Json.str(brand, "pbid"));
            JsonObject row = Json.of("pbid", Json.str(brand, "pbid"), "name", Json.str(brand, "name"),
                    "letter", Json.str(brand, "letter"), "pic", call.url(Json.str(brand, "pic")), "is_choose", picked ? 1 : 0);
            if (picked) {
                mine.add(row.deepCopy());
            }
            byLetter.computeIfAbsent(Json.str(brand, "letter"), k -> new JsonArray()).add(row);
        }
        JsonArray groups = new JsonArray();
        JsonArray mineRows = new JsonArray();
        mine.forEach(mineRows::add);
        groups.add(Json.of("t", "已选择品牌", "cell", "userbrand", "l", mineRows));
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            groups.add(Json.of("t", e.getKey(), "cell", "letter", "l", e.getValue()));
        }
        return Replies.ok(Json.of("mustNum", MAX_BRANDS, "l", groups));
    }

    private JsonObject provinces(Call call) {
        JsonArray chosen = Json.arr(setting(call), "provinceids");
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonObject p : call.store.rows("provinces")) {
            byLetter.computeIfAbsent(Json.str(p, "letter"), k -> new JsonArray()).add(Json.of(
                    "provinceid", Json.str(p, "provinceid"), "name", Json.str(p, "province"), "letter", Json.str(p, "letter"),
                    "is_choose", Json.contains(chosen, Json.str(p, "provinceid")) ? 1 : 0));
        }
        JsonArray l = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            boolean all = true;
            for (JsonElement p : e.getValue()) {
                all &= Json.integer(p.getAsJsonObject(), "is_choose", 0) == 1;
            }
            l.add(Json.of("name", e.getKey(), "is_choose", all ? 1 : 0, "list", e.getValue()));
        }
        return Replies.ok(l);
    }
}
