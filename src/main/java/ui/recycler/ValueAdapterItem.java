/*
 * Adapter item that holds one mutable value of type T beside its ValueItemAdapter.
 */
package ui.recycler;

import app.recycler2.ValueItemAdapter;
import app.ui.holder.BindableViewHolder;

public final class ValueAdapterItem<T> extends AdapterItem {
    public T value;

    public ValueAdapterItem(T value, ValueItemAdapter<T, ?> adapter) {
        super(adapter);

        this.value = value;
    }
}
