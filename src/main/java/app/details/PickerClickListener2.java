/*
 * Click listener that opens the fragment's sort popup anchored to the picker button it was created
 * with.
 */
package app.details;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import popup2.AnchoredPopup;
import app.kotlin.internal.Intrinsics;

public final class PickerClickListener2 implements View.OnClickListener {

    public final SolroLinFragment fragment;
    public final PickerButton pickerButton;

    @Override
    public final void onClick(View view) {
        SolroLinFragment fragment = this.fragment;
        PickerButton button = pickerButton;

        int i = SolroLinFragment.initialSortIndex;

        // Every click is bracketed by Callback.onClick_ENTER and onClick_EXIT. The catch calls
        // EXIT too and rethrows, so the pair stays balanced when the body throws.
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(button, "$pickerButton");

            AnchoredPopup popup = fragment.sortDialog;
            // The popup is stored on the fragment and can be null, in which case the click does
            // nothing besides the callbacks.
            if (popup != null) {
                AnchoredPopup.showAlignedDefault$default(popup, button, 0, 0, null, 14);
            }
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public PickerClickListener2(SolroLinFragment fragment, PickerButton pickerButton) {
        this.fragment = fragment;
        this.pickerButton = pickerButton;
    }
}
