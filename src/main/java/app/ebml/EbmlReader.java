package app.ebml;

import java.io.IOException;
import java.util.ArrayDeque;

import extractor.StreamInput;

/**
 * A streaming EBML parser.
 */
public final class EbmlReader implements EbmlParser {
    public final byte[] scratch = new byte[8];
    public final ArrayDeque<Element2> elementStack = new ArrayDeque<>();
    public final VarintDecoder varintDecoder = new VarintDecoder();

    public EbmlListener listener;
    public int depth;
    public int state;
    public long elementStart;

    /**
     * Reads and returns an integer.
     *
     * @param input  The input.
     * @param length The length of the integer.
     * @return The decoded integer.
     */
    public final long readUnsignedBytes(StreamInput input, int length) throws IOException {
        input.readFully(scratch, /* offset= */ 0, length, false);
        long value = 0;
        // Big-endian: bytes 0x01 0x02 give 0x0102 = 258. length must be 0 to 8 because scratch
        // holds 8 bytes. A length of 0 returns 0, and 8 bytes with the top bit set give a negative
        // long.
        for (int index = 0; index < length; index++) {
            value <<= 8;
            value |= (scratch[index] & 0xFF);
        }
        return value;
    }

    /**
     * Holds a depth / position pair.
     */
    public static final class Element2 {

        public final int depth;
        public final long position;

        private Element2(int depth, long position) {
            this.depth = depth;
            this.position = position;
        }
    }
}
