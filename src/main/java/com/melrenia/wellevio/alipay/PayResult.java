package com.melrenia.wellevio.alipay;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string of an Alipay payment (PayTask.pay), which has the form
 * {@code resultStatus={9000};memo={...};result={...}}. resultStatus "9000" means paid, "8000"
 * that the result is still being confirmed; anything else, or a string that is not of this form,
 * means not paid.
 */
public class PayResult {

    /** A field starts with its name followed by "={", at the start or after the ";" ending the last. */
    private static final Pattern FIELD_START = Pattern.compile("(?:^|\\};)(\\w+)=\\{");

    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        List<int[]> starts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Matcher matcher = FIELD_START.matcher(rawResult);
        while (matcher.find()) {
            names.add(matcher.group(1));
            // [start of the match, start of the value]
            starts.add(new int[]{matcher.start(), matcher.end()});
        }
        for (int i = 0; i < names.size(); i++) {
            int valueStart = starts.get(i)[1];
            int valueEnd;
            if (i + 1 < names.size()) {
                // The next match begins with the "}" that closes this value.
                valueEnd = starts.get(i + 1)[0];
            } else {
                valueEnd = rawResult.lastIndexOf('}');
            }
            if (valueEnd < valueStart) {
                continue;
            }
            String value = rawResult.substring(valueStart, valueEnd);
            switch (names.get(i)) {
                case "resultStatus":
                    resultStatus = value;
                    break;
                case "result":
                    result = value;
                    break;
                default:
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
