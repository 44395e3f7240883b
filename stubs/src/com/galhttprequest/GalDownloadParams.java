/*
 * Stand-in for the GalHttpRequest library's GalDownloadParams (com.galhttprequest; not served by
 * Maven Central). One file download: where from, where to, and the least number of milliseconds
 * between two progress reports. The title and context are the caller's; no notification is shown.
 */
package com.galhttprequest;

import android.content.Context;

public class GalDownloadParams {

    private final String url;
    private final String fileName;
    private final int progressInterval;

    public GalDownloadParams(String url, String title, String fileName, Context context, int progressInterval) {
        this.url = url;
        this.fileName = fileName;
        this.progressInterval = progressInterval;
    }

    public String getUrl() {
        return url;
    }

    /** The full path of the file the download is written to. */
    public String getFileName() {
        return fileName;
    }

    public int getProgressInterval() {
        return progressInterval;
    }
}
