package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.Store;

/**
 * The chat between dealers: controller "message" for the messages tab (messageIndex,
 * updateUnreadAll, deleteSession), the chat screen (getMessageList, getMessageInit, messageSend,
 * updateUnread, msgSubmit, getMessageCarList, report), the chat settings (messageSetIndex,
 * changeMsgSet), messageV3/getChannelId (voice call room) and order/orderCenterListByMessage
 * (the order card picker; its reply has a root "data", not "l").
 *
 * Tables (stubs/server/seed/messages.json):
 * <ul>
 * <li>"chats": id, from, to, type2 (0 text, 1 picture, 2/3 car card, 4 find-car card, 5 invite,
 * 6 location, 7 voice, 8 video, 9 call, 10 order), content (as the app sent it), time
 * ("yyyy-MM-dd HH:mm:ss"), read (by the receiver), blocked (the receiver had blacklisted the
 * sender: kept for the sender only), extra (invite title/content/state, call status).</li>
 * <li>"chatSets": uid, peer, top, mute (0/1); "chatCuts": uid, peer, upTo (messages up to this id
 * are deleted from uid's side); "blacklist": uid, target (BlacklistActions).</li>
 * <li>"notices" (NoticeActions) count into the tab's unread total; "dealOrders": id, orderNum,
 * buyer, seller, statusText, deposit, price, moneyStr, createTime, cars [modelName, guidePrice,
 * modeStr, color]; "chatReports": from, to, content, time; "voiceRooms": channelId, from, to.</li>
 * </ul>
 * A message as the app reads it (MessageListBean.ChartMessageBean) is built for one viewer: type
 * "0" when the viewer sent it, "1" when received; myuid and avatar are the sender's, uid is the
 * viewer's peer.
 */
public class ChatActions implements ActionSet {

    static final int PAGE_SIZE = 20;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(ActionRegistry registry) {
        registry.on("message", "messageIndex", this::messageIndex);
        registry.on("message", "updateUnreadAll", this::updateUnreadAll);
        registry.on("message", "deleteSession", this::deleteSession);
        registry.on("message", "getMessageList", this::getMessageList);
        registry.on("message", "getMessageInit", this::getMessageInit);
        registry.on("message", "messageSend", this::messageSend);
        registry.on("message", "updateUnread", this::updateUnread);
        registry.on("message", "msgSubmit", this::msgSubmit);
        registry.on("message", "getMessageCarList", this::getMessageCarList);
        registry.on("message", "report", this::report);
        registry.on("message", "messageSetIndex", this::messageSetIndex);
        registry.on("message", "changeMsgSet", this::changeMsgSet);
        registry.on("messageV3", "getChannelId", this::getChannelId);
        registry.on("order", "orderCenterListByMessage", this::orderCenterListByMessage);
    }

    // ------------------------------------------------------------------ messages tab

    /**
     * l: msgs (the notification entries above the sessions: notices, lead notices, find-car pushes), sessions (one per peer, pinned
     * first, then newest first), unreadNum (chat and notices), isAuth, adviserPhone, yiluUrl.
     */
    private JsonObject messageIndex(Call call) {
        JsonObject user = call.requireUser();
        String me = Json.str(user, "uid");
        Map<String, List<JsonObject>> byPeer = conversations(call.store, me);
        List<JsonObject> sessions = new ArrayList<>();
        int unreadChats = 0;
        for (Map.Entry<String, List<JsonObject>> e : byPeer.entrySet()) {
            String peerUid = e.getKey();
            List<JsonObject> rows = e.getValue();
            JsonObject last = rows.get(rows.size() - 1);
            int unread = 0;
            for (JsonObject row : rows) {
                if (me.equals(Json.str(row, "to")) && !Json.bool(row, "read", false)) {
                    unread++;
                }
            }
            JsonObject set = chatSet(call.store, me, peerUid, false);
            JsonObject peer = Accounts.userByUid(call.store, peerUid);
            unreadChats += unread;
            sessions.add(Json.of("id", Json.str(last, "id"), "uid", peerUid,
                    "name", peer == null ? peerUid : Json.str(peer, "name"),
                    "content", summary(last), "avatar", peer == null ? "" : call.url(Json.str(peer, "avatar")),
                    "pdate", shortTime(Json.str(last, "time")), "unreadNum", String.valueOf(unread),
                    "istop", String.valueOf(Json.integer(set, "top", 0)),
                    "isShield", String.valueOf(Json.integer(set, "mute", 0)),
                    "sortTime", Json.str(last, "time")));
        }
        Collections.sort(sessions, (a, b) -> {
            int top = Json.str(b, "istop").compareTo(Json.str(a, "istop"));
            return top != 0 ? top : Json.str(b, "sortTime").compareTo(Json.str(a, "sortTime"));
        });
        JsonArray sessionArray = new JsonArray();
        for (JsonObject s : sessions) {
            s.remove("sortTime");
            sessionArray.add(s);
        }
        JsonArray msgs = new JsonArray();
        int unreadNotices = 0;
        for (String box : new String[]{"xxtz", "xstz"}) {
            List<JsonObject> notices = NoticeActions.noticesOf(call.store, me, box);
            int unread = 0;
            for (JsonObject n : notices) {
                if (!Json.bool(n, "isRead", false)) {
                    unread++;
                }
            }
            unreadNotices += unread;
            String desc = notices.isEmpty() ? "暂无新消息" : Json.str(notices.get(0), "title");
            msgs.add(Json.of("type", box, "title", "xxtz".equals(box) ? "消息通知" : "线索通知",
                    "icon", call.url("/img/msg/" + box + ".png"), "desc", desc, "unread", String.valueOf(unread)));
        }
        // the find-car pushes (no read marks: the list opens them without telling the server)
        List<JsonObject> pushes = NoticeActions.pushesOf(call.store, me);
        msgs.add(Json.of("type", "xcts", "title", "寻车推送", "icon", call.url("/img/msg/xcts.png"),
                "desc", pushes.isEmpty() ? "暂无新消息" : Json.str(pushes.get(0), "title"), "unread", "0"));
        JsonObject l = Json.of("msgs", msgs, "sessions", sessionArray,
                "unreadNum", unreadChats + unreadNotices,
                "isAuth", String.valueOf(Json.integer(user, "isAuth", 0)),
                "adviserPhone", Json.str(user, "adviserPhone"), "yiluUrl", Json.str(user, "yiluUrl"));
        return Replies.ok(l);
    }

    /** Marks every chat message to the user and every notice of the user read. */
    private JsonObject updateUnreadAll(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        for (JsonObject row : call.store.where("chats", "to", me)) {
            row.addProperty("read", true);
        }
        for (JsonObject n : call.store.where("notices", "uid", me)) {
            n.addProperty("isRead", true);
        }
        return Replies.ok("");
    }

    /** uid = the peer; the conversation so far disappears from the user's side only. */
    private JsonObject deleteSession(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        String peer = call.str("uid");
        List<JsonObject> rows = conversations(call.store, me).get(peer);
        if (rows == null) {
            return Replies.fail("会话不存在");
        }
        JsonObject cut = null;
        for (JsonObject c : call.store.where("chatCuts", "uid", me)) {
            if (peer.equals(Json.str(c, "peer"))) {
                cut = c;
            }
        }
        if (cut == null) {
            cut = call.store.insert("chatCuts", Json.of("uid", me, "peer", peer), null);
        }
        cut.addProperty("upTo", Json.str(rows.get(rows.size() - 1), "id"));
        for (JsonObject row : rows) {
            if (me.equals(Json.str(row, "to"))) {
                row.addProperty("read", true);
            }
        }
        return Replies.ok("");
    }

    // ------------------------------------------------------------------ chat screen

    /**
     * page 0 or 1 is the newest PAGE_SIZE messages; l.page is the page to ask for next (0 when
     * nothing older is left). l.l is in time order, oldest first.
     */
    private JsonObject getMessageList(Call call) {
        JsonObject user = call.requireUser();
        String me = Json.str(user, "uid");
        String peerUid = call.str("uid");
        JsonObject peer = Accounts.userByUid(call.store, peerUid);
        if (peer == null) {
            return Replies.fail("用户不存在");
        }
        List<JsonObject> rows = conversations(call.store, me).get(peerUid);
        if (rows == null) {
            rows = new ArrayList<>();
        }
        int page = Math.max(1, call.integer("page", 0));
        int end = Math.max(0, rows.size() - PAGE_SIZE * (page - 1));
        int start = Math.max(0, end - PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(start, end)) {
            list.add(view(call, row, me));
        }
        JsonArray actions = new JsonArray();
        String[][] codes = "1".equals(peerUid)
                ? new String[][]{{"xiangce", "相册"}, {"panzhao", "拍照"}}
                : new String[][]{{"xiangce", "相册"}, {"panzhao", "拍照"}, {"dingwei", "位置"},
                {"cheyuan", "车源"}, {"dingdan", "订单"}};
        for (int i = 0; i < codes.length; i++) {
            actions.add(Json.of("id", String.valueOf(i + 1), "code", codes[i][0], "name", codes[i][1],
                    "icon", call.url("/img/chat/" + codes[i][0] + ".png")));
        }
        JsonArray reasons = new JsonArray();
        for (String r : new String[]{"广告骚扰", "虚假车源", "欺诈行为", "其他"}) {
            reasons.add(r);
        }
        JsonObject l = Json.of("title", Json.str(peer, "name"), "page", start > 0 ? page + 1 : 0,
                "reportReason", reasons, "videoTime", 15, "l", list, "actions", actions);
        return Replies.ok(l);
    }

    /** fromType 1: the car the chat was opened from (targetId) for the card bar. */
    private JsonObject getMessageInit(Call call) {
        call.requireUser();
        JsonObject car = call.store.first("cars", "id", call.str("targetId"));
        if (!"1".equals(call.str("fromType")) || car == null) {
            return Replies.ok(new JsonObject());
        }
        JsonObject info = Json.of("id", Json.integer(car, "id", 0), "image", call.url(Json.str(car, "pic")),
                "title", Json.str(car, "title"), "title2", Json.str(car, "color"),
                "price", price(car, "price"), "price2", "指导价" + price(car, "guidePrice"),
                "verify_status", Json.integer(car, "status", 1) == 1 ? "在售" : "", "ckIcon", "");
        return Replies.ok(Json.of("info", info));
    }

    /**
     * type = type2 of the message, content as the app sends it, uid = the receiver. l is the stored
     * message as the sender sees it (is_black 1 when the receiver has blacklisted the sender).
     */
    private JsonObject messageSend(Call call) {
        JsonObject user = call.requireUser();
        String me = Json.str(user, "uid");
        String to = call.str("uid");
        String type2 = call.str("type");
        String content = call.str("content");
        if (Accounts.userByUid(call.store, to) == null) {
            return Replies.fail("用户不存在");
        }
        if (to.equals(me)) {
            return Replies.fail("自己不能跟自己聊天");
        }
        if (content.length() == 0) {
            return Replies.fail("消息内容不能为空");
        }
        if (("2".equals(type2) || "3".equals(type2)) && call.store.first("cars", "id", content) == null) {
            return Replies.fail("车源不存在");
        }
        if ("10".equals(type2) && order(call.store, content, me, to) == null) {
            return Replies.fail("订单不存在");
        }
        boolean blocked = BlacklistActions.blocks(call.store, to, me);
        JsonObject row = Json.of("from", me, "to", to, "type2", type2.length() == 0 ? "0" : type2,
                "content", content, "time", new SimpleDateFormat(TIME, Locale.US).format(new Date()),
                "read", false, "blocked", blocked);
        call.store.insert("chats", row, "id");
        System.out.println("[stand-in] chat " + me + " -> " + to + ": " + summary(row) + (blocked ? " (blocked)" : ""));
        return Replies.ok(view(call, row, me));
    }

    /** uid = the peer: the user has read everything the peer sent. */
    private JsonObject updateUnread(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        String peer = call.str("uid");
        for (JsonObject row : call.store.where("chats", "to", me)) {
            if (peer.equals(Json.str(row, "from"))) {
                row.addProperty("read", true);
            }
        }
        return Replies.ok("");
    }

    /** Answer to an invite (type2 5) the user received: status 1 agrees, 2 refuses. */
    private JsonObject msgSubmit(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        JsonObject row = call.store.first("chats", "id", call.str("id"));
        if (row == null || !"5".equals(Json.str(row, "type2")) || !me.equals(Json.str(row, "to"))) {
            return Replies.fail("邀请不存在");
        }
        JsonObject extra = Json.obj(row, "extra");
        if (extra == null) {
            extra = new JsonObject();
            row.add("extra", extra);
        }
        if (!"pending".equals(Json.str(extra, "state", "pending"))) {
            return Replies.fail("该邀请已处理");
        }
        String status = call.str("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            return Replies.fail("参数错误");
        }
        extra.addProperty("state", "1".equals(status) ? "agreed" : "refused");
        return Replies.ok(Json.of("msg", "1".equals(status) ? "已同意" : "已拒绝",
                "status", "1".equals(status) ? "3" : "1"));
    }

    /**
     * The on-sale cars of uid, newest first, filtered by pbid/psid, without infoId (the car the
     * chat is about, answered as history), PAGE_SIZE a page; l.page is the next page or 0.
     */
    private JsonObject getMessageCarList(Call call) {
        call.requireUser();
        String owner = call.str("uid");
        String infoId = call.str("infoId");
        String pbid = call.str("pbid");
        String psid = call.str("psid");
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject car : call.store.where("cars", "uid", owner)) {
            if (Json.integer(car, "status", 1) != 1 || infoId.equals(Json.str(car, "id"))
                    || (pbid.length() > 0 && !"0".equals(pbid) && !pbid.equals(Json.str(car, "pbid")))
                    || (psid.length() > 0 && !"0".equals(psid) && !psid.equals(Json.str(car, "psid")))) {
                continue;
            }
            cars.add(car);
        }
        cars.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        int page = Math.max(1, call.integer("page", 1));
        int start = Math.min(cars.size(), (page - 1) * PAGE_SIZE);
        int end = Math.min(cars.size(), start + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject car : cars.subList(start, end)) {
            list.add(carBean(call, car));
        }
        JsonObject history = call.store.first("cars", "id", infoId);
        JsonObject l = Json.of("page", end < cars.size() ? page + 1 : 0, "l", list,
                "history", history == null ? null : carBean(call, history));
        return Replies.ok(l);
    }

    /** touid + content (the chosen reason). */
    private JsonObject report(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        String to = call.str("touid");
        if (Accounts.userByUid(call.store, to) == null) {
            return Replies.fail("用户不存在");
        }
        if (call.str("content").length() == 0) {
            return Replies.fail("请选择举报原因");
        }
        call.store.insert("chatReports", Json.of("from", me, "to", to, "content", call.str("content"),
                "time", new SimpleDateFormat(TIME, Locale.US).format(new Date())), "id");
        JsonObject reply = Replies.ok("");
        reply.addProperty("c", "举报成功，我们会尽快处理");
        return reply;
    }

    // ------------------------------------------------------------------ chat settings

    /** l.user: the peer's card; l.sets: top, mute, blacklist in that order (status 1 = on). */
    private JsonObject messageSetIndex(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        String peerUid = call.str("uid");
        JsonObject peer = Accounts.userByUid(call.store, peerUid);
        if (peer == null) {
            return Replies.fail("用户不存在");
        }
        JsonObject company = Accounts.company(call.store, peer);
        JsonObject set = chatSet(call.store, me, peerUid, false);
        JsonObject userBean = Json.of("avatar", call.url(Json.str(peer, "avatar")), "name", Json.str(peer, "name"),
                "type", Json.str(peer, "type"), "saleInfo", company == null ? "" : Json.str(company, "name"),
                "showT", Json.integer(peer, "isAuth", 0) == 1 ? "1" : "0", "showP", "0", "show4s", "0",
                "userVip", "", "isBrandVip", "0");
        JsonArray sets = new JsonArray();
        sets.add(Json.of("name", "置顶聊天", "status", Json.integer(set, "top", 0)));
        sets.add(Json.of("name", "消息免打扰", "status", Json.integer(set, "mute", 0)));
        sets.add(Json.of("name", "加入黑名单", "status", BlacklistActions.blocks(call.store, me, peerUid) ? 1 : 0));
        return Replies.ok(Json.of("user", userBean, "sets", sets));
    }

    /** type 0 toggles pinning the chat with uid, 1 toggles muting it. */
    private JsonObject changeMsgSet(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        String peer = call.str("uid");
        if (Accounts.userByUid(call.store, peer) == null) {
            return Replies.fail("用户不存在");
        }
        String field;
        if ("0".equals(call.str("type"))) {
            field = "top";
        } else if ("1".equals(call.str("type"))) {
            field = "mute";
        } else {
            return Replies.fail("参数错误");
        }
        JsonObject set = chatSet(call.store, me, peer, true);
        set.addProperty(field, Json.integer(set, field, 0) == 1 ? 0 : 1);
        return Replies.ok("");
    }

    // ------------------------------------------------------------------ voice call, orders

    /** A channel for a voice call with uid: l.data.channelId. */
    private JsonObject getChannelId(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        String peer = call.str("uid");
        if (Accounts.userByUid(call.store, peer) == null) {
            return Replies.fail("用户不存在");
        }
        String channelId = "ch" + Accounts.randomHex(8);
        call.store.insert("voiceRooms", Json.of("channelId", channelId, "from", me, "to", peer), null);
        return Replies.ok(Json.of("data", Json.of("channelId", channelId)));
    }

    /**
     * The orders between the user and touid, newest first: {"data": {"list": [...], "page":
     * {"nextPage": n}}} (the deal SDK's reply form, no "s"/"l").
     */
    private JsonObject orderCenterListByMessage(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        String peer = call.str("touid");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : call.store.rows("dealOrders")) {
            if (between(o, me, peer)) {
                orders.add(o);
            }
        }
        orders.sort((a, b) -> Json.str(b, "createTime").compareTo(Json.str(a, "createTime")));
        int page = Math.max(1, call.integer("page", 1));
        int start = Math.min(orders.size(), (page - 1) * PAGE_SIZE);
        int end = Math.min(orders.size(), start + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject o : orders.subList(start, end)) {
            JsonArray cars = new JsonArray();
            for (JsonElement c : Json.arr(o, "cars")) {
                cars.add(c.deepCopy());
            }
            list.add(Json.of("id", Json.str(o, "id"), "orderNum", Json.str(o, "orderNum"),
                    "statusText", Json.str(o, "statusText"), "deposit", Json.str(o, "deposit"),
                    "moneyStr", Json.str(o, "moneyStr"), "price", Json.str(o, "price"), "carList", cars));
        }
        JsonObject data = Json.of("list", list, "page", Json.of("nextPage", end < orders.size() ? page + 1 : 0));
        JsonObject reply = new JsonObject();
        reply.addProperty("s", 2);
        reply.add("data", data);
        return reply;
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The user's conversations: peer uid → its messages in id order, without those the user
     * deleted and those blocked on the way to the user.
     */
    static Map<String, List<JsonObject>> conversations(Store store, String me) {
        Map<String, List<JsonObject>> byPeer = new LinkedHashMap<>();
        List<JsonObject> rows = new ArrayList<>(store.rows("chats"));
        rows.sort((a, b) -> Long.compare(Json.integer(a, "id", 0), Json.integer(b, "id", 0)));
        for (JsonObject row : rows) {
            String from = Json.str(row, "from");
            String to = Json.str(row, "to");
            String peer;
            if (me.equals(from)) {
                peer = to;
            } else if (me.equals(to) && !Json.bool(row, "blocked", false)) {
                peer = from;
            } else {
                continue;
            }
            if (Json.integer(row, "id", 0) <= cutOf(store, me, peer)) {
                continue;
            }
            List<JsonObject> list = byPeer.get(peer);
            if (list == null) {
                list = new ArrayList<>();
                byPeer.put(peer, list);
            }
            list.add(row);
        }
        return byPeer;
    }

    private static int cutOf(Store store, String me, String peer) {
        int cut = 0;
        for (JsonObject c : store.where("chatCuts", "uid", me)) {
            if (peer.equals(Json.str(c, "peer"))) {
                cut = Math.max(cut, Json.integer(c, "upTo", 0));
            }
        }
        return cut;
    }

    private static JsonObject chatSet(Store store, String me, String peer, boolean create) {
        for (JsonObject s : store.where("chatSets", "uid", me)) {
            if (peer.equals(Json.str(s, "peer"))) {
                return s;
            }
        }
        JsonObject s = Json.of("uid", me, "peer", peer, "top", 0, "mute", 0);
        return create ? store.insert("chatSets", s, null) : s;
    }

    /** The text a session row shows for its last message. */
    static String summary(JsonObject row) {
        switch (Json.str(row, "type2")) {
            case "0":
                return Json.str(row, "content");
            case "1":
                return "[图片]";
            case "2":
            case "3":
                return "[车源]";
            case "4":
                return "[寻车]";
            case "5":
                return "[邀请]";
            case "6":
                return "[位置]";
            case "7":
                return "[语音]";
            case "8":
                return "[视频]";
            case "9":
                return "[语音通话]";
            case "10":
                return "[订单]";
            default:
                return "[消息]";
        }
    }

    /** One stored message as the viewer reads it (MessageListBean.ChartMessageBean). */
    private static JsonObject view(Call call, JsonObject row, String viewer) {
        String from = Json.str(row, "from");
        String to = Json.str(row, "to");
        boolean mine = viewer.equals(from);
        JsonObject sender = Accounts.userByUid(call.store, from);
        String type2 = Json.str(row, "type2");
        String content = Json.str(row, "content");
        JsonObject extra = new JsonObject();
        String extracontent = "";
        String extracontent2 = "";
        String shown = content;
        if ("1".equals(type2)) {
            extracontent = call.url(content.startsWith("/") || content.startsWith("http") ? content : "/" + content);
            extracontent2 = extracontent;
            shown = "[图片]";
        } else if ("2".equals(type2) || "3".equals(type2)) {
            JsonObject car = call.store.first("cars", "id", content);
            if (car != null) {
                JsonArray tags = new JsonArray();
                tags.add(Json.integer(car, "status", 1) == 1 ? "在售" : "已下架");
                extra = Json.of("cardId", Json.str(car, "id"), "id", Json.str(car, "id"), "title", Json.str(car, "title"),
                        "title2", Json.str(car, "color"), "price", price(car, "price"),
                        "price2", "指导价" + price(car, "guidePrice"), "image", call.url(Json.str(car, "pic")),
                        "tag_msg", tags);
            }
            shown = "[车源]";
        } else if ("6".equals(type2) || "7".equals(type2) || "8".equals(type2)) {
            JsonElement parsed = Json.parse(urlDecode(content));
            if (parsed != null && parsed.isJsonObject()) {
                extra = parsed.getAsJsonObject().deepCopy();
                if (extra.has("url")) {
                    String url = Json.str(extra, "url");
                    extra.addProperty("url", url.length() == 0 ? "" : call.url(url.startsWith("/") || url.startsWith("http") ? url : "/" + url));
                }
            }
            shown = summary(row);
        } else if ("9".equals(type2)) {
            JsonObject stored = Json.obj(row, "extra");
            extra = Json.of("channelId", content, "status", stored == null ? "" : Json.str(stored, "status"));
            shown = "语音通话";
        } else if ("10".equals(type2)) {
            JsonObject order = call.store.first("dealOrders", "id", content);
            if (order != null) {
                JsonArray cars = Json.arr(order, "cars");
                JsonObject car = cars.size() > 0 ? cars.get(0).getAsJsonObject() : new JsonObject();
                extra = Json.of("id", Json.str(order, "id"), "title", Json.str(car, "modelName"),
                        "guidePrice", Json.str(car, "guidePrice"), "title2", Json.str(car, "color"),
                        "deposit", Json.str(order, "deposit"), "quotedPrice", Json.str(order, "price"),
                        "orderNum", Json.str(order, "orderNum"), "createTime", Json.str(order, "createTime"),
                        "orderType", viewer.equals(Json.str(order, "buyer")) ? "1" : "2");
            }
            shown = "[订单]";
        } else if ("5".equals(type2)) {
            JsonObject stored = Json.obj(row, "extra");
            String state = stored == null ? "pending" : Json.str(stored, "state", "pending");
            String status;
            if (mine) {
                status = "agreed".equals(state) ? "7" : "refused".equals(state) ? "5" : "4";
            } else {
                status = "agreed".equals(state) ? "3" : "refused".equals(state) ? "1" : "0";
            }
            extra = Json.of("title", stored == null ? "" : Json.str(stored, "title"),
                    "content", stored == null ? "" : Json.str(stored, "content"), "status", status);
            shown = "[邀请]";
        }
        if (!extra.has("tag_msg")) {
            JsonArray tags = new JsonArray();
            tags.add("消息");
            extra.add("tag_msg", tags);
        }
        long seconds = epochSeconds(Json.str(row, "time"));
        return Json.of("id", Json.str(row, "id"), "myuid", from, "uid", mine ? to : from,
                "name", sender == null ? from : Json.str(sender, "name"), "content", shown,
                "avatar", sender == null ? "" : call.url(Json.str(sender, "avatar")),
                "pdate", String.valueOf(seconds), "pdate_txt", shortTime(Json.str(row, "time")),
                "unread", mine || Json.bool(row, "read", false) ? "0" : "1", "type", mine ? "0" : "1",
                "type2", type2, "extraobj", extra, "extracontent", extracontent, "extracontent2", extracontent2,
                "isLoading", "", "is_black", mine && Json.bool(row, "blocked", false) ? 1 : 0);
    }

    private static JsonObject carBean(Call call, JsonObject car) {
        return Json.of("id", Json.str(car, "id"), "title", Json.str(car, "title"), "price", price(car, "price"),
                "mode", Json.str(car, "color"), "guideprice", "指导价" + price(car, "guidePrice"),
                "price_show", Json.of("price1", "指导价" + price(car, "guidePrice")),
                "verify_status", Json.integer(car, "status", 1) == 1 ? "在售" : "", "ckIcon", "");
    }

    private static JsonObject order(Store store, String id, String a, String b) {
        JsonObject o = store.first("dealOrders", "id", id);
        return o != null && between(o, a, b) ? o : null;
    }

    private static boolean between(JsonObject order, String a, String b) {
        String buyer = Json.str(order, "buyer");
        String seller = Json.str(order, "seller");
        return (a.equals(buyer) && b.equals(seller)) || (a.equals(seller) && b.equals(buyer));
    }

    /** "29.8万" */
    private static String price(JsonObject car, String field) {
        double v = Json.number(car, field, 0);
        String s = v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
        return s + "万";
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static long epochSeconds(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "10:20" for today, "05-06 10:20" otherwise. */
    static String shortTime(String time) {
        if (time.length() < 16) {
            return time;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return time.startsWith(today) ? time.substring(11, 16) : time.substring(5, 16);
    }
}
