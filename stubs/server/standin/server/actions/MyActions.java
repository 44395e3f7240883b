package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Controller "my" for the start chain: the Me tab (my/myIndex, read into
 * business.main.model.MyIndexBean by V570MyIndexFragment and V570MyIndexAdapter), and the area its
 * tip leads a certified dealer without a county to (MyAreaComplateActivity: my/countyList, the
 * counties of the user's city; my/setCounty, id = the county chosen).
 */
public class MyActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("my", "myIndex", this::myIndex);
        registry.on("my", "countyList", this::countyList);
        registry.on("my", "setCounty", this::setCounty);
    }

    /** l: t (the header) and l, the counties of the user's city [{id, name}]. */
    private JsonObject countyList(Call call) {
        JsonObject user = call.requireUser();
        JsonObject city = call.store.first("cities", "cityid", Json.str(user, "cityid"));
        if (city == null) {
            return Replies.fail("请先完善所在城市");
        }
        JsonArray l = new JsonArray();
        for (JsonObject county : call.store.where("counties", "cityid", Json.str(city, "cityid"))) {
            l.add(Json.of("id", Json.str(county, "countyid"), "name", Json.str(county, "county")));
        }
        return Replies.ok(Json.of("t", "请选择您在" + Json.str(city, "city") + "的所在区县", "l", l));
    }

    private JsonObject setCounty(Call call) {
        JsonObject user = call.requireUser();
        JsonObject county = call.store.first("counties", "countyid", call.str("id"));
        if (county == null || !Json.str(county, "cityid").equals(Json.str(user, "cityid"))) {
            return Replies.fail("请选择所在城市的区县");
        }
        user.addProperty("countyid", Json.str(county, "countyid"));
        return Replies.ok("");
    }

    private JsonObject myIndex(Call call) {
        JsonObject user = call.requireUser();
        JsonObject company = Accounts.company(call.store, user);
        int isAuth = Json.integer(user, "isAuth", 0);
        boolean area = Json.str(user, "countyid").length() > 0;
        JsonObject l = new JsonObject();
        l.addProperty("service", call.store.config("tel_call"));
        l.addProperty("showSpgl", Json.integer(user, "showSpgl", 0));
        l.addProperty("showRetailVersion", Json.integer(user, "showRetailVersion", 0));
        l.add("user", userBean(call, user, company));
        l.add("userAuth", Json.of("isAuth", isAuth,
                "authMsg", isAuth == 1 ? "已认证" : call.store.config("authMsg"),
                "tipMsg", isAuth != 1 ? call.store.config("authTip") : area ? "" : call.store.config("areaTip"),
                "isAreaComplate", area ? 1 : 0,
                "yiluUrl", Json.str(user, "yiluUrl"),
                "comAuthMsg", isAuth == 1 ? "" : call.store.config("authMsg")));
        l.add("wallet", wallet(call, user));
        l.add("vipTools", Json.of("t", call.store.config("vipToolsTitle"), "l", tools(call, user, "vipTools")));
        l.add("myTools", Json.of("t", call.store.config("myToolsTitle"), "l", tools(call, user, "myTools")));
        return Replies.ok(l);
    }

    /** MyIndexBean.UserBean. */
    private static JsonObject userBean(Call call, JsonObject user, JsonObject company) {
        return Json.of("phone", Json.str(user, "phone"),
                "avatar", call.url(Json.str(user, "avatar")),
                "type", Json.integer(user, "type", 0),
                "name", Json.str(user, "name"),
                "coname", company == null ? "" : Json.str(company, "name"),
                "address", company == null ? "" : Json.str(company, "address"),
                "city", Accounts.regionName(call.store, user),
                "isBail", Json.number(user, "bail", 0) > 0 ? 1 : 0,
                "license", Json.integer(user, "license", 0),
                "realshop", Json.integer(user, "realshop", 0),
                "isAdmin", Json.str(user, "isAdmin", "0"));
    }

    /**
     * MyIndexBean.WalletBean: balance and deposit (viewType 0 opens the wallet) and coupons
     * (viewType 2); "order" counts the unread coupons, which lights the Me tab's red dot.
     */
    private static JsonObject wallet(Call call, JsonObject user) {
        int coupons = 0;
        int unread = 0;
        for (JsonObject coupon : call.store.where("coupons", "uid", Json.str(user, "uid"))) {
            coupons++;
            if (!Json.bool(coupon, "read", false)) {
                unread++;
            }
        }
        JsonArray l = new JsonArray();
        l.add(Json.of("t", "余额", "content", String.format("%.2f", Json.number(user, "balance", 0)), "unit", "元",
                "order", 0, "viewType", 0, "icon", call.url("/img/wallet/balance.png")));
        l.add(Json.of("t", "保证金", "content", String.format("%.2f", Json.number(user, "bail", 0)), "unit", "元",
                "order", 0, "viewType", 0, "icon", call.url("/img/wallet/bail.png")));
        l.add(Json.of("t", "优惠券", "content", String.valueOf(coupons), "unit", "张",
                "order", unread, "viewType", 2, "icon", call.url("/img/wallet/coupon.png")));
        return Json.of("t", call.store.config("walletTitle"), "l", l);
    }

    /**
     * MyIndexBean.ActionBean from a config list; adminOnly items are left out for staff,
     * retailOffer items (opening the retail version) are given only to a user invited to it
     * (applyAgency 1) who has not taken it up, and needAuth items ask for certification
     * (showNoAuthTip 1, with userAuth.comAuthMsg as the prompt) while the user has none.
     */
    private static JsonArray tools(Call call, JsonObject user, String configKey) {
        boolean admin = "1".equals(Json.str(user, "isAdmin"));
        boolean authed = Json.integer(user, "isAuth", 0) == 1;
        JsonArray list = new JsonArray();
        for (JsonElement e : call.store.configList(configKey)) {
            JsonObject item = e.getAsJsonObject();
            if (Json.bool(item, "adminOnly", false) && !admin || Json.bool(item, "retailOffer", false)
                    && (Json.integer(user, "applyAgency", 0) != 1 || Json.integer(user, "showRetailVersion", 0) == 1)) {
                continue;
            }
            boolean needAuth = Json.bool(item, "needAuth", false);
            list.add(Json.of("code", Json.str(item, "code"), "name", Json.str(item, "name"),
                    "icon", call.url(Json.str(item, "icon")), "url", Json.str(item, "url"),
                    "isAuth", authed ? 1 : 0,
                    "showNoAuthTip", needAuth && !authed ? 1 : 0));
        }
        return list;
    }
}
