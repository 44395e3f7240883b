/*
 * Stand-in for the OmRecorder library's PullTransport (omrecorder; not served by Maven Central).
 * Moves audio from a PullableSource into an output stream, block by block, until stopped, and
 * hands each block to a listener on the Android main thread. Blocks are taken no faster than the
 * audio's own rate: a microphone read blocks until the samples are there, and a source that
 * answers at once (such as an emulated one) is paced to the same speed.
 */
package omrecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;

public interface PullTransport {

    PullableSource pullableSource();

    /** Pulls and writes on the calling thread until stop is called or reading fails. */
    void start(OutputStream outputStream) throws IOException;

    void stop();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {
        private final PullableSource source;
        private final OnAudioChunkPulledListener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean pulling;

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public PullableSource pullableSource() {
            return source;
        }

        @Override
        public void start(OutputStream outputStream) throws IOException {
            pulling = true;
            AudioRecord audioRecord = source.preparedToBePulled();
            AudioRecordConfig config = source.config();
            int bits = OmRecorder.bitsPerSample(config);
            long bytesPerSecond = Math.max(1, (long) config.frequency() * OmRecorder.channels(config) * bits / 8);
            long started = System.currentTimeMillis();
            long total = 0;
            try {
                byte[] buffer = new byte[source.pullSizeInBytes()];
                while (pulling) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    if (n < 0) {
                        throw new IOException("reading the microphone failed: " + n);
                    }
                    if (n > 0) {
                        byte[] block = new byte[n];
                        System.arraycopy(buffer, 0, block, 0, n);
                        outputStream.write(block);
                        if (listener != null) {
                            final AudioChunk chunk = new AudioChunk.Bytes(block, bits);
                            mainHandler.post(() -> listener.onAudioChunkPulled(chunk));
                        }
                        total += n;
                    }
                    // an empty read waits 10 ms; data ahead of the audio's rate waits until due
                    long ahead = n == 0 ? 10 : total * 1000 / bytesPerSecond - (System.currentTimeMillis() - started);
                    if (ahead > 0) {
                        try {
                            Thread.sleep(ahead);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
            } finally {
                pulling = false;
                audioRecord.stop();
                audioRecord.release();
            }
        }

        @Override
        public void stop() {
            pulling = false;
        }
    }
}
