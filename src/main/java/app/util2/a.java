package app.util2;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Kotlin's io helpers under a short name: a0 is copyTo (mask bit 2: default buffer size), P is
 * closeFinally.
 */
public final class a {

    public static long a0(InputStream in, OutputStream out, int bufferSize, int mask) throws IOException {
        return kotlin.io.ByteStreamsKt.copyTo(in, out, (mask & 2) != 0 ? 8192 : bufferSize);
    }

    public static void P(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
