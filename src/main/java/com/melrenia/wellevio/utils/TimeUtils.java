package com.melrenia.wellevio.utils;

import java.util.Date;

/**
 * Time helpers for request timestamps.
 */
public class TimeUtils {

    /**
     * Seconds since the epoch of date, 0 for null.
     */
    public static long getSecondTimestampTwo(Date date) {
        if (date == null) {
            return 0;
        }
        return date.getTime() / 1000;
    }
}
