package com.lanvitor.android.sdk.media.widget.audio.model;

/**
 * Sample rate of a recording.
 */
public enum AudioSampleRate {
    HZ_8000
}
