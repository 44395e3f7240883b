package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Png;
import standin.server.Replies;
import standin.server.VerifyCodes;

/**
 * Registration (V40Register1Activity): a phone proved by SMS or one-tap login has an account
 * waiting (isRegister 1, see LoginActions); login/completeInfo fills it in and answers with the
 * full login reply.
 */
public class RegisterActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("login", "completeInfo", this::completeInfo);
        registry.on("login", "regVerify", call -> sendCode(call, false));
        registry.on("login", "regVerifyVoice", call -> sendCode(call, true));
        registry.on("login", "isPicVerify", this::isPicVerify);
        registry.onPath("captcha", "*", this::captchaImage);
    }

    /**
     * token (= U, the session of the waiting account), pwd, title (real name), provinceid,
     * cityid, countyid, coname (company), identity (comma-separated identity values).
     */
    private JsonObject completeInfo(Call call) {
        JsonObject session = Accounts.session(call.store, call.str("token"));
        if (session == null) {
            session = call.session();
        }
        if (session == null) {
            return Replies.logout("登录已失效，请重新登录");
        }
        JsonObject user = Accounts.userByUid(call.store, Json.str(session, "uid"));
        if (user == null) {
            return Replies.logout("登录已失效，请重新登录");
        }
        if (Json.bool(user, "registered", true)) {
            return Replies.fail("该手机号已完成注册，请直接登录");
        }
        String pwd = call.str("pwd");
        String name = call.str("title");
        String coname = call.str("coname");
        String problem = PasswordActions.passwordProblem(pwd);
        if (problem != null) {
            return Replies.fail(problem);
        }
        if (name.length() < 2 || name.length() > 16) {
            return Replies.fail("真实姓名请输入2-16个字符");
        }
        JsonObject city = call.store.first("cities", "cityid", call.str("cityid"));
        if (city == null) {
            return Replies.fail("请选择工作地区");
        }
        JsonObject county = call.store.first("counties", "countyid", call.str("countyid"));
        if (county != null && !Json.str(county, "cityid").equals(Json.str(city, "cityid"))) {
            return Replies.fail("请重新选择工作地区");
        }
        if (coname.length() < 2 || coname.length() > 50) {
            return Replies.fail("公司全称请输入2-50个字符");
        }
        String identity = call.str("identity");
        if (identity.length() == 0) {
            return Replies.fail("请选择贸易身份");
        }
        for (String value : identity.split(",")) {
            if (!knownIdentity(call, value.trim())) {
                return Replies.fail("贸易身份有误，请重新选择");
            }
        }
        JsonObject company = call.store.first("companies", "name", coname);
        if (company == null) {
            company = call.store.insert("companies", Json.of("name", coname, "cityid", Json.str(city, "cityid"),
                    "address", "", "authStatus", 0), "id");
        }
        user.addProperty("password", pwd);
        user.addProperty("name", name);
        user.addProperty("provinceid", Json.str(city, "provinceid"));
        user.addProperty("cityid", Json.str(city, "cityid"));
        user.addProperty("countyid", county == null ? "" : Json.str(county, "countyid"));
        user.addProperty("companyId", Json.str(company, "id"));
        user.addProperty("identity", identity);
        user.addProperty("isAdmin", call.store.where("users", "companyId", Json.str(company, "id")).size() == 1 ? "1" : "0");
        user.addProperty("registered", true);
        user.addProperty("regTime", PublishActions.now());
        return Accounts.loginReply(call, user, session);
    }

    private static boolean knownIdentity(Call call, String value) {
        JsonArray identities = call.store.configList("regIdentitys");
        for (JsonElement e : identities) {
            if (value.equals(Json.str(e.getAsJsonObject(), "value"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * name = phone; uuid + picVerify are the picture code (V40Register1InputActivity), required
     * once the phone is risky.
     */
    private JsonObject sendCode(Call call, boolean voice) {
        String phone = call.str("name");
        if (!Accounts.isPhone(phone)) {
            return Replies.fail("请输入正确的手机号");
        }
        JsonObject user = Accounts.userByPhone(call.store, phone);
        if (user != null && Json.bool(user, "registered", true)) {
            return Replies.fail("该手机号已注册，请直接登录");
        }
        if (Accounts.isRisky(call.store, phone)) {
            JsonObject picture = call.store.first("pictureCodes", "uuid", call.str("uuid"));
            if (picture == null || !Json.str(picture, "code").equals(call.str("picVerify"))) {
                return Replies.fail("图形验证码错误");
            }
            call.store.rows("pictureCodes").remove(picture);
        }
        VerifyCodes.issue(call.store, phone, "reg", voice);
        return Replies.ok(voice ? "语音验证码已发送" : "验证码已发送至" + Accounts.maskPhone(phone));
    }

    /**
     * A new picture code: l.t = "1" when the phone (name, or the session's) must give one before
     * a code is sent, l.uuid names it and l.url shows it.
     */
    private JsonObject isPicVerify(Call call) {
        JsonObject session = call.session();
        String phone = call.str("name");
        if (phone.length() == 0 && session != null) {
            phone = Json.str(Accounts.userByUid(call.store, Json.str(session, "uid")), "phone");
        }
        String uuid = Accounts.randomHex(8);
        call.store.insert("pictureCodes", Json.of("uuid", uuid, "code", Accounts.randomDigits(4)), null);
        return Replies.ok(Json.of("t", Accounts.isRisky(call.store, phone) ? "1" : "0", "uuid", uuid,
                "url", call.url("/captcha/" + uuid + ".png")));
    }

    private HttpReply captchaImage(Call call) throws IOException {
        String uuid = call.path.endsWith(".png") ? call.path.substring(0, call.path.length() - 4) : call.path;
        JsonObject picture = call.store.first("pictureCodes", "uuid", uuid);
        if (picture == null) {
            return HttpReply.text(404, "no such picture code");
        }
        return new HttpReply(200, "image/png", Png.digits(Json.str(picture, "code")));
    }
}
