package util;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Byte buffer helpers of the image loader's copy: a shared scratch array for stream copies and the backing-array
 * range of a heap buffer.
 */
public final class ByteBufferUtil {
    public static final AtomicReference<byte[]> BUFFER_REFERENCE = new AtomicReference<>();

    private ByteBufferUtil() {
    }

    /** The part of a backing array a buffer covers: from offset up to limit. */
    public static final class ArrayRange {
        public final byte[] array;
        public final int offset;
        public final int limit;

        public ArrayRange(byte[] array, int offset, int limit) {
            this.array = array;
            this.offset = offset;
            this.limit = limit;
        }
    }
}
