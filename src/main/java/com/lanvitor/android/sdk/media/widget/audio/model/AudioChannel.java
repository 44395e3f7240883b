package com.lanvitor.android.sdk.media.widget.audio.model;

/**
 * Channel layout of a recording.
 */
public enum AudioChannel {
    MONO
}
