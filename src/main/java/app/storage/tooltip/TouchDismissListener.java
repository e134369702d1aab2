/*
 * Touch listener installed by FeedbackTooltip that dismisses the tooltip on any touch event and
 * returns false, leaving the event unconsumed for other handling.
 */
package app.storage.tooltip;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TouchDismissListener implements View.OnTouchListener {
    public final FeedbackTooltip owner;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AnimatedView tooltip = owner;
        Intrinsics.checkNotNullParameter(tooltip, "this$0");
        tooltip.dismissTooltip();
        return false;
    }

    public TouchDismissListener(FeedbackTooltip tooltip) {
        this.owner = tooltip;
    }

}
