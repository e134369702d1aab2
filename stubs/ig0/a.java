// Stands in for commons-codec's Charsets under its obfuscated name (ig0.a): V is US-ASCII, the charset URLCodec reads encoded text in.
package ig0;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a {
    public static final Charset V = StandardCharsets.US_ASCII;

    private a() {
    }
}
