/*
 * Value holder for a bulleted paragraph of shape groups with indent, prefix and suffix text,
 * hashed only by bullet, suffix and prefix.
 */
package text.layout;

import app.util.text.StringHelper;
import com.airbnb.lottie.model.content.ShapeGroup;

import java.util.List;

public class Paragraph {
    public final List<ShapeGroup> lines;
    public final char bullet;
    public final double indent;
    public final String suffix;
    public final String prefix;

    public Paragraph(List<ShapeGroup> lines, char bullet, double weight, double indent, String prefix, String suffix) {
        this.lines = lines;
        this.bullet = bullet;
        this.indent = indent;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * Bullet times 31 is the seed that StringHelper.hashScaled combines with the suffix, and the
     * prefix's hash is then added; a null prefix throws.
     */
    public static int computeHash(char bullet, String suffix, String prefix) {
        int i = bullet;
        i *= 31;
        return StringHelper.hashScaled(suffix, i, 31) + prefix.hashCode();
    }

    @Override
    public int hashCode() {
        return computeHash(bullet, suffix, prefix);
    }
}
