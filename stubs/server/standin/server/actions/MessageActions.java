package standin.server.actions;

import com.google.gson.JsonObject;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Controller "message" for the start chain: message/registerJpushRid (V40MainActivity,
 * NirvanaPushReceiverHelper) keeps the push registration id of the user and answers with the
 * service numbers the app stores.
 */
public class MessageActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("message", "registerJpushRid", this::registerJpushRid);
    }

    /** cid = push registration id. */
    private JsonObject registerJpushRid(Call call) {
        JsonObject user = call.requireUser();
        String cid = call.str("cid");
        if (cid.length() == 0) {
            return Replies.fail("缺少推送注册ID");
        }
        user.addProperty("pushRid", cid);
        return Replies.ok(Json.of("tel_call", call.store.config("tel_call"), "tel_show", call.store.config("tel_show")));
    }
}
