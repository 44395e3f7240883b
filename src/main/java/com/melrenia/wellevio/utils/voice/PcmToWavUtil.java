package com.melrenia.wellevio.utils.voice;

import android.media.AudioFormat;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps raw PCM, as EaseVoiceRecorderView records it, into a WAV file: a 44-byte RIFF/WAVE
 * header that describes the samples, then the samples unchanged.
 */
public class PcmToWavUtil {

    private static final int HEADER_SIZE = 44;

    private final int sampleRate;
    private final int channels;
    private final int bitsPerSample;

    /**
     * @param sampleRate    samples per second, e.g. 44100
     * @param channelConfig AudioFormat.CHANNEL_IN_MONO or CHANNEL_IN_STEREO
     * @param encoding      AudioFormat.ENCODING_PCM_16BIT or ENCODING_PCM_8BIT
     */
    public PcmToWavUtil(int sampleRate, int channelConfig, int encoding) {
        this.sampleRate = sampleRate;
        this.channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        this.bitsPerSample = encoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    /**
     * Writes outFilename from the PCM in inFilename. Returns false when a file can't be read or
     * written; a partly written output is left as it is.
     */
    public boolean pcmToWav(String inFilename, String outFilename) {
        try (FileInputStream in = new FileInputStream(inFilename);
             OutputStream out = new FileOutputStream(outFilename)) {
            long dataSize = in.getChannel().size();
            out.write(header(dataSize));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private byte[] header(long dataSize) {
        int blockAlign = channels * bitsPerSample / 8;
        long byteRate = (long) sampleRate * blockAlign;
        byte[] h = new byte[HEADER_SIZE];
        ascii(h, 0, "RIFF");
        le32(h, 4, dataSize + HEADER_SIZE - 8);
        ascii(h, 8, "WAVE");
        ascii(h, 12, "fmt ");
        le32(h, 16, 16);
        le16(h, 20, 1);
        le16(h, 22, channels);
        le32(h, 24, sampleRate);
        le32(h, 28, byteRate);
        le16(h, 32, blockAlign);
        le16(h, 34, bitsPerSample);
        ascii(h, 36, "data");
        le32(h, 40, dataSize);
        return h;
    }

    private static void ascii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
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
