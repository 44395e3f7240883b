package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;

/**
 * AMap's place web service, which the map SDK's place search (stand-in PoiSearch) asks:
 * v3/place/text (places whose name or address holds the keywords, within the city when citylimit
 * is set) and v3/place/around (places within radius metres of location "lng,lat", with the
 * keywords if any, nearest first when sortrule=distance). Both page with offset (page size) and
 * page (from 1). Places come from table "amapPlaces" (seed/places.json: id, name, address, lng,
 * lat, pname, pcode, cityname, citycode, adname, adcode).
 */
public class AmapPlaceActions implements ActionSet {

    static final String HOST = "restapi.amap.com";

    @Override
    public void register(ActionRegistry registry) {
        registry.onPath(HOST, "v3/place/text", call -> search(call, false));
        registry.onPath(HOST, "v3/place/around", call -> search(call, true));
    }

    private HttpReply search(Call call, boolean around) {
        String keywords = call.str("keywords");
        String city = call.str("city");
        boolean cityLimit = "true".equals(call.str("citylimit"));
        double lng = 0;
        double lat = 0;
        int radius = call.integer("radius", 3000);
        if (around) {
            String[] at = call.str("location").split(",");
            if (at.length != 2) {
                return HttpReply.json(Json.of("status", "0", "info", "INVALID_PARAMS", "count", "0", "pois", new JsonArray()));
            }
            lng = Double.parseDouble(at[0]);
            lat = Double.parseDouble(at[1]);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : call.store.rows("amapPlaces")) {
            String name = Json.str(place, "name", "");
            String address = Json.str(place, "address", "");
            if (!keywords.isEmpty() && !name.contains(keywords) && !address.contains(keywords)) {
                continue;
            }
            if (cityLimit && !city.isEmpty() && !city.equals(Json.str(place, "cityname", ""))
                    && !city.equals(Json.str(place, "citycode", "")) && !city.equals(Json.str(place, "adcode", ""))) {
                continue;
            }
            JsonObject poi = Json.of("id", Json.str(place, "id", ""), "name", name, "address", address,
                    "location", Json.str(place, "lng", "") + "," + Json.str(place, "lat", ""),
                    "pname", Json.str(place, "pname", ""), "pcode", Json.str(place, "pcode", ""),
                    "cityname", Json.str(place, "cityname", ""), "citycode", Json.str(place, "citycode", ""),
                    "adname", Json.str(place, "adname", ""), "adcode", Json.str(place, "adcode", ""));
            if (around) {
                int metres = (int) Math.round(distance(lat, lng, Json.number(place, "lat", 0), Json.number(place, "lng", 0)));
                if (metres > radius) {
                    continue;
                }
                poi.addProperty("distance", String.valueOf(metres));
            }
            found.add(poi);
        }
        if (around && "distance".equals(call.str("sortrule"))) {
            found.sort(Comparator.comparingInt(p -> Integer.parseInt(Json.str(p, "distance"))));
        }
        int size = Math.max(1, call.integer("offset", 20));
        int page = Math.max(1, call.integer("page", 1));
        JsonArray pois = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            pois.add(found.get(i));
        }
        return HttpReply.json(Json.of("status", "1", "info", "OK", "count", String.valueOf(found.size()), "pois", pois));
    }

    /** Metres between two points on the earth (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
