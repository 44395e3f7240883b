package standin.server.actions;

import com.google.gson.JsonObject;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Controller "user" for the start chain: user/clickAd (V40MainActivity.toAd and the base
 * activity's ad clicks) counts the click and marks the ad as seen by the user, which turns off
 * its red dot on the home tab.
 */
public class UserActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("user", "clickAd", this::clickAd);
    }

    /** aid = ad id, targetid = what it points at (or the city it was shown in). */
    private JsonObject clickAd(Call call) {
        JsonObject user = call.requireUser();
        JsonObject ad = call.store.first("ads", "aid", call.str("aid"));
        if (ad == null) {
            return Replies.fail("广告不存在");
        }
        ad.addProperty("clicks", Json.integer(ad, "clicks", 0) + 1);
        if (!Json.contains(Json.arr(user, "clickedAds"), Json.str(ad, "aid"))) {
            Json.arrayOf(user, "clickedAds").add(Json.str(ad, "aid"));
        }
        return Replies.ok("");
    }
}
