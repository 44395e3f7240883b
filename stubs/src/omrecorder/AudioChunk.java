/*
 * Stand-in for the OmRecorder library's AudioChunk (omrecorder; not served by Maven Central).
 * One block of PCM samples as read from the microphone.
 */
package omrecorder;

public interface AudioChunk {

    /**
     * The loudest sample as 20·log10(|sample|): about 90 for full scale 16-bit audio, 0 for
     * silence.
     */
    double maxAmplitude();

    /** A chunk of 16-bit little-endian or 8-bit unsigned PCM. */
    final class Bytes implements AudioChunk {
        private final byte[] bytes;
        private final int bitsPerSample;

        Bytes(byte[] bytes, int bitsPerSample) {
            this.bytes = bytes;
            this.bitsPerSample = bitsPerSample;
        }

        @Override
        public double maxAmplitude() {
            int peak = 0;
            if (bitsPerSample == 8) {
                for (byte b : bytes) {
                    peak = Math.max(peak, Math.abs((b & 0xff) - 128));
                }
            } else {
                for (int i = 0; i + 1 < bytes.length; i += 2) {
                    short sample = (short) ((bytes[i] & 0xff) | (bytes[i + 1] << 8));
                    peak = Math.max(peak, Math.abs((int) sample));
                }
            }
            return peak > 0 ? 20 * Math.log10(peak) : 0;
        }
    }
}
