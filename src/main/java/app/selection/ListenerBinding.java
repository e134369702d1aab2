package app.selection;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Joins a swiped row to its screen: the listener gets the item first (while it is still in the
 * list), then the provider is told the position so it can remove it.
 */
public final class ListenerBinding<T> {
    public final ItemsProvider<T> provider;
    public final Function1<Object, ?> listener;

    public ListenerBinding(ItemsProvider<T> provider, Function1<Object, ?> listener) {
        this.provider = provider;
        this.listener = listener;
    }

    public void onSwiped(int position) {
        List<T> items = provider.getItems();
        if (position < 0 || position >= items.size()) {
            return;
        }
        listener.invoke(items.get(position));
        provider.onItemSelectedAt(position);
    }
}
