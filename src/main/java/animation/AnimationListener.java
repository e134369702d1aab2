package animation;

import tooltip.Tooltip;

/**
 * Tooltip lifecycle callbacks that a TooltipBuilder hands to the view it configures.
 */
public interface AnimationListener {
    void onTooltipShown(Tooltip view);

    void onTooltipHidden(Tooltip view);

    void onTooltipClosed(Tooltip view);
}
