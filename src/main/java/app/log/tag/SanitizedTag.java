package app.log.tag;

/** A log tag checked on creation: Android log tags hold at most 23 characters. */
public final class SanitizedTag {
    public final String tag;

    public SanitizedTag(String tag) {
        if (tag.length() > 23) {
            throw new IllegalArgumentException("tag \"" + tag + "\" is longer than the 23 character maximum");
        }
        this.tag = tag;
    }
}
