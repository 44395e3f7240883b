package com.lanvitor.android.sdk.media.widget.audio.model;

/**
 * Where a recording is taken from.
 */
public enum AudioSource {
    MIC
}
