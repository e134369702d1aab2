/*
 * Connects a menu row's click to MenuAdapter.ItemViewHolder.onItemClicked for the adapter and
 * holder captured at construction, wrapping the call in Callback enter and exit hooks.
 */
package ui.menu;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class MenuItemClickListener implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final MenuAdapter.ItemViewHolder viewHolder;

    public MenuItemClickListener(MenuAdapter menuAdapter, MenuAdapter.ItemViewHolder itemViewHolder) {
        this.adapter = menuAdapter;
        this.viewHolder = itemViewHolder;
    }

    /**
     * Forwards a click on a menu row to the adapter's item click handling.
     */
    @Override
    public final void onClick(View v) {
        MenuAdapter menuAdapter = adapter;
        MenuAdapter.ItemViewHolder itemHolder = viewHolder;
        Callback.onClick_ENTER(v);
        // EXIT is called on both the normal and the throwing path, so each ENTER is matched before
        // any exception is rethrown.
        try {
            MenuAdapter.ItemViewHolder.onItemClicked(menuAdapter, itemHolder);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
