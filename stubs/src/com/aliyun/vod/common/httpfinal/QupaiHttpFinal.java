/*
 * Stand-in for the Aliyun VOD upload SDK's QupaiHttpFinal (com.aliyun.vod; not served by Maven
 * Central). The upload SDK's HTTP setup; the stand-in has no upload client to set up.
 */
package com.aliyun.vod.common.httpfinal;

public class QupaiHttpFinal {

    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}
