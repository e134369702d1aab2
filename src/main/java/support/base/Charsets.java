package support.base;

import java.nio.charset.Charset;

/**
 * Contains constant definitions for standard {@link Charset} instances.
 */

public final class Charsets {

    /**
     * US-ASCII
     */
    public static final Charset US_ASCII = Charset.forName("US-ASCII");

    /**
     * ISO Latin Alphabet No. 1, as known as <tt>ISO-LATIN-1</tt>
     */
    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

    /**
     * Eight-bit UCS Transformation
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Sixteen-bit UCS Transformation, little-endian byte order
     */
    public static final Charset UTF_16LE;

    /**
     * Sixteen-bit UCS Transformation
     */
    public static final Charset UTF_16;

    static {
        // Looked up but not stored.
        Charset.forName("UTF-16BE");
        // Both fields are assigned in the static block, so they are set before any other class can
        // read them. These names are required on every Java platform.
        UTF_16LE = Charset.forName("UTF-16LE");
        UTF_16 = Charset.forName("UTF-16");
    }

}
