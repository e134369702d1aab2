package app.subtitle;

/**
 * The style a TTML element carries (colours, font, size, alignment), as TtmlNodeParser hands it to
 * each node it builds. No caller reads a member of it yet.
 */
public final class TtmlStyle {
}
