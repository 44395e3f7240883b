package standin.server.actions;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * common/videoStsAuth (chshortvideo VideoLibraryImpl.getSTSToken): temporary credentials for
 * uploading a recorded short video, handed to the signed-in dealer and kept in table
 * "videoCredentials" (uid, AccessKeyId, AccessKeySecret, SecurityToken, Expiration in ISO form,
 * one hour on).
 */
public class ShortVideoActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("common", "videoStsAuth", this::videoStsAuth);
    }

    private JsonObject videoStsAuth(Call call) {
        JsonObject user = call.requireUser();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject credentials = Json.of("AccessKeyId", "STS." + Accounts.randomHex(8),
                "AccessKeySecret", Accounts.randomHex(16), "SecurityToken", Accounts.randomHex(24),
                "Expiration", iso.format(new Date(System.currentTimeMillis() + 60 * 60 * 1000L)));
        JsonObject kept = credentials.deepCopy();
        kept.addProperty("uid", Json.str(user, "uid"));
        call.store.insert("videoCredentials", kept, null);
        return Replies.ok(credentials);
    }
}
