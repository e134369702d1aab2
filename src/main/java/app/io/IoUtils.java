package app.io;

import java.nio.charset.Charset;

/** The one charset LineReader reads: lines are split on raw '\n' bytes, so single-byte US-ASCII. */
public final class IoUtils {
    public static final Charset CHARSET = Charset.forName("US-ASCII");

    private IoUtils() {
    }
}
