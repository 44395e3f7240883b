package standin.server.actions;

import com.google.gson.JsonObject;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * serviceMenu/AddClickRecord and retailServiceMenu/AddClickRecord: the user opened a menu item
 * marked new (code); it is kept in the user's "menuClicks", so info/index stops marking it new.
 */
public class MenuClickActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("serviceMenu", "AddClickRecord", this::addClickRecord);
        registry.on("retailServiceMenu", "AddClickRecord", this::addClickRecord);
    }

    private JsonObject addClickRecord(Call call) {
        JsonObject user = call.requireUser();
        String code = call.str("code");
        if (code.length() == 0) {
            return Replies.fail("缺少菜单编码");
        }
        if (!Json.contains(Json.arr(user, "menuClicks"), code)) {
            Json.arrayOf(user, "menuClicks").add(code);
        }
        return Replies.ok("");
    }
}
