/*
 * Handles taps on the guide's channel control by opening the fragment's channel popup under the
 * tapped view. Dynatrace's onClick_ENTER and onClick_EXIT bracket the handler so the monitoring
 * hook records when each click starts and ends.
 */
package app.guide.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import popup2.AnchoredPopup;

public final class ControlClickListener implements View.OnClickListener {
    public final DrateRenFragment fragment;

    @Override
    public final void onClick(View view) {
        DrateRenFragment fragment = this.fragment;
        int initialIndex = DrateRenFragment.INITIAL_INDEX;
        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(fragment, "this$0");
            // Read from the fragment at click time, so a popup created after this listener was
            // attached is still used.
            AnchoredPopup channelPopup = fragment.channelPopup;
            // With no popup yet, the tap only passes through the monitoring hooks.
            if (channelPopup != null) {
                rf0.Intrinsics.checkNotNullExpressionValue(view, "it");
                AnchoredPopup.showAlignedDefault$default(channelPopup, view, 0, 0, null, 14);
            }

            Callback.onClick_EXIT();
        } catch (Throwable throwable) {
            // EXIT is also called on the throwing path so it always pairs with ENTER; the
            // throwable is then rethrown unchanged.
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public ControlClickListener(DrateRenFragment fragment) {
        this.fragment = fragment;
    }
}
