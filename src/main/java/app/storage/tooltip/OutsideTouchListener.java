/*
 * Touch listener for a StorageTooltipView that dismisses the tooltip when a touch lands outside
 * its draw rectangle, using view coordinates truncated to int. It returns true for every event, so
 * touches inside the bubble are consumed too.
 */
package app.storage.tooltip;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final StorageTooltipView owner;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        AnimatedView tooltip = owner;
        Intrinsics.checkNotNullParameter(tooltip, "this$0");
        if (!tooltip.getDrawRect().contains((int) event.getX(), (int) event.getY())) {
            tooltip.dismissTooltip();
        }

        return true;
    }

    public OutsideTouchListener(StorageTooltipView tooltip) {
        this.owner = tooltip;
    }

}
