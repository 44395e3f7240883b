/*
 * Answers the app's share requests from the store's cars, users, companies and videos tables, and
 * logs each handed-out share in table "shares". Shared links on the share site come back as bare
 * pages showing only a title, and video links come back as a file with no recording, where the
 * real sites would serve a full page and a playable video.
 */
package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;
import standin.server.Png;
import standin.server.Replies;

/**
 * What the share screens share, computed from the store's cars, users and videos; every share
 * handed out is logged in table "shares" (uid, type, way, target).
 * <ul>
 * <li>user/clickShare (V40ShareActivity, V40CarDetailShareActivity, V40MoreShareActivity):
 * type = what is shared (V40ShareActivity.FX_FROM_*), type2 = the way (1 WeChat chat, 2 moments,
 * 4 SMS), targetid. A text message for SMS; the dealer's own car table as editable text (type 2);
 * everything else as a web page card (type 1: img = Base64 thumbnail, path, title, description,
 * url).</li>
 * <li>YiLu broker (host broker.gamma.example, reply {code, msg, data}, the dealer by "token" =
 * session U): v22/twoCar/share (carId), v22/userOnlineShop/getShareData (fromUid, buid: whose
 * shop), v22/video/shareToFc (id of table "videos").</li>
 * <li>The app's QR picture on STATIC_HOST (V40MoreShareActivity), a placeholder picture.</li>
 * <li>The videos' files on VIDEO_HOST ("&lt;id&gt;.mp4"), which the video tab saves: a placeholder MP4
 * (its file-type box and the video's caption), since no recording is kept here.</li>
 * </ul>
 * Shared pages live on the mobile site SHARE_HOST (served by the stand-in as plain pages).
 */
public class WebShareActions implements ActionSet {

    static final String BROKER = "broker.gamma.example";
    static final String SHARE_HOST = "m.share.example";
    static final String VIDEO_HOST = "video.share.example";
    static final String STATIC_HOST = "static.example";

    static final int FROM_OTHER_INFO = 1;
    static final int FROM_MY_INFO = 2;
    static final int FROM_OTHER_TABLE = 3;
    static final int FROM_MY_TABLE = 4;
    static final int FROM_MY_INDEX = 5;
    static final int FROM_APP = 7;
    static final int FROM_USER = 11;
    static final int WAY_SMS = 4;

    @Override
    public void register(ActionRegistry registry) {
        registry.on("user", "clickShare", this::clickShare);
        broker(registry, "v22/twoCar/share", this::usedCarShare);
        broker(registry, "v22/userOnlineShop/getShareData", this::shopShare);
        broker(registry, "v22/video/shareToFc", this::videoShare);
        registry.onPath(SHARE_HOST, "*", this::sharedPage);
        registry.onPath(VIDEO_HOST, "*", this::videoFile);
        // the app's QR picture on the static site (V40MoreShareActivity), drawn as the other pictures
        registry.onPath(STATIC_HOST, "css/ewm.jpg", call -> new HttpReply(200, "image/png", Png.solid(STATIC_HOST + "/" + call.path)));
    }

    // ------------------------------------------------------------------ user/clickShare

    private JsonObject clickShare(Call call) throws IOException {
        JsonObject user = call.requireUser();
        int type = call.integer("type", 0);
        int way = call.integer("type2", 1);
        String target = call.str("targetid");
        log(call, user, String.valueOf(type), String.valueOf(way), target);

        JsonObject reply = Replies.ok("");
        if (type == FROM_MY_TABLE && way != WAY_SMS) {
            reply.addProperty("type", 2);
            reply.addProperty("content", carTableText(call, user, target));
            return reply;
        }
        Card card = card(call, user, type, target);
        if (card == null) {
            return Replies.fail("分享内容不存在");
        }
        if (way == WAY_SMS) {
            reply.addProperty("type", 0);
            reply.addProperty("content", card.title + " " + card.url);
            return reply;
        }
        reply.addProperty("type", 1);
        reply.addProperty("img", Base64.getEncoder().encodeToString(Png.solid(card.picture)));
        reply.addProperty("path", card.picture);
        reply.addProperty("title", card.title);
        reply.addProperty("description", card.description);
        reply.addProperty("url", card.url);
        return reply;
    }

    private static final class Card {
        String title;
        String description;
        String url;
        String picture;
    }

    /** The web page card of what type/target names, or null when it is not there. */
    private Card card(Call call, JsonObject me, int type, String target) {
        Card card = new Card();
        if (type == FROM_APP) {
            card.title = Json.str(call.store.object("config"), "appShareTitle", "推荐一个车商都在用的App");
            card.description = Json.str(call.store.object("config"), "appShareText", "海量真实车源，同行调车更方便");
            card.url = call.url("/" + SHARE_HOST + "/app?from=" + Json.str(me, "uid"));
            card.picture = "/img/share/app.png";
            return card;
        }
        JsonObject dealer;
        if (type == FROM_MY_INFO || type == FROM_MY_INDEX) {
            dealer = me;
        } else if (type == FROM_OTHER_INFO || type == FROM_OTHER_TABLE || type == FROM_USER) {
            dealer = Accounts.userByUid(call.store, target);
        } else {
            return null;
        }
        if (dealer == null) {
            return null;
        }
        List<JsonObject> cars = carsOf(call, Json.str(dealer, "uid"), "");
        card.title = Json.str(dealer, "name") + (type == FROM_OTHER_TABLE ? "的资源表" : "的车行");
        card.description = "在售" + cars.size() + "台" + (cars.isEmpty() ? "" : "：" + Json.str(cars.get(0), "title"));
        card.url = call.url("/" + SHARE_HOST + "/dealer/" + Json.str(dealer, "uid"));
        card.picture = Json.str(dealer, "avatar", "/img/avatar/" + Json.str(dealer, "uid") + ".png");
        return card;
    }

    /** The dealer's cars on sale (brand pbid, or all for "" and "0"), one line each. */
    private String carTableText(Call call, JsonObject user, String pbid) {
        List<JsonObject> cars = carsOf(call, Json.str(user, "uid"), pbid);
        StringBuilder text = new StringBuilder();
        text.append(Json.str(user, "name")).append("的在售车源（").append(cars.size()).append("台）\n");
        for (JsonObject car : cars) {
            text.append(Json.str(car, "title")).append(" ").append(Json.str(car, "color")).append(" ")
                    .append(wan(Json.number(car, "price", 0))).append('\n');
        }
        text.append(call.url("/" + SHARE_HOST + "/dealer/" + Json.str(user, "uid")));
        return text.toString();
    }

    private static List<JsonObject> carsOf(Call call, String uid, String pbid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject car : call.store.where("cars", "uid", uid)) {
            if (Json.integer(car, "status", 1) == 1
                    && (pbid.isEmpty() || "0".equals(pbid) || pbid.equals(Json.str(car, "pbid")))) {
                out.add(car);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ YiLu broker shares

    interface BrokerHandler {
        JsonElement handle(Call call, JsonObject user) throws Exception;
    }

    private static void broker(ActionRegistry registry, String path, BrokerHandler handler) {
        registry.onPath(BROKER, path, call -> {
            JsonObject session = Accounts.session(call.store, call.str("token"));
            JsonObject user = session == null ? null : Accounts.userByUid(call.store, Json.str(session, "uid"));
            if (user == null) {
                return HttpReply.json(Json.of("code", 100, "msg", "登录已失效，请重新登录"));
            }
            try {
                return HttpReply.json(Json.of("code", 200, "msg", "", "data", handler.handle(call, user)));
            } catch (Replies.Stop stop) {
                return HttpReply.json(stop.reply);
            }
        });
    }

    private static Replies.Stop brokerFail(String msg) {
        return Replies.stop(Json.of("code", 500, "msg", msg));
    }

    /** carId: the used car's share card (UserCarShareBean). */
    private JsonElement usedCarShare(Call call, JsonObject user) {
        JsonObject car = call.store.first("cars", "id", call.str("carId"));
        if (car == null) {
            throw brokerFail("车源不存在");
        }
        log(call, user, "usedCar", "2", Json.str(car, "id"));
        JsonArray info = new JsonArray();
        info.add(Json.of("k", "外观颜色", "v", Json.str(car, "color")));
        info.add(Json.of("k", "车源所在地", "v", cityName(call, Json.str(car, "cityid"))));
        info.add(Json.of("k", "发布时间", "v", Json.str(car, "time")));
        double guide = Json.number(car, "guidePrice", 0);
        double price = Json.number(car, "price", 0);
        return Json.of("pic", call.url(Json.str(car, "pic")), "price", wan(price), "carName", Json.str(car, "title"),
                "priceTag", guide > price ? "直降" + wan(guide - price) : "",
                "info", info, "conf", Json.of("titleUrl", carUrl(call, car)));
    }

    /** The online shop of dealer fromUid (else the signed-in dealer): poster, link and card. */
    private JsonElement shopShare(Call call, JsonObject user) {
        JsonObject dealer = user;
        if (!call.str("fromUid").isEmpty()) {
            dealer = Accounts.userByUid(call.store, call.str("fromUid"));
            if (dealer == null) {
                throw brokerFail("店铺不存在");
            }
        }
        String uid = Json.str(dealer, "uid");
        log(call, user, "shop", call.str("opType"), uid);
        JsonObject company = Accounts.company(call.store, dealer);
        String shopName = company == null ? Json.str(dealer, "name") : Json.str(company, "name");
        String url = call.url("/" + SHARE_HOST + "/shop/" + uid + (call.str("buid").isEmpty() ? "" : "?buid=" + call.str("buid")));
        String head = call.url(Json.str(dealer, "avatar"));
        String qr = call.url("/img/qr/shop" + uid + ".png");
        List<JsonObject> cars = carsOf(call, uid, "");
        JsonArray quotes = new JsonArray();
        for (JsonObject car : cars) {
            double guide = Json.number(car, "guidePrice", 0);
            double price = Json.number(car, "price", 0);
            quotes.add(Json.of("cover", call.url(Json.str(car, "pic")), "name", Json.str(car, "title"),
                    "reduce_info", guide > price ? "直降" + wan(guide - price) : wan(price)));
        }
        JsonArray content = new JsonArray();
        content.add(shopName + "在售" + cars.size() + "台车，欢迎进店选购 " + url);
        JsonObject pyq = new JsonObject();
        pyq.add("poster", Json.of("img_head", head, "qr", qr, "shop_name", shopName, "tel", Json.str(dealer, "phone"),
                "address", companyAddress(call, dealer), "quote_list", quotes));
        pyq.add("url", Json.of("img_head", head, "no_vip_title", shopName + "的微店",
                "tips_desc", "在售" + cars.size() + "台车", "share_url", url));
        pyq.add("content", content);
        JsonObject data = new JsonObject();
        data.add("pyq", pyq);
        data.add("hy", Json.of("card", Json.of("shop_name", shopName, "post", Json.str(dealer, "name"),
                "tel", Json.str(dealer, "phone"), "address", companyAddress(call, dealer), "head_pic", head)));
        return data;
    }

    /** id: a short video of table "videos" (uid, carId, cover, isWidth, content). */
    private JsonElement videoShare(Call call, JsonObject user) {
        JsonObject video = call.store.first("videos", "id", call.str("id"));
        if (video == null) {
            throw brokerFail("视频不存在");
        }
        log(call, user, "video", "2", Json.str(video, "id"));
        JsonObject owner = Accounts.userByUid(call.store, Json.str(video, "uid"));
        JsonObject car = call.store.first("cars", "id", Json.str(video, "carId"));
        JsonObject company = owner == null ? null : Accounts.company(call.store, owner);
        String shopName = company == null ? "" : Json.str(company, "name");
        String name = owner == null ? "" : Json.str(owner, "name");
        String tel = owner == null ? "" : Json.str(owner, "phone");
        String cover = call.url(Json.str(video, "cover"));
        String qr = call.url("/img/qr/video" + Json.str(video, "id") + ".png");
        JsonObject carInfo = car == null ? Json.of("show_model_name", "", "show_price_text", "")
                : Json.of("show_model_name", Json.str(car, "title"), "show_price_text", wan(Json.number(car, "price", 0)));
        JsonObject pyq = new JsonObject();
        pyq.add("video", Json.of("isWidth", Json.integer(video, "isWidth", 0), "coverUrl", cover, "carInfo", carInfo,
                "name", name, "tel", tel, "shop_name", shopName, "qr", qr, "cotent", Json.str(video, "content"),
                "videoUrl", call.url("/" + VIDEO_HOST + "/" + Json.str(video, "id") + ".mp4")));
        pyq.add("poster", Json.of("coverUrl", cover, "img_head", owner == null ? "" : call.url(Json.str(owner, "avatar")),
                "qr", qr, "name", name, "postName", shopName, "tip", "长按识别二维码看视频",
                "cotent", Json.str(video, "content")));
        JsonObject data = new JsonObject();
        data.add("pyq", pyq);
        return data;
    }

    // ------------------------------------------------------------------ shared pages and helpers

    /** The mobile page behind a shared link: its kind and what it shows. */
    private HttpReply sharedPage(Call call) {
        String[] parts = call.path.split("/");
        String title = "";
        if (parts.length >= 2 && "car".equals(parts[0])) {
            JsonObject car = call.store.first("cars", "id", parts[1].replace(".html", ""));
            title = car == null ? "" : Json.str(car, "title");
        } else if (parts.length >= 2) {
            JsonObject dealer = Accounts.userByUid(call.store, parts[1]);
            title = dealer == null ? "" : Json.str(dealer, "name");
        }
        if (title.isEmpty() && !"app".equals(call.path)) {
            return HttpReply.text(404, "no such page");
        }
        // The page holds only the car's title or the dealer's name, in the title tag and an h1,
        // with no listing or pictures. Path "app" passes the 404 check above even though its title
        // stays empty.
        return HttpReply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1></body></html>");
    }

    /** An ISO media file: an "ftyp" box (isom) and a "free" box holding the caption. */
    private HttpReply videoFile(Call call) {
        JsonObject video = call.store.first("videos", "id", call.path.replace(".mp4", ""));
        if (video == null) {
            return HttpReply.text(404, "no such video");
        }
        byte[] caption = Json.str(video, "content").getBytes(StandardCharsets.UTF_8);
        // The file has only two boxes and no moov or media data, so it cannot be played, unlike a
        // recorded video. The first is a 24-byte ftyp box: size, type, major brand isom, minor
        // version 0x200, then compatible brands isom and mp41. The second is a free box with 8
        // header bytes followed by the UTF-8 caption. A 5-byte caption gives 24 + 8 + 5 = 37
        // bytes.
        ByteBuffer file = ByteBuffer.allocate(24 + 8 + caption.length);
        file.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        file.putInt(8 + caption.length).put("free".getBytes(StandardCharsets.US_ASCII)).put(caption);
        return new HttpReply(200, "video/mp4", file.array());
    }

    static String carUrl(Call call, JsonObject car) {
        return call.url("/" + SHARE_HOST + "/car/" + Json.str(car, "id") + ".html");
    }

    private static void log(Call call, JsonObject user, String type, String way, String target) {
        call.store.insert("shares", Json.of("uid", Json.str(user, "uid"), "type", type, "way", way, "target", target), null);
    }

    private static String cityName(Call call, String cityid) {
        JsonObject city = call.store.first("cities", "cityid", cityid);
        return city == null ? "" : Json.str(city, "city");
    }

    private static String companyAddress(Call call, JsonObject user) {
        JsonObject company = Accounts.company(call.store, user);
        return company == null ? "" : Json.str(company, "address");
    }

    /** A price in units of 10,000 yuan as shown: "29.8万". */
    static String wan(double value) {
        BigDecimal v = BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return (v.scale() < 0 ? v.setScale(0) : v).toPlainString() + "万";
    }
}
