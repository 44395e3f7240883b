/*
 * Touch events from a talk button drive the recording: startRecording opens the microphone and a
 * background thread copies PCM blocks into a new file for as long as the volatile recording flag
 * stays set. stopRecording clears the flag and joins that thread, so the file is closed before
 * anything reads or deletes it. It then releases the AudioRecord and returns the elapsed whole
 * seconds. A release ends in one of three ways: cancel, too short, or complete. Detaching the view
 * discards any recording still running.
 */
package com.melrenia.wellevio.utils.voice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Press-to-talk recorder of the chat. While the talk button is held it records the microphone as
 * raw PCM (44100 Hz, mono, 16 bit) into a .pcm file and shows itself with a hint; sliding the
 * finger above the button and letting go cancels, letting go on it hands the file and its length
 * in seconds to the callback.
 */
public class EaseVoiceRecorderView extends RelativeLayout {

    /**
     * Raw PCM carries no header, so anything that later reads the .pcm file has to assume these
     * same three values.
     */
    public static final int SAMPLE_RATE = 44100;
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    public static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private static final String HINT_RECORDING = "手指上滑，取消发送";
    private static final String HINT_RELEASE_TO_CANCEL = "松开手指，取消发送";

    private TextView hintView;
    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * Written on the UI thread and polled by the record thread on every loop pass, so it is
     * volatile.
     */
    private volatile boolean recording;
    /**
     * Replaced only on the next successful start, so after a stop it still names the finished file
     * for the release handler.
     */
    private File voiceFile;
    private long startTime;

    public EaseVoiceRecorderView(Context context) {
        super(context);
        init(context);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 16 dp converted to pixels; used as the padding and, halved, as the corner radius.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(padding / 2f);
        hintView.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(hintView, params);
        // Stays hidden until startRecording succeeds.
        setVisibility(View.GONE);
    }

    /**
     * Feed every touch of the talk button here. Returns true while the gesture belongs to the
     * recorder.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            // Returning true claims the gesture so that MOVE and UP arrive here. If startRecording
            // fails, recording stays false and the later events only reset the pressed state.
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // getY is relative to the touched button, so a negative value means the finger
                    // is above its top edge. For example, at -30 the cancel hint shows.
                    hintView.setText(event.getY() < 0 ? HINT_RELEASE_TO_CANCEL : HINT_RECORDING);
                }
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (!recording) {
                    return true;
                }
                // The same test as in MOVE, so the outcome matches the hint shown last.
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    int length = stopRecording();
                    // Length is truncated to whole seconds, so a 0.9 s hold gives 0 and is
                    // deleted, while a 1.9 s hold gives 1.
                    if (length < 1) {
                        deleteVoiceFile();
                        ToastUtil.show(getContext(), "录音时间太短");
                    } else if (callback != null) {
                        callback.onVoiceRecordComplete(voiceFile.getAbsolutePath(), length);
                    }
                }
                return true;
            // Other actions, such as ACTION_CANCEL, drop the recording and hand the gesture back.
            default:
                v.setPressed(false);
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        // A second DOWN while recording must not open another microphone or file.
        if (recording) {
            return;
        }
        // Falls back to internal storage when getExternalFilesDir returns null, i.e. when external
        // storage is unavailable.
        File dir = getContext().getExternalFilesDir("voice");
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), "voice");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtil.show(getContext(), "录音失败");
            return;
        }
        voiceFile = new File(dir, "voice" + System.currentTimeMillis() + ".pcm");
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_ENCODING);
        // getMinBufferSize reports unsupported parameters as a negative error code.
        if (bufferSize <= 0) {
            bufferSize = 4096;
        }
        final OutputStream out;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG,
                    AUDIO_ENCODING, bufferSize);
            // The constructor reports an unusable microphone through getState rather than an
            // exception, so this throws to reach the shared failure path.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("microphone not available");
            }
            out = new FileOutputStream(voiceFile);
            audioRecord.startRecording();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Frees the half-built AudioRecord; recording stays false, so the touch handlers
            // ignore the rest of the gesture.
            releaseRecord();
            ToastUtil.show(getContext(), "录音失败");
            return;
        }
        // Set only after every step succeeded and before the thread starts, so its loop runs at
        // least once.
        recording = true;
        startTime = System.currentTimeMillis();
        hintView.setText(HINT_RECORDING);
        setVisibility(View.VISIBLE);
        // The thread uses these local copies and never touches the field that releaseRecord sets
        // to null.
        final AudioRecord record = audioRecord;
        final byte[] buffer = new byte[bufferSize];
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (recording) {
                        int n = record.read(buffer, 0, buffer.length);
                        // A negative count is an AudioRecord error code and ends the capture.
                        if (n < 0) {
                            break;
                        }
                        if (n == 0) {
                            // Nothing was read; a short pause keeps the loop from spinning.
                            Thread.sleep(10);
                        } else {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // The stream is closed only here, so the file is complete once this thread
                        // has ended.
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "EaseVoiceRecorder");
        recordThread.start();
    }

    /**
     * Ends the recording and returns its length in whole seconds.
     */
    private int stopRecording() {
        // The loop ends after its current read; the join below waits for that, so the file is
        // closed before the caller deletes it or passes it on.
        recording = false;
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status that join cleared.
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
        // Runs after the join, so the thread never reads from a released AudioRecord.
        releaseRecord();
        setVisibility(View.GONE);
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    private void discardRecording() {
        // When not recording, voiceFile may be a finished file already given to the callback, so
        // nothing is deleted.
        if (recording) {
            stopRecording();
            deleteVoiceFile();
        }
    }

    private void deleteVoiceFile() {
        if (voiceFile != null && voiceFile.exists()) {
            voiceFile.delete();
        }
    }

    private void releaseRecord() {
        if (audioRecord != null) {
            try {
                // stop is only valid while recording; the catch covers a record whose state has
                // changed.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps the thread and microphone from outliving the view.
        discardRecording();
        super.onDetachedFromWindow();
    }

    public interface EaseVoiceRecorderCallback {
        /**
         * @param voiceFilePath   the recorded .pcm file
         * @param voiceTimeLength its length in seconds
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
