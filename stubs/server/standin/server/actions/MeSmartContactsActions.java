package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * The smart contacts (SmartContatsHomeActivity and its screens): a user's own contacts (table
 * "aiContacts": id, uid, name, phone, sex, category, level, area, coname, address, source, sales,
 * tel, post, role, weixin, remark, section, pbids "1|3", type, fromId, time) and the clues of
 * people who got in touch about the user's cars (table "aiClues": id, uid, guest, name, phone,
 * coname, type, type_name, pdate, is_read, carInfo). The choices of the add form (category, level,
 * area) are config aiContactOptions; the clue list's filters are config aiClueParams.
 */
public class MeSmartContactsActions implements ActionSet {

    static final int PAGE_SIZE = 10;
    private static final String[] FIELDS = {"name", "phone", "coname", "area", "address", "source", "sales",
            "tel", "post", "role", "weixin", "remark", "section", "pbids"};

    @Override
    public void register(ActionRegistry registry) {
        registry.on("aiContacts", "index", this::index);
        registry.on("aiContacts", "options", this::options);
        registry.on("aiContacts", "editOptions", this::editOptions);
        registry.on("aiContacts", "add", this::add);
        registry.on("aiContacts", "edit", this::edit);
        registry.on("aiContacts", "detail", this::detail);
        registry.on("aiContacts", "del", this::del);
        registry.on("aiContacts", "clueList", this::clueList);
        registry.on("aiContacts", "batchAdd", this::batchAdd);
        registry.on("my", "aiClue", this::clues);
        registry.on("my", "aiClueParams", this::clueParams);
        registry.on("my", "readAiClue", this::readClue);
    }

    private static List<JsonObject> contacts(Call call, JsonObject user) {
        List<JsonObject> list = new ArrayList<>(call.store.where("aiContacts", "uid", Json.str(user, "uid")));
        list.sort((a, b) -> Long.compare(Long.parseLong(Json.str(b, "id", "0")), Long.parseLong(Json.str(a, "id", "0"))));
        return list;
    }

    private static JsonObject own(Call call, JsonObject user, String id) {
        JsonObject c = call.store.first("aiContacts", "id", id);
        return c != null && Json.str(c, "uid").equals(Json.str(user, "uid")) ? c : null;
    }

    /** The name of a choice (category, level, area) by its value, "" when unset. */
    private static String optionName(Call call, String kind, String value) {
        for (JsonElement e : Json.arr(Json.obj(call.store.object("config"), "aiContactOptions"), kind)) {
            if (Json.str(e.getAsJsonObject(), "value").equals(value)) {
                return Json.str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static String brandNames(Call call, String pbids) {
        StringBuilder sb = new StringBuilder();
        for (String pbid : pbids.split("\\|")) {
            String name = Json.str(call.store.first("brands", "pbid", pbid), "name");
            if (name.length() > 0) {
                sb.append(sb.length() > 0 ? "、" : "").append(name);
            }
        }
        return sb.toString();
    }

    /** A page of the list and the page that follows it (0 after the last). */
    private static JsonObject page(List<JsonObject> rows, int page, JsonArray l) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(rows.size(), from + PAGE_SIZE); i++) {
            l.add(rows.get(i));
        }
        return Json.of("page", from + PAGE_SIZE < rows.size() ? page + 1 : 0, "num", String.valueOf(rows.size()));
    }

    /** search (name, phone or company), page: ContactsListBean. */
    private JsonObject index(Call call) {
        JsonObject user = call.requireUser();
        String search = call.str("search");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : contacts(call, user)) {
            if (search.length() == 0 || Json.str(c, "name").contains(search) || Json.str(c, "phone").contains(search)
                    || Json.str(c, "coname").contains(search)) {
                found.add(c);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : found) {
            JsonObject member = Accounts.userByPhone(call.store, Json.str(c, "phone"));
            rows.add(Json.of("id", Json.str(c, "id"), "name", Json.str(c, "name"),
                    "coname", Json.str(c, "coname"), "avatar", call.url(member == null ? "/img/avatar/default.png" : Json.str(member, "avatar")),
                    "uid", member == null ? 0 : Json.integer(member, "uid", 0), "userVip", 0,
                    "category", optionName(call, "category", Json.str(c, "category")),
                    "pbnames", brandNames(call, Json.str(c, "pbids")), "activity", "0", "activityMsg", "",
                    "time", Json.str(c, "time"), "is_black", 0));
        }
        JsonArray l = new JsonArray();
        JsonObject reply = page(rows, Math.max(1, call.integer("page", 1)), l);
        reply.add("l", l);
        return Replies.ok(reply);
    }

    /** The choices of one kind, the given value checked. */
    private static JsonArray choices(Call call, String kind, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(Json.obj(call.store.object("config"), "aiContactOptions"), kind)) {
            JsonObject o = e.getAsJsonObject();
            out.add(Json.of("name", Json.str(o, "name"), "value", Json.integer(o, "value", 0),
                    "checked", Json.str(o, "value").equals(value) ? 1 : 0));
        }
        return out;
    }

    private static JsonObject form(Call call, JsonObject from) {
        JsonObject reply = new JsonObject();
        for (String f : FIELDS) {
            reply.addProperty(f, Json.str(from, f));
        }
        reply.addProperty("sex", Json.integer(from, "sex", 0));
        reply.addProperty("type", Json.integer(from, "type", 2));
        JsonArray pbids = new JsonArray();
        for (String pbid : Json.str(from, "pbids").split("\\|")) {
            JsonObject brand = call.store.first("brands", "pbid", pbid);
            if (brand != null) {
                pbids.add(Json.of("pbid", pbid, "pbname", Json.str(brand, "name")));
            }
        }
        reply.add("pbids", pbids);
        reply.add("category", choices(call, "category", Json.str(from, "category")));
        reply.add("level", choices(call, "level", Json.str(from, "level")));
        reply.add("area", choices(call, "area", Json.str(from, "area")));
        return reply;
    }

    /**
     * type, target: the add form's choices. Type 0 starts from a clue (target its id) and fills the
     * form from it; type 2 with a phone number as target says whether it is a platform member (uid,
     * name, company).
     */
    private JsonObject options(Call call) {
        JsonObject user = call.requireUser();
        String target = call.str("target");
        JsonObject from = new JsonObject();
        int type = call.integer("type", 2);
        if (type == 0) {
            JsonObject clue = call.store.first("aiClues", "id", target);
            if (clue != null && Json.str(clue, "uid").equals(Json.str(user, "uid"))) {
                from = Json.of("name", Json.str(clue, "guest"), "phone", Json.str(clue, "phone"),
                        "coname", Json.str(clue, "coname"), "source", Json.str(clue, "type_name"));
            }
        }
        from.addProperty("type", type);
        JsonObject reply = form(call, from);
        JsonObject member = type == 2 ? Accounts.userByPhone(call.store, target) : null;
        if (member != null && Json.bool(member, "registered", false)) {
            reply.addProperty("uid", Json.str(member, "uid"));
            reply.addProperty("name", Json.str(member, "name"));
            reply.addProperty("coname", Json.str(member, "coname"));
            reply.addProperty("source", "平台用户");
        }
        return Replies.ok(reply);
    }

    /** id: the edit form, filled from the contact. */
    private JsonObject editOptions(Call call) {
        JsonObject c = own(call, call.requireUser(), call.str("id"));
        return c == null ? Replies.fail("联系人不存在") : Replies.ok(form(call, c));
    }

    private static void copy(Call call, JsonObject c) {
        for (String f : FIELDS) {
            c.addProperty(f, call.str(f));
        }
        c.addProperty("sex", call.integer("sex", 0));
        c.addProperty("category", call.str("category"));
        c.addProperty("level", call.str("level"));
    }

    /** The user's other contact with this phone, or null. */
    private static JsonObject samePhone(Call call, JsonObject user, String phone, String exceptId) {
        for (JsonObject c : contacts(call, user)) {
            if (Json.str(c, "phone").equals(phone) && !Json.str(c, "id").equals(exceptId)) {
                return c;
            }
        }
        return null;
    }

    /** AddContactsSucBean: t 1 with the new id, or t 0 with a message and the existing contact's id. */
    private JsonObject add(Call call) {
        JsonObject user = call.requireUser();
        if (call.str("name").length() == 0 || call.str("phone").length() == 0) {
            return Replies.fail("请输入姓名和手机号");
        }
        JsonObject same = samePhone(call, user, call.str("phone"), null);
        if (same != null) {
            return Replies.ok(Json.of("t", 0, "id", Json.str(same, "id"),
                    "msg", "该手机号已是联系人“" + Json.str(same, "name") + "”"));
        }
        JsonObject c = Json.of("uid", Json.str(user, "uid"), "type", call.integer("type", 2), "fromId", call.str("fromId"),
                "time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        copy(call, c);
        call.store.insert("aiContacts", c, "id");
        return Replies.ok(Json.of("t", 1, "id", Json.str(c, "id"), "msg", "保存成功"));
    }

    private JsonObject edit(Call call) {
        JsonObject user = call.requireUser();
        JsonObject c = own(call, user, call.str("id"));
        if (c == null) {
            return Replies.fail("联系人不存在");
        }
        JsonObject same = samePhone(call, user, call.str("phone"), Json.str(c, "id"));
        if (same != null) {
            return Replies.ok(Json.of("t", 0, "id", Json.str(same, "id"),
                    "msg", "该手机号已是联系人“" + Json.str(same, "name") + "”"));
        }
        copy(call, c);
        return Replies.ok(Json.of("t", 1, "id", Json.str(c, "id"), "msg", "保存成功"));
    }

    private static JsonObject item(String key, String title, String value) {
        return Json.of("key", key, "title", title, "value", value);
    }

    /** id: CustomerInfoBean (userData with its desc lines, baseData, otherData). */
    private JsonObject detail(Call call) {
        JsonObject c = own(call, call.requireUser(), call.str("id"));
        if (c == null) {
            return Replies.fail("联系人不存在");
        }
        JsonObject member = Accounts.userByPhone(call.store, Json.str(c, "phone"));
        String category = optionName(call, "category", Json.str(c, "category"));
        String pbnames = brandNames(call, Json.str(c, "pbids"));
        JsonArray desc = new JsonArray();
        desc.add(item("phone", "电话：", Json.str(c, "phone")));
        desc.add(item("category", "客户分类：", category));
        desc.add(item("pbnames", "品牌偏好：", pbnames));
        desc.add(item("time", "添加时间：", Json.str(c, "time")));
        JsonObject userData = Json.of("name", Json.str(c, "name"), "coname", Json.str(c, "coname"),
                "phone", Json.str(c, "phone"), "uid", member == null ? "0" : Json.str(member, "uid"),
                "avatar", call.url(member == null ? "/img/avatar/default.png" : Json.str(member, "avatar")), "userVip", 0,
                "level", Json.str(c, "level"), "levelMsg", optionName(call, "level", Json.str(c, "level")),
                "is_black", 0);
        userData.add("desc", desc);
        int sex = Json.integer(c, "sex", 0);
        JsonArray base = new JsonArray();
        base.add(item("name", "姓名", Json.str(c, "name")));
        base.add(item("phone", "手机号", Json.str(c, "phone")));
        base.add(item("sex", "性别", sex == 1 ? "男" : sex == 2 ? "女" : ""));
        base.add(item("category", "客户分类", category));
        base.add(item("level", "客户等级", optionName(call, "level", Json.str(c, "level"))));
        base.add(item("area", "客户分区", optionName(call, "area", Json.str(c, "area"))));
        base.add(item("pbnames", "品牌偏好", pbnames));
        JsonArray other = new JsonArray();
        other.add(item("coname", "公司名称", Json.str(c, "coname")));
        other.add(item("address", "地址", Json.str(c, "address")));
        other.add(item("source", "来源", Json.str(c, "source")));
        other.add(item("sales", "销售", Json.str(c, "sales")));
        other.add(item("tel", "座机", Json.str(c, "tel")));
        other.add(item("post", "职务", Json.str(c, "post")));
        other.add(item("role", "客户类型", Json.str(c, "role")));
        other.add(item("section", "部门", Json.str(c, "section")));
        other.add(item("weixin", "微信", Json.str(c, "weixin")));
        other.add(item("remark", "备注", Json.str(c, "remark")));
        JsonObject reply = Json.of("check", 1);
        reply.add("userData", userData);
        reply.add("baseData", base);
        reply.add("otherData", other);
        return Replies.ok(reply);
    }

    private JsonObject del(Call call) {
        JsonObject user = call.requireUser();
        JsonObject c = own(call, user, call.str("id"));
        if (c == null) {
            return Replies.fail("联系人不存在");
        }
        call.store.rows("aiContacts").remove(c);
        return Replies.ok("删除成功");
    }

    private static List<JsonObject> userClues(Call call, JsonObject user, String phone) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject clue : call.store.where("aiClues", "uid", Json.str(user, "uid"))) {
            if (phone == null || phone.equals(Json.str(clue, "phone"))) {
                list.add(clue);
            }
        }
        list.sort((a, b) -> Json.str(b, "pdate").compareTo(Json.str(a, "pdate")));
        return list;
    }

    /** id, page: the clues from one contact's phone (CmsCluleListBean). */
    private JsonObject clueList(Call call) {
        JsonObject c = own(call, call.requireUser(), call.str("id"));
        if (c == null) {
            return Replies.fail("联系人不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject clue : userClues(call, call.requireUser(), Json.str(c, "phone"))) {
            JsonObject row = Json.of("type", Json.integer(clue, "type", 0), "type_name", Json.str(clue, "type_name"),
                    "pdate", Json.str(clue, "pdate"));
            row.add("carInfo", Json.obj(clue, "carInfo"));
            rows.add(row);
        }
        JsonArray l = new JsonArray();
        JsonObject reply = page(rows, Math.max(1, call.integer("page", 1)), l);
        reply.addProperty("id", Json.str(c, "id"));
        reply.addProperty("num", rows.size());
        reply.add("l", l);
        return Replies.ok(reply);
    }

    /** phone: a JSON array of device contacts (name, phone, coname); adds those not yet kept. */
    private JsonObject batchAdd(Call call) {
        JsonObject user = call.requireUser();
        JsonElement list = Json.parse(call.str("phone"));
        JsonArray ids = new JsonArray();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                String phone = Json.str(p, "phone");
                if (phone.length() == 0 || samePhone(call, user, phone, null) != null) {
                    continue;
                }
                JsonObject c = Json.of("uid", Json.str(user, "uid"), "type", 1, "name", Json.str(p, "name", phone),
                        "phone", phone, "coname", Json.str(p, "coname"), "source", "通讯录导入",
                        "time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                call.store.insert("aiContacts", c, "id");
                ids.add(Json.str(c, "id"));
            }
        }
        JsonObject reply = Json.of("num", ids.size());
        reply.add("ids", ids);
        return Replies.ok(reply);
    }

    /** page: ClueListBean (the user's clues, newest first, and how many are unread). */
    private JsonObject clues(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> all = userClues(call, user, null);
        int unread = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject clue : all) {
            if (Json.integer(clue, "is_read", 0) == 0) {
                unread++;
            }
            JsonObject row = clue.deepCopy();
            row.remove("uid");
            row.addProperty("name", Json.str(clue, "guest"));
            row.addProperty("is_black", "0");
            rows.add(row);
        }
        JsonArray l = new JsonArray();
        JsonObject reply = page(rows, Math.max(1, call.integer("page", 1)), l);
        reply.addProperty("check", 1);
        reply.addProperty("unread", unread);
        reply.addProperty("phone", Json.str(user, "phone"));
        reply.add("l", l);
        return Replies.ok(reply);
    }

    private JsonObject clueParams(Call call) {
        call.requireUser();
        JsonObject params = Json.obj(call.store.object("config"), "aiClueParams");
        return Replies.ok(params == null ? new JsonObject() : params);
    }

    /** id: marks one clue read, or all of the user's clues for id -1. */
    private JsonObject readClue(Call call) {
        JsonObject user = call.requireUser();
        for (JsonObject clue : userClues(call, user, null)) {
            if ("-1".equals(call.str("id")) || Json.str(clue, "id").equals(call.str("id"))) {
                clue.addProperty("is_read", 1);
            }
        }
        return Replies.ok("ok");
    }
}
