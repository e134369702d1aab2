package app.hls.playlist;

import android.text.TextUtils;

import com.briridor.virtuososdk.hlsm3u8.impl.ParseException;
import com.briridor.virtuososdk.hlsm3u8.impl.PlaylistType;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tag-level parsing Playlist.parse hands off: the header check, numeric tags, #EXT-X-KEY,
 * URI lines, and recording a tag line on the node being built.
 */
public class PlaylistTagParser {

    private static final Pattern ivPattern = Pattern.compile("IV=([0-9A-Za-z]+)");
    private static final Pattern keyFormatPattern = Pattern.compile("KEYFORMAT=\"([^\"]*)\"");

    public final PlaylistType type;

    public PlaylistTagParser(PlaylistType type) {
        this.type = type;
    }

    /** An M3U8 playlist must start with #EXTM3U. */
    public void validateHeader(int lineNumber, String line) throws ParseException {
        if (type == PlaylistType.M3U8 && (line == null || !line.startsWith("#EXTM3U"))) {
            throw new ParseException(line, lineNumber, "Playlist does not start with #EXTM3U");
        }
    }

    /** Keeps the tag line on the node being built. */
    public void recordTag(PlaylistElementBuilder builder, String tag, String line) {
        builder.addTag(tag, line);
    }

    /** The number after "TAG:", read with the tag's pattern. */
    public long parseNumericTag(String line, int lineNumber, Pattern pattern, String tag) throws ParseException {
        String text = line.startsWith(tag) ? tag + line.substring(tag.length()).replaceFirst("^:", "") : line;
        Matcher matcher = pattern.matcher(text);
        if (!matcher.find() || TextUtils.isEmpty(matcher.group(1))) {
            throw new ParseException(line, lineNumber, tag + " must specify a number");
        }
        try {
            return Long.parseLong(matcher.group(1));
        } catch (NumberFormatException e) {
            throw new ParseException(line, lineNumber, e);
        }
    }

    /**
     * #EXT-X-KEY: METHOD, URI, IV and KEYFORMAT; METHOD=NONE gives null (no key for the following segments).
     * A malformed URI throws a ParseException caused by IllegalArgumentException.
     */
    public KeyInfo parseKey(String line, int lineNumber) throws ParseException {
        Matcher matcher = HlsPatterns.keyPattern.matcher(line);
        if (!matcher.find()) {
            throw new ParseException(line, lineNumber, "#EXT-X-KEY must specify a METHOD");
        }
        String method = matcher.group(1);
        if ("NONE".equalsIgnoreCase(method)) {
            return null;
        }
        URI uri = null;
        if (matcher.group(3) != null) {
            try {
                uri = URI.create(matcher.group(3));
            } catch (IllegalArgumentException e) {
                throw new ParseException(line, lineNumber, e);
            }
        }
        Matcher iv = ivPattern.matcher(line);
        Matcher keyFormat = keyFormatPattern.matcher(line);
        return new HlsTags.Key2(method, uri, iv.find() ? iv.group(1) : null, keyFormat.find() ? keyFormat.group(1) : null);
    }

    /** A URI line. */
    public URI parseUri(String line, int lineNumber) throws ParseException {
        try {
            return URI.create(line.trim());
        } catch (IllegalArgumentException e) {
            throw new ParseException(line, lineNumber, e);
        }
    }
}
