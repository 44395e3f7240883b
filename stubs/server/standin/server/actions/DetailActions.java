package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.Store;

/**
 * The car detail (V40CarDetailActivity) and what it does: info/infoDetail, the favourite toggle
 * (info/infoFavorites adds, my/myFavoritesDel removes; table "favorites": uid, infoId, time), the
 * dealer's phone numbers (user/clickTel; user/clickTelExt records the number chosen, table
 * "telClicks"), following the dealer (user/userFriend, type "0" follow / "1" unfollow; table
 * "friends": uid, target), the report (info/infoReport, table "reports"), the share card
 * (user/GetShareData; type 2 without a car is the dealer's own card) and the transport days between two cities (info/getLogisticsInfo, the deal
 * SDK's call).
 */
public class DetailActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("info", "infoDetail", this::infoDetail);
        registry.on("info", "infoFavorites", call -> favorite(call, true));
        registry.on("my", "myFavoritesDel", call -> favorite(call, false));
        registry.on("user", "clickTel", this::clickTel);
        registry.on("user", "clickTelExt", this::clickTelExt);
        registry.on("user", "userFriend", this::userFriend);
        registry.on("info", "infoReport", this::infoReport);
        registry.on("user", "GetShareData", this::getShareData);
        registry.on("info", "getLogisticsInfo", this::logisticsInfo);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The car the viewer may see, or the action ends with an error. */
    static JsonObject visibleCar(Call call, JsonObject viewer, String infoId) {
        JsonObject car = call.store.first("cars", "id", infoId);
        if (car == null || Json.integer(car, "status", 0) != 1) {
            throw Replies.stop(Replies.fail("该车源已下架"));
        }
        if (Cars.blocked(call.store, Json.str(viewer, "uid"), Json.str(car, "uid"))) {
            throw Replies.stop(Replies.fail("您无法查看该车源"));
        }
        return car;
    }

    static boolean isFavorite(Store store, String uid, String infoId) {
        for (JsonObject row : store.where("favorites", "uid", uid)) {
            if (infoId.equals(Json.str(row, "infoId"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject kv(String t, String name, String v) {
        return Json.of("t", t, "name", name, "v", v);
    }

    /**
     * l: forbid, fav, telKey, user, tradeSettleType, label, showFoot and the groups in l. Sent as an
     * object: the car detail reads it as text (optString gives its JSON), the gallery as an object.
     */
    /** Where the logistics row stands among the detail's rows: its 查看物流报价 jumps there (list1.setSelection(4)). */
    static final int LOGISTICS_ROW = 4;

    private JsonObject infoDetail(Call call) {
        JsonObject viewer = call.requireUser();
        String me = Json.str(viewer, "uid");
        JsonObject car = visibleCar(call, viewer, call.str("infoId"));
        JsonObject dealer = Cars.dealer(call.store, car);
        String dealerUid = Json.str(car, "uid");
        boolean export = Json.bool(car, "export", false);

        JsonArray first = new JsonArray();
        double guide = Json.number(car, "guidePrice", 0);
        JsonObject model = Json.of("t", "model", "title", Json.str(car, "title"), "price", Cars.price(car),
                "price2", guide > 0 ? "指导价" + Cars.wan(guide) : "", "pdate", Json.str(car, "time"),
                "isBail", "0", "isCod", "0", "mid", Json.str(car, "mid"),
                "mname", Json.str(call.store.first("models", "mid", Json.str(car, "mid")), "name"),
                "isShowMidParams", "0", "changeGuidePrice", "0", "is_export_car", export ? "1" : "0",
                "exportPrice", "", "exchange_price", "");
        first.add(model);
        JsonArray media = new JsonArray();
        for (com.google.gson.JsonElement pic : Cars.pics(call, car)) {
            media.add(Json.of("type", "image", "imageUrl", pic.getAsString(), "imageUrlBig", pic.getAsString(),
                    "image", pic.getAsString()));
        }
        if (media.size() > 0) {
            first.add(Json.of("t", "media", "name", "车源图片", "list", media.toString()));
        }
        first.add(Json.of("t", "user", "uid", dealerUid, "name", Cars.dealerName(call.store, car),
                "avatar", call.url(Json.str(dealer, "avatar")), "type", Cars.dealerType(call.store, car), "type2", "0",
                "realshop", Json.str(dealer, "realshop", "0"), "license", Json.str(dealer, "license", "0"),
                "saleInfo", "在售" + countOnSale(call, dealerUid) + "台", "friend",
                me.equals(dealerUid) ? "2" : Cars.isFriend(call.store, me, dealerUid) ? "1" : "0"));
        first.add(kv("city", "车源地", Cars.cityName(call.store, car)));
        first.add(kv("color", "外观/内饰", Json.str(car, "color") + (Cars.inColor(car).length() > 0 ? "/" + Cars.inColor(car) : "")));
        first.add(kv("stock", "车源类型", Cars.stockName(car)));
        if (Json.str(car, "configure").length() > 0) {
            first.add(kv("configure", "配置", Json.str(car, "configure")));
        }
        first.add(kv("remark", "备注", Json.str(car, "remark")));
        JsonObject carCity = Cars.city(call.store, car);
        JsonObject myCity = call.store.first("cities", "cityid", Json.str(viewer, "cityid"));
        if (carCity != null && myCity != null && !Json.str(carCity, "cityid").equals(Json.str(myCity, "cityid"))) {
            JsonObject logistics = Json.of("t", "logistics", "origin", Json.str(carCity, "city"), "destination", Json.str(myCity, "city"),
                    "originCityId", Json.str(carCity, "cityid"), "destinationCityId", Json.str(myCity, "cityid"),
                    "price", logisticsPrice(call.store, carCity, myCity) + "元", "count", "", "route", "");
            JsonArray rows = new JsonArray();
            for (int i = 0; i < first.size(); i++) {
                if (i == LOGISTICS_ROW) {
                    rows.add(logistics);
                }
                rows.add(first.get(i));
            }
            first = rows;
        }
        JsonArray groups = new JsonArray();
        groups.add(Json.of("title", "", "l", first));

        JsonArray others = new JsonArray();
        for (JsonObject other : Cars.visible(call.store, viewer)) {
            if (dealerUid.equals(Json.str(other, "uid")) && !Json.str(other, "id").equals(Json.str(car, "id"))
                    && others.size() < 5) {
                JsonObject row = BrowseActions.listRow(call, other);
                row.addProperty("t", "aboutCompany");
                others.add(row);
            }
        }
        if (others.size() > 0) {
            groups.add(Json.of("title", "该商家其他车源", "l", others));
        }
        int isAuth = Json.integer(viewer, "isAuth", 0);
        JsonObject l = Json.of("forbid", "0", "forbid_msg", "", "isAuth", isAuth,
                "authMsg", isAuth == 1 ? "" : call.store.config("authMsg"), "lowPriceIconMsg", "",
                "telKey", Accounts.randomHex(6), "fav", isFavorite(call.store, me, Json.str(car, "id")) ? "1" : "0",
                "authTip", "", "showFoot", Json.arr(viewer, "footSeries").size() > 0 ? "1" : "0",
                "pointData", Json.of("infoId", Json.str(car, "id")).toString(), "is_export_car", export ? "1" : "0",
                "user", Json.of("infotype", 1, "uid", dealerUid, "psid", Json.str(car, "psid"),
                        "title", Cars.dealerName(call.store, car), "avatar", call.url(Json.str(dealer, "avatar"))),
                "tradeSettleType", new JsonArray(), "label", labels(car), "exportLabel", new JsonArray(), "l", groups);
        car.addProperty("views", Json.integer(car, "views", 0) + 1);
        return Replies.ok(l);
    }

    private static JsonArray labels(JsonObject car) {
        JsonArray labels = new JsonArray();
        for (com.google.gson.JsonElement e : Json.arr(car, "labels")) {
            labels.add(e.getAsString());
        }
        return labels;
    }

    static int countOnSale(Call call, String uid) {
        int n = 0;
        for (JsonObject car : call.store.where("cars", "uid", uid)) {
            if (Json.integer(car, "status", 0) == 1) {
                n++;
            }
        }
        return n;
    }

    /** Transport days: 1 within a city, 2 within a province, else 4. */
    static int logisticsDays(Store store, String fromCityId, String toCityId) {
        JsonObject from = store.first("cities", "cityid", fromCityId);
        JsonObject to = store.first("cities", "cityid", toCityId);
        if (from == null || to == null) {
            return 0;
        }
        if (fromCityId.equals(toCityId)) {
            return 1;
        }
        return Json.str(from, "provinceid").equals(Json.str(to, "provinceid")) ? 2 : 4;
    }

    static int logisticsPrice(Store store, JsonObject from, JsonObject to) {
        return LogisticsActions.tariff(store, "freight", logisticsDays(store, Json.str(from, "cityid"), Json.str(to, "cityid")));
    }

    /** l: {day, startCity, endCity}; day is empty for cities the stand-in does not know. */
    private JsonObject logisticsInfo(Call call) {
        call.requireUser();
        int days = logisticsDays(call.store, call.str("startCity"), call.str("endCity"));
        return Replies.ok(Json.of("day", days == 0 ? "" : String.valueOf(days),
                "startCity", call.str("startCity"), "endCity", call.str("endCity")));
    }

    private JsonObject favorite(Call call, boolean add) {
        JsonObject user = call.requireUser();
        String me = Json.str(user, "uid");
        String infoId = call.str("infoId");
        if (add) {
            visibleCar(call, user, infoId);
            if (isFavorite(call.store, me, infoId)) {
                return Replies.fail("您已收藏过该车源");
            }
            call.store.insert("favorites", Json.of("uid", me, "infoId", infoId, "time", now()), null);
        } else {
            boolean removed = call.store.rows("favorites").removeIf(row -> me.equals(Json.str(row, "uid"))
                    && infoId.equals(Json.str(row, "infoId")));
            if (!removed) {
                return Replies.fail("该车源不在收藏中");
            }
        }
        return Replies.ok("");
    }

    /**
     * The dealer's phone numbers (the dealer, then the other staff of the dealer's company), each
     * {id, name, phone}. type "1" (from a car: targetid the car, targetuid the dealer) answers
     * l = {actionTelId, l = the numbers}; the dealer pages (type "2", "4": targetid the dealer)
     * get the numbers as l.
     */
    private JsonObject clickTel(Call call) {
        JsonObject user = call.requireUser();
        boolean fromCar = "1".equals(call.str("type"));
        JsonObject target = Accounts.userByUid(call.store, call.str(fromCar ? "targetuid" : "targetid"));
        if (target == null) {
            return Replies.fail("用户不存在");
        }
        JsonArray tels = new JsonArray();
        tels.add(Json.of("id", Json.str(target, "uid"), "name", Json.str(target, "name") + " " + Json.str(target, "phone"),
                "phone", Json.str(target, "phone")));
        String companyId = Json.str(target, "companyId");
        if (companyId.length() > 0) {
            for (JsonObject staff : call.store.where("users", "companyId", companyId)) {
                if (!Json.str(staff, "uid").equals(Json.str(target, "uid"))) {
                    tels.add(Json.of("id", Json.str(staff, "uid"), "name", Json.str(staff, "name") + " " + Json.str(staff, "phone"),
                            "phone", Json.str(staff, "phone")));
                }
            }
        }
        JsonObject click = call.store.insert("telClicks", Json.of("uid", Json.str(user, "uid"), "type", call.str("type"),
                "targetid", call.str("targetid"), "targetuid", Json.str(target, "uid"), "time", now()), "actionTelId");
        if (!fromCar) {
            return Replies.ok(tels);
        }
        return Replies.ok(Json.of("actionTelId", Json.str(click, "actionTelId"), "l", tels));
    }

    /** Records which number of a clickTel the user dialled. */
    private JsonObject clickTelExt(Call call) {
        JsonObject user = call.requireUser();
        JsonObject click = call.store.first("telClicks", "actionTelId", call.str("actionTelId"));
        if (click == null || !Json.str(user, "uid").equals(Json.str(click, "uid"))) {
            return Replies.fail("记录不存在");
        }
        click.addProperty("contactId", call.str("contantId"));
        return Replies.ok("");
    }

    /** Follows (type "0") or unfollows (type "1") the dealer uid. */
    private JsonObject userFriend(Call call) {
        JsonObject user = call.requireUser();
        String me = Json.str(user, "uid");
        String target = call.str("uid");
        if (Accounts.userByUid(call.store, target) == null) {
            return Replies.fail("用户不存在");
        }
        if (target.equals(me)) {
            return Replies.fail("不能关注自己");
        }
        boolean follows = Cars.isFriend(call.store, me, target);
        if ("1".equals(call.str("type"))) {
            call.store.rows("friends").removeIf(row -> me.equals(Json.str(row, "uid")) && target.equals(Json.str(row, "target")));
        } else if (!follows) {
            call.store.insert("friends", Json.of("uid", me, "target", target, "time", now()), null);
        }
        return Replies.ok("");
    }

    /** A report of a car: type "1" or "2" (the screen's two reasons) and/or text. */
    private JsonObject infoReport(Call call) {
        JsonObject user = call.requireUser();
        String type = call.str("type");
        String content = call.str("content");
        if (type.length() == 0 && content.length() == 0) {
            return Replies.fail("请选择或输入投诉内容");
        }
        JsonObject car = call.store.first("cars", "id", call.str("infoId"));
        if (car == null) {
            return Replies.fail("车源不存在");
        }
        call.store.insert("reports", Json.of("uid", Json.str(user, "uid"), "infoId", call.str("infoId"),
                "type", type, "content", content, "time", now()), "id");
        return Replies.ok("");
    }

    /**
     * l: {l = groups of items (model {title, price, price2, pdate, ckIcon}, img {v2 = the
     * picture}, common {name, v}), share {webpageUrl, share_img, share_img_small, userName, path, title,
     * description}, user {qr_img, name, address}}.
     */
    private JsonObject getShareData(Call call) {
        JsonObject user = call.requireUser();
        if ("2".equals(call.str("type")) && call.str("infoId").length() == 0) {
            return userCard(call, user);
        }
        JsonObject car = visibleCar(call, user, call.str("infoId"));
        JsonArray items = new JsonArray();
        double guide = Json.number(car, "guidePrice", 0);
        items.add(Json.of("t", "model", "title", Json.str(car, "title"), "price", Cars.price(car),
                "price2", guide > 0 ? "指导价" + Cars.wan(guide) : "", "pdate", Cars.shortDate(car),
                "ckIcon", Json.bool(car, "export", false) ? "可出口" : ""));
        items.add(Json.of("t", "img", "v2", Cars.pic(call, car)));
        items.add(Json.of("t", "common", "name", "外观/内饰", "v", Json.str(car, "color") + "/" + Cars.inColor(car)));
        items.add(Json.of("t", "common", "name", "车源地", "v", Cars.cityName(call.store, car)));
        items.add(Json.of("t", "common", "name", "车源类型", "v", Cars.stockName(car)));
        JsonArray groups = new JsonArray();
        groups.add(Json.of("l", items));
        String page = call.url("/share/car/" + Json.str(car, "id"));
        JsonObject share = Json.of("webpageUrl", page, "share_img", Cars.pic(call, car), "share_img_small", Cars.pic(call, car),
                "userName", "gh_standin", "path", "pages/car/detail?id=" + Json.str(car, "id"),
                "title", Json.str(car, "title"), "description", Cars.price(car) + " " + Cars.cityName(call.store, car));
        JsonObject dealer = Cars.dealer(call.store, car);
        JsonObject company = dealer == null ? null : Accounts.company(call.store, dealer);
        JsonObject card = Json.of("qr_img", call.url("/img/qr/" + Json.str(car, "uid") + ".png"),
                "name", Cars.dealerName(call.store, car), "address", company == null ? Cars.cityName(call.store, car) : Json.str(company, "address"));
        return Replies.ok(Json.of("l", groups, "share", share, "user", card));
    }

    /** Cars a dealer's card shows; the card counts them all. */
    static final int CARD_CARS = 3;

    /**
     * The signed-in dealer's own card (UserShareActivity): l = car_num (the cars on sale), qr_img,
     * l = [{t "user", l: the dealer (level 1 staff with post and coname, 2 company, 3 private)},
     * {t "car", l: the newest cars on sale}] and share (V40PublishUserActionActivity's mini program
     * card), as the car's share is built.
     */
    private JsonObject userCard(Call call, JsonObject user) {
        String uid = Json.str(user, "uid");
        JsonObject company = Accounts.company(call.store, user);
        boolean admin = "1".equals(Json.str(user, "isAdmin"));
        JsonObject city = call.store.first("cities", "cityid", Json.str(user, "cityid"));
        JsonObject profile = call.store.first("profiles", "uid", uid);
        JsonObject me = Json.of("t", "user", "avatar", call.url(Json.str(user, "avatar")), "name", Json.str(user, "name"),
                "type", company != null ? "2" : "1", "type2", "0", "level", company == null ? "3" : admin ? "2" : "1",
                "introduce", Json.str(profile, "introduce", Json.str(user, "introduce")),
                "title", company != null ? Json.str(company, "name") : Json.str(user, "name"),
                "address", company != null ? Json.str(company, "address") : Json.str(city, "city"),
                "license", Json.str(user, "license", "0"), "realshop", Json.str(user, "realshop", "0"),
                "post", admin ? "负责人" : "业务员", "coname", Json.str(company, "name"));
        List<JsonObject> onSale = new ArrayList<>();
        for (JsonObject car : call.store.where("cars", "uid", uid)) {
            if (Json.integer(car, "status", 0) == 1) {
                onSale.add(car);
            }
        }
        onSale.sort(Comparator.comparing((JsonObject c) -> Json.str(c, "refreshed", Json.str(c, "time"))).reversed());
        JsonArray cars = new JsonArray();
        for (JsonObject car : onSale.subList(0, Math.min(CARD_CARS, onSale.size()))) {
            double guide = Json.number(car, "guidePrice", 0);
            cars.add(Json.of("title", Json.str(car, "title"), "mode", Cars.stockName(car),
                    "title2", Json.str(car, "color") + "/" + Cars.inColor(car), "price", Cars.price(car),
                    "price2", guide > 0 ? "指导价" + Cars.wan(guide) : ""));
        }
        JsonArray l = new JsonArray();
        l.add(Json.of("t", "user", "l", me));
        l.add(Json.of("t", "car", "l", cars));
        JsonObject share = Json.of("webpageUrl", call.url("/" + WebShareActions.SHARE_HOST + "/dealer/" + uid), "share_img", call.url(Json.str(user, "avatar")),
                "share_img_small", call.url(Json.str(user, "avatar")), "userName", "gh_standin", "path", "pages/user/card?uid=" + uid,
                "title", Json.str(user, "name"), "description", Json.str(me, "title") + " " + Json.str(me, "address"));
        return Replies.ok(Json.of("car_num", onSale.size(), "qr_img", call.url("/img/qr/" + uid + ".png"), "l", l, "share", share));
    }
}
