package standin.server.actions;

import com.google.gson.JsonObject;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.Store;

/**
 * Controller "userBlack": add (uid = the user to blacklist; fromType and isComfirm as the screens
 * send them) and del (uid). Table "blacklist": uid (who blacklists), target, fromType. A
 * blacklisted user's chat messages to the user are kept from them (ChatActions).
 */
public class BlacklistActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("userBlack", "add", this::add);
        registry.on("userBlack", "del", this::del);
    }

    private JsonObject add(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        String target = call.str("uid");
        if (Accounts.userByUid(call.store, target) == null) {
            return Replies.fail("用户不存在");
        }
        if (target.equals(me)) {
            return Replies.fail("不能把自己加入黑名单");
        }
        if (!blocks(call.store, me, target)) {
            call.store.insert("blacklist", Json.of("uid", me, "target", target, "fromType", call.str("fromType")), null);
        }
        return Replies.ok("");
    }

    private JsonObject del(Call call) {
        String me = Json.str(call.requireUser(), "uid");
        String target = call.str("uid");
        if (!blocks(call.store, me, target)) {
            return Replies.fail("该用户不在黑名单中");
        }
        call.store.rows("blacklist").removeIf(row -> me.equals(Json.str(row, "uid")) && target.equals(Json.str(row, "target")));
        return Replies.ok("");
    }

    /** Whether uid has blacklisted target. */
    static boolean blocks(Store store, String uid, String target) {
        for (JsonObject row : store.where("blacklist", "uid", uid)) {
            if (target.equals(Json.str(row, "target"))) {
                return true;
            }
        }
        return false;
    }
}
