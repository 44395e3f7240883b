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
 * its red dot on the home tab; user/getPwdStatus names the password row of the settings screen
 * (V40MoreActivity), the way to logout and to switching accounts.
 */
public class UserActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("user", "clickAd", this::clickAd);
        registry.on("user", "getPwdStatus", this::passwordStatus);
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

    /** l.type 1 = the account has no password yet (row "设置密码"), 2 = it has one ("修改密码"). */
    private JsonObject passwordStatus(Call call) {
        JsonObject user = call.requireUser();
        boolean hasPassword = Json.str(user, "password").length() > 0;
        return Replies.ok(Json.of("type", hasPassword ? 2 : 1, "title", hasPassword ? "修改密码" : "设置密码"));
    }
}
