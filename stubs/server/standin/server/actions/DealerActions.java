package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Replies;
import standin.server.Store;

/**
 * A dealer's home page and its sub-screens: user/userIndex and user/getUserCar (V40UserDetailActivity,
 * the dealer's cars filtered by pbid/psid, paged), user/userDetail (V40UserDetailBaseActivity; its
 * l is encrypted with the session's skey the way untils.ase.BackAES decrypts it), user/userStaff,
 * user/userFilterPbrand and user/UserFilterPseries (V40UserDetailFilterActivity), news/company
 * (the dealer's news, table "companyNews": id, uid, title, cover, time, content),
 * user/userCommentList (table "comments": id, uid = the dealer rated, from, type 1 good / 2 fair /
 * 3 bad, content, reply, time, infoId, processtype) and the dealer's car table page (pages/carTable).
 */
public class DealerActions implements ActionSet {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(ActionRegistry registry) {
        registry.on("user", "userIndex", call -> userIndex(call, true));
        registry.on("user", "getUserCar", call -> userIndex(call, false));
        registry.on("user", "userDetail", this::userDetail);
        registry.on("user", "userStaff", this::userStaff);
        registry.on("user", "userFilterPbrand", this::filterBrands);
        registry.on("user", "UserFilterPseries", this::filterSeries);
        registry.on("news", "company", this::companyNews);
        registry.on("user", "userCommentList", this::commentList);
        registry.onPath("pages", "carTable", this::carTablePage);
    }

    /** The text as BackAES reads it: Base64 of a random IV and the AES/CBC cipher text, the key the MD5 of skey. */
    static String encrypt(String plain, String skey) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            byte[] key = MessageDigest.getInstance("MD5").digest(skey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject dealer(Call call) {
        JsonObject dealer = Accounts.userByUid(call.store, call.str("uid"));
        if (dealer == null) {
            throw Replies.stop(Replies.fail("用户不存在"));
        }
        return dealer;
    }

    /** 1 when the viewer blacklisted the dealer, 2 when the dealer blacklisted the viewer, else 0. */
    private static int blackState(Store store, String me, String dealer) {
        for (JsonObject row : store.rows("blacklist")) {
            if (me.equals(Json.str(row, "uid")) && dealer.equals(Json.str(row, "target"))) {
                return 1;
            }
        }
        for (JsonObject row : store.rows("blacklist")) {
            if (dealer.equals(Json.str(row, "uid")) && me.equals(Json.str(row, "target"))) {
                return 2;
            }
        }
        return 0;
    }

    /** The dealer's cars on sale, the given infoId first, then filtered by pbid/psid ("0" or "" = all). */
    private static List<JsonObject> dealerCars(Call call, JsonObject viewer, String uid) {
        List<JsonObject> cars = new ArrayList<>();
        String pbid = call.str("pbid");
        String psid = call.str("psid");
        for (JsonObject car : Cars.visible(call.store, viewer)) {
            if (uid.equals(Json.str(car, "uid"))
                    && (pbid.length() == 0 || "0".equals(pbid) || pbid.equals(Json.str(car, "pbid")))
                    && (psid.length() == 0 || "0".equals(psid) || psid.equals(Json.str(car, "psid")))) {
                cars.add(car);
            }
        }
        String infoId = call.str("infoId");
        cars.sort(Comparator.comparingInt(c -> infoId.equals(Json.str(c, "id")) ? 0 : 1));
        return cars;
    }

    private static JsonObject carRow(Call call, JsonObject car) {
        JsonObject row = BrowseActions.listRow(call, car);
        row.addProperty("t", "car");
        // the older dealer page (UserDetailActivity) also reads these
        row.addProperty("type2", "0");
        row.add("price_show", Json.of("price1", Json.str(row, "price"), "price2", Json.str(row, "guideprice")));
        row.addProperty("recommend", "0");
        row.addProperty("attachment", Json.str(row, "pic"));
        row.addProperty("compensate", "0");
        return row;
    }

    /**
     * l (as text): forbid, telKey, tradeSettleType, info (the header: name, avatar, type, level 2
     * company / 3 private, friend, isBlack, shop pictures, counts) and l = sections (title "0" the
     * header row, a news row when there is news, title "1" the cars); page = the next page or 0.
     * getUserCar answers the same without the header.
     */
    private JsonObject userIndex(Call call, boolean withHeader) {
        JsonObject viewer = call.requireUser();
        String me = Json.str(viewer, "uid");
        JsonObject dealer = dealer(call);
        String uid = Json.str(dealer, "uid");
        int page = Math.max(1, call.integer("page", 1));
        int black = blackState(call.store, me, uid);
        List<JsonObject> cars = black == 0 ? dealerCars(call, viewer, uid) : new ArrayList<>();
        JsonArray carRows = new JsonArray();
        for (JsonObject car : Cars.page(cars, page, Cars.PAGE_SIZE)) {
            carRows.add(carRow(call, car));
        }
        JsonObject l = new JsonObject();
        l.addProperty("page", Cars.nextPage(cars.size(), page, Cars.PAGE_SIZE));
        if (!withHeader) {
            l.add("l", carRows);
            return Replies.ok(l.toString());
        }
        JsonObject company = Accounts.company(call.store, dealer);
        String kind = company != null ? "company" : "person";
        JsonArray sections = new JsonArray();
        JsonArray head = new JsonArray();
        head.add(Json.of("t", kind));
        List<JsonObject> news = call.store.where("companyNews", "uid", uid);
        if (!news.isEmpty() && black == 0) {
            JsonObject latest = newest(news);
            head.add(Json.of("t", "news", "cover", call.url(Json.str(latest, "cover")), "title", Json.str(latest, "title")));
        }
        sections.add(Json.of("title", "0", "l", head));
        if (black == 0) {
            sections.add(Json.of("title", "1", "l", carRows));
        }
        l.add("l", sections);
        l.addProperty("forbid", "0");
        l.addProperty("forbid_msg", "");
        l.addProperty("telKey", Accounts.randomHex(6));
        l.addProperty("authMsg", Json.integer(viewer, "isAuth", 0) == 1 ? "" : call.store.config("authMsg"));
        l.add("tradeSettleType", new JsonArray());
        l.add("info", header(call, viewer, dealer, company, black, cars.size()));
        // the older API (a_v25, the older dealer page) sends l encrypted like user/userDetail
        return Replies.ok(call.path.contains("a_v25") ? encrypt(l.toString(), Json.str(call.session(), "skey")) : l.toString());
    }

    private static JsonObject newest(List<JsonObject> rows) {
        JsonObject newest = null;
        for (JsonObject row : rows) {
            if (newest == null || Json.str(row, "time").compareTo(Json.str(newest, "time")) > 0) {
                newest = row;
            }
        }
        return newest;
    }

    private static JsonObject header(Call call, JsonObject viewer, JsonObject dealer, JsonObject company, int black, int onSale) {
        String me = Json.str(viewer, "uid");
        String uid = Json.str(dealer, "uid");
        int followers = 0;
        for (JsonObject row : call.store.rows("friends")) {
            if (uid.equals(Json.str(row, "target"))) {
                followers++;
            }
        }
        JsonArray shop = new JsonArray();
        for (JsonElement pic : Json.arr(dealer, "shopPics")) {
            shop.add(call.url(pic.getAsString()));
        }
        if (shop.size() == 0) {
            shop.add(call.url(Json.str(dealer, "avatar")));
        }
        JsonObject city = call.store.first("cities", "cityid", Json.str(dealer, "cityid"));
        List<String> brands = new ArrayList<>();
        for (JsonObject car : call.store.where("cars", "uid", uid)) {
            String name = Json.str(call.store.first("brands", "pbid", Json.str(car, "pbid")), "name");
            if (Json.integer(car, "status", 0) == 1 && name.length() > 0 && !brands.contains(name)) {
                brands.add(name);
            }
        }
        String pageUrl = call.url("/pages/carTable?uid=" + uid);
        JsonArray tel = new JsonArray();
        tel.add(Json.of("name", Json.str(dealer, "name"), "phone", Json.str(dealer, "phone")));
        return Json.of("showInfo", "1", "level", company != null ? 2 : 3, "name", Json.str(dealer, "name"),
                "friend", Cars.isFriend(call.store, me, uid) ? 1 : 0, "isBlack", black,
                "blackMsg", black == 1 ? "您已将对方加入黑名单" : black == 2 ? "对方已将您加入黑名单" : "",
                "shop", shop, "avatar", call.url(Json.str(dealer, "avatar")), "avatar2", call.url(Json.str(dealer, "avatar")),
                "type", company != null ? "2" : "1", "type2", "0", "introduce", Json.str(dealer, "introduce"),
                "pbrand", "主营：" + String.join("、", brands), "date", "在售" + onSale + "台", "url", pageUrl,
                "token", "", "tradingNum", String.valueOf(onSale), "tradingNum_text", "在售车源",
                "followedNum", String.valueOf(followers), "userVip", "", "isYlPlus", "0", "isZt", "0", "isSct", "0",
                "isBrandVip", "0", "isBail", "0", "realshop", Json.str(dealer, "realshop", "0"), "realshop_pic", "",
                "bank", "0", "userLength", "", "vipLength", "",
                "comment", String.valueOf(call.store.where("comments", "uid", uid).size()),
                "title", company != null ? Json.str(company, "name") : Json.str(dealer, "name"),
                "license", Json.str(dealer, "license", "0"),
                "address", company != null ? Json.str(company, "address") : (city == null ? "" : Json.str(city, "city")),
                "city", city == null ? "" : Json.str(city, "city"),
                "tel", tel);
    }

    /** l (encrypted with skey): forbid, telKey, title, l = groups of rows the base adapter draws. */
    private JsonObject userDetail(Call call) {
        JsonObject viewer = call.requireUser();
        JsonObject dealer = dealer(call);
        String uid = Json.str(dealer, "uid");
        JsonObject company = Accounts.company(call.store, dealer);
        JsonArray first = new JsonArray();
        JsonArray pics = new JsonArray();
        for (JsonElement pic : Json.arr(dealer, "shopPics")) {
            pics.add(call.url(pic.getAsString()));
        }
        first.add(Json.of("t", "shop", "v", pics, "v2", pics));
        if (company != null) {
            first.add(Json.of("t", "company", "coname", Json.str(company, "name"), "type", "2", "type2", "0",
                    "realshop", Json.str(dealer, "realshop", "0"), "license", Json.str(dealer, "license", "0")));
        }
        first.add(Json.of("t", "common", "name", "联系人", "v", Json.str(dealer, "name")));
        first.add(Json.of("t", "tag_tel", "name", "联系电话", "v", Accounts.maskPhone(Json.str(dealer, "phone"))));
        JsonObject city = call.store.first("cities", "cityid", Json.str(dealer, "cityid"));
        first.add(Json.of("t", "common", "name", "所在地区", "v", city == null ? "" : Json.str(city, "city")));
        if (company != null) {
            first.add(Json.of("t", "common", "name", "公司地址", "v", Json.str(company, "address")));
            int staff = call.store.where("users", "companyId", Json.str(company, "id")).size();
            first.add(Json.of("t", "staff", "name", "业务员", "v", staff + "人"));
        }
        JsonArray groups = new JsonArray();
        groups.add(Json.of("l", first));
        if (!uid.equals(Json.str(viewer, "uid"))) {
            JsonArray second = new JsonArray();
            second.add(Json.of("t", "black", "name", "加入黑名单",
                    "v", blackState(call.store, Json.str(viewer, "uid"), uid) == 1 ? "1" : "0"));
            groups.add(Json.of("l", second));
        }
        JsonObject l = Json.of("forbid", "0", "forbid_msg", "", "telKey", Accounts.randomHex(6),
                "title", company != null ? Json.str(company, "name") : Json.str(dealer, "name"), "l", groups);
        JsonObject session = call.session();
        return Replies.ok(encrypt(l.toString(), Json.str(session, "skey")));
    }

    /** l: the staff of the dealer's company [{uid, avatar, title, post}]. */
    private JsonObject userStaff(Call call) {
        call.requireUser();
        JsonObject dealer = dealer(call);
        JsonArray l = new JsonArray();
        String companyId = Json.str(dealer, "companyId");
        List<JsonObject> staff = companyId.length() == 0 ? new ArrayList<>() : call.store.where("users", "companyId", companyId);
        if (staff.isEmpty()) {
            staff.add(dealer);
        }
        for (JsonObject user : staff) {
            l.add(Json.of("uid", Json.str(user, "uid"), "avatar", call.url(Json.str(user, "avatar")),
                    "title", Json.str(user, "name"), "post", "1".equals(Json.str(user, "isAdmin")) ? "负责人" : "业务员"));
        }
        return Replies.ok(l);
    }

    /** l: [[{c "2", t "全部品牌"}], [{c "1", pbid, name, letter}...]] for the brands of the dealer's cars. */
    private JsonObject filterBrands(Call call) {
        JsonObject viewer = call.requireUser();
        JsonObject dealer = dealer(call);
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        for (JsonObject car : dealerCars(call, viewer, Json.str(dealer, "uid"))) {
            JsonObject brand = call.store.first("brands", "pbid", Json.str(car, "pbid"));
            if (brand != null) {
                brands.put(Json.str(brand, "pbid"), brand);
            }
        }
        List<JsonObject> sorted = new ArrayList<>(brands.values());
        sorted.sort(Comparator.comparing(b -> Json.str(b, "letter")));
        JsonArray all = new JsonArray();
        all.add(Json.of("c", "2", "t", "全部品牌"));
        JsonArray list = new JsonArray();
        for (JsonObject brand : sorted) {
            list.add(Json.of("c", "1", "pbid", Json.str(brand, "pbid"), "name", Json.str(brand, "name"),
                    "letter", Json.str(brand, "letter")));
        }
        JsonArray l = new JsonArray();
        l.add(all);
        l.add(list);
        return Replies.ok(l);
    }

    /** l: [{t "", l [{c "2", t "全部车系"}]}, {t brand, l [{c "1", id, t}]}] for the dealer's series of pbid. */
    private JsonObject filterSeries(Call call) {
        JsonObject viewer = call.requireUser();
        JsonObject dealer = dealer(call);
        String pbid = call.str("pbid");
        JsonArray series = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject car : dealerCars(call, viewer, Json.str(dealer, "uid"))) {
            String psid = Json.str(car, "psid");
            if (pbid.equals(Json.str(car, "pbid")) && !seen.contains(psid)) {
                seen.add(psid);
                series.add(Json.of("c", "1", "id", psid, "t", Cars.seriesName(call.store, car)));
            }
        }
        JsonArray all = new JsonArray();
        all.add(Json.of("c", "2", "t", "全部车系"));
        JsonArray l = new JsonArray();
        l.add(Json.of("t", "", "l", all));
        l.add(Json.of("t", Json.str(call.store.first("brands", "pbid", pbid), "name"), "l", series));
        return Replies.ok(l);
    }

    /** l: {l [{id, pdate, title, cover, url}], page}: the dealer's news, newest first, ten a page. */
    private JsonObject companyNews(Call call) {
        call.requireUser();
        JsonObject dealer = dealer(call);
        List<JsonObject> news = call.store.where("companyNews", "uid", Json.str(dealer, "uid"));
        news.sort(Comparator.comparing((JsonObject n) -> Json.str(n, "time")).reversed());
        int page = Math.max(1, call.integer("page", 1));
        JsonArray l = new JsonArray();
        for (JsonObject item : Cars.page(news, page, Cars.PAGE_SIZE)) {
            l.add(Json.of("id", Json.str(item, "id"), "pdate", Json.str(item, "time").substring(0, 10),
                    "title", Json.str(item, "title"), "cover", call.url(Json.str(item, "cover")),
                    "url", call.url("/pages/companyNews?id=" + Json.str(item, "id"))));
        }
        return Replies.ok(Json.of("l", l, "page", Cars.nextPage(news.size(), page, Cars.PAGE_SIZE)));
    }

    /**
     * l: {hao, zhong, cha (the counts), l [{id, pdate, user, reply, type, content, processtype,
     * car}], page}: uid_type "1" the ratings the dealer received, "2" those the dealer gave;
     * comment_type 0/1/2 (good/fair/bad, the row's type 1/2/3 less one, as the screen sends and
     * draws it) keeps one kind; user is the other side's name and car the car's title.
     */
    private JsonObject commentList(Call call) {
        call.requireUser();
        JsonObject dealer = dealer(call);
        String uid = Json.str(dealer, "uid");
        boolean given = "2".equals(call.str("uid_type"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : call.store.rows("comments")) {
            if (uid.equals(Json.str(c, given ? "from" : "uid"))) {
                all.add(c);
            }
        }
        int[] counts = new int[4];
        for (JsonObject c : all) {
            counts[Math.max(0, Math.min(3, Json.integer(c, "type", 1)))]++;
        }
        String type = call.str("comment_type");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : all) {
            if (type.length() == 0 || Json.integer(call.params, "comment_type", 0) + 1 == Json.integer(c, "type", 1)) {
                shown.add(c);
            }
        }
        shown.sort(Comparator.comparing((JsonObject c) -> Json.str(c, "time")).reversed());
        int page = Math.max(1, call.integer("page", 1));
        JsonArray l = new JsonArray();
        for (JsonObject c : Cars.page(shown, page, Cars.PAGE_SIZE)) {
            JsonObject other = Accounts.userByUid(call.store, Json.str(c, given ? "uid" : "from"));
            JsonObject car = call.store.first("cars", "id", Json.str(c, "infoId"));
            l.add(Json.of("id", Json.str(c, "id"), "pdate", Json.str(c, "time").substring(0, 10),
                    "user", Json.str(other, "name"), "reply", Json.str(c, "reply"),
                    "type", String.valueOf(Json.integer(c, "type", 1) - 1), "content", Json.str(c, "content"),
                    "processtype", Json.str(c, "processtype"), "car", car == null ? "" : Json.str(car, "title")));
        }
        return Replies.ok(Json.of("hao", counts[1], "zhong", counts[2], "cha", counts[3], "l", l,
                "page", Cars.nextPage(shown.size(), page, Cars.PAGE_SIZE)));
    }

    /** The dealer's cars on sale as a plain HTML table (the page V40UserDetailCarTableActivity shows). */
    private HttpReply carTablePage(Call call) {
        JsonObject dealer = Accounts.userByUid(call.store, call.str("uid"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><table>");
        if (dealer != null) {
            for (JsonObject car : call.store.where("cars", "uid", Json.str(dealer, "uid"))) {
                if (Json.integer(car, "status", 0) == 1) {
                    html.append("<tr><td>").append(escape(Json.str(car, "title"))).append("</td><td>")
                            .append(escape(Cars.price(car))).append("</td></tr>");
                }
            }
        }
        return HttpReply.html(html.append("</table></body></html>").toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
