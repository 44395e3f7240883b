package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;

/**
 * Sell-car SDK seller orders (SellerOrderDetailActivity from the notification list, and
 * AddOrEditBeiHuoInfoActivity): the stock-up contact of an order the dealer sells, and the
 * seller's confirmation that the balance came in. Table "sellerOrders": orderSn, sellerUid,
 * status ("prepare", "received"), person (address, contact, phone, longitude, latitude), tickets
 * (invoices, certs, keys, extras: the basenames of images the seller uploaded through file/upload,
 * table "files").
 */
public class SellerOrderActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        SellCar.on(registry, "extraOrder/personInfo", this::personInfo);
        SellCar.on(registry, "extraOrder/preparePerson", this::preparePerson);
        SellCar.on(registry, "extraOrder/confirmReceipt", this::confirmReceipt);
        SellCar.on(registry, "extraOrder/preparation", this::tickets);
        SellCar.on(registry, "extraOrder/prepare", this::prepare);
    }

    private static final String[] TICKET_KINDS = {"invoices", "certs", "keys", "extras"};

    /** The dealer's own order named by orderSn. */
    private static JsonObject order(Call call, JsonObject user) {
        JsonObject order = call.store.first("sellerOrders", "orderSn", call.str("orderSn"));
        if (order == null || !SellCar.uid(user).equals(Json.str(order, "sellerUid"))) {
            throw SellCar.fail("订单不存在");
        }
        return order;
    }

    /** The stored stock-up contact (empty fields before the first save). */
    private JsonElement personInfo(Call call, JsonObject user) {
        JsonObject person = Json.obj(order(call, user), "person");
        return Json.of("address", Json.str(person, "address"), "contact", Json.str(person, "contact"),
                "phone", Json.str(person, "phone"), "longitude", Json.str(person, "longitude"),
                "latitude", Json.str(person, "latitude"));
    }

    /** address, and contact or phone (as the form asks); longitude/latitude when picked on the map. */
    private JsonElement preparePerson(Call call, JsonObject user) {
        JsonObject order = order(call, user);
        if (call.str("address").isEmpty()) {
            throw SellCar.fail("请填写提车地址");
        }
        if (call.str("contact").isEmpty() && call.str("phone").isEmpty()) {
            throw SellCar.fail("请至少填写到店联系人、联系人电话其中一项");
        }
        order.add("person", Json.of("address", call.str("address"), "contact", call.str("contact"),
                "phone", call.str("phone"), "longitude", call.str("longitude"), "latitude", call.str("latitude")));
        return new JsonObject();
    }

    private JsonElement confirmReceipt(Call call, JsonObject user) {
        JsonObject order = order(call, user);
        if ("received".equals(Json.str(order, "status"))) {
            throw SellCar.fail("已确认收到尾款");
        }
        order.addProperty("status", "received");
        return new JsonObject();
    }

    /** The stored ticket images of each kind, with their addresses. */
    private JsonElement tickets(Call call, JsonObject user) {
        JsonObject tickets = Json.obj(order(call, user), "tickets");
        JsonObject data = new JsonObject();
        for (String kind : TICKET_KINDS) {
            JsonArray images = new JsonArray();
            for (JsonElement name : Json.arr(tickets, kind)) {
                String url = call.url("/files/" + name.getAsString());
                images.add(Json.of("img", name.getAsString(), "img_S", url, "img_L", url));
            }
            data.add(kind, images);
        }
        return data;
    }

    /** Each kind a JSON array of basenames of images the seller uploaded; at least one image. */
    private JsonElement prepare(Call call, JsonObject user) {
        JsonObject order = order(call, user);
        JsonObject tickets = new JsonObject();
        int count = 0;
        for (String kind : TICKET_KINDS) {
            JsonArray names = new JsonArray();
            JsonElement sent = Json.parse(call.str(kind).isEmpty() ? "[]" : call.str(kind));
            if (sent == null || !sent.isJsonArray()) {
                throw SellCar.fail("参数错误");
            }
            for (JsonElement name : sent.getAsJsonArray()) {
                JsonObject file = call.store.first("files", "path", "files/" + name.getAsString());
                if (file == null || !SellCar.uid(user).equals(Json.str(file, "uid"))) {
                    throw SellCar.fail("图片不存在，请重新上传");
                }
                names.add(name.getAsString());
            }
            count += names.size();
            tickets.add(kind, names);
        }
        if (count == 0) {
            throw SellCar.fail("请上传票证信息");
        }
        order.add("tickets", tickets);
        return new JsonObject();
    }
}
