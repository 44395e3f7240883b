package standin.server.actions;

import com.google.gson.JsonObject;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Face verification before publishing (FaceCheckService, FaceAuthService), controller "userAuth".
 * A user's "faceAuth" is "passed" (verified), "locked" (too many failed tries: customer service)
 * or absent (not yet verified).
 * <ul>
 * <li>CheckFaceAuth: l.t = "0" verified, "1" refer to customer service (msg, kefu = the service
 * number), "2" verify now with the business token l.token (table "faceTokens": token, uid).</li>
 * <li>FaceVerify (upload): token from the liveness check, its data file and from; a token this
 * server issued to the user with liveness data passes (t = "1") and marks the user verified;
 * anything else fails (t = "0") and counts towards the lock.</li>
 * </ul>
 */
public class WebFaceActions implements ActionSet {

    static final int MAX_FAILURES = 3;

    @Override
    public void register(ActionRegistry registry) {
        registry.on("userAuth", "CheckFaceAuth", this::check);
        registry.on("userAuth", "FaceVerify", this::verify);
    }

    private JsonObject check(Call call) {
        JsonObject user = call.requireUser();
        String state = Json.str(user, "faceAuth");
        JsonObject l = new JsonObject();
        if ("passed".equals(state)) {
            l.addProperty("t", "0");
        } else if ("locked".equals(state)) {
            l.addProperty("t", "1");
            l.addProperty("msg", "人脸识别失败次数过多，请联系客服" + call.store.config("tel_show") + "处理");
            l.addProperty("kefu", call.store.config("tel_call"));
        } else {
            String token = Accounts.randomHex(12);
            call.store.delete("faceTokens", "uid", Json.str(user, "uid"));
            call.store.insert("faceTokens", Json.of("token", token, "uid", Json.str(user, "uid")), null);
            l.addProperty("t", "2");
            l.addProperty("token", token);
        }
        return Replies.ok(l);
    }

    private JsonObject verify(Call call) {
        JsonObject user = call.requireUser();
        JsonObject issued = call.store.first("faceTokens", "token", call.str("token"));
        Call.UploadedFile data = call.files.get("data");
        JsonObject l = new JsonObject();
        l.addProperty("kefu", call.store.config("tel_call"));
        if (issued != null && Json.str(issued, "uid").equals(Json.str(user, "uid")) && data != null && data.bytes.length > 0) {
            call.store.delete("faceTokens", "uid", Json.str(user, "uid"));
            user.addProperty("faceAuth", "passed");
            l.addProperty("t", "1");
            l.addProperty("msg", "人脸识别认证成功");
        } else {
            int failures = Json.integer(user, "faceFailures", 0) + 1;
            user.addProperty("faceFailures", failures);
            if (failures >= MAX_FAILURES) {
                user.addProperty("faceAuth", "locked");
            }
            l.addProperty("t", "0");
            l.addProperty("msg", "人脸识别未通过，请本人重新认证");
        }
        return Replies.ok(l);
    }
}
