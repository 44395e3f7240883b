package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Replies;
import standin.server.VerifyCodes;

/**
 * The settings screens of the Me part (V40MoreActivity and what it opens): password change and
 * first password (user/passwdEdit, user/getSetPwdVerify + user/setPwd), push settings (user fields
 * kept in table "profiles": isPushMsg, isPersonInfo, isSms, approvalMsg), the approval switch on
 * the broker (setting/getApproval, setting/approval), personal data export (user/exportUserInfo,
 * table "exports"; user/catUserInfo), feedback (message/messageSendText to the service account,
 * table "feedback"; a text to anyone else is a chat message, OlderChatActions) and account cancellation (my/CheckCancelUser, my/CancelUserVerify*,
 * my/CancelUserCheckVerify, my/CancelUserReason, my/CancelUserSubmit, my/CancelUserStatus; table
 * "cancellations": uid, reasonType, reasonText, time).
 */
public class MeSettingsActions implements ActionSet {

    static final String BROKER = "broker.gamma.example";
    static final String SERVICE_UID = "1";

    @Override
    public void register(ActionRegistry registry) {
        registry.on("user", "passwdEdit", this::passwordEdit);
        registry.on("user", "getSetPwdVerify", this::setPasswordCode);
        registry.on("user", "setPwd", this::setPassword);
        registry.on("user", "getPushMsgSet", this::pushSettings);
        registry.on("user", "editPushMsg", call -> editPush(call, "isPushMsg"));
        registry.on("user", "getGxhPushMsgSet", this::pushSettings);
        registry.on("user", "editGxhPushMsg", call -> editPush(call, null));
        registry.on("user", "exportUserInfo", this::export);
        registry.on("user", "catUserInfo", this::userInfo);
        registry.on("message", "messageSendText", this::feedback);
        registry.on("my", "CheckCancelUser", this::checkCancel);
        registry.on("my", "CancelUserVerify", call -> cancelCode(call, false));
        registry.on("my", "CancelUserVerifyVoice", call -> cancelCode(call, true));
        registry.on("my", "CancelUserCheckVerify", this::checkCancelCode);
        registry.on("my", "CancelUserReason", this::cancelReasons);
        registry.on("my", "CancelUserSubmit", this::cancelSubmit);
        registry.on("my", "CancelUserStatus", this::cancelStatus);
        registry.onPath(BROKER, "v22/setting/getApproval", call -> approval(call, false));
        registry.onPath(BROKER, "v22/setting/approval", call -> approval(call, true));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ------------------------------------------------------------ password

    /** oldPwd, newPwd, newPwd2: the old password must be right; the user then signs in again. */
    private JsonObject passwordEdit(Call call) {
        JsonObject user = call.requireUser();
        String newPwd = call.str("newPwd");
        if (!Json.str(user, "password").equals(call.str("oldPwd"))) {
            return Replies.fail("旧密码错误");
        }
        String problem = PasswordActions.passwordProblem(newPwd);
        if (problem != null) {
            return Replies.fail(problem);
        }
        if (!newPwd.equals(call.str("newPwd2"))) {
            return Replies.fail("两次新密码不同");
        }
        if (newPwd.equals(call.str("oldPwd"))) {
            return Replies.fail("新密码不能与旧密码相同");
        }
        user.addProperty("password", newPwd);
        call.store.delete("sessions", "uid", Json.str(user, "uid"));
        return Replies.ok("密码修改成功");
    }

    /** verify_type '1' = voice: a code to the user's phone for setting the first password. */
    private JsonObject setPasswordCode(Call call) {
        JsonObject user = call.requireUser();
        if (Json.str(user, "password").length() > 0) {
            return Replies.fail("您已设置过密码，请使用修改密码");
        }
        boolean voice = "1".equals(call.str("verify_type"));
        VerifyCodes.issue(call.store, Json.str(user, "phone"), "setpwd", voice);
        return Replies.ok(voice ? "语音验证码已发送" : "验证码已发送至" + Accounts.maskPhone(Json.str(user, "phone")));
    }

    /** verify, newPwd, newPwd2. */
    private JsonObject setPassword(Call call) {
        JsonObject user = call.requireUser();
        if (Json.str(user, "password").length() > 0) {
            return Replies.fail("您已设置过密码，请使用修改密码");
        }
        String pwd = call.str("newPwd");
        String problem = PasswordActions.passwordProblem(pwd);
        if (problem != null) {
            return Replies.fail(problem);
        }
        if (!pwd.equals(call.str("newPwd2"))) {
            return Replies.fail("两次密码输入不同");
        }
        String error = VerifyCodes.check(call.store, Json.str(user, "phone"), "setpwd", call.str("verify"), true);
        if (error != null) {
            return Replies.fail(error);
        }
        user.addProperty("password", pwd);
        return Replies.ok("密码设置成功");
    }

    // ------------------------------------------------------------ push and approval settings

    private static String flag(JsonObject p, String field) {
        return Json.str(p, field, "1");
    }

    /** l: isPushMsg, isPersonInfo and isSms, "1" on (the default) or "0" off. */
    private JsonObject pushSettings(Call call) {
        JsonObject p = MeProfileActions.profile(call, call.requireUser());
        return Replies.ok(Json.of("isPushMsg", flag(p, "isPushMsg"), "isPersonInfo", flag(p, "isPersonInfo"),
                "isSms", flag(p, "isSms")));
    }

    /** One of isPushMsg, isPersonInfo, isSms set to "0" or "1"; l echoes the fields set. */
    private JsonObject editPush(Call call, String only) {
        JsonObject p = MeProfileActions.profile(call, call.requireUser());
        JsonObject changed = new JsonObject();
        for (String field : new String[]{"isPushMsg", "isPersonInfo", "isSms"}) {
            if ((only == null || only.equals(field)) && call.params.has(field)) {
                String v = call.str(field);
                if (!"0".equals(v) && !"1".equals(v)) {
                    return Replies.fail("参数错误");
                }
                p.addProperty(field, v);
                changed.addProperty(field, v);
            }
        }
        return changed.size() == 0 ? Replies.fail("参数错误") : Replies.ok(changed);
    }

    /** The approval push switch on the broker: data.type "1" on / "0" off; type sets it. */
    private HttpReply approval(Call call, boolean edit) {
        JsonObject session = Accounts.session(call.store, call.str("token"));
        JsonObject user = session == null || !Accounts.isComplete(session) ? null
                : Accounts.userByUid(call.store, Json.str(session, "uid"));
        if (user == null) {
            return HttpReply.json(Json.of("code", 401, "msg", "登录已失效，请重新登录", "data", null));
        }
        JsonObject p = MeProfileActions.profile(call, user);
        if (edit) {
            String type = call.str("type");
            if (!"0".equals(type) && !"1".equals(type)) {
                return HttpReply.json(Json.of("code", 400, "msg", "参数错误", "data", null));
            }
            p.addProperty("approvalMsg", type);
        }
        return HttpReply.json(Json.of("code", 200, "msg", "", "data", Json.of("type", flag(p, "approvalMsg"))));
    }

    // ------------------------------------------------------------ data export, feedback

    /** email: where the export of the user's data is sent. */
    private JsonObject export(Call call) {
        JsonObject user = call.requireUser();
        String email = call.str("email");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return Replies.fail("请输入正确的邮箱地址");
        }
        call.store.insert("exports", Json.of("uid", Json.str(user, "uid"), "email", email, "time", now()), null);
        return Replies.ok("个人信息将在24小时内发送至" + email);
    }

    /** l: the personal data kept for the user (phone, regTime, name, company, city). */
    private JsonObject userInfo(Call call) {
        JsonObject user = call.requireUser();
        JsonObject company = Accounts.company(call.store, user);
        return Replies.ok(Json.of("phone", Json.str(user, "phone"), "regTime", Json.str(user, "regTime"),
                "name", Json.str(user, "name"), "company", company == null ? "" : Json.str(company, "name"),
                "city", Accounts.regionName(call.store, user)));
    }

    /** content, uid (the service account "1"): a text to customer service. */
    private JsonObject feedback(Call call) {
        JsonObject user = call.requireUser();
        String content = call.str("content");
        if (content.length() == 0) {
            return Replies.fail("请输入内容");
        }
        if (!SERVICE_UID.equals(call.str("uid"))) {
            return OlderChatActions.sendText(call);
        }
        call.store.insert("feedback", Json.of("uid", Json.str(user, "uid"), "content", content, "time", now()), "id");
        return Replies.ok("发送成功");
    }

    // ------------------------------------------------------------ account cancellation

    /** Reasons the account may not be cancelled yet; empty when it may. */
    private static JsonArray cancelErrors(Call call, JsonObject user) {
        JsonArray errors = new JsonArray();
        if (Json.number(user, "balance", 0) > 0) {
            errors.add("账户余额未提现");
        }
        if (Json.number(user, "bail", 0) > 0) {
            errors.add("保证金未退还");
        }
        if ("1".equals(Json.str(user, "isAdmin")) && !MeStaffActions.staff(call, user).isEmpty()
                && Json.str(user, "companyId").length() > 0) {
            errors.add("公司下仍有员工，请先移除员工");
        }
        return errors;
    }

    /** t "0" with phone (where the code goes) when the account may go, else t "1" with errors. */
    private JsonObject checkCancel(Call call) {
        JsonObject user = call.requireUser();
        JsonArray errors = cancelErrors(call, user);
        if (errors.size() > 0) {
            return Replies.ok(Json.of("t", "1", "errors", errors, "phone", ""));
        }
        return Replies.ok(Json.of("t", "0", "errors", new JsonArray(), "phone", Json.str(user, "phone")));
    }

    private JsonObject cancelCode(Call call, boolean voice) {
        JsonObject user = call.requireUser();
        VerifyCodes.issue(call.store, Json.str(user, "phone"), "cancel", voice);
        return Replies.ok(voice ? "语音验证码已发送" : "验证码已发送至" + Accounts.maskPhone(Json.str(user, "phone")));
    }

    /** name, verify: the code stays valid for the submit. */
    private JsonObject checkCancelCode(Call call) {
        JsonObject user = call.requireUser();
        String error = VerifyCodes.check(call.store, Json.str(user, "phone"), "cancel", call.str("verify"), false);
        return error == null ? Replies.ok("验证成功") : Replies.fail(error);
    }

    /** l.reason: the reasons to pick (key, value), from config cancelReasons. */
    private JsonObject cancelReasons(Call call) {
        call.requireUser();
        JsonArray reasons = new JsonArray();
        for (JsonElement e : call.store.configList("cancelReasons")) {
            reasons.add(e.deepCopy());
        }
        return Replies.ok(Json.of("reason", reasons));
    }

    /** verify, reasonType, reasonText: the account is cancelled and its sessions end. */
    private JsonObject cancelSubmit(Call call) {
        JsonObject user = call.requireUser();
        JsonArray errors = cancelErrors(call, user);
        if (errors.size() > 0) {
            return Replies.ok(Json.of("t", "1", "errors", errors, "phone", ""));
        }
        if (call.str("reasonType").length() == 0) {
            return Replies.fail("请选择注销原因");
        }
        String error = VerifyCodes.check(call.store, Json.str(user, "phone"), "cancel", call.str("verify"), true);
        if (error != null) {
            return Replies.fail(error);
        }
        call.store.insert("cancellations", Json.of("uid", Json.str(user, "uid"), "reasonType", call.str("reasonType"),
                "reasonText", call.str("reasonText"), "time", now()), null);
        user.addProperty("cancelled", true);
        return Replies.ok(Json.of("t", "0", "errors", new JsonArray(), "phone", Json.str(user, "phone")));
    }

    /** l.status "0" = no cancellation under way, "1" = submitted. */
    private JsonObject cancelStatus(Call call) {
        JsonObject user = call.requireUser();
        return Replies.ok(Json.of("status", Json.bool(user, "cancelled", false) ? "1" : "0"));
    }
}
