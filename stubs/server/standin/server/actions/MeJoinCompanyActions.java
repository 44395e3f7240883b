package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * Finding the company a user works for (the auth part's company certification): my/searchCompany
 * lists the companies (table "companies") whose name holds the keyword; my/myCompanyName says
 * whether the chosen company already has an administrator (e "1"), and then how the join form
 * shows it (header, detail with its manager) and the posts one may apply for (config staffPosts,
 * and a last entry "其他" to type one's own). Applying is my/myCompanyApply (CompanyAuthActions).
 */
public class MeJoinCompanyActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("my", "searchCompany", this::search);
        registry.on("my", "myCompanyName", this::company);
    }

    /** keyword: l is [{id, company}]. */
    private JsonObject search(Call call) {
        call.requireUser();
        String keyword = call.str("keyword").trim();
        JsonArray l = new JsonArray();
        if (keyword.length() > 0) {
            for (JsonObject c : call.store.rows("companies")) {
                if (Json.str(c, "name").contains(keyword)) {
                    l.add(Json.of("id", Json.str(c, "id"), "company", Json.str(c, "name")));
                }
            }
        }
        return Replies.ok(l);
    }

    private static JsonObject manager(Call call, JsonObject company) {
        for (JsonObject u : call.store.where("users", "companyId", Json.str(company, "id"))) {
            if ("1".equals(Json.str(u, "isAdmin"))) {
                return u;
            }
        }
        return null;
    }

    /** id (or "0" with a typed name): e "1" with the join form's data when it has a manager. */
    private JsonObject company(Call call) {
        call.requireUser();
        JsonObject company = "0".equals(call.str("id")) || call.str("id").isEmpty()
                ? call.store.first("companies", "name", call.str("name"))
                : call.store.first("companies", "id", call.str("id"));
        JsonObject manager = company == null ? null : manager(call, company);
        if (manager == null) {
            return Replies.ok(Json.of("e", "0"));
        }
        JsonObject l = Json.of("e", "1", "header", "该公司已在平台认证，可申请加入，由公司管理员审核");
        l.add("detail", Json.of("companyName", Json.str(company, "name"), "address", Json.str(company, "address"),
                "address_detail", "", "post", "", "managerName", Json.str(manager, "name"),
                "avatar", call.url(Json.str(manager, "avatar")), "dscShopCode", "", "business_photo", ""));
        JsonArray posts = new JsonArray();
        for (JsonElement p : Json.arr(call.store.object("config"), "staffPosts")) {
            posts.add(Json.of("t", p.getAsString(), "c", "0"));
        }
        posts.add(Json.of("t", "其他", "c", "1"));
        l.add("postList", posts);
        return Replies.ok(l);
    }
}
