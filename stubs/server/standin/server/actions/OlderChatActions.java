package standin.server.actions;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * The older chat screen (MessageChattingActivity, reached from the older dealer page): message/user
 * (the peer's name and avatar and the user's own avatar) and the text it sends through
 * message/messageSendText (registered by MeSettingsActions, which hands on every text that is not
 * feedback to the service account to {@link #sendText}). A text is stored in the chat table
 * "chats" of ChatActions, so the newer chat and the messages tab show it.
 */
public class OlderChatActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("message", "user", this::peer);
    }

    /** uid = the peer: l = name, avatar (the peer's), myavatar (the user's). */
    private JsonObject peer(Call call) {
        JsonObject user = call.requireUser();
        JsonObject peer = Accounts.userByUid(call.store, call.str("uid"));
        if (peer == null) {
            return Replies.fail("用户不存在");
        }
        return Replies.ok(Json.of("name", Json.str(peer, "name"), "avatar", call.url(Json.str(peer, "avatar")),
                "myavatar", call.url(Json.str(user, "avatar"))));
    }

    /**
     * uid = the peer, content = the text: stored as a text message; the reply has content and
     * pdate (Unix seconds, as the older chat reads it) at its root.
     */
    static JsonObject sendText(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        String to = call.str("uid");
        String content = call.str("content");
        if (Accounts.userByUid(call.store, to) == null) {
            return Replies.fail("用户不存在");
        }
        if (to.equals(me)) {
            return Replies.fail("自己不能跟自己聊天");
        }
        Date now = new Date();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now);
        call.store.insert("chats", Json.of("from", me, "to", to, "type2", "0", "content", content, "time", time,
                "read", false, "blocked", BlacklistActions.blocks(call.store, to, me)), "id");
        JsonObject reply = Replies.ok("");
        reply.addProperty("content", content);
        reply.addProperty("pdate", String.valueOf(now.getTime() / 1000));
        return reply;
    }
}
