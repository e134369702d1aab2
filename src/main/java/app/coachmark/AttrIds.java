/*
 * Holds three public int arrays: ATTRS_A with eleven literal ids, ATTRS_B with five literal ids,
 * and TOOLTIP_OVERLAY taken from R.styleable.TooltipOverlay.
 */
package app.coachmark;

public final class AttrIds {
    public static final int[] ATTRS_A = {
            16842804, 16842927, 2130969799, 2130969800, 2130969801,
            2130969804, 2130969805, 2130969806, 2130969807,
            2130969809, 2130969810
    };
    public static final int[] ATTRS_B = {
            16842998, 16843173, 16843551, 2130969803, 2130969808
    };
    // Index 0 is android:layout_margin, the overlay's margin around its anchor.
    public static final int[] TOOLTIP_OVERLAY = com.ralrevex.orionandroid.R.styleable.TooltipOverlay;
}
