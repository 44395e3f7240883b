/*
 * Stand-in for the afinal library's FinalHttp (net.tsz.afinal; not served by Maven Central).
 * The app's HTTP client: GET, form or multipart POST and file download, sent with OkHttp on a
 * background executor. Each step is reported to the caller's AjaxCallBack on the Android main
 * thread, in order: onStart, onLoading (downloads), then onSuccess or onFailure. The result handed
 * to onSuccess follows the callback's type argument: the body as String (the default), the raw
 * bytes for AjaxCallBack<byte[]>, or the written File for a download.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "FinalHttp");
        thread.setDaemon(true);
        return thread;
    });

    private int timeoutMillis = 10 * 1000;
    /** Until configCookieStore is called, cookies live in memory for this client's lifetime. */
    private CookieJar cookieJar = new MemoryCookieJar();
    private OkHttpClient client;

    /** Connect, read and write timeout, each in milliseconds. */
    public synchronized void configTimeout(int timeout) {
        timeoutMillis = timeout;
        client = null;
    }

    /** The store that keeps the cookies from now on; null sends and keeps no cookies. */
    public synchronized void configCookieStore(CookieJar cookieStore) {
        cookieJar = cookieStore != null ? cookieStore : CookieJar.NO_COOKIES;
        client = null;
    }

    /** GET without fields. */
    public <T> void get(String url, AjaxCallBack<T> callBack) {
        get(url, null, callBack);
    }

    /** GET; the fields of params (may be null) are added to the URL's query string. */
    public <T> void get(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        execute(callBack, () -> {
            HttpUrl httpUrl = parse(url);
            if (params != null) {
                httpUrl = params.appendTo(httpUrl);
            }
            return new Request.Builder().url(httpUrl).get().build();
        }, null);
    }

    /** POST of params (may be null) as a form, or as multipart when it holds a stream. */
    public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        execute(callBack, () -> new Request.Builder().url(parse(url))
                .post((params != null ? params : new AjaxParams()).toRequestBody()).build(), null);
    }

    /**
     * GET whose body is written to target (its folders are made, an existing file is replaced).
     * onLoading reports the bytes received, at most once per the callback's rate.
     */
    public void download(String url, String target, AjaxCallBack<File> callBack) {
        execute(callBack, () -> new Request.Builder().url(parse(url)).get().build(), new File(target));
    }

    private interface RequestFactory {
        Request create() throws IOException;
    }

    private <T> void execute(final AjaxCallBack<T> callBack, final RequestFactory factory, final File target) {
        final OkHttpClient httpClient = client();
        deliver(() -> callBack.onStart(), callBack);
        EXECUTOR.execute(() -> {
            try {
                Request request = factory.create();
                try (Response response = httpClient.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful()) {
                        String text = body != null ? body.string() : "";
                        final int code = response.code();
                        final String message = text.isEmpty() ? response.message() : text;
                        final IOException error = new IOException("HTTP " + code + " " + response.message());
                        deliver(() -> callBack.onFailure(error, code, message), callBack);
                        return;
                    }
                    final Object result;
                    if (target != null) {
                        result = save(body, target, callBack);
                    } else if (wantsBytes(callBack)) {
                        result = body != null ? body.bytes() : new byte[0];
                    } else {
                        result = body != null ? body.string() : "";
                    }
                    deliver(() -> succeed(callBack, result), callBack);
                }
            } catch (final Exception e) {
                deliver(() -> callBack.onFailure(e, 0, e.getMessage()), callBack);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void succeed(AjaxCallBack<T> callBack, Object result) {
        callBack.onSuccess((T) result);
    }

    private File save(ResponseBody body, File target, final AjaxCallBack<?> callBack) throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        final long total = body != null ? body.contentLength() : 0;
        long received = 0;
        long lastReport = 0;
        try (OutputStream out = new FileOutputStream(target, false)) {
            if (body != null) {
                InputStream in = body.byteStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    received += n;
                    long now = System.currentTimeMillis();
                    if (callBack != null && callBack.isProgress() && now - lastReport >= callBack.getRate()) {
                        lastReport = now;
                        final long current = received;
                        deliver(() -> callBack.onLoading(total, current), callBack);
                    }
                }
            }
        }
        if (callBack != null && callBack.isProgress()) {
            final long current = received;
            deliver(() -> callBack.onLoading(total < 0 ? current : total, current), callBack);
        }
        return target;
    }

    /** True when the callback was declared as AjaxCallBack<byte[]>. */
    private static boolean wantsBytes(AjaxCallBack<?> callBack) {
        if (callBack == null) {
            return false;
        }
        for (Class<?> c = callBack.getClass(); c != null && c != AjaxCallBack.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == AjaxCallBack.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                return arg == byte[].class
                        || (arg instanceof GenericArrayType
                        && ((GenericArrayType) arg).getGenericComponentType() == byte.class);
            }
        }
        return false;
    }

    private static void deliver(Runnable step, AjaxCallBack<?> callBack) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(step);
        }
    }

    private static HttpUrl parse(String url) throws IOException {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("not an http(s) URL: " + url);
        }
        return httpUrl;
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .cookieJar(cookieJar)
                    .build();
        }
        return client;
    }

    /** Keeps the cookies that replies set, replacing one of the same name, domain and path. */
    private static final class MemoryCookieJar implements CookieJar {
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
            for (Cookie cookie : received) {
                for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() <= now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }
    }
}
