package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * publish/publishPxjk: a parallel-import car published for the wholesale market
 * (pfsc.PfscBatchPxjkPublishActivity, through the deal SDK's request API). The car becomes a row
 * of "cars" like those of the publish form, with source "pxjk", mode the listing type sent,
 * deposit (yuan) and inStockNum; the reply is its id.
 */
public class PfscActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("publish", "publishPxjk", this::publishPxjk);
    }

    private JsonObject publishPxjk(Call call) {
        JsonObject user = call.requireUser();
        JsonObject model = call.store.first("models", "mid", call.str("mid"));
        if (model == null) {
            return Replies.fail("请选择车型");
        }
        JsonObject series = call.store.first("series", "psid", Json.str(model, "psid"));
        double guide = Json.number(model, "price", 0);
        double price = PublishActions.quotedPrice(call.integer("price_type", 0), call.str("price_input"), guide);
        if (price <= 0) {
            return Replies.fail("请输入正确的价格");
        }
        if (call.str("color").length() == 0 || call.str("insidecolor").length() == 0) {
            return Replies.fail("请选择颜色");
        }
        int count = call.integer("inStockNum", 0);
        if (count < 1) {
            return Replies.fail("请填写数量");
        }
        double deposit;
        try {
            deposit = Double.parseDouble(call.str("deposit"));
        } catch (NumberFormatException e) {
            return Replies.fail("请填写订金");
        }
        JsonArray pics = new JsonArray();
        JsonElement img = Json.parse(call.str("img"));
        if (img != null && img.isJsonArray()) {
            pics = img.getAsJsonArray();
        }
        int infoType = call.integer("mode", 0);
        JsonObject car = call.store.insert("cars", Json.of("uid", Json.str(user, "uid"),
                "cityid", Json.str(user, "cityid"), "status", 1, "time", PublishActions.now(),
                "source", "pxjk", "recommend", false, "pbid", Json.str(series, "pbid"),
                "psid", Json.str(model, "psid"), "mid", Json.str(model, "mid"), "mname", Json.str(model, "name"),
                "title", PublishActions.carTitle(Json.str(series, "name"), Json.str(model, "name")),
                "guidePrice", guide, "price", Math.round(price * 100) / 100.0,
                "price_type", call.str("price_type"), "price_input", call.str("price_input"), "config_price", "0",
                "color", call.str("color"), "insidecolor", call.str("insidecolor"),
                "mode", infoType / 2, "stock", infoType % 2 == 0 ? "1" : "2", "vin", call.str("vin"),
                "configure", call.str("configure"), "remark", call.str("remark"), "timelimit", call.str("timelimit"),
                "formalities", call.str("formalities"), "emission", call.str("emission"),
                "arrivaltime", call.str("arrivaltime"), "deposit", deposit, "inStockNum", count,
                "pic", pics.size() > 0 ? "/" + pics.get(0).getAsString() : "/img/car/" + Json.str(model, "psid") + ".png",
                "pics", pics), "id");
        return Replies.ok(Json.of("id", Json.str(car, "id")));
    }
}
