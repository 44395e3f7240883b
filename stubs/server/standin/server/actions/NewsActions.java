package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Replies;

/**
 * The news feed (V40DiscoveryNewsActivity, news/list: the categories of config "newsTypes" and
 * the news of one, table "news": id, type, title, cover, time, rec, content; type "0" lists all),
 * comments on a news item (news/comment, V40DiscoveryNewsInfoActivity; table "newsComments") and
 * the pages the screens' web views show: pages/news (a news item with its comments) and
 * pages/companyNews (a dealer's news, table "companyNews").
 */
public class NewsActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("news", "list", this::list);
        registry.on("news", "comment", this::comment);
        registry.onPath("pages", "news", this::newsPage);
        registry.onPath("pages", "companyNews", this::companyNewsPage);
    }

    /** l: {type [{id, t}], l [{id, title, cover, adate, rec, url}], page = next or 0}. */
    private JsonObject list(Call call) {
        call.requireUser();
        String type = call.str("type");
        List<JsonObject> news = call.store.rows("news");
        news = new java.util.ArrayList<>(news);
        news.removeIf(n -> type.length() > 0 && !"0".equals(type) && !type.equals(Json.str(n, "type")));
        news.sort(Comparator.comparing((JsonObject n) -> Json.str(n, "time")).reversed());
        int page = Math.max(1, call.integer("page", 1));
        JsonArray l = new JsonArray();
        for (JsonObject item : Cars.page(news, page, Cars.PAGE_SIZE)) {
            l.add(Json.of("id", Json.str(item, "id"), "title", Json.str(item, "title"), "cover", call.url(Json.str(item, "cover")),
                    "adate", Json.str(item, "time").substring(0, 10), "rec", Json.str(item, "rec", "0"),
                    "url", call.url("/pages/news?id=" + Json.str(item, "id"))));
        }
        JsonArray types = new JsonArray();
        for (JsonElement e : call.store.configList("newsTypes")) {
            types.add(Json.of("id", Json.str(e.getAsJsonObject(), "id"), "t", Json.str(e.getAsJsonObject(), "t")));
        }
        return Replies.ok(Json.of("type", types, "l", l, "page", Cars.nextPage(news.size(), page, Cars.PAGE_SIZE)));
    }

    private JsonObject comment(Call call) {
        JsonObject user = call.requireUser();
        String comment = call.str("comment");
        if (call.store.first("news", "id", call.str("id")) == null) {
            return Replies.fail("资讯不存在");
        }
        if (comment.length() == 0) {
            return Replies.fail("请输入评论内容");
        }
        call.store.insert("newsComments", Json.of("newsId", call.str("id"), "uid", Json.str(user, "uid"),
                "content", comment, "time", DetailActions.now()), "id");
        return Replies.ok("");
    }

    private HttpReply newsPage(Call call) {
        JsonObject item = call.store.first("news", "id", call.str("id"));
        StringBuilder html = page(item);
        html.append("<ul>");
        for (JsonObject c : call.store.where("newsComments", "newsId", call.str("id"))) {
            html.append("<li>").append(escape(Json.str(c, "content"))).append("</li>");
        }
        return HttpReply.html(html.append("</ul></body></html>").toString());
    }

    private HttpReply companyNewsPage(Call call) {
        return HttpReply.html(page(call.store.first("companyNews", "id", call.str("id"))).append("</body></html>").toString());
    }

    private static StringBuilder page(JsonObject item) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (item != null) {
            html.append("<h3>").append(escape(Json.str(item, "title"))).append("</h3><p>")
                    .append(escape(Json.str(item, "content"))).append("</p>");
        }
        return html;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
