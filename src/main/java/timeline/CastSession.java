package timeline;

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
}
