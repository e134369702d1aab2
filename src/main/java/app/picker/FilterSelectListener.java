/*
 * Handles a row pick from the filter popup. A key that differs from the current one is stored, its
 * title is shown, filterChangeListener is notified if set, and the popup is dismissed. Re-picking
 * the current key changes nothing and leaves the popup open.
 */
package app.picker;

import popup2.KeyedCallback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FilterSelectListener implements KeyedCallback {
    public final FilterPickerButton filterPicker;

    public FilterSelectListener(FilterPickerButton filterPickerButton) {
        this.filterPicker = filterPickerButton;
    }

    @Override
    public final void accept(Object key, String title) {
        FilterPickerButton filterPickerButton = this.filterPicker;
        Intrinsics.checkNotNullParameter(filterPickerButton, "");
        // Compares by reference, so an equal but distinct key object counts as a change.
        if (filterPickerButton.getCurrentSelectedKey() != key) {
            filterPickerButton.selectedKey = key;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            filterPickerButton.setDisplayText(title);
            Function1 function1 = filterPickerButton.getFilterChangeListener();
            if (function1 != null) {
                function1.invoke(key);
            }
            filterPickerButton.popupWindow.popupWindow.dismiss();
        }
    }
}
