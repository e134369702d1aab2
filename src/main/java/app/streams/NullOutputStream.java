/*
 * Output stream that discards every byte written; the array overloads only reject a null array.
 */
package app.streams;

import java.io.OutputStream;
import java.util.Objects;

public final class NullOutputStream extends OutputStream {
    @Override
    public final void write(byte[] b) {
        Objects.requireNonNull(b);
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        Objects.requireNonNull(b);
    }

    @Override
    public final void write(int b) {
    }

    @Override
    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }
}
