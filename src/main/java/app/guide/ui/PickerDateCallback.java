package app.guide.ui;

import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import app.drateren.state.DrateRenState;
import popup2.KeyedCallback;
import drateren.ui.DrateRenUiHelpers;
import telvolia.DrateRenDate;

/**
 * Handles a date chosen in the guide's date picker by updating the button text, the date filter in
 * drateRenState, and the program list.
 */
public final class PickerDateCallback implements KeyedCallback {
    public final PickerButton button;
    public final DrateRenFragment fragment;

    @Override
    public final void accept(Object key, String text) {
        PickerButton button = this.button;
        DrateRenFragment fragment = this.fragment;
        DrateRenDate date = (DrateRenDate) key;
        int initialIndex = DrateRenFragment.INITIAL_INDEX;
        rf0.Intrinsics.C(button, "$pickerButton");
        rf0.Intrinsics.C(fragment, "this$0");
        button.setText(text);
        DrateRenState oldState = fragment.drateRenState;
        rf0.Intrinsics.checkNotNullExpressionValue(date, "dateModel");
        // The state is replaced instead of edited, so oldState stays as it was.
        fragment.drateRenState = DrateRenUiHelpers.applyDateFilter(oldState, date, fragment.dateFormatter);
        fragment.drateRenState = DrateRenUiHelpers.applyDateFilter(fragment.drateRenState, date, fragment.dateFormatter);
        // Reload runs after drateRenState is assigned, so it reads the new date filter.
        fragment.reloadPrograms();
        // The description takes the same text as the button, so both stay in step.
        fragment.setFilterDescription(button, fragment.getStyleProvider(), text);
    }

    public PickerDateCallback(PickerButton button, DrateRenFragment fragment) {
        this.button = button;
        this.fragment = fragment;
    }
}
