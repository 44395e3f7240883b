package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Controller "publish", the parts that publish or touch many cars at once: batch publishing by
 * text (V40PublishBatchPublishActivity, PublishExaminationActivity, history and publish mode),
 * the 4S dealer's batch quotation (BatchPublish4sActivity), the cars whose quotation should be
 * adjusted (AdjustQuotationListActivity), the daily automatic refresh times
 * (CarSourceSettingTimeActivity) and the search in the dealer's own cars ("publishExport"
 * PubIndexSelectTab / PubIndexSearch, CkzqMyCarSearchActivity).
 *
 * <p>Batch text: one car a line, "车系 车型 外观颜色 价格" (fields apart by spaces or "/", the price
 * in 10k yuan), e.g. "奔驰C级 C 260 L 曜岩黑 29.8". A line whose series, colour or price cannot
 * be read is an error. The dealer's batch mode (pubSettings.batchMode) decides what a batch does
 * to the cars of earlier batches: 1 覆盖 takes them all off sale, 2 新增 keeps them, 3 智能 updates
 * the price of the same model and colour instead of adding it again. Each publish is kept in
 * "batches" (uid, pdate, content, checked_content).</p>
 */
public class PublishBatchActions implements ActionSet {

    /** Most cars one batch may publish. */
    static final int BATCH_LIMIT = 50;

    private static final String DEMO = "奔驰C级 C 260 L 运动版 曜岩黑 29.8\n宝马X5 xDrive40Li 矿石白 70.5";

    @Override
    public void register(ActionRegistry registry) {
        registry.on("publish", "batchIndex", this::batchIndex);
        registry.on("publish", "batchAdd", this::batchAdd);
        registry.on("publish", "batch", this::lastBatch);
        registry.on("Publish", "BatchList", this::batchList);
        registry.on("publish", "batchModeSet", this::batchModeSet);
        registry.on("publish", "updateBatchMode", this::updateBatchMode);
        registry.on("publish", "InitOneBatch", this::initOneBatch);
        registry.on("publish", "pubAddOneBatch", this::pubAddOneBatch);
        registry.on("publish", "pubIndexQuotation", this::pubIndexQuotation);
        registry.on("publish", "sysRefresh", this::sysRefresh);
        registry.on("publish", "editSysRefresh", this::editSysRefresh);
        registry.on("publishExport", "PubIndexSelectTab", this::selectTab);
        registry.on("publishExport", "PubIndexSearch", this::search);
    }

    // ------------------------------------------------------------------ batch publish by text

    private JsonObject batchIndex(Call call) {
        call.requireUser();
        return Replies.ok(Json.of("content", "", "demo", DEMO, "status", 0,
                "info", "每行一台车：车系 车型 外观颜色 价格（万），可用空格或“/”分隔",
                "suggest_content", DEMO, "notice_key", "", "notice", ""));
    }

    /** One parsed line: the car it makes, or why it cannot. */
    private static final class Line {
        final String text;
        JsonObject series;
        JsonObject model;
        String mname = "";
        String color = "";
        double price;
        String error;

        Line(String text) {
            this.text = text;
        }
    }

    private static List<Line> parse(Call call, String content) {
        List<Line> lines = new ArrayList<>();
        for (String raw : content.split("\n")) {
            String text = raw.trim();
            if (text.length() > 0) {
                lines.add(parseLine(call, text));
            }
        }
        return lines;
    }

    private static Line parseLine(Call call, String text) {
        Line line = new Line(text);
        String[] tokens = text.split("[\\s/]+");
        if (tokens.length < 3) {
            line.error = "格式有误";
            return line;
        }
        try {
            line.price = Double.parseDouble(tokens[tokens.length - 1].replace("万", ""));
        } catch (NumberFormatException e) {
            line.error = "价格有误";
            return line;
        }
        if (line.price <= 0) {
            line.error = "价格有误";
            return line;
        }
        line.color = tokens[tokens.length - 2];
        StringBuilder rest = new StringBuilder();
        for (int i = 0; i < tokens.length - 2; i++) {
            rest.append(i > 0 ? " " : "").append(tokens[i]);
        }
        String name = rest.toString();
        for (JsonObject series : call.store.rows("series")) {
            String sname = Json.str(series, "name");
            if (name.startsWith(sname) && (line.series == null || sname.length() > Json.str(line.series, "name").length())) {
                line.series = series;
            }
        }
        if (line.series == null) {
            line.error = "未识别车系";
            return line;
        }
        String modelText = name.substring(Json.str(line.series, "name").length()).trim();
        int best = 0;
        for (JsonObject model : call.store.where("models", "psid", Json.str(line.series, "psid"))) {
            int score = 0;
            for (String word : modelText.split("\\s+")) {
                if (word.length() > 0 && Json.str(model, "name").contains(word)) {
                    score++;
                }
            }
            if (score > best) {
                best = score;
                line.model = model;
            }
        }
        if (line.model != null) {
            line.mname = Json.str(line.model, "name");
        } else if (modelText.length() > 0) {
            line.mname = modelText;
        } else {
            line.error = "请填写车型";
        }
        return line;
    }

    private static JsonArray checked(List<Line> lines) {
        JsonArray data = new JsonArray();
        for (Line line : lines) {
            data.add(Json.of("content", line.text, "is_red", line.error == null ? 0 : 1));
        }
        return data;
    }

    private static int errors(List<Line> lines) {
        int n = 0;
        for (Line line : lines) {
            if (line.error != null) {
                n++;
            }
        }
        return n;
    }

    /**
     * isCheck "2" only checks the lines; "0" (the editor) sends a batch with errors to the check
     * screen (t 1); "1" (the check screen) asks before leaving the wrong lines out (t 0) until
     * isIgnore is 1. More than BATCH_LIMIT lines ask first (t 3) until isOverstep is 1.
     */
    private JsonObject batchAdd(Call call) {
        JsonObject user = call.requireUser();
        String content = call.str("content");
        List<Line> lines = parse(call, content);
        if (lines.isEmpty()) {
            return Replies.fail("请输入发布内容");
        }
        String isCheck = call.str("isCheck");
        int wrong = errors(lines);
        if ("2".equals(isCheck)) {
            return Replies.ok(Json.of("data", checked(lines).toString()));
        }
        if (wrong > 0 && !"1".equals(isCheck)) {
            return Replies.ok(Json.of("t", 1, "tip", "共" + lines.size() + "条车源，其中" + wrong + "条有误（红色标出），请修改后发布",
                    "phone", call.store.config("tel_call"), "data", checked(lines).toString()));
        }
        if (wrong > 0 && !"1".equals(call.str("isIgnore"))) {
            return Replies.ok(Json.of("t", 0, "msg", "还有" + wrong + "条车源有误，继续发布将忽略这些车源"));
        }
        List<Line> good = new ArrayList<>();
        for (Line line : lines) {
            if (line.error == null) {
                good.add(line);
            }
        }
        if (good.size() > BATCH_LIMIT && !"1".equals(call.str("isOverstep"))) {
            return Replies.ok(Json.of("t", 3, "msg", "单次最多发布" + BATCH_LIMIT + "条车源，超出部分将不发布"));
        }
        if (good.size() > BATCH_LIMIT) {
            good = good.subList(0, BATCH_LIMIT);
        }
        int published = publishBatch(call, user, good);
        call.store.insert("batches", Json.of("uid", Json.str(user, "uid"), "pdate", PublishActions.now(),
                "content", content, "checked_content", checked(lines).toString(), "num", published), "id");
        return Replies.ok(Json.of("t", 2, "msg", "成功发布<font color='#FF6600'>" + published + "</font>条车源"));
    }

    /** Publishes the lines under the dealer's batch mode; returns how many cars went on sale. */
    private static int publishBatch(Call call, JsonObject user, List<Line> lines) {
        int mode = Json.integer(PublishActions.settings(call, user), "batchMode", 2);
        List<JsonObject> earlier = new ArrayList<>();
        for (JsonObject car : PublishActions.myCars(call, user)) {
            if ("batch".equals(Json.str(car, "source")) && Json.integer(car, "status", 1) == 1) {
                earlier.add(car);
            }
        }
        if (mode == 1) {
            for (JsonObject car : earlier) {
                car.addProperty("status", 2);
            }
        }
        String time = PublishActions.now();
        for (Line line : lines) {
            JsonObject same = null;
            if (mode == 3) {
                for (JsonObject car : earlier) {
                    if (Json.str(car, "psid").equals(Json.str(line.series, "psid"))
                            && Json.str(car, "mname").equals(line.mname) && Json.str(car, "color").equals(line.color)) {
                        same = car;
                    }
                }
            }
            if (same != null) {
                same.addProperty("price", line.price);
                same.addProperty("price_input", PublishActions.money(line.price));
                same.addProperty("refreshed", time);
                continue;
            }
            double guide = line.model == null ? 0 : Json.number(line.model, "price", 0);
            JsonObject car = Json.of("uid", Json.str(user, "uid"), "cityid", Json.str(user, "cityid"), "status", 1,
                    "time", time, "refreshed", time, "source", "batch", "recommend", false,
                    "pbid", Json.str(line.series, "pbid"), "psid", Json.str(line.series, "psid"),
                    "mid", line.model == null ? "0" : Json.str(line.model, "mid"), "mname", line.mname,
                    "title", PublishActions.carTitle(Json.str(line.series, "name"), line.mname),
                    "price", line.price, "guidePrice", guide, "price_type", "0",
                    "price_input", PublishActions.money(line.price), "config_price", "0",
                    "color", line.color, "insidecolor", "", "mode", 0, "stock", "1",
                    "pic", "/img/car/" + Json.str(line.series, "psid") + ".png", "pics", new JsonArray());
            call.store.insert("cars", car, "id");
        }
        return lines.size();
    }

    private static List<JsonObject> myBatches(Call call, JsonObject user) {
        List<JsonObject> list = call.store.where("batches", "uid", Json.str(user, "uid"));
        list.sort(Comparator.comparingLong((JsonObject b) -> Long.parseLong(Json.str(b, "id", "0"))).reversed());
        return list;
    }

    /** The text of the dealer's last batch (the Publish tab's batch share). */
    private JsonObject lastBatch(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> batches = myBatches(call, user);
        if (batches.isEmpty()) {
            return Replies.fail("暂无批量发布记录");
        }
        return Replies.ok(Json.of("content", Json.str(batches.get(0), "content")));
    }

    /** History: l is the JSON text of {tip, l: [{pdate, content, checked_content}]}, newest first. */
    private JsonObject batchList(Call call) {
        JsonObject user = call.requireUser();
        JsonArray rows = new JsonArray();
        for (JsonObject batch : myBatches(call, user)) {
            rows.add(Json.of("pdate", Json.str(batch, "pdate"), "content", Json.str(batch, "content"),
                    "checked_content", Json.str(batch, "checked_content")));
        }
        return Replies.ok(Json.of("tip", rows.size() > 0 ? "共" + rows.size() + "次批量发布" : "", "l", rows).toString());
    }

    private JsonObject batchModeSet(Call call) {
        JsonObject user = call.requireUser();
        int mode = Json.integer(PublishActions.settings(call, user), "batchMode", 2);
        JsonArray l = new JsonArray();
        l.add(Json.of("name", "覆盖", "mode", 1, "choose", mode == 1 ? 1 : 0, "tip", "发布后，之前批量发布的车源全部下架"));
        l.add(Json.of("name", "新增", "mode", 2, "choose", mode == 2 ? 1 : 0, "tip", "发布的车源追加到已有车源中"));
        l.add(Json.of("name", "智能", "mode", 3, "choose", mode == 3 ? 1 : 0, "tip", "同车型同颜色的车源只更新报价，其余新增"));
        return Replies.ok(l);
    }

    private JsonObject updateBatchMode(Call call) {
        JsonObject user = call.requireUser();
        int mode = call.integer("mode", 0);
        if (mode < 1 || mode > 3) {
            return Replies.fail("请选择发布模式");
        }
        PublishActions.settings(call, user).addProperty("batchMode", mode);
        return Replies.ok("");
    }

    // ------------------------------------------------------------------ 4S batch quotation

    /**
     * The 4S dealer's brands (pubSettings.fourSPbids), each with its series and their models; a
     * model the dealer already has on sale carries that car's infoId and quote.
     */
    private JsonObject initOneBatch(Call call) {
        JsonObject user = call.requireUser();
        JsonArray pbids = Json.arr(PublishActions.settings(call, user), "fourSPbids");
        JsonArray l = new JsonArray();
        for (JsonElement id : pbids) {
            JsonObject brand = call.store.first("brands", "pbid", id.getAsString());
            if (brand == null) {
                continue;
            }
            JsonArray seriesList = new JsonArray();
            for (JsonObject series : call.store.where("series", "pbid", id.getAsString())) {
                JsonArray vehicles = new JsonArray();
                int quoted = 0;
                for (JsonObject model : call.store.where("models", "psid", Json.str(series, "psid"))) {
                    JsonObject car = onSale(call, user, Json.str(model, "mid"));
                    if (car != null) {
                        quoted++;
                    }
                    vehicles.add(Json.of("title", Json.str(model, "name"), "mid", Json.str(model, "mid"), "mode", "0",
                            "guideprice", PublishActions.money(Json.number(model, "price", 0)),
                            "price_type", car == null ? 0 : Json.integer(car, "price_type", 0),
                            "infoId", car == null ? "0" : Json.str(car, "id"),
                            "price_input", car == null ? "0" : Json.str(car, "price_input"),
                            "price", car == null ? "" : PublishActions.money(Json.number(car, "price", 0)) + "万",
                            "isConfigPrice", "0"));
                }
                seriesList.add(Json.of("t", Json.str(series, "name"), "modeNum", vehicles.size(), "bjNum", quoted, "l", vehicles));
            }
            l.add(Json.of("t", Json.str(brand, "name"), "l", seriesList));
        }
        return Replies.ok(Json.of("l", l));
    }

    private static JsonObject onSale(Call call, JsonObject user, String mid) {
        for (JsonObject car : PublishActions.myCars(call, user)) {
            if (mid.equals(Json.str(car, "mid")) && Json.integer(car, "status", 1) == 1) {
                return car;
            }
        }
        return null;
    }

    /**
     * list: [{mid, price_type, price_input}]. isCheck 1 answers e/c for the confirm dialog (a model
     * without a quote goes on sale at its guide price); isCheck 0 publishes: a quoted model the
     * dealer has on sale gets the new price, the others become new cars.
     */
    private JsonObject pubAddOneBatch(Call call) {
        JsonObject user = call.requireUser();
        JsonElement parsed = Json.parse(call.str("list"));
        if (parsed == null || !parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) {
            return Replies.fail("请添加车型与报价信息");
        }
        List<JsonObject> items = new ArrayList<>();
        int unquoted = 0;
        for (JsonElement e : parsed.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject model = call.store.first("models", "mid", Json.str(item, "mid"));
            if (model == null) {
                JsonObject reply = Replies.ok("");
                reply.addProperty("e", "1");
                reply.addProperty("c", "车型不存在，请刷新后重试");
                return reply;
            }
            if (Json.str(item, "price_input").length() == 0) {
                unquoted++;
            }
            items.add(item);
        }
        if (call.integer("isCheck", 0) == 1) {
            JsonObject reply = Replies.ok("");
            reply.addProperty("e", "0");
            reply.addProperty("c", unquoted > 0 ? "共" + items.size() + "款车型，其中" + unquoted + "款未填写报价，将按指导价发布，是否确认发布？"
                    : "共" + items.size() + "款车型，是否确认发布？");
            return reply;
        }
        String time = PublishActions.now();
        for (JsonObject item : items) {
            JsonObject model = call.store.first("models", "mid", Json.str(item, "mid"));
            JsonObject series = call.store.first("series", "psid", Json.str(model, "psid"));
            double guide = Json.number(model, "price", 0);
            int priceType = Json.integer(item, "price_type", 0);
            String input = Json.str(item, "price_input");
            double price = input.length() == 0 ? guide : PublishActions.quotedPrice(priceType, input, guide);
            if (price <= 0) {
                return Replies.fail(Json.str(model, "name") + "报价有误");
            }
            JsonObject car = onSale(call, user, Json.str(model, "mid"));
            if (car == null) {
                car = call.store.insert("cars", Json.of("uid", Json.str(user, "uid"), "cityid", Json.str(user, "cityid"),
                        "status", 1, "time", time, "source", "single", "recommend", false,
                        "pbid", Json.str(series, "pbid"), "psid", Json.str(series, "psid"), "mid", Json.str(model, "mid"),
                        "mname", Json.str(model, "name"),
                        "title", PublishActions.carTitle(Json.str(series, "name"), Json.str(model, "name")),
                        "guidePrice", guide, "config_price", "0", "color", "多色可选", "insidecolor", "",
                        "mode", 0, "stock", "1", "pic", "/img/car/" + Json.str(series, "psid") + ".png",
                        "pics", new JsonArray()), "id");
            }
            car.addProperty("price", Math.round(price * 100) / 100.0);
            car.addProperty("price_type", input.length() == 0 ? "0" : String.valueOf(priceType));
            car.addProperty("price_input", input.length() == 0 ? PublishActions.money(guide) : input);
            car.addProperty("refreshed", time);
        }
        JsonObject reply = Replies.ok("");
        reply.addProperty("c", "成功发布" + items.size() + "条车源");
        return reply;
    }

    // ------------------------------------------------------------------ quotations to adjust

    /** Whether a car's quote is off the guide price: over it, or more than 30% under it. */
    static boolean offQuote(JsonObject car) {
        double guide = Json.number(car, "guidePrice", 0);
        double price = Json.number(car, "price", 0);
        return guide > 0 && (price > guide || price < guide * 0.7);
    }

    static List<JsonObject> offQuoteCars(Call call, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject car : PublishActions.myCars(call, user)) {
            if (Json.integer(car, "status", 1) == 1 && offQuote(car)) {
                list.add(car);
            }
        }
        return list;
    }

    private JsonObject pubIndexQuotation(Call call) {
        JsonObject user = call.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject car : offQuoteCars(call, user)) {
            list.add(PublishActions.listRow(call, car));
        }
        return Replies.ok(Json.of("tip", list.size() > 0 ? "以下" + list.size() + "条车源报价偏离指导价，请调整" : "", "list", list));
    }

    // ------------------------------------------------------------------ daily refresh times

    private static JsonArray refreshTimes(Call call, JsonObject user) {
        JsonObject set = PublishActions.settings(call, user);
        if (!set.has("refreshTimes")) {
            JsonArray times = new JsonArray();
            String[] hours = {"09:00", "14:00", "18:00"};
            for (int i = 0; i < hours.length; i++) {
                times.add(Json.of("id", String.valueOf(i + 1), "hour", hours[i], "status", 0));
            }
            set.add("refreshTimes", times);
        }
        return set.getAsJsonArray("refreshTimes");
    }

    /** CarSourceSettingTimeBean: title, num (times switched on), list [{id, hour, status}]. */
    private JsonObject sysRefresh(Call call) {
        JsonObject user = call.requireUser();
        JsonArray times = refreshTimes(call, user);
        int on = 0;
        for (JsonElement e : times) {
            on += Json.integer(e.getAsJsonObject(), "status", 0) == 1 ? 1 : 0;
        }
        return Replies.ok(Json.of("title", "开启后，每天在设定时间自动刷新全部在售车源", "num", String.valueOf(on), "list", times));
    }

    private JsonObject editSysRefresh(Call call) {
        JsonObject user = call.requireUser();
        String hour = call.str("hour");
        if (!hour.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            return Replies.fail("时间格式有误");
        }
        JsonObject row = null;
        for (JsonElement e : refreshTimes(call, user)) {
            JsonObject time = e.getAsJsonObject();
            if (Json.str(time, "id").equals(call.str("id"))) {
                row = time;
            } else if (time.get("hour").getAsString().equals(hour) && call.integer("status", 0) == 1
                    && Json.integer(time, "status", 0) == 1) {
                return Replies.fail(hour + "已设置过自动刷新");
            }
        }
        if (row == null) {
            return Replies.fail("刷新时间不存在");
        }
        row.addProperty("hour", hour);
        row.addProperty("status", call.integer("status", 0) == 1 ? 1 : 0);
        return Replies.ok("");
    }

    // ------------------------------------------------------------------ search in own cars

    private static boolean matches(Call call, JsonObject car, String kw) {
        String k = kw.trim().toLowerCase(Locale.ROOT);
        if (k.length() == 0) {
            return true;
        }
        String vin = Json.str(car, "vin");
        JsonObject brand = call.store.first("brands", "pbid", Json.str(car, "pbid"));
        return Json.str(car, "title").toLowerCase(Locale.ROOT).contains(k)
                || (brand != null && Json.str(brand, "name").contains(k))
                || (vin.length() >= 4 && vin.toLowerCase(Locale.ROOT).endsWith(k));
    }

    private static List<JsonObject> found(Call call, JsonObject user, String kw, int status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject car : PublishActions.myCars(call, user)) {
            if (Json.integer(car, "status", 1) == status && matches(call, car, kw)) {
                list.add(car);
            }
        }
        list.sort(Comparator.comparing((JsonObject c) -> Json.str(c, "refreshed", Json.str(c, "time"))).reversed());
        return list;
    }

    /** The tab to open for a keyword: "1" on sale, "2" when only taken-down cars match. */
    private JsonObject selectTab(Call call) {
        JsonObject user = call.requireUser();
        String kw = call.str("kw");
        boolean onSale = !found(call, user, kw, 1).isEmpty();
        boolean down = !found(call, user, kw, 2).isEmpty();
        return Replies.ok(Json.of("selectTab", !onSale && down ? "2" : "1"));
    }

    private JsonObject search(Call call) {
        JsonObject user = call.requireUser();
        String kw = call.str("kw");
        int isAuth = Json.integer(user, "isAuth", 0);
        JsonArray rows = new JsonArray();
        for (JsonObject car : found(call, user, kw, "1".equals(call.str("stop")) ? 2 : 1)) {
            rows.add(PublishActions.listRow(call, car));
        }
        JsonArray groups = new JsonArray();
        groups.add(Json.of("t", "", "l", rows));
        return Replies.ok(Json.of("isAuth", String.valueOf(isAuth), "authMsg", isAuth == 1 ? "" : call.store.config("authMsg"),
                "newVip", Json.integer(PublishActions.settings(call, user), "newVip", 0), "tip", "",
                "t", Json.integer(PublishActions.settings(call, user), "t", 0),
                "sale_num", String.valueOf(found(call, user, kw, 1).size()),
                "stop_num", String.valueOf(found(call, user, kw, 2).size()), "l", groups));
    }
}
