package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Replies;

/**
 * The service menus of the Me part: serviceMenu/{setPageMenus,setCommonMenus} (MyServiceActivity,
 * "更多" of the dealer's home) and retailServiceMenu/{setPageMenus,setCommonMenus,getWybjUrl}
 * (MyServiceActivity2, "更多" of the resale home). The services are config "serviceMenus" (a flat
 * list) and "retailServiceMenus" (groups: title, list); each service: code, name, icon, url,
 * router, needAuth, new. The user's commonly used services are the codes in the user's
 * "serviceMenus" / "retailServiceMenus" once saved, else config "serviceMenuDefaults" /
 * "retailServiceMenuDefaults". A service marked new keeps its red dot until the user opens it
 * (user "menuClicks", kept by MenuClickActions).
 */
public class MeServicesActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("serviceMenu", "setPageMenus", call -> pageMenus(call, false));
        registry.on("serviceMenu", "setCommonMenus", call -> commonMenus(call, "serviceMenus"));
        registry.on("retailServiceMenu", "setPageMenus", call -> pageMenus(call, true));
        registry.on("retailServiceMenu", "setCommonMenus", call -> commonMenus(call, "retailServiceMenus"));
        registry.on("retailServiceMenu", "getWybjUrl", this::quoteUrl);
        registry.onPath("pages", "quote", this::quotePage);
    }

    /** One service as MySeviceBean(2).LBean.ServiceBean reads it. */
    private static JsonObject service(Call call, JsonObject item, JsonObject user) {
        boolean needAuth = "1".equals(Json.str(item, "needAuth"));
        boolean isNew = Json.bool(item, "new", false) && !Json.contains(Json.arr(user, "menuClicks"), Json.str(item, "code"));
        return Json.of("code", Json.str(item, "code"), "name", Json.str(item, "name"),
                "icon", call.url(Json.str(item, "icon")), "url", Json.str(item, "url"),
                "router", Json.str(item, "router"), "status", "0", "reddot", isNew ? "1" : "0",
                "bubble", "", "needAuth", needAuth ? "1" : "0",
                "authMsg", needAuth ? call.store.config("authMsg") : "");
    }

    /** The services of the menu (groups flattened for the retail one), by code. */
    private static JsonObject byCode(Call call, boolean retail) {
        JsonObject all = new JsonObject();
        for (JsonElement e : call.store.configList(retail ? "retailServiceMenus" : "serviceMenus")) {
            JsonObject item = e.getAsJsonObject();
            if (retail) {
                for (JsonElement inner : Json.arr(item, "list")) {
                    all.add(Json.str(inner.getAsJsonObject(), "code"), inner);
                }
            } else {
                all.add(Json.str(item, "code"), item);
            }
        }
        return all;
    }

    /** commonMenus in the user's order, otherMenus all services (retail: by group). */
    private JsonObject pageMenus(Call call, boolean retail) {
        JsonObject user = call.requireUser();
        JsonObject all = byCode(call, retail);
        String field = retail ? "retailServiceMenus" : "serviceMenus";
        JsonArray codes = user.has(field) ? Json.arr(user, field)
                : call.store.configList(retail ? "retailServiceMenuDefaults" : "serviceMenuDefaults");
        JsonArray common = new JsonArray();
        for (JsonElement c : codes) {
            JsonObject item = Json.obj(all, c.getAsString());
            if (item != null) {
                common.add(service(call, item, user));
            }
        }
        JsonArray other = new JsonArray();
        for (JsonElement e : call.store.configList(field)) {
            JsonObject item = e.getAsJsonObject();
            if (retail) {
                JsonArray list = new JsonArray();
                for (JsonElement inner : Json.arr(item, "list")) {
                    list.add(service(call, inner.getAsJsonObject(), user));
                }
                other.add(Json.of("title", Json.str(item, "title"), "list", list));
            } else {
                other.add(service(call, item, user));
            }
        }
        return Replies.ok(Json.of("commonMenus", common, "otherMenus", other));
    }

    /** sortCode "a|b|c": the user's commonly used services in that order (known codes only). */
    private JsonObject commonMenus(Call call, String field) {
        JsonObject user = call.requireUser();
        JsonObject all = byCode(call, field.startsWith("retail"));
        JsonArray codes = new JsonArray();
        for (String code : call.str("sortCode").split("\\|")) {
            if (all.has(code) && !Json.contains(codes, code)) {
                codes.add(code);
            }
        }
        user.add(field, codes);
        return Replies.ok("保存成功");
    }

    /**
     * l.url: the route that opens the quote page of the user's shop in the app's web view (the
     * page is served under pages/quote).
     */
    private JsonObject quoteUrl(Call call) throws UnsupportedEncodingException {
        return Replies.ok(Json.of("url", quoteRoute(call, call.requireUser())));
    }

    /** The route of the user's quote page (also the resale home's 我要报价, RetailActions). */
    static String quoteRoute(Call call, JsonObject user) throws UnsupportedEncodingException {
        String page = call.url("/pages/quote?uid=" + Json.str(user, "uid"));
        return "wellevio://open/commonWebView?url=" + URLEncoder.encode(page, "UTF-8");
    }

    /** pages/quote?uid=: the quote page of a user's shop (its name and the cars it has on sale). */
    private HttpReply quotePage(Call call) {
        JsonObject user = call.store.first("users", "uid", call.str("uid"));
        if (user == null) {
            return HttpReply.text(404, "no such shop");
        }
        StringBuilder html = new StringBuilder("<html><body><h3>" + Json.str(user, "name") + " 我要报价</h3><ul>");
        for (JsonObject car : call.store.where("cars", "uid", Json.str(user, "uid"))) {
            if (Json.integer(car, "status", 0) == 1) {
                html.append("<li>").append(Json.str(car, "title")).append("</li>");
            }
        }
        return HttpReply.html(html.append("</ul></body></html>").toString());
    }
}
