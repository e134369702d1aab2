/*
 * Percent-encodes strings as UTF-8 and decodes them back. encode forwards to encodeOrDefault with
 * a null default. encodeOrDefault scans past characters the shared escaper marks safe; at the
 * first unsafe one it starts building output in a pooled char buffer, copying runs of safe
 * characters whole and writing every other code point as its escaped UTF-8 bytes. decode uses the
 * shared UTF-8 UrlDecoder and falls back to the input on failure.
 */
package database2;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.internal.DecoderException;

import app.query.util.StringUtils;
import app.util.text.StringHelper;
import buffer.CharBufferPool;
import codec.UrlDecoder;
import escape.UrlEscaper;

public class UrlEncoder {

    public static final UrlDecoder utf8Codec = new UrlDecoder("UTF-8");
    /**
     * Its safeOctets table, indexed by char, decides which characters pass unchanged, and
     * plusForSpace decides whether a space becomes a plus sign.
     */
    public static final UrlEscaper safeChars = new UrlEscaper("-_.*", false);

    public static String encode(String object) {
        return encodeOrDefault(object, null);
    }

    /**
     * Null stays null; when decoding throws IllegalArgumentException or DecoderException, the
     * input comes back unchanged.
     */
    public static String decode(String object) {
        if (object == null) {
            return null;
        }
        String result = object;
        try {
            try {
                result = utf8Codec.decode(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Rewrapped so the outer catch handles it together with decoding errors.
                throw new DecoderException(e.getMessage(), e);
            }
        } catch (IllegalArgumentException | DecoderException ignoredException) {
        }
        return result;
    }

    /**
     * Input that StringUtils.isEmptyValue accepts yields param2; input with no unsafe character
     * comes back as the same string, since the scan ends without replacing result.
     */
    public static String encodeOrDefault(String param1, String param2) {
        String result = param1;
        if (StringUtils.isEmptyValue(param1)) {
            return param2;
        }
        UrlEscaper escaper = safeChars;
        int length = param1.length();
        int index = 0;
        // skip the leading characters that need no escaping
        while (index < length) {
            char ch = param1.charAt(index);
            boolean[] safe = escaper.safeOctets;
            // Characters at or past the table length count as unsafe.
            if (ch < safe.length && safe[ch]) {
                index++;
                continue;
            }
            // percent-encode from the first unsafe character on, starting with the per-thread buffer
            int end = param1.length();
            char[] dest = CharBufferPool.charBuffer.get();
            // unescapedStart marks the first input character not yet copied; destIndex is how much
            // of dest is filled.
            int unescapedStart = 0;
            int destIndex = 0;
            while (index < end) {
                if (index >= end) {
                    throw new IndexOutOfBoundsException("Index exceeds specified range");
                }
                int next = index + 1;
                int codePoint = param1.charAt(index);
                // 55296 to 57343 is the surrogate range U+D800 to U+DFFF; a value above 56319
                // (U+DBFF) is a low surrogate, which may not come first.
                if (codePoint >= 55296 && codePoint <= 57343) {
                    if (codePoint > 56319) {
                        throw new IllegalArgumentException("Unexpected low surrogate character '" + (char) codePoint
                                + "' with value " + codePoint + " at index " + index + " in '" + param1 + "'");
                    }
                    if (next == end) {
                        // a high surrogate at the very end is reported below
                        codePoint = -codePoint;
                    } else {
                        char low = param1.charAt(next);
                        if (!Character.isLowSurrogate(low)) {
                            throw new IllegalArgumentException("Expected low surrogate but got char '" + low
                                    + "' with value " + (int) low + " at index " + next + " in '" + param1 + "'");
                        }
                        // A valid pair becomes one supplementary code point, which later takes the
                        // four-byte branch.
                        codePoint = Character.toCodePoint((char) codePoint, low);
                    }
                }
                if (codePoint < 0) {
                    throw new IllegalArgumentException("Trailing high surrogate at end of input");
                }
                boolean[] safeCodes = escaper.safeOctets;
                char[] escaped;
                if (codePoint < safeCodes.length && safeCodes[codePoint]) {
                    escaped = null;
                } else if (codePoint == 32 && escaper.plusForSpace) {
                    escaped = UrlEscaper.PLUS_SIGN;
                } else if (codePoint <= 127) {
                    escaped = new char[3];
                    escaped[0] = '%';
                    char[] hex = UrlEscaper.HEX_DIGITS;
                    escaped[2] = hex[codePoint & 0xf];
                    escaped[1] = hex[codePoint >>> 4];
                } else if (codePoint <= 2047) {
                    escaped = new char[6];
                    escaped[0] = '%';
                    escaped[3] = '%';
                    char[] hex = UrlEscaper.HEX_DIGITS;
                    escaped[5] = hex[codePoint & 0xf];
                    int rest = codePoint >>> 4;
                    escaped[4] = hex[rest & 3 | 8];
                    rest = rest >>> 2;
                    escaped[2] = hex[rest & 0xf];
                    escaped[1] = hex[rest >>> 4 | 0xc];
                } else if (codePoint <= 65535) {
                    escaped = new char[9];
                    escaped[0] = '%';
                    escaped[1] = 'E';
                    escaped[3] = '%';
                    escaped[6] = '%';
                    char[] hex = UrlEscaper.HEX_DIGITS;
                    escaped[8] = hex[codePoint & 0xf];
                    int rest = codePoint >>> 4;
                    escaped[7] = hex[rest & 3 | 8];
                    rest = rest >>> 2;
                    escaped[5] = hex[rest & 0xf];
                    rest = rest >>> 4;
                    escaped[4] = hex[rest & 3 | 8];
                    escaped[2] = hex[rest >>> 2];
                } else {
                    // 1114111 is U+10FFFF, the highest code point; the four-byte lead byte's high
                    // digit is always F.
                    if (codePoint > 1114111) {
                        throw new IllegalArgumentException(StringHelper.concatInt("Invalid unicode character value ", codePoint));
                    }
                    escaped = new char[12];
                    escaped[0] = '%';
                    escaped[1] = 'F';
                    escaped[3] = '%';
                    escaped[6] = '%';
                    escaped[9] = '%';
                    char[] hex = UrlEscaper.HEX_DIGITS;
                    escaped[11] = hex[codePoint & 0xf];
                    int rest = codePoint >>> 4;
                    escaped[10] = hex[rest & 3 | 8];
                    rest = rest >>> 2;
                    escaped[8] = hex[rest & 0xf];
                    rest = rest >>> 4;
                    escaped[7] = hex[rest & 3 | 8];
                    rest = rest >>> 2;
                    escaped[5] = hex[rest & 0xf];
                    rest = rest >>> 4;
                    escaped[4] = hex[rest & 3 | 8];
                    escaped[2] = hex[rest >>> 2 & 7];
                }
                // A supplementary code point came from two chars, so the scan advances by two.
                int nextIndex = (Character.isSupplementaryCodePoint(codePoint) ? 2 : 1) + index;
                if (escaped != null) {
                    // Before an escape is written, the pending safe run from unescapedStart up to
                    // index is copied in.
                    int charsSkipped = index - unescapedStart;
                    int sizeNeeded = destIndex + charsSkipped;
                    int requiredLength = escaped.length + sizeNeeded;
                    if (dest.length < requiredLength) {
                        // Grows with room for the rest of the input plus 32 spare chars, so later
                        // escapes rarely grow it again; only the filled prefix is copied over.
                        char[] grown = new char[end - index + requiredLength + 32];
                        if (destIndex > 0) {
                            System.arraycopy(dest, 0, grown, 0, destIndex);
                        }
                        dest = grown;
                    }
                    if (charsSkipped > 0) {
                        param1.getChars(unescapedStart, index, dest, destIndex);
                        destIndex = sizeNeeded;
                    }
                    if (escaped.length > 0) {
                        System.arraycopy(escaped, 0, dest, destIndex, escaped.length);
                        destIndex += escaped.length;
                    }
                    // The next pending safe run begins right after this character.
                    unescapedStart = nextIndex;
                }
                // move on to the next character that needs escaping
                for (index = nextIndex; index < end; index++) {
                    char nextChar = param1.charAt(index);
                    boolean[] safeNext = escaper.safeOctets;
                    if (nextChar >= safeNext.length || !safeNext[nextChar]) {
                        break;
                    }
                }
            }
            // copy the unescaped tail
            int remaining = end - unescapedStart;
            // When the last character was escaped, nothing remains and dest is used as it is.
            if (remaining > 0) {
                int finalLength = remaining + destIndex;
                if (dest.length < finalLength) {
                    char[] grown = new char[finalLength];
                    if (destIndex > 0) {
                        System.arraycopy(dest, 0, grown, 0, destIndex);
                    }
                    dest = grown;
                }
                param1.getChars(unescapedStart, end, dest, destIndex);
                destIndex = finalLength;
            }
            // The break leaves the outer scan, since the inner loop has consumed the whole input.
            result = new String(dest, 0, destIndex);
            break;
        }
        return result;
    }
}
