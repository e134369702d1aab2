/*
 * Writer that splits written characters into lines. Text is buffered until a newline, flush or
 * close ends the current line. Newline characters are never stored.
 */
package util;

import java.io.Writer;

@Deprecated
public class LineLogWriter extends Writer {

    public final String tag;
    public StringBuilder buffer = new StringBuilder(128);

    public LineLogWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void write(char[] buffer, int offset, int count) {
        // Example: writing "ab\ncd" buffers a and b, ends that line at the newline, and keeps cd
        // until the next newline, flush or close.
        for (int i = 0; i < count; ++i) {
            char c = buffer[offset + i];
            if (c == '\n') {
                flushLine();
            } else {
                this.buffer.append(c);
            }
        }
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void close() {
        flushLine();
    }

    // Drops the buffered line; its text is built but not written anywhere.
    public final void flushLine() {
        if (buffer.length() > 0) {
            buffer.toString();
            buffer.delete(0, buffer.length());
        }
    }
}
