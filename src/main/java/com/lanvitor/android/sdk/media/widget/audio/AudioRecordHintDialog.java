/*
 * Shows recording feedback in a dialog. show() resets the view to its recording state (voice icon
 * visible, spinner hidden, release hint), but only when the dialog is not already showing. While
 * it is up, showVoice and showTime update the icon and the seconds label. showLoading swaps the
 * icon for the spinner and a processing hint, and calls super.show directly so that reset never
 * runs.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvitor.android.sdk.media.R;

/**
 * Floating hint shown while AudioRecordView records: the volume level (0-3), the seconds recorded
 * so far, and a spinner while the recording is uploaded.
 */
public class AudioRecordHintDialog extends Dialog {

    /**
     * Indexed by the level passed to showVoice, so its length of 4 sets the clamp range.
     */
    private static final int[] VOICE_LEVELS = {
            R.drawable.audio_record_voice_0,
            R.drawable.audio_record_voice_1,
            R.drawable.audio_record_voice_2,
            R.drawable.audio_record_voice_3
    };

    private final ImageView mIvVoice;
    private final TextView mTvTime;
    private final TextView mTvHint;
    private final ProgressBar mPbLoading;

    public AudioRecordHintDialog(Context context) {
        super(context, R.style.baselib_picker_dialog);
        setContentView(R.layout.dialog_audio_record_hint);
        setCanceledOnTouchOutside(false);
        mIvVoice = (ImageView) findViewById(R.id.audio_record_voice);
        mTvTime = (TextView) findViewById(R.id.audio_record_time);
        mTvHint = (TextView) findViewById(R.id.audio_record_hint);
        mPbLoading = (ProgressBar) findViewById(R.id.audio_record_loading);
    }

    @Override
    public void show() {
        // Resetting only when hidden keeps a repeated show() during a recording from undoing the
        // loading state.
        if (!isShowing()) {
            mIvVoice.setVisibility(View.VISIBLE);
            mPbLoading.setVisibility(View.GONE);
            mTvHint.setText("松开结束");
        }
        super.show();
    }

    /**
     * level 0 is the quietest; values outside 0-3 are clamped.
     */
    public void showVoice(int level) {
        // Example: level 7 becomes min(3, 7) = 3, and level -2 becomes max(0, -2) = 0.
        int index = Math.max(0, Math.min(VOICE_LEVELS.length - 1, level));
        mIvVoice.setImageResource(VOICE_LEVELS[index]);
    }

    public void showTime(int seconds) {
        // Example: 12 is shown as 12 followed by a double quote.
        mTvTime.setText(seconds + "\"");
    }

    public void showLoading() {
        mIvVoice.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.VISIBLE);
        mTvHint.setText("正在处理...");
        if (!isShowing()) {
            super.show();
        }
    }
}
