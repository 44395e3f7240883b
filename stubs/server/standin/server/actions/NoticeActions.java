package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.Store;

/**
 * Notifications and comments: controller "newMessage" (messageList for the notification list,
 * messageListXs for the lead notices, updateIsRead, actionSubmit for invitation rows) and the
 * comment actions of controller "message" (commentList; commentAdd, commentEdit, commentReplyAdd,
 * commentReplyEdit, sent by HTTPUtils and answered with the message in "c").
 *
 * Tables (stubs/server/seed/messages.json):
 * <ul>
 * <li>"notices": id, uid, box ("xxtz" notification list, "xstz" lead notices), msgType, type
 * (the code the list opens by), title, content, time, isRead, orderId, url, routerUrl, syst, tag,
 * statusMsg (invitations, type 56, once answered), xc_price.</li>
 * <li>"comments" (shared with DealerActions): id, uid (the dealer rated), from, type (1 good,
 * 2 neutral, 3 bad; the comment screens send and read 0, 1, 2), content, reply, time, infoId;
 * added here: oid (the order), car, processtype, click ("1" = closed), read (by uid).</li>
 * <li>"findCarPushes" (buyMessage/buyMessageList, the find-car pushes of FindCarPushListActivity):
 * id, uid (who got it), buyId (a "findCars" request), title, type ("0" opens the web detail, "1"
 * the sell-car SDK's), closed (the request ended), recommend, zhanting, sticky, time.</li>
 * </ul>
 */
public class NoticeActions implements ActionSet {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(ActionRegistry registry) {
        registry.on("newMessage", "messageList", call -> messageList(call, "xxtz", true));
        registry.on("newMessage", "messageListXs", call -> messageList(call, "xstz", false));
        registry.on("newMessage", "updateIsRead", this::updateIsRead);
        registry.on("newMessage", "actionSubmit", this::actionSubmit);
        registry.on("buyMessage", "buyMessageList", this::buyMessageList);
        registry.on("message", "commentList", this::commentList);
        registry.on("message", "commentAdd", this::commentAdd);
        registry.on("message", "commentEdit", this::commentEdit);
        registry.on("message", "commentReplyAdd", call -> reply(call, true));
        registry.on("message", "commentReplyEdit", call -> reply(call, false));
    }

    /** The user's notices of one box, newest first. */
    static List<JsonObject> noticesOf(Store store, String uid, String box) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : store.where("notices", "uid", uid)) {
            if (box.equals(Json.str(n, "box", "xxtz"))) {
                list.add(n);
            }
        }
        list.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        return list;
    }

    /**
     * page from 1; l.l the page's notices, l.page the next page (0 when none). The notification
     * list also gets the comment summary (mycomment, commentmy, unreadcommentmy).
     */
    private JsonObject messageList(Call call, String box, boolean withComments) {
        JsonObject user = call.requireUser();
        String me = Json.str(user, "uid");
        List<JsonObject> notices = noticesOf(call.store, me, box);
        int page = Math.max(1, call.integer("page", 1));
        int start = Math.min(notices.size(), (page - 1) * PAGE_SIZE);
        int end = Math.min(notices.size(), start + PAGE_SIZE);
        JsonArray list = new JsonArray();
        String isAuth = String.valueOf(Json.integer(user, "isAuth", 0));
        for (JsonObject n : notices.subList(start, end)) {
            list.add(Json.of("id", Json.str(n, "id"), "orderId", Json.str(n, "orderId"),
                    "msgType", Json.str(n, "msgType", "1"), "type", Json.str(n, "type"),
                    "title", Json.str(n, "title"), "content", Json.str(n, "content"),
                    "time", ChatActions.shortTime(Json.str(n, "time")),
                    "isRead", Json.bool(n, "isRead", false) ? "1" : "0", "isAuth", isAuth,
                    "authMsg", call.store.config("authMsg"), "url", Json.str(n, "url"),
                    "routerUrl", Json.str(n, "routerUrl"), "syst", Json.str(n, "syst"), "tag", Json.str(n, "tag"),
                    "statusMsg", Json.str(n, "statusMsg"), "xc_price", Json.str(n, "xc_price")));
        }
        JsonObject l = Json.of("l", list, "page", end < notices.size() ? page + 1 : 0);
        if (withComments) {
            int mine = call.store.where("comments", "from", me).size();
            int aboutMe = 0;
            int unread = 0;
            for (JsonObject c : call.store.where("comments", "uid", me)) {
                aboutMe++;
                if (!Json.bool(c, "read", false)) {
                    unread++;
                }
            }
            l.addProperty("mycomment", "共" + mine + "条");
            l.addProperty("commentmy", "共" + aboutMe + "条");
            l.addProperty("unreadcommentmy", String.valueOf(unread));
        }
        return Replies.ok(l);
    }

    /** id (and msgType) of one of the user's notices. */
    private JsonObject updateIsRead(Call call) {
        JsonObject n = own(call);
        n.addProperty("isRead", true);
        return Replies.ok("");
    }

    /** id of an invitation notice; value 1 accepts, 2 refuses; answered once. */
    private JsonObject actionSubmit(Call call) {
        JsonObject n = own(call);
        if (!"56".equals(Json.str(n, "type"))) {
            return Replies.fail("该消息无需处理");
        }
        if (Json.str(n, "statusMsg").length() > 0) {
            return Replies.fail("该邀请已处理");
        }
        String value = call.str("value");
        if (!"1".equals(value) && !"2".equals(value)) {
            return Replies.fail("参数错误");
        }
        n.addProperty("statusMsg", "1".equals(value) ? "已接受" : "已拒绝");
        n.addProperty("isRead", true);
        return Replies.ok("");
    }

    private static JsonObject own(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        JsonObject n = call.store.first("notices", "id", call.str("id"));
        if (n == null || !me.equals(Json.str(n, "uid"))) {
            throw Replies.stop(Replies.fail("消息不存在"));
        }
        return n;
    }

    // ------------------------------------------------------------------ find-car pushes

    /** The user's find-car pushes, newest first. */
    static List<JsonObject> pushesOf(Store store, String uid) {
        List<JsonObject> list = store.where("findCarPushes", "uid", uid);
        list.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        return list;
    }

    /**
     * page from 1; l.list the page's pushes with their request's car, colour and remark, status
     * "0" once the request ended, "2" once the user quoted on it, else "1"; l.page the next page
     * (0 when none).
     */
    private JsonObject buyMessageList(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        List<JsonObject> pushes = pushesOf(call.store, me);
        int page = Math.max(1, call.integer("page", 1));
        int start = Math.min(pushes.size(), (page - 1) * PAGE_SIZE);
        int end = Math.min(pushes.size(), start + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject p : pushes.subList(start, end)) {
            String buyId = Json.str(p, "buyId");
            JsonObject buy = call.store.first("findCars", "id", buyId);
            boolean quoted = false;
            for (JsonObject q : call.store.where("findCarQuotes", "buyId", buyId)) {
                quoted |= me.equals(Json.str(q, "uid"));
            }
            String status = buy == null || Json.bool(p, "closed", false) ? "0" : quoted ? "2" : "1";
            list.add(Json.of("buyId", buyId, "title", Json.str(p, "title"), "status", status,
                    "type", Json.str(p, "type", "1"), "time", Json.str(p, "time"), "show_time", "1",
                    "recommend", Json.integer(p, "recommend", 0), "zhanting", Json.integer(p, "zhanting", 0),
                    "is_sticky", Json.str(p, "sticky", "0"),
                    "buy_title", buy == null ? "" : Json.str(buy, "title"),
                    "buy_color", buy == null ? "" : Json.str(buy, "color"),
                    "buy_remark", buy == null ? "" : Json.str(buy, "remark")));
        }
        return Replies.ok(Json.of("list", list, "page", end < pushes.size() ? page + 1 : 0));
    }

    // ------------------------------------------------------------------ comments

    /**
     * type 0: the comments the user wrote, 1: those about the user (read by listing them);
     * comment_type filters by rating. l: l, hao/zhong/cha (counts of the tab), page (next or 0).
     */
    private JsonObject commentList(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        boolean aboutMe = "1".equals(call.str("type"));
        String rating = call.str("comment_type");
        List<JsonObject> all = call.store.where("comments", aboutMe ? "uid" : "from", me);
        all.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        int[] counts = new int[3];
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : all) {
            int t = rating(c);
            counts[t]++;
            if (rating.length() == 0 || rating.equals(String.valueOf(t))) {
                shown.add(c);
            }
        }
        int page = Math.max(1, call.integer("page", 1));
        int start = Math.min(shown.size(), (page - 1) * PAGE_SIZE);
        int end = Math.min(shown.size(), start + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject c : shown.subList(start, end)) {
            JsonObject other = Accounts.userByUid(call.store, Json.str(c, aboutMe ? "from" : "uid"));
            JsonObject car = call.store.first("cars", "id", Json.str(c, "infoId"));
            String time = Json.str(c, "time");
            list.add(Json.of("id", Json.str(c, "id"), "user", other == null ? "" : Json.str(other, "name"),
                    "pdate", time.length() >= 10 ? time.substring(0, 10) : time, "type", String.valueOf(rating(c)),
                    "content", Json.str(c, "content"), "reply", Json.str(c, "reply"),
                    "car", Json.str(c, "car", car == null ? "" : Json.str(car, "title")),
                    "processtype", Json.str(c, "processtype", "交易成功"), "click", Json.str(c, "click", "0")));
            if (aboutMe) {
                c.addProperty("read", true);
            }
        }
        return Replies.ok(Json.of("l", list, "hao", counts[0], "zhong", counts[1], "cha", counts[2],
                "page", end < shown.size() ? page + 1 : 0));
    }

    /** The comment screens' rating (0 good, 1 neutral, 2 bad) of a stored comment (type 1-3). */
    private static int rating(JsonObject c) {
        return Math.max(0, Math.min(2, Json.integer(c, "type", 1) - 1));
    }

    /** oid = an order of the user; the comment goes to the other side of it, once per order. */
    private JsonObject commentAdd(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        JsonObject order = call.store.first("dealOrders", "id", call.str("oid"));
        if (order == null || (!me.equals(Json.str(order, "buyer")) && !me.equals(Json.str(order, "seller")))) {
            return Replies.fail("订单不存在");
        }
        for (JsonObject c : call.store.where("comments", "oid", Json.str(order, "id"))) {
            if (me.equals(Json.str(c, "from"))) {
                return Replies.fail("您已评价过该订单");
            }
        }
        int type = checkedRating(call);
        String other = me.equals(Json.str(order, "buyer")) ? Json.str(order, "seller") : Json.str(order, "buyer");
        JsonArray cars = Json.arr(order, "cars");
        String car = cars.size() > 0 ? Json.str(cars.get(0).getAsJsonObject(), "modelName") : "";
        call.store.insert("comments", Json.of("uid", other, "from", me, "type", type, "content", call.str("content"),
                "reply", "", "time", now(), "infoId", "", "oid", Json.str(order, "id"), "car", car,
                "processtype", Json.str(order, "statusText"), "click", "0", "read", false), "id");
        return done("评价成功");
    }

    /** commentId = one of the user's own comments; a good one is final. */
    private JsonObject commentEdit(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        JsonObject c = call.store.first("comments", "id", call.str("commentId"));
        if (c == null || !me.equals(Json.str(c, "from"))) {
            return Replies.fail("评价不存在");
        }
        if (rating(c) == 0 || "1".equals(Json.str(c, "click"))) {
            return Replies.fail("该评价不能修改");
        }
        c.addProperty("type", checkedRating(call));
        c.addProperty("content", call.str("content"));
        c.addProperty("time", now());
        c.addProperty("read", false);
        return done("修改成功");
    }

    /** commentId = a comment about the user; add only when there is no reply yet. */
    private JsonObject reply(Call call, boolean add) {
        String me = Json.str(call.requireUser(), "uid");
        JsonObject c = call.store.first("comments", "id", call.str("commentId"));
        if (c == null || !me.equals(Json.str(c, "uid"))) {
            return Replies.fail("评价不存在");
        }
        if (call.str("content").length() == 0) {
            return Replies.fail("请输入回复内容");
        }
        boolean hasReply = Json.str(c, "reply").length() > 0;
        if (add == hasReply) {
            return Replies.fail(add ? "您已回复过该评价" : "还没有回复");
        }
        c.addProperty("reply", call.str("content"));
        return done(add ? "回复成功" : "修改成功");
    }

    /** The stored type (1-3) for the rating the screen sent (0-2). */
    private static int checkedRating(Call call) {
        String type = call.str("type");
        if (!"0".equals(type) && !"1".equals(type) && !"2".equals(type)) {
            throw Replies.stop(Replies.fail("请选择评价类型"));
        }
        if (call.str("content").length() == 0) {
            throw Replies.stop(Replies.fail("评价内容不能为空"));
        }
        return Integer.parseInt(type) + 1;
    }

    private static JsonObject done(String message) {
        JsonObject reply = Replies.ok("");
        reply.addProperty("c", message);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
