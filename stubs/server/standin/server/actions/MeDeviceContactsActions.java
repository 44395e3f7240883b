package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Map;
import java.util.TreeMap;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * The device's address book checked against the smart contacts (LocalContactListFragment):
 * user/batchMyUserbook takes the phone's contacts (JSON array of name, phone) and answers them
 * grouped under their initial letter (title, list), each row saying whether it is a mobile
 * number, whether it is already one of the user's contacts (table "aiContacts") and, for a
 * platform member, the member's name, avatar and company.
 */
public class MeDeviceContactsActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("user", "batchMyUserbook", this::checkBook);
    }

    private static String letter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if (c < 128) {
            return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
        }
        String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
        return py == null || py.length == 0 ? "#" : py[0].substring(0, 1).toUpperCase();
    }

    private JsonObject checkBook(Call call) {
        JsonObject user = call.requireUser();
        JsonElement book = Json.parse(call.str("phone"));
        // letters in order, "#" after Z
        Map<String, JsonArray> groups = new TreeMap<>((a, b) -> "#".equals(a) == "#".equals(b) ? a.compareTo(b)
                : "#".equals(a) ? 1 : -1);
        if (book != null && book.isJsonArray()) {
            for (JsonElement e : book.getAsJsonArray()) {
                String name = Json.str(e.getAsJsonObject(), "name");
                String phone = Json.str(e.getAsJsonObject(), "phone");
                JsonObject kept = null;
                for (JsonObject c : call.store.where("aiContacts", "uid", Json.str(user, "uid"))) {
                    if (Json.str(c, "phone").equals(phone)) {
                        kept = c;
                    }
                }
                JsonObject member = Accounts.userByPhone(call.store, phone);
                boolean registered = member != null && Json.bool(member, "registered", false);
                JsonObject company = registered ? Accounts.company(call.store, member) : null;
                String msg = kept != null ? "已是联系人“" + Json.str(kept, "name") + "”"
                        : registered ? "平台用户：" + Json.str(member, "name")
                        + (company == null ? "" : "（" + Json.str(company, "name") + "）") : "";
                JsonObject row = Json.of("name", name, "phone", phone,
                        "title", registered ? Json.str(member, "name") : "",
                        "uid", registered ? Json.str(member, "uid") : "0",
                        "avatar", registered ? call.url(Json.str(member, "avatar")) : "",
                        "coname", company == null ? "" : Json.str(company, "name"),
                        "type", msg.isEmpty() ? 0 : 1, "msg", msg, "userVip", 0,
                        "is_mobile", Accounts.isPhone(phone) ? 1 : 0, "is_contacts", kept == null ? 0 : 1,
                        "checkAdd", kept == null ? 0 : 1, "pinyin", letter(name).toLowerCase());
                groups.computeIfAbsent(letter(name), k -> new JsonArray()).add(row);
            }
        }
        JsonArray l = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = Json.of("title", g.getKey());
            group.add("list", g.getValue());
            l.add(group);
        }
        return Replies.ok(l);
    }
}
