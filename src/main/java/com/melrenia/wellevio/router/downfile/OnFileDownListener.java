package com.melrenia.wellevio.router.downfile;

/**
 * Steps of a download, reported off the main thread. status 0: under way, progress is the
 * percent done (0 when the size is unknown), done and total the bytes; status 1: saved, data is
 * the saved file (a File, or from Android 10 on the Uri of its MediaStore entry); status -1:
 * failed, data is the reason as a String.
 */
public interface OnFileDownListener {
    void onFileDownStatus(int status, Object data, int progress, long done, long total);
}
