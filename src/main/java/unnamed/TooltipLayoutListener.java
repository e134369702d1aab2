package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip;

/** Marks the tooltip for a rebuild when its anchor's layout changes. */
public final class TooltipLayoutListener implements View.OnLayoutChangeListener {
    private final Tooltip tooltip;

    public TooltipLayoutListener(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Tooltip.markNeedsRecreate(tooltip);
    }
}
