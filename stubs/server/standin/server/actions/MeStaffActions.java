package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.VerifyCodes;

/**
 * A company's staff (MyYuanGongGuanLiActivity and the V40MyBaseStaff* screens): the staff are the
 * users whose companyId is the manager's company (user fields post, roleId, showOnShop); joining
 * requests wait in table "staffApplications" (id, uid, companyId, post, status 0 waiting / 1 agreed
 * / 2 refused, reject). Posts and permission roles come from config staffPosts / staffRoles,
 * refusal reasons from staffRefuseReasons. Only the company's manager (isAdmin "1") manages staff.
 */
public class MeStaffActions implements ActionSet {

    static final int MAX_SHOWN = 5;

    @Override
    public void register(ActionRegistry registry) {
        registry.on("my", "myEmployee", this::staffList);
        registry.on("my", "MyNoAuditEmployee", this::waitingList);
        registry.on("my", "AuditEmployee", this::agree);
        registry.on("my", "RefuseEmployee", this::refuse);
        registry.on("my", "myEmployeeFind", this::find);
        registry.on("my", "myEmployeeAdd", this::addExisting);
        registry.on("my", "myEmployeeAdd2", this::addNew);
        registry.on("my", "myEmployeePost", this::postsAndRoles);
        registry.on("my", "myEmployeeEdit", this::edit);
        registry.on("my", "myStaffEdit", this::edit);
        registry.on("my", "myEmployeeDel", this::remove);
        registry.on("my", "myStaffDel", this::remove);
        registry.on("my", "MyEmployeeShow", this::shown);
        registry.on("my", "myEmployeeShowEdit", this::shownEdit);
    }

    /** The signed-in manager; other users get an error reply. */
    private static JsonObject manager(Call call) {
        JsonObject user = call.requireUser();
        if (!"1".equals(Json.str(user, "isAdmin")) || Json.str(user, "companyId").length() == 0) {
            throw Replies.stop(Replies.fail("仅公司管理员可以管理员工"));
        }
        return user;
    }

    static List<JsonObject> staff(Call call, JsonObject manager) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : call.store.where("users", "companyId", Json.str(manager, "companyId"))) {
            if (!Json.str(u, "uid").equals(Json.str(manager, "uid"))) {
                list.add(u);
            }
        }
        return list;
    }

    private static JsonObject member(Call call, JsonObject manager, String uid) {
        JsonObject u = Accounts.userByUid(call.store, uid);
        if (u == null || uid.equals(Json.str(manager, "uid"))
                || !Json.str(u, "companyId").equals(Json.str(manager, "companyId"))) {
            throw Replies.stop(Replies.fail("该员工不存在"));
        }
        return u;
    }

    private static JsonObject role(Call call, String roleId) {
        for (JsonElement e : call.store.configList("staffRoles")) {
            if (Json.str(e.getAsJsonObject(), "role_id").equals(roleId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One staff row: uid, avatar, title (name), name (phone), post, title2, show, user_role ... */
    private static JsonObject row(Call call, JsonObject u) {
        JsonArray roles = new JsonArray();
        JsonObject role = role(call, Json.str(u, "roleId"));
        if (role != null) {
            roles.add(role.deepCopy());
        }
        String post = Json.str(u, "post");
        return Json.of("uid", Json.str(u, "uid"), "avatar", call.url(Json.str(u, "avatar")),
                "title", Json.str(u, "name"), "name", Json.str(u, "phone"), "post", post,
                "title2", post + (role == null ? "" : " · " + Json.str(role, "role_name")),
                "show", Json.bool(u, "showOnShop", false) ? "1" : "0", "type", "1", "type2", "0",
                "user_role", roles, "storer", "0", "tradeAuthTip", "", "isShowTradeAuth", "0",
                "isTradeMem", Json.bool(u, "tradeMember", false) ? "1" : "0", "tag", new JsonArray());
    }

    private static List<JsonObject> waiting(Call call, JsonObject manager) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : call.store.where("staffApplications", "companyId", Json.str(manager, "companyId"))) {
            if (Json.integer(a, "status", 0) == 0) {
                list.add(a);
            }
        }
        return list;
    }

    /** l: l (the staff), noAuditNum (waiting requests) and msg. */
    private JsonObject staffList(Call call) {
        JsonObject manager = manager(call);
        JsonArray l = new JsonArray();
        for (JsonObject u : staff(call, manager)) {
            l.add(row(call, u));
        }
        return Replies.ok(Json.of("l", l, "noAuditNum", waiting(call, manager).size(),
                "msg", "员工可使用公司资质发布车源，离职员工请及时删除"));
    }

    /**
     * l: l (waiting requests; status "1" is the screen's code for a request awaiting 驳回/通过),
     * refuse (reasons), header, total, msg.
     */
    private JsonObject waitingList(Call call) {
        JsonObject manager = manager(call);
        JsonArray l = new JsonArray();
        for (JsonObject a : waiting(call, manager)) {
            JsonObject u = Accounts.userByUid(call.store, Json.str(a, "uid"));
            l.add(Json.of("id", Json.str(a, "id"), "uid", Json.str(a, "uid"), "reject", Json.str(a, "reject"),
                    "status", "1", "name", Json.str(u, "phone"), "title", Json.str(u, "name"),
                    "post", Json.str(a, "post"), "avatar", call.url(Json.str(u, "avatar")), "statusDesc", "待审核",
                    "type", "1"));
        }
        JsonArray refuse = new JsonArray();
        for (JsonElement e : call.store.configList("staffRefuseReasons")) {
            refuse.add(e.deepCopy());
        }
        return Replies.ok(Json.of("l", l, "refuse", refuse, "header", "申请加入公司的用户", "total", l.size(), "msg", ""));
    }

    private static JsonObject application(Call call, JsonObject manager) {
        JsonObject a = call.store.first("staffApplications", "id", call.str("id"));
        if (a == null || !Json.str(a, "companyId").equals(Json.str(manager, "companyId"))
                || Json.integer(a, "status", 0) != 0) {
            throw Replies.stop(Replies.fail("该申请已处理"));
        }
        return a;
    }

    /** id, uid, type: the applicant joins the company. */
    private JsonObject agree(Call call) {
        JsonObject manager = manager(call);
        JsonObject a = application(call, manager);
        JsonObject u = Accounts.userByUid(call.store, Json.str(a, "uid"));
        if (u == null) {
            return Replies.fail("该用户不存在");
        }
        a.addProperty("status", 1);
        join(u, manager, Json.str(a, "post"), "");
        return Replies.ok("已同意");
    }

    /** refuse_id (a listed reason) or reject (own text), id, uid. */
    private JsonObject refuse(Call call) {
        JsonObject manager = manager(call);
        JsonObject a = application(call, manager);
        String reason = call.str("reject");
        for (JsonElement e : call.store.configList("staffRefuseReasons")) {
            if (Json.str(e.getAsJsonObject(), "refuse_id").equals(call.str("refuse_id"))) {
                reason = Json.str(e.getAsJsonObject(), "refuse");
            }
        }
        if (reason.length() == 0) {
            return Replies.fail("请选择或输入驳回理由");
        }
        a.addProperty("status", 2);
        a.addProperty("reject", reason);
        return Replies.ok("已驳回");
    }

    private static void join(JsonObject u, JsonObject manager, String post, String roleId) {
        u.addProperty("companyId", Json.str(manager, "companyId"));
        u.addProperty("isAdmin", "0");
        u.addProperty("type", 2);
        u.addProperty("post", post);
        u.addProperty("roleId", roleId);
        u.addProperty("showOnShop", false);
    }

    /** key = phone: l lists the registered user with that phone (isstaff 1 when already staff). */
    private JsonObject find(Call call) {
        JsonObject manager = manager(call);
        String phone = call.str("key");
        if (!Accounts.isPhone(phone)) {
            return Replies.fail("请输入正确手机号");
        }
        JsonArray l = new JsonArray();
        JsonObject u = Accounts.userByPhone(call.store, phone);
        if (u != null && Json.bool(u, "registered", true)) {
            if (Json.str(u, "uid").equals(Json.str(manager, "uid"))) {
                return Replies.fail("不能添加自己为员工");
            }
            JsonObject r = row(call, u);
            r.addProperty("isstaff", Json.str(u, "companyId").equals(Json.str(manager, "companyId")) ? "1" : "0");
            l.add(r);
        }
        JsonObject reply = Replies.ok(l);
        reply.addProperty("isRore", call.store.configList("staffRoles").size() > 0 ? "1" : "0");
        return reply;
    }

    private static String checkRole(Call call) {
        String roleId = call.str("role");
        if (roleId.length() > 0 && role(call, roleId) == null) {
            throw Replies.stop(Replies.fail("请选择权限组"));
        }
        return roleId;
    }

    /** uid, post, role: a registered user not in another company joins. */
    private JsonObject addExisting(Call call) {
        JsonObject manager = manager(call);
        JsonObject u = Accounts.userByUid(call.store, call.str("uid"));
        if (u == null) {
            return Replies.fail("该用户不存在");
        }
        String company = Json.str(u, "companyId");
        if (company.equals(Json.str(manager, "companyId"))) {
            return Replies.fail("该用户已经是您的员工了");
        }
        if (company.length() > 0) {
            return Replies.fail("该用户已加入其他公司，需先退出原公司");
        }
        join(u, manager, call.str("post"), checkRole(call));
        return Replies.ok("添加成功");
    }

    /** name = phone, verify = the code login/regVerify sent, title = name, post, role. */
    private JsonObject addNew(Call call) {
        JsonObject manager = manager(call);
        String phone = call.str("name");
        if (call.str("title").length() == 0) {
            return Replies.fail("请输入员工姓名");
        }
        JsonObject u = Accounts.userByPhone(call.store, phone);
        if (u != null && Json.bool(u, "registered", true)) {
            return Replies.fail("该手机号已注册，请返回重新查找");
        }
        String roleId = checkRole(call);
        String error = VerifyCodes.check(call.store, phone, "reg", call.str("verify"), true);
        if (error != null) {
            return Replies.fail(error);
        }
        if (u == null) {
            u = Accounts.createPendingUser(call.store, phone);
        }
        u.addProperty("registered", true);
        u.addProperty("name", call.str("title"));
        join(u, manager, call.str("post"), roleId);
        return Replies.ok("添加成功");
    }

    /** l: post (the posts to pick) and role (role_id, role_name). */
    private JsonObject postsAndRoles(Call call) {
        manager(call);
        JsonArray roles = new JsonArray();
        for (JsonElement e : call.store.configList("staffRoles")) {
            roles.add(e.deepCopy());
        }
        JsonArray posts = new JsonArray();
        for (JsonElement e : call.store.configList("staffPosts")) {
            posts.add(e.deepCopy());
        }
        return Replies.ok(Json.of("post", posts, "role", roles));
    }

    /** uid, post, role, isTradeMem. */
    private JsonObject edit(Call call) {
        JsonObject manager = manager(call);
        JsonObject u = member(call, manager, call.str("uid"));
        if (call.str("post").length() > 10) {
            return Replies.fail("职位不能超过10个字");
        }
        if (call.params.has("role")) {
            u.addProperty("roleId", checkRole(call));
        }
        u.addProperty("post", call.str("post"));
        if (call.params.has("isTradeMem")) {
            u.addProperty("tradeMember", "1".equals(call.str("isTradeMem")));
        }
        return Replies.ok(new JsonObject());
    }

    /** uid: the member leaves the company. */
    private JsonObject remove(Call call) {
        JsonObject manager = manager(call);
        JsonObject u = member(call, manager, call.str("uid"));
        u.addProperty("companyId", "");
        u.addProperty("type", 0);
        u.remove("post");
        u.remove("roleId");
        u.addProperty("showOnShop", false);
        return Replies.ok("删除成功");
    }

    /** l: l, every member with show "1" when the shop page shows them. */
    private JsonObject shown(Call call) {
        JsonObject manager = manager(call);
        JsonArray l = new JsonArray();
        for (JsonObject u : staff(call, manager)) {
            l.add(row(call, u));
        }
        return Replies.ok(Json.of("l", l));
    }

    /** uids: JSON array of the members to show (at most five). */
    private JsonObject shownEdit(Call call) {
        JsonObject manager = manager(call);
        JsonElement parsed = Json.parse(call.str("uids"));
        if (parsed == null || !parsed.isJsonArray()) {
            return Replies.fail("参数错误");
        }
        JsonArray uids = parsed.getAsJsonArray();
        if (uids.size() > MAX_SHOWN) {
            return Replies.fail("最多展示" + MAX_SHOWN + "名销售");
        }
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : uids) {
            picked.add(member(call, manager, e.getAsString()));
        }
        for (JsonObject u : staff(call, manager)) {
            u.addProperty("showOnShop", picked.contains(u));
        }
        return Replies.ok("编辑成功");
    }
}
