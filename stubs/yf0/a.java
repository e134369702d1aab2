// Stands in for kotlin.text.Charsets under its obfuscated name (yf0.a): V is UTF-8.
package yf0;

import java.nio.charset.Charset;

public final class a {
    public static final Charset V = kotlin.text.Charsets.UTF_8;

    private a() {
    }
}
