/*
 * Carries a content string and an int isRed flag, and implements Serializable so the object can go
 * through Java object serialization.
 */
package com.melrenia.wellevio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorMsgBean implements Serializable{
    private String content;
    /**
     * Gson maps the JSON key is_red onto this field.
     */
    @SerializedName("is_red")
    private int isRed;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsRed() {
        return isRed;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }
}
