/*
 * Registers handlers through SellCar.on, which wraps each in the SDK's {code, msg, data} reply,
 * and answers them from the store tables instead of a live service: the entry checks and pickers
 * read shared tables, while the real-car actions read and change only the signed-in dealer's rows
 * in "realCars". A source gets its id, status 1 and shelfTime on create, edit changes it in place,
 * and take-off, delete and share go through ownCar, which fails with "车源不存在" for another dealer's
 * id. The share reply's image, QR-code and applet values are built from fixed patterns around the
 * first car's id, and no image is produced for them here.
 */
package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.StandInServer;

/**
 * Sell-car SDK (host finance.example): the entry check, the car/colour/area pickers, the dealer's
 * real-car sources on and off the shelf (RealCarHelpSellActivity and its fragments, the form
 * RealCarHelpSellLaunchActivity, RealCarSourceDetailActivity), their sharing and the SDK's file
 * upload. Tables: "sellcarMembers" (uid, hasPower, shelf, show, realCarShow, share), "realCars"
 * (one car source: id, uid, status 1 on shelf / 2 off, the form's fields, autoInfo, cities,
 * shelfTime, sold, isExpired), "modelColors" (mid, o, i); the shared "brands", "series", "models",
 * "provinces", "cities" and "users".
 */
public class SellCarRealCarActions implements ActionSet {

    static final int PAGE_SIZE = 10;

    /** Names of the form's choice codes (RealCarHelpSellLaunchActivity.initSlideData). */
    private static final String[] PRODUCE = {"", "近3个月", "近6个月", "近1年", "其他"};
    private static final String[] BILL = {"", "店车店票", "可增可普", "其他"};
    private static final String[] FORMALITY = {"", "票证随车", "票证后寄", "其他"};
    private static final String[] SHOP_INSURE = {"", "全部店保", "不店保", "到店交强险", "到店商业险"};
    private static final String[] TO_SHOP = {"", "到店提车", "异地提车"};

    /** The stock filter (real/index inStockNum): 0 all, 1 three or fewer, 2 more than three. */
    private static final String[][] STOCK_FILTER = {{"0", "全部库存"}, {"1", "库存紧张(≤3台)"}, {"2", "库存充足(>3台)"}};

    @Override
    public void register(ActionRegistry registry) {
        SellCar.on(registry, "public/userHasPower", this::hasPower);
        SellCar.on(registry, "public/showSet", this::showSet);
        SellCar.on(registry, "public/getCarPbrand", this::brands);
        SellCar.on(registry, "public/getCarPseries", this::series);
        SellCar.on(registry, "public/getCarModel", this::models);
        SellCar.on(registry, "public/searchCarModel", this::searchModels);
        SellCar.on(registry, "public/getModelColorByApp", this::colors);
        SellCar.on(registry, "public/getProvince", this::provinces);
        SellCar.on(registry, "public/getCity", this::cities);
        SellCar.on(registry, "real/index", this::list);
        SellCar.on(registry, "real/selectPar", this::filterValues);
        SellCar.on(registry, "real/create", this::create);
        SellCar.on(registry, "real/edit", (call, user) -> save(call, user, false));
        SellCar.on(registry, "real/shelf", (call, user) -> save(call, user, true));
        SellCar.on(registry, "real/switchPrice", this::switchPrice);
        SellCar.on(registry, "real/switchStock", this::switchStock);
        SellCar.on(registry, "real/obtained", this::takeOff);
        SellCar.on(registry, "real/del", this::delete);
        SellCar.on(registry, "real/info", this::info);
        SellCar.on(registry, "realShare/shareCar", this::share);
        SellCar.on(registry, "file/upload", this::upload);
    }

    // ------------------------------------------------------------------ entry

    /** hasPower: the find-car quoting service; shelf: the real-car consignment service. */
    private JsonElement hasPower(Call call, JsonObject user) {
        JsonObject member = SellCar.member(call, user);
        return Json.of("hasPower", Json.integer(member, "hasPower", 0), "shelf", Json.integer(member, "shelf", 0));
    }

    /** show: the find-car settings entry; realCarShow: the real-car lists' settings tip. */
    private JsonElement showSet(Call call, JsonObject user) {
        JsonObject member = SellCar.member(call, user);
        return Json.of("show", Json.str(member, "show", "0"), "realCarShow", Json.str(member, "realCarShow", "0"));
    }

    // ------------------------------------------------------------------ pickers

    private JsonElement brands(Call call, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>(call.store.rows("brands"));
        rows.sort((a, b) -> Json.str(a, "letter").compareTo(Json.str(b, "letter")));
        List<String> titles = new ArrayList<>();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject brand : rows) {
            titles.add(Json.str(brand, "letter"));
            items.add(Json.of("pbid", Json.str(brand, "pbid"), "name", Json.str(brand, "name"),
                    "letter", Json.str(brand, "letter")));
        }
        return SellCar.grouped(titles, items);
    }

    /** The series of brand pbid, in one group titled with the brand's name. */
    private JsonElement series(Call call, JsonObject user) {
        JsonObject brand = call.store.first("brands", "pbid", call.str("pbid"));
        List<String> titles = new ArrayList<>();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject s : call.store.where("series", "pbid", call.str("pbid"))) {
            titles.add(Json.str(brand, "name"));
            items.add(Json.of("id", Json.str(s, "psid"), "t", Json.str(s, "name")));
        }
        return SellCar.grouped(titles, items);
    }

    /** The models of series psid, grouped by model year (the "2023款" that starts the name). */
    private JsonElement models(Call call, JsonObject user) {
        List<String> titles = new ArrayList<>();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : call.store.where("models", "psid", call.str("psid"))) {
            String name = Json.str(m, "name");
            int year = name.indexOf('款');
            titles.add(year > 0 ? name.substring(0, year + 1) : "");
            String price = SellCar.money(SellCar.decimal(Json.str(m, "price")));
            items.add(Json.of("mid", Json.str(m, "mid"), "sname", name, "price", price + "万", "priceValue", price));
        }
        return SellCar.grouped(titles, items);
    }

    /** Models whose brand, series or model name holds keyWord, a page of PAGE_SIZE at a time. */
    private JsonElement searchModels(Call call, JsonObject user) {
        String key = call.str("keyWord");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : call.store.rows("models")) {
            JsonObject s = call.store.first("series", "psid", Json.str(m, "psid"));
            JsonObject b = s == null ? null : call.store.first("brands", "pbid", Json.str(s, "pbid"));
            String full = Json.str(b, "name") + " " + Json.str(s, "name") + " " + Json.str(m, "name");
            if (key.length() > 0 && full.contains(key)) {
                found.add(Json.of("mid", Json.str(m, "mid"), "sname", Json.str(m, "name"),
                        "psid", Json.str(s, "psid"), "psname", Json.str(s, "name"),
                        "pbid", Json.str(b, "pbid"), "pname", Json.str(b, "name"),
                        "price", SellCar.money(SellCar.decimal(Json.str(m, "price"))) + "万"));
            }
        }
        int page = Math.max(1, call.integer("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            data.add(found.get(i));
        }
        return Json.of("page", page, "next_page", page * PAGE_SIZE < found.size() ? page + 1 : 0,
                "count", found.size(), "data", data);
    }

    private JsonElement colors(Call call, JsonObject user) {
        JsonObject row = call.store.first("modelColors", "mid", call.str("mid"));
        return Json.of("o", Json.arr(row, "o").deepCopy(), "i", Json.arr(row, "i").deepCopy());
    }

    /** Provinces, and as common cities the hot ones. */
    private JsonElement provinces(Call call, JsonObject user) {
        JsonArray provinces = new JsonArray();
        for (JsonObject p : call.store.rows("provinces")) {
            provinces.add(Json.of("id", Json.str(p, "provinceid"), "name", Json.str(p, "province"),
                    "provinceCode", Json.str(p, "provinceid")));
        }
        JsonArray common = new JsonArray();
        for (JsonObject c : call.store.rows("cities")) {
            if (Json.bool(c, "hot", false)) {
                JsonObject p = call.store.first("provinces", "provinceid", Json.str(c, "provinceid"));
                common.add(Json.of("provinceId", Json.str(p, "provinceid"), "provinceName", Json.str(p, "province"),
                        "provinceCode", Json.str(p, "provinceid"), "cityId", Json.str(c, "cityid"),
                        "cityName", Json.str(c, "city"), "cityCode", Json.str(c, "cityid")));
            }
        }
        return Json.of("data", provinces, "commonUseCitys", common);
    }

    private JsonElement cities(Call call, JsonObject user) {
        JsonArray cities = new JsonArray();
        for (JsonObject c : call.store.where("cities", "provinceid", call.str("provinceId"))) {
            cities.add(Json.of("id", Json.str(c, "cityid"), "name", Json.str(c, "city"), "cityCode", Json.str(c, "cityid")));
        }
        return cities;
    }

    // ------------------------------------------------------------------ real-car sources

    private static List<JsonObject> cars(Call call, JsonObject user, int status) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject car : call.store.where("realCars", "uid", SellCar.uid(user))) {
            if (Json.integer(car, "status", 1) == status) {
                result.add(car);
            }
        }
        result.sort((a, b) -> Json.str(b, "shelfTime").compareTo(Json.str(a, "shelfTime")));
        return result;
    }

    private static boolean matches(JsonObject car, String field, String wanted) {
        return wanted.length() == 0 || "0".equals(wanted) || wanted.equals(Json.str(car, field));
    }

    private static JsonObject ownCar(Call call, JsonObject user, String id) {
        JsonObject car = call.store.first("realCars", "id", id);
        if (car == null || !SellCar.uid(user).equals(Json.str(car, "uid"))) {
            throw SellCar.fail("车源不存在");
        }
        return car;
    }

    /** One page of the on-shelf (status 1) or off-shelf (2) list, filtered, with the tab counts. */
    private JsonElement list(Call call, JsonObject user) {
        int status = call.integer("status", 1);
        int stock = call.integer("inStockNum", 0);
        List<JsonObject> all = cars(call, user, status);
        List<JsonObject> found = new ArrayList<>();
        Map<String, String> brands = new LinkedHashMap<>();
        for (JsonObject car : all) {
            brands.put(Json.str(car, "pbid"), Json.str(car, "pbName"));
            int num = Json.integer(car, "inStockNum", 0);
            if (matches(car, "pbid", call.str("pbid")) && matches(car, "psid", call.str("psid"))
                    && matches(car, "mid", call.str("mid")) && matches(car, "outColor", call.str("outColor"))
                    && (stock == 0 || (stock == 1 && num <= 3) || (stock == 2 && num > 3))) {
                found.add(car);
            }
        }
        int page = Math.max(1, call.integer("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            list.add(row(call, found.get(i)));
        }
        JsonArray brandOptions = new JsonArray();
        brandOptions.add(Json.of("pbid", "0", "pbName", "全部品牌"));
        for (Map.Entry<String, String> e : brands.entrySet()) {
            brandOptions.add(Json.of("pbid", e.getKey(), "pbName", e.getValue()));
        }
        JsonArray stockOptions = new JsonArray();
        for (String[] option : STOCK_FILTER) {
            stockOptions.add(Json.of("k", option[0], "v", option[1]));
        }
        return Json.of("share", Json.integer(SellCar.member(call, user), "share", 0), "page", page,
                "nextPage", page * PAGE_SIZE < found.size() ? page + 1 : 0,
                "shelf", cars(call, user, 1).size(), "obtained", cars(call, user, 2).size(),
                "list", list,
                "select", Json.of("brand", brandOptions.toString(), "inStockNum", stockOptions.toString()));
    }

    /** A list row (RealCarListDataBean.ListBean). */
    private static JsonObject row(Call call, JsonObject car) {
        JsonObject owner = call.store.first("users", "uid", Json.str(car, "uid"));
        int type = Json.integer(car, "discountType", 2);
        String val = Json.str(car, "discountVal");
        return Json.of("id", Json.integer(car, "id", 0), "modelName", Json.str(car, "modelName"),
                "shortname", Json.str(car, "psName"),
                "guidePrice", Json.str(car, "guidePrice"), "price", SellCar.price(Json.str(car, "guidePrice"), type, val),
                "discountType", type, "discountVal", val, "discountValue", SellCar.discountText(type, val),
                "outColor", Json.str(car, "outColor"), "insideColor", Json.str(car, "insideColor"),
                "provinceName", Json.str(car, "provinceName"), "cityName", Json.str(car, "cityName"),
                "inStockNum", Json.integer(car, "inStockNum", 0), "userName", Json.str(owner, "name"),
                "shelfTime", Json.str(car, "shelfTime"),
                "time_type", Json.integer(Json.obj(car, "autoInfo"), "validityPeriod", 0) + "天有效",
                "isExpired", Json.integer(car, "isExpired", 0));
    }

    /** The values the list filters offer: series (select_type 2), models (3) or colours (4). */
    private JsonElement filterValues(Call call, JsonObject user) {
        int type = call.integer("select_type", 2);
        Map<String, JsonObject> values = new LinkedHashMap<>();
        Set<String> colors = new LinkedHashSet<>();
        for (JsonObject car : cars(call, user, call.integer("status", 1))) {
            if (!matches(car, "pbid", call.str("pbid"))) {
                continue;
            }
            if (type == 2) {
                values.put(Json.str(car, "psid"), Json.of("psid", Json.str(car, "psid"), "psName", Json.str(car, "psName")));
            } else if (matches(car, "psid", call.str("psid"))) {
                if (type == 3) {
                    values.put(Json.str(car, "mid"), Json.of("mid", Json.str(car, "mid"), "modelName", Json.str(car, "modelName")));
                } else if (matches(car, "mid", call.str("mid"))) {
                    colors.add(Json.str(car, "outColor"));
                }
            }
        }
        JsonArray data = new JsonArray();
        if (type == 2 || type == 3) {
            for (JsonObject v : values.values()) {
                data.add(v);
            }
        } else {
            for (String c : colors) {
                data.add(c);
            }
        }
        return data;
    }

    /**
     * A new car source from the form. The first try (second = 0) of a model the dealer already
     * has on the shelf answers tryOnce = 1 instead, and the form asks before sending second = 1.
     */
    private JsonElement create(Call call, JsonObject user) {
        validate(call);
        if (call.integer("second", 0) == 0) {
            for (JsonObject car : cars(call, user, 1)) {
                if (call.str("mid").equals(Json.str(car, "mid"))) {
                    return Json.of("tryOnce", 1);
                }
            }
        }
        JsonObject car = Json.of("uid", SellCar.uid(user), "sold", 0);
        fill(call, car);
        shelve(car);
        call.store.insert("realCars", car, "id");
        return new JsonPrimitive(Integer.parseInt(Json.str(car, "id")));
    }

    /** real/edit changes a source in place; real/shelf also puts it back on the shelf. */
    private JsonElement save(Call call, JsonObject user, boolean putOn) {
        JsonObject car = ownCar(call, user, call.str("id"));
        validate(call);
        fill(call, car);
        if (putOn) {
            shelve(car);
        }
        return Json.of("id", Json.integer(car, "id", 0));
    }

    private static void shelve(JsonObject car) {
        car.addProperty("status", 1);
        car.addProperty("isExpired", 0);
        car.addProperty("shelfTime", SellCar.now());
    }

    private static void validate(Call call) {
        if (call.str("mid").length() == 0) {
            throw SellCar.fail("请选择车型");
        }
        if (call.str("outColor").length() == 0) {
            throw SellCar.fail("请选择颜色");
        }
        if (call.str("discountVal").length() == 0) {
            throw SellCar.fail("请填写价格");
        }
        if (call.integer("inStockNum", -1) < 0) {
            throw SellCar.fail("请填写库存量");
        }
        if (call.integer("validityPeriod", 0) <= 0) {
            throw SellCar.fail("请选择车源有效期");
        }
        JsonElement cities = Json.parse(call.str("carSaleEara"));
        if (cities == null || !cities.isJsonArray() || cities.getAsJsonArray().size() == 0) {
            throw SellCar.fail("请选择可售地区");
        }
    }

    /** Copies the form's fields (Api.creatRealCar / editRealCar / editRealCarAndOn) into a car. */
    private static void fill(Call call, JsonObject car) {
        for (String f : new String[]{"pbid", "pbName", "psid", "psName", "mid", "modelName", "guidePrice",
                "discountVal", "deposit", "outColor", "insideColor", "provinceName", "province_id", "cityName", "city_id"}) {
            car.addProperty(f, call.str(f));
        }
        car.addProperty("discountType", call.integer("discountType", 2));
        car.addProperty("inStockNum", call.integer("inStockNum", 0));
        car.add("cities", Json.parse(call.str("carSaleEara")).getAsJsonArray());
        JsonObject auto = new JsonObject();
        auto.addProperty("produceData", call.integer("produceData", 0));
        auto.addProperty("produceDataName", choice(PRODUCE, call.integer("produceData", 0), call.str("produceDataRemark")));
        auto.addProperty("produceDataRemark", call.str("produceDataRemark"));
        auto.addProperty("billFrom", call.integer("billFrom", 0));
        auto.addProperty("billFromName", choice(BILL, call.integer("billFrom", 0), call.str("billFromRemark")));
        auto.addProperty("billFromRemark", call.str("billFromRemark"));
        auto.addProperty("formalityType", call.integer("formalityType", 0));
        auto.addProperty("formalityTypeName", choice(FORMALITY, call.integer("formalityType", 0), call.str("formalityRemark")));
        auto.addProperty("formalityRemark", call.str("formalityRemark"));
        auto.addProperty("shopInsure", call.integer("shopInsure", 0));
        auto.addProperty("shopInsureName", choice(SHOP_INSURE, call.integer("shopInsure", 0), ""));
        auto.addProperty("toShopType", call.integer("toShopType", 0));
        auto.addProperty("toShopTypeName", choice(TO_SHOP, call.integer("toShopType", 0), ""));
        auto.addProperty("otherRemark", call.str("otherRemark"));
        auto.addProperty("validityPeriod", call.integer("validityPeriod", 0));
        car.add("autoInfo", auto);
    }

    /** The name of a choice code; the last code of a list ("其他") is named by the dealer's own text. */
    private static String choice(String[] names, int code, String remark) {
        if (code <= 0 || code >= names.length) {
            return "";
        }
        return code == names.length - 1 && "其他".equals(names[code]) && remark.length() > 0 ? remark : names[code];
    }

    private JsonElement switchPrice(Call call, JsonObject user) {
        JsonObject car = ownCar(call, user, call.str("id"));
        if (call.str("discountVal").length() == 0) {
            throw SellCar.fail("请填写价格");
        }
        car.addProperty("discountType", call.integer("discountType", 2));
        car.addProperty("discountVal", call.str("discountVal"));
        return Json.of("price", SellCar.price(Json.str(car, "guidePrice"), Json.integer(car, "discountType", 2),
                Json.str(car, "discountVal")));
    }

    private JsonElement switchStock(Call call, JsonObject user) {
        JsonObject car = ownCar(call, user, call.str("id"));
        int num = call.integer("inStockNum", -1);
        if (num < 0) {
            throw SellCar.fail("请填写库存量");
        }
        car.addProperty("inStockNum", num);
        return Json.of("inStockNum", num);
    }

    private JsonElement takeOff(Call call, JsonObject user) {
        JsonObject car = ownCar(call, user, call.str("id"));
        if (Json.integer(car, "status", 1) != 1) {
            throw SellCar.fail("该车源已下架");
        }
        car.addProperty("status", 2);
        car.addProperty("isExpired", 0);
        return Json.of("id", Json.integer(car, "id", 0));
    }

    private JsonElement delete(Call call, JsonObject user) {
        JsonObject car = ownCar(call, user, call.str("id"));
        call.store.rows("realCars").remove(car);
        return Json.of("id", Json.integer(car, "id", 0));
    }

    /** The detail: the source as the form edits it, and the seller orders placed on it. */
    private JsonElement info(Call call, JsonObject user) {
        JsonObject car = ownCar(call, user, call.str("id"));
        JsonObject info = car.deepCopy();
        info.remove("uid");
        info.remove("shelfTime");
        info.remove("isExpired");
        int type = Json.integer(car, "discountType", 2);
        info.addProperty("price", SellCar.price(Json.str(car, "guidePrice"), type, Json.str(car, "discountVal")));
        info.addProperty("discountValue", SellCar.discountText(type, Json.str(car, "discountVal")));
        JsonArray orders = new JsonArray();
        for (JsonObject order : call.store.where("sellerOrders", "realId", Json.str(car, "id"))) {
            orders.add(Json.of("id", Json.str(order, "id"), "orderNum", Json.str(order, "orderSn"),
                    "price", Json.str(order, "price"), "city", Json.str(order, "city"),
                    "createTime", Json.str(order, "createTime"), "status_name", Json.str(order, "statusName"),
                    "detailUrl", call.url("/" + SellCar.HOST + "/h5/order?orderSn=" + Json.str(order, "orderSn"))));
        }
        return Json.of("share", Json.integer(SellCar.member(call, user), "share", 0), "info", info, "order", orders);
    }

    /**
     * What a share of the selected sources carries (r_ids, comma-separated): the first car's
     * description, how many cars, and where the shared page is. A price changed for the share
     * (discountType / discountValue from the detail's share dialog) replaces the car's own.
     */
    private JsonElement share(Call call, JsonObject user) {
        List<JsonObject> shared = new ArrayList<>();
        for (String id : call.str("r_ids").split(",")) {
            if (id.trim().length() > 0) {
                shared.add(ownCar(call, user, id.trim()));
            }
        }
        if (shared.isEmpty()) {
            throw SellCar.fail("请先选择要分享的车源");
        }
        JsonObject first = shared.get(0);
        String guide = Json.str(first, "guidePrice");
        String price = SellCar.price(guide, Json.integer(first, "discountType", 2), Json.str(first, "discountVal"));
        if (call.str("discountValue").length() > 0 && call.integer("discountType", 0) > 0) {
            price = SellCar.price(guide, call.integer("discountType", 0), call.str("discountValue"));
        }
        String ids = call.str("r_ids");
        String page = "/" + SellCar.HOST + "/h5/realcar/share?ids=" + ids;
        return Json.of("share_img", call.url("/img/sellcar/share_" + Json.str(first, "id") + ".png"),
                "share_img_small", call.url("/img/sellcar/share_small_" + Json.str(first, "id") + ".png"),
                "share_path", "pages/realcar/share?ids=" + ids, "share_url", call.url(page),
                "qcodeUrl", call.url("/img/sellcar/qcode_" + Json.str(first, "id") + ".png"), "appletId", "standin-applet",
                "carInfo", Json.of("sname", Json.str(first, "modelName"), "shortname", Json.str(first, "psName"),
                        "modelName", Json.str(first, "modelName"), "outColor", Json.str(first, "outColor"),
                        "insideColor", Json.str(first, "insideColor"), "guidePrice", guide, "price", price,
                        "diffPrice", SellCar.money(SellCar.decimal(guide).subtract(SellCar.decimal(price))),
                        "num", shared.size()));
    }

    /** file/upload (multipart "filedata"): the stored file's name and addresses. */
    private JsonElement upload(Call call, JsonObject user) throws Exception {
        Call.UploadedFile file = call.files.get("filedata");
        if (file == null || file.bytes.length == 0) {
            throw SellCar.fail("请选择要上传的图片");
        }
        String path = StandInServer.saveFile(file);
        call.store.insert("files", Json.of("path", path, "uid", SellCar.uid(user), "type", "sellcar",
                "name", file.fileName), null);
        return Json.of("basename", path.substring(path.lastIndexOf('/') + 1), "url", call.url("/" + path),
                "url2", call.url("/" + path));
    }
}
