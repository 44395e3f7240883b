package standin.server.actions;

import com.google.gson.JsonObject;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Replies;

/**
 * The slider safety check (SafetyCheckWebActivity): login/GetNewVerify says whether a check is
 * needed (t = 1 with the page URL, t = 0 to go on at once); the page, served here under the
 * broker H5 host prefix, gives token/sessionId/sig to the app through injectedObject.setYzForApp;
 * info/doVerify and the code senders accept only a pass that page issued. A check is needed when
 * the phone is risky (see Accounts.RISK_LIMIT). Table "sliderPasses": token, phone, sessionid,
 * sig, passed.
 */
public class SafetyCheckActions implements ActionSet {

    static final String H5_HOST = "apph5.alpha.example";

    @Override
    public void register(ActionRegistry registry) {
        registry.on("login", "GetNewVerify", this::getNewVerify);
        registry.on("info", "doVerify", this::doVerify);
        registry.onPath(H5_HOST, "slider", this::sliderPage);
        registry.onPath(H5_HOST, "slider/pass", this::sliderPass);
    }

    /** name = phone (absent when the check follows an s = 4 reply; then the session's phone). */
    private JsonObject getNewVerify(Call call) {
        String phone = phoneOf(call);
        JsonObject l = new JsonObject();
        if (phone.length() > 0 && Accounts.isRisky(call.store, phone)) {
            String token = Accounts.randomHex(10);
            call.store.insert("sliderPasses", Json.of("token", token, "phone", phone, "passed", false), null);
            l.addProperty("t", 1);
            l.addProperty("token", token);
            l.addProperty("appkey", call.store.config("sliderAppkey"));
            l.addProperty("scene", call.store.config("sliderScene"));
            l.addProperty("url", call.url("/" + H5_HOST + "/slider?token=" + token));
        } else {
            l.addProperty("t", 0);
        }
        return Replies.ok(l);
    }

    /** token, sessionid, sig from the page; U = the session waiting for the check (type "1"). */
    private JsonObject doVerify(Call call) {
        JsonObject pass = usePass(call);
        if (pass == null) {
            return Replies.fail("安全验证未通过，请重新验证");
        }
        JsonObject session = call.session();
        if (session != null) {
            Accounts.clearPending(session, "slider");
        }
        return Replies.ok("验证通过");
    }

    private HttpReply sliderPage(Call call) {
        String token = call.str("token");
        if (call.store.first("sliderPasses", "token", token) == null) {
            return HttpReply.text(404, "unknown check");
        }
        return HttpReply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>安全验证</title></head><body>"
                + "<p>请完成安全验证</p><button id=\"slide\">向右滑动完成验证 &gt;&gt;</button>"
                + "<script>document.getElementById('slide').onclick=function(){"
                + "var x=new XMLHttpRequest();x.open('GET','slider/pass?token=" + token + "');"
                + "x.onload=function(){window.injectedObject.setYzForApp(x.responseText);};x.send();};</script>"
                + "</body></html>");
    }

    /** The page's "slide done": issues the sessionId and sig that the app sends back. */
    private HttpReply sliderPass(Call call) {
        JsonObject pass = call.store.first("sliderPasses", "token", call.str("token"));
        if (pass == null) {
            return HttpReply.text(404, "unknown check");
        }
        pass.addProperty("sessionid", Accounts.randomHex(8));
        pass.addProperty("sig", Accounts.randomHex(12));
        pass.addProperty("passed", true);
        return HttpReply.json(Json.of("token", Json.str(pass, "token"), "sessionId", Json.str(pass, "sessionid"),
                "sig", Json.str(pass, "sig")));
    }

    /** Ends the action with s = 4 unless the phone is not risky or a matching pass is sent. */
    static void requireSliderIfRisky(Call call, String phone) {
        if (!Accounts.isRisky(call.store, phone)) {
            return;
        }
        if (usePass(call) == null) {
            throw Replies.stop(Replies.safetyCheck("操作过于频繁，请先完成安全验证"));
        }
    }

    /** Finds, checks and uses up the pass named by token/sessionid/sig; clears the phone's risk. */
    static JsonObject usePass(Call call) {
        JsonObject pass = call.store.first("sliderPasses", "token", call.str("token"));
        if (pass == null || !Json.bool(pass, "passed", false)
                || !Json.str(pass, "sessionid").equals(call.str("sessionid"))
                || !Json.str(pass, "sig").equals(call.str("sig"))) {
            return null;
        }
        call.store.rows("sliderPasses").remove(pass);
        Accounts.clearRisk(call.store, Json.str(pass, "phone"));
        return pass;
    }

    private static String phoneOf(Call call) {
        String phone = call.str("name");
        if (phone.length() == 0) {
            JsonObject session = call.session();
            if (session != null) {
                phone = Json.str(Accounts.userByUid(call.store, Json.str(session, "uid")), "phone");
            }
        }
        return phone;
    }
}
