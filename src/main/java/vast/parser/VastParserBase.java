package vast.parser;

import com.briridor.virtuososdk.ads.vast.parser.VastParserException;

import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;

/**
 * State and helpers shared by the VAST pull parsers (VastParser2).
 */
public abstract class VastParserBase {
    /** Weights of the hours, minutes and seconds parts of a VAST duration, in seconds. */
    public static final int[] TIME_MULTIPLIERS = {3600, 60, 1};

    /** The pull parser of the document being parsed. */
    public XmlPullParser parser;

    /** The text of the last TEXT event. */
    public String text;

    public abstract VastAdSet parse(Reader reader) throws VastParserException;

    /** An integer attribute value; 0 when absent or not a number. */
    public int parseInteger(String value) {
        if (value == null) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A URL given as element text (often CDATA on its own lines), without the surrounding whitespace. */
    public String decodeUrl(String value) {
        return value == null ? null : value.trim();
    }
}
