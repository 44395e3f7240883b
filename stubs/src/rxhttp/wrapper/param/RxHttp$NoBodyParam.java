/*
 * Stand-in for RxHttp's generated body-less request builder (rxhttp.wrapper.param; RxHttp is not
 * served by Maven Central). A GET, here used to download a file.
 */
package rxhttp.wrapper.param;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.Progress;

public class RxHttp$NoBodyParam extends RxHttp<RxHttp$NoBodyParam> {

    RxHttp$NoBodyParam(String url) {
        super(url);
    }

    /**
     * Writes the reply body to destPath (folders are made, a file there is replaced) and emits
     * destPath when done. The bytes received are reported to onProgress on the given scheduler
     * each time the percentage moves. A reply outside 2xx ends with an IOException.
     */
    public Observable<String> asDownload(String destPath, Consumer<Progress<String>> onProgress, Scheduler scheduler) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(buildRequest()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                File target = new File(destPath);
                File parent = target.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                long total = body.contentLength();
                long received = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target, false)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        received += n;
                        int percent = total > 0 ? (int) (received * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            report(scheduler, onProgress, received, total);
                        }
                    }
                }
                return destPath;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    Request buildRequest() throws IOException {
        return new Request.Builder().url(httpUrl()).get().build();
    }
}
