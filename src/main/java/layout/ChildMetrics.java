package layout;

/**
 * A child's natural width and its left and right margins, as UniformLayout measured them.
 */
public final class ChildMetrics {
    public final int width;
    public final int leftMargin;
    public final int rightMargin;

    public ChildMetrics(int width, int leftMargin, int rightMargin) {
        this.width = width;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }
}
