package com.ralrevex.orionandroid.extensions.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public final class IOUtils {

    private IOUtils() {
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String toString(InputStream stream) throws IOException {
        return StringUtil.toString(stream);
    }

    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing left to do with a stream that fails to close
        }
    }
}
