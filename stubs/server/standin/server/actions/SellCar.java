package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import standin.server.ActionRegistry;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Replies;

/**
 * Shared by the stand-in actions of the sell-car assistant SDK (its own Retrofit client on
 * SellCarSDK.BASE_URL, host prefix "finance.example"). Its replies are {code, msg, data}
 * (sellcarassistantlib.net.DefaultSubscriber: 200 success, 100 session gone, anything else an
 * error shown from msg). DefaultCookiesInterceptor adds the app session U, version and deviceInfo
 * to every request, so the dealer is the user of session U.
 */
final class SellCar {

    static final String HOST = "finance.example";

    /** Answers one request of a signed-in dealer with the "data" of a code-200 reply. */
    interface Handler {
        JsonElement handle(Call call, JsonObject user) throws Exception;
    }

    private SellCar() {
    }

    static void on(ActionRegistry registry, String path, Handler handler) {
        registry.onPath(HOST, path, call -> {
            JsonObject user = call.user();
            if (user == null) {
                return HttpReply.json(Json.of("code", 100, "msg", "登录已失效，请重新登录"));
            }
            try {
                return HttpReply.json(Json.of("code", 200, "msg", "", "data", handler.handle(call, user)));
            } catch (Replies.Stop stop) {
                return HttpReply.json(stop.reply);
            }
        });
    }

    /** Ends a handler with an error reply (code 500) whose msg the SDK shows. */
    static Replies.Stop fail(String msg) {
        return Replies.stop(Json.of("code", 500, "msg", msg));
    }

    static String uid(JsonObject user) {
        return Json.str(user, "uid");
    }

    /** The dealer's sell-car rights (table "sellcarMembers"); an empty row when the dealer has none. */
    static JsonObject member(Call call, JsonObject user) {
        JsonObject member = call.store.first("sellcarMembers", "uid", uid(user));
        return member == null ? new JsonObject() : member;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A number as the SDK shows prices: at most two decimals, no trailing zeros. */
    static String money(BigDecimal value) {
        BigDecimal v = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return v.scale() < 0 ? v.setScale(0).toPlainString() : v.toPlainString();
    }

    static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * The price (万) from a guide price and a discount the way V40JingJiaPickPriceInputActivity
     * works it out: 1 = points off, 2 = amount off, 3 = amount added, 4 = the price itself.
     */
    static String price(String guidePrice, int discountType, String discountVal) {
        BigDecimal guide = decimal(guidePrice);
        BigDecimal val = decimal(discountVal);
        switch (discountType) {
            case 1:
                return money(guide.multiply(BigDecimal.ONE.subtract(val.divide(new BigDecimal(100)))));
            case 2:
                return money(guide.subtract(val));
            case 3:
                return money(guide.add(val));
            default:
                return money(val);
        }
    }

    /** The discount as the lists show it after the guide price. */
    static String discountText(int discountType, String discountVal) {
        String val = money(decimal(discountVal));
        switch (discountType) {
            case 1:
                return "下" + val + "点";
            case 2:
                return "优惠" + val + "万";
            case 3:
                return "加价" + val + "万";
            default:
                return "报价" + val + "万";
        }
    }

    /** The picker lists' groups: [{t: title, l: [items]}], a new group where the title changes. */
    static JsonArray grouped(List<String> titles, List<JsonObject> items) {
        JsonArray groups = new JsonArray();
        JsonObject current = null;
        for (int i = 0; i < items.size(); i++) {
            String t = titles.get(i);
            if (current == null || !Json.str(current, "t").equals(t)) {
                current = Json.of("t", t, "l", new JsonArray());
                groups.add(current);
            }
            current.getAsJsonArray("l").add(items.get(i));
        }
        return groups;
    }

    static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }
}
