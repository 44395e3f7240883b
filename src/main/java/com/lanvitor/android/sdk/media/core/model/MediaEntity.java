/*
 * Holds the details of one media file and is created through Builder, which stamps the creation
 * time and fills the fields before build() hands the entity out. After that, only the online path
 * and the audio text can change, through their setters, so a Processor run on the entity later
 * fills those in place while every other value stays as the builder left it.
 */
package com.lanvitor.android.sdk.media.core.model;

/**
 * A picked, shot or recorded file. The local path is where it is on the device; the online path is
 * filled when an upload processor has sent it to the server.
 */
public class MediaEntity {

    /**
     * Defaults to the image kind, so an entity built without fileType counts as a picture, the
     * same fallback MimeType.fromMimeType uses.
     */
    private int fileType = MimeType.ofImage();
    private String mimeType;
    private String localPath;
    /**
     * Null until something calls setOnlinePath, so null or empty here means the file has not been
     * uploaded.
     */
    private String onlinePath;
    private String localThumbnailPath;
    private String audioText;
    private long duration;
    private long size;
    /**
     * Latitude and longitude stay 0.0 unless Builder.location is called, and that call sets both
     * together.
     */
    private double latitude;
    private double longitude;
    private long createTime;

    public MediaEntity() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getFileType() {
        return fileType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public String getAudioText() {
        return audioText;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

    /**
     * Milliseconds for video and audio, 0 for pictures.
     */
    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getCreateTime() {
        return createTime;
    }

    public static class Builder {
        /**
         * The builder fills this single instance, and build() returns it without a copy. Setting
         * more values after build() therefore changes the entity already handed out, and each
         * Builder yields exactly one entity.
         */
        private final MediaEntity entity = new MediaEntity();

        private Builder() {
            // Stamped when the builder is created, not when build() is called, so the time marks
            // the start of building.
            entity.createTime = System.currentTimeMillis();
        }

        public Builder fileType(int fileType) {
            entity.fileType = fileType;
            return this;
        }

        public Builder mimeType(String mimeType) {
            entity.mimeType = mimeType;
            return this;
        }

        public Builder localPath(String localPath) {
            entity.localPath = localPath;
            return this;
        }

        public Builder localThumbnailPath(String localThumbnailPath) {
            entity.localThumbnailPath = localThumbnailPath;
            return this;
        }

        public Builder duration(long duration) {
            entity.duration = duration;
            return this;
        }

        public Builder size(long size) {
            entity.size = size;
            return this;
        }

        public Builder location(double latitude, double longitude) {
            entity.latitude = latitude;
            entity.longitude = longitude;
            return this;
        }

        public MediaEntity build() {
            return entity;
        }
    }
}
