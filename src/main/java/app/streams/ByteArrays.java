/*
 * Joins byte arrays taken in order from the head of a queue into one array of a given length.
 */
package app.streams;

import java.util.Queue;

public final class ByteArrays {
    public static final int ZERO = 0;

    static {
        new NullOutputStream();
    }

    /**
     * Each array is removed and copied in turn, and the last one may be cut short: a total of 5
     * from queued arrays of 3 and 4 bytes copies 3, then 2. A total of 0 leaves the queue
     * untouched, and Queue.remove throws if the queue empties first.
     */
    public static byte[] concat(Queue<byte[]> queue, int totalLength) {
        byte[] result = new byte[totalLength];
        int remaining = totalLength;

        while (remaining > ZERO) {
            byte[] array = queue.remove();
            int copy = Math.min(remaining, array.length);
            System.arraycopy(array, ZERO, result, totalLength - remaining, copy);
            remaining -= copy;
        }

        return result;
    }
}
