/*
 * Supplies the one adapter given at construction for every item; ListItemBuilder.fromCollection
 * uses it to bind a whole collection the same way.
 */
package app.listing.adapter;

import app.recycler2.ValueItemAdapter;

public final class FixedBinderProvider implements ListItemBuilder.BinderProvider {
    public final ValueItemAdapter binder;

    public FixedBinderProvider(ValueItemAdapter adapter) {
        this.binder = adapter;
    }

    @Override
    public final ValueItemAdapter getBinder(Object item) {
        return binder;
    }
}
