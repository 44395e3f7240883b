package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.Store;

/**
 * Controller "Logistics" of the older API (HTTPUtils, plain replies): the car transport service the
 * home's 物流服务 opens (LogisticsForCheckPriceActivity, a LogisticsActivity) and the quotes the car
 * detail's 查看物流报价 opens (LogisticsForCheckPriceResultActivity, a LogisticsQueryActivity).
 * <ul>
 * <li>index (the lookup page), getCarType, getOriRoute / getDesRoute (the cities, grouped by their
 * province's letter; text filters), queryPrice (the companies' quotes for a route), getcarnum,
 * ajaxqueryPrice (the freight of an order), add (the order), getUserOrderList, getUserOrder,
 * cancelOrder, delOrder.</li>
 * </ul>
 * Tables: "logisticsCompanies" (id, name, rate = percent of the reference price, remark, line),
 * "logisticsCarTypes" (value, name, description, rate = percent for that kind of car),
 * "logisticsOrders" (lid, uid, origin, destination, carType, carNum, totalCarPrice (10k yuan),
 * receiverName, receiverPhone, street, sendtime, price (the freight), market (the market's
 * freight), deposit (insurance and the inspection and pick-up of the cars), status 0 waiting, 1 on
 * the way, 2 delivered, 3 cancelled, date, order_no). The fees come from the tariff, config
 * "logisticsTariff": freight and market a car (base + perDay for each day the route takes,
 * DetailActions.logisticsDays; the car detail's reference price is the freight), pickup a car and
 * insurance (per mille of the cars' value).
 */
public class LogisticsActions implements ActionSet {

    /** Cars one order may carry. */
    static final int MAX_CARS = 10;
    static final int PAGE_SIZE = 10;
    static final String[] STATUS = {"待受理", "运输中", "已送达", "已取消"};

    @Override
    public void register(ActionRegistry registry) {
        registry.on("Logistics", "index", this::index);
        registry.on("Logistics", "getCarType", this::carTypes);
        registry.on("Logistics", "getOriRoute", call -> routes(call, ""));
        registry.on("Logistics", "getDesRoute", call -> routes(call, call.str("origin")));
        registry.on("Logistics", "queryPrice", this::queryPrice);
        registry.on("Logistics", "getcarnum", this::carNumbers);
        registry.on("Logistics", "ajaxqueryPrice", this::orderPrice);
        registry.on("Logistics", "add", this::add);
        registry.on("Logistics", "getUserOrderList", this::orders);
        registry.on("Logistics", "getUserOrder", this::order);
        registry.on("Logistics", "cancelOrder", this::cancel);
        registry.on("Logistics", "delOrder", this::delete);
    }

    private static JsonObject city(Call call, String field) {
        JsonObject city = call.store.first("cities", "city", call.str(field));
        if (city == null) {
            throw Replies.stop(Replies.fail("暂不支持" + call.str(field) + "的运输线路"));
        }
        return city;
    }

    /** The tariff's fee (freight, market, pickup) a car on a route of that many days. */
    static int tariff(Store store, String fee, int days) {
        JsonObject rate = Json.obj(Json.obj(store.object("config"), "logisticsTariff"), fee);
        return Json.integer(rate, "base", 0) + Json.integer(rate, "perDay", 0) * days;
    }

    /** The freight (or market freight) a car of the route for the car type (percent rate of "logisticsCarTypes"). */
    private static int routePrice(Call call, String fee, JsonObject from, JsonObject to) {
        JsonObject type = call.store.first("logisticsCarTypes", "value", call.str("carType"));
        int days = DetailActions.logisticsDays(call.store, Json.str(from, "cityid"), Json.str(to, "cityid"));
        return tariff(call.store, fee, days) * Json.integer(type, "rate", 100) / 100;
    }

    /** l: l = the rows of the lookup (search, cartype with the first type, btn, tel), question = config logisticsQuestions. */
    private JsonObject index(Call call) {
        call.requireUser();
        List<JsonObject> types = call.store.rows("logisticsCarTypes");
        JsonObject first = types.isEmpty() ? new JsonObject() : types.get(0);
        JsonArray rows = new JsonArray();
        rows.add(Json.of("t", "search", "startTxt", "始发地", "endTxt", "目的地"));
        rows.add(Json.of("t", "cartype", "msg", "车辆类型", "content", Json.str(first, "name"), "value", Json.str(first, "value")));
        rows.add(Json.of("t", "btn", "value", "查询"));
        rows.add(Json.of("t", "tel", "value", call.store.config("tel_call")));
        return Replies.ok(Json.of("l", rows, "question", call.store.configList("logisticsQuestions")));
    }

    private JsonObject carTypes(Call call) {
        JsonArray l = new JsonArray();
        for (JsonObject type : call.store.rows("logisticsCarTypes")) {
            l.add(Json.of("name", Json.str(type, "name"), "value", Json.str(type, "value"),
                    "description", Json.str(type, "description")));
        }
        return Replies.ok(l);
    }

    /** The cities but the one left from, whose name holds text, grouped by their province's letter. */
    private JsonObject routes(Call call, String except) {
        String text = call.str("text");
        List<JsonObject> cities = new ArrayList<>(call.store.rows("cities"));
        cities.removeIf(c -> Json.str(c, "city").equals(except) || !Json.str(c, "city").contains(text));
        return Replies.ok(Json.groups(cities, c -> Json.str(call.store.first("provinces", "provinceid", Json.str(c, "provinceid")), "letter"),
                c -> Json.of("name", Json.str(c, "city"))));
    }

    /**
     * origin, destination (city names), carType (may be absent): l.l = a title row when a car type
     * is given, the route's message, one "order" row per company with its quote, and the service
     * phone.
     */
    private JsonObject queryPrice(Call call) {
        JsonObject from = city(call, "origin");
        JsonObject to = city(call, "destination");
        int days = DetailActions.logisticsDays(call.store, Json.str(from, "cityid"), Json.str(to, "cityid"));
        int price = routePrice(call, "freight", from, to);
        JsonArray rows = new JsonArray();
        if (call.str("carType").length() > 0) {
            rows.add(Json.of("t", "title", "start", Json.str(from, "city"), "startTxt", "始发地",
                    "end", Json.str(to, "city"), "endTxt", "目的地", "carNum", "1"));
        }
        rows.add(Json.of("t", "msg", "value", Json.str(from, "city") + " → " + Json.str(to, "city")
                + "，预计" + days + "天送达，每台参考运费" + price + "元"));
        for (JsonObject company : call.store.rows("logisticsCompanies")) {
            rows.add(Json.of("t", "order", "company_id", Json.str(company, "id"), "company", Json.str(company, "name"),
                    "content", Json.str(company, "line"), "price", price * Json.integer(company, "rate", 100) / 100 + "元/台",
                    "status", "", "num", "1", "remark", Json.str(company, "remark")));
        }
        rows.add(Json.of("t", "tel", "value", call.store.config("tel_call")));
        return Replies.ok(Json.of("l", rows));
    }

    private JsonObject carNumbers(Call call) {
        JsonArray l = new JsonArray();
        for (int i = 1; i <= MAX_CARS; i++) {
            l.add(String.valueOf(i));
        }
        return Replies.ok(l);
    }

    /** The order's cars (1 to MAX_CARS; ends the action with a message otherwise). */
    private static int carNum(Call call) {
        int n = call.integer("carNum", 0);
        if (n < 1 || n > MAX_CARS) {
            throw Replies.stop(Replies.fail("请选择运输数量"));
        }
        return n;
    }

    /** l.l[0]: c1 the freight of the order, c2 the price a car, c3 the cars' value it is insured for. */
    private JsonObject orderPrice(Call call) {
        int price = routePrice(call, "freight", city(call, "origin"), city(call, "destination"));
        JsonArray l = new JsonArray();
        String value = call.str("totalCarPrice");
        if (call.str("carNum").length() == 0) {
            l.add(Json.of("c1", "总运费" + price + "元起", "c2", "每台" + price + "元", "c3", ""));
        } else {
            l.add(Json.of("c1", "总运费" + price * carNum(call) + "元", "c2", "每台" + price + "元",
                    "c3", value.length() == 0 ? "" : "按车辆总价" + value + "万元投保"));
        }
        return Replies.ok(Json.of("l", l));
    }

    private JsonObject add(Call call) {
        JsonObject user = call.requireUser();
        JsonObject from = city(call, "origin");
        JsonObject to = city(call, "destination");
        if (call.store.first("logisticsCarTypes", "value", call.str("carType")) == null) {
            return Replies.fail("请选择车辆类型");
        }
        int cars = carNum(call);
        double value = Json.number(call.params, "totalCarPrice", 0);
        if (value < 1 || value > 5000) {
            return Replies.fail("输入总价区间不正确");
        }
        for (String field : new String[]{"receiverName", "receiverPhone", "street", "sendtime"}) {
            if (call.str(field).length() == 0) {
                return Replies.fail("请填写完整的订单信息");
            }
        }
        double insurance = Json.number(Json.obj(call.store.object("config"), "logisticsTariff"), "insurance", 0);
        long deposit = Math.round(value * 10000 * insurance / 1000) + tariff(call.store, "pickup", 0) * cars;
        String now = DetailActions.now();
        JsonObject order = Json.of("uid", Json.str(user, "uid"), "origin", Json.str(from, "city"),
                "destination", Json.str(to, "city"), "carType", call.str("carType"), "carNum", cars,
                "totalCarPrice", call.str("totalCarPrice"), "price", routePrice(call, "freight", from, to) * cars,
                "market", routePrice(call, "market", from, to) * cars, "deposit", deposit, "status", 0, "date", now);
        for (String field : new String[]{"receiverName", "receiverPhone", "street", "sendtime"}) {
            order.addProperty(field, call.str(field));
        }
        call.store.insert("logisticsOrders", order, "lid");
        order.addProperty("order_no", "WL" + now.substring(0, 10).replace("-", "") + Json.str(order, "lid"));
        return Replies.ok(Json.of("lid", Json.str(order, "lid")));
    }

    /** The signed-in user's order named by lid; otherwise the action ends with a message. */
    private static JsonObject myOrder(Call call) {
        JsonObject user = call.requireUser();
        JsonObject order = call.store.first("logisticsOrders", "lid", call.str("lid"));
        if (order == null || !Json.str(order, "uid").equals(Json.str(user, "uid"))) {
            throw Replies.stop(Replies.fail("运单不存在"));
        }
        return order;
    }

    private static String statusText(JsonObject order) {
        int s = Json.integer(order, "status", 0);
        return s >= 0 && s < STATUS.length ? STATUS[s] : "";
    }

    /** l: l = the user's orders, newest first ("line" rows), page = the next page or 0. */
    private JsonObject orders(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> all = call.store.where("logisticsOrders", "uid", Json.str(user, "uid"));
        all.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "date")).reversed());
        int page = Math.max(1, call.integer("page", 1));
        JsonArray l = new JsonArray();
        for (JsonObject o : Cars.page(all, page, PAGE_SIZE)) {
            l.add(Json.of("t", "line", "lid", Json.str(o, "lid"), "start", Json.str(o, "origin"),
                    "end", Json.str(o, "destination"), "date", Json.str(o, "date").substring(0, 10),
                    "carnum", Json.str(o, "carNum") + "台", "price", Json.str(o, "price") + "元",
                    "status", statusText(o), "color", Json.integer(o, "status", 0) == 0 ? "red" : ""));
        }
        return Replies.ok(Json.of("l", l, "page", Cars.nextPage(all.size(), page, PAGE_SIZE)));
    }

    /**
     * l: l = groups of rows (details: the status; merge: the route; price: freight, market and
     * deposit; text: the order's data), footer = {t: btn2 (may be cancelled, while waiting), btn1
     * (may be deleted, once cancelled) or btn3, tel}.
     */
    private JsonObject order(Call call) {
        JsonObject o = myOrder(call);
        int status = Json.integer(o, "status", 0);
        String price = Json.str(o, "price");
        JsonArray groups = new JsonArray();
        groups.add(group("status", Json.of("t", "details", "title", "订单状态", "value", statusText(o),
                "color", status == 0 ? "red" : "")));
        groups.add(group("route", Json.of("t", "merge", "start", Json.str(o, "origin"), "startTxt", "始发地",
                "end", Json.str(o, "destination"), "endTxt", "目的地", "carnum", Json.str(o, "carNum") + "台")));
        groups.add(group("price", Json.of("t", "price", "price", price, "market", Json.str(o, "market"), "deposit", Json.str(o, "deposit"))));
        groups.add(group("text", Json.of("t", "text", "sendtime", Json.str(o, "sendtime"), "name", Json.str(o, "receiverName"),
                "tel", Json.str(o, "receiverPhone"), "order_no", Json.str(o, "order_no"), "date", Json.str(o, "date"))));
        String footer = status == 0 ? "btn2" : status == 3 ? "btn1" : "btn3";
        return Replies.ok(Json.of("l", groups, "footer", Json.of("t", footer, "tel", call.store.config("tel_call"))));
    }

    private static JsonObject group(String title, JsonObject row) {
        JsonArray l = new JsonArray();
        l.add(row);
        return Json.of("title", title, "l", l);
    }

    private JsonObject cancel(Call call) {
        JsonObject o = myOrder(call);
        if (Json.integer(o, "status", 0) != 0) {
            return Replies.fail("运单已受理，不能取消");
        }
        o.addProperty("status", 3);
        return Replies.ok("");
    }

    private JsonObject delete(Call call) {
        JsonObject o = myOrder(call);
        if (Json.integer(o, "status", 0) != 3) {
            return Replies.fail("只能删除已取消的运单");
        }
        call.store.delete("logisticsOrders", "lid", Json.str(o, "lid"));
        return Replies.ok("");
    }
}
