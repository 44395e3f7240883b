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
 * It is the Me page of my/myIndex (same user, wallet and services), with the resale tools of
 * config retailMyTools in place of the dealer tools when that list is set.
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
        JsonArray retail = call.store.configList("retailMyTools");
        if (l == null || retail.size() == 0) {
            return reply;
        }
        JsonArray tools = new JsonArray();
        for (JsonElement e : retail) {
            JsonObject item = e.getAsJsonObject();
            tools.add(Json.of("code", Json.str(item, "code"), "name", Json.str(item, "name"),
                    "icon", call.url(Json.str(item, "icon")), "url", Json.str(item, "url"), "isAuth", 1,
                    "showNoAuthTip", 0));
        }
        JsonObject myTools = Json.obj(l, "myTools");
        if (myTools != null) {
            myTools.add("l", tools);
        }
        return Replies.ok(l);
    }
}
