package standin.server.actions;

import com.google.gson.JsonObject;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;

/**
 * The broker's customer business (McgjCustomerSdk, after each login): customer/getCustomerSetting
 * gives the settings kept for the user "uid" in table "customerSettings" (one row per uid), an
 * empty set for a user with none. Replies are {code, msg, data}.
 */
public class McgjCustomerActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.onPath(McgjCalcActions.HOST, McgjCalcActions.BASE + "customer/getCustomerSetting", this::setting);
    }

    private HttpReply setting(Call call) {
        JsonObject row = call.store.first("customerSettings", "uid", call.str("uid"));
        JsonObject data = row == null ? new JsonObject() : row.deepCopy();
        data.remove("uid");
        return HttpReply.json(Json.of("code", 200, "msg", "", "data", data));
    }
}
