package standin.server.actions;

import com.google.gson.JsonObject;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.VerifyCodes;

/**
 * Password recovery: InputPhoneForFindPwdActivity -> VerifyCodeActivity type 2 (login/getPwd,
 * getPwdVoice, checkVerify with type 2) -> FindPWDActivity (login/updatePwd, which checks the
 * same code again and uses it up).
 */
public class PasswordActions implements ActionSet {

    static final int MIN_LENGTH = 6;
    static final int MAX_LENGTH = 20;

    @Override
    public void register(ActionRegistry registry) {
        registry.on("login", "getPwd", call -> sendCode(call, false));
        registry.on("login", "getPwdVoice", call -> sendCode(call, true));
        registry.on("login", "checkVerify", this::checkVerify);
        registry.on("login", "updatePwd", this::updatePwd);
    }

    private JsonObject sendCode(Call call, boolean voice) {
        String phone = call.str("name");
        JsonObject user = Accounts.userByPhone(call.store, phone);
        if (user == null || !Json.bool(user, "registered", true)) {
            return Replies.fail("该手机号尚未注册");
        }
        SafetyCheckActions.requireSliderIfRisky(call, phone);
        VerifyCodes.issue(call.store, phone, "pwd", voice);
        return Replies.ok(voice ? "语音验证码已发送" : "验证码已发送至" + Accounts.maskPhone(phone));
    }

    /** type "2" = the recovery code; the code stays valid for updatePwd. */
    private JsonObject checkVerify(Call call) {
        String purpose = "2".equals(call.str("type")) ? "pwd" : "login";
        String error = VerifyCodes.check(call.store, call.str("name"), purpose, call.str("verify"), false);
        return error == null ? Replies.ok("验证成功") : Replies.fail(error);
    }

    /** name, verify, pwd, pwd2. */
    private JsonObject updatePwd(Call call) {
        String phone = call.str("name");
        String pwd = call.str("pwd");
        JsonObject user = Accounts.userByPhone(call.store, phone);
        if (user == null) {
            return Replies.fail("该手机号尚未注册");
        }
        String problem = passwordProblem(pwd);
        if (problem != null) {
            return Replies.fail(problem);
        }
        if (!pwd.equals(call.str("pwd2"))) {
            return Replies.fail("两次密码输入不同");
        }
        String error = VerifyCodes.check(call.store, phone, "pwd", call.str("verify"), true);
        if (error != null) {
            return Replies.fail(error);
        }
        user.addProperty("password", pwd);
        return Replies.ok("密码修改成功");
    }

    /** The rule of config passwordTips; null when the password is acceptable. */
    static String passwordProblem(String pwd) {
        if (pwd.length() < MIN_LENGTH || pwd.length() > MAX_LENGTH) {
            return "密码长度为" + MIN_LENGTH + "-" + MAX_LENGTH + "位";
        }
        return null;
    }
}
