/*
 * Guesses the charset of a byte sample. It checks for a byte order mark first, then scans the
 * bytes for well-formed UTF-8 lead and continuation patterns, and falls back to US-ASCII or a
 * configurable default charset. The two static helpers build a sample by copying the start of an
 * array or reading the start of a file, then run the same guess. The default charset and the
 * enforce8Bit flag only affect the final choice, after the scan.
 */
package com.melviza.mediaplayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collection;

class CharsetToolkit {
    private byte[] buffer;
    private Charset defaultCharset;
    /**
     * When true, a sample with no byte at or above 0x80 reports the default charset instead of
     * US-ASCII.
     */
    private boolean enforce8Bit = false;

    public CharsetToolkit(byte[] buffer) {
        this.buffer = buffer;
        this.defaultCharset = getDefaultSystemCharset();
    }

    public CharsetToolkit(byte[] buffer, Charset defaultCharset) {
        this.buffer = buffer;
        setDefaultCharset(defaultCharset);
    }

    /**
     * Define default charset to use in the final step of
     * {@link CharsetToolkit#guessEncoding()}; null selects the system default charset.
     */
    public void setDefaultCharset(Charset defaultCharset) {
        if (defaultCharset != null) {
            this.defaultCharset = defaultCharset;
        }
        else {
            this.defaultCharset = getDefaultSystemCharset();
        }
    }

    public void setEnforce8Bit(boolean enforce8bit) {
        enforce8Bit = enforce8bit;
    }

    public boolean getEnforce8Bit() {
        return enforce8Bit;
    }

    /**
     * @return Charset the default charset
     */
    public Charset getDefaultCharset() {
        return defaultCharset;
    }

    /**
     * The buffer must not be empty, because the first BOM check reads bytes[0]. The BOM checks run
     * in order (UTF-8, UTF-16LE, UTF-16BE), and the first match returns without any scan.
     */
    public Charset guessEncoding() {
        if (hasUTF8Bom(buffer)) {
            return Charset.forName("UTF-8");
        }
        if (hasUTF16LEBom(buffer)) {
            return Charset.forName("UTF-16LE");
        }
        if (hasUTF16BEBom(buffer)) {
            return Charset.forName("UTF-16BE");
        }
        boolean highOrderBit = false;
        boolean validU8Char = true;
        int length = buffer.length;

        byte b0, b1, b2, b3, b4, b5;

        // Every byte is checked as a lead byte. Positions past the end of the buffer read as a
        // continuation byte, so a sequence cut off where the sample ends still counts as UTF-8.
        for (int i = 0; i < length; i++) {
            b0 = buffer[i];
            b1 = i + 1 < length ? buffer[i + 1] : (byte) 0x80;
            b2 = i + 2 < length ? buffer[i + 2] : (byte) 0x80;
            b3 = i + 3 < length ? buffer[i + 3] : (byte) 0x80;
            b4 = i + 4 < length ? buffer[i + 4] : (byte) 0x80;
            b5 = i + 5 < length ? buffer[i + 5] : (byte) 0x80;

            // A negative signed byte is an unsigned value of 0x80 or more, so it cannot be plain
            // 7-bit ASCII.
            if (b0 < 0) {
                highOrderBit = true;

                // Example: the bytes C3 A9 read as -61 and -87. -61 falls in the two-byte lead
                // range and -87 is a continuation byte, so i moves up by 1 and the loop increment
                // moves past both bytes.
                if (isTwoBytesSequence(b0)) {
                    if (!isContinuationChar(b1)) {
                        validU8Char = false;
                        break;
                    }
                    else {
                        i += 1;
                        continue;
                    }
                }
                if (isThreeBytesSequence(b0)) {
                    if (!isContinuationChar(b1) ||
                            !isContinuationChar(b2)) {
                        validU8Char = false;
                        break;
                    }
                    else {
                        i += 2;
                        continue;
                    }
                }
                if (isFourBytesSequence(b0)) {
                    if (!isContinuationChar(b1) ||
                            !isContinuationChar(b2) ||
                            !isContinuationChar(b3)) {
                        validU8Char = false;
                        break;
                    }
                    else {
                        i += 3;
                        continue;
                    }
                }

                if (isFiveBytesSequence(b0)) {
                    if (!isContinuationChar(b1) ||
                            !isContinuationChar(b2) ||
                            !isContinuationChar(b3) ||
                            !isContinuationChar(b4)) {
                        validU8Char = false;
                        break;
                    }
                    else {
                        i += 4;
                        continue;
                    }
                }
                if (isSixBytesSequence(b0)) {
                    if (!isContinuationChar(b1) ||
                            !isContinuationChar(b2) ||
                            !isContinuationChar(b3) ||
                            !isContinuationChar(b4) ||
                            !isContinuationChar(b5)) {
                        validU8Char = false;
                        break;
                    }
                    else {
                        i += 5;
                        continue;
                    }
                }
                // A high byte that matches no lead range makes the sample invalid UTF-8. Examples
                // are a stray continuation byte such as 0x80, or 0xFE and 0xFF.
                validU8Char = false;
            }
            if (!validU8Char) {
                break;
            }
        }

        // Every byte is below 0x80 gives US-ASCII or the default; high bytes that all form valid
        // sequences give UTF-8; anything else gives the default charset.
        if (!highOrderBit) {
            return enforce8Bit ? defaultCharset : Charset.forName("US-ASCII");
        }
        else if (validU8Char) {
            return Charset.forName("UTF-8");
        }
        else {
            return defaultCharset;
        }
    }

    /**
     * Copies the first pBufferLength bytes, so arraycopy throws IndexOutOfBoundsException if
     * pContents is shorter. The system default charset is used as the fallback.
     */
    public static Charset guessEncoding(byte[] pContents, int pBufferLength) {
        byte[] buffer = new byte[pBufferLength];
        System.arraycopy(pContents, 0, buffer, 0, pBufferLength);

        CharsetToolkit toolkit = new CharsetToolkit(buffer);
        toolkit.setDefaultCharset(getDefaultSystemCharset());
        return toolkit.guessEncoding();
    }

    /**
     * A single read fills up to pBufferLength bytes, and any bytes it leaves unfilled stay zero.
     * Zero bytes pass as 7-bit ASCII, so a short file is judged only on its real bytes. A null
     * fileCharset falls back to the system default through setDefaultCharset.
     */
    public static Charset guessEncoding(File pFile, int pBufferLength, Charset fileCharset)
            throws IOException {
        FileInputStream input = new FileInputStream(pFile);

        byte[] buffer = new byte[pBufferLength];

        try {
            input.read(buffer);
        }
        finally {
            input.close();
        }

        CharsetToolkit toolkit = new CharsetToolkit(buffer);
        toolkit.setDefaultCharset(fileCharset);
        return toolkit.guessEncoding();
    }

    /**
     * Signed range -128..-65 is unsigned 0x80..0xBF. The lead ranges below are C0..DF for two
     * bytes, E0..EF for three, F0..F7 for four, F8..FB for five and FC..FD for six.
     */
    private static boolean isContinuationChar(byte b) {
        return -128 <= b && b <= -65;
    }

    private static boolean isTwoBytesSequence(byte b) {
        return -64 <= b && b <= -33;
    }

    private static boolean isThreeBytesSequence(byte b) {
        return -32 <= b && b <= -17;
    }

    private static boolean isFourBytesSequence(byte b) {
        return -16 <= b && b <= -9;
    }

    private static boolean isFiveBytesSequence(byte b) {
        return -8 <= b && b <= -5;
    }

    private static boolean isSixBytesSequence(byte b) {
        return -4 <= b && b <= -3;
    }

    public static Charset getDefaultSystemCharset() {
        // Reads the JVM file.encoding system property.
        return Charset.forName(System.getProperty("file.encoding"));
    }

    private static boolean hasUTF8Bom(byte[] bytes) {
        // Signed -17, -69, -65 are the UTF-8 BOM bytes EF BB BF. The UTF-16 checks below look for
        // FF FE (little-endian) and FE FF (big-endian).
        return (bytes[0] == -17 && bytes[1] == -69 && bytes[2] == -65);
    }

    private static boolean hasUTF16LEBom(byte[] bytes) {
        return (bytes[0] == -1 && bytes[1] == -2);
    }

    private static boolean hasUTF16BEBom(byte[] bytes) {
        return (bytes[0] == -2 && bytes[1] == -1);
    }

    /**
     * Get a list of all available {@link Charset}s on the current JVM.
     *
     * @return Charset[] the array of available charsets
     */
    public static Charset[] getAvailableCharsets() {
        Collection<Charset> values = Charset.availableCharsets().values();

        return values.toArray(new Charset[values.size()]);
    }
}
