/*
 * Decodes URL-encoded text: the input is read as US-ASCII bytes, each '+' becomes a space, each
 * '%' consumes the next two bytes, and every other byte is copied as is. The collected bytes are
 * then turned into a String with the charset passed to decode.
 */
package codec;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.BitSet;

import org.apache.commons.codec.internal.DecoderException;
import org.apache.commons.codec.Charsets;

public class UrlDecoder {

    public static final BitSet SAFE_CHARS = new BitSet(256);

    static {
        for (int i = 'a'; i <= 'z'; i++) SAFE_CHARS.set(i);
        for (int i = 'A'; i <= 'Z'; i++) SAFE_CHARS.set(i);
        for (int i = '0'; i <= '9'; i++) SAFE_CHARS.set(i);

        SAFE_CHARS.set('-');
        SAFE_CHARS.set('_');
        SAFE_CHARS.set('.');
        SAFE_CHARS.set('*');
        SAFE_CHARS.set(' ');
    }

    public UrlDecoder(String charset) {
    }

    /**
     * Decodes a URL-encoded string and builds the result with the given charset.
     *
     * @return the decoded string
     */
    public String decode(String string, String charset) throws DecoderException,
                                                               UnsupportedEncodingException {

        byte[] bytes = string.getBytes(Charsets.US_ASCII);

        if (bytes == null) {

            return new String(null, charset);
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        for (int i = 0; i < bytes.length; i++) {

            int b = bytes[i];

            if (b == '+') {

                buffer.write(' ');
            }
            else if (b == '%') {

                try {

                    // Each of the two bytes after '%' goes through nc0.a.i0, and the results are
                    // joined as (u << 4) + l; with u = 4 and l = 1 that writes 65.
                    int u = nc0.a.i0(bytes[++i]);
                    int l = nc0.a.i0(bytes[++i]);

                    buffer.write((char)((u << 4) + l));
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    throw new DecoderException("Invalid URL encoding: ", e);
                }
            }
            else {

                buffer.write(b);
            }
        }

        return new String(buffer.toByteArray(), charset);
    }
}
