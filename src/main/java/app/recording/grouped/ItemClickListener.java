/*
 * Forwards a click on a swipe row to the row's selectionCallback with the view, the adapter
 * position and the item. The call is skipped when no callback is set or the holder has no position
 * (-1). Dynatrace's onClick_ENTER and onClick_EXIT bracket the handling, and EXIT runs before any
 * exception is rethrown.
 */
package app.recording.grouped;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ItemClickListener implements View.OnClickListener {
    public final GroupedAdapter.SwipeViewHolder viewHolder;

    public ItemClickListener(GroupedAdapter.SwipeViewHolder holder) {
        viewHolder = holder;
    }

    @Override
    public final void onClick(View connection) {
        GroupedAdapter.SwipeViewHolder holder = viewHolder;
        Callback.onClick_ENTER(connection);
        try {
            if (holder.selectionCallback != null) {
                int position = holder.getAdapterPosition();
                if (position != -1) {
                    holder.selectionCallback.onItemClick(connection, position, holder.item);
                }
            }
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
