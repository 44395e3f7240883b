package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import standin.server.Accounts;
import standin.server.Call;
import standin.server.Json;
import standin.server.Store;

/**
 * The car sources as the browsing screens see them (table "cars"; see PublishActions for the
 * fields the publish form writes). Fields read here besides: stock ("1" in stock, "2" on order),
 * insidecolor, configure (options as text, e.g. "全景天窗,座椅加热"), cheap, energy ("ev"), export,
 * discount with oldPrice, gzc (a merchant's trade-in car), importType. Who sees what: cars on sale
 * (status 1) whose dealer and viewer have not blacklisted each other (table "blacklist": uid,
 * target). Prices are in 10k yuan.
 */
final class Cars {

    static final int PAGE_SIZE = 10;

    private Cars() {
    }

    /** The cars on sale that the viewer may see, newest first. */
    static List<JsonObject> visible(Store store, JsonObject viewer) {
        String me = viewer == null ? "" : Json.str(viewer, "uid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject car : store.rows("cars")) {
            String owner = Json.str(car, "uid");
            if (Json.integer(car, "status", 0) == 1 && !blocked(store, me, owner)) {
                list.add(car);
            }
        }
        list.sort(Comparator.comparing((JsonObject c) -> Json.str(c, "time")).reversed());
        return list;
    }

    /** Whether either of the two has blacklisted the other. */
    static boolean blocked(Store store, String a, String b) {
        for (JsonObject row : store.rows("blacklist")) {
            String uid = Json.str(row, "uid");
            String target = Json.str(row, "target");
            if ((uid.equals(a) && target.equals(b)) || (uid.equals(b) && target.equals(a))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject city(Store store, JsonObject car) {
        JsonObject city = store.first("cities", "cityid", Json.str(car, "cityid"));
        return city != null ? city : store.first("cities", "city", Json.str(car, "city"));
    }

    static String cityName(Store store, JsonObject car) {
        JsonObject city = city(store, car);
        return city == null ? Json.str(car, "city") : Json.str(city, "city");
    }

    static String provinceId(Store store, JsonObject car) {
        JsonObject city = city(store, car);
        return city == null ? Json.str(car, "proviceid") : Json.str(city, "provinceid");
    }

    static JsonObject dealer(Store store, JsonObject car) {
        return Accounts.userByUid(store, Json.str(car, "uid"));
    }

    /** "1" for a dealer who belongs to a company, "2" for a private dealer. */
    static String dealerType(Store store, JsonObject car) {
        JsonObject dealer = dealer(store, car);
        return dealer != null && Accounts.company(store, dealer) != null ? "1" : "2";
    }

    /** The company name of the car's dealer, else the dealer's own name. */
    static String dealerName(Store store, JsonObject car) {
        JsonObject dealer = dealer(store, car);
        if (dealer == null) {
            return "";
        }
        JsonObject company = Accounts.company(store, dealer);
        return company != null ? Json.str(company, "name") : Json.str(dealer, "name");
    }

    static String stock(JsonObject car) {
        return Json.str(car, "stock", "1");
    }

    static String stockName(JsonObject car) {
        return "2".equals(stock(car)) ? "期货" : "现车";
    }

    static String inColor(JsonObject car) {
        return Json.str(car, "insidecolor");
    }

    static boolean hasOption(JsonObject car, String option) {
        for (String o : Json.str(car, "configure").split("[,，/ ]+")) {
            if (o.equals(option)) {
                return true;
            }
        }
        return false;
    }

    static String wan(double price) {
        return String.format(Locale.ROOT, "%.2f万", price);
    }

    static String price(JsonObject car) {
        return wan(Json.number(car, "price", 0));
    }

    static String pic(Call call, JsonObject car) {
        String pic = Json.str(car, "pic");
        if (pic.length() == 0 && Json.arr(car, "pics").size() > 0) {
            pic = Json.arr(car, "pics").get(0).getAsString();
        }
        return call.url(pic);
    }

    /** The car's pictures (pics, else pic) as absolute URLs. */
    static JsonArray pics(Call call, JsonObject car) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arr(car, "pics")) {
            list.add(call.url(e.getAsString()));
        }
        if (list.size() == 0 && Json.str(car, "pic").length() > 0) {
            list.add(call.url(Json.str(car, "pic")));
        }
        return list;
    }

    static String seriesName(Store store, JsonObject car) {
        return Json.str(store.first("series", "psid", Json.str(car, "psid")), "name");
    }

    static String brandName(Store store, JsonObject car) {
        return Json.str(store.first("brands", "pbid", Json.str(car, "pbid")), "name");
    }

    /** "05-06" from "2024-05-06 10:20:00". */
    static String shortDate(JsonObject car) {
        String time = Json.str(car, "time");
        return time.length() >= 10 ? time.substring(5, 10) : time;
    }

    /** Whether the user follows the dealer (table "friends": uid, target). */
    static boolean isFriend(Store store, String uid, String target) {
        for (JsonObject row : store.where("friends", "uid", uid)) {
            if (target.equals(Json.str(row, "target"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the car belongs to a special list: "ev" new energy, "zj" discount (a price cut,
     * oldPrice above price), "gzc" a merchant's trade-in car, "cheap" the chosen cheap cars,
     * "export" cars offered for export; "" is every car.
     */
    static boolean inSection(JsonObject car, String section) {
        switch (section) {
            case "ev":
                return "ev".equals(Json.str(car, "energy"));
            case "zj":
                return Json.bool(car, "discount", false) && Json.number(car, "oldPrice", 0) > Json.number(car, "price", 0);
            case "gzc":
                return Json.bool(car, "gzc", false);
            case "cheap":
                return Json.bool(car, "cheap", false);
            case "export":
                return Json.bool(car, "export", false);
            default:
                return true;
        }
    }

    /** A word of the keyword search: title, brand, series or dealer name contains it. */
    static boolean matchesKey(Store store, JsonObject car, String key) {
        if (key.length() == 0) {
            return true;
        }
        for (String word : key.trim().split("\\s+")) {
            String w = word.toLowerCase(Locale.ROOT);
            if (!(Json.str(car, "title").toLowerCase(Locale.ROOT).contains(w)
                    || brandName(store, car).toLowerCase(Locale.ROOT).contains(w)
                    || seriesName(store, car).toLowerCase(Locale.ROOT).contains(w)
                    || dealerName(store, car).toLowerCase(Locale.ROOT).contains(w))) {
                return false;
            }
        }
        return true;
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The next page to ask for, or 0 when the given page was the last. */
    static int nextPage(int total, int page, int size) {
        return page * size < total ? page + 1 : 0;
    }
}
