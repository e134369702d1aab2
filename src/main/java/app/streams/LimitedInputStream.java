/*
 * Wraps a stream so that at most 1048577 bytes, one more than 1048576, can be read or skipped
 * through it. remaining counts down by what the wrapped stream actually returns or skips, and once
 * it reaches zero, reads report end of stream without calling the wrapped stream. mark saves the
 * count, and reset restores it together with the wrapped stream's position.
 */
package app.streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class LimitedInputStream extends FilterInputStream {

    public long remaining;
    /**
     * -1 means no mark has been taken yet, which is how reset detects a missing mark.
     */
    public long markRemaining = -1;

    public LimitedInputStream(InputStream in) {
        super(in);
        Objects.requireNonNull(in);

        remaining = 1048577L;
    }

    @Override
    public final int available() throws IOException {
        // The minimum never exceeds in.available(), an int, so the cast cannot overflow.
        return (int) Math.min(in.available(), remaining);
    }

    // it's okay to mark even if mark isn't supported, as reset won't work
    @Override
    public final synchronized void mark(int readLimit) {
        in.mark(readLimit);
        markRemaining = remaining;
    }

    @Override
    public final int read() throws IOException {
        if (remaining == 0) {
            return -1;
        } else {
            int result = in.read();
            if (result != -1) {
                --remaining;
            }
            return result;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        if (!in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        if (markRemaining == -1) {
            throw new IOException("Mark not set");
        }

        in.reset();
        remaining = markRemaining;
    }

    @Override
    public final long skip(long n) throws IOException {
        // remaining drops only by the amount the wrapped stream reports, which may be less than
        // requested.
        long skip = Math.min(n, remaining);
        skip = in.skip(skip);
        remaining -= skip;
        return skip;
    }

    @Override
    public final int read(byte[] buffer, int offset, int len) throws IOException {
        if (remaining == 0) {
            return -1;
        } else {
            // With remaining 10 and len 4096, only 10 bytes are requested, and the result always
            // fits an int because it is at most len.
            long readLen = Math.min(len, remaining);
            int read = in.read(buffer, offset, (int) readLen);
            if (read != -1) {
                remaining -= read;
            }
            return read;
        }
    }
}
