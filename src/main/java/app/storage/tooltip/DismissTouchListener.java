/*
 * Touch listener for a CoachmarkTooltipView that dismisses the tooltip on any touch event and
 * returns false, so the event is not consumed and still reaches other handling.
 */
package app.storage.tooltip;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissTouchListener implements View.OnTouchListener {
    public final CoachmarkTooltipView owner;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CoachmarkTooltipView tooltip = owner;
        Intrinsics.checkNotNullParameter(tooltip, "this$0");
        tooltip.dismissTooltip();
        return false;
    }

    public DismissTouchListener(CoachmarkTooltipView tooltip) {
        this.owner = tooltip;
    }
}
