/*
 * Handles taps on the guide's sort control by opening the fragment's genres popup aligned to the
 * tapped view. The popup is read from the fragment at click time. Dynatrace's onClick_ENTER and
 * onClick_EXIT wrap the handler so each click is reported.
 */
package app.guide.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import popup2.AnchoredPopup;

public final class SortClickListener implements View.OnClickListener {
    public final DrateRenFragment fragment;

    @Override
    public final void onClick(View view) {
        DrateRenFragment fragment = this.fragment;
        int initialIndex = DrateRenFragment.INITIAL_INDEX;
        Callback.onClick_ENTER(view);

        try {
            rf0.Intrinsics.C(fragment, "this$0");
            AnchoredPopup genresPopup = fragment.genresPopup;
            // If the popup does not exist yet, the tap does nothing beyond the hooks.
            if (genresPopup != null) {
                rf0.Intrinsics.checkNotNullExpressionValue(view, "it");
                AnchoredPopup.showAlignedDefault$default(genresPopup, view, 0, 0, null, 14);
            }

            Callback.onClick_EXIT();
        } catch (Throwable throwable) {
            // Keeps EXIT paired with ENTER when showing the popup throws, then rethrows.
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public SortClickListener(DrateRenFragment fragment) {
        this.fragment = fragment;
    }
}
