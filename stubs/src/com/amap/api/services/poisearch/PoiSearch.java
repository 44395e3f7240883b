// Stand-in for AMap's place search (com.amap.api.services.poisearch.PoiSearch of com.amap.api:search,
// whose network service cannot be had here; it takes the place of the served jar's class). It asks
// AMap's place web service (restapi.amap.com/v3/place/text for a keyword search, /v3/place/around
// for a search around a point) on a background thread; when the system property "wellevio.server"
// names a stand-in server, the address is sent there (base + "/" + host + path). Searches are
// asked one after another, so answers come in the order they were asked. The answer's
// places become the served jar's PoiItem and PoiResult, handed to the listener on the main thread
// with code 1000, or a null result with an error code when the service cannot be reached.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PoiSearch {

    /** The listener's code for an answered search. */
    private static final int CODE_SUCCESS = 1000;
    /** The listener's code when the service could not be reached or answered an error. */
    private static final int CODE_SERVICE_ERROR = 1802;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "PoiSearch");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final OnPoiSearchListener l = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code;
                try {
                    result = search(q, b);
                    code = CODE_SUCCESS;
                } catch (Exception e) {
                    code = CODE_SERVICE_ERROR;
                }
                final PoiResult answer = result;
                final int answerCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (l != null) {
                            l.onPoiSearched(answer, answerCode);
                        }
                    }
                });
            }
        });
    }

    private static PoiResult search(Query q, SearchBound b) throws Exception {
        Uri.Builder url = Uri.parse("https://restapi.amap.com/v3/place/" + (b == null ? "text" : "around"))
                .buildUpon()
                .appendQueryParameter("keywords", q.keyword)
                .appendQueryParameter("types", q.category)
                .appendQueryParameter("city", q.city)
                .appendQueryParameter("citylimit", String.valueOf(q.cityLimit))
                .appendQueryParameter("offset", String.valueOf(q.pageSize))
                .appendQueryParameter("page", "1");
        if (b != null) {
            url.appendQueryParameter("location", b.center.getLongitude() + "," + b.center.getLatitude())
                    .appendQueryParameter("radius", String.valueOf(b.range))
                    .appendQueryParameter("sortrule", b.distanceSort ? "distance" : "weight");
        }
        JsonObject reply = JsonParser.parseString(get(url.build().toString())).getAsJsonObject();
        if (!"1".equals(text(reply, "status"))) {
            throw new IllegalStateException(text(reply, "info"));
        }
        ArrayList<PoiItem> pois = new ArrayList<>();
        JsonArray found = reply.getAsJsonArray("pois");
        for (JsonElement element : found) {
            JsonObject p = element.getAsJsonObject();
            String[] lngLat = text(p, "location").split(",");
            PoiItem item = new PoiItem(text(p, "id"),
                    new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])),
                    text(p, "name"), text(p, "address"));
            item.setProvinceName(text(p, "pname"));
            item.setProvinceCode(text(p, "pcode"));
            item.setCityName(text(p, "cityname"));
            item.setCityCode(text(p, "citycode"));
            item.setAdName(text(p, "adname"));
            item.setAdCode(text(p, "adcode"));
            if (p.has("distance") && text(p, "distance").length() > 0) {
                item.setDistance(Integer.parseInt(text(p, "distance")));
            }
            pois.add(item);
        }
        int count = Integer.parseInt(text(reply, "count"));
        int pageCount = (count + q.pageSize - 1) / q.pageSize;
        return PoiResult.createPagedResult(q, b, null, null, q.pageSize, pageCount, pois);
    }

    private static String get(String address) throws Exception {
        String base = System.getProperty("wellevio.server");
        if (base != null && base.length() > 0) {
            address = (base.endsWith("/") ? base : base + "/") + address.substring(address.indexOf("://") + 3);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** What to search for: a keyword, a type and a city, with the page size (the first page is asked). */
    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private boolean cityLimit;
        private int pageSize = 20;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /** A circle around a point: range in metres, nearest first when distanceSort is set. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int range, boolean distanceSort) {
            this.center = center;
            this.range = range;
            this.distanceSort = distanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
