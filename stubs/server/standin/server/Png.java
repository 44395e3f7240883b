package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Placeholder images drawn by the stand-in: a solid colour per path, and digit codes. */
public final class Png {

    /** 3x5 pixel digits 0-9, one row of 3 bits per entry, top row first. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    private Png() {
    }

    /** A 96x96 image of one colour chosen from the key, so different images look different. */
    public static byte[] solid(String key) throws IOException {
        int size = 96;
        int hash = key.hashCode();
        int rgb = ((64 + ((hash >> 16) & 0x7f)) << 16) | ((64 + ((hash >> 8) & 0x7f)) << 8) | (64 + (hash & 0x7f));
        int[] pixels = new int[size * size];
        java.util.Arrays.fill(pixels, rgb);
        return encode(size, size, pixels);
    }

    /** The digits drawn dark on light, as a picture code. */
    public static byte[] digits(String text) throws IOException {
        int scale = 6;
        int width = (text.length() * 4 + 1) * scale;
        int height = 7 * scale;
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, 0xf0f0f0);
        for (int i = 0; i < text.length(); i++) {
            int d = text.charAt(i) - '0';
            if (d < 0 || d > 9) {
                continue;
            }
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((DIGITS[d][row] & (4 >> col)) != 0) {
                        int x0 = (1 + i * 4 + col) * scale;
                        int y0 = (1 + row) * scale;
                        for (int y = y0; y < y0 + scale; y++) {
                            for (int x = x0; x < x0 + scale; x++) {
                                pixels[y * width + x] = 0x203050;
                            }
                        }
                    }
                }
            }
        }
        return encode(width, height, pixels);
    }

    /** An RGB PNG of the given pixels (0xRRGGBB, row by row). */
    public static byte[] encode(int width, int height, int[] pixels) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                raw.write((p >> 16) & 0xff);
                raw.write((p >> 8) & 0xff);
                raw.write(p & 0xff);
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(deflated)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }
}
