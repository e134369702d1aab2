// Guava's Charsets under its short name: Z is UTF-8, I is ISO-8859-1.
package xb;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a {
    public static final Charset Z = StandardCharsets.UTF_8;
    public static final Charset I = StandardCharsets.ISO_8859_1;
}
