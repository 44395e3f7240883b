package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * The brand leaders (BrandLeaderPickPbidActivity, BrandLeaderAddActivity,
 * BrandLeaderPreviewActivity): a company admin names, per brand, up to three of the contact
 * phones of the profile (table "contacts", see MeContactsActions) as the people to call about
 * that brand. Table "brandManagers": uid, pbid, contactsIds (array of contact ids).
 */
public class MeBrandLeaderActions implements ActionSet {

    static final int MAX_LEADERS = 3;

    @Override
    public void register(ActionRegistry registry) {
        registry.on("my", "myBrandSelect", this::select);
        registry.on("my", "myBrandManagerList", this::managerList);
        registry.on("my", "myBrandManagerEdit", this::managerEdit);
        registry.on("my", "myBrandPreview", this::preview);
    }

    private static boolean isAdmin(JsonObject user) {
        return "1".equals(Json.str(user, "isAdmin"));
    }

    private static JsonObject managers(Call call, JsonObject user, String pbid) {
        for (JsonObject m : call.store.where("brandManagers", "uid", Json.str(user, "uid"))) {
            if (Json.str(m, "pbid").equals(pbid)) {
                return m;
            }
        }
        return null;
    }

    /** The user's contacts that lead the brand, in the user's contact order. */
    private static List<JsonObject> leaders(Call call, JsonObject user, String pbid) {
        JsonArray ids = Json.arr(managers(call, user, pbid), "contactsIds");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : MeContactsActions.contacts(call, user, null)) {
            if (Json.contains(ids, Json.str(c, "id"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The profile row 品牌负责人 (tag brandAdmin): how many brands have leaders; others get an alert. */
    static JsonObject profileRow(Call call, JsonObject user) {
        int brands = 0;
        for (JsonObject m : call.store.where("brandManagers", "uid", Json.str(user, "uid"))) {
            if (!leaders(call, user, Json.str(m, "pbid")).isEmpty()) {
                brands++;
            }
        }
        return Json.of("k", "brandAdmin", "t", "品牌负责人", "v", brands == 0 ? "未设置" : brands + "个品牌",
                "color", "black", "alert", isAdmin(user) ? "" : "仅公司管理员可设置品牌负责人");
    }

    private static JsonObject requireAdmin(Call call) {
        JsonObject user = call.requireUser();
        if (!isAdmin(user)) {
            throw Replies.stop(Replies.fail("仅公司管理员可设置品牌负责人"));
        }
        return user;
    }

    /** l: groups by index letter, each with l: the brands (pbid, name, letter, pic, txt, contacts). */
    private JsonObject select(Call call) {
        JsonObject user = requireAdmin(call);
        return Replies.ok(Json.groups(call.store.rows("brands"), b -> Json.str(b, "letter"), b -> {
            JsonArray contacts = new JsonArray();
            for (JsonObject c : leaders(call, user, Json.str(b, "pbid"))) {
                contacts.add(Json.of("name", Json.str(c, "name")));
            }
            return Json.of("pbid", Json.str(b, "pbid"), "name", Json.str(b, "name"),
                    "letter", Json.str(b, "letter"), "pic", call.url(Json.str(b, "pic")),
                    "txt", contacts.size() == 0 ? "未设置负责人" : "", "contacts", contacts);
        }));
    }

    private static JsonObject brand(Call call) {
        JsonObject b = call.store.first("brands", "pbid", call.str("pbid"));
        if (b == null) {
            throw Replies.stop(Replies.fail("品牌不存在"));
        }
        return b;
    }

    /**
     * pbid: l with the brand's heading (title, description, pbrandLogo, previewTxt), select (the
     * most that may be chosen), create (adding a contact, status 1 while fewer than the most a
     * profile keeps) and l: every contact (t name, v phone, contactsId, isSelectd, pbrand the
     * brands it already leads).
     */
    private JsonObject managerList(Call call) {
        JsonObject user = requireAdmin(call);
        JsonObject b = brand(call);
        List<JsonObject> contacts = MeContactsActions.contacts(call, user, null);
        JsonArray ids = Json.arr(managers(call, user, Json.str(b, "pbid")), "contactsIds");
        JsonArray rows = new JsonArray();
        for (JsonObject c : contacts) {
            JsonArray pbrand = new JsonArray();
            for (JsonObject m : call.store.where("brandManagers", "uid", Json.str(user, "uid"))) {
                if (Json.contains(Json.arr(m, "contactsIds"), Json.str(c, "id"))) {
                    JsonObject led = call.store.first("brands", "pbid", Json.str(m, "pbid"));
                    pbrand.add(Json.of("pbid", Json.str(m, "pbid"), "pic", call.url(Json.str(led, "pic"))));
                }
            }
            rows.add(Json.of("t", Json.str(c, "name"), "v", Json.str(c, "phone"), "contactsId", Json.str(c, "id"),
                    "isSelectd", Json.contains(ids, Json.str(c, "id")) ? "1" : "0", "pbrand", pbrand));
        }
        JsonObject l = Json.of("title", Json.str(b, "name") + "负责人",
                "description", "买家咨询" + Json.str(b, "name") + "车源时，将优先展示所选负责人的联系方式",
                "pbrandLogo", call.url(Json.str(b, "pic")), "previewTxt", "预览",
                "select", Json.of("title", "最多选择" + MAX_LEADERS + "位负责人", "num", MAX_LEADERS),
                "create", Json.of("title", "新建联系人",
                        "status", contacts.size() < MeContactsActions.MAX_CONTACTS ? "1" : "0"),
                "l", rows);
        return Replies.ok(l);
    }

    /** pbid, contactsIds (comma separated, may be empty): at most three of the user's contacts. */
    private JsonObject managerEdit(Call call) {
        JsonObject user = requireAdmin(call);
        JsonObject b = brand(call);
        JsonArray ids = new JsonArray();
        for (String id : call.str("contactsIds").split(",")) {
            if (id.length() == 0) {
                continue;
            }
            JsonObject c = call.store.first("contacts", "id", id);
            if (c == null || !Json.str(c, "uid").equals(Json.str(user, "uid"))) {
                return Replies.fail("联系人不存在");
            }
            if (!Json.contains(ids, id)) {
                ids.add(id);
            }
        }
        if (ids.size() > MAX_LEADERS) {
            return Replies.fail("最多选择" + MAX_LEADERS + "位负责人");
        }
        JsonObject m = managers(call, user, Json.str(b, "pbid"));
        if (m == null) {
            m = call.store.insert("brandManagers", Json.of("uid", Json.str(user, "uid"), "pbid", Json.str(b, "pbid")), null);
        }
        m.add("contactsIds", ids);
        return Replies.ok(Json.of("pbid", Json.str(b, "pbid"), "num", ids.size()));
    }

    /** pbid: l with the preview's background and text (the screen lists the chosen phones itself). */
    private JsonObject preview(Call call) {
        requireAdmin(call);
        JsonObject b = brand(call);
        return Replies.ok(Json.of("background", "", "description",
                "买家在" + Json.str(b, "name") + "车源详情页联系您时，将看到以下负责人"));
    }
}
