/*
 * Immutable pair of horizontal and vertical scale factors. The no-argument constructor gives 1.0
 * on both axes, which is the unscaled size.
 */
package ui.animation;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class ScaleFactor {
    public final float scaleX;
    public final float scaleY;

    public ScaleFactor() {
        this(1.0f, 1.0f);
    }

    public ScaleFactor(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScaleFactor)) return false;
        ScaleFactor other = (ScaleFactor) o;
        if (!j.V(this.scaleX, other.scaleX)) return false;
        if (!j.V(this.scaleY, other.scaleY)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the raw float bits, so 0.0f and -0.0f hash differently. Example: the default (1.0,
        // 1.0) gives 1065353216 × 31 + 1065353216, which wraps in int arithmetic to -268435456.
        return (Float.floatToIntBits(this.scaleX) * 31) + Float.floatToIntBits(this.scaleY);
    }

    @Override
    public String toString() {
        // Prints in the form "Scale(x=1.0, y=1.0)".
        StringBuilder sb = StringHelper.newBuilder("Scale(x=");
        sb.append(this.scaleX);
        sb.append(", y=");
        sb.append(this.scaleY);
        sb.append(')');
        return sb.toString();
    }
}
