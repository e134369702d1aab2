package timeline;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.webvtt.WebvttCssStyle;
import com.google.android.exoplayer2.text.webvtt.WebvttCueParser;
import com.google.android.exoplayer2.text.webvtt.WebvttParsing;

import java.util.List;
import java.util.regex.Pattern;

/**
 * The WebVTT cue text parser's records: an element of styled cue text and the tag that opened it.
 */
public final class CastSession {

    /** An opening tag of cue text and the text position where it stands. */
    public static final class StartTag {
        public final int position;

        public StartTag(int position) {
            this.position = position;
        }
    }

    /** A styled span of cue text, from its start tag on. */
    public static final class CueEntry {
        public final StartTag startTag;

        public CueEntry(StartTag startTag) {
            this.startTag = startTag;
        }
    }

    /** The parser's cue header pattern (guess: the one pattern of the parser that callers read). */
    public static final Pattern VOICE_PATTERN = WebvttCueParser.CUE_HEADER_PATTERN;

    /** A cue's settings and text while they are parsed; toCueBuilder gives the cue's builder. */
    public static final class CueInfoBuilder {
        public CharSequence text;
        public Cue.Builder settings = WebvttParsing.parseCueSettingsList("");

        public Cue.Builder toCueBuilder() {
            if (text != null) {
                settings.setText(text);
            }
            return settings;
        }
    }

    /** Reads a cue's settings (line, position, size, align ...) into the builder. */
    public static void parseCueSettingsList(String settings, CueInfoBuilder builder) {
        builder.settings = WebvttParsing.parseCueSettingsList(settings);
    }

    /** The cue text with its markup turned into spans, styled by the matching styles. */
    public static CharSequence buildText(String id, String markup, List<WebvttCssStyle> styles) {
        return WebvttParsing.parseCueText(id, markup, styles);
    }
}
