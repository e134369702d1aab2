/*
 * Immutable description of a styled text run: font, text, sizes, alignment, line limits, colours,
 * shadow and boldness, with a hashCode over a subset of them.
 */
package text.layout;

import app.util.text.StringHelper;

public class TextStyle {
    public final String fontName;
    public final int color;
    public final Alignment alignment;
    public final String text;
    public final float spacing;
    public final boolean bold;
    public final int maxLines;
    public final float lineHeight;
    public final int shadowColor;
    public final float letterSpacing;
    public final float shadowRadius;


    public TextStyle(String fontName, String text, float spacing, Alignment alignment, int maxLines, float letterSpacing, float lineHeight, int color, int shadowColor, float shadowRadius, boolean bold) {
        this.fontName = fontName;
        this.text = text;
        this.spacing = spacing;
        this.alignment = alignment;
        this.maxLines = maxLines;
        this.letterSpacing = letterSpacing;
        this.lineHeight = lineHeight;
        this.color = color;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.bold = bold;
    }

    /**
     * The ordinal feeds hashCode, so reordering these constants changes every style's hash.
     */
    public enum Alignment {
        LEFT_ALIGN,
        RIGHT_ALIGN,
        CENTER
    }

    @Override
    public int hashCode() {
        // Folds fontName, text, spacing, alignment, maxLines, letterSpacing and color in that
        // order with factor 31; lineHeight, the shadow fields and bold do not affect it. Spacing
        // is added as a float and then truncated to int, and letterSpacing uses its raw bits, so
        // 0.0 and -0.0 hash differently.
        int i = this.fontName.hashCode() * 31;
        int j = (int) (StringHelper.hashScaled(this.text, i, 31) + this.spacing) * 31;
        int k = (this.alignment.ordinal() + j) * 31 + this.maxLines;
        long l = Float.floatToRawIntBits(this.letterSpacing);
        return (k * 31 + (int) (l ^ l >>> 32)) * 31 + this.color;
    }
}
