/*
 * Fluent list of AdapterItems that CompositeAdapter.setItems2 takes whole. Static factories wrap
 * each element of a collection with an adapter picked per element by a BinderProvider. The
 * instance methods append an item, a conditional item, a collection or a placeholder at the end,
 * and return this for chaining.
 */
package app.listing.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler2.TypedItemAdapter;
import app.recycler2.ValueItemAdapter;
import app.ui.holder.BindableViewHolder;
import ui.recycler.AdapterItem;
import ui.recycler.PlainAdapterItem;
import ui.recycler.ValueAdapterItem;

import java.util.ArrayList;
import java.util.Collection;

public class ListItemBuilder extends ArrayList<AdapterItem> {

    public ListItemBuilder() {
    }

    public ListItemBuilder(int size) {
        super(size);
    }

    public static <T> ListItemBuilder fromCollection(Collection<T> collection, final ValueItemAdapter<T, ? extends RecyclerView.ViewHolder> attachedAdapter) {
        return fromProvider(collection, new FixedBinderProvider(attachedAdapter));
    }

    public static <T> ListItemBuilder fromProvider(Collection<T> collection, BinderProvider<T> provider) {
        // Capacity is sized to the collection, and elements are added in its iteration order.
        ListItemBuilder builder = new ListItemBuilder(collection.size());
        for (T item : collection) {
            // The provider is asked once per element, so one collection can mix adapters.
            ValueAdapterItem<T> viewItem = new ValueAdapterItem<>(item, provider.getBinder(item));
            builder.add(builder.size(), viewItem);
        }
        return builder;
    }

    public <T> ListItemBuilder addAllItems(Collection<T> collection, final ValueItemAdapter<T, ? extends RecyclerView.ViewHolder> child) {
        ListItemBuilder providerBuilder = fromProvider(collection, new ChildBinderProvider(this, child));
        addAll(size(), providerBuilder);
        return this;
    }

    public <T> ListItemBuilder addItemIf(boolean condition, T item, final ValueItemAdapter<T, ? extends RecyclerView.ViewHolder> child) {
        // The item is built whatever the condition, but it is only added when the condition holds.
        ValueAdapterItem<T> value = new ValueAdapterItem<>(item, child);
        if (condition) {
            add(size(), value);
        }
        return this;
    }

    public <T> ListItemBuilder addItem(T item, final ValueItemAdapter<T, ? extends RecyclerView.ViewHolder> child) {
        ValueAdapterItem<T> value = new ValueAdapterItem<>(item, child);
        add(size(), value);
        return this;
    }

    /**
     * The placeholder carries no value, only its adapter.
     */
    public ListItemBuilder addPlaceholder(TypedItemAdapter<? extends RecyclerView.ViewHolder> placeholderItemAdapter) {
        PlainAdapterItem<?> adapterItem = new PlainAdapterItem<>(placeholderItemAdapter);
        add(size(), adapterItem);
        return this;
    }

    /**
     * Chooses the adapter for one element; FixedBinderProvider and ChildBinderProvider return the
     * same adapter for all elements.
     */
    public interface BinderProvider<T> {
        ValueItemAdapter<T, ? extends BindableViewHolder<T>> getBinder(T item);
    }
}
