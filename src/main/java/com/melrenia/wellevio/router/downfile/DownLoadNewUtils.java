package com.melrenia.wellevio.router.downfile;

/**
 * The download of route downLoadNew/downNew: the same download into the public folders, under
 * its own instance.
 */
public class DownLoadNewUtils extends DownLoadUtils {

    private static DownLoadNewUtils instance;

    private DownLoadNewUtils() {
    }

    public static synchronized DownLoadNewUtils getInstance() {
        if (instance == null) {
            instance = new DownLoadNewUtils();
        }
        return instance;
    }
}
