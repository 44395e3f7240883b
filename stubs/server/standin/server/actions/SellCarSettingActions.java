package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;

/**
 * Sell-car SDK settings (SellCarSettingActivity from the real-car list's "设置", and
 * DistributeStoreActivity): which of the company's staff run its consignment store (type 1,
 * "storeM") and which may quote on find-car requests (type 2, "quoteM"). The choice is kept on the
 * dealer's "sellcarMembers" row as storeManagers / quoteManagers (lists of uids); the staff are
 * the users of the dealer's company. public/checkShop tells whether the company is certified.
 */
public class SellCarSettingActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        SellCar.on(registry, "public/systemConf", this::settings);
        SellCar.on(registry, "public/checkShop", this::checkShop);
        SellCar.on(registry, "public/employeesList", this::employees);
        SellCar.on(registry, "public/setManager", this::setManager);
    }

    private static String field(int type) {
        return type == 2 ? "quoteManagers" : "storeManagers";
    }

    /** The counts of chosen staff (the settings rows); brands and areas are not configured here. */
    private JsonElement settings(Call call, JsonObject user) {
        JsonObject member = SellCar.member(call, user);
        return Json.of("storeM", Json.arr(member, "storeManagers").size(), "quoteM", Json.arr(member, "quoteManagers").size());
    }

    private JsonElement checkShop(Call call, JsonObject user) {
        JsonObject company = call.store.first("companies", "id", Json.str(user, "companyId"));
        return Json.of("auth", Json.integer(company, "authStatus", 0) == 1 ? "1" : "0");
    }

    private static List<JsonObject> staff(Call call, JsonObject user) {
        String companyId = Json.str(user, "companyId");
        List<JsonObject> staff = new ArrayList<>();
        if (companyId.length() > 0) {
            staff.addAll(call.store.where("users", "companyId", companyId));
        }
        return staff;
    }

    /** The company's staff with isSelect 1 for those chosen for the type. */
    private JsonElement employees(Call call, JsonObject user) {
        JsonArray chosen = Json.arr(SellCar.member(call, user), field(call.integer("type", 1)));
        JsonArray list = new JsonArray();
        for (JsonObject person : staff(call, user)) {
            String uid = Json.str(person, "uid");
            list.add(Json.of("uid", uid, "title", Json.str(person, "name", Json.str(person, "phone")),
                    "isSelect", Json.contains(chosen, uid) ? 1 : 0));
        }
        return Json.of("list", list);
    }

    /** uids: the chosen staff, comma-separated (a trailing comma is allowed). */
    private JsonElement setManager(Call call, JsonObject user) {
        List<String> members = new ArrayList<>();
        for (JsonObject person : staff(call, user)) {
            members.add(Json.str(person, "uid"));
        }
        JsonArray chosen = new JsonArray();
        for (String uid : call.str("uids").split(",")) {
            uid = uid.trim();
            if (uid.length() == 0) {
                continue;
            }
            if (!members.contains(uid)) {
                throw SellCar.fail("所选员工不属于本公司");
            }
            chosen.add(uid);
        }
        if (chosen.size() == 0) {
            throw SellCar.fail("请先选择员工");
        }
        JsonObject member = call.store.first("sellcarMembers", "uid", SellCar.uid(user));
        if (member == null) {
            member = call.store.insert("sellcarMembers", Json.of("uid", SellCar.uid(user)), null);
        }
        member.add(field(call.integer("type", 1)), chosen);
        return Json.of("count", chosen.size());
    }
}
