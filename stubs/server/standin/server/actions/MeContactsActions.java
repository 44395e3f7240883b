package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.VerifyCodes;

/**
 * The contact phones a user shows on the shop page (table "contacts": id, uid, name, phone,
 * hidden, sort), used by the profile's contact rows (V40MyBaseContactsAddActivity), the common
 * contacts screens (CommonlyUsedContactManagementActivity, AddContactActivity,
 * EditContactActivity) and the spare phone (SpareContactInfoActivity / AddSpareContactActivity:
 * the first contact in the user's order).
 * <p>
 * The app spells some of these methods two ways (myContactsList / MyContactsList,
 * myContactsPersonAdd / MyContactsPersonAdd, ...); the server's method names do not depend on
 * case, so each spelling answers the same action. A verification code, when sent, must be the
 * one my/myContactsVerify sent to that number.
 */
public class MeContactsActions implements ActionSet {

    static final int MAX_CONTACTS = 5;
    static final int MAX_DISPLAYED = 3;

    @Override
    public void register(ActionRegistry registry) {
        both(registry, "myContactsList", this::list);
        registry.on("my", "myContactsVerify", this::sendCode);
        both(registry, "myContactsPersonAdd", call -> add(call, false));
        both(registry, "myContactsCompanyAdd", call -> add(call, true));
        both(registry, "myContactsPersonEdit", call -> edit(call, false));
        both(registry, "myContactsCompanyEdit", call -> edit(call, true));
        both(registry, "myContactsPersonDel", this::delete);
        both(registry, "myContactsCompanyDel", this::delete);
        registry.on("my", "myIsDiplayMyContacts", this::display);
        registry.on("my", "myContactsSortSave", this::sortSave);
    }

    private static void both(ActionRegistry registry, String m, ActionRegistry.Action action) {
        registry.on("my", m, action);
        registry.on("my", Character.toUpperCase(m.charAt(0)) + m.substring(1), action);
    }

    /** The user's contacts in the user's order. The kind argument is kept for the callers' reading. */
    static List<JsonObject> contacts(Call call, JsonObject user, String kind) {
        List<JsonObject> list = new ArrayList<>(call.store.where("contacts", "uid", Json.str(user, "uid")));
        list.sort(Comparator.comparingInt(c -> Json.integer(c, "sort", 0)));
        return list;
    }

    /** The spare phone: the user's first contact, or null. */
    static JsonObject spare(Call call, JsonObject user) {
        List<JsonObject> list = contacts(call, user, "person");
        return list.isEmpty() ? null : list.get(0);
    }

    private static JsonObject own(Call call, JsonObject user, String id) {
        JsonObject c = call.store.first("contacts", "id", id);
        return c != null && Json.str(c, "uid").equals(Json.str(user, "uid")) ? c : null;
    }

    /**
     * l: header, tips, footer and the counts, and l with one row per contact: id, v (phone), v1
     * (name) and status (1 = hidden). Read as CommonlyUsedContactBean and
     * CommonlyUsedContactEditModelBean.
     */
    private JsonObject list(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> contacts = contacts(call, user, null);
        JsonArray l = new JsonArray();
        int shown = 0;
        for (JsonObject c : contacts) {
            boolean hidden = Json.bool(c, "hidden", false);
            if (!hidden) {
                shown++;
            }
            l.add(Json.of("id", Json.str(c, "id"), "v", Json.str(c, "phone"), "v1", Json.str(c, "name"),
                    "status", hidden ? 1 : 0));
        }
        return Replies.ok(Json.of("header", "拖动右侧按钮可调整联系人在店铺中的显示顺序",
                "tips", "最多添加" + MAX_CONTACTS + "个联系人", "footer", "新增联系人",
                "contactsNum", String.valueOf(contacts.size()), "contactsTotal", String.valueOf(MAX_CONTACTS),
                "displayNum", String.valueOf(shown), "displayTotal", String.valueOf(MAX_DISPLAYED), "l", l));
    }

    /** type, phone: sends a code to a mobile number that is not yet a contact. */
    private JsonObject sendCode(Call call) {
        JsonObject user = call.requireUser();
        String phone = call.str("phone");
        if (!Accounts.isPhone(phone)) {
            return Replies.fail("请输入正确手机号");
        }
        String problem = duplicate(call, user, phone, null);
        if (problem != null) {
            return Replies.fail(problem);
        }
        VerifyCodes.issue(call.store, phone, "contact", false);
        return Replies.ok("验证码发送成功");
    }

    private static String duplicate(Call call, JsonObject user, String phone, String exceptId) {
        if (phone.equals(Json.str(user, "phone"))) {
            return "不能添加自己的登录手机号";
        }
        for (JsonObject c : contacts(call, user, null)) {
            if (phone.equals(Json.str(c, "phone")) && !Json.str(c, "id").equals(exceptId)) {
                return "该联系电话已存在";
            }
        }
        return null;
    }

    /** Checks phone (and name for company contacts) and a code when one is sent; null when fine. */
    private static String problem(Call call, JsonObject user, boolean company, String exceptId) {
        String phone = call.str("phone");
        if (company && call.str("name").length() == 0) {
            return "请输入联系人姓名";
        }
        if (!phone.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
            return "请输入正确的手机号或座机号";
        }
        String dup = duplicate(call, user, phone, exceptId);
        if (dup != null) {
            return dup;
        }
        if (call.str("verify").length() > 0) {
            return VerifyCodes.check(call.store, phone, "contact", call.str("verify"), true);
        }
        return null;
    }

    /** phone, name, verify; at most five contacts, one beyond the three shown is hidden. */
    private JsonObject add(Call call, boolean company) {
        JsonObject user = call.requireUser();
        List<JsonObject> contacts = contacts(call, user, null);
        if (contacts.size() >= MAX_CONTACTS) {
            return Replies.fail("最多添加" + MAX_CONTACTS + "个联系人");
        }
        String error = problem(call, user, company, null);
        if (error != null) {
            return Replies.fail(error);
        }
        int sort = contacts.isEmpty() ? 1 : Json.integer(contacts.get(contacts.size() - 1), "sort", 0) + 1;
        long shown = contacts.stream().filter(c -> !Json.bool(c, "hidden", false)).count();
        call.store.insert("contacts", Json.of("uid", Json.str(user, "uid"), "name", call.str("name"),
                "phone", call.str("phone"), "hidden", shown >= MAX_DISPLAYED, "sort", sort), "id");
        return Replies.ok("添加成功");
    }

    /** id, phone, name, verify. */
    private JsonObject edit(Call call, boolean company) {
        JsonObject user = call.requireUser();
        JsonObject c = own(call, user, call.str("id"));
        if (c == null) {
            return Replies.fail("该联系人不存在");
        }
        if (call.str("phone").length() == 0) {
            call.params.addProperty("phone", Json.str(c, "phone"));
        }
        String error = problem(call, user, company, Json.str(c, "id"));
        if (error != null) {
            return Replies.fail(error);
        }
        c.addProperty("phone", call.str("phone"));
        if (company || call.str("name").length() > 0) {
            c.addProperty("name", call.str("name"));
        }
        return Replies.ok("修改成功");
    }

    private JsonObject delete(Call call) {
        JsonObject user = call.requireUser();
        JsonObject c = own(call, user, call.str("id"));
        if (c == null) {
            return Replies.fail("该联系人不存在");
        }
        call.store.rows("contacts").remove(c);
        return Replies.ok("删除成功");
    }

    /** phone, isDisplay (0 shown, 1 hidden); at most three are shown. */
    private JsonObject display(Call call) {
        JsonObject user = call.requireUser();
        JsonObject target = null;
        int shown = 0;
        for (JsonObject c : contacts(call, user, null)) {
            if (call.str("phone").equals(Json.str(c, "phone"))) {
                target = c;
            } else if (!Json.bool(c, "hidden", false)) {
                shown++;
            }
        }
        if (target == null) {
            return Replies.fail("该联系人不存在");
        }
        boolean hide = call.integer("isDisplay", 0) == 1;
        if (!hide && shown >= MAX_DISPLAYED) {
            return Replies.fail("最多显示" + MAX_DISPLAYED + "个联系人");
        }
        target.addProperty("hidden", hide);
        return Replies.ok(hide ? "已隐藏" : "已显示");
    }

    /** ids: the user's contact ids in the new order, comma separated. */
    private JsonObject sortSave(Call call) {
        JsonObject user = call.requireUser();
        String[] ids = call.str("ids").split(",");
        List<JsonObject> contacts = contacts(call, user, null);
        if (ids.length != contacts.size()) {
            return Replies.fail("联系人已变化，请刷新后重试");
        }
        List<JsonObject> ordered = new ArrayList<>();
        for (String id : ids) {
            JsonObject c = own(call, user, id.trim());
            if (c == null || ordered.contains(c)) {
                return Replies.fail("联系人已变化，请刷新后重试");
            }
            ordered.add(c);
        }
        for (int i = 0; i < ordered.size(); i++) {
            ordered.get(i).addProperty("sort", i + 1);
        }
        return Replies.ok("保存成功");
    }
}
