/*
 * Adapts items that carry a value. Each AdapterItem is cast to ValueAdapterItem, binding passes
 * the value to the holder, and the stable id comes from keyOf. The item key is the value's hash
 * code as text, or "0" for null.
 */
package app.recycler2;

import app.ui.holder.BindableViewHolder;
import ui.recycler.AdapterItem;
import ui.recycler.ValueAdapterItem;

@SuppressWarnings("unchecked")
public abstract class ValueItemAdapter<T, H extends BindableViewHolder<T>> extends ItemAdapter<H, AdapterItem> {

    @Override
    public String getStableId(AdapterItem item) {
        return keyOf(((ValueAdapterItem<T>) item).value);
    }

    public abstract String keyOf(T value);

    @Override
    public void bindViewHolder(H viewHolder, AdapterItem item) {
        viewHolder.bind(((ValueAdapterItem<T>) item).value);
    }

    @Override
    public String getItemKey(AdapterItem item) {
        T value = ((ValueAdapterItem<T>) item).value;
        return String.valueOf(value == null ? 0 : value.hashCode());
    }
}
