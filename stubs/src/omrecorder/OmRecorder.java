/*
 * Stand-in for the OmRecorder library's OmRecorder (omrecorder; not served by Maven Central).
 * Records from a PullTransport into a WAV file: the PCM blocks are written after a 44-byte
 * RIFF/WAVE header, whose sizes are filled in when recording stops.
 */
package omrecorder;

import android.media.AudioFormat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class OmRecorder {

    private OmRecorder() {
    }

    public static Recorder wav(PullTransport pullTransport, File file) {
        return new WavRecorder(pullTransport, file);
    }

    /** Bits in one sample of one channel. */
    static int bitsPerSample(AudioRecordConfig config) {
        return config.audioEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    static int channels(AudioRecordConfig config) {
        return Math.max(1, Integer.bitCount(config.channelPositionMask()));
    }

    private static final class WavRecorder implements Recorder {
        private static final int HEADER_SIZE = 44;

        private final PullTransport transport;
        private final File file;
        private Thread thread;
        private volatile IOException failure;

        WavRecorder(PullTransport transport, File file) {
            this.transport = transport;
            this.file = file;
        }

        @Override
        public void startRecording() {
            thread = new Thread(() -> {
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                    out.write(new byte[HEADER_SIZE]);
                    transport.start(out);
                } catch (IOException e) {
                    failure = e;
                } catch (RuntimeException e) {
                    failure = new IOException(e);
                }
            }, "OmRecorder");
            thread.start();
        }

        @Override
        public void stopRecording() throws IOException {
            transport.stop();
            if (thread != null) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException("interrupted while stopping", e);
                }
            }
            if (failure != null) {
                throw failure;
            }
            writeHeader();
        }

        private void writeHeader() throws IOException {
            AudioRecordConfig config = transport.pullableSource().config();
            int channels = channels(config);
            int bits = bitsPerSample(config);
            int rate = config.frequency();
            try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
                long dataSize = wav.length() - HEADER_SIZE;
                byte[] header = new byte[HEADER_SIZE];
                ascii(header, 0, "RIFF");
                le32(header, 4, dataSize + 36);
                ascii(header, 8, "WAVE");
                ascii(header, 12, "fmt ");
                le32(header, 16, 16);
                le16(header, 20, 1);
                le16(header, 22, channels);
                le32(header, 24, rate);
                le32(header, 28, (long) rate * channels * bits / 8);
                le16(header, 32, channels * bits / 8);
                le16(header, 34, bits);
                ascii(header, 36, "data");
                le32(header, 40, dataSize);
                wav.seek(0);
                wav.write(header);
            }
        }

        private static void ascii(byte[] b, int at, String s) {
            for (int i = 0; i < 4; i++) {
                b[at + i] = (byte) s.charAt(i);
            }
        }

        private static void le16(byte[] b, int at, int v) {
            b[at] = (byte) v;
            b[at + 1] = (byte) (v >> 8);
        }

        private static void le32(byte[] b, int at, long v) {
            for (int i = 0; i < 4; i++) {
                b[at + i] = (byte) (v >> (8 * i));
            }
        }
    }
}
