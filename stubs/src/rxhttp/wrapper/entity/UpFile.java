/*
 * Stand-in for RxHttp's UpFile (rxhttp.wrapper; RxHttp is not served by Maven Central).
 * A file to upload as one multipart form part under the given field name.
 */
package rxhttp.wrapper.entity;

import java.io.File;

public class UpFile {

    private final String key;
    private final File file;

    public UpFile(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }
}
