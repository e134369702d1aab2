/*
 * Immutable pairing of a viewport offset with a height-change flag, given value-based equals,
 * hashCode and toString.
 */
package ui.layout;

import app.kotlin.internal.Intrinsics;

import app.util.text.StringHelper;

public final class ViewportParams {
    public final ViewportOffset viewportOffset;
    public final boolean shouldChangeHeight;

    public ViewportParams(ViewportOffset viewportOffset, boolean shouldChangeHeight) {
        // A null offset is rejected here, so every instance holds a non-null offset and hashCode
        // can use it without a check.
        Intrinsics.checkNotNullParameter(viewportOffset, "viewportOffset");
        this.viewportOffset = viewportOffset;
        this.shouldChangeHeight = shouldChangeHeight;
    }

    public ViewportParams() {
        // Mask 3 sets both bits, so the null offset becomes StartOffset.INSTANCE and the flag
        // becomes true.
        this(null, false, 3);
    }

    // Each bit set in mask replaces the matching argument with its default.
    public ViewportParams(ViewportOffset viewportOffset, boolean z, int mask) {
        // With mask 2 the offset argument is kept as given, so a null offset still fails the check
        // in the main constructor.
        this((mask & 1) != 0 ? ViewportOffset.StartOffset.INSTANCE : viewportOffset, (mask & 2) != 0 ? true : z);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("Params(viewportOffset=");
        sb.append(viewportOffset);
        sb.append(", shouldChangeHeight=");
        return StringHelper.appendBooleanChar(sb, shouldChangeHeight, ')');
    }

    @Override
    public int hashCode() {
        // The offset hash is multiplied by 31 and the flag adds 1 when true or 0 when false.
        return ((viewportOffset.hashCode() * 31) + (shouldChangeHeight ? 1 : 0));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewportParams)) {
            return false;
        }
        ViewportParams viewportParams = (ViewportParams) other;
        // Offsets are compared through their equals, which for the offset classes shown is
        // identity.
        if (!Intrinsics.areEqual(viewportOffset, viewportParams.viewportOffset)) {
            return false;
        }
        return shouldChangeHeight == viewportParams.shouldChangeHeight;
    }
}
