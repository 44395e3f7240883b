package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Guaranteed-deal orders as the old order screens read them (DiscoveryPennyActivity, from the
 * services' 我的订单, and MyOrderInfoSellActivity) and the shop detail of an order's car
 * (CarDetailShopActivity, whose pictures open PhotoLargeActivity). Table "pennyOrders": id,
 * orderid, sellerUid, buyerUid, infoId (a car of table "cars"), fromtype, penny (the deposit, 元),
 * mode, status (the text shown), pdate.
 * <ul>
 * <li>discovery/orderBuy and discovery/orderSell (page): l = saleMonth (the user's orders of this
 * month), saleAll, saleComment (the good ratings the user received, table "comments"), page (the
 * next page, 0 after the last) and l = the user's orders as buyer or seller, newest first, 10 a
 * page.</li>
 * <li>discovery/pennyInfoSell (oid): one order the user sells; l = t (status), header 1, color,
 * footer 0 and l = groups of rows (car, buyer).</li>
 * <li>info/infoDetailShop (infoId): l (encrypted with the session's skey) = l (groups of rows:
 * model, img with v/v2 picture lists, user), tel (the dealer's numbers), user (penny).</li>
 * </ul>
 */
public class PennyOrderActions implements ActionSet {

    private static final int PAGE_SIZE = 10;

    @Override
    public void register(ActionRegistry registry) {
        registry.on("discovery", "orderBuy", call -> orders(call, "buyerUid", "sellerUid"));
        registry.on("discovery", "orderSell", call -> orders(call, "sellerUid", "buyerUid"));
        registry.on("discovery", "pennyInfoSell", this::infoSell);
        registry.on("info", "infoDetailShop", this::detailShop);
    }

    private static String userName(Call call, String uid) {
        return Json.str(call.store.first("users", "uid", uid), "name");
    }

    private static JsonObject orders(Call call, String mine, String other) {
        String me = Json.str(call.requireUser(), "uid");
        List<JsonObject> all = new ArrayList<>(call.store.where("pennyOrders", mine, me));
        all.sort((a, b) -> Json.str(b, "pdate").compareTo(Json.str(a, "pdate")));
        int page = call.integer("page", 1);
        JsonArray rows = new JsonArray();
        for (JsonObject order : Cars.page(all, page, PAGE_SIZE)) {
            JsonObject car = call.store.first("cars", "id", Json.str(order, "infoId"));
            String otherUid = Json.str(order, other);
            rows.add(Json.of("id", Json.str(order, "id"), "mname", Json.str(car, "title"), "price", Cars.price(car),
                    "penny", Json.str(order, "penny"), "user", userName(call, otherUid),
                    "status", Json.str(order, "status"), "orderid", Json.str(order, "orderid"),
                    "avatar", call.url(Json.str(call.store.first("users", "uid", otherUid), "avatar")),
                    "pdate", Json.str(order, "pdate"), "unread", "0", "footer", "0"));
        }
        String month = DetailActions.now().substring(0, 7);
        int inMonth = 0;
        for (JsonObject order : all) {
            if (Json.str(order, "pdate").startsWith(month)) {
                inMonth++;
            }
        }
        int good = 0;
        for (JsonObject comment : call.store.where("comments", "uid", me)) {
            if ("1".equals(Json.str(comment, "type"))) {
                good++;
            }
        }
        return Replies.ok(Json.of("saleMonth", String.valueOf(inMonth), "saleAll", String.valueOf(all.size()),
                "saleComment", String.valueOf(good), "page", Cars.nextPage(all.size(), page, PAGE_SIZE), "l", rows));
    }

    private JsonObject infoSell(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        JsonObject order = call.store.first("pennyOrders", "id", call.str("oid"));
        if (order == null || !me.equals(Json.str(order, "sellerUid"))) {
            return Replies.fail("订单不存在");
        }
        JsonObject car = call.store.first("cars", "id", Json.str(order, "infoId"));
        JsonArray carRows = new JsonArray();
        carRows.add(Json.of("type", "car", "title", "车辆信息", "mname", Json.str(car, "title"), "price", Cars.price(car),
                "penny", Json.str(order, "penny"), "mode", Json.str(order, "mode"),
                "fromtype", Json.str(order, "fromtype"), "fromid", Json.str(order, "infoId")));
        JsonArray buyerRows = new JsonArray();
        String buyer = Json.str(order, "buyerUid");
        buyerRows.add(Json.of("type", "user", "uid", buyer, "title", "买家", "name", userName(call, buyer)));
        JsonArray groups = new JsonArray();
        groups.add(Json.of("t", "订单号：" + Json.str(order, "orderid"), "l", carRows));
        groups.add(Json.of("t", "交易对象", "l", buyerRows));
        return Replies.ok(Json.of("t", Json.str(order, "status"), "header", 1, "color", 0, "footer", 0, "l", groups));
    }

    private JsonObject detailShop(Call call) {
        JsonObject viewer = call.requireUser();
        JsonObject car = call.store.first("cars", "id", call.str("infoId"));
        if (car == null) {
            return Replies.fail("车源不存在");
        }
        JsonObject dealer = Cars.dealer(call.store, car);
        JsonArray rows = new JsonArray();
        double guide = Json.number(car, "guidePrice", 0);
        rows.add(Json.of("t", "model", "title", Json.str(car, "title"), "price", Cars.price(car),
                "price2", guide > 0 ? "指导价" + Cars.wan(guide) : "", "compensate", "0", "pdate", Json.str(car, "time"),
                "img", Cars.pic(call, car), "isBail", "0", "isCod", "0"));
        JsonArray pics = Cars.pics(call, car);
        if (pics.size() > 0) {
            rows.add(Json.of("t", "img", "v", pics, "v2", pics));
        }
        rows.add(Json.of("t", "user", "uid", Json.str(car, "uid"), "name", Cars.dealerName(call.store, car),
                "avatar", call.url(Json.str(dealer, "avatar")), "type", Json.str(dealer, "type", "1"), "type2", "0",
                "realshop", Json.str(dealer, "realshop", "0"), "license", Json.str(dealer, "license", "0"),
                "saleInfo", ""));
        rows.add(Json.of("t", "color", "name", "外观/内饰", "v", Json.str(car, "color")));
        rows.add(Json.of("t", "city", "name", "车源地", "v", Cars.cityName(call.store, car)));
        JsonArray groups = new JsonArray();
        groups.add(Json.of("title", "", "l", rows));
        JsonArray tel = new JsonArray();
        tel.add(Json.of("name", Json.str(dealer, "name"), "phone", Json.str(dealer, "phone")));
        JsonObject l = Json.of("l", groups, "tel", tel, "user", Json.of("penny", "1"));
        JsonElement skey = call.session().get("skey");
        return Replies.ok(DealerActions.encrypt(l.toString(), skey.getAsString()));
    }
}
