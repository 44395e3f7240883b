/*
 * Stand-in for the OmRecorder library's AudioRecordConfig (omrecorder; not served by Maven Central).
 * What android.media.AudioRecord records: source, PCM encoding, channel mask and sample rate.
 */
package omrecorder;

public interface AudioRecordConfig {

    int audioSource();

    /** android.media.AudioFormat.ENCODING_PCM_16BIT or ENCODING_PCM_8BIT. */
    int audioEncoding();

    /** AudioFormat.CHANNEL_IN_MONO, CHANNEL_IN_STEREO, ... */
    int channelPositionMask();

    int frequency();

    class Default implements AudioRecordConfig {
        private final int audioSource;
        private final int audioEncoding;
        private final int channelPositionMask;
        private final int frequency;

        public Default(int audioSource, int audioEncoding, int channelPositionMask, int frequency) {
            this.audioSource = audioSource;
            this.audioEncoding = audioEncoding;
            this.channelPositionMask = channelPositionMask;
            this.frequency = frequency;
        }

        @Override
        public int audioSource() {
            return audioSource;
        }

        @Override
        public int audioEncoding() {
            return audioEncoding;
        }

        @Override
        public int channelPositionMask() {
            return channelPositionMask;
        }

        @Override
        public int frequency() {
            return frequency;
        }
    }
}
