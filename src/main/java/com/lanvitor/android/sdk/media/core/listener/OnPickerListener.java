package com.lanvitor.android.sdk.media.core.listener;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.util.List;

/**
 * Result of SCPicker: the chosen (and, when asked for, uploaded) media in the order they were
 * picked, or a message saying why nothing came back. Both are called on the main thread.
 */
public interface OnPickerListener {
    void onPickSuccess(List<MediaEntity> result);

    void onPickFailed(String msg);
}
