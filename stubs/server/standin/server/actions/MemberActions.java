package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * The user's paid memberships as the replies tell them (the stand-in sells none: only a test's
 * StandInServer.makeMember stores one). Table "memberships": uid, pbid ("" for the dealer
 * membership, else that brand's), until (yyyy-MM-dd, the last day it holds), noticeClosed.
 * <ul>
 * <li>{@link #isMember}: a dealer membership that holds today (publish/pubIndex isMember, cheap/list).</li>
 * <li>{@link #addPrompts}: the car lists' member prompts for a non-member: newUserAlert (the list
 * card of the first page) and oldUserAlert (BlueVipDialog on the second), both leading to the pay
 * screen of the cheapest "memberTypes" row (route payForVipUp, flow 5).</li>
 * <li>{@link #expiredBrand}: home tab brandVipExpiredMsg for a brand membership that is over and
 * whose notice was not closed; publish/closeRenewBrandVipNotice (pbid, type 6) closes it.</li>
 * </ul>
 */
public class MemberActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("publish", "closeRenewBrandVipNotice", this::closeNotice);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static java.util.List<JsonObject> memberships(Call call, JsonObject user, String pbid) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject row : call.store.where("memberships", "uid", Json.str(user, "uid"))) {
            if (Json.str(row, "pbid").equals(pbid)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean holds(Call call, JsonObject user, String pbid) {
        for (JsonObject row : memberships(call, user, pbid)) {
            if (Json.str(row, "until").compareTo(today()) >= 0) {
                return true;
            }
        }
        return false;
    }

    static boolean isMember(Call call, JsonObject user) {
        return holds(call, user, "");
    }

    private static JsonObject cheapestType(Call call) {
        JsonObject cheapest = null;
        for (JsonObject type : call.store.rows("memberTypes")) {
            if (cheapest == null || Json.number(type, "price", 0) < Json.number(cheapest, "price", 0)) {
                cheapest = type;
            }
        }
        return cheapest;
    }

    /** The route to the pay screen of the cheapest membership (CommonPayActivity, flow 5). */
    static String payRoute(Call call) {
        JsonObject cheapest = cheapestType(call);
        return cheapest == null ? "" : "wellevio://payForVipUp/ch168OpenPage?type=" + Json.str(cheapest, "type") + "&from=5";
    }

    /** Adds newUserAlert and oldUserAlert to a car list's l (rows: its cars) while the user is no member. */
    static void addPrompts(Call call, JsonObject user, JsonObject l, JsonArray rows) {
        if (rows.size() == 0 || isMember(call, user)) {
            return;
        }
        JsonObject cheapest = cheapestType(call);
        if (cheapest == null) {
            return;
        }
        boolean lapsed = !memberships(call, user, "").isEmpty();
        JsonObject prompt = Json.of("title", lapsed ? "立即续费" : "立即开通", "tag", Json.str(cheapest, "title"),
                "price", PublishActions.money(Json.number(cheapest, "price", 0)), "priceTag", "", "day", "",
                "isAuth", Json.integer(user, "isAuth", 0), "authRouter", "wellevio://openUserAuthIndex/ch168OpenPage",
                "expireDay", 1, "isFirst", lapsed ? 0 : 1, "fontIconUrl", "", "vipButtonTxt", "元起",
                "topTitle1", lapsed ? "会员已到期，" : "开通", "topTitle2", "蓝V会员",
                "topTitle3", lapsed ? "续费后恢复权益" : "，车源排名更靠前",
                "vipTypeTitle", "蓝V会员", "vipType", 1, "vipTag", "");
        String router = payRoute(call);
        prompt.addProperty("router", router);
        prompt.addProperty("blueVipRouter", router);
        l.add("newUserAlert", prompt);
        l.add("oldUserAlert", prompt.deepCopy());
    }

    /** The notice of a brand membership that is over (the brand's cashier renews it), or null. */
    static JsonObject expiredBrand(Call call, JsonObject user) {
        for (JsonObject row : call.store.where("memberships", "uid", Json.str(user, "uid"))) {
            String pbid = Json.str(row, "pbid");
            if (pbid.length() == 0 || Json.bool(row, "noticeClosed", false) || holds(call, user, pbid)) {
                continue;
            }
            JsonObject brand = call.store.first("brands", "pbid", pbid);
            return Json.of("title", "到期提醒", "pbid", pbid, "days", "",
                    "content", "您的" + (brand == null ? "" : Json.str(brand, "name")) + "品牌会员已于"
                            + Json.str(row, "until") + "到期，续费后可继续获取该品牌的老客、新车预警及上新数据。",
                    "url", "wellevio://CHDealAlertPay/ch168OpenPage?type=1&pbid=" + pbid);
        }
        return null;
    }

    /** type 6: the expired notice of brand pbid is not shown again (type 5, the trial notice, is never sent). */
    private JsonObject closeNotice(Call call) {
        JsonObject user = call.requireUser();
        if ("6".equals(call.str("type"))) {
            for (JsonObject row : memberships(call, user, call.str("pbid"))) {
                row.addProperty("noticeClosed", true);
            }
        }
        return Replies.ok("");
    }
}
