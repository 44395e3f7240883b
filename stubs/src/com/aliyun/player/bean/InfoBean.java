/*
 * Stand-in for the Aliyun player SDK's InfoBean (com.aliyun.player; not served by Maven Central).
 * A playback notice as passed to IPlayer.OnInfoListener.
 */
package com.aliyun.player.bean;

public class InfoBean {

    private String extraMsg;

    public String getExtraMsg() {
        return extraMsg;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }
}
