/*
 * Stands in for the "info" controller, answering the home-tab request and the splash check.
 * index() builds one reply from the user row, config values, ads, cars, brands and notices. A
 * "type" of "2" swaps the car-source counts and export card for the resale entries, the user's
 * overview and RetailActions.resaleHome. Cars count as on sale when their status is 1, and every
 * car-source entry scans the whole "cars" table again. Common brands come from the user's own list
 * if it is non-empty, and otherwise from the five brands with the most cars on sale. The tip is
 * the notice whose time string sorts last among those for uid "0" or for this user.
 */
package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Controller "info" for the start chain: the home tab (info/index, read into
 * business.main.model.CarIndexBean by V570CarIndexFragment and V570CarIndexAdapter; with type "2"
 * the resale home's CarIndexBean2, NewHomeResaleFragment) and the splash check
 * info/checkYiluUser (bean.GoYiLuBean).
 */
public class InfoActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("info", "index", this::index);
        registry.on("info", "checkYiluUser", this::checkYiluUser);
    }

    private JsonObject checkYiluUser(Call call) {
        JsonObject user = call.requireUser();
        return Replies.ok(Json.of("isGoYilu", Json.integer(user, "isGoYilu", 0), "yiluUrl", Json.str(user, "yiluUrl")));
    }

    /** The whole home tab for the signed-in user. */
    private JsonObject index(Call call) throws Exception {
        JsonObject user = call.requireUser();
        int isAuth = Json.integer(user, "isAuth", 0);
        JsonObject l = new JsonObject();
        l.addProperty("isAuth", String.valueOf(isAuth));
        l.addProperty("authMsg", isAuth == 1 ? "" : call.store.config("authTip"));
        l.addProperty("wxpay_appid", call.store.config("wxpay_appid"));
        l.addProperty("wxpay_partnerid", call.store.config("wxpay_partnerid"));
        l.addProperty("ishui", call.store.config("ishui"));
        l.addProperty("isAgency", Json.integer(user, "isAgency", 0));
        l.addProperty("applyAgency", Json.integer(user, "applyAgency", 0));
        l.addProperty("needAlertAgency", Json.integer(user, "needAlertAgency", 0));
        l.add("banners", banners(call));
        l.add("ads", ads(call, user));
        l.add("action", actions(call, user));
        if ("2".equals(call.str("type"))) {
            // the resale home (NewHomeResaleFragment, CarIndexBean2)
            l.add("carShow", resaleShows(call));
            l.add("todayOverview", overview(call, user));
            RetailActions.resaleHome(call, user, l);
        } else {
            l.add("carShow", carShows(call));
            JsonObject ckzq = exportShow(call);
            if (ckzq != null) {
                l.add("carShow_ck", ckzq);
            }
        }
        l.add("brandCommon", Json.of("t", call.store.config("commonBrandTitle"), "l", commonBrands(call, user)));
        l.add("brandShow", brandGroups(call));
        l.add("user", homeUser(call, user));
        JsonObject tip = latestNotice(call, user);
        if (tip != null) {
            l.add("tip", tip);
        }
        JsonObject expired = MemberActions.expiredBrand(call, user);
        if (expired != null) {
            l.add("brandVipExpiredMsg", expired);
        }
        return Replies.ok(l);
    }

    private static List<JsonObject> adsAt(Call call, String position) {
        List<JsonObject> ads = call.store.where("ads", "position", position);
        ads.sort(Comparator.comparingInt(a -> Json.integer(a, "sort", 0)));
        return ads;
    }

    /** CarIndexBanner: aid, type, title, imgsrc, src, targetid, webtype, router. */
    private static JsonArray banners(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : adsAt(call, "home_banner")) {
            list.add(Json.of("aid", Json.str(ad, "aid"), "type", Json.str(ad, "type"), "title", Json.str(ad, "title"),
                    "imgsrc", call.url(Json.str(ad, "imgsrc")), "src", Json.str(ad, "src"),
                    "targetid", Json.str(ad, "targetid"), "webtype", Json.str(ad, "webtype"),
                    "router", Json.str(ad, "router")));
        }
        return list;
    }

    /** CarIndexAds; reddot "1" until this user has clicked the ad (user/clickAd). */
    private static JsonArray ads(Call call, JsonObject user) {
        JsonArray list = new JsonArray();
        JsonArray clicked = Json.arr(user, "clickedAds");
        for (JsonObject ad : adsAt(call, "home_ad")) {
            list.add(Json.of("aid", Json.str(ad, "aid"), "ad_code", Json.str(ad, "ad_code"),
                    "imgsrc", call.url(Json.str(ad, "imgsrc")), "title", Json.str(ad, "title"),
                    "sub_title", Json.str(ad, "sub_title"), "type", Json.str(ad, "type"),
                    "targetid", Json.str(ad, "targetid"), "src", Json.str(ad, "src"),
                    "router", Json.str(ad, "router"), "htmltitle", Json.str(ad, "htmltitle"),
                    "next_tel", Json.str(ad, "next_tel"),
                    "reddot", Json.contains(clicked, Json.str(ad, "aid")) ? "0" : "1"));
        }
        return list;
    }

    /**
     * CarIndexAction from config "homeActions". isShowNew "1" while an item marked new has not
     * been opened by the user (codes in user "menuClicks"); authMsg is given for items that need
     * the company certification.
     */
    private static JsonArray actions(Call call, JsonObject user) {
        JsonArray list = new JsonArray();
        JsonArray opened = Json.arr(user, "menuClicks");
        for (JsonElement e : call.store.configList("homeActions")) {
            JsonObject item = e.getAsJsonObject();
            String code = Json.str(item, "code");
            boolean needAuth = "1".equals(Json.str(item, "needAuth"));
            JsonObject action = Json.of("code", code, "name", Json.str(item, "name"),
                    "icon", call.url(Json.str(item, "icon")), "url", Json.str(item, "url"),
                    "router", Json.str(item, "router"), "status", 0,
                    "needAuth", needAuth ? "1" : "0",
                    "authMsg", needAuth ? call.store.config("authMsg") : "",
                    "isShowNew", Json.bool(item, "new", false) && !Json.contains(opened, code) ? "1" : "0");
            list.add(action);
        }
        return list;
    }

    /** CarIndexCarShow: the three car-source entries with the number of cars on sale in each. */
    private static JsonArray carShows(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.store.configList("homeCarShows")) {
            JsonObject item = e.getAsJsonObject();
            String c = Json.str(item, "c");
            int count = 0;
            JsonObject firstCar = null;
            for (JsonObject car : call.store.rows("cars")) {
                if (Json.integer(car, "status", 0) == 1 && inShow(c, car)) {
                    count++;
                    if (firstCar == null) {
                        firstCar = car;
                    }
                }
            }
            JsonObject show = Json.of("c", c, "title", Json.str(item, "title"), "subTitle", count + "台在售",
                    "imgsrc", call.url(Json.str(item, "imgsrc")));
            if ("mjo".equals(c) && firstCar != null) {
                JsonObject brand = call.store.first("brands", "pbid", Json.str(firstCar, "pbid"));
                show.addProperty("pbid", Json.str(firstCar, "pbid"));
                show.addProperty("pbname", Json.str(brand, "name"));
            }
            list.add(show);
        }
        return list;
    }

    /** CarIndexCarShow2 of the resale home: c, title, imgsrc, router (config "resaleCarShows"). */
    private static JsonArray resaleShows(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.store.configList("resaleCarShows")) {
            JsonObject item = e.getAsJsonObject();
            list.add(Json.of("c", Json.str(item, "c"), "title", Json.str(item, "title"),
                    "imgsrc", call.url(Json.str(item, "imgsrc")), "router", Json.str(item, "router")));
        }
        return list;
    }

    /**
     * TodayTasksBean of the resale home's overview: the user's cars on sale (opening the user's
     * cars), favourites and the dealers followed, with today's date.
     */
    private static JsonObject overview(Call call, JsonObject user) {
        String uid = Json.str(user, "uid");
        int onSale = 0;
        for (JsonObject car : call.store.where("cars", "uid", uid)) {
            if (Json.integer(car, "status", 0) == 1) {
                onSale++;
            }
        }
        JsonArray items = new JsonArray();
        items.add(Json.of("title", "在售车源", "count", String.valueOf(onSale), "router", "wellevio://open/pubIndex"));
        items.add(Json.of("title", "我的收藏", "count", String.valueOf(call.store.where("favorites", "uid", uid).size())));
        items.add(Json.of("title", "我的关注", "count", String.valueOf(call.store.where("friends", "uid", uid).size())));
        return Json.of("title", "交易总览", "today", new java.text.SimpleDateFormat("MM-dd", java.util.Locale.ROOT).format(new java.util.Date()),
                "more", "", "moreTitle", "", "overview", items);
    }

    /**
     * CarIndexCarShow of the export-zone card (config "homeCkzq"): its entries l (t, v, imgUrl,
     * router) and the number of export cars on sale.
     */
    private static JsonObject exportShow(Call call) {
        JsonObject config = Json.obj(call.store.object("config"), "homeCkzq");
        if (config == null) {
            return null;
        }
        int count = 0;
        for (JsonObject car : call.store.rows("cars")) {
            if (Json.integer(car, "status", 0) == 1 && Json.bool(car, "export", false)) {
                count++;
            }
        }
        JsonArray entries = new JsonArray();
        for (JsonElement e : Json.arr(config, "l")) {
            JsonObject item = e.getAsJsonObject();
            entries.add(Json.of("t", Json.str(item, "t"), "v", Json.str(item, "v"),
                    "imgUrl", call.url(Json.str(item, "imgUrl")), "router", Json.str(item, "router")));
        }
        return Json.of("c", "ckzq", "title", Json.str(config, "title"), "subTitle", count + "台出口车源在售", "l", entries);
    }

    private static boolean inShow(String c, JsonObject car) {
        if ("cheap".equals(c)) {
            return Json.bool(car, "cheap", false);
        } else if ("mjo".equals(c)) {
            return "parallel".equals(Json.str(car, "importType"));
        } else if ("xnyc".equals(c)) {
            return "ev".equals(Json.str(car, "energy"));
        }
        return false;
    }

    /** CarIndexBrandCell: pbid, name, pic. */
    private static JsonObject brandCell(Call call, JsonObject brand) {
        return Json.of("pbid", Json.str(brand, "pbid"), "name", Json.str(brand, "name"), "pic", call.url(Json.str(brand, "pic")));
    }

    /** The user's chosen brands ("commonPbids"), else the five with most cars on sale. */
    private static JsonArray commonBrands(Call call, JsonObject user) {
        JsonArray list = new JsonArray();
        JsonArray chosen = Json.arr(user, "commonPbids");
        if (chosen.size() > 0) {
            for (JsonElement id : chosen) {
                JsonObject brand = call.store.first("brands", "pbid", id.getAsString());
                if (brand != null) {
                    list.add(brandCell(call, brand));
                }
            }
            return list;
        }
        final Map<String, Integer> counts = new HashMap<>();
        for (JsonObject car : call.store.rows("cars")) {
            if (Json.integer(car, "status", 0) == 1) {
                String pbid = Json.str(car, "pbid");
                counts.put(pbid, counts.containsKey(pbid) ? counts.get(pbid) + 1 : 1);
            }
        }
        List<JsonObject> brands = new ArrayList<>(call.store.rows("brands"));
        brands.removeIf(b -> !counts.containsKey(Json.str(b, "pbid")));
        brands.sort((a, b) -> counts.get(Json.str(b, "pbid")) - counts.get(Json.str(a, "pbid")));
        for (int i = 0; i < brands.size() && i < 5; i++) {
            list.add(brandCell(call, brands.get(i)));
        }
        return list;
    }

    /** CarIndexBrandShow: {t = initial letter, l = brand cells}, letters in order. */
    private static JsonArray brandGroups(Call call) {
        List<JsonObject> brands = new ArrayList<>(call.store.rows("brands"));
        brands.sort(Comparator.comparingLong(b -> Long.parseLong(Json.str(b, "pbid", "0"))));
        return Json.groups(brands, b -> Json.str(b, "letter", "#"), b -> brandCell(call, b));
    }

    /** HomeUserBean: avatar, name, shopTitle. */
    private static JsonObject homeUser(Call call, JsonObject user) {
        JsonObject company = Accounts.company(call.store, user);
        return Json.of("avatar", call.url(Json.str(user, "avatar")), "name", Json.str(user, "name"),
                "shopTitle", company == null ? "" : Json.str(company, "name"), "vipTag", new JsonArray());
    }

    /** CarIndexBean.Tip from the newest notice for everyone (uid "0") or for this user. */
    private static JsonObject latestNotice(Call call, JsonObject user) {
        JsonObject newest = null;
        for (JsonObject message : call.store.where("messages", "type", "notice")) {
            String to = Json.str(message, "uid");
            if (("0".equals(to) || to.equals(Json.str(user, "uid")))
                    && (newest == null || Json.str(message, "time").compareTo(Json.str(newest, "time")) > 0)) {
                newest = message;
            }
        }
        return newest == null ? null : Json.of("id", Json.str(newest, "id"), "content", Json.str(newest, "content"), "show", "1");
    }
}
