// Stand-in for commons-codec's Charsets under the renamed package the app was built against
// (org.apache.commons.codec.internal).
package org.apache.commons.codec.internal;

import java.nio.charset.Charset;

public class Charsets {
    public static Charset toCharset(Charset charset) {
        return charset == null ? Charset.defaultCharset() : charset;
    }

    public static Charset toCharset(String charset) {
        return charset == null ? Charset.defaultCharset() : Charset.forName(charset);
    }
}
