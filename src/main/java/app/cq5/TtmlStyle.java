/*
 * Lists subtitle TTML styles, each tied to the name that getTtmlName returns; DEFAULT carries an
 * empty name.
 */
package app.cq5;

public enum TtmlStyle {
    OUTLINE_TEXT("outlineText"),
    BACKGROUND("background"),
    DEFAULT("");

    private final String ttmlName;

    TtmlStyle(String ttmlName) {
        this.ttmlName = ttmlName;
    }

    public final String getTtmlName() {
        return this.ttmlName;
    }
}
