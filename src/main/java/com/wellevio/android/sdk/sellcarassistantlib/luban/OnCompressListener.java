package com.wellevio.android.sdk.sellcarassistantlib.luban;

import java.io.File;

/**
 * Receives compression progress; onSuccess carries the compressed file, onError the cause.
 */
public interface OnCompressListener {
    /**
     * Compression starts
     */
    void onStart();

    /**
     * Compression succeeded
     *
     * @param file the file after compressed
     */
    void onSuccess(File file);

    /**
     * Compression failed
     *
     * @param e the throwable
     */
    void onError(Throwable e);
}
