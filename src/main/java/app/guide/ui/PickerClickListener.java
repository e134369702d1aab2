/*
 * Opens the guide fragment's date popup aligned to the picker button given at construction,
 * whatever view was actually clicked. The popup is read from the fragment on each tap, so it may
 * be created after this listener. Dynatrace onClick_ENTER and onClick_EXIT wrap the call.
 */
package app.guide.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import popup2.AnchoredPopup;

public final class PickerClickListener implements View.OnClickListener {
    public final DrateRenFragment fragment;
    public final PickerButton button;

    @Override
    public final void onClick(View view) {
        DrateRenFragment fragment = this.fragment;
        PickerButton pickerButton = this.button;
        int initialIndex = DrateRenFragment.INITIAL_INDEX;
        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(fragment, "this$0");
            rf0.Intrinsics.C(pickerButton, "$pickerButton");
            AnchoredPopup datePopup = fragment.datePopup;
            // Without a popup, the click does nothing beyond the monitoring hooks.
            if (datePopup != null) {
                AnchoredPopup.showAlignedDefault$default(datePopup, pickerButton, 0, 0, null, 14);
            }

            Callback.onClick_EXIT();
        } catch (Throwable throwable) {
            // EXIT also runs on failure so each ENTER is matched before the throwable is rethrown.
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public PickerClickListener(DrateRenFragment fragment, PickerButton button) {
        this.fragment = fragment;
        this.button = button;
    }
}
