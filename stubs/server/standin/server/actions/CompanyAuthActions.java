package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Company certification and joining a company (EnterpriseCertificationActivity,
 * ApplyAddCompanyActivity, ApplyAddCompanyResultActivity). A user's certification form is the row
 * of table "companyAuths" with the user's uid (status 0 under review, 1 passed, 2 refused with
 * reason); its pictures are paths the user uploaded (table "files"). Company types come from config
 * companyTypes (key, value). A request to join a company is a row of "staffApplications" (as the
 * company's manager sees it), looked up by the company's name. The corporate account's holder is
 * the certified company (the licence name of the form).
 */
public class CompanyAuthActions implements ActionSet {

    private static final String[] FIELDS = {"licenseCompanyName", "companyType", "registCapital",
            "businessFromDate", "businessToDate", "materialType", "materialNumber", "shopBrandPic",
            "businessLicPic", "corporationName", "identityCode", "identityCardCorrect", "identityCardOpposite"};
    private static final String[] PICTURES = {"shopBrandPic", "businessLicPic", "identityCardCorrect",
            "identityCardOpposite"};

    @Override
    public void register(ActionRegistry registry) {
        registry.on("my", "getCompanyAuth", this::get);
        registry.on("my", "setCompanyAuth", this::set);
        registry.on("my", "myCompanyApply", this::apply);
        registry.on("my", "myCompanyApplyStatus", this::applyStatus);
        registry.on("my", "getAddPubCardPage", this::accountPage);
    }

    private JsonObject get(Call call) {
        JsonObject user = call.requireUser();
        JsonObject company = call.store.first("companies", "id", Json.str(user, "companyId"));
        JsonObject auth = call.store.first("companyAuths", "uid", Json.str(user, "uid"));
        JsonObject l = new JsonObject();
        int status = auth == null ? -1 : Json.integer(auth, "status", 0);
        l.addProperty("certStatus", status);
        l.addProperty("certMsg", status == -1 ? "请填写企业认证资料，提交后1-3个工作日内审核"
                : status == 0 ? "认证资料审核中" : status == 1 ? "企业认证已通过"
                : "认证未通过：" + Json.str(auth, "reason"));
        l.add("info", Json.of("name", company == null ? "" : Json.str(company, "name"),
                "address", company == null ? "" : Json.str(company, "address"),
                "location", company == null ? "" : Json.str(company, "location")));
        if (auth != null) {
            JsonObject info = auth.deepCopy();
            for (String pic : PICTURES) {
                info.addProperty(pic + "Big", call.url("/" + Json.str(auth, pic)));
            }
            info.addProperty("companyTypeN", typeName(call, Json.str(auth, "companyType")));
            l.add("authInfo", info);
        }
        JsonArray types = new JsonArray();
        for (JsonElement e : call.store.configList("companyTypes")) {
            types.add(Json.of("key", Json.str(e.getAsJsonObject(), "key"),
                    "value", Json.str(e.getAsJsonObject(), "value")));
        }
        l.add("companyTypeList", types);
        return Replies.ok(l);
    }

    private static String typeName(Call call, String key) {
        for (JsonElement e : call.store.configList("companyTypes")) {
            if (key.equals(Json.str(e.getAsJsonObject(), "key"))) {
                return Json.str(e.getAsJsonObject(), "value");
            }
        }
        return "";
    }

    private JsonObject set(Call call) {
        JsonObject user = call.requireUser();
        String uid = Json.str(user, "uid");
        JsonObject auth = call.store.first("companyAuths", "uid", uid);
        if (auth != null && Json.integer(auth, "status", 0) == 0) {
            return Replies.fail("认证资料审核中，请勿重复提交");
        }
        for (String field : FIELDS) {
            if (call.str(field).trim().length() == 0) {
                return Replies.fail("请填写完整的认证资料");
            }
        }
        if (typeName(call, call.str("companyType")).length() == 0) {
            return Replies.fail("请选择公司性质");
        }
        if (!"1".equals(call.str("materialType")) && !"2".equals(call.str("materialType"))) {
            return Replies.fail("请选择认证资料");
        }
        if (call.str("businessFromDate").compareTo(call.str("businessToDate")) > 0) {
            return Replies.fail("营业期限的结束日期不能早于开始日期");
        }
        for (String pic : PICTURES) {
            if (!uploadedBy(call, uid, call.str(pic))) {
                return Replies.fail("请重新上传图片");
            }
        }
        if (auth == null) {
            auth = call.store.insert("companyAuths", Json.of("uid", uid), "id");
        }
        for (String field : FIELDS) {
            auth.addProperty(field, call.str(field).trim());
        }
        auth.addProperty("status", 0);
        auth.addProperty("reason", "");
        return Replies.ok("提交成功");
    }

    private static boolean uploadedBy(Call call, String uid, String path) {
        for (JsonObject f : call.store.where("files", "path", path)) {
            if (uid.equals(Json.str(f, "uid"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject apply(Call call) {
        JsonObject user = call.requireUser();
        String uid = Json.str(user, "uid");
        JsonObject company = call.store.first("companies", "name", call.str("name"));
        if (company == null) {
            return Replies.fail("未找到该公司");
        }
        if (call.str("post").length() == 0) {
            return Replies.fail("请选择职位");
        }
        if (Json.str(company, "id").equals(Json.str(user, "companyId"))) {
            return Replies.fail("您已是该公司员工");
        }
        for (JsonObject a : call.store.where("staffApplications", "uid", uid)) {
            if (Json.integer(a, "status", 0) == 0) {
                return Replies.fail("您已有待审核的入职申请");
            }
        }
        call.store.insert("staffApplications", Json.of("uid", uid, "companyId", Json.str(company, "id"),
                "post", call.str("post"), "status", 0, "reject", ""), "id");
        return Replies.ok("申请已提交，请等待公司管理员审核");
    }

    private JsonObject applyStatus(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> mine = call.store.where("staffApplications", "uid", Json.str(user, "uid"));
        if (mine.isEmpty()) {
            return Replies.fail("暂无入职申请");
        }
        JsonObject a = mine.get(mine.size() - 1);
        JsonObject company = call.store.first("companies", "id", Json.str(a, "companyId"));
        JsonObject manager = null;
        for (JsonObject u : call.store.where("users", "companyId", Json.str(a, "companyId"))) {
            if (manager == null && "1".equals(Json.str(u, "isAdmin"))) {
                manager = u;
            }
        }
        int status = Json.integer(a, "status", 0);
        JsonObject l = new JsonObject();
        l.addProperty("header", status == 0 ? "您的入职申请已提交，请等待公司管理员审核"
                : status == 1 ? "公司管理员已同意您的入职申请" : "入职申请被拒绝：" + Json.str(a, "reject"));
        JsonArray detail = new JsonArray();
        detail.add(Json.of("t", "公司名称", "v", company == null ? "" : Json.str(company, "name")));
        detail.add(Json.of("t", "公司地址", "v", company == null ? "" : Json.str(company, "address")));
        detail.add(Json.of("t", "职位", "v", Json.str(a, "post")));
        detail.add(Json.of("t", "管理员", "v", manager == null ? "" : Json.str(manager, "name"),
                "v2", manager == null ? "" : call.url(Json.str(manager, "avatar")),
                "v3", manager == null ? "" : Json.str(manager, "phone")));
        l.add("detail", detail);
        return Replies.ok(l);
    }

    private JsonObject accountPage(Call call) {
        JsonObject user = call.requireUser();
        JsonObject auth = call.store.first("companyAuths", "uid", Json.str(user, "uid"));
        JsonObject company = call.store.first("companies", "id", Json.str(user, "companyId"));
        String shopName = auth != null ? Json.str(auth, "licenseCompanyName")
                : company != null ? Json.str(company, "name") : "";
        return Replies.ok(Json.of("shopName", shopName));
    }
}
