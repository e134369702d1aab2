/*
 * Click listener that forwards each click to CoachmarkTooltipView.onGetItClick with its owning
 * tooltip and the clicked view, wrapped in the Callback enter and exit hooks so exit runs even
 * when the handler throws.
 */
package app.storage.tooltip;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class TooltipClickListener implements View.OnClickListener {
    public final CoachmarkTooltipView owner;

    @Override
    public final void onClick(View view) {
        CoachmarkTooltipView tooltip = owner;
        Callback.onClick_ENTER(view);
        try {
            CoachmarkTooltipView.onGetItClick(tooltip, view);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public TooltipClickListener(CoachmarkTooltipView tooltip) {
        this.owner = tooltip;
    }
}
