/*
 * Stand-in for the OmRecorder library's PullableSource (omrecorder; not served by Maven Central).
 * A microphone, through android.media.AudioRecord, that audio is pulled from in blocks.
 */
package omrecorder;

import android.media.AudioRecord;

import java.io.IOException;

public interface PullableSource {

    AudioRecordConfig config();

    /** Bytes read in one pull. */
    int pullSizeInBytes();

    /** A started AudioRecord for this source; the caller stops and releases it. */
    AudioRecord preparedToBePulled() throws IOException;

    class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int pullSizeInBytes;

        public Default(AudioRecordConfig config) {
            this.config = config;
            int min = AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(),
                    config.audioEncoding());
            this.pullSizeInBytes = min > 0 ? min : 4096;
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public int pullSizeInBytes() {
            return pullSizeInBytes;
        }

        @Override
        public AudioRecord preparedToBePulled() throws IOException {
            AudioRecord audioRecord = new AudioRecord(config.audioSource(), config.frequency(),
                    config.channelPositionMask(), config.audioEncoding(), pullSizeInBytes);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                throw new IOException("the microphone could not be opened");
            }
            audioRecord.startRecording();
            return audioRecord;
        }
    }
}
