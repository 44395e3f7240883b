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
 * <li>Starting one (DiscoveryPennyAddActivity, the home's 担保交易): discovery/pennyAddSell and
 * pennyAddBuy (the dealers one may deal with: those one follows, table "friends"), pennyAdd (the
 * user buys from targetuid) and pennyAdd2 (the user sells to targetuid): the order of a model
 * (mid, mname, mode, price in 万, penny in 元, remark), unpaid, with its deposit as an unpaid
 * "payOrders" row (kind penny, id the order's) that the deposit's pay screen reads.</li>
 * <li>discovery/pennyInfoBuy (oid): one order the user buys, as pennyInfoSell; footer 2 (cancel,
 * pay) while unpaid. discovery/pennyPay: the balance payment, which the stand-in refuses (the
 * deposit stays unpaid). discovery/pennyCancelBuy (oid, reason): the buyer cancels an unpaid
 * order, which closes its deposit's pay order.</li>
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
        registry.on("discovery", "pennyAddSell", this::counterparts);
        registry.on("discovery", "pennyAddBuy", this::counterparts);
        registry.on("discovery", "pennyAdd", call -> start(call, true));
        registry.on("discovery", "pennyAdd2", call -> start(call, false));
        registry.on("discovery", "pennyInfoBuy", this::infoBuy);
        registry.on("discovery", "pennyPay", this::payBalance);
        registry.on("discovery", "pennyCancelBuy", this::cancelBuy);
    }

    /** The order's car: a car of table "cars" (infoId), else the model it was started for. */
    private static String title(Call call, JsonObject order) {
        JsonObject car = call.store.first("cars", "id", Json.str(order, "infoId"));
        return car != null ? Json.str(car, "title") : Json.str(order, "mname");
    }

    private static String price(Call call, JsonObject order) {
        JsonObject car = call.store.first("cars", "id", Json.str(order, "infoId"));
        return car != null ? Cars.price(car) : Cars.wan(Json.number(order, "price", 0));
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
            String otherUid = Json.str(order, other);
            rows.add(Json.of("id", Json.str(order, "id"), "mname", title(call, order), "price", price(call, order),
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
        return Replies.ok(info(call, mine(call, "sellerUid"), "buyerUid", "买家", 0));
    }

    /** One order as the order screens read it: its car, the other side of it and its remark. */
    private static JsonObject info(Call call, JsonObject order, String other, String otherTitle, int footer) {
        JsonArray carRows = new JsonArray();
        if (Json.str(order, "infoId").length() > 0) {
            carRows.add(Json.of("type", "car", "title", "车辆信息", "mname", title(call, order), "price", price(call, order),
                    "penny", Json.str(order, "penny"), "mode", Json.str(order, "mode"),
                    "fromtype", Json.str(order, "fromtype"), "fromid", Json.str(order, "infoId")));
        } else {
            carRows.add(Json.of("type", "common", "title", "交易车型", "name", title(call, order)));
            carRows.add(Json.of("type", "mode", "title", "规格", "name", Json.str(order, "mode")));
            carRows.add(Json.of("type", "common", "title", "成交价格", "name", price(call, order)));
            carRows.add(Json.of("type", "common", "title", "担保定金", "name", Json.str(order, "penny") + "元"));
        }
        JsonArray otherRows = new JsonArray();
        String uid = Json.str(order, other);
        otherRows.add(Json.of("type", "user", "uid", uid, "title", otherTitle, "name", userName(call, uid)));
        JsonArray groups = new JsonArray();
        groups.add(Json.of("t", "订单号：" + Json.str(order, "orderid"), "l", carRows));
        groups.add(Json.of("t", "交易对象", "l", otherRows));
        if (Json.str(order, "remark").length() > 0) {
            JsonArray remark = new JsonArray();
            remark.add(Json.of("type", "remark", "remark", Json.str(order, "remark")));
            groups.add(Json.of("t", "", "l", remark));
        }
        return Json.of("t", Json.str(order, "status"), "header", 1, "color", 0, "price", price(call, order),
                "price2", Json.str(order, "penny"), "footer", footer, "l", groups);
    }

    /** The dealers the user follows, whom a deal may be started with. */
    private JsonObject counterparts(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        JsonArray rows = new JsonArray();
        for (JsonObject friend : call.store.where("friends", "uid", me)) {
            JsonObject dealer = call.store.first("users", "uid", Json.str(friend, "target"));
            if (dealer == null || me.equals(Json.str(dealer, "uid"))) {
                continue;
            }
            JsonObject company = standin.server.Accounts.company(call.store, dealer);
            rows.add(Json.of("uid", Json.str(dealer, "uid"), "avatar", call.url(Json.str(dealer, "avatar")),
                    "title", company != null ? Json.str(company, "name") : Json.str(dealer, "name"),
                    "type", Json.str(dealer, "type", "1"), "type2", "0", "realshop", Json.str(dealer, "realshop", "0"),
                    "license", Json.str(dealer, "license", "0"), "name", Json.str(dealer, "phone"),
                    "title2", Json.str(dealer, "name")));
        }
        JsonArray groups = new JsonArray();
        groups.add(Json.of("t", "我关注的车商", "l", rows));
        return Replies.ok(groups);
    }

    /** A new order with the dealer targetuid, the user buying (or selling), and its unpaid deposit. */
    private JsonObject start(Call call, boolean buying) {
        String me = Json.str(call.requireUser(), "uid");
        JsonObject other = call.store.first("users", "uid", call.str("targetuid"));
        if (other == null || me.equals(call.str("targetuid"))) {
            return Replies.fail("请选择交易对象");
        }
        if (call.store.first("models", "mid", call.str("mid")) == null) {
            return Replies.fail("请选择交易车型");
        }
        double price;
        double penny;
        try {
            price = Double.parseDouble(call.str("price"));
            penny = Double.parseDouble(call.str("penny"));
        } catch (NumberFormatException e) {
            return Replies.fail("请填写正确的成交价格和担保定金");
        }
        if (price <= 0 || penny <= 0) {
            return Replies.fail("请填写正确的成交价格和担保定金");
        }
        if (penny > price * 10000) {
            return Replies.fail("担保定金不能高于成交价格");
        }
        String id = call.store.nextId("pennyOrders", "id");
        String now = PublishActions.now();
        JsonObject order = Json.of("id", id, "orderid", "DB" + now.replaceAll("[^0-9]", "").substring(0, 8) + id,
                "sellerUid", buying ? call.str("targetuid") : me, "buyerUid", buying ? me : call.str("targetuid"),
                "infoId", "", "fromtype", "0", "mid", call.str("mid"), "mname", call.str("mname"),
                "mode", PublishActions.modeName(call.integer("mode", -1)), "price", price,
                "penny", String.valueOf((long) penny), "remark", call.str("remark"), "status", "待买家付款",
                "pdate", now);
        call.store.insert("pennyOrders", order, "id");
        call.store.insert("payOrders", Json.of("kind", "penny", "id", id, "uid", Json.str(order, "buyerUid"),
                "title", "担保定金 " + call.str("mname"), "money", (long) penny, "status", 0), null);
        return Replies.ok(Json.of("oid", id));
    }

    private static JsonObject mine(Call call, String side) {
        JsonObject order = call.store.first("pennyOrders", "id", call.str("oid"));
        if (order == null || !Json.str(call.requireUser(), "uid").equals(Json.str(order, side))) {
            throw Replies.stop(Replies.fail("订单不存在"));
        }
        return order;
    }

    private static boolean unpaid(JsonObject order) {
        return "待买家付款".equals(Json.str(order, "status"));
    }

    private JsonObject infoBuy(Call call) {
        JsonObject order = mine(call, "buyerUid");
        return Replies.ok(info(call, order, "sellerUid", "卖家", unpaid(order) ? 2 : 0));
    }

    private JsonObject payBalance(Call call) {
        JsonObject order = mine(call, "buyerUid");
        if (!unpaid(order)) {
            return Replies.fail("该订单无需付款");
        }
        return WalletPayActions.refusedBalance(call.requireUser(), Json.number(order, "penny", 0), "订单");
    }

    private JsonObject cancelBuy(Call call) {
        JsonObject order = mine(call, "buyerUid");
        if (!unpaid(order)) {
            return Replies.fail("该订单不能取消");
        }
        if (call.str("reason").length() == 0) {
            return Replies.fail("请选择取消原因");
        }
        order.addProperty("status", "交易已取消");
        order.addProperty("cancelReason", call.str("reason"));
        for (JsonObject pay : call.store.where("payOrders", "id", Json.str(order, "id"))) {
            if ("penny".equals(Json.str(pay, "kind"))) {
                pay.addProperty("status", 2);
            }
        }
        JsonObject reply = Replies.ok("");
        reply.addProperty("c", "交易已取消");
        return reply;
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
