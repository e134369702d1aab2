/*
 * Connects a DropdownView to a list of key and label slots, and holds the selected key. The
 * constructor registers the presenter as the view's controller and keeps the selection in a
 * SelectedProperty delegate. Setting selected writes to the delegate, whose afterChange finds the
 * matching label and shows it in the view.
 */
package app.event.channel;

import com.ralrevex.horizon.ui.views.DropdownView;

import java.util.List;

import app.icons.KeyedSource;
import functional.BroadcastSlot;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class DropdownPresenter<Key> implements KeyedSource<Key> {
    /**
     * A single property reference for "selected", built once in the static block and passed to the
     * delegate on every get and set.
     */
    public static final KProperty<Object>[] properties;
    public final DropdownView<Key> dropdownView;
    public final List<BroadcastSlot<Key, String>> popupOptions;
    public final ReadWriteProperty selectedDelegate;

    static {
        KProperty[] propertyArray = new KProperty[1];
        MutablePropertyReference1Impl selectedReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(DropdownPresenter.class), "selected", "getSelected()Ljava/lang/Object;");
        propertyArray[0] = Reflection.mutableProperty1(selectedReference);
        properties = propertyArray;
    }

    @Override
    public List<BroadcastSlot<Key, String>> getEntries() {
        return this.popupOptions;
    }

    @Override
    public Key getSelected() {
        return (Key) this.selectedDelegate.getValue(this, properties[0]);
    }

    @Override
    public void setSelected(Key selected) {
        this.selectedDelegate.setValue(this, properties[0], selected);
    }

    public DropdownPresenter(Key selected, DropdownView<Key> dropdownView2, List<? extends BroadcastSlot<? extends Key, String>> popupOptions2) {
        Intrinsics.C(dropdownView2, "view");
        Intrinsics.C(popupOptions2, "popupOptions");
        this.dropdownView = dropdownView2;
        // The unchecked cast exposes a list of subtype slots as List<BroadcastSlot<Key, String>>;
        // the caller's list is stored by reference.
        this.popupOptions = (List<BroadcastSlot<Key, String>>) (List) popupOptions2;
        // setController runs before selectedDelegate is assigned, so the view must not read or set
        // the selection during this call.
        dropdownView2.setController(this);
        // Creating an ObservableProperty does not call afterChange, so the view's text is set only
        // on the first setSelected.
        this.selectedDelegate = new SelectedProperty(selected, selected, this);
    }
}
