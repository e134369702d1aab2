/*
 * Each thread lazily gets its own reusable 1024-char array on first access.
 */
package buffer;

public final class CharBufferPool {
    // per-thread scratch buffer
    public static final ThreadLocal<char[]> charBuffer = new ThreadLocal<char[]>() {
        @Override
        public char[] initialValue() {
            return new char[1024];
        }
    };
}
