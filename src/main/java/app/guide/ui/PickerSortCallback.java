/*
 * Applies a sort option chosen in the filter dialog. It copies the dialog's pending currentState
 * with the option's sort value, then updates the picker button's text and its description. A null
 * current state stays null, and only the button changes. Nothing is reloaded here.
 */
package app.guide.ui;

import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import app.drateren.state.DrateRenState;
import app.sort3.SortModel;
import popup2.KeyedCallback;

public final class PickerSortCallback implements KeyedCallback {
    public final DrateRenFilterDialog fragment;
    public final PickerButton button;

    @Override
    public final void accept(Object key, String text) {
        DrateRenFilterDialog fragment = this.fragment;
        PickerButton button = this.button;
        // The key must be a SortModel, otherwise ClassCastException is thrown.
        SortModel sortModel = (SortModel) key;
        int defaultIndex = DrateRenFilterDialog.DEFAULT_INDEX;
        rf0.Intrinsics.C(fragment, "this$0");
        rf0.Intrinsics.C(button, "$pickerButton");
        DrateRenState oldState = fragment.currentState;
        DrateRenState newState;
        if (oldState == null) {
            newState = null;
        } else {
            rf0.Intrinsics.checkNotNullExpressionValue(sortModel, "sortModel");
            rf0.Intrinsics.C(oldState, "<this>");
            rf0.Intrinsics.C(sortModel, "sortModel");
            // The sort type's getValue() result is passed as the sixth argument of copy; the other
            // filter arguments are passed as null and false.
            newState = DrateRenState.copy(oldState, null, null, null, null, null, sortModel.type.getValue(), false, 95);
        }
        fragment.currentState = newState;

        // Updated in both branches, even when no state was stored.
        button.setText(text);
        fragment.setButtonDescription(button, text);
    }

    public PickerSortCallback(DrateRenFilterDialog fragment, PickerButton button) {
        this.fragment = fragment;
        this.button = button;
    }
}
