package com.wellevio.android.sdk.sellcarassistantlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text in and out by SimpleDateFormat patterns, in the device's time zone.
 */
public class DateUtil {

    /**
     * Formats a time in milliseconds, e.g. 0 with "yyyy-MM-dd" gives "1970-01-01" in UTC.
     */
    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format).format(new Date(milliseconds));
    }

    /**
     * Parses text with the pattern; null when the text does not fit it.
     */
    public static Date getDateByFormat(String strDate, String format) {
        try {
            return new SimpleDateFormat(format).parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
