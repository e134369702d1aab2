/*
 * Turns an ICY metadata buffer into an IcyMetadata. The bytes are decoded as UTF-8, or as
 * ISO-8859-1 when UTF-8 reports a coding error. The text is then scanned for key='value'; pairs,
 * and only the streamtitle and streamurl values are kept. The raw bytes are kept even when neither
 * decoder succeeds. Both decoders are fields reused across calls, so each is reset after every
 * attempt.
 */
package app.radio.icy;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import v7.e;
import v7.h;

import app.player2.e0_2;
import com.google.common.base.Charsets;

public final class IcyMetadataParser extends h {
    /**
     * Lazy groups take the key up to the first =' and the value up to the next ';. Flag 32 is
     * Pattern.DOTALL, so values may span line breaks. Example: "StreamTitle='A';StreamUrl='';"
     * yields (StreamTitle, A), then (StreamUrl, empty).
     */
    public static final Pattern METADATA_PATTERN = Pattern.compile("(.+?)='(.*?)';", 32);
    public final CharsetDecoder primaryDecoder = Charsets.UTF_8.newDecoder();
    public final CharsetDecoder fallbackDecoder = Charsets.ISO_8859_1.newDecoder();

    @Override
    public v7.a I(e request, ByteBuffer buffer) {
        String decoded = null;
        try {
            decoded = this.primaryDecoder.decode(buffer).toString();
            this.primaryDecoder.reset();
            // Decoding moves the position to the limit, and rewinding returns it to 0 for the next
            // decode or for the byte copy below.
            buffer.rewind();
        } catch (CharacterCodingException ignored0) {
            this.primaryDecoder.reset();
            buffer.rewind();
            try {
                decoded = this.fallbackDecoder.decode(buffer).toString();
                this.fallbackDecoder.reset();
                buffer.rewind();
            } catch (CharacterCodingException ignored1) {
                this.fallbackDecoder.reset();
                buffer.rewind();
            } catch (Throwable th0) {
                this.fallbackDecoder.reset();
                buffer.rewind();
                throw th0;
            }
        } catch (Throwable th1) {
            this.primaryDecoder.reset();
            buffer.rewind();
            throw th1;
        }
        // Copies positions 0 to limit, since every path above ends with a rewind.
        byte[] rawMetadata = new byte[buffer.limit()];
        buffer.get(rawMetadata);
        if (decoded == null) {
            return new v7.a(new IcyMetadata(rawMetadata, null, null));
        }
        String streamTitle = null;
        String streamUrl = null;
        Matcher matcher = METADATA_PATTERN.matcher(decoded);
        // Each search starts where the last match ended, so a repeated key keeps its last value.
        for (int end = 0; matcher.find(end); end = matcher.end()) {
            String name = e0_2.K(matcher.group(1));
            String value = matcher.group(2);
            if (name != null) {
                // The initial value matches neither case below, so any other key is ignored.
                char c = 65535;
                switch (name.hashCode()) {
                    case -315603473:
                        if (name.equals("streamurl")) {
                            c = 1;
                            break;
                        }
                        break;
                    case 1646559960:
                        if (name.equals("streamtitle")) {
                            c = 0;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        streamTitle = value;
                        break;
                    case 1:
                        streamUrl = value;
                        break;
                }
            }
        }
        return new v7.a(new IcyMetadata(rawMetadata, streamTitle, streamUrl));
    }
}
