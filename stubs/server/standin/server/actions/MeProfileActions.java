package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.VerifyCodes;

/**
 * The profile of the Me part (V40MyBaseActivity and its sub-screens): my/myInfoPerson and
 * my/myInfoCompany build the rows from the user, the company and table "profiles" (uid,
 * introduce, qq, weixin, shopName, shopSlogan, bank {bank, name, account, status}, licenseStatus,
 * licenseImg, shopStatus, shopImgs); the edit actions change those fields, so a reload shows
 * them. Contact phones live in table "contacts" (see {@link MeContactsActions}).
 * <p>
 * Phone change: user/myPhoneVerify sends a code to the current phone, user/checkPwd checks it,
 * user/newPhoneVerify sends a code to the new phone (with the first code as pwd) and
 * user/phoneEdit changes the phone and ends the user's sessions.
 */
public class MeProfileActions implements ActionSet {

    static final int INTRODUCE_MAX = 50;
    static final int SHOP_NAME_MAX = 10;
    static final int SHOP_SLOGAN_MAX = 30;

    /** Status of a bank account or licence under review: 0 none, 1 in review, 6 passed, 2 refused. */
    static final String[] STATUS_TEXT = {"未提交", "审核中", "未通过", "", "", "", "已通过"};
    static final String[] STATUS_COLOR = {"red", "blue", "red", "", "", "", "green"};

    @Override
    public void register(ActionRegistry registry) {
        registry.on("my", "myInfoPerson", call -> info(call, true));
        registry.on("my", "myInfoCompany", call -> info(call, false));
        registry.on("my", "myInfoIntroduce", this::introduce);
        registry.on("my", "MyXiaoDianEdit", this::shopEdit);
        registry.on("my", "myInfoBank", this::bank);
        registry.on("my", "myInfoBankEdit", this::bankEdit);
        registry.on("my", "myInfoLicense", this::license);
        registry.on("my", "myQQEdit", call -> account(call, "qq", "QQ号"));
        registry.on("my", "myQQDel", call -> account(call, "qq", null));
        registry.on("my", "myWeixinEdit", call -> account(call, "weixin", "微信号"));
        registry.on("my", "myWeixinDel", call -> account(call, "weixin", null));
        registry.on("user", "myPhoneVerify", call -> oldPhoneCode(call, false));
        registry.on("user", "myPhoneVerifyVoice", call -> oldPhoneCode(call, true));
        registry.on("user", "checkPwd", this::checkOldPhoneCode);
        registry.on("user", "newPhoneVerify", call -> newPhoneCode(call, false));
        registry.on("user", "newPhoneVerifyVoice", call -> newPhoneCode(call, true));
        registry.on("user", "phoneEdit", this::phoneEdit);
    }

    /** The user's row of table "profiles", created empty when absent. */
    static JsonObject profile(Call call, JsonObject user) {
        JsonObject p = call.store.first("profiles", "uid", Json.str(user, "uid"));
        if (p == null) {
            p = call.store.insert("profiles", Json.of("uid", Json.str(user, "uid")), null);
        }
        return p;
    }

    private static JsonObject row(String k, String t, String v, String color) {
        return Json.of("k", k, "t", t, "v", v, "color", color);
    }

    private static String status(JsonObject o, String field) {
        int s = Json.integer(o, field, 0);
        return s >= 0 && s < STATUS_TEXT.length ? String.valueOf(s) : "0";
    }

    /**
     * l: add ("1" while more contact phones may be added) and l, the groups of rows; each row has
     * k (what its tap opens), t, v, color and, by kind, id, status, alert_msg, warningMsg, img.
     */
    private JsonObject info(Call call, boolean person) {
        JsonObject user = call.requireUser();
        JsonObject p = profile(call, user);
        JsonObject company = Accounts.company(call.store, user);
        List<JsonObject> contacts = MeContactsActions.contacts(call, user, person ? "person" : "company");

        JsonArray groups = new JsonArray();
        JsonArray base = new JsonArray();
        base.add(row("avatar", "头像", call.url(Json.str(user, "avatar")), "black"));
        if (person) {
            base.add(row("name", "登录手机号", Json.str(user, "phone"), "black"));
            JsonObject spare = MeContactsActions.spare(call, user);
            JsonObject spareRow = row("spare_phone", "备用手机号", spare == null ? "未设置" : Json.str(spare, "phone"), "black");
            spareRow.addProperty("id", spare == null ? "" : Json.str(spare, "id"));
            base.add(spareRow);
        } else {
            base.add(row("companyName", "公司名称", company == null ? "" : Json.str(company, "name"), "black"));
        }
        String intro = Json.str(p, "introduce");
        base.add(row("introduce", "一句话简介", intro.length() == 0 ? "未填写" : intro, intro.length() == 0 ? "gray" : "black"));
        JsonObject city = row("city", "所在地区", Accounts.regionName(call.store, user), "black");
        city.addProperty("alert_msg", "所在地区已认证，如需修改请联系客服");
        base.add(city);
        groups.add(Json.of("t", "基本资料", "l", base));

        JsonArray contactRows = new JsonArray();
        if (person) {
            JsonArray common = new JsonArray();
            for (JsonObject c : contacts) {
                common.add(Json.of("t", Json.str(c, "name"), "v", Json.str(c, "phone"), "id", Json.str(c, "id"),
                        "color", "black"));
            }
            if (common.size() > 0) {
                contactRows.add(Json.of("k", "common_contact", "t", "常用联系人", "v", "", "l", common));
            }
        } else {
            contactRows.add(Json.of("k", "contacts_add", "t", "联系方式", "v", contacts.size() < MeContactsActions.MAX_CONTACTS ? "1" : "0"));
            for (JsonObject c : contacts) {
                JsonObject r = row("phone", Json.str(c, "name"), Json.str(c, "phone"), "black");
                r.addProperty("id", Json.str(c, "id"));
                contactRows.add(r);
            }
        }
        JsonObject qq = row("qq", "QQ", Json.str(p, "qq"), "black");
        qq.addProperty("id", Json.str(user, "uid"));
        contactRows.add(qq);
        JsonObject weixin = row("weixin", "微信", Json.str(p, "weixin"), "black");
        weixin.addProperty("id", Json.str(user, "uid"));
        contactRows.add(weixin);
        if (!person) {
            contactRows.add(MeBrandLeaderActions.profileRow(call, user));
        }
        groups.add(Json.of("t", "联系方式", "l", contactRows));

        JsonArray shop = new JsonArray();
        JsonObject coname = row("coname", "公司名称", company == null ? "" : Json.str(company, "name"), "black");
        coname.addProperty("alert_msg", company != null && Json.integer(company, "authStatus", 0) == 1 ? "公司已认证，如需修改请联系客服" : "");
        if (person) {
            shop.add(coname);
        }
        String license = status(p, "licenseStatus");
        JsonObject licenseRow = row("license", "营业执照", STATUS_TEXT[Integer.parseInt(license)], STATUS_COLOR[Integer.parseInt(license)]);
        licenseRow.addProperty("status", license);
        shop.add(licenseRow);
        JsonObject bank = Json.obj(p, "bank");
        String bankStatus = bank == null ? "0" : status(bank, "status");
        shop.add(row("bank", "汇款信息", STATUS_TEXT[Integer.parseInt(bankStatus)], STATUS_COLOR[Integer.parseInt(bankStatus)]));
        JsonObject shopRow = row("shop", "实店认证", Json.integer(p, "shopStatus", 0) == 1 ? "已认证" : "未认证",
                Json.integer(p, "shopStatus", 0) == 1 ? "green" : "gray");
        shopRow.addProperty("status", String.valueOf(Json.integer(p, "shopStatus", 0)));
        JsonArray imgs = new JsonArray();
        for (com.google.gson.JsonElement e : Json.arr(p, "shopImgs")) {
            imgs.add(call.url(e.getAsString()));
        }
        shopRow.add("img", imgs);
        shop.add(shopRow);
        if ("1".equals(Json.str(user, "isAdmin"))) {
            int staff = company == null ? 0 : call.store.where("users", "companyId", Json.str(company, "id")).size() - 1;
            shop.add(row("staff", "员工管理", staff + "人", "black"));
        }
        groups.add(Json.of("t", "公司信息", "l", shop));

        JsonArray web = new JsonArray();
        String shopName = Json.str(p, "shopName");
        JsonObject nameRow = row("xiaodiannicheng", "网店昵称", shopName, "black");
        nameRow.addProperty("id", Json.str(user, "uid"));
        nameRow.addProperty("warningMsg", Json.str(p, "shopNameLocked").length() > 0 ? Json.str(p, "shopNameLocked") : "");
        web.add(nameRow);
        JsonObject sloganRow = row("xiaodianxuanyan", "网店宣言", Json.str(p, "shopSlogan"), "black");
        sloganRow.addProperty("id", Json.str(user, "uid"));
        web.add(sloganRow);
        groups.add(Json.of("t", "网店信息", "l", web));

        return Replies.ok(Json.of("add", contacts.size() < MeContactsActions.MAX_CONTACTS ? "1" : "0", "l", groups));
    }

    /** introduce: at most 50 characters (the screen's own limit). */
    private JsonObject introduce(Call call) {
        JsonObject user = call.requireUser();
        String text = call.str("introduce");
        if (text.length() > INTRODUCE_MAX) {
            return Replies.fail("一句话简介不能超过" + INTRODUCE_MAX + "字");
        }
        profile(call, user).addProperty("introduce", text);
        return Replies.ok("一句话简介修改成功");
    }

    /** type 1 = shop nickname (1-10 characters), 2 = shop slogan (up to 30); content. */
    private JsonObject shopEdit(Call call) {
        JsonObject user = call.requireUser();
        JsonObject p = profile(call, user);
        String content = call.str("content");
        if ("1".equals(call.str("type"))) {
            if (Json.str(p, "shopNameLocked").length() > 0) {
                return Replies.fail(Json.str(p, "shopNameLocked"));
            }
            if (content.length() == 0 || content.length() > SHOP_NAME_MAX) {
                return Replies.fail("网店昵称为1-" + SHOP_NAME_MAX + "个字");
            }
            p.addProperty("shopName", content);
        } else if ("2".equals(call.str("type"))) {
            if (content.length() > SHOP_SLOGAN_MAX) {
                return Replies.fail("网店宣言不能超过" + SHOP_SLOGAN_MAX + "字");
            }
            p.addProperty("shopSlogan", content);
        } else {
            return Replies.fail("参数错误");
        }
        return Replies.ok("修改成功");
    }

    /** l: status, header and l, one group of rows k/t/v/v2 (bank, name, account). */
    private JsonObject bank(Call call) {
        JsonObject user = call.requireUser();
        JsonObject bank = Json.obj(profile(call, user), "bank");
        JsonArray rows = new JsonArray();
        rows.add(Json.of("k", "bank", "t", "开户行", "v", Json.str(bank, "bank"), "v2", "请输入公司具体开户行"));
        rows.add(Json.of("k", "name", "t", "开户名", "v", Json.str(bank, "name"), "v2", "请输入公司开户全称"));
        rows.add(Json.of("k", "account", "t", "银行账号", "v", Json.str(bank, "account"), "v2", "请输入银行账号"));
        JsonArray groups = new JsonArray();
        groups.add(rows);
        String status = bank == null ? "0" : status(bank, "status");
        return Replies.ok(Json.of("status", status, "header", STATUS_TEXT[Integer.parseInt(status)], "l", groups));
    }

    /** bank, name, account; goes to review (status 1). A passed account (6) cannot be changed. */
    private JsonObject bankEdit(Call call) {
        JsonObject user = call.requireUser();
        JsonObject p = profile(call, user);
        JsonObject old = Json.obj(p, "bank");
        if (old != null && Json.integer(old, "status", 0) == 6) {
            return Replies.fail("汇款信息已审核通过，如需修改请联系客服");
        }
        String account = call.str("account").replace(" ", "");
        if (call.str("bank").length() == 0 || call.str("name").length() == 0 || account.length() == 0) {
            return Replies.fail("请填写完整的汇款信息");
        }
        if (!account.matches("\\d{8,30}")) {
            return Replies.fail("请输入正确的银行账号");
        }
        p.add("bank", Json.of("bank", call.str("bank"), "name", call.str("name"), "account", account, "status", 1));
        return Replies.ok("提交成功");
    }

    /** l: header and l, one group with the licence row (v = picture, v2 = the large picture). */
    private JsonObject license(Call call) {
        JsonObject user = call.requireUser();
        JsonObject p = profile(call, user);
        String img = "";
        for (JsonObject f : call.store.where("files", "uid", Json.str(user, "uid"))) {
            if ("1".equals(Json.str(f, "type"))) {
                img = call.url("/" + Json.str(f, "path"));
            }
        }
        if (img.length() > 0 && Json.integer(p, "licenseStatus", 0) == 0) {
            p.addProperty("licenseStatus", 1);
        }
        JsonArray rows = new JsonArray();
        rows.add(Json.of("k", "license", "t", "营业执照", "v", img, "v2", img));
        JsonArray groups = new JsonArray();
        groups.add(rows);
        return Replies.ok(Json.of("header", STATUS_TEXT[Integer.parseInt(status(p, "licenseStatus"))], "l", groups));
    }

    /** qq / weixin: the account to keep; a delete (label null) clears it. */
    private JsonObject account(Call call, String field, String label) {
        JsonObject user = call.requireUser();
        JsonObject p = profile(call, user);
        if (label == null) {
            p.remove(field);
            return Replies.ok("删除成功");
        }
        String value = call.str(field);
        if (value.length() == 0) {
            return Replies.fail("请输入" + label);
        }
        if ("qq".equals(field) && !value.matches("[1-9]\\d{4,11}")) {
            return Replies.fail("请输入正确的QQ号");
        }
        if ("weixin".equals(field) && !value.matches("[A-Za-z0-9_-]{5,20}")) {
            return Replies.fail("请输入正确的微信号");
        }
        p.addProperty(field, value);
        return Replies.ok("保存成功");
    }

    // ------------------------------------------------------------ phone change

    private JsonObject oldPhoneCode(Call call, boolean voice) {
        JsonObject user = call.requireUser();
        String phone = Json.str(user, "phone");
        VerifyCodes.issue(call.store, phone, "oldphone", voice);
        return Replies.ok(voice ? "语音验证码已发送" : "验证码已发送至" + Accounts.maskPhone(phone));
    }

    /** pwd = the code sent to the current phone; it stays valid for the next two steps. */
    private JsonObject checkOldPhoneCode(Call call) {
        JsonObject user = call.requireUser();
        String error = VerifyCodes.check(call.store, Json.str(user, "phone"), "oldphone", call.str("pwd"), false);
        return error == null ? Replies.ok(Json.of("msg", "")) : Replies.fail(error);
    }

    /** name = the new phone, pwd = the current phone's code. */
    private JsonObject newPhoneCode(Call call, boolean voice) {
        JsonObject user = call.requireUser();
        String phone = call.str("name");
        String error = newPhoneProblem(call, user, phone);
        if (error != null) {
            return Replies.fail(error);
        }
        VerifyCodes.issue(call.store, phone, "newphone", voice);
        return Replies.ok(voice ? "语音验证码已发送" : "验证码已发送至" + Accounts.maskPhone(phone));
    }

    private static String newPhoneProblem(Call call, JsonObject user, String phone) {
        if (!Accounts.isPhone(phone)) {
            return "请输入正确的手机号";
        }
        if (phone.equals(Json.str(user, "phone"))) {
            return "新手机号不能与原手机号相同";
        }
        if (Accounts.userByPhone(call.store, phone) != null) {
            return "该手机号已注册";
        }
        return VerifyCodes.check(call.store, Json.str(user, "phone"), "oldphone", call.str("pwd"), false);
    }

    /** name = new phone, verify = its code, pwd = the current phone's code. */
    private JsonObject phoneEdit(Call call) {
        JsonObject user = call.requireUser();
        String phone = call.str("name");
        String error = newPhoneProblem(call, user, phone);
        if (error == null) {
            error = VerifyCodes.check(call.store, phone, "newphone", call.str("verify"), true);
        }
        if (error != null) {
            return Replies.fail(error);
        }
        VerifyCodes.check(call.store, Json.str(user, "phone"), "oldphone", call.str("pwd"), true);
        user.addProperty("phone", phone);
        call.store.delete("sessions", "uid", Json.str(user, "uid"));
        return Replies.ok("手机号已修改成功，请重新登录");
    }
}
