package standin.server.actions;

import com.google.gson.JsonObject;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Replies;
import standin.server.VerifyCodes;

/**
 * The data report of the Me tab (WebDataReportActivity, tool "sjbb"): the report pages
 * pages/dataReport?uid= (how often the user's cars were called, from table "telClicks") and
 * pages/dataReport/phone.html?uid= (who called: shown only after the user confirmed the
 * registered phone by SMS), and that SMS check: my/reportVerify, my/reportVerifyVoice (name: the
 * phone, which must be the user's) and my/reportCheckVerify (name, verify), which marks the user
 * "reportVerified".
 */
public class MeDataReportActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("my", "reportVerify", call -> reportCode(call, false));
        registry.on("my", "reportVerifyVoice", call -> reportCode(call, true));
        registry.on("my", "reportCheckVerify", this::reportCheck);
        registry.onPath("pages", "dataReport", this::reportPage);
        registry.onPath("pages", "dataReport/phone.html", this::phonePage);
    }

    private static JsonObject registeredPhone(Call call, JsonObject user) {
        if (!Json.str(user, "phone").equals(call.str("name"))) {
            throw Replies.stop(Replies.fail("请使用注册手机号验证"));
        }
        return user;
    }

    private JsonObject reportCode(Call call, boolean voice) {
        JsonObject user = registeredPhone(call, call.requireUser());
        VerifyCodes.issue(call.store, Json.str(user, "phone"), "report", voice);
        return Replies.ok(voice ? "语音验证码已发送" : "验证码已发送至" + Accounts.maskPhone(Json.str(user, "phone")));
    }

    private JsonObject reportCheck(Call call) {
        JsonObject user = registeredPhone(call, call.requireUser());
        String error = VerifyCodes.check(call.store, Json.str(user, "phone"), "report", call.str("verify"), true);
        if (error != null) {
            return Replies.fail(error);
        }
        user.addProperty("reportVerified", true);
        return Replies.ok("验证成功");
    }

    /** The number of calls to the user's cars, with a link to who called. */
    private HttpReply reportPage(Call call) {
        JsonObject user = Accounts.userByUid(call.store, call.str("uid"));
        if (user == null) {
            return HttpReply.text(404, "no such user");
        }
        int calls = call.store.where("telClicks", "targetuid", Json.str(user, "uid")).size();
        String phonePage = call.url("/pages/dataReport/phone.html?uid=" + Json.str(user, "uid"));
        return HttpReply.html("<html><body><h3>数据报表</h3><p>车源电话点击 " + calls + " 次</p>"
                + "<a href=\"javascript:void(0)\" onclick=\"window.WebViewJavascriptBridge.callHandler('toReportCheckVerify',"
                + "{url:'" + phonePage + "',phone:'" + Json.str(user, "phone") + "'})\">查看详细数据</a></body></html>");
    }

    /** Who called the user's cars (name and phone), once the user has passed the SMS check. */
    private HttpReply phonePage(Call call) {
        JsonObject user = Accounts.userByUid(call.store, call.str("uid"));
        if (user == null || !Json.bool(user, "reportVerified", false)) {
            return HttpReply.text(403, "请先验证注册手机号");
        }
        StringBuilder html = new StringBuilder("<html><body><h3>车源电话点击统计</h3><ul>");
        for (JsonObject click : call.store.where("telClicks", "targetuid", Json.str(user, "uid"))) {
            JsonObject caller = Accounts.userByUid(call.store, Json.str(click, "uid"));
            html.append("<li>").append(Json.str(caller, "name")).append(' ').append(Json.str(caller, "phone"))
                    .append(' ').append(Json.str(click, "time")).append("</li>");
        }
        return HttpReply.html(html.append("</ul></body></html>").toString());
    }
}
