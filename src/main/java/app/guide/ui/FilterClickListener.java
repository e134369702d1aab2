/*
 * Handles taps on the guide's filter control by opening the fragment's date popup aligned to the
 * tapped view. Dynatrace's onClick_ENTER and onClick_EXIT bracket the handler so every click is
 * reported as a start and an end.
 */
package app.guide.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import popup2.AnchoredPopup;

public final class FilterClickListener implements View.OnClickListener {
    public final DrateRenFragment fragment;

    @Override
    public final void onClick(View view) {
        DrateRenFragment fragment = this.fragment;
        int initialIndex = DrateRenFragment.INITIAL_INDEX;

        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(fragment, "this$0");
            // Fetched from the fragment on each click rather than captured, so a popup built later
            // is picked up.
            AnchoredPopup datePopup = fragment.datePopup;
            // A null popup makes the tap a no-op apart from the hooks.
            if (datePopup != null) {
                rf0.Intrinsics.checkNotNullExpressionValue(view, "it");
                AnchoredPopup.showAlignedDefault$default(datePopup, view, 0, 0, null, 14);
            }

            Callback.onClick_EXIT();
        } catch (Throwable throwable) {
            // Pairs with ENTER when showing the popup throws, then rethrows.
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public FilterClickListener(DrateRenFragment fragment) {
        this.fragment = fragment;
    }
}
