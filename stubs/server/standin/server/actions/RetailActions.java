package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * The resale (retail) version's own requests: info/retailCarIndex, the car tab of
 * ResaleMainActivity (CarResaleFragment, read into CarIndexBean), which is the car part of the
 * dealer's home (info/index: car shows, export card, common brands, brand groups); and
 * info/applyAgent, the dealer's "开启零售" (OpenRetailDialog, HomeResaleInvitationDialog), which
 * opens the retail version for the user. {@link #resaleHome} fills the resale home's own fields
 * of info/index with type 2 (NewHomeResaleFragment, CarIndexBean2).
 */
public class RetailActions implements ActionSet {

    /** The members of info/index that make the car tab. */
    private static final String[] CAR_PARTS = {"isAuth", "authMsg", "hqRankShow", "carShow_ck", "carShow",
            "BatchRealShow", "brandCommon", "brandShow"};

    @Override
    public void register(ActionRegistry registry) {
        registry.on("info", "retailCarIndex", call -> carIndex(registry, call));
        registry.on("info", "applyAgent", this::applyAgent);
    }

    private JsonObject carIndex(ActionRegistry registry, Call call) throws Exception {
        call.requireUser();
        JsonObject l = Json.obj(registry.action("info", "index").handle(call), "l");
        JsonObject car = new JsonObject();
        for (String part : CAR_PARTS) {
            if (l != null && l.has(part)) {
                car.add(part, l.get(part));
            }
        }
        return Replies.ok(car);
    }

    /**
     * The user takes up the retail version: the Me tab offers the switch from now on
     * (showRetailVersion), the home stops inviting (needAlertAgency, applyAgency) and shows the
     * retail role title (isAgency), and a login keeps the version last chosen (isRetail).
     */
    private JsonObject applyAgent(Call call) {
        JsonObject user = call.requireUser();
        user.addProperty("isRetail", "1");
        user.addProperty("isAgency", 1);
        user.addProperty("showRetailVersion", 1);
        user.addProperty("applyAgency", 0);
        user.addProperty("needAlertAgency", 0);
        return Replies.ok("开通成功");
    }

    /**
     * The resale home's own fields: its service grid is the user's commonly used retail services
     * (as MyServiceActivity2 keeps them) and "更多" (config "retailMoreAction"), the customer
     * service phone, and the user's shop page.
     */
    static void resaleHome(Call call, JsonObject user, JsonObject l) throws UnsupportedEncodingException {
        JsonObject all = new JsonObject();
        for (JsonElement group : call.store.configList("retailServiceMenus")) {
            for (JsonElement item : Json.arr(group.getAsJsonObject(), "list")) {
                all.add(Json.str(item.getAsJsonObject(), "code"), item);
            }
        }
        JsonArray codes = user.has("retailServiceMenus") ? Json.arr(user, "retailServiceMenus")
                : call.store.configList("retailServiceMenuDefaults");
        JsonArray opened = Json.arr(user, "menuClicks");
        JsonArray actions = new JsonArray();
        for (JsonElement c : codes) {
            JsonObject item = Json.obj(all, c.getAsString());
            if (item == null) {
                continue;
            }
            String code = Json.str(item, "code");
            boolean needAuth = "1".equals(Json.str(item, "needAuth"));
            String url = "ls_wybj".equals(code) ? MeServicesActions.quoteRoute(call, user) : Json.str(item, "url");
            actions.add(Json.of("code", code, "name", Json.str(item, "name"), "icon", call.url(Json.str(item, "icon")),
                    "url", url, "router", Json.str(item, "router"), "status", 0,
                    "needAuth", needAuth ? "1" : "0", "authMsg", needAuth ? call.store.config("authMsg") : "",
                    "isShowNew", Json.bool(item, "new", false) && !Json.contains(opened, code) ? "1" : "0"));
        }
        JsonObject more = Json.obj(call.store.object("config"), "retailMoreAction");
        if (more != null) {
            actions.add(Json.of("code", "more", "name", Json.str(more, "name"), "icon", call.url(Json.str(more, "icon")),
                    "status", 0, "needAuth", "0", "isShowNew", "0"));
        }
        l.add("action", actions);
        l.addProperty("kefu_phone", call.store.config("tel_call"));
        l.add("yilu_shop", Json.of("url", "wellevio://openUserInfo/ch168OpenPage?uid=" + Json.str(user, "uid")));
    }
}
