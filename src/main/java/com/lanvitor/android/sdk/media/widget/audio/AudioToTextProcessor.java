package com.lanvitor.android.sdk.media.widget.audio;

import android.content.Context;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

/**
 * Stand-in for the speech-to-text package that AudioRecordView loads by name. The recognition is
 * a vendor speech service that this build does not have, so no text is ever set and the view
 * reports its transform error.
 */
public class AudioToTextProcessor implements Processor {

    @Override
    public void syncProcess(Context context, MediaEntity mediaEntity, PhoenixOption option) {
        // No recognizer: the entity's audio text stays empty.
    }
}
