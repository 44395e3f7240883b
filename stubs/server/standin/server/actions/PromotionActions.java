package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.VerifyCodes;

/**
 * Stand-in for promoting one's own car: controller "publishTg" (the Publish tab's checkInfo,
 * business.carsource.promotion.* screens) and the best-car-source application of controller
 * "publish" (pubInfoYxDo, pubInfoYxCancel).
 *
 * <p>A car's best-car-source state is kept on its "cars" row: yxstatus 0 none, 2 waiting for
 * review (1 running, set by review, which the stand-in does not do) and yxreason. A paid promotion
 * is a row of "promotions": orderId, infoId, uid, position, showType, priceShowType, linkType,
 * startDay, endDay, days, money, cancelled. Its order is a row of "dealOrders" (type "carTg"),
 * paid through the deal SDK's cashier (dealPay/*, RouteActions) or, when a coupon covers it, with
 * the SMS code (pwdTgAdd); both leave it unpaid (only a test's StandInServer.markPaid pays it). A
 * paid promotion waits to start
 * (status 2) or runs (status 1) by its days. Positions sold per day are those of the config list
 * "promotionPositions" (publish.json); one car per position and day. Coupons for it are the
 * user's unused rows of "coupons" with scope "carTg" (id, uid, title, money, used). What a paid
 * promotion brought is kept on its row (views) and in "promotionCalls" (orderId, uid, username,
 * avatar, phone, city, answer, pdate), which business.popularize's screens list (myTgList,
 * tgTels).</p>
 */
public class PromotionActions implements ActionSet {

    /** Days offered from tomorrow on. */
    private static final int BOOKING_DAYS = 30;

    @Override
    public void register(ActionRegistry registry) {
        registry.on("publishTg", "checkInfo", this::checkInfo);
        registry.on("publishTg", "tgDetail", this::tgDetail);
        registry.on("publishTg", "tgButCheck", this::tgButCheck);
        registry.on("publishTg", "tgYxInit", this::tgYxInit);
        registry.on("publish", "pubInfoYxDo", this::pubInfoYxDo);
        registry.on("publish", "pubInfoYxCancel", this::pubInfoYxCancel);
        registry.on("publishTg", "tgCancel", this::tgCancel);
        registry.on("publishTg", "tgInitData", this::tgInitData);
        registry.on("publishTg", "tgInitCheckDay", this::tgInitCheckDay);
        registry.on("publishTg", "checkCoupon", this::checkCoupon);
        registry.on("publishTg", "tgAdd", this::tgAdd);
        registry.on("publishTg", "tgCoupons", this::tgCoupons);
        registry.on("publishTg", "pwdTgAdd", this::pwdTgAdd);
        registry.on("publishTg", "myTgList", this::myTgList);
        registry.on("publishTg", "tgTels", this::tgTels);
    }

    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return dayFormat().format(c.getTime());
    }

    /** The car as the promotion screens show it at their top. */
    private static JsonObject info(Call call, JsonObject car) {
        String pic = Json.str(car, "pic");
        return Json.of("pic", pic.length() > 0 ? call.url(pic) : "",
                "title", Json.str(car, "title"),
                "guide_price", "指导价" + PublishActions.money(Json.number(car, "guidePrice", 0)) + "万",
                "price", PublishActions.money(Json.number(car, "price", 0)) + "万",
                "mode", PublishActions.infoTypeName(Json.integer(car, "mode", 0) * 2) + " | " + Json.str(car, "color"));
    }

    /** 2 paid and waiting to start, 1 running, 0 unpaid, over or cancelled. */
    private static int status(Call call, JsonObject promotion) {
        JsonObject order = call.store.first("dealOrders", "orderId", Json.str(promotion, "orderId"));
        String today = day(0);
        if (Json.bool(promotion, "cancelled", false) || order == null || Json.integer(order, "status", 0) != 1
                || Json.str(promotion, "endDay").compareTo(today) < 0) {
            return 0;
        }
        return Json.str(promotion, "startDay").compareTo(today) > 0 ? 2 : 1;
    }

    /** The car's paid promotion that is not over or cancelled, or null. */
    private static JsonObject activePromotion(Call call, JsonObject car) {
        for (JsonObject p : call.store.where("promotions", "infoId", Json.str(car, "id"))) {
            if (status(call, p) != 0) {
                return p;
            }
        }
        return null;
    }

    /** Whether the car's paid promotion runs today (the Publish tab marks it). */
    static boolean running(Call call, JsonObject car) {
        JsonObject promotion = activePromotion(call, car);
        return promotion != null && status(call, promotion) == 1;
    }

    private JsonObject checkInfo(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = PublishActions.myCar(call, user, call.str("infoId"));
        if (Json.integer(car, "status", 1) != 1) {
            return Replies.ok(Json.of("t", 1, "msg", "车源已下架，上架后才能推广"));
        }
        return Replies.ok(Json.of("t", 0, "msg", ""));
    }

    private JsonObject tgDetail(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = PublishActions.myCar(call, user, call.str("infoId"));
        JsonObject promotion = activePromotion(call, car);
        int lowest = Integer.MAX_VALUE;
        for (JsonObject pos : positions(call)) {
            lowest = Math.min(lowest, Json.integer(pos, "money", 0));
        }
        JsonObject l = new JsonObject();
        l.add("info", info(call, car));
        l.add("youxuan", Json.of("title", "优选车源", "desc", "免费申请，审核通过后车源进入优选频道",
                "status", Json.integer(car, "yxstatus", 0), "tags", new JsonArray(),
                "cancelMsg", "确定取消优选车源申请吗？", "url", call.url("/h5/promotion/youxuan")));
        l.add("tuiguang", Json.of("title", "车源推广", "desc", "按天付费，车源在所选位置展示",
                "status", promotion == null ? 0 : status(call, promotion), "tags", new JsonArray(),
                "cancelMsg", "确定取消车源推广吗？", "url", call.url("/h5/promotion/tuiguang"),
                "price", (lowest == Integer.MAX_VALUE ? 0 : lowest) + "元/天起", "give", ""));
        l.addProperty("kefu", call.store.config("tel_call"));
        return Replies.ok(l);
    }

    /** type 0 best car source, 1 paid promotion: a car without a photo is sent to edit first. */
    private JsonObject tgButCheck(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = PublishActions.myCar(call, user, call.str("infoId"));
        if (Json.str(car, "pic").length() == 0 && Json.arr(car, "pics").size() == 0) {
            return Replies.ok(Json.of("t", 1, "confimInfo", Json.of("title", "提示",
                    "content", "推广的车源至少需要一张图片，请先上传图片", "submitButMsg", "取消",
                    "cancelButMsg", "去修改", "submitKey", "imgLimit")));
        }
        return Replies.ok(Json.of("t", 2));
    }

    private JsonObject tgYxInit(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = PublishActions.myCar(call, user, call.str("infoId"));
        JsonArray reasons = new JsonArray();
        for (String[] r : new String[][]{{"price", "价格低于市场价"}, {"stock", "现车充足，随时可提"},
                {"service", "手续齐全，全国可售"}, {"user", "其他理由"}}) {
            reasons.add(Json.of("type", r[0], "value", r[1], "selected", 0));
        }
        JsonObject l = new JsonObject();
        l.add("info", info(call, car));
        l.addProperty("shuomingUrl", call.url("/h5/promotion/youxuan"));
        l.add("reason", Json.of("title", "申请理由", "title1", "请选择一项", "tips_msg", "", "list", reasons));
        return Replies.ok(l);
    }

    private JsonObject pubInfoYxDo(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = PublishActions.myCar(call, user, call.str("infoId"));
        if (call.str("reason").trim().length() == 0) {
            return Replies.fail("请选择申请理由");
        }
        if (Json.integer(car, "yxstatus", 0) != 0) {
            return Replies.fail("该车源已申请优选车源");
        }
        car.addProperty("yxstatus", "2");
        car.addProperty("yxreason", call.str("reason").trim());
        return Replies.ok("");
    }

    private JsonObject pubInfoYxCancel(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = PublishActions.myCar(call, user, call.str("infoId"));
        if (Json.integer(car, "yxstatus", 0) != 2) {
            return Replies.fail("当前状态不能取消");
        }
        car.addProperty("yxstatus", "0");
        car.remove("yxreason");
        return Replies.ok("");
    }

    private JsonObject tgCancel(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = PublishActions.myCar(call, user, call.str("infoId"));
        JsonObject promotion = activePromotion(call, car);
        if (promotion == null) {
            return Replies.fail("没有可取消的推广");
        }
        promotion.addProperty("cancelled", true);
        return Replies.ok("");
    }

    private static java.util.List<JsonObject> positions(Call call) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        JsonArray config = call.store.configList("promotionPositions");
        for (int i = 0; config != null && i < config.size(); i++) {
            list.add(config.get(i).getAsJsonObject());
        }
        return list;
    }

    private static JsonObject position(Call call, int value) {
        for (JsonObject pos : positions(call)) {
            if (Json.integer(pos, "value", -1) == value) {
                return pos;
            }
        }
        return null;
    }

    private JsonObject tgInitData(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = PublishActions.myCar(call, user, call.str("infoId"));
        JsonArray position = new JsonArray();
        for (JsonObject pos : positions(call)) {
            position.add(pos);
        }
        JsonObject l = new JsonObject();
        l.add("info", info(call, car));
        l.addProperty("shuomingUrl", call.url("/h5/promotion/tuiguang"));
        l.addProperty("weizhiUrl", call.url("/h5/promotion/weizhi"));
        l.addProperty("tip", "");
        l.addProperty("couponNum", coupons(call, user).size());
        l.add("position", position);
        l.add("showType", pairs(new String[][]{{"四图", "1"}, {"无图", "2"}}));
        l.add("priceShowType", pairs(new String[][]{{"显示报价", "1"}, {"模糊报价", "2"}}));
        l.add("linkType", pairs(new String[][]{{"个人主页", "1"}, {"车源详情", "2"}}));
        return Replies.ok(l);
    }

    private static JsonArray pairs(String[][] pairs) {
        JsonArray a = new JsonArray();
        for (String[] p : pairs) {
            a.add(Json.of("name", p[0], "value", p[1]));
        }
        return a;
    }

    /** Days of the next BOOKING_DAYS already sold for that position. */
    private static JsonArray soldDays(Call call, int position) {
        JsonArray sold = new JsonArray();
        for (JsonObject p : call.store.rows("promotions")) {
            if (Json.integer(p, "position", -1) != position || status(call, p) == 0) {
                continue;
            }
            for (int i = 1; i <= BOOKING_DAYS; i++) {
                String d = day(i);
                if (d.compareTo(Json.str(p, "startDay")) >= 0 && d.compareTo(Json.str(p, "endDay")) <= 0) {
                    sold.add(d);
                }
            }
        }
        return sold;
    }

    private JsonObject tgInitCheckDay(Call call) {
        JsonObject user = call.requireUser();
        PublishActions.myCar(call, user, call.str("infoId"));
        int position = call.integer("position", -1);
        if (position(call, position) == null) {
            return Replies.fail("请先选择推广位置");
        }
        JsonObject l = new JsonObject();
        l.addProperty("confirmMsg", "");
        l.addProperty("startDay", day(1));
        l.addProperty("endDay", day(BOOKING_DAYS));
        l.add("disableDays", soldDays(call, position));
        return Replies.ok(l);
    }

    private static java.util.List<JsonObject> coupons(Call call, JsonObject user) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject coupon : call.store.where("coupons", "uid", Json.str(user, "uid"))) {
            if ("carTg".equals(Json.str(coupon, "scope")) && !Json.bool(coupon, "used", false)) {
                list.add(coupon);
            }
        }
        return list;
    }

    /** Number of days from startDay to endDay, both counted; 0 when they are no dates. */
    private static int days(String start, String end) {
        try {
            Date from = dayFormat().parse(start);
            Date to = dayFormat().parse(end);
            return Math.max(0, (int) ((to.getTime() - from.getTime()) / 86400000L) + 1);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The best coupon for the chosen days (position is the index of the chosen position): the
     * largest one below the price, as the coupon chooser's bean (DealSdkTicketBean.LBean).
     */
    private JsonObject checkCoupon(Call call) {
        JsonObject user = call.requireUser();
        PublishActions.myCar(call, user, call.str("infoId"));
        java.util.List<JsonObject> positions = positions(call);
        int index = call.integer("position", -1);
        if (index < 0 || index >= positions.size()) {
            return Replies.fail("请先选择推广位置");
        }
        double amount = Json.integer(positions.get(index), "money", 0) * days(call.str("startDay"), call.str("endDay"));
        java.util.List<JsonObject> usable = coupons(call, user);
        JsonObject best = null;
        for (JsonObject coupon : usable) {
            double value = Json.number(coupon, "money", 0);
            if (value < amount && (best == null || value > Json.number(best, "money", 0))) {
                best = coupon;
            }
        }
        JsonObject max = Json.of("couponNum", String.valueOf(usable.size()));
        if (best != null) {
            max.add("currentModel", ticket(best));
        }
        return Replies.ok(Json.of("maxCoupons", max));
    }

    /** A coupon as the coupon chooser's bean (DealSdkTicketBean.LBean). */
    private static JsonObject ticket(JsonObject coupon) {
        return Json.of("id", Json.str(coupon, "id"), "name", Json.str(coupon, "title"),
                "surplus", PublishActions.money(Json.number(coupon, "money", 0)),
                "faceText", PublishActions.money(Json.number(coupon, "money", 0)) + "元", "validText", "",
                "instruction", "");
    }

    /** The coupon chooser (ChooseCouponService): l.l = the user's unused coupons of type "1" (promotion). */
    private JsonObject tgCoupons(Call call) {
        JsonObject user = call.requireUser();
        JsonArray list = new JsonArray();
        if ("1".equals(call.str("type"))) {
            for (JsonObject coupon : coupons(call, user)) {
                list.add(ticket(coupon));
            }
        }
        return Replies.ok(Json.of("l", list));
    }

    /**
     * An order that needs no cashier (needPay 0), confirmed with the SMS code (verify): the code is
     * checked, and like every billing stand-in the order stays unpaid (StandInServer.markPaid pays it).
     */
    private JsonObject pwdTgAdd(Call call) {
        JsonObject user = call.requireUser();
        RouteActions.unpaidOrder(call, user);
        String wrong = VerifyCodes.check(call.store, Json.str(user, "phone"), RouteActions.PAY_PURPOSE, call.str("verify"), true);
        if (wrong != null) {
            return Replies.fail(wrong);
        }
        return Replies.fail("订单未支付，推广未开通");
    }

    /** Places an unpaid order; the price is worked out here from the position and the days. */
    private JsonObject tgAdd(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = PublishActions.myCar(call, user, call.str("infoId"));
        JsonObject pos = position(call, call.integer("position", -1));
        if (pos == null) {
            return Replies.fail("请选择推广位置");
        }
        if (call.integer("showType", -1) < 1 || call.integer("priceShowType", -1) < 1 || call.integer("linkType", -1) < 1) {
            return Replies.fail("请选择展示形式、价格形式和链接页面");
        }
        String start = call.str("startDay");
        String end = call.str("endDay");
        int days = days(start, end);
        if (days < 1 || start.compareTo(day(1)) < 0 || end.compareTo(day(BOOKING_DAYS)) > 0) {
            return Replies.fail("推广时间不可选");
        }
        JsonArray sold = soldDays(call, Json.integer(pos, "value", -1));
        for (int i = 0; i < sold.size(); i++) {
            String d = sold.get(i).getAsString();
            if (d.compareTo(start) >= 0 && d.compareTo(end) <= 0) {
                return Replies.fail(d + "该位置已售出，请重新选择推广时间");
            }
        }
        double money = Json.integer(pos, "money", 0) * days;
        JsonObject coupon = null;
        if (call.str("couponId").length() > 0) {
            for (JsonObject c : coupons(call, user)) {
                if (Json.str(c, "id").equals(call.str("couponId"))) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                return Replies.fail("优惠券不可用");
            }
            money = Math.max(0, money - Json.number(coupon, "money", 0));
        }
        if (Math.abs(money - Json.number(call.params, "money", -1)) > 0.005) {
            return Replies.fail("订单金额有误，请重新选择");
        }
        JsonObject order = call.store.insert("dealOrders", Json.of("uid", Json.str(user, "uid"), "type", "carTg",
                "title", "车源推广 " + Json.str(pos, "name") + " " + days + "天", "money", money,
                "couponId", coupon == null ? "" : Json.str(coupon, "id"), "status", 0), "orderId");
        String orderId = Json.str(order, "orderId");
        call.store.insert("promotions", Json.of("orderId", orderId, "infoId", Json.str(car, "id"),
                "uid", Json.str(user, "uid"), "position", Json.integer(pos, "value", -1),
                "showType", call.str("showType"), "priceShowType", call.str("priceShowType"),
                "linkType", call.str("linkType"), "startDay", start, "endDay", end, "days", days,
                "money", money, "cancelled", false), null);
        return Replies.ok(Json.of("orderId", orderId, "needPay", money > 0 ? 1 : 0));
    }

    private static final int STATS_PAGE = 10;

    /** 1 about to start, 2 running, 3 over (paid promotions only). */
    private static String label(Call call, JsonObject promotion) {
        int status = status(call, promotion);
        return status == 2 ? "1" : status == 1 ? "2" : "3";
    }

    /** The user's paid promotions, newest first. */
    private static java.util.List<JsonObject> paid(Call call, JsonObject user) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject p : call.store.where("promotions", "uid", Json.str(user, "uid"))) {
            JsonObject order = call.store.first("dealOrders", "orderId", Json.str(p, "orderId"));
            if (order != null && Json.integer(order, "status", 0) == 1) {
                list.add(p);
            }
        }
        list.sort((a, b) -> Json.str(b, "startDay").compareTo(Json.str(a, "startDay")));
        return list;
    }

    /** The business.popularize bean takes the whole reply: the page sits under "detail". */
    private JsonObject myTgList(Call call) {
        JsonObject user = call.requireUser();
        java.util.List<JsonObject> all = paid(call, user);
        int views = 0;
        int calls = 0;
        for (JsonObject p : all) {
            views += Json.integer(p, "views", 0);
            calls += call.store.where("promotionCalls", "orderId", Json.str(p, "orderId")).size();
        }
        int page = Math.max(1, call.integer("page", 1));
        int start = Math.min(all.size(), (page - 1) * STATS_PAGE);
        int end = Math.min(all.size(), start + STATS_PAGE);
        JsonArray list = new JsonArray();
        for (JsonObject p : all.subList(start, end)) {
            JsonObject car = call.store.first("cars", "id", Json.str(p, "infoId"));
            JsonObject info = car == null ? new JsonObject() : info(call, car);
            JsonObject order = call.store.first("dealOrders", "orderId", Json.str(p, "orderId"));
            JsonObject pos = position(call, Json.integer(p, "position", -1));
            double total = Json.number(p, "money", 0);
            double pay = Json.number(order, "money", 0);
            list.add(Json.of("info_id", Json.str(p, "infoId"), "title", Json.str(info, "title"),
                    "guide_price", Json.str(info, "guide_price"), "price", Json.str(info, "price"),
                    "pic", Json.str(info, "pic"), "is_video", "0",
                    "total_money", PublishActions.money(total), "pay_money", PublishActions.money(pay),
                    "coupons_money", PublishActions.money(Math.max(0, total - pay)),
                    "view_cnt", String.valueOf(Json.integer(p, "views", 0)),
                    "tel_cnt", String.valueOf(call.store.where("promotionCalls", "orderId", Json.str(p, "orderId")).size()),
                    "type_desc", "车源推广 " + (pos == null ? "" : Json.str(pos, "name")),
                    "effective_time", Json.str(p, "startDay") + "至" + Json.str(p, "endDay"),
                    "label_type", label(call, p), "record_id", Json.str(p, "orderId")));
        }
        JsonObject reply = Replies.ok("");
        reply.add("detail", Json.of("page", end < all.size() ? page + 1 : 0, "url", "",
                "cnt", Json.of("list_total", String.valueOf(all.size()), "view_total", String.valueOf(views),
                        "tel_total", String.valueOf(calls)),
                "list", list));
        return reply;
    }

    /** The calls one paid promotion (record_id, its order) brought, newest first. */
    private JsonObject tgTels(Call call) {
        JsonObject user = call.requireUser();
        JsonObject promotion = null;
        for (JsonObject p : paid(call, user)) {
            if (Json.str(p, "orderId").equals(call.str("record_id"))) {
                promotion = p;
            }
        }
        if (promotion == null) {
            return Replies.fail("推广记录不存在");
        }
        java.util.List<JsonObject> calls = call.store.where("promotionCalls", "orderId", Json.str(promotion, "orderId"));
        calls.sort((a, b) -> Json.str(b, "pdate").compareTo(Json.str(a, "pdate")));
        int page = Math.max(1, call.integer("page", 1));
        int start = Math.min(calls.size(), (page - 1) * STATS_PAGE);
        int end = Math.min(calls.size(), start + STATS_PAGE);
        JsonArray list = new JsonArray();
        for (JsonObject c : calls.subList(start, end)) {
            list.add(Json.of("uid", Json.str(c, "uid"), "username", Json.str(c, "username"),
                    "avatar", Json.str(c, "avatar").length() > 0 ? call.url(Json.str(c, "avatar")) : "",
                    "pdate", Json.str(c, "pdate"), "phone", Json.str(c, "phone"), "city", Json.str(c, "city"),
                    "answer", Json.str(c, "answer")));
        }
        JsonObject car = call.store.first("cars", "id", Json.str(promotion, "infoId"));
        JsonObject info = car == null ? new JsonObject() : info(call, car);
        return Replies.ok(Json.of("page", end < calls.size() ? page + 1 : 0,
                "cnt", Json.of("title", Json.str(info, "title"), "guide_price", Json.str(info, "guide_price"),
                        "price", Json.str(info, "price"), "pic", Json.str(info, "pic"), "is_video", "0",
                        "label_type", label(call, promotion)),
                "list", list));
    }
}
