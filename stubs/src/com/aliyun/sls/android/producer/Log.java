/*
 * Stand-in for the Aliyun log service producer's Log (com.aliyun.sls.android.producer; not served
 * by Maven Central). One log entry: its key/value contents, in the order they were put.
 */
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {

    private final Map<String, String> contents = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        contents.put(key, value);
    }
}
