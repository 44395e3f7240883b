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
 * Stand-in actions of controller "login" for signing in: password login (V40LoginActivity),
 * SMS login (InputPhoneActivity -> VerifyCodeActivity), one-tap login (FastLoginActivity), the
 * new-device SMS check, logout, switching between the accounts saved on the device
 * (SwitchAccountActivity) and the login handed over by another app (AuthFromSyAppActivity).
 */
public class LoginActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("login", "login", this::login);
        registry.on("login", "VerifyPhone", this::verifyPhone);
        registry.on("login", "LoginVerify", call -> sendLoginCode(call, false));
        registry.on("login", "LoginVerifyVoice", call -> sendLoginCode(call, true));
        registry.on("login", "LoginByVerify", this::loginByVerify);
        registry.on("login", "yjLogin", this::oneTapLogin);
        registry.on("login", "FirstDeviceVerify", call -> sendDeviceCode(call, false));
        registry.on("login", "FirstDeviceVerifyVoice", call -> sendDeviceCode(call, true));
        registry.on("login", "FirstDeviceDoVerify", this::checkDeviceCode);
        registry.on("login", "logout", this::logout);
        registry.on("login", "switchAccount", this::switchAccount);
        registry.on("login", "adminLogin", this::loginForOtherApp);
    }

    /** name = phone, pwd = the password as typed (the app sends it as plain text). */
    private JsonObject login(Call call) {
        String phone = call.str("name");
        String pwd = call.str("pwd");
        if (phone.length() == 0 || pwd.length() == 0) {
            return Replies.fail("请输入手机号和密码");
        }
        JsonObject user = Accounts.userByPhone(call.store, phone);
        if (user == null) {
            return Replies.failToScreen("该手机号尚未注册，请使用验证码登录");
        }
        if (!Json.bool(user, "registered", true) || Json.str(user, "password").length() == 0) {
            return Replies.failToScreen("该账号尚未设置登录密码，请使用验证码登录");
        }
        if (!Json.str(user, "password").equals(pwd)) {
            Accounts.addRisk(call.store, phone);
            return Replies.fail("账号或密码错误");
        }
        String device = call.deviceId();
        boolean slider = Accounts.isRisky(call.store, phone);
        boolean deviceCheck = Accounts.needsDeviceCheck(user, device);
        JsonObject session;
        if (slider && deviceCheck) {
            session = Accounts.openSession(call.store, user, device, "slider", "device");
        } else if (slider) {
            session = Accounts.openSession(call.store, user, device, "slider");
        } else if (deviceCheck) {
            session = Accounts.openSession(call.store, user, device, "device");
        } else {
            session = Accounts.openSession(call.store, user, device);
        }
        if (!slider) {
            Accounts.clearRisk(call.store, phone);
        }
        return Accounts.loginReply(call, user, session);
    }

    /** First step of SMS login and of password recovery: the number must be a mobile number. */
    private JsonObject verifyPhone(Call call) {
        String phone = call.str("phone");
        if (!Accounts.isPhone(phone)) {
            return Replies.fail("请输入正确的手机号");
        }
        return Replies.ok(phone);
    }

    /**
     * Sends a login code. token/sessionid/sig are the slider result; they are required (and
     * checked) only once the phone is risky, otherwise the reply asks for the slider (s = 4).
     */
    private JsonObject sendLoginCode(Call call, boolean voice) {
        String phone = call.str("name");
        if (!Accounts.isPhone(phone)) {
            return Replies.fail("请输入正确的手机号");
        }
        SafetyCheckActions.requireSliderIfRisky(call, phone);
        VerifyCodes.issue(call.store, phone, "login", voice);
        return Replies.ok(voice ? "语音验证码已发送" : "验证码已发送至" + Accounts.maskPhone(phone));
    }

    /** name = phone, verify = code. A new phone gets an account to finish (isRegister 1). */
    private JsonObject loginByVerify(Call call) {
        String phone = call.str("name");
        String error = VerifyCodes.check(call.store, phone, "login", call.str("verify"), true);
        if (error != null) {
            return Replies.fail(error);
        }
        return signInProvenPhone(call, phone);
    }

    /** accessToken from the carrier one-tap SDK, exchanged for the phone it stands for. */
    private JsonObject oneTapLogin(Call call) {
        String token = call.str("accessToken");
        JsonObject row = call.store.first("carrierTokens", "accessToken", token);
        if (token.length() == 0 || row == null) {
            return Replies.fail("一键登录失败，请使用验证码登录");
        }
        call.store.rows("carrierTokens").remove(row);
        return signInProvenPhone(call, Json.str(row, "phone"));
    }

    /** The phone was proved by a code or by the carrier: sign in, creating the account if needed. */
    private JsonObject signInProvenPhone(Call call, String phone) {
        JsonObject user = Accounts.userByPhone(call.store, phone);
        if (user == null) {
            user = Accounts.createPendingUser(call.store, phone);
        }
        String device = call.deviceId();
        Accounts.rememberDevice(user, device);
        Accounts.clearRisk(call.store, phone);
        JsonObject session = Accounts.openSession(call.store, user, device);
        return Accounts.loginReply(call, user, session);
    }

    /** New-device check after password login; U is the session the login reply gave. */
    private JsonObject sendDeviceCode(Call call, boolean voice) {
        JsonObject session = call.session();
        if (session == null) {
            return Replies.logout("登录已失效，请重新登录");
        }
        JsonObject user = Accounts.userByUid(call.store, Json.str(session, "uid"));
        String phone = Json.str(user, "phone");
        VerifyCodes.issue(call.store, phone, "device", voice);
        return Replies.ok(voice ? "语音验证码已发送" : "验证码已发送至" + Accounts.maskPhone(phone));
    }

    private JsonObject checkDeviceCode(Call call) {
        JsonObject session = call.session();
        if (session == null) {
            return Replies.logout("登录已失效，请重新登录");
        }
        JsonObject user = Accounts.userByUid(call.store, Json.str(session, "uid"));
        String error = VerifyCodes.check(call.store, Json.str(user, "phone"), "device", call.str("verify"), true);
        if (error != null) {
            return Replies.fail(error);
        }
        Accounts.rememberDevice(user, Json.str(session, "device"));
        Accounts.clearPending(session, "device");
        return Replies.ok("验证成功");
    }

    /** U = the saved token of the account to switch to; its session must still be open. */
    private JsonObject switchAccount(Call call) {
        JsonObject session = call.session();
        JsonObject user = session == null ? null : Accounts.userByUid(call.store, Json.str(session, "uid"));
        if (user == null || !Accounts.isComplete(session)) {
            return Replies.logout("登录已失效，请重新登录");
        }
        return Accounts.loginReply(call, user, session);
    }

    /**
     * ch168uid + haidaoToken: the uid and the token (U or SDK token) that this app handed to the
     * other app (V40AuthActivity). A token of another user or of a closed session is refused;
     * otherwise this device gets a session of its own.
     */
    private JsonObject loginForOtherApp(Call call) {
        JsonObject granted = Accounts.session(call.store, call.str("haidaoToken"));
        if (granted == null || !Accounts.isComplete(granted)
                || !Json.str(granted, "uid").equals(call.str("ch168uid"))) {
            return Replies.fail("授权已失效，请重新登录后再授权");
        }
        JsonObject user = Accounts.userByUid(call.store, call.str("ch168uid"));
        JsonObject session = Accounts.openSession(call.store, user, call.deviceId());
        return Accounts.loginReply(call, user, session);
    }

    private JsonObject logout(Call call) {
        if (call.session() == null) {
            return Replies.logout("登录已失效，请重新登录");
        }
        Accounts.closeSession(call.store, call.str("U"));
        return Replies.ok("已退出登录");
    }
}
