/*
 * Observable delegate behind DropdownPresenter.selected. After each change it finds the presenter
 * option whose key equals the new value and shows that option's label in the dropdown view.
 */
package app.event.channel;

import java.util.Iterator;

import functional.BroadcastSlot;
import app.kotlin.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class SelectedProperty extends ObservableProperty {
    public final Object initialValue;
    public final DropdownPresenter presenter;

    // Shows the label of the option whose key equals the new selection.
    @Override
    public void afterChange(KProperty property, Object oldValue, Object newValue) {
        Object option;
        String str;
        Intrinsics.C(property, "property");
        Iterator it = this.presenter.popupOptions.iterator();
        // A linear scan over popupOptions in which the first match wins, so with duplicate keys
        // the earliest option's label is shown.
        while (true) {
            if (!it.hasNext()) {
                option = null;
                break;
            }
            option = it.next();
            if (Intrinsics.areEqual(((BroadcastSlot) option).component1, newValue)) {
                break;
            }
        }
        BroadcastSlot selectedOption = (BroadcastSlot) option;
        // No match, or a match with a null label, sets the shown text to an empty string.
        if (selectedOption == null || (str = (String) selectedOption.component2) == null) {
            str = "";
        }
        this.presenter.dropdownView.setSelectedText(str);
    }

    public SelectedProperty(Object initialValue, Object startValue, DropdownPresenter presenter) {
        super(startValue);
        this.initialValue = initialValue;
        this.presenter = presenter;
    }
}
