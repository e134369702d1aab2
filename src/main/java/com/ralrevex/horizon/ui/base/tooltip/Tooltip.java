package com.ralrevex.horizon.ui.base.tooltip;

/**
 * A tooltip pointing at a view; Gravity is the side of the anchor it stands on.
 */
public interface Tooltip {

    /**
     * In the order of tooltip.Tooltip.Position, whose values the coachmarks take by name.
     */
    enum Gravity {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }
}
