/*
 * Stand-in for the afinal library's PreferencesCookieStore (net.tsz.afinal; not served by Maven
 * Central). A cookie store kept in SharedPreferences, so it outlives the process. FinalHttp hands
 * it to OkHttp as the client's CookieJar: cookies set by replies are stored and the matching ones
 * go out with every request. Cookies can also be put in by hand as Apache HttpClient cookies.
 */
package net.tsz.afinal.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PreferencesCookieStore implements CookieJar {

    private static final String PREFS_NAME = "CookiePrefsFile";

    private final SharedPreferences prefs;
    private final List<Cookie> cookies = new ArrayList<>();

    public PreferencesCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decode(entry.getKey(), String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        removeExpired();
    }

    /**
     * The cookie must name its domain; a leading dot is dropped and the cookie then matches that
     * host and its subdomains. A cookie with an expiry date in the past removes the stored one.
     */
    public void addCookie(org.apache.http.cookie.Cookie cookie) {
        Cookie.Builder builder = new Cookie.Builder()
                .name(cookie.getName())
                .value(cookie.getValue() == null ? "" : cookie.getValue())
                .domain(stripDot(cookie.getDomain()))
                .path(cookie.getPath() == null ? "/" : cookie.getPath());
        if (cookie.getExpiryDate() != null) {
            builder.expiresAt(cookie.getExpiryDate().getTime());
        }
        if (cookie.isSecure()) {
            builder.secure();
        }
        store(builder.build());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        for (Cookie cookie : received) {
            store(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        removeExpired();
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    private synchronized void store(Cookie cookie) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
            Cookie old = it.next();
            if (key(old).equals(key(cookie))) {
                it.remove();
                editor.remove(key(old));
            }
        }
        if (cookie.expiresAt() > System.currentTimeMillis()) {
            cookies.add(cookie);
            editor.putString(key(cookie), cookie.toString());
        }
        editor.apply();
    }

    private synchronized void removeExpired() {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= now) {
                it.remove();
                editor.remove(key(cookie));
            }
        }
        editor.apply();
    }

    /** Stored under "name|domain|path"; the value is the cookie in Set-Cookie form. */
    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    private static Cookie decode(String key, String setCookie) {
        String[] parts = key.split("\\|", 3);
        if (parts.length != 3) {
            return null;
        }
        HttpUrl url = HttpUrl.parse("https://" + parts[1] + parts[2]);
        return url == null ? null : Cookie.parse(url, setCookie);
    }

    private static String stripDot(String domain) {
        if (domain == null) {
            throw new IllegalArgumentException("cookie has no domain");
        }
        return domain.startsWith(".") ? domain.substring(1) : domain;
    }
}
