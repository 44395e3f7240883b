/*
 * Stand-in for the Aliyun player SDK's ErrorInfo (com.aliyun.player; not served by Maven Central).
 * A playback error as passed to IPlayer.OnErrorListener.
 */
package com.aliyun.player.bean;

public class ErrorInfo {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
