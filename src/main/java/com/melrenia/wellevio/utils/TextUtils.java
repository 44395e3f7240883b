package com.melrenia.wellevio.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Text helpers the platform's TextUtils lacks.
 */
public class TextUtils {

    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    /** Whether the text is a plain decimal number, such as "12" or "-3.5". */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /** The items joined with the separator; "" for a null or empty list. */
    public static String changeListToString(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /** The parts of the text between separators; empty for empty text. */
    public static List<String> changeStringToList(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (text == null || text.length() == 0) {
            return list;
        }
        int start = 0;
        int index;
        while ((index = text.indexOf(separator, start)) >= 0) {
            list.add(text.substring(start, index));
            start = index + separator.length();
        }
        list.add(text.substring(start));
        return list;
    }
}
