/*
 * Stand-in for RxHttp's generated form-POST builder (rxhttp.wrapper.param; RxHttp is not served by
 * Maven Central). Fields go as a URL-encoded form, or as multipart once files are added. The
 * asMcgjYiLu* parsers read the YiLu broker's reply envelope, the one the app's own SDKs use:
 * {"code": 200, "msg": "...", "data": ...}. Code 200 emits the data (as the given class, as a list
 * of it, or as JSON text); any other code ends the Observable with an IOException whose message
 * is the reply's msg.
 */
package rxhttp.wrapper.param;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;

public class RxHttp$FormParam extends RxHttp<RxHttp$FormParam> {

    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<UpFile> files = new ArrayList<>();

    RxHttp$FormParam(String url) {
        super(url);
    }

    /** Each value is sent as its text; null values are left out. */
    public RxHttp$FormParam addAll(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    fields.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return this;
    }

    public RxHttp$FormParam addFile(List<UpFile> upFiles) {
        if (upFiles != null) {
            files.addAll(upFiles);
        }
        return this;
    }

    /** The reply's data as an object of the given class (String gives the data's JSON text). */
    public <T> Observable<T> asMcgjYiLuResponse(Class<T> type) {
        return bodyString().map(body -> {
            JSONObject reply = envelope(body);
            Object data = reply.get("data");
            if (data instanceof JSONObject && type != String.class && !Map.class.isAssignableFrom(type)) {
                // a bean's fields are filled directly where it has no setter for them, as a JSON converter does
                return JSON.parseObject(((JSONObject) data).toJSONString(), type, Feature.SupportNonPublicField);
            }
            return reply.getObject("data", type);
        });
    }

    public <T> Observable<List<T>> asMcgjYiLuResponseList(Class<T> type) {
        return bodyString().map(body -> {
            JSONArray data = envelope(body).getJSONArray("data");
            return data != null ? data.toJavaList(type) : new ArrayList<T>();
        });
    }

    /** The sign-in reply, in the same envelope. */
    public <T> Observable<T> asMcgjYiLuLoginResponse(Class<T> type) {
        return asMcgjYiLuResponse(type);
    }

    /** The reply's data as JSON text. */
    public Observable<String> asMcgjYiLuResponseJson() {
        return bodyString().map(body -> {
            Object data = envelope(body).get("data");
            return data == null ? "" : data instanceof String ? (String) data : JSON.toJSONString(data);
        });
    }

    /**
     * Sends the fields and files as multipart; the bytes sent are reported to onProgress on the
     * given scheduler each time the percentage moves. Emits the reply body as it came.
     */
    public Observable<String> asUpload(Consumer<Progress<String>> onProgress, Scheduler scheduler) {
        return Observable.fromCallable(() -> {
            RequestBody body = multipart();
            RequestBody counted = new CountingBody(body, scheduler, onProgress);
            Request request = new Request.Builder().url(httpUrl()).post(counted).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                String text = responseBody != null ? responseBody.string() : "";
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                return text;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    Request buildRequest() throws IOException {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            body = multipart();
        }
        return new Request.Builder().url(httpUrl()).post(body).build();
    }

    private RequestBody multipart() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (UpFile upFile : files) {
            multipart.addFormDataPart(upFile.getKey(), upFile.getFile().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), upFile.getFile()));
        }
        if (fields.isEmpty() && files.isEmpty()) {
            // a multipart body needs one part at least
            return new FormBody.Builder().build();
        }
        return multipart.build();
    }

    private static JSONObject envelope(String body) throws IOException {
        JSONObject reply;
        try {
            reply = JSON.parseObject(body);
        } catch (RuntimeException e) {
            throw new IOException("reply is not JSON: " + body, e);
        }
        if (reply == null) {
            throw new IOException("empty reply");
        }
        if (reply.getIntValue("code") != 200) {
            String msg = reply.getString("msg");
            throw new IOException(msg != null ? msg : "code " + reply.get("code"));
        }
        return reply;
    }

    /** Passes the body through and counts the bytes written. */
    private static final class CountingBody extends RequestBody {
        private final RequestBody delegate;
        private final Scheduler scheduler;
        private final Consumer<Progress<String>> onProgress;

        CountingBody(RequestBody delegate, Scheduler scheduler, Consumer<Progress<String>> onProgress) {
            this.delegate = delegate;
            this.scheduler = scheduler;
            this.onProgress = onProgress;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int percent = total > 0 ? (int) (written * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        report(scheduler, onProgress, written, total);
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
