/*
 * Immutable width-and-height pair whose equals and hashCode compare the two ints.
 */
package ui.layout;

import app.util.text.StringHelper;

public final class TileSize {
    public final int width;
    public final int height;

    public TileSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("TileSize(width=");
        sb.append(width);
        sb.append(", height=");
        return StringHelper.appendIntChar(sb, height, ')');
    }

    @Override
    public int hashCode() {
        // For width 2 and height 3 the hash is 2*31+3 = 65. Overflow just wraps, and equal sizes
        // still hash equally.
        return ((width * 31) + height);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TileSize)) {
            return false;
        }
        TileSize tileSize = (TileSize) other;
        if (width != tileSize.width) {
            return false;
        }
        // Width is checked first, so sizes differing in both fields return false on width alone.
        return height == tileSize.height;
    }
}
