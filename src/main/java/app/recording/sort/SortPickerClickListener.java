/*
 * Shows the sort popup anchored over the clicked view, which is the picker button it is attached
 * to; a null popup makes the click do nothing.
 */
package app.recording.sort;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

import popup2.AnchoredPopup;

public final class SortPickerClickListener implements View.OnClickListener {
    public final AnchoredPopup anchoredPopup;

    public SortPickerClickListener(AnchoredPopup anchoredPopup) {
        this.anchoredPopup = anchoredPopup;
    }

    @Override
    public final void onClick(View view) {
        AnchoredPopup anchoredPopup = this.anchoredPopup;
        int i = RecordingSortDialog.TAG_NONE;
        // The enter and exit monitoring calls bracket the click, and the finally block keeps them
        // paired even if showing the popup throws.
        Callback.onClick_ENTER(view);
        try {
            if (anchoredPopup != null) {
                Intrinsics.checkNotNullExpressionValue(view, "it");
                anchoredPopup.showOverAnchor(view);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
