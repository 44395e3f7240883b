package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Replies;

/**
 * Controller "my" for the start chain: the Me tab (my/myIndex, read into
 * business.main.model.MyIndexBean by V570MyIndexFragment and V570MyIndexAdapter), the coupon page
 * its wallet strip opens (pages/coupons?uid=, the user's rows of "coupons"), and the area its
 * tip leads a certified dealer without a county to (MyAreaComplateActivity: my/countyList, the
 * counties of the user's city; my/setCounty, id = the county chosen).
 */
public class MyActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("my", "myIndex", this::myIndex);
        registry.on("my", "countyList", this::countyList);
        registry.on("my", "setCounty", this::setCounty);
        registry.onPath("pages", "coupons", this::couponPage);
    }

    /** The user's coupons: title, what each takes off, and whether it is used. */
    private HttpReply couponPage(Call call) {
        JsonObject user = Accounts.userByUid(call.store, call.str("uid"));
        if (user == null) {
            return HttpReply.text(404, "no such user");
        }
        StringBuilder html = new StringBuilder("<html><body><h3>我的优惠券</h3><ul>");
        List<JsonObject> coupons = call.store.where("coupons", "uid", Json.str(user, "uid"));
        for (JsonObject coupon : coupons) {
            int money = Json.integer(coupon, "money", 0);
            html.append("<li>").append(Json.str(coupon, "title")).append(money > 0 ? " " + money + "元" : "")
                    .append(Json.bool(coupon, "used", false) ? " 已使用" : " 未使用").append("</li>");
        }
        html.append("</ul>").append(coupons.isEmpty() ? "<p>暂无优惠券</p>" : "").append("</body></html>");
        return HttpReply.html(html.toString());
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

    /** MyIndexBean.UserBean; a company account (type above 1) is headed by its company's name. */
    private static JsonObject userBean(Call call, JsonObject user, JsonObject company) {
        boolean companyAccount = Json.integer(user, "type", 0) > 1 && company != null;
        return Json.of("phone", Json.str(user, "phone"),
                "avatar", call.url(Json.str(user, "avatar")),
                "type", Json.integer(user, "type", 0),
                "name", companyAccount ? Json.str(company, "name") : Json.str(user, "name"),
                "coname", company == null ? "" : Json.str(company, "name"),
                "address", company == null ? "" : Json.str(company, "address"),
                "city", Accounts.regionName(call.store, user),
                "isBail", Json.number(user, "bail", 0) > 0 ? 1 : 0,
                "license", Json.integer(user, "license", 0),
                "realshop", Json.integer(user, "realshop", 0),
                "isAdmin", Json.str(user, "isAdmin", "0"));
    }

    /**
     * MyIndexBean.WalletBean, whose items MyIndexWalletView kinds by position: the balance (opens
     * the wallet), the coupons (open their page by url; "order" counts the unread ones, which
     * lights the Me tab's red dot) and the orders (open the guaranteed-deal orders; the user's
     * orders as buyer or seller).
     */
    private static JsonObject wallet(Call call, JsonObject user) {
        String uid = Json.str(user, "uid");
        int coupons = 0;
        int unread = 0;
        for (JsonObject coupon : call.store.where("coupons", "uid", uid)) {
            coupons++;
            if (!Json.bool(coupon, "read", false)) {
                unread++;
            }
        }
        int orders = call.store.where("pennyOrders", "buyerUid", uid).size()
                + call.store.where("pennyOrders", "sellerUid", uid).size();
        JsonArray l = new JsonArray();
        l.add(Json.of("t", "余额", "content", String.format("%.2f", Json.number(user, "balance", 0)), "unit", "元",
                "order", 0, "viewType", 0, "icon", call.url("/img/wallet/balance.png")));
        l.add(Json.of("t", "优惠券", "content", String.valueOf(coupons), "unit", "张",
                "order", unread, "viewType", 2, "icon", call.url("/img/wallet/coupon.png"),
                "url", call.url("/pages/coupons?uid=" + uid)));
        l.add(Json.of("t", "订单", "content", String.valueOf(orders), "unit", "单",
                "order", 0, "viewType", 1, "icon", call.url("/img/wallet/order.png")));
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
