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
 * my/retailMyIndex: the Me tab of the resale version (V570MyIndexFragment on ResaleMainActivity).
 * It is the Me page of my/myIndex (same user and wallet), with the resale tools of config
 * retailMyTools and the resale services of config retailVipTools (opened by their url, a route;
 * title retailVipToolsTitle) in place of the dealer's when those lists are set.
 */
public class MeIndexActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("my", "retailMyIndex", call -> retailIndex(registry, call));
    }

    private JsonObject retailIndex(ActionRegistry registry, Call call) throws Exception {
        call.requireUser();
        JsonObject reply = registry.action("my", "myIndex").handle(call);
        JsonObject l = Json.obj(reply, "l");
        if (l == null) {
            return reply;
        }
        replaceTools(call, Json.obj(l, "myTools"), "retailMyTools");
        if (replaceTools(call, Json.obj(l, "vipTools"), "retailVipTools")) {
            Json.obj(l, "vipTools").addProperty("t", call.store.config("retailVipToolsTitle"));
        }
        return Replies.ok(l);
    }

    /** Puts the tools of the config list in place of the row's own; false when the list is not set. */
    private static boolean replaceTools(Call call, JsonObject row, String configKey) {
        JsonArray retail = call.store.configList(configKey);
        if (row == null || retail.size() == 0) {
            return false;
        }
        JsonArray tools = new JsonArray();
        for (JsonElement e : retail) {
            JsonObject item = e.getAsJsonObject();
            tools.add(Json.of("code", Json.str(item, "code"), "name", Json.str(item, "name"),
                    "icon", call.url(Json.str(item, "icon")), "url", Json.str(item, "url"), "isAuth", 1,
                    "showNoAuthTip", 0));
        }
        row.add("l", tools);
        return true;
    }
}
