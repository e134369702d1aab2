/*
 * Holds regular expressions for playlist tag lines, compiled once when the class loads, so callers
 * can reuse them without recompiling. Most of them are built by passing a tag name through format
 * and then appending a capture group for that tag's value.
 */
package app.hls.playlist;

import app.util.text.StringHelper;
import java.util.regex.Pattern;

public class HlsPatterns {

    public static final Pattern extInfPattern = Pattern.compile(format("#EXTINF") + "");
    public static final Pattern emptyPattern = Pattern.compile("");
    public static final Pattern blankPattern = Pattern.compile("");
    /**
     * Group 1 holds the METHOD value (letters, digits or hyphens). Group 2 holds the optional
     * ,URI="..." clause, and group 3 holds the quoted text inside it.
     */
    public static final Pattern keyPattern = Pattern.compile(format("") + "METHOD=([0-9A-Za-z\\-]*)(,URI=\"([^\\\\\"]*[^\"]*)\")?(?:,(.*))?(?:,IV=(.*))?");
    public static final Pattern targetDurationPattern = Pattern.compile(format("#EXT-X-TARGETDURATION") + "([0-9]*)");
    public static final Pattern mediaSequencePattern = Pattern.compile(format("#EXT-X-MEDIA-SEQUENCE") + "([0-9]*)");
    /**
     * Needs a literal dot, so "12.5" yields group 1 "12.5" while a bare "12" does not match.
     */
    public static final Pattern mediaTimePattern = Pattern.compile(format("#EXT-X-MEDIA-TIME") + "([0-9]*\\.[0-9]*)");
    public static final Pattern programDateTimePattern = Pattern.compile(format("#EXT-X-PROGRAM-DATE-TIME") + "(.*)");
    public static final Pattern unusedPattern = Pattern.compile("");
    public static final Pattern uriPattern = Pattern.compile(format("") + "(URI=\"([^\\\"]*.*)\")?(?:,(.*))?");
    public static final String[] placeholders = { "", "" , "", "", "", "", "" , "", ""};

    public static String format(String text) {
        return StringHelper.concatThree("", text, "");
    }
}
