package com.lanvitor.android.sdk.media.core.listener;

import android.content.Context;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

/**
 * A step run on a picked or recorded file after it is chosen, such as uploading it (which fills
 * the online path) or turning speech into text. It runs off the main thread and changes the
 * entity in place.
 */
public interface Processor {
    void syncProcess(Context context, MediaEntity mediaEntity, PhoenixOption option);
}
