/*
 * Base class for upload callbacks; all six hooks do nothing by default, so a subclass overrides
 * only the events it needs.
 */
package com.obvavo.app.android.sdk.chshortvideo.listener;

public abstract class AliyunSVideoUploadListener {
    public void uploadStart() {

    }

    public void progress(long percent) {

    }

    public void success(String videoId, String coverUrl) {

    }

    public void fail(String reason) {

    }

    public void retryResume() {

    }

    public void uploadRetry(String reason) {

    }
}
