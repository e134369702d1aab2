/*
 * Supplies the same adapter for every item; ListItemBuilder.addAllItems uses it to give a whole
 * collection one child adapter.
 */
package app.listing.adapter;

import app.recycler2.ValueItemAdapter;

public class ChildBinderProvider implements ListItemBuilder.BinderProvider {

    public final ValueItemAdapter binder;

    public ChildBinderProvider(ListItemBuilder parent, ValueItemAdapter adapter) {
        this.binder = adapter;
    }

    @Override
    public ValueItemAdapter getBinder(Object item) {
        return binder;
    }
}
