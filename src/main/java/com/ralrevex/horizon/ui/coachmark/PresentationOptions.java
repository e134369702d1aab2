package com.ralrevex.horizon.ui.coachmark;

import com.ralrevex.horizon.ui.base.tooltip.Tooltip;

/**
 * How a coachmark is shown: the side of its anchor.
 */
public final class PresentationOptions {
    private final Tooltip.Gravity gravity;

    public PresentationOptions(Tooltip.Gravity gravity) {
        this.gravity = gravity;
    }

    /**
     * The gravity by its index in Tooltip.Gravity (2 TOP, 3 BOTTOM).
     */
    public PresentationOptions(int gravity) {
        this(Tooltip.Gravity.values()[gravity]);
    }

    public Tooltip.Gravity getGravity() {
        return gravity;
    }
}
