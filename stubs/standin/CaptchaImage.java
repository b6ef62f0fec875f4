/*
 * Stand-in backend for local runs and tests: the picture of a captcha, digits drawn as seven
 * segments into a grey PNG, Base64 (what generate/graphical answers).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class CaptchaImage {

    /** Segments a..g (top, upper right, lower right, bottom, lower left, upper left, middle) of 0-9. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
    private static final int DIGIT_W = 20, DIGIT_H = 36, STROKE = 4, GAP = 8, MARGIN = 6;

    private CaptchaImage() {
    }

    static String pngBase64(String digits) {
        int width = MARGIN * 2 + digits.length() * (DIGIT_W + GAP) - GAP;
        int height = MARGIN * 2 + DIGIT_H;
        byte[][] pixels = new byte[height][width];
        for (byte[] row : pixels) {
            java.util.Arrays.fill(row, (byte) 0xee);
        }
        for (int i = 0; i < digits.length(); i++) {
            int mask = SEGMENTS[digits.charAt(i) - '0'];
            int x = MARGIN + i * (DIGIT_W + GAP);
            int half = DIGIT_H / 2;
            if ((mask & 0x01) != 0) fill(pixels, x, MARGIN, DIGIT_W, STROKE);
            if ((mask & 0x02) != 0) fill(pixels, x + DIGIT_W - STROKE, MARGIN, STROKE, half);
            if ((mask & 0x04) != 0) fill(pixels, x + DIGIT_W - STROKE, MARGIN + half, STROKE, half);
            if ((mask & 0x08) != 0) fill(pixels, x, MARGIN + DIGIT_H - STROKE, DIGIT_W, STROKE);
            if ((mask & 0x10) != 0) fill(pixels, x, MARGIN + half, STROKE, half);
            if ((mask & 0x20) != 0) fill(pixels, x, MARGIN, STROKE, half);
            if ((mask & 0x40) != 0) fill(pixels, x, MARGIN + half - STROKE / 2, DIGIT_W, STROKE);
        }
        return Base64.getEncoder().encodeToString(png(pixels, width, height));
    }

    private static void fill(byte[][] pixels, int x, int y, int w, int h) {
        for (int row = y; row < y + h; row++) {
            for (int col = x; col < x + w; col++) {
                pixels[row][col] = 0x30;
            }
        }
    }

    /** An 8-bit greyscale PNG. */
    private static byte[] png(byte[][] pixels, int width, int height) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
            for (byte[] row : pixels) {
                deflater.write(0);
                deflater.write(row);
            }
            deflater.close();
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(width);
            ihdr.writeInt(height);
            ihdr.write(new byte[]{8, 0, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream png = new DataOutputStream(out);
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        png.writeInt(data.length);
        png.write(name);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.writeInt((int) crc.getValue());
    }
}
