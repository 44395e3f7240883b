package standin.server.actions;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Replies;
import standin.server.VerifyCodes;

/**
 * The actions that route targets call (com.melrenia.wellevio.router.*, the deal cashier) and the
 * short-link host of the deep links. (The auth gate, userAuth/GetAuthAlert, is AuthGateActions.)
 * <ul>
 * <li>publishExport/CheckExportPubPower (route openAuthCkhy): export cars may be published by
 * users of a certified company; others get l.t (the tip) and l.call (the service number).</li>
 * <li>rate/tags (route showFeedBackAlert): the rating tag groups (config "rateTags"), none for
 * oneself or for a thing already rated (table "rates": uid, target_uid, res_type, res_id, score,
 * tags, which rate/rate adds).</li>
 * <li>my/myPayVerify (chdeallib CheckPhoneCodeDialog, opened by route zeroMoneyPay and the
 * cashier): texts a payment code to the user's phone.</li>
 * <li>dealPay/{payInfo,payBalance,payAlipay} (chdeallib DealSdkPayActivity, route
 * CHDealAlertPay): an order for a priced item (table "dealPayItems" by type; num items, less the
 * user's unused coupon). The balance payment checks the SMS code and the balance and, like every
 * billing stand-in, leaves the order unpaid; Alipay gets the order string only. An order is paid
 * only by a test's StandInServer.markPaid.</li>
 * <li>Broker v22/rhyhornInsurance/getBindCode (route third_router/getCoderForIinsuranc): the
 * signed-in user's (token) code for binding the insurance partner's account, made once and kept
 * (table "insuranceBindCodes"); in the broker's envelope {code, msg, data}.</li>
 * <li>Short links s.carmarket.example/CODE (V40MainActivity's link extra): a redirect whose
 * query is the long router URL of table "shortLinks" (code, target).</li>
 * </ul>
 */
public class RouteActions implements ActionSet {

    static final String PAY_PURPOSE = "pay";

    @Override
    public void register(ActionRegistry registry) {
        registry.on("publishExport", "CheckExportPubPower", this::checkExportPubPower);
        registry.on("rate", "tags", this::rateTags);
        registry.on("rate", "rate", this::rate);
        registry.on("my", "myPayVerify", this::payVerify);
        registry.on("dealPay", "payInfo", this::payInfo);
        registry.on("dealPay", "payBalance", this::payBalance);
        registry.on("dealPay", "payAlipay", this::payAlipay);
        registry.onPath("s.carmarket.example", "*", this::shortLink);
        registry.onPath("broker.gamma.example", "v22/rhyhornInsurance/getBindCode", this::insuranceBindCode);
    }

    // ------------------------------------------------------------------ export power

    private JsonObject checkExportPubPower(Call call) {
        JsonObject user = call.requireUser();
        JsonObject company = call.store.first("companies", "id", Json.str(user, "companyId"));
        if (company != null && Json.integer(company, "authStatus", 0) == 1) {
            return Replies.ok(Json.of("t", "", "call", ""));
        }
        return Replies.ok(Json.of("t", call.store.config("exportPubTip"), "call", call.store.config("tel_call")));
    }

    // ------------------------------------------------------------------ rating tags

    private static boolean rated(Call call, String uid) {
        boolean rated = false;
        for (JsonObject rate : call.store.where("rates", "uid", uid)) {
            rated |= Json.str(rate, "res_type").equals(call.str("res_type"))
                    && Json.str(rate, "res_id").equals(call.str("res_id"));
        }
        return rated;
    }

    private JsonObject rateTags(Call call) {
        JsonObject user = call.requireUser();
        String uid = Json.str(user, "uid");
        if (rated(call, uid) || uid.equals(call.str("target_uid"))) {
            return Replies.ok(Json.of("tags", ""));
        }
        return Replies.ok(Json.of("tags", call.store.configList("rateTags")));
    }

    /** rate/rate (V40TelFeedBackActivity): score 1 to 5 and the chosen tags for the thing called about, once. */
    private JsonObject rate(Call call) {
        JsonObject user = call.requireUser();
        String uid = Json.str(user, "uid");
        int score = call.integer("score", 0);
        if (score < 1 || score > 5) {
            return Replies.fail("请选择评分");
        }
        if (uid.equals(call.str("target_uid")) || rated(call, uid)) {
            return Replies.fail("您已评价过");
        }
        call.store.insert("rates", Json.of("uid", uid, "target_uid", call.str("target_uid"), "res_type", call.str("res_type"),
                "res_id", call.str("res_id"), "score", score, "tags", call.str("tags")), null);
        return Replies.ok("");
    }

    // ------------------------------------------------------------------ payment

    private JsonObject payVerify(Call call) {
        JsonObject user = call.requireUser();
        String phone = Json.str(user, "phone");
        VerifyCodes.issue(call.store, phone, PAY_PURPOSE, false);
        JsonObject reply = Replies.ok("");
        reply.addProperty("c", "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        return reply;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /**
     * The order to pay: an unpaid order of the user named by id, or a new one for item "type"
     * (num items, less the coupon couponId when the user holds it unused).
     */
    private JsonObject payInfo(Call call) {
        JsonObject user = call.requireUser();
        String uid = Json.str(user, "uid");
        JsonObject order;
        if (call.str("id").length() > 0) {
            order = call.store.first("dealOrders", "orderId", call.str("id"));
            if (order == null || !uid.equals(Json.str(order, "uid"))) {
                return Replies.fail("订单不存在");
            }
        } else {
            JsonObject item = call.store.first("dealPayItems", "type", call.str("type"));
            if (item == null) {
                return Replies.fail("该服务暂不可购买");
            }
            int num = Math.max(1, call.integer("num", 1));
            double amount = Json.number(item, "price", 0) * num;
            JsonObject coupon = call.store.first("coupons", "id", call.str("couponId"));
            String couponId = "";
            if (coupon != null && uid.equals(Json.str(coupon, "uid")) && !Json.bool(coupon, "used", false)) {
                amount = Math.max(0, amount - Json.number(coupon, "money", 0));
                couponId = Json.str(coupon, "id");
            }
            order = call.store.insert("dealOrders", Json.of("uid", uid, "type", Json.str(item, "type"),
                    "title", num > 1 ? Json.str(item, "title") + " x" + num : Json.str(item, "title"),
                    "money", amount, "couponId", couponId, "pbid", call.str("pbid"), "status", 0), "orderId");
        }
        if (Json.integer(order, "status", 0) == 1) {
            return Replies.fail("订单已支付");
        }
        return Replies.ok(Json.of("orderId", Json.str(order, "orderId"), "title", Json.str(order, "title"),
                "money", money(Json.number(order, "money", 0))));
    }

    /** The user's order named by orderId, which must be unpaid. */
    static JsonObject unpaidOrder(Call call, JsonObject user) {
        JsonObject order = call.store.first("dealOrders", "orderId", call.str("orderId"));
        if (order == null || !Json.str(user, "uid").equals(Json.str(order, "uid"))) {
            throw Replies.stop(Replies.fail("订单不存在"));
        }
        if (Json.integer(order, "status", 0) == 1) {
            throw Replies.stop(Replies.fail("订单已支付"));
        }
        return order;
    }

    private JsonObject payBalance(Call call) {
        JsonObject user = call.requireUser();
        JsonObject order = unpaidOrder(call, user);
        String wrong = VerifyCodes.check(call.store, Json.str(user, "phone"), PAY_PURPOSE, call.str("verify"), true);
        if (wrong != null) {
            return Replies.fail(wrong);
        }
        return WalletPayActions.refusedBalance(user, Json.number(order, "money", 0), "订单");
    }

    /** The order as the Alipay app's order string; the Alipay app itself answers the payment. */
    private JsonObject payAlipay(Call call) throws UnsupportedEncodingException {
        JsonObject user = call.requireUser();
        JsonObject order = unpaidOrder(call, user);
        String bizContent = Json.of("out_trade_no", Json.str(order, "orderId"),
                "total_amount", money(Json.number(order, "money", 0)), "subject", Json.str(order, "title")).toString();
        String orderInfo = "app_id=" + call.store.config("alipay_appid") + "&method=alipay.trade.app.pay"
                + "&biz_content=" + URLEncoder.encode(bizContent, "UTF-8");
        return Replies.ok(Json.of("orderInfo", orderInfo));
    }

    // ------------------------------------------------------------------ insurance binding

    private HttpReply insuranceBindCode(Call call) {
        JsonObject session = Accounts.session(call.store, call.str("token"));
        JsonObject user = session == null || !Accounts.isComplete(session) ? null
                : Accounts.userByUid(call.store, Json.str(session, "uid"));
        if (user == null) {
            return HttpReply.json(Json.of("code", 401, "msg", "登录已失效，请重新登录", "data", null));
        }
        JsonObject bind = call.store.first("insuranceBindCodes", "uid", Json.str(user, "uid"));
        if (bind == null) {
            bind = call.store.insert("insuranceBindCodes", Json.of("uid", Json.str(user, "uid"),
                    "code", Accounts.randomHex(6).toUpperCase(Locale.ROOT)), null);
        }
        return HttpReply.json(Json.of("code", 200, "msg", "", "data", Json.of("code", Json.str(bind, "code"))));
    }

    // ------------------------------------------------------------------ short links

    private HttpReply shortLink(Call call) throws UnsupportedEncodingException {
        JsonObject link = call.store.first("shortLinks", "code", call.path);
        if (link == null) {
            return HttpReply.text(404, "no such link");
        }
        return HttpReply.redirect(call.store.config("shortLinkLanding") + "?"
                + URLEncoder.encode(Json.str(link, "target"), "UTF-8"));
    }
}
