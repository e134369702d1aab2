/*
 * Applies a date chosen in the filter dialog's picker. The date is folded into the dialog's
 * pending currentState through applyDateFilter with the dialog's dateConverter. Then the button
 * text and its description are set. No program reload happens here: the new state is only stored
 * on the dialog.
 */
package app.guide.ui;

import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import app.drateren.state.DrateRenState;
import popup2.KeyedCallback;
import drateren.ui.DrateRenUiHelpers;
import telvolia.DrateRenDate;

public final class PickerDateSelectCallback implements KeyedCallback {
    public final DrateRenFilterDialog fragment;
    public final PickerButton button;

    @Override
    public final void accept(Object key, String text) {
        DrateRenFilterDialog fragment = this.fragment;
        PickerButton button = this.button;
        // The key must be a DrateRenDate; any other type throws ClassCastException.
        DrateRenDate date = (DrateRenDate) key;
        int defaultIndex = DrateRenFilterDialog.DEFAULT_INDEX;
        rf0.Intrinsics.C(fragment, "this$0");
        rf0.Intrinsics.C(button, "$pickerButton");
        DrateRenState oldState = fragment.currentState;
        DrateRenState newState;
        // With no current state, the state stays null and the date is dropped, but the button text
        // and description below still change.
        if (oldState == null) {
            newState = null;
        } else {
            rf0.Intrinsics.checkNotNullExpressionValue(date, "dateModel");
            newState = DrateRenUiHelpers.applyDateFilter(oldState, date, fragment.dateConverter);
        }
        fragment.currentState = newState;

        // Runs whether or not the state was updated.
        button.setText(text);
        fragment.setButtonDescription(button, text);
    }

    public PickerDateSelectCallback(DrateRenFilterDialog fragment, PickerButton button) {
        this.fragment = fragment;
        this.button = button;
    }
}
