/*
 * Fields are matched to JSON keys by name. The setters let screen code build or change items, such
 * as marking a refusal-reason picture selected. Which fields are used depends on type: picture
 * rows use image and its URLs, and video rows use the video fields.
 */
package com.melrenia.wellevio.bean;

/**
 * A picture or video of a car source (type "image" or "video"). status 2 marks media the review
 * refused, status_desc and status_color tell the review state. A picture row of a refusal reason
 * uses value (or content, when type is "user") and selected 1/0.
 */
public class PublishCarMediaBean {
    private String type;
    /**
     * An int, so a reply without a status key leaves it at 0, which is not the refused value 2.
     */
    private int status;
    private String status_desc;
    private String status_color;
    /**
     * image, imageUrl and imageUrlBig are three separate fields, so setting one leaves the others
     * as they were.
     */
    private String image;
    private String imageUrl;
    private String imageUrlBig;
    private String video_id;
    private String video_url;
    private String video_cover;
    /**
     * 1 marks the row as chosen and 0 as not chosen; an item read without this key starts at 0,
     * unselected.
     */
    private int selected;
    /**
     * Holds the text of a refusal-reason row when type is "user"; other rows carry it in value
     * instead.
     */
    private String content;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getStatus_color() {
        return status_color;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrlBig() {
        return imageUrlBig;
    }

    public void setImageUrlBig(String imageUrlBig) {
        this.imageUrlBig = imageUrlBig;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }
}
