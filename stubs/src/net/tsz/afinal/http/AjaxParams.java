/*
 * Stand-in for the afinal library's AjaxParams (net.tsz.afinal; not served by Maven Central).
 * The fields of one request. Text fields alone are sent as a URL-encoded form (or appended to a
 * GET's query string); once a stream has been added the body becomes multipart/form-data.
 */
package net.tsz.afinal.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AjaxParams {

    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, StreamPart> streamParams = new LinkedHashMap<>();

    /**
     * A later value replaces an earlier one under the same key. A null key or value is not kept.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, InputStream stream) {
        put(key, stream, key, null);
    }

    /**
     * The stream is read when the request is sent, on the request's thread, and closed after.
     */
    public void put(String key, InputStream stream, String fileName, String contentType) {
        if (key != null && stream != null) {
            streamParams.put(key, new StreamPart(stream, fileName, contentType));
        }
    }

    /** Appends the text fields to url's query string; streams cannot go into a URL. */
    public HttpUrl appendTo(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public RequestBody toRequestBody() throws IOException {
        if (streamParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, StreamPart> entry : streamParams.entrySet()) {
            StreamPart part = entry.getValue();
            String type = part.contentType != null ? part.contentType : "application/octet-stream";
            multipart.addFormDataPart(entry.getKey(), part.fileName != null ? part.fileName : entry.getKey(),
                    RequestBody.create(MediaType.parse(type), part.readAll()));
        }
        return multipart.build();
    }

    private static final class StreamPart {
        final InputStream stream;
        final String fileName;
        final String contentType;

        StreamPart(InputStream stream, String fileName, String contentType) {
            this.stream = stream;
            this.fileName = fileName;
            this.contentType = contentType;
        }

        byte[] readAll() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try {
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                stream.close();
            }
            return out.toByteArray();
        }
    }
}
