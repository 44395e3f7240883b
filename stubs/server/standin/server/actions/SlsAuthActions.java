package standin.server.actions;

import com.google.gson.JsonObject;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.Accounts;

/**
 * common/comSlsAuth (utils.events.EventAgent, asked once the app's set-up has run after consent):
 * temporary credentials for the event log service. That service is not part of this build (its
 * client is a stand-in that sends nothing), so these are fresh random keys that open nothing.
 */
public class SlsAuthActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("common", "comSlsAuth", this::comSlsAuth);
    }

    private JsonObject comSlsAuth(Call call) {
        return Replies.ok(Json.of("AccessKeyId", "STS." + Accounts.randomHex(8),
                "AccessKeySecret", Accounts.randomHex(16), "SecurityToken", Accounts.randomHex(24),
                "Expiration", String.valueOf(System.currentTimeMillis() / 1000 + 3600)));
    }
}
