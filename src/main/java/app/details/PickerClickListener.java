/*
 * Opens the genre popup, anchored to the picker button, when the button is clicked. filterDialog
 * stays null until GenresLoadListener has built the popup, so earlier clicks do nothing. The
 * Callback enter and exit calls wrap the handler, and exit sits in finally so it runs even if
 * showing the popup throws.
 */
package app.details;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import kotlin.jvm.internal.Intrinsics;

import popup2.AnchoredPopup;

public final class PickerClickListener implements View.OnClickListener {

    public final SolroLinFragment owner;
    public final PickerButton pickerButton;

    public PickerClickListener(SolroLinFragment owner,
                               PickerButton pickerButton) {
        this.owner = owner;
        this.pickerButton = pickerButton;
    }

    @Override
    public final void onClick(View view) {
        SolroLinFragment fragment = this.owner;
        PickerButton button = this.pickerButton;
        int i = SolroLinFragment.initialSortIndex;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(button, "$pickerButton");
            AnchoredPopup anchoredPopup = fragment.filterDialog;
            if (anchoredPopup != null) {
                AnchoredPopup.showAlignedDefault$default(anchoredPopup, button, 0, 0, null, 14);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
