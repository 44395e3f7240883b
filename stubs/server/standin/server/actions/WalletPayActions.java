package standin.server.actions;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Locale;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * The actions of the shared pay screen (CommonPayActivity, route payForVipUp). Each of its five
 * flows has four actions: {c}/{m}Balance (what to pay and the user's balance, at the top level
 * of the reply), {m}App (the Alipay order in l: the order string order_info, signed here, and
 * partner, seller, tradeNO, productName, productDescription, amount and notifyURL) and {m}Wx (the
 * WeChat pay request in l). The flows and what they pay:
 * <ul>
 * <li>buy/myNormalBuyInfoPay* (buyId) and discovery/pennyPay*, logistics/logisticsPay* (oid): an
 * unpaid order of the user in table "payOrders" (kind buy / penny / logistics, id, uid, money,
 * status 0 unpaid, 1 paid, 2 closed with its cancelled order).</li>
 * <li>my/myRechargeBailPay*: the bail still missing, config "bailRequired" less the user's bail.</li>
 * <li>my/TryUserPay* (type, money): the membership of table "memberTypes" (type, title, price);
 * the app may send an edited amount as money, which must be positive.</li>
 * </ul>
 * The balance payment itself ({m} with safePwd and pwdOrderId) needs the wallet SDK's password
 * check, whose stand-in refuses, so it is not answered here; the Alipay and WeChat orders are
 * answered by those apps, so nothing here is ever paid.
 * <p>my/myMoney (the wallet screen, MyMoneyActivity and the wallet SDK's V40MyMoneyActivityNew):
 * l = the user's stored balance, freeze and bail, type (the user's) and card ("1" once the
 * identity is checked, user field "card").</p>
 */
public class WalletPayActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        flow(registry, "buy", "myNormalBuyInfoPay", "buy", "buyId");
        flow(registry, "discovery", "pennyPay", "penny", "oid");
        flow(registry, "logistics", "logisticsPay", "logistics", "oid");
        flow(registry, "my", "myRechargeBailPay", "bail", null);
        flow(registry, "my", "TryUserPay", "member", null);
        // The buy flow loads its amounts under a capital M.
        registry.on("buy", "MyNormalBuyInfoPayBalance", call -> info(call, "buy", "buyId"));
        registry.on("my", "myMoney", this::wallet);
    }

    /** An amount as the wallet shows it: "0" for none (the screen refuses to withdraw "0"), else "12.5". */
    static String plain(double value) {
        return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private JsonObject wallet(Call call) {
        JsonObject user = call.requireUser();
        return Replies.ok(Json.of("balance", plain(Json.number(user, "balance", 0)),
                "freeze", plain(Json.number(user, "freeze", 0)), "bail", plain(Json.number(user, "bail", 0)),
                "type", Json.str(user, "type", "0"), "card", Json.str(user, "card", "0")));
    }

    private void flow(ActionRegistry registry, String c, String m, String kind, String idKey) {
        if (!kind.equals("buy")) {
            registry.on(c, m + "Balance", call -> info(call, kind, idKey));
        }
        registry.on(c, m + "App", call -> alipay(call, kind, idKey));
        registry.on(c, m + "Wx", call -> wxpay(call, kind, idKey));
    }

    /**
     * The answer to a balance payment of due from the user's balance, which the wallet SDK's
     * stand-in refuses: 余额不足 when the balance falls short, else what stays unpaid (订单, 订金...).
     */
    static JsonObject refusedBalance(JsonObject user, double due, String unpaid) {
        return Replies.fail(Json.number(user, "balance", 0) < due ? "余额不足，请先充值" : "余额支付暂不可用，" + unpaid + "未支付");
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** What the user is to pay in this flow, with the order's title and number. */
    private static JsonObject due(Call call, JsonObject user, String kind, String idKey, boolean edited) {
        String uid = Json.str(user, "uid");
        if (idKey != null) {
            JsonObject order = call.store.first("payOrders", "id", call.str(idKey));
            if (order == null || !kind.equals(Json.str(order, "kind")) || !uid.equals(Json.str(order, "uid"))) {
                throw Replies.stop(Replies.fail("订单不存在"));
            }
            if (Json.integer(order, "status", 0) == 1) {
                throw Replies.stop(Replies.fail("订单已支付"));
            }
            if (Json.integer(order, "status", 0) == 2) {
                throw Replies.stop(Replies.fail("订单已关闭"));
            }
            return Json.of("no", Json.str(order, "id"), "title", Json.str(order, "title"),
                    "money", Json.number(order, "money", 0));
        }
        if (kind.equals("bail")) {
            double missing = Double.parseDouble(call.store.config("bailRequired")) - Json.number(user, "bail", 0);
            if (missing <= 0) {
                throw Replies.stop(Replies.fail("保证金已足额"));
            }
            return Json.of("no", "bail-" + uid, "title", "保证金充值", "money", missing);
        }
        JsonObject type = call.store.first("memberTypes", "type", call.str("type"));
        if (type == null) {
            throw Replies.stop(Replies.fail("该会员类型不存在"));
        }
        double amount = Json.number(type, "price", 0);
        if (edited && call.str("money").length() > 0) {
            try {
                amount = Double.parseDouble(call.str("money"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                throw Replies.stop(Replies.fail("请输入正确的支付金额"));
            }
        }
        return Json.of("no", "vip-" + uid + "-" + Json.str(type, "type"), "title", Json.str(type, "title"),
                "money", amount);
    }

    /** The amounts of the pay screen; every method is offered ("1"), the balance one as "bank". */
    private JsonObject info(Call call, String kind, String idKey) {
        JsonObject user = call.requireUser();
        JsonObject due = due(call, user, kind, idKey, false);
        JsonObject reply = new JsonObject();
        reply.addProperty("s", 2);
        reply.addProperty("pay", money(Json.number(due, "money", 0)));
        reply.addProperty("balance", money(Json.number(user, "balance", 0)));
        reply.addProperty("alipay", "1");
        reply.addProperty("wxpay", "1");
        reply.addProperty("bank", "1");
        return reply;
    }

    /**
     * The order as the Alipay app's order string, signed here (order_info, CommonPayActivity, the
     * deal's pay screen MyOrderInfoBuyPayActivity and the bail's BaoZhengJinRechargePayActivity);
     * the Alipay app itself answers the payment.
     */
    private JsonObject alipay(Call call, String kind, String idKey) {
        JsonObject due = due(call, call.requireUser(), kind, idKey, true);
        return signedAlipay(call, Json.str(due, "no"), Json.str(due, "title"), Json.number(due, "money", 0));
    }

    /**
     * The Alipay order of the pay screens that hand the order string on as it comes (the shared pay
     * screen, the deposit and the bid screens): order_info, the order (partner, seller_id,
     * out_trade_no, ...) signed here with the merchant's key, which stays on the server (sign_type
     * RSA, the sign URL-encoded), and its parts partner, seller, tradeNO, productName,
     * productDescription, amount and notifyURL; the Alipay app itself answers the payment.
     */
    static JsonObject signedAlipay(Call call, String no, String title, double money) {
        String amount = money(money);
        String notifyURL = call.url("/alipay/notify");
        String orderInfo = "partner=\"" + call.store.config("alipay_partner") + "\"&seller_id=\""
                + call.store.config("alipay_seller") + "\"&out_trade_no=\"" + no + "\"&subject=\"" + title
                + "\"&body=\"" + title + "\"&total_fee=\"" + amount + "\"&notify_url=\"" + notifyURL
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"";
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(MerchantKey.PRIVATE))));
            signature.update(orderInfo.getBytes(StandardCharsets.UTF_8));
            orderInfo += "&sign=\"" + URLEncoder.encode(Base64.getEncoder().encodeToString(signature.sign()), "UTF-8")
                    + "\"&sign_type=\"RSA\"";
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return Replies.ok(Json.of("order_info", orderInfo, "partner", call.store.config("alipay_partner"),
                "seller", call.store.config("alipay_seller"), "tradeNO", no, "productName", title,
                "productDescription", title + " 订单号" + no, "amount", amount, "notifyURL", notifyURL));
    }

    /**
     * The merchant's RSA private key, made the first time an order is asked for: PKCS#8 in Base64,
     * as signedAlipay reads it.
     */
    private static final class MerchantKey {
        static final String PRIVATE;

        static {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                PRIVATE = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A WeChat prepay order for the amount; the WeChat app itself answers the payment. */
    private JsonObject wxpay(Call call, String kind, String idKey) {
        JsonObject due = due(call, call.requireUser(), kind, idKey, true);
        String nonce = Accounts.randomHex(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + Accounts.randomHex(12);
        String appId = call.store.config("wxpay_appid");
        String partnerId = call.store.config("wxpay_partnerid");
        String sign = Accounts.randomHex(16).toUpperCase(Locale.ROOT);
        return Replies.ok(Json.of("prepayid", prepayId, "appid", appId, "partnerid", partnerId,
                "noncestr", nonce, "sign", sign, "package", "Sign=WXPay", "timestamp", timestamp,
                "total_fee", money(Json.number(due, "money", 0))));
    }
}
