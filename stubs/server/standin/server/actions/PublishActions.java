package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Controller "publish": the dealer's own car sources (the Publish tab, fragment.V40PublishFragment
 * and adapter.PublishAdapter) and the publish form with its pickers
 * (business.carsource.V40PublishCarActivity, V40PublishCarPick*).
 *
 * <p>A car lives in table "cars", the table the car lists and the car detail read: id, uid, pbid,
 * psid, mid, title, price (in 10k yuan), guidePrice, cityid, color, status (1 on sale, 2 taken
 * down), time, pic, and what the form sends besides (mname, mode, insidecolor, price_type,
 * price_input, config_price, city, salesregion, proviceid, configure, vin, formalities, remark,
 * timelimit, emission, pics, stock "1" in stock / "2" on order, recommend, source
 * "single"/"batch", refreshed). Per dealer settings
 * are rows of "pubSettings" (uid, t = the publish power the tab reads, newVip,
 * refreshTimes, lastRefresh, brandVipNotice {bigPic, smallPic, url}: the brand membership notice
 * the tab shows until the dealer closes it, brandVipNoticeClosed); isMember follows the stored
 * membership (MemberActions); a dealer without a row gets t 1 when certified, else 0.</p>
 */
public class PublishActions implements ActionSet {

    /** Seconds between two batch refreshes of the tab. */
    static final int REFRESH_INTERVAL = 600;
    /** Batch price edit is a member feature: the Publish tab tells a non-member so, and the edit is refused. */
    private static final String BATCH_EDIT_MEMBERS_ONLY = "批量改价为会员功能，开通会员后即可使用";

    static final String[] MODE_NAMES = {"国产", "中规", "中东", "美规", "加版", "欧规", "墨版", "其他"};

    @Override
    public void register(ActionRegistry registry) {
        registry.on("publish", "pubIndex", this::pubIndex);
        registry.on("publish", "pubIndexRefresh", this::pubIndexRefresh);
        registry.on("publish", "pubFilterPbrand", this::pubFilterPbrand);
        registry.on("publish", "pubFilterPseries", this::pubFilterPseries);
        registry.on("publish", "pubInfoDel", call -> delete(call, ids(call.str("infoId"))));
        registry.on("publish", "pubInfoMoreDel", call -> delete(call, ids(call.str("infoIds"))));
        registry.on("publish", "pubInfoStop", call -> setStatus(call, ids(call.str("infoId")), 2));
        registry.on("publish", "pubInfoMoreStop", call -> setStatus(call, ids(call.str("infoIds")), 2));
        registry.on("publish", "batchPub", call -> setStatus(call, ids(call.str("infoIds")), 1));
        registry.on("publish", "pubRecommend", this::pubRecommend);
        registry.on("publish", "pubEditPrice", this::pubEditPrice);
        registry.on("publish", "batchInfoList", this::batchInfoList);
        registry.on("publish", "batchEditPrice", this::batchEditPrice);
        registry.on("publish", "CloseRechargeEntrance", call -> {
            settings(call, call.requireUser()).addProperty("rechargeEntranceClosed", true);
            return Replies.ok("");
        });
        registry.on("publish", "UserHistoryPseries", this::userHistoryPseries);
        registry.on("publish", "pubPbrand", this::pubPbrand);
        registry.on("publish", "pubMyPbrand", this::pubMyPbrand);
        registry.on("publish", "pubMyPbrandAdd", call -> myBrand(call, true));
        registry.on("publish", "pubMyPbrandDel", call -> myBrand(call, false));
        registry.on("publish", "pubPseries", this::pubPseries);
        registry.on("publish", "4sPubPseries", this::pubPseries);
        registry.on("publish", "pubModel", this::pubModel);
        registry.on("publish", "pubCarModelByPrice", this::pubCarModelByPrice);
        registry.on("publish", "pubColor", this::pubColor);
        registry.on("publish", "pubCustomColor", this::pubCustomColor);
        registry.on("publish", "pubCity", this::pubCity);
        registry.on("publish", "pubTimelimit", this::pubTimelimit);
        registry.on("publish", "pubSalesregion", this::pubSalesregion);
        registry.on("publish", "pubFormalities", this::pubFormalities);
        registry.on("publish", "pubConfigure", this::pubConfigure);
        registry.on("publish", "userPubCheck", this::userPubCheck);
        registry.on("publish", "pubCheckConfigure", this::pubCheckConfigure);
        registry.on("publish", "checkPrice", this::checkPrice);
        registry.on("publish", "pubEditInfo", this::pubEditInfo);
        registry.on("publish", "pubAdd", this::pubAdd);
        registry.on("publish", "pubEdit", this::pubEdit);
        registry.on("publish", "closeBuyBrandVipNotice", call -> {
            settings(call, call.requireUser()).addProperty("brandVipNoticeClosed", true);
            return Replies.ok("");
        });
    }

    // ------------------------------------------------------------------ shared helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A price in 10k yuan as the screens show it, e.g. 29.8 gives "29.80". */
    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** The per-dealer publish settings row, created with the defaults when absent. */
    static JsonObject settings(Call call, JsonObject user) {
        String uid = Json.str(user, "uid");
        JsonObject row = call.store.first("pubSettings", "uid", uid);
        if (row == null) {
            row = call.store.insert("pubSettings", Json.of("uid", uid,
                    "t", Json.integer(user, "isAuth", 0) == 1 ? 1 : 0, "newVip", 0), null);
        }
        return row;
    }

    static List<JsonObject> myCars(Call call, JsonObject user) {
        return call.store.where("cars", "uid", Json.str(user, "uid"));
    }

    /** The signed-in dealer's car of that id; otherwise the action ends with a message. */
    static JsonObject myCar(Call call, JsonObject user, String id) {
        JsonObject car = call.store.first("cars", "id", id);
        if (car == null || !Json.str(car, "uid").equals(Json.str(user, "uid"))) {
            throw Replies.stop(Replies.fail("车源不存在或已删除"));
        }
        return car;
    }

    /** Ids sent as one id, a comma-separated list or a JSON array. */
    static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        String t = text == null ? "" : text.trim();
        if (t.startsWith("[")) {
            JsonElement parsed = Json.parse(t);
            if (parsed != null && parsed.isJsonArray()) {
                for (JsonElement e : parsed.getAsJsonArray()) {
                    ids.add(e.getAsString());
                }
            }
            return ids;
        }
        for (String part : t.split(",")) {
            if (part.trim().length() > 0) {
                ids.add(part.trim());
            }
        }
        return ids;
    }

    static String modeName(int mode) {
        return mode >= 0 && mode < MODE_NAMES.length ? MODE_NAMES[mode] : "";
    }

    /** Listing type name, e.g. 0 "国产现车", 3 "中规期货" (even types are cars in stock). */
    static String infoTypeName(int infoType) {
        return infoType < 0 ? "" : modeName(infoType / 2) + (infoType % 2 == 0 ? "现车" : "期货");
    }

    /**
     * The asking price in 10k yuan from the way it was quoted: price_type 0 the price itself,
     * 1 points off the guide price, 2 an amount off, 3 an amount over. -1 when it is no number.
     */
    static double quotedPrice(int priceType, String input, double guide) {
        double value;
        try {
            value = Double.parseDouble(input);
        } catch (NumberFormatException e) {
            return -1;
        }
        if (priceType == 1) {
            return guide * (100 - value) / 100;
        } else if (priceType == 2) {
            return guide - value;
        } else if (priceType == 3) {
            return guide + value;
        }
        return value;
    }

    /** Full car title from the series and the model name: "2023款 C 260 L" gives "2023款 奔驰C级 C 260 L". */
    static String carTitle(String seriesName, String modelName) {
        Matcher m = Pattern.compile("^(\\d{4}款)\\s*(.*)$").matcher(modelName);
        if (seriesName.length() == 0) {
            return modelName;
        }
        if (m.matches()) {
            return m.group(1) + " " + seriesName + " " + m.group(2);
        }
        return seriesName + " " + modelName;
    }

    /** The model's own name for a car (the form shows it as 对应车型). */
    static String modelName(Call call, JsonObject car) {
        if (Json.str(car, "mname").length() > 0) {
            return Json.str(car, "mname");
        }
        JsonObject model = call.store.first("models", "mid", Json.str(car, "mid"));
        return model == null ? Json.str(car, "title") : Json.str(model, "name");
    }

    static String cityName(Call call, JsonObject car) {
        if (Json.str(car, "city").length() > 0) {
            return Json.str(car, "city");
        }
        JsonObject city = call.store.first("cities", "cityid", Json.str(car, "cityid"));
        return city == null ? "" : Json.str(city, "city");
    }

    /** "优惠3.12万" / "加价1.00万" against the guide price, and the discount as "9.1折". */
    static String[] priceShow(JsonObject car) {
        double price = Json.number(car, "price", 0);
        double guide = Json.number(car, "guidePrice", 0);
        if (guide <= 0) {
            return new String[]{"", ""};
        }
        if (Math.abs(guide - price) < 0.005) {
            return new String[]{"指导价" + money(guide) + "万", ""};
        }
        String first = price < guide ? "优惠" + money(guide - price) + "万" : "加价" + money(price - guide) + "万";
        return new String[]{first, String.format(Locale.US, "%.1f折", price / guide * 10)};
    }

    /** A best-car-source state (PromotionActions: 2 waiting for review, 1 running) as the row shows it. */
    static String yxWords(int yxstatus) {
        return yxstatus == 2 ? "优选待审核" : yxstatus == 1 ? "优选中" : "";
    }

    /** One row of the Publish tab (read into the row maps of V40PublishFragment.initView). */
    static JsonObject listRow(Call call, JsonObject car) {
        String[] show = priceShow(car);
        int mode = Json.integer(car, "mode", 0);
        JsonArray pics = Json.arr(car, "pics");
        String color = Json.str(car, "color");
        String inside = Json.str(car, "insidecolor");
        boolean tg = PromotionActions.running(call, car);
        String refreshed = Json.str(car, "refreshed", Json.str(car, "time"));
        JsonObject row = Json.of(
                "id", Json.str(car, "id"),
                "toinfo", "1",
                "infotype", "1",
                "yxmark", Json.bool(car, "yx", false) ? "优选" : "",
                "yxstatus", yxWords(Json.integer(car, "yxstatus", 0)),
                "tuiguang", tg ? "1" : "0",
                "title", Json.str(car, "title"),
                "title2", infoTypeName(mode) + " | " + color + (inside.length() > 0 ? "/" + inside : ""),
                "title3", cityName(call, car) + (Json.str(car, "salesregion").length() > 0 ? " | 销往" + Json.str(car, "salesregion") : ""),
                "ldate", "更新于" + (refreshed.length() >= 16 ? refreshed.substring(5, 16) : refreshed),
                "price", money(Json.number(car, "price", 0)) + "万",
                "price_show", Json.of("price1", show[0], "price2", show[1]),
                "pdate", Json.str(car, "time").length() >= 10 ? Json.str(car, "time").substring(0, 10) : "",
                "recommend", Json.bool(car, "recommend", false) ? "1" : "0",
                "attachment", pics.size() > 0 ? "1" : "0",
                "isBail", "0",
                "isCod", "0",
                "cancel", "1",
                "label", "",
                "lowPriceIconMsg", "",
                "isConfigPrice", Json.str(car, "config_price", "0").equals("0") ? "0" : "1",
                "price_type", Json.str(car, "price_type", "0"),
                "guideprice", money(Json.number(car, "guidePrice", 0)),
                "config_price", Json.str(car, "config_price", "0"),
                "price_input", Json.str(car, "price_input", money(Json.number(car, "price", 0))),
                "num", "1",
                "changeGuidePrice", "0",
                "changeGuidePriceMsg", "",
                "video", "0",
                "is_export_car", "0");
        return row;
    }

    /**
     * Cars of the dealer on one tab ("" / "0" on sale, "1" taken down), newest and pinned first;
     * request_car_type "1" (the export zone's 我的出口车源) keeps the export cars only.
     */
    private static List<JsonObject> tabCars(Call call, JsonObject user, String stop) {
        int status = "1".equals(stop) ? 2 : 1;
        boolean export = "1".equals(call.str("request_car_type"));
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject car : myCars(call, user)) {
            if (Json.integer(car, "status", 1) == status && (!export || Json.bool(car, "export", false))) {
                cars.add(car);
            }
        }
        cars.sort(Comparator.<JsonObject>comparingInt(c -> Json.bool(c, "recommend", false) ? 0 : 1)
                .thenComparing(c -> Json.str(c, "refreshed", Json.str(c, "time")), Comparator.reverseOrder()));
        return cars;
    }

    // ------------------------------------------------------------------ the Publish tab

    private JsonObject pubIndex(Call call) {
        JsonObject user = call.requireUser();
        JsonObject set = settings(call, user);
        String stop = call.str("stop");
        String pbid = call.str("pbid");
        String psid = call.str("psid");
        String color = call.str("color");
        int isAuth = Json.integer(user, "isAuth", 0);

        List<JsonObject> onTab = tabCars(call, user, stop);
        Map<String, Integer> colors = new TreeMap<>();
        for (JsonObject car : onTab) {
            String c = Json.str(car, "color");
            colors.put(c, colors.containsKey(c) ? colors.get(c) + 1 : 1);
        }
        JsonArray single = new JsonArray();
        JsonArray batch = new JsonArray();
        for (JsonObject car : onTab) {
            if ((pbid.length() > 0 && !pbid.equals(Json.str(car, "pbid")))
                    || (psid.length() > 0 && !psid.equals(Json.str(car, "psid")))
                    || (color.length() > 0 && !color.equals(Json.str(car, "color")))) {
                continue;
            }
            ("batch".equals(Json.str(car, "source")) ? batch : single).add(listRow(call, car));
        }
        JsonArray groups = new JsonArray();
        if (single.size() > 0 || batch.size() == 0) {
            groups.add(Json.of("t", "", "l", single));
        }
        if (batch.size() > 0) {
            groups.add(Json.of("t", "批量发布", "l", batch));
        }
        JsonArray colorList = new JsonArray();
        colorList.add(Json.of("c", "1", "name", "全部", "count", onTab.size()));
        for (Map.Entry<String, Integer> e : colors.entrySet()) {
            colorList.add(Json.of("c", "0", "name", e.getKey(), "count", e.getValue()));
        }

        JsonObject l = new JsonObject();
        l.addProperty("t", Json.integer(set, "t", 0));
        l.addProperty("isAuth", String.valueOf(isAuth));
        l.addProperty("authMsg", isAuth == 1 ? "" : call.store.config("authMsg"));
        l.addProperty("search_entrance", "1");
        l.addProperty("timestamp", System.currentTimeMillis() / 1000);
        l.addProperty("newVip", Json.integer(set, "newVip", 0));
        boolean member = MemberActions.isMember(call, user);
        l.addProperty("isMember", member ? "1" : "0");
        l.addProperty("isThrough", "1");
        l.addProperty("tip", "");
        l.addProperty("batchEditPriceMsg", member ? "" : BATCH_EDIT_MEMBERS_ONLY);
        l.addProperty("vipUrl", MemberActions.payRoute(call));
        l.addProperty("sysRefreshIconShow", "1");
        l.addProperty("refreshseconds", refreshWait(set));
        l.addProperty("sale_num", String.valueOf(tabCars(call, user, "").size()));
        l.addProperty("stop_num", String.valueOf(tabCars(call, user, "1").size()));
        int off = PublishBatchActions.offQuoteCars(call, user).size();
        l.addProperty("hqOffCarTip", off > 0 ? "有" + off + "条车源报价偏离指导价，请及时调整" : "");
        l.addProperty("showCouponIcon", "0");
        l.addProperty("isCarTg", isAuth == 1 ? "1" : "0");
        JsonObject notice = Json.obj(set, "brandVipNotice");
        if (notice != null && !Json.bool(set, "brandVipNoticeClosed", false)) {
            l.addProperty("showTipBoxType", 5);
            l.addProperty("showTipBoxBigPic", call.url(Json.str(notice, "bigPic")));
            l.addProperty("showTipBoxSmallPic", call.url(Json.str(notice, "smallPic")));
            l.addProperty("showTipBoxUrl", Json.str(notice, "url"));
        }
        l.add("color", colorList);
        l.add("l", groups);
        return Replies.ok(l);
    }

    /** Seconds until the next batch refresh is allowed (0 when it is). */
    private static int refreshWait(JsonObject set) {
        long last = (long) Json.number(set, "lastRefresh", 0);
        long left = last + REFRESH_INTERVAL - System.currentTimeMillis() / 1000;
        return left > 0 ? (int) left : 0;
    }

    private JsonObject pubIndexRefresh(Call call) {
        JsonObject user = call.requireUser();
        JsonObject set = settings(call, user);
        int wait = refreshWait(set);
        if (wait > 0) {
            return Replies.ok(Json.of("t", "0", "refreshseconds", wait,
                    "msg", "刷新太频繁，请" + (wait / 60 + 1) + "分钟后再试"));
        }
        String time = now();
        int n = 0;
        for (JsonObject car : tabCars(call, user, "")) {
            car.addProperty("refreshed", time);
            n++;
        }
        set.addProperty("lastRefresh", System.currentTimeMillis() / 1000);
        return Replies.ok(Json.of("t", "1", "num", n));
    }

    /** Brands among the dealer's cars on the tab: [[{c "1" all}, {c "0", pbid, name, num}]]. */
    private JsonObject pubFilterPbrand(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> cars = tabCars(call, user, call.str("stop"));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject car : cars) {
            if (call.str("color").length() == 0 || call.str("color").equals(Json.str(car, "color"))) {
                String pbid = Json.str(car, "pbid");
                counts.put(pbid, counts.containsKey(pbid) ? counts.get(pbid) + 1 : 1);
            }
        }
        JsonArray items = new JsonArray();
        int all = 0;
        for (int n : counts.values()) {
            all += n;
        }
        items.add(Json.of("c", "1", "pbid", "", "name", "全部品牌", "num", String.valueOf(all)));
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject brand = call.store.first("brands", "pbid", e.getKey());
            items.add(Json.of("c", "0", "pbid", e.getKey(), "name", brand == null ? e.getKey() : Json.str(brand, "name"),
                    "num", String.valueOf(e.getValue())));
        }
        JsonArray l = new JsonArray();
        l.add(items);
        return Replies.ok(l);
    }

    /** Series of one brand among the dealer's cars: [{t, l: [{c, id, t, num}]}]. */
    private JsonObject pubFilterPseries(Call call) {
        JsonObject user = call.requireUser();
        String pbid = call.str("pbid");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject car : tabCars(call, user, call.str("stop"))) {
            if (pbid.equals(Json.str(car, "pbid"))
                    && (call.str("color").length() == 0 || call.str("color").equals(Json.str(car, "color")))) {
                String psid = Json.str(car, "psid");
                counts.put(psid, counts.containsKey(psid) ? counts.get(psid) + 1 : 1);
            }
        }
        JsonArray items = new JsonArray();
        int all = 0;
        for (int n : counts.values()) {
            all += n;
        }
        items.add(Json.of("c", "1", "id", "", "t", "全部车系", "num", String.valueOf(all)));
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject series = call.store.first("series", "psid", e.getKey());
            items.add(Json.of("c", "0", "id", e.getKey(), "t", series == null ? e.getKey() : Json.str(series, "name"),
                    "num", String.valueOf(e.getValue())));
        }
        JsonObject brand = call.store.first("brands", "pbid", pbid);
        JsonArray l = new JsonArray();
        l.add(Json.of("t", brand == null ? "" : Json.str(brand, "name"), "l", items));
        return Replies.ok(l);
    }

    private JsonObject delete(Call call, List<String> ids) {
        JsonObject user = call.requireUser();
        if (ids.isEmpty()) {
            return Replies.fail("请先选择车源");
        }
        for (String id : ids) {
            myCar(call, user, id);
        }
        for (String id : ids) {
            call.store.delete("cars", "id", id);
        }
        return Replies.ok(Json.of("num", ids.size()));
    }

    private JsonObject setStatus(Call call, List<String> ids, int status) {
        JsonObject user = call.requireUser();
        if (ids.isEmpty()) {
            return Replies.fail("请先选择车源");
        }
        List<JsonObject> cars = new ArrayList<>();
        for (String id : ids) {
            cars.add(myCar(call, user, id));
        }
        String time = now();
        for (JsonObject car : cars) {
            car.addProperty("status", status);
            if (status == 1) {
                car.addProperty("refreshed", time);
            } else {
                car.addProperty("recommend", false);
            }
        }
        JsonObject reply = Replies.ok(Json.of("num", cars.size()));
        if (status == 1) {
            reply.addProperty("c", "已上架" + cars.size() + "条车源");
        }
        return reply;
    }

    /** Pins a car to the top of the dealer's list, or unpins a pinned one. */
    private JsonObject pubRecommend(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = myCar(call, user, call.str("infoId"));
        if (Json.integer(car, "status", 1) != 1) {
            return Replies.fail("已下架的车源不能置顶");
        }
        boolean pinned = !Json.bool(car, "recommend", false);
        car.addProperty("recommend", pinned);
        return Replies.ok(Json.of("recommend", pinned ? "1" : "0"));
    }

    /**
     * Changes the quoted price. A price under half or over one and a half times the guide price
     * is answered with the app's warning dialog (PublishCarSubmitDialogBean) and not stored.
     */
    private JsonObject pubEditPrice(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = myCar(call, user, call.str("infoId"));
        int priceType = call.integer("price_type", 0);
        double guide = Json.number(car, "guidePrice", 0);
        double configPrice = Json.number(call.params, "config_price", 0);
        double base = configPrice > 0 ? configPrice : guide;
        double price = quotedPrice(priceType, call.str("price_input"), base);
        if (price <= 0) {
            return Replies.fail("请输入正确的价格");
        }
        if (base > 0 && price < base * 0.5) {
            return Replies.ok(Json.of("dialog", Json.of("type", "belowPriceDialogForEditPrice",
                    "errMsg", "报价低于指导价一半，请核实后修改")));
        }
        if (base > 0 && price > base * 1.5) {
            return Replies.ok(Json.of("dialog", Json.of("type", "abovePriceDialogForEditPrice",
                    "errMsg", "报价高于指导价一半以上，请核实后修改")));
        }
        car.addProperty("price", Math.round(price * 100) / 100.0);
        car.addProperty("price_type", String.valueOf(priceType));
        car.addProperty("price_input", call.str("price_input"));
        car.addProperty("refreshed", now());
        return Replies.ok(Json.of("price", money(price)));
    }

    /**
     * BatchEditPriceActivity: the dealer's cars on sale of the same model as infoId, that car first,
     * as rows of the Publish tab.
     */
    private JsonObject batchInfoList(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = myCar(call, user, call.str("infoId"));
        JsonArray l = new JsonArray();
        l.add(listRow(call, car));
        for (JsonObject other : tabCars(call, user, "")) {
            if (other != car && Json.str(other, "mid").equals(Json.str(car, "mid"))) {
                l.add(listRow(call, other));
            }
        }
        return Replies.ok(Json.of("l", l, "showCouponIcon", "0",
                "isCarTg", Json.integer(user, "isAuth", 0) == 1 ? "1" : "0"));
    }

    /**
     * One quote (price_type, price_input, config_price) for the cars infoIds, each against its own
     * guide price. A price under half of one is stored only once the dealer confirmed it
     * (belowPricePubStatus 1, asked with confimInfo); over one and a half times only with a reason
     * (label, asked with the label dialog).
     */
    private JsonObject batchEditPrice(Call call) {
        JsonObject user = call.requireUser();
        if (!MemberActions.isMember(call, user)) {
            return Replies.fail(BATCH_EDIT_MEMBERS_ONLY);
        }
        List<String> ids = ids(call.str("infoIds"));
        if (ids.isEmpty()) {
            return Replies.fail("请选择至少一辆车源");
        }
        int priceType = call.integer("price_type", 0);
        double configPrice = Json.number(call.params, "config_price", 0);
        Map<JsonObject, Double> prices = new LinkedHashMap<>();
        int below = 0;
        int above = 0;
        for (String id : ids) {
            JsonObject car = myCar(call, user, id);
            double base = configPrice > 0 ? configPrice : Json.number(car, "guidePrice", 0);
            double price = quotedPrice(priceType, call.str("price_input"), base);
            if (price <= 0) {
                return Replies.fail("请输入正确的价格");
            }
            below += base > 0 && price < base * 0.5 ? 1 : 0;
            above += base > 0 && price > base * 1.5 ? 1 : 0;
            prices.put(car, price);
        }
        if (below > 0 && !"1".equals(call.str("belowPricePubStatus"))) {
            return Replies.ok(Json.of("confimInfo", Json.of("submitKey", "belowPricePub", "title", "提示",
                    "content", "有" + below + "条车源报价低于指导价一半，确认按此报价吗？",
                    "cancelButMsg", "取消", "submitButMsg", "确认报价")));
        }
        if (above > 0 && call.str("label").length() == 0) {
            return Replies.ok(Json.of("dialog", Json.of("type", "abovePriceDialog", "labels", labels(call),
                    "errMsg", "有" + above + "条车源报价高于指导价一半以上，请选择原因")));
        }
        String time = now();
        for (Map.Entry<JsonObject, Double> e : prices.entrySet()) {
            JsonObject car = e.getKey();
            car.addProperty("price", Math.round(e.getValue() * 100) / 100.0);
            car.addProperty("price_type", String.valueOf(priceType));
            car.addProperty("price_input", call.str("price_input"));
            car.addProperty("config_price", configPrice > 0 ? call.str("config_price") : "0");
            if (call.str("label").length() > 0) {
                car.addProperty("label", call.str("label"));
            }
            car.addProperty("refreshed", time);
        }
        return Replies.ok(Json.of("num", prices.size()));
    }

    // ------------------------------------------------------------------ pickers

    /**
     * V40PublishCarAddPickModeIndexActivity: the series the dealer published last ("histroyPseries")
     * and the car-source kinds it may publish ("userPubMode", k = newmode).
     */
    private JsonObject userHistoryPseries(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> cars = myCars(call, user);
        cars.sort(Comparator.comparing((JsonObject c) -> Json.str(c, "time")).reversed());
        JsonArray recent = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject car : cars) {
            String psid = Json.str(car, "psid");
            JsonObject series = call.store.first("series", "psid", psid);
            if (series == null || seen.contains(psid) || seen.size() >= 6) {
                continue;
            }
            seen.add(psid);
            recent.add(Json.of("newmode", String.valueOf(Json.integer(car, "mode", 0) / 2), "psid", psid,
                    "pbid", Json.str(series, "pbid"), "name", Json.str(series, "name"), "vip", ""));
        }
        JsonArray history = new JsonArray();
        if (recent.size() > 0) {
            history.add(Json.of("t", "最近发布", "l", recent));
        }
        JsonArray modes = new JsonArray();
        for (int i = 0; i < 3; i++) {
            modes.add(Json.of("k", i, "v", modeName(i) + (i == 0 ? "车" : "车源")));
        }
        return Replies.ok(Json.of("histroyPseries", history, "hideSearch", 0, "userPubMode", modes));
    }

    /** V40PublishCarPickPbidActivity: {set, hideSearch, l: [{t letter, l: [{c "0", pbid, name, letter, pic, vip}]}]}. */
    private JsonObject pubPbrand(Call call) {
        call.requireUser();
        List<JsonObject> brands = new ArrayList<>(call.store.rows("brands"));
        brands.sort(Comparator.comparingLong(b -> Long.parseLong(Json.str(b, "pbid", "0"))));
        JsonArray l = Json.groups(brands, b -> Json.str(b, "letter", "#"), b -> Json.of("c", "0", "pbid", Json.str(b, "pbid"),
                "name", Json.str(b, "name"), "letter", Json.str(b, "letter", "#"), "pic", call.url(Json.str(b, "pic")), "vip", ""));
        return Replies.ok(Json.of("set", "", "hideSearch", 1, "l", l));
    }

    /** V40PublishCarPickPbidCommonActivity: every brand, status "1" for the dealer's chosen ones. */
    private JsonObject pubMyPbrand(Call call) {
        JsonObject user = call.requireUser();
        JsonArray mine = Json.arr(settings(call, user), "myPbids");
        JsonArray items = new JsonArray();
        for (JsonObject brand : call.store.rows("brands")) {
            items.add(Json.of("pbid", Json.str(brand, "pbid"), "name", Json.str(brand, "name"),
                    "letter", Json.str(brand, "letter"), "status", Json.contains(mine, Json.str(brand, "pbid")) ? "1" : "0",
                    "vip", ""));
        }
        JsonArray l = new JsonArray();
        l.add(Json.of("t", "全部品牌", "l", items));
        return Replies.ok(l);
    }

    private JsonObject myBrand(Call call, boolean add) {
        JsonObject user = call.requireUser();
        String pbid = call.str("pbid");
        if (call.store.first("brands", "pbid", pbid) == null) {
            return Replies.fail("品牌不存在");
        }
        JsonArray mine = Json.arrayOf(settings(call, user), "myPbids");
        JsonArray next = new JsonArray();
        for (JsonElement e : mine) {
            if (!e.getAsString().equals(pbid)) {
                next.add(e);
            }
        }
        if (add) {
            next.add(pbid);
        }
        settings(call, user).add("myPbids", next);
        return Replies.ok("");
    }

    /** V40PublishCarPickPsidActivity: [{t brand, l: [{id psid, t name}]}]; 4sPubPseries covers every brand. */
    private JsonObject pubPseries(Call call) {
        call.requireUser();
        String pbid = call.str("pbid");
        JsonArray l = new JsonArray();
        for (JsonObject brand : call.store.rows("brands")) {
            if (pbid.length() > 0 && !pbid.equals(Json.str(brand, "pbid"))) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonObject series : call.store.where("series", "pbid", Json.str(brand, "pbid"))) {
                items.add(Json.of("id", Json.str(series, "psid"), "t", Json.str(series, "name")));
            }
            if (items.size() > 0) {
                l.add(Json.of("t", Json.str(brand, "name"), "l", items));
            }
        }
        return Replies.ok(l);
    }

    /** V40PublishCarPickMidActivity: {isConfigPrice, l: [[models], [custom entry]]}. */
    private JsonObject pubModel(Call call) {
        call.requireUser();
        String psid = call.str("psid");
        JsonObject series = call.store.first("series", "psid", psid);
        if (series == null) {
            return Replies.fail("车系不存在");
        }
        JsonArray models = new JsonArray();
        for (JsonObject model : call.store.where("models", "psid", psid)) {
            models.add(Json.of("c", "0", "mid", Json.str(model, "mid"), "name", Json.str(model, "name"),
                    "price", money(Json.number(model, "price", 0)), "price_type", "0"));
        }
        JsonArray custom = new JsonArray();
        custom.add(Json.of("c", "1", "name", "自定义车型", "psname", Json.str(series, "name")));
        JsonArray l = new JsonArray();
        l.add(models);
        l.add(custom);
        return Replies.ok(Json.of("isConfigPrice", "0", "l", l));
    }

    /**
     * PublishQuicklySearchActivity: the models whose guide price (in 10k yuan, "32.18", digits
     * "3218") starts with money, cheapest first, ten a page: l = {l [{mid, name, price, mode,
     * modeName, isConfigPrice, psid, pic, price_type}], page (the next, 0 after the last)}.
     */
    private JsonObject pubCarModelByPrice(Call call) {
        call.requireUser();
        String key = call.str("money");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject model : call.store.rows("models")) {
            String price = money(Json.number(model, "price", 0));
            if (key.length() > 0 && (price.startsWith(key) || price.replace(".", "").startsWith(key.replace(".", "")))) {
                found.add(model);
            }
        }
        found.sort(Comparator.comparingDouble(m -> Json.number(m, "price", 0)));
        int mode = Math.max(0, call.integer("newmode", 0));
        int page = Math.max(1, call.integer("page", 1));
        JsonArray l = new JsonArray();
        for (JsonObject model : Cars.page(found, page, 10)) {
            String psid = Json.str(model, "psid");
            l.add(Json.of("mid", Json.str(model, "mid"), "name", Json.str(model, "name"),
                    "price", money(Json.number(model, "price", 0)) + "万", "mode", String.valueOf(mode),
                    "modeName", modeName(mode), "isConfigPrice", "0", "psid", psid,
                    "pic", call.url("/img/car/" + psid + ".png"), "price_type", "0"));
        }
        return Replies.ok(Json.of("l", l, "page", Cars.nextPage(found.size(), page, 10)));
    }

    /** V40PublishCarPickColorActivity: exterior "o" and interior "i", each [[{c "0", t}, ..., {c "1", t custom}]]. */
    private JsonObject pubColor(Call call) {
        call.requireUser();
        return Replies.ok(Json.of("o", colorGroups(call, "exteriorColors", "自定义外观"),
                "i", colorGroups(call, "interiorColors", "自定义内饰")));
    }

    private static JsonArray colorGroups(Call call, String key, String customName) {
        JsonArray items = new JsonArray();
        for (JsonElement e : call.store.configList(key)) {
            items.add(Json.of("c", "0", "t", e.getAsString()));
        }
        items.add(Json.of("c", "1", "t", customName));
        JsonArray groups = new JsonArray();
        groups.add(items);
        return groups;
    }

    /** ColorCustomActivity: the custom colours the dealer typed before (type 1 exterior, 2 interior). */
    private JsonObject pubCustomColor(Call call) {
        JsonObject user = call.requireUser();
        boolean exterior = "1".equals(call.str("type"));
        JsonArray used = new JsonArray();
        for (JsonObject car : myCars(call, user)) {
            String zdy = Json.str(car, exterior ? "zdycolor" : "zdyinsidecolor");
            String name = Json.str(car, exterior ? "color" : "insidecolor");
            if ("1".equals(zdy) && name.length() > 0 && !Json.contains(used, name)) {
                used.add(name);
            }
        }
        return Replies.ok(Json.of("l", used));
    }

    /** V40PublishCarPickCityActivity: the cities of the dealer's earlier cars, as plain names. */
    private JsonObject pubCity(Call call) {
        JsonObject user = call.requireUser();
        JsonArray l = new JsonArray();
        for (JsonObject car : myCars(call, user)) {
            String city = cityName(call, car);
            if (city.length() > 0 && !Json.contains(l, city)) {
                l.add(city);
            }
        }
        return Replies.ok(l);
    }

    /** V40PublishCarPickCommonActivity type timelimit: [{v days, t label}]. */
    private JsonObject pubTimelimit(Call call) {
        call.requireUser();
        JsonArray l = new JsonArray();
        for (int days : new int[]{3, 7, 15, 30}) {
            l.add(Json.of("v", String.valueOf(days), "t", days + "天"));
        }
        return Replies.ok(l);
    }

    /** type salesregion: [[{c "0", t, tt "province", v}], [{c "1" custom}, {c "2" none}]]. */
    private JsonObject pubSalesregion(Call call) {
        call.requireUser();
        JsonArray regions = new JsonArray();
        regions.add(Json.of("c", "0", "t", "全国", "tt", "all", "v", "0"));
        for (JsonObject province : call.store.rows("provinces")) {
            regions.add(Json.of("c", "0", "t", Json.str(province, "province"), "tt", "province",
                    "v", Json.str(province, "provinceid")));
        }
        JsonArray other = new JsonArray();
        other.add(Json.of("c", "1", "t", "自定义", "tt", "", "v", ""));
        other.add(Json.of("c", "2", "t", "不限", "tt", "", "v", ""));
        JsonArray l = new JsonArray();
        l.add(regions);
        l.add(other);
        return Replies.ok(l);
    }

    /** type formalities: [[{c "0", t}, {c "1" custom}, {c "2" none}]]. */
    private JsonObject pubFormalities(Call call) {
        call.requireUser();
        JsonArray items = new JsonArray();
        for (String name : new String[]{"手续齐全", "关单、商检单", "随车发票"}) {
            items.add(Json.of("c", "0", "t", name));
        }
        items.add(Json.of("c", "1", "t", "自定义"));
        items.add(Json.of("c", "2", "t", "不填写"));
        JsonArray l = new JsonArray();
        l.add(items);
        return Replies.ok(l);
    }

    /** V40PublishCarPickPeizhiActivity: configurations of the same series used before: [{title, configure}]. */
    private JsonObject pubConfigure(Call call) {
        JsonObject user = call.requireUser();
        JsonArray l = new JsonArray();
        for (JsonObject car : myCars(call, user)) {
            if (call.str("psid").equals(Json.str(car, "psid")) && Json.str(car, "configure").length() > 0) {
                l.add(Json.of("title", Json.str(car, "title"), "configure", Json.str(car, "configure")));
            }
        }
        return Replies.ok(l);
    }

    // ------------------------------------------------------------------ the publish form

    private static JsonArray labels(Call call) {
        JsonArray l = new JsonArray();
        for (JsonElement e : call.store.configList("publishLabels")) {
            JsonObject label = e.getAsJsonObject().deepCopy();
            if (!label.has("group")) {
                label.addProperty("group", "0");
            }
            l.add(label);
        }
        return l;
    }

    /** CreateNewCarResourceBean: whether the dealer may publish, with the form's defaults. */
    private JsonObject userPubCheck(Call call) {
        JsonObject user = call.requireUser();
        if (Json.integer(settings(call, user), "t", 0) < 1) {
            return Replies.fail(call.store.config("authMsg"));
        }
        return Replies.ok(Json.of("checkType", 0, "isVideoPower", 0, "videoTime", 60, "label", labels(call),
                "defaultTimeLimit", Json.of("t", "7天", "v", "7")));
    }

    private JsonObject pubCheckConfigure(Call call) {
        call.requireUser();
        JsonObject model = call.store.first("models", "mid", call.str("mid"));
        return Replies.ok(Json.of("isAddconfigure", model == null ? 1 : 0, "labelsResident", "1",
                "labelsNotice", "", "labels", labels(call)));
    }

    /** The quote is checked against the guide price: a non-number is refused. */
    private JsonObject checkPrice(Call call) {
        call.requireUser();
        double price = quotedPrice(call.integer("price_type", 0), call.str("price_input"),
                Json.number(call.params, "config_price", 0));
        if (price < 0) {
            return Replies.fail("请输入正确的价格");
        }
        return Replies.ok(Json.of("quotes_type", 0, "labels", labels(call)));
    }

    /** The stored form of one car, read by V40PublishCarActivity.postPublishInfo. */
    private JsonObject pubEditInfo(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = myCar(call, user, call.str("infoId"));
        JsonArray media = new JsonArray();
        for (JsonElement e : Json.arr(car, "pics")) {
            String path = e.getAsString();
            media.add(Json.of("type", "image", "status", 1, "image", path, "imageUrl", call.url("/" + path),
                    "imageUrlBig", call.url("/" + path)));
        }
        JsonArray label = new JsonArray();
        List<String> chosen = java.util.Arrays.asList(Json.str(car, "label").split("\\|"));
        for (JsonElement e : labels(call)) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("selected", chosen.contains(Json.str(item, "value")) ? 1 : 0);
            label.add(item);
        }
        String timelimit = Json.str(car, "timelimit", "0");
        JsonObject l = Json.of(
                "mode", Json.integer(car, "mode", 0),
                "isVideoPower", 0,
                "videoTime", 60,
                "psid", Json.str(car, "psid"),
                "mid", Json.str(car, "mid", "0"),
                "title", modelName(call, car),
                "isConfigPrice", Json.str(car, "config_price", "0").equals("0") ? "0" : "1",
                "price_type", Json.integer(car, "price_type", 0),
                "config_price", Json.str(car, "config_price", "0"),
                "guideprice", money(Json.number(car, "guidePrice", 0)),
                "price_input", Json.str(car, "price_input", money(Json.number(car, "price", 0))),
                "changeGuidePriceMsg", "",
                "color", Json.str(car, "color"),
                "insidecolor", Json.str(car, "insidecolor", "黑色"),
                "salesregion", Json.str(car, "salesregion"),
                "issaleregion", Json.str(car, "issaleregion", "0"),
                "proviceid", Json.str(car, "proviceid", "0"),
                "cityid", Json.str(car, "salecityid", "0"),
                "vin", Json.str(car, "vin"),
                "arrivaltime", Json.str(car, "arrivaltime"),
                "toshoptime", Json.str(car, "toshoptime"),
                "formalities", Json.str(car, "formalities"),
                "remark", Json.str(car, "remark"),
                "timelimit", timelimit,
                "timelimitDesc", timelimit.equals("0") ? "" : timelimit + "天",
                "emission", Json.str(car, "emission", "0"),
                "hbgk", Json.str(car, "hbgk", "0"),
                "city", cityName(call, car),
                "adate", Json.str(car, "refreshed", Json.str(car, "time")),
                "media", media.toString(),
                "labelsNotice", "",
                "label", label,
                "isAddconfigure", Json.str(car, "mid", "0").equals("0") ? 1 : 0,
                "configure", Json.str(car, "configure"),
                "pubCheck", "");
        return Replies.ok(l);
    }

    /** Reads and checks the form; ends the action with the message when a required field is missing. */
    private static JsonObject formCar(Call call, JsonObject car) {
        String psid = call.str("psid");
        JsonObject series = call.store.first("series", "psid", psid);
        if (series == null) {
            throw Replies.stop(Replies.fail("请选择车型"));
        }
        String mname = call.str("title");
        if (mname.length() == 0) {
            throw Replies.stop(Replies.fail("请选择车型"));
        }
        String mid = call.str("mid");
        JsonObject model = mid.length() == 0 || "0".equals(mid) ? null : call.store.first("models", "mid", mid);
        if (model != null && !psid.equals(Json.str(model, "psid"))) {
            throw Replies.stop(Replies.fail("车型与车系不符"));
        }
        double configPrice = Json.number(call.params, "config_price", 0);
        double guide = configPrice > 0 ? configPrice : model == null ? 0 : Json.number(model, "price", 0);
        int priceType = call.integer("price_type", 0);
        if (priceType != 0 && guide <= 0) {
            throw Replies.stop(Replies.fail("自定义车型请直接填写价格"));
        }
        double price = quotedPrice(priceType, call.str("price_input"), guide);
        if (price <= 0) {
            throw Replies.stop(Replies.fail("请填写正确的报价"));
        }
        if (call.str("color").length() == 0 || call.str("insidecolor").length() == 0) {
            throw Replies.stop(Replies.fail("请选择颜色"));
        }
        int mode = call.integer("mode", -1);
        if (mode < 0) {
            throw Replies.stop(Replies.fail("请选择车源类型"));
        }
        car.addProperty("pbid", Json.str(series, "pbid"));
        car.addProperty("psid", psid);
        car.addProperty("mid", model == null ? "0" : mid);
        car.addProperty("mname", mname);
        car.addProperty("title", carTitle(Json.str(series, "name"), mname));
        car.addProperty("price", Math.round(price * 100) / 100.0);
        car.addProperty("guidePrice", guide);
        car.addProperty("price_type", String.valueOf(priceType));
        car.addProperty("price_input", call.str("price_input"));
        car.addProperty("config_price", configPrice > 0 ? call.str("config_price") : "0");
        car.addProperty("mode", mode);
        car.addProperty("stock", mode % 2 == 0 ? "1" : "2");
        for (String field : new String[]{"color", "insidecolor", "zdycolor", "zdyinsidecolor", "salesregion", "proviceid",
                "issaleregion", "configure", "vin", "arrivaltime", "toshoptime", "formalities", "remark", "timelimit",
                "emission", "hbgk", "label"}) {
            car.addProperty(field, call.str(field));
        }
        car.addProperty("salecityid", call.str("cityid"));
        String city = call.str("city");
        if (city.length() > 0) {
            car.addProperty("city", city);
            JsonObject known = call.store.first("cities", "city", city);
            if (known != null) {
                car.addProperty("cityid", Json.str(known, "cityid"));
            }
        }
        JsonArray pics = new JsonArray();
        JsonElement img = Json.parse(call.str("img").length() == 0 ? "[]" : call.str("img"));
        if (img != null && img.isJsonArray()) {
            for (JsonElement e : img.getAsJsonArray()) {
                pics.add(e.getAsString());
            }
        }
        car.add("pics", pics);
        car.addProperty("pic", pics.size() > 0 ? "/" + pics.get(0).getAsString() : "/img/car/" + psid + ".png");
        car.addProperty("refreshed", now());
        return car;
    }

    /** A new car (fromType 1) or a copy of one (fromType 2), on sale at once. */
    private JsonObject pubAdd(Call call) {
        JsonObject user = call.requireUser();
        if (Json.integer(settings(call, user), "t", 0) < 1) {
            return Replies.fail(call.store.config("authMsg"));
        }
        if (call.str("psid").length() == 0 && call.str("mid").length() > 0) {
            // the form's "noted price" acknowledgement carries only the model
            return Replies.ok(Json.of("mid", call.str("mid")));
        }
        JsonObject car = Json.of("uid", Json.str(user, "uid"), "cityid", Json.str(user, "cityid"),
                "status", 1, "time", now(), "source", "single", "recommend", false);
        formCar(call, car);
        call.store.insert("cars", car, "id");
        JsonObject reply = Replies.ok(Json.of("infoId", Json.str(car, "id")));
        reply.addProperty("e", "0");
        reply.addProperty("c", "发布成功");
        return reply;
    }

    /** Saves an edited car; fromType 2 puts a taken-down car on sale again (编辑上架). */
    private JsonObject pubEdit(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = myCar(call, user, call.str("infoId"));
        JsonObject edited = car.deepCopy();
        formCar(call, edited);
        if ("2".equals(call.str("fromType"))) {
            edited.addProperty("status", 1);
        }
        for (Map.Entry<String, JsonElement> e : edited.entrySet()) {
            car.add(e.getKey(), e.getValue());
        }
        JsonObject reply = Replies.ok(Json.of("infoId", Json.str(car, "id")));
        reply.addProperty("e", "0");
        reply.addProperty("c", "2".equals(call.str("fromType")) ? "上架成功" : "修改成功");
        return reply;
    }
}
