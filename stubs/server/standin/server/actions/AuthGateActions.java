package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * userAuth/GetAuthAlert, the auth gate in front of publishing (authsdk.utils.AuthDialogUtils,
 * route chAuthRouterIndex/openAuthIndexAlert): a certified dealer passes (authType "10000");
 * otherwise the reply is the dialog listing the verifications still to do (authType "1" company,
 * "2" personal), status 1 for one that is done: the company's when the user's company is certified
 * or the user's certification form (table "companyAuths") has passed.
 */
public class AuthGateActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("userAuth", "GetAuthAlert", this::getAuthAlert);
    }

    private JsonObject getAuthAlert(Call call) {
        JsonObject user = call.requireUser();
        if (Json.integer(user, "isAuth", 0) == 1) {
            return Replies.ok(Json.of("authType", "10000", "dialogType", 0));
        }
        JsonArray list = new JsonArray();
        JsonObject company = Accounts.company(call.store, user);
        JsonObject auth = call.store.first("companyAuths", "uid", Json.str(user, "uid"));
        boolean companyDone = Json.integer(company, "authStatus", 0) == 1 || Json.integer(auth, "status", 0) == 1;
        list.add(Json.of("authType", "1", "name", "企业认证", "status", companyDone ? 1 : 0));
        list.add(Json.of("authType", "2", "name", "实名认证", "status", Json.integer(user, "realName", 0)));
        return Replies.ok(Json.of("authType", "1", "dialogType", 1, "title", "认证提示",
                "content", call.store.config("authMsg"), "list", list));
    }
}
