/*
 * Buffered reader that splits a byte stream into lines ending in "\n", dropping one "\r" right
 * before it. A line found inside the current 8192-byte buffer is decoded directly. A line that
 * crosses refills is gathered in a ByteArrayOutputStream. All reads and close lock on the input
 * stream, and close marks the reader closed by dropping the buffer.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    /**
     * Also serves as the lock for readLine and close.
     */
    public final InputStream inputStream;
    public final Charset charset;

    public byte[] buffer;
    /**
     * The unread bytes are buffer[start, end); start >= end means the buffer must be refilled.
     */
    public int start, end;

    public LineReader(InputStream inputStream, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        // Only IoUtils.CHARSET is accepted; any other charset throws IllegalArgumentException.
        if (!charset.equals(IoUtils.CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.inputStream = inputStream;
        this.charset = charset;

        buffer = new byte[8192];
    }

    public String readLine() throws IOException {
        synchronized (inputStream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (start >= end) {
                fillBuffer();
            }
            // Fast path: for buffered bytes "ab\r\ncd" it returns "ab" and moves start to the 'c'.
            for (int i = start; i != end; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = (i != start && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, start, lineEnd - start, charset.name());
                    start = i + 1;
                    return res;
                }
            }
            // Slow path for a line that crosses refills; toString strips one trailing '\r' from
            // the whole line, which also covers a '\r' left at the end of the previous chunk.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - start + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(buffer, start, end - start);
                // Marks the buffer as consumed, so if fillBuffer throws, start >= end still holds
                // and the next call refills.
                end = -1;
                // At end of stream this throws EOFException, and any partial last line without
                // "\n" that was already gathered is not returned.
                fillBuffer();
                for (int i = start; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        // Skips an empty write when the '\n' is the first byte of the new chunk.
                        if (i != start) {
                            out.write(buffer, start, i - start);
                        }
                        start = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public final void fillBuffer() throws IOException {
        // Always refills from offset 0; the bytes left over have already been copied out or
        // consumed.
        int result = inputStream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        start = 0;
        end = result;
    }

    @Override
    public void close() throws IOException {
        synchronized (inputStream) {
            // Repeated calls do nothing; after close, readLine throws IOException.
            if (buffer != null) {
                buffer = null;
                inputStream.close();
            }
        }
    }
}
