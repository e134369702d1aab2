/*
 * Splits bytes held in a FilterRule buffer into tokens. A run of letters, digits, '#', '-', '.' or
 * '_' forms one token, any other byte is a token by itself, and whitespace and block comments
 * between tokens are dropped. The static helpers read and advance the buffer's position, so each
 * call continues where the previous one stopped.
 */
package timeline;

import java.util.regex.Pattern;

import app.player2.FilterRule;

public final class WebvttTokenizer {
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    public final FilterRule tokenBuffer = new FilterRule();
    public final StringBuilder textBuffer = new StringBuilder();

    public static String readToken(FilterRule input, StringBuilder sb) {
        // Filler is consumed first, so null means that nothing but whitespace or comments
        // remained.
        skipWhitespaceAndComments(input);
        if (input.bytesLeft() == 0) {
            return null;
        }
        // Example: with "p.cls {" the first call returns "p.cls"; on the next call
        // readUnquotedText returns "", so "{" comes back as a one-character token.
        String readUnquotedText = readUnquotedText(input, sb);
        if (!"".equals(readUnquotedText)) {
            return readUnquotedText;
        }
        // The unsigned byte is cast straight to char rather than decoded as UTF-8, so a value
        // above 127 becomes a char between U+0080 and U+00FF.
        char readUnsignedByte = (char) input.readUnsignedByte();
        return new StringBuilder(1).append(readUnsignedByte).toString();
    }

    public static String readUnquotedText(FilterRule input, StringBuilder sb) {
        // Clears the caller's builder, which serves as reusable scratch space across calls.
        sb.setLength(0);
        boolean done = false;
        int position = input.position;
        int limit = input.limit;
        // Scans with a local copy of the position and advances the buffer once at the end by the
        // number of accepted bytes, so a non-matching first byte leaves the buffer unmoved and
        // returns "".
        while (position < limit && !done) {
            // A byte above 127 widens to a large char value, fails every range test and ends the
            // run.
            char c = (char) input.data[position];
            if ((c < 'A' || c > 'Z') && ((c < 'a' || c > 'z') && ((c < '0' || c > '9') && c != '#' && c != '-' && c != '.' && c != '_'))) {
                done = true;
            } else {
                position++;
                sb.append(c);
            }
        }
        input.skipBytes(position - input.position);
        return sb.toString();
    }

    public static void skipWhitespaceAndComments(FilterRule input) {
        boolean skipping = true;
        // Stops at the first byte that is neither whitespace nor the start of a comment, or when
        // the data runs out.
        while (input.bytesLeft() > 0 && skipping) {
            // a single whitespace character
            char c = (char) input.data[input.position];
            if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
                input.skipBytes(1);
                continue;
            }
            // a block comment, up to and including its closing "*/" or the end of the data
            int start = input.position;
            int end = input.limit;
            byte[] data = input.data;
            if (start + 2 <= end && data[start] == 47 && data[start + 1] == 42) {
                int current = start + 2;
                while (true) {
                    int next = current + 1;
                    // If no closing pair is found, end stays at limit and the rest of the data is
                    // skipped.
                    if (next >= end) {
                        break;
                    }
                    if (((char) data[current]) == '*' && ((char) data[next]) == '/') {
                        // Moving current to the new end makes the next check break the loop, which
                        // leaves end just past the closing pair.
                        end = next + 1;
                        current = end;
                        continue;
                    }
                    current = next;
                }
                input.skipBytes(end - input.position);
                continue;
            }
            // The current byte starts a token, so it is left for the caller.
            skipping = false;
        }
    }
}
