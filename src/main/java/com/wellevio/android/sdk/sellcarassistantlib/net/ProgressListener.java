/*
 * Callback that receives a progress count, a total and a done flag.
 */
package com.wellevio.android.sdk.sellcarassistantlib.net;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
