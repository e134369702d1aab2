/*
 * Immutable value of four ints, left, top, right and bottom, whose equality, hashing and text are
 * all built from those four fields.
 */
package app.fragment;

public final class Insets {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    @Override
    public String toString() {
        // Prints with the prefix Inset, not Insets.
        return "Inset(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ')';
    }

    @Override
    public int hashCode() {
        // Insets(1, 2, 3, 4) gives ((1*31+2)*31+3)*31+4 = 31810; large values wrap on overflow.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Insets)) {
            return false;
        }
        Insets insets = (Insets) obj;
        if (this.left != insets.left) {
            return false;
        }
        if (this.top != insets.top) {
            return false;
        }
        if (this.right != insets.right) {
            return false;
        }
        // Fields are compared left, top, right, then bottom; the first mismatch returns false.
        return this.bottom == insets.bottom;
    }

    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
