package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Find-car requests (dealers asking for a car) and the quotes other dealers give on them.
 * <ul>
 * <li>The find-car tab of the main screen (chdeallib FindCarFragment = fragment.FindCarFragment):
 * buy/index (one page of requests with the filter menu), common/buyIndexNum (how many match a
 * filter, FindCarListFilterActivity).</li>
 * <li>Publishing a request (FindCarPublishActivity and its pickers): common/selectPbrand,
 * common/selectPseries, publish/pubBuyModel (the series' models by spec), publish/pubBuyArea,
 * publish/pubBuyTimelimit and buy/pubBuyAdd (the request, stored).</li>
 * <li>A request's detail: buy/buyDetail (another dealer's request, FindCarDetailActivity; l
 * encrypted with the session's skey), buy/buyReport, buy/myBuyInfo and buy/myBuyInfoDel (the
 * dealer's own, MyFindCarDetailActivity); buy/myBuy (the dealer's own requests, MyFindCarActivity
 * from the Me tab's 我的寻车).</li>
 * <li>A bid on another dealer's deposit request (infotype "1"; the detail's footer "2", 我要竞价,
 * until the dealer has bid): buy/buyDetailPriceInfo (JingJiaPublishActivity: what the buyer asks,
 * the dealer's phone and fee, the earnest money a bid freezes: the request's deposit,
 * intentionAmt), buy/buyDetailPriceAdd (the bid, stored unpaid; priceId) and its pay screen
 * (FindCarPayActivity): buy/BuyDetailPricePayBalance, BuyDetailPricePay (the balance payment,
 * refused), BuyDetailPricePayApp (the Alipay order, signed here) / Wx: the stand-in sells nothing,
 * so the bid stays unpaid.</li>
 * <li>The sell-car SDK's quote form (SubmitFindCarActivity, host finance.example):
 * findCar/quotePrice (the form's choices and the dealer's earlier quote) and findCar/doQuote (the
 * quote, stored).</li>
 * </ul>
 * Tables: "findCars" (id, uid, pbid, psid, mid, title, mode, color, insidecolor, area, timelimit,
 * remark, pdate, infotype "0" plain / "1" with a deposit, penny, processtype) and
 * "findCarQuotes" (buyId, uid, the quote's fields, time; a bid: price_type, price_input, city,
 * phone, the requirements as the bidder meets them, fee, status "unpaid"); reports go to
 * "findCarReports".
 */
public class FindCarActions implements ActionSet {

    static final int PAGE_SIZE = 10;

    /** Car specs a request names (its "mode"); the filter's second tab. */
    private static final String[][] MODES = {{"1", "中规"}, {"2", "中东"}, {"3", "美规"}, {"5", "欧规"}};

    /** The validity a request may have, in days. */
    private static final int[] TIMELIMITS = {3, 7, 15, 30};

    /** The quote form's choices (QuoteInfoBean): validity, distance, insurance and the labels. */
    private static final String[][] VALIDITY = {{"1", "1天"}, {"3", "3天"}, {"7", "7天"}};
    private static final String[][] DISTANCE = {{"1", "50公里内"}, {"2", "100公里内"}, {"3", "不限"}};
    private static final String[][] INSURANCE = {{"1", "全部店保"}, {"2", "不店保"}, {"3", "到店交强险"}};
    private static final String[][][] LABELS = {
            {{"kplx", "开票类型"}, {"店车店票", ""}, {"非店车店票", ""}},
            {{"fp", "发票"}, {"增值税专票", ""}, {"普通发票", ""}},
            {{"sx", "手续"}, {"票证随车", ""}, {"票证后寄", ""}},
            {{"tcyq", "提车要求"}, {"到店提车", ""}, {"送车上门", ""}}};

    @Override
    public void register(ActionRegistry registry) {
        registry.on("buy", "index", this::list);
        registry.on("common", "buyIndexNum", call -> {
            JsonObject user = call.requireUser();
            return Replies.ok(new com.google.gson.JsonPrimitive(filtered(call, user).size()));
        });
        registry.on("common", "selectPbrand", this::brands);
        registry.on("common", "selectPseries", this::series);
        registry.on("publish", "pubBuyModel", this::models);
        registry.on("publish", "pubBuyArea", this::areas);
        registry.on("publish", "pubBuyTimelimit", call -> {
            call.requireUser();
            JsonArray l = new JsonArray();
            for (int days : TIMELIMITS) {
                l.add(Json.of("v", String.valueOf(days), "t", days + "天"));
            }
            return Replies.ok(l);
        });
        registry.on("buy", "pubBuyAdd", this::publish);
        registry.on("buy", "buyDetail", this::detail);
        registry.on("buy", "buyReport", this::report);
        registry.on("buy", "myBuyInfo", this::myDetail);
        registry.on("buy", "myBuy", this::mine);
        registry.on("buy", "myBuyInfoDel", call -> {
            JsonObject request = myRequest(call, call.requireUser());
            call.store.delete("findCars", "id", Json.str(request, "id"));
            return Replies.ok("");
        });
        registry.on("buy", "buyDetailPriceInfo", this::bidForm);
        registry.on("buy", "buyDetailPriceAdd", this::bid);
        registry.on("buy", "BuyDetailPricePayBalance", call -> Json.of("s", 2, "pay", Json.integer(unpaidBid(call), "fee", 0),
                "balance", (int) Json.number(call.requireUser(), "balance", 0), "alipay", "1", "wxpay", "1"));
        registry.on("buy", "BuyDetailPricePay", call ->
                WalletPayActions.refusedBalance(call.requireUser(), Json.number(unpaidBid(call), "fee", 0), "诚意金"));
        registry.on("buy", "BuyDetailPricePayApp", call -> {
            JsonObject bid = unpaidBid(call);
            return WalletPayActions.signedAlipay(call, Json.str(bid, "id"), "竞价诚意金", Json.number(bid, "fee", 0));
        });
        registry.on("buy", "BuyDetailPricePayWx", call -> unsold(call, "微信"));
        SellCar.on(registry, "findCar/quotePrice", this::quoteForm);
        SellCar.on(registry, "findCar/doQuote", this::quote);
    }

    // ------------------------------------------------------------------ the find-car tab

    /** Open requests matching the tab (type "1": with a deposit) and the filters pbid/mode/area. */
    private static List<JsonObject> filtered(Call call, JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : call.store.rows("findCars")) {
            if ("1".equals(call.str("type")) && !"1".equals(Json.str(row, "infotype"))) {
                continue;
            }
            if (matches(call.str("pbid"), row, "pbid") && matches(call.str("mode"), row, "mode")
                    && matches(call.str("area"), row, "area")) {
                found.add(row);
            }
        }
        found.sort((a, b) -> Json.str(b, "pdate").compareTo(Json.str(a, "pdate")));
        return found;
    }

    private static boolean matches(String wanted, JsonObject row, String field) {
        return wanted.length() == 0 || wanted.equals(Json.str(row, field));
    }

    /**
     * One page: l.l the rows, l.page the page to ask for next (1 when there is none), l.num how
     * many match, l.menu the filter menu and l.showPub whether the publish tab shows.
     */
    private JsonObject list(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> found = filtered(call, user);
        int page = Math.max(1, call.integer("page", 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            rows.add(row(call, user, found.get(i)));
        }
        JsonObject l = Json.of("showPub", "1", "menu", menu(call).toString(), "l", rows,
                "page", page * PAGE_SIZE < found.size() ? page + 1 : 1, "num", found.size());
        return Replies.ok(l);
    }

    private static JsonObject row(Call call, JsonObject user, JsonObject request) {
        JsonObject publisher = call.store.first("users", "uid", Json.str(request, "uid"));
        JsonObject company = publisher == null ? null : call.store.first("companies", "id", Json.str(publisher, "companyId"));
        return Json.of("ad", "0", "id", Json.str(request, "id"), "title", Json.str(request, "title"),
                "pdate", Json.str(request, "pdate"), "color", color(request),
                "name", company != null ? Json.str(company, "name") : Json.str(publisher, "name"),
                "infotype", Json.str(request, "infotype", "0"),
                "isMy", Json.str(user, "uid").equals(Json.str(request, "uid")) ? "1" : "0",
                "penny", Json.str(request, "penny"), "processtype", Json.str(request, "processtype", "1"),
                "priceNum", String.valueOf(call.store.where("findCarQuotes", "buyId", Json.str(request, "id")).size()));
    }

    /** [brands by letter, modes, cities by province], each as FindCarListFilterActivity reads it. */
    private static JsonArray menu(Call call) {
        JsonArray brandTab = Json.groups(call.store.rows("brands"), b -> Json.str(b, "letter"),
                b -> Json.of("k", Json.str(b, "pbid"), "v", Json.str(b, "name")));
        JsonArray modeTab = new JsonArray();
        for (String[] m : MODES) {
            modeTab.add(Json.of("k", m[0], "v", m[1]));
        }
        JsonArray areaTab = new JsonArray();
        for (JsonObject p : call.store.rows("provinces")) {
            JsonArray cities = new JsonArray();
            for (JsonObject c : call.store.where("cities", "provinceid", Json.str(p, "provinceid"))) {
                cities.add(Json.of("k", Json.str(c, "city"), "v", Json.str(c, "city")));
            }
            areaTab.add(Json.of("t", Json.str(p, "province"), "l", cities));
        }
        JsonArray menu = new JsonArray();
        menu.add(brandTab);
        menu.add(modeTab);
        menu.add(areaTab);
        return menu;
    }

    // ------------------------------------------------------------------ publishing a request

    /** [{t letter, l: [{pbid, name, letter}]}], by letter. */
    private JsonObject brands(Call call) {
        call.requireUser();
        return Replies.ok(Json.groups(call.store.rows("brands"), b -> Json.str(b, "letter"),
                b -> Json.of("pbid", Json.str(b, "pbid"), "name", Json.str(b, "name"), "letter", Json.str(b, "letter"))));
    }

    /** The brand's series: [{t brand, l: [{id psid, t name}]}]. */
    private JsonObject series(Call call) {
        call.requireUser();
        JsonObject brand = call.store.first("brands", "pbid", call.str("pbid"));
        if (brand == null) {
            return Replies.fail("品牌不存在");
        }
        JsonArray items = new JsonArray();
        for (JsonObject s : call.store.where("series", "pbid", call.str("pbid"))) {
            items.add(Json.of("id", Json.str(s, "psid"), "t", Json.str(s, "name")));
        }
        JsonArray l = new JsonArray();
        l.add(Json.of("t", Json.str(brand, "name"), "l", items));
        return Replies.ok(l);
    }

    /** The series' models, one group per spec (modelSpecs mode, else 中规): [{t mode, t2 name, l: [[models]]}]. */
    private JsonObject models(Call call) {
        call.requireUser();
        if (call.store.first("series", "psid", call.str("psid")) == null) {
            return Replies.fail("车系不存在");
        }
        Map<Integer, JsonArray> byMode = new TreeMap<>();
        for (JsonObject model : call.store.where("models", "psid", call.str("psid"))) {
            int mode = Json.integer(call.store.first("modelSpecs", "mid", Json.str(model, "mid")), "mode", 1);
            byMode.computeIfAbsent(mode, k -> new JsonArray()).add(Json.of("c", "0", "mid", Json.str(model, "mid"),
                    "name", Json.str(model, "name"), "price", guidePrice(model), "mode", String.valueOf(mode)));
        }
        JsonArray l = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byMode.entrySet()) {
            JsonArray rows = new JsonArray();
            rows.add(e.getValue());
            l.add(Json.of("t", String.valueOf(e.getKey()), "t2", PublishActions.MODE_NAMES[e.getKey()], "l", rows));
        }
        return Replies.ok(l);
    }

    private static String guidePrice(JsonObject model) {
        return model == null ? "" : PublishActions.money(Json.number(model, "price", 0)) + "万";
    }

    /** Where the car is wanted: [[{c "2" anywhere}], [{c "0", t province}], [{c "1" typed in}]]. */
    private JsonObject areas(Call call) {
        call.requireUser();
        JsonArray any = new JsonArray();
        any.add(Json.of("c", "2", "t", "不限区域"));
        JsonArray provinces = new JsonArray();
        for (JsonObject p : call.store.rows("provinces")) {
            provinces.add(Json.of("c", "0", "t", Json.str(p, "province")));
        }
        JsonArray custom = new JsonArray();
        custom.add(Json.of("c", "1", "t", "自定义区域"));
        JsonArray l = new JsonArray();
        l.add(any);
        l.add(provinces);
        l.add(custom);
        return Replies.ok(l);
    }

    /** Stores the dealer's request; a listed model (mid not "0") names it by its series and model. */
    private JsonObject publish(Call call) {
        JsonObject user = call.requireUser();
        JsonObject series = call.store.first("series", "psid", call.str("psid"));
        JsonObject model = call.store.first("models", "mid", call.str("mid"));
        if (series == null || (model == null && !"0".equals(call.str("mid")))) {
            return Replies.fail("请选择对应车型");
        }
        if (call.str("color").length() == 0 || call.str("remark").length() == 0
                || !Arrays.stream(TIMELIMITS).anyMatch(d -> String.valueOf(d).equals(call.str("timelimit")))) {
            return Replies.fail("有未填写的必填项");
        }
        String title = model == null ? call.str("title") : Json.str(series, "name") + " " + Json.str(model, "name");
        JsonObject request = Json.of("uid", Json.str(user, "uid"), "pbid", Json.str(series, "pbid"),
                "psid", call.str("psid"), "mid", call.str("mid"), "title", title, "mode", call.str("mode"),
                "color", call.str("color"), "insidecolor", call.str("insidecolor"), "area", call.str("area"),
                "timelimit", call.str("timelimit"), "remark", call.str("remark"),
                "pdate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()),
                "infotype", "0", "penny", "", "processtype", "1");
        call.store.insert("findCars", request, "id");
        return Replies.ok(Json.of("buyId", Json.str(request, "id")));
    }

    // ------------------------------------------------------------------ a request's detail

    private static JsonObject find(Call call) {
        JsonObject request = call.store.first("findCars", "id", call.str("buyId"));
        if (request == null) {
            throw Replies.stop(Replies.fail("寻车信息不存在或已删除"));
        }
        return request;
    }

    private static JsonObject myRequest(Call call, JsonObject user) {
        JsonObject request = find(call);
        if (!Json.str(user, "uid").equals(Json.str(request, "uid"))) {
            throw Replies.stop(Replies.fail("寻车信息不存在或已删除"));
        }
        return request;
    }

    /** The request's groups: its title, then the model with its guide price and what is asked for. */
    private static JsonArray groups(Call call, JsonObject request, JsonObject head) {
        JsonObject model = call.store.first("models", "mid", Json.str(request, "mid"));
        JsonArray first = new JsonArray();
        first.add(head);
        JsonArray second = new JsonArray();
        second.add(Json.of("t", "model2", "title", Json.str(request, "title"),
                "guideprice", model == null ? "" : "指导价：" + guidePrice(model)));
        int mode = Json.integer(request, "mode", -1);
        second.add(Json.of("t", "mode", "name", "规格", "v", mode >= 0 && mode < PublishActions.MODE_NAMES.length ? PublishActions.MODE_NAMES[mode] : ""));
        second.add(Json.of("t", "color", "name", "颜色", "v", color(request)));
        second.add(Json.of("t", "area", "name", "卖到哪里", "v", area(request)));
        second.add(Json.of("t", "timelimit", "name", "有效期", "v", Json.str(request, "timelimit") + "天"));
        second.add(Json.of("t", "remark", "name", "详细说明", "v", Json.str(request, "remark")));
        JsonArray groups = new JsonArray();
        groups.add(Json.of("l", first));
        groups.add(Json.of("l", second));
        return groups;
    }

    /** Exterior/interior, as the lists and the detail show it. */
    private static String color(JsonObject request) {
        String color = Json.str(request, "color");
        return Json.str(request, "insidecolor").length() == 0 ? color : color + "/" + Json.str(request, "insidecolor");
    }

    private static String area(JsonObject request) {
        return Json.str(request, "area").length() == 0 ? "不限区域" : Json.str(request, "area");
    }

    /** Past its validity: pdate plus timelimit days lie before today. */
    private static boolean expired(JsonObject request) {
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(Json.str(request, "pdate"));
            return end.getTime() + Json.integer(request, "timelimit", 0) * 86400000L < System.currentTimeMillis() - 86400000L;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /**
     * Another dealer's request as FindCarDetailActivity reads it (encrypted with skey): l (the
     * groups and the publisher), tel (whom to call), phone (the service line), the publisher's uid
     * and type, footer "2" (bid, customer service) on a deposit request the user may bid on, else "1"
     * (call and message).
     */
    private JsonObject detail(Call call) {
        JsonObject user = call.requireUser();
        JsonObject request = find(call);
        JsonObject publisher = call.store.first("users", "uid", Json.str(request, "uid"));
        JsonArray groups = groups(call, request, Json.of("t", "model", "title", Json.str(request, "title"),
                "pdate", Json.str(request, "pdate"), "expired", expired(request) ? "1" : "0",
                "city", area(request), "penny", Json.str(request, "penny")));
        JsonArray third = new JsonArray();
        third.add(Json.of("t", "user", "uid", Json.str(publisher, "uid"), "name", Json.str(publisher, "name"),
                "avatar", call.url(Json.str(publisher, "avatar")), "type", Json.str(publisher, "type", "1"),
                "type2", "0", "realshop", Json.str(publisher, "realshop", "0"), "license", Json.str(publisher, "license", "0")));
        groups.add(Json.of("l", third));
        JsonArray tel = new JsonArray();
        tel.add(Json.of("name", Json.str(publisher, "name"), "phone", Json.str(publisher, "phone")));
        boolean biddable = "1".equals(Json.str(request, "infotype")) && !Json.str(user, "uid").equals(Json.str(request, "uid"))
                && ownQuote(call, user, request) == null;
        JsonObject l = Json.of("l", groups, "tel", tel, "priceId", "", "config_price", "0", "price_type", 0,
                "price_input", "", "footer", biddable ? "2" : "1", "success", Json.str(request, "processtype").equals("5") ? "1" : "0",
                "phone", call.store.config("tel_call"), "type", Json.integer(publisher, "type", 1),
                "uid", Json.str(publisher, "uid"));
        return Replies.ok(DealerActions.encrypt(l.toString(), Json.str(call.session(), "skey")));
    }

    private JsonObject report(Call call) {
        JsonObject user = call.requireUser();
        JsonObject request = find(call);
        if (call.str("content").length() == 0) {
            return Replies.fail("请选择举报原因");
        }
        call.store.insert("findCarReports", Json.of("buyId", Json.str(request, "id"), "uid", Json.str(user, "uid"),
                "content", call.str("content"), "time", PublishActions.now()), "id");
        return Replies.ok("");
    }

    /** The dealer's own plain requests, newest first, as MyFindCarActivity lists them (expired "1", else ""). */
    private JsonObject mine(Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject request : call.store.where("findCars", "uid", Json.str(call.requireUser(), "uid"))) {
            if (!"1".equals(Json.str(request, "infotype"))) {
                mine.add(request);
            }
        }
        mine.sort((a, b) -> Json.str(b, "pdate").compareTo(Json.str(a, "pdate")));
        JsonArray l = new JsonArray();
        for (JsonObject request : mine) {
            l.add(Json.of("id", Json.str(request, "id"), "title", Json.str(request, "title"), "color", color(request),
                    "pdate", Json.str(request, "pdate"), "expired", expired(request) ? "1" : ""));
        }
        return Replies.ok(l);
    }

    /** The dealer's own request as MyFindCarDetailActivity reads it: l.l the groups. */
    private JsonObject myDetail(Call call) {
        JsonObject request = myRequest(call, call.requireUser());
        String processtype = expired(request) ? "6" : Json.str(request, "processtype", "1");
        return Replies.ok(Json.of("l", groups(call, request, Json.of("t", "model", "title", Json.str(request, "title"),
                "pdate", Json.str(request, "pdate"), "processtype", processtype, "city", area(request)))));
    }

    // ------------------------------------------------------------------ a bid on a deposit request

    /** The requirements a bid answers, beside color and others (the request's remark). */
    private static final String[] BID_FIELDS = {"carStatus", "certificate", "client", "configure", "emissions",
            "formalities", "invoice", "invoiceKind", "invoiceSum", "productionDate", "shopvotes", "ticheDate"};

    /** Another dealer's deposit request buyId the user has not bid on, else the action ends with a message. */
    private static JsonObject biddable(Call call, JsonObject user) {
        JsonObject request = find(call);
        if (!"1".equals(Json.str(request, "infotype")) || Json.str(user, "uid").equals(Json.str(request, "uid"))) {
            throw Replies.stop(Replies.fail("该寻车不能竞价"));
        }
        if (ownQuote(call, user, request) != null) {
            throw Replies.stop(Replies.fail("您已竞价"));
        }
        return request;
    }

    /** The bid form's data: what the buyer asks, the guide price, the user's phone and the fee a bid freezes. */
    private JsonObject bidForm(Call call) {
        JsonObject user = call.requireUser();
        JsonObject request = biddable(call, user);
        JsonObject model = call.store.first("models", "mid", Json.str(request, "mid"));
        JsonObject l = Json.of("title", Json.str(request, "title"), "color", color(request), "others", Json.str(request, "remark"),
                "config_price", model == null ? "0" : PublishActions.money(Json.number(model, "price", 0)),
                "phone", Json.str(user, "phone"), "fee", Json.str(request, "intentionAmt"));
        for (String f : BID_FIELDS) {
            l.addProperty(f, Json.str(request, f));
        }
        return Replies.ok(l);
    }

    /** Stores the bid, unpaid, with the earnest money it freezes; c and priceId at the top of the reply. */
    private JsonObject bid(Call call) {
        JsonObject user = call.requireUser();
        JsonObject request = biddable(call, user);
        try {
            if (Double.parseDouble(call.str("price_input")) <= 0) {
                return Replies.fail("请填写我的报价");
            }
        } catch (NumberFormatException e) {
            return Replies.fail("请填写我的报价");
        }
        if (call.str("city").length() == 0 || call.str("phone").length() == 0) {
            return Replies.fail("请填写车源所在地和联系方式");
        }
        JsonObject bid = Json.of("buyId", Json.str(request, "id"), "uid", Json.str(user, "uid"),
                "price_type", call.integer("price_type", 0), "fee", Json.str(request, "intentionAmt"), "status", "unpaid",
                "time", PublishActions.now());
        for (String f : new String[]{"price_input", "city", "phone", "color", "others"}) {
            bid.addProperty(f, call.str(f));
        }
        for (String f : BID_FIELDS) {
            bid.addProperty(f, call.str(f));
        }
        call.store.insert("findCarQuotes", bid, "id");
        return Json.of("s", 2, "c", "竞价成功，请支付诚意金", "priceId", Json.str(bid, "id"));
    }

    /** The user's unpaid bid priceId, else the action ends with a message. */
    private static JsonObject unpaidBid(Call call) {
        JsonObject bid = call.store.first("findCarQuotes", "id", call.str("priceId"));
        if (bid == null || !Json.str(call.requireUser(), "uid").equals(Json.str(bid, "uid"))
                || !"unpaid".equals(Json.str(bid, "status"))) {
            throw Replies.stop(Replies.fail("竞价不存在"));
        }
        return bid;
    }

    /** Alipay and WeChat Pay answer the payment themselves, and the stand-in sells nothing. */
    private static JsonObject unsold(Call call, String app) {
        unpaidBid(call);
        return Replies.fail(app + "支付暂不可用，诚意金未支付");
    }

    // ------------------------------------------------------------------ the SDK's quote form

    private static JsonObject request(Call call, JsonObject user) {
        JsonObject request = call.store.first("findCars", "id", call.str("id"));
        if (request == null) {
            throw SellCar.fail("寻车信息不存在");
        }
        if (Json.str(user, "uid").equals(Json.str(request, "uid"))) {
            throw SellCar.fail("不能给自己的寻车报价");
        }
        return request;
    }

    private static JsonObject ownQuote(Call call, JsonObject user, JsonObject request) {
        for (JsonObject q : call.store.where("findCarQuotes", "buyId", Json.str(request, "id"))) {
            if (Json.str(user, "uid").equals(Json.str(q, "uid"))) {
                return q;
            }
        }
        return null;
    }

    /**
     * The quote form of request id: type "1" for a first quote, "2" with the dealer's quote to
     * change; the model and its guide price, and the choices the form offers.
     */
    private JsonElement quoteForm(Call call, JsonObject user) {
        JsonObject request = request(call, user);
        JsonObject model = call.store.first("models", "mid", Json.str(request, "mid"));
        String guide = SellCar.money(SellCar.decimal(Json.str(model, "price")));
        JsonObject quote = ownQuote(call, user, request);
        JsonObject form = Json.of("id", Json.str(request, "id"), "modelName", Json.str(request, "title"),
                "guidePrice", guide, "oldPrice", guide, "quotedType", 1,
                "payIntention", Json.integer(request, "payIntention", 0),
                "intentionAmt", Json.str(request, "intentionAmt"),
                "quotePriceTimeVal", choices(VALIDITY), "distanceSel", choices(DISTANCE),
                "insuranceSel", choices(INSURANCE), "carAddrs", new JsonArray());
        JsonArray labels = new JsonArray();
        for (String[][] label : LABELS) {
            JsonArray values = new JsonArray();
            for (int i = 1; i < label.length; i++) {
                boolean chosen = quote != null && Json.arr(quote, "labels").contains(new com.google.gson.JsonPrimitive(label[i][0]));
                values.add(Json.of("name", label[i][0], "value", chosen ? "1" : "0"));
            }
            labels.add(Json.of("k", label[0][0], "name", label[0][1], "value", values));
        }
        form.add("requirementLabel", labels);
        if (quote == null) {
            form.addProperty("type", "1");
        } else {
            form.addProperty("type", "2");
            form.addProperty("qouteId", Json.str(quote, "id"));
            for (String f : new String[]{"discountType", "discountValue", "quotedPrice", "valTime", "otherRequirement",
                    "carAddr", "insurance", "distance", "deposit"}) {
                form.addProperty(f, Json.str(quote, f));
            }
            form.addProperty("quotedType", Json.integer(quote, "quotedType", 1));
        }
        return form;
    }

    private static JsonArray choices(String[][] pairs) {
        JsonArray out = new JsonArray();
        for (String[] p : pairs) {
            out.add(Json.of("name", p[1], "value", p[0]));
        }
        return out;
    }

    /** Stores the dealer's quote on request id (a second quote replaces the first). */
    private JsonElement quote(Call call, JsonObject user) {
        JsonObject request = request(call, user);
        if (call.str("quotedPrice").length() == 0 || SellCar.decimal(call.str("quotedPrice")).signum() <= 0) {
            throw SellCar.fail("请填写报价");
        }
        if (call.integer("valTime", 0) <= 0 || call.integer("distance", 0) <= 0 || call.integer("carAddr", 0) <= 0) {
            throw SellCar.fail("有未输入的必填项");
        }
        if (SellCar.decimal(call.str("deposit")).compareTo(SellCar.decimal(call.str("quotedPrice")).multiply(new java.math.BigDecimal(10000))) > 0) {
            throw SellCar.fail("订金不得高于车辆报价");
        }
        JsonObject quote = ownQuote(call, user, request);
        if (quote == null) {
            quote = Json.of("buyId", Json.str(request, "id"), "uid", Json.str(user, "uid"));
            call.store.insert("findCarQuotes", quote, "id");
        }
        for (String f : new String[]{"discountType", "discountValue", "quotedPrice", "insurance", "valTime", "carAddr",
                "distance", "otherRequirement", "deposit", "quotedType"}) {
            quote.addProperty(f, call.str(f));
        }
        JsonElement labels = Json.parse(call.str("requirementLabel"));
        quote.add("labels", labels != null && labels.isJsonArray() ? labels : new JsonArray());
        quote.addProperty("time", SellCar.now());
        return Json.of("id", Json.str(quote, "id"));
    }
}
