package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Deposit find-car (订金寻车) of the older API (HTTPUtils, plain replies): the find-car tab's
 * 发布寻车 → 订金寻车 (PennyFindCarPublishActivity and its pickers), the request's detail
 * (PennyFindCarDetailActivity) and the deposit's pay screen (PennyFindCarPayActivity).
 * <ul>
 * <li>publish/pubBuyPennyFee (mid): the deposit a request for that model freezes, 1000 元 for each
 * full 200,000 元 of the model's guide price and at least 1000 元.</li>
 * <li>publish/pubBuyPennyDetail (key): the choices of one of the form's optional rows, in groups:
 * [{c "2" 不限}], [{c "0" choice}...], [{c "1" 其它, typed in}] (carStatus 期货 opens key
 * carStatus_qihuo).</li>
 * <li>buy/pubBuyPennyAdd: the request, stored unpaid; buyId. buy/myBuyPennyInfo (buyId): the
 * dealer's request; buy/myBuyPennyInfoCancel; buy/myBuyPennyInfoEditPrice (price_type,
 * price_input).</li>
 * <li>buy/myBuyPennyInfoPayBalance (the deposit and the user's balance), myBuyPennyInfoPay (the
 * balance payment), myBuyPennyInfoPayApp (the Alipay order, signed here) / Wx (WeChat Pay): the
 * stand-in sells nothing, so the deposit stays unpaid.</li>
 * </ul>
 * Table "pennyFindCars": id, uid, psid, mid, title, mode, color, insidecolor, area, price_type (0 a
 * price, 1 discount points, 2 discount, 3 mark-up, in 10,000 元), price_input, the optional rows
 * of {@link #FIELDS}, penny (the deposit, 元), status ("unpaid", "cancelled"), pdate.
 * An unpaid request is not listed on the find-car tab (table "findCars").
 */
public class PennyFindCarActions implements ActionSet {

    /** The optional rows the form sends, with the titles the detail shows them under. */
    private static final String[][] FIELDS = {
            {"tichePlace", "提车地点"}, {"ticheDistance", "接受自提距离"}, {"ticheAgree", "远距离物流提车"},
            {"ticheDate", "提车时间"}, {"productionDate", "生产日期"}, {"emissions", "环保排放"},
            {"client", "客户信息"}, {"invoice", "发票要求"}, {"certificate", "合格证要求"},
            {"shopvotes", "店车店票要求"}, {"carStatus", "车辆状态"}, {"formalities", "手续要求"},
            {"invoiceKind", "票种"}, {"invoiceSum", "开票金额"}, {"configure", "配置要求"}, {"others", "其他要求"}};

    /** The choices of each optional row the pickers open (each also offers 不限 and 其它). */
    private static final Map<String, String[]> CHOICES = new LinkedHashMap<>();

    static {
        CHOICES.put("productionDate", new String[]{"3个月内", "6个月内", "1年内"});
        CHOICES.put("emissions", new String[]{"国六", "国五"});
        CHOICES.put("ticheDistance", new String[]{"50公里内", "100公里内", "300公里内"});
        CHOICES.put("ticheDate", new String[]{"3天内", "7天内", "15天内", "30天内"});
        CHOICES.put("invoice", new String[]{"增值税专用发票", "普通发票"});
        CHOICES.put("certificate", new String[]{"随车", "后寄"});
        CHOICES.put("shopvotes", new String[]{"店车店票", "非店车店票"});
        CHOICES.put("formalities", new String[]{"手续齐全", "关单+商检单"});
        CHOICES.put("invoiceKind", new String[]{"增值税专用发票", "普通发票"});
        CHOICES.put("invoiceSum", new String[]{"按成交价开票", "按指导价开票"});
        CHOICES.put("carStatus", new String[]{"现车", "期货"});
        CHOICES.put("carStatus_qihuo", new String[]{"1个月内到港", "2个月内到港", "3个月内到港"});
    }

    @Override
    public void register(ActionRegistry registry) {
        registry.on("publish", "pubBuyPennyFee", this::fee);
        registry.on("publish", "pubBuyPennyDetail", this::choices);
        registry.on("buy", "pubBuyPennyAdd", this::publish);
        registry.on("buy", "myBuyPennyInfo", this::detail);
        registry.on("buy", "myBuyPennyInfoCancel", this::cancel);
        registry.on("buy", "myBuyPennyInfoEditPrice", this::editPrice);
        registry.on("buy", "myBuyPennyInfoPayBalance", this::payInfo);
        registry.on("buy", "myBuyPennyInfoPay", this::payBalance);
        registry.on("buy", "myBuyPennyInfoPayApp", this::alipay);
        registry.on("buy", "myBuyPennyInfoPayWx", call -> unpaid(call, "微信支付暂不可用，订金未支付"));
    }

    private static JsonObject model(Call call) {
        JsonObject model = call.store.first("models", "mid", call.str("mid"));
        if (model == null) {
            throw Replies.stop(Replies.fail("请选择求购车型"));
        }
        return model;
    }

    /** 1000 元 for each full 20万 of the guide price, at least 1000 元. */
    private static int deposit(JsonObject model) {
        return Math.max(1, (int) (Json.number(model, "price", 0) / 20)) * 1000;
    }

    /** A reply of status 2 with the given fields at its top level, as these screens read it. */
    private static JsonObject done(Object... pairs) {
        JsonObject reply = Json.of(pairs);
        reply.addProperty("s", 2);
        return reply;
    }

    private JsonObject fee(Call call) {
        call.requireUser();
        return done("fee", String.valueOf(deposit(model(call))));
    }

    private JsonObject choices(Call call) {
        call.requireUser();
        String[] choices = CHOICES.get(call.str("key"));
        JsonArray any = new JsonArray();
        any.add(Json.of("c", "2", "t", "不限"));
        JsonArray listed = new JsonArray();
        for (String choice : choices == null ? new String[0] : choices) {
            listed.add(Json.of("c", "0", "t", choice));
        }
        JsonArray typed = new JsonArray();
        typed.add(Json.of("c", "1", "t", "其它"));
        JsonArray l = new JsonArray();
        l.add(any);
        if (listed.size() > 0) {
            l.add(listed);
        }
        l.add(typed);
        return Replies.ok(l);
    }

    private JsonObject publish(Call call) {
        JsonObject user = call.requireUser();
        JsonObject model = model(call);
        if (call.str("color").length() == 0 || call.str("insidecolor").length() == 0) {
            return Replies.fail("请选择外观/内饰");
        }
        JsonObject series = call.store.first("series", "psid", Json.str(model, "psid"));
        JsonObject request = Json.of("uid", Json.str(user, "uid"), "psid", Json.str(model, "psid"),
                "mid", Json.str(model, "mid"), "title", Json.str(series, "name") + " " + Json.str(model, "name"),
                "mode", call.str("mode"), "color", call.str("color"), "insidecolor", call.str("insidecolor"),
                "area", call.str("area"), "price_type", call.integer("price_type", 0), "price_input", call.str("price_input"),
                "penny", deposit(model), "status", "unpaid", "pdate", PublishActions.now().substring(0, 10));
        for (String[] field : FIELDS) {
            request.addProperty(field[0], call.str(field[0]));
        }
        call.store.insert("pennyFindCars", request, "id");
        return done("buyId", Json.str(request, "id"));
    }

    private static JsonObject myRequest(Call call) {
        JsonObject request = call.store.first("pennyFindCars", "id", call.str("buyId"));
        if (request == null || !Json.str(call.requireUser(), "uid").equals(Json.str(request, "uid"))) {
            throw Replies.stop(Replies.fail("寻车信息不存在"));
        }
        return request;
    }

    private static JsonObject openRequest(Call call) {
        JsonObject request = myRequest(call);
        if ("cancelled".equals(Json.str(request, "status"))) {
            throw Replies.stop(Replies.fail("该寻车已取消"));
        }
        return request;
    }

    /** The wanted price as the dealer gave it, and the price it comes to from the guide price (万). */
    private static String[] wantedPrice(Call call, JsonObject request) {
        double input;
        try {
            input = Double.parseDouble(Json.str(request, "price_input"));
        } catch (NumberFormatException e) {
            return new String[]{"未填写", ""};
        }
        double guide = Json.number(call.store.first("models", "mid", Json.str(request, "mid")), "price", 0);
        String given = PublishActions.money(input);
        switch (Json.integer(request, "price_type", 0)) {
            case 1:
                return new String[]{"优惠" + given + "点", PublishActions.money(guide * (100 - input) / 100) + "万"};
            case 2:
                return new String[]{"优惠" + given + "万", PublishActions.money(guide - input) + "万"};
            case 3:
                return new String[]{"加价" + given + "万", PublishActions.money(guide + input) + "万"};
            default:
                return new String[]{"一口价", given + "万"};
        }
    }

    private JsonObject detail(Call call) {
        JsonObject request = myRequest(call);
        boolean cancelled = "cancelled".equals(Json.str(request, "status"));
        String processtype = cancelled ? "7" : "1";
        String area = Json.str(request, "area").length() == 0 ? "不限区域" : Json.str(request, "area");
        JsonArray head = new JsonArray();
        head.add(Json.of("t", "model", "title", Json.str(request, "title"), "pdate", Json.str(request, "pdate"),
                "processtype", processtype, "city", area, "penny", "订金" + Json.str(request, "penny") + "元"));
        JsonObject model = call.store.first("models", "mid", Json.str(request, "mid"));
        JsonArray rows = new JsonArray();
        String guide = model == null ? "" : PublishActions.money(Json.number(model, "price", 0));
        rows.add(Json.of("t", "model2", "title", Json.str(request, "title"),
                "guideprice", model == null ? "" : "指导价：" + guide + "万"));
        rows.add(Json.of("t", "status", "v", cancelled ? "已取消" : "待支付订金"));
        String[] price = wantedPrice(call, request);
        rows.add(Json.of("t", "price_want", "title", "期望价格", "price1", price[0], "price2", price[1]));
        String color = Json.str(request, "color") + "/" + Json.str(request, "insidecolor");
        int mode = Json.integer(request, "mode", -1);
        rows.add(Json.of("t", "mode", "name", "规格",
                "v", mode >= 0 && mode < PublishActions.MODE_NAMES.length ? PublishActions.MODE_NAMES[mode] : ""));
        rows.add(Json.of("t", "color", "name", "外观/内饰", "v", color));
        rows.add(Json.of("t", "area", "name", "上牌地区", "v", area));
        for (String[] field : FIELDS) {
            if (Json.str(request, field[0]).length() > 0) {
                rows.add(Json.of("t", field[0], "name", field[1], "v", Json.str(request, field[0])));
            }
        }
        rows.add(Json.of("t", "penny", "name", "需冻结订金", "v", Json.str(request, "penny") + "元"));
        JsonArray groups = new JsonArray();
        groups.add(Json.of("l", head));
        groups.add(Json.of("l", rows));
        JsonArray tel = new JsonArray();
        tel.add(Json.of("name", "客服", "phone", call.store.config("tel_call")));
        return Replies.ok(Json.of("phone", call.store.config("tel_call"), "config_price", guide,
                "price_type", Json.integer(request, "price_type", 0), "price_input", Json.str(request, "price_input"),
                "processtype", processtype, "footer", cancelled ? "0" : "2", "tel", tel, "l", groups));
    }

    private JsonObject cancel(Call call) {
        openRequest(call).addProperty("status", "cancelled");
        return Replies.ok("");
    }

    private JsonObject editPrice(Call call) {
        JsonObject request = openRequest(call);
        try {
            if (Double.parseDouble(call.str("price_input")) <= 0) {
                return Replies.fail("请输入正确的价格");
            }
        } catch (NumberFormatException e) {
            return Replies.fail("请输入正确的价格");
        }
        request.addProperty("price_type", call.integer("price_type", 0));
        request.addProperty("price_input", call.str("price_input"));
        return Replies.ok("");
    }

    private JsonObject payInfo(Call call) {
        JsonObject request = openRequest(call);
        return done("pay", Json.integer(request, "penny", 0), "balance", WalletPayActions.plain(Json.number(call.requireUser(), "balance", 0)),
                "alipay", "1", "wxpay", "1");
    }

    private JsonObject payBalance(Call call) {
        JsonObject request = openRequest(call);
        return WalletPayActions.refusedBalance(call.requireUser(), Json.number(request, "penny", 0), "订金");
    }

    /** The deposit's Alipay order, signed here; the Alipay app leaves it unpaid. */
    private JsonObject alipay(Call call) {
        JsonObject request = openRequest(call);
        return WalletPayActions.signedAlipay(call, Json.str(request, "id"), Json.str(request, "title"),
                Json.number(request, "penny", 0));
    }

    private JsonObject unpaid(Call call, String message) {
        openRequest(call);
        return Replies.fail(message);
    }
}
