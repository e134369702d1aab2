/*
 * Click callback for selection mode. Each tap moves the tapped row into or out of the adapter's
 * selected ids, refreshes that row with a payload, and updates the selection count.
 */
package downloads;

import android.view.View;

import app.itemselection.ItemSelectionCallback;

@SuppressWarnings("synthetic-access")
public final class ToggleSelectionListener implements ItemSelectionCallback {

    public final SelectionAdapter owner;

    public ToggleSelectionListener(final SelectionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final View view, final int position, final Object item) {
        // The owner must also be a MyVideosAdapter, and the id is looked up by position on each
        // use. Tapping an unselected row adds it with PAYLOAD_SELECTED; tapping it again removes
        // it with PAYLOAD_DESELECTED.
        if (this.owner.selectedIds.contains(((MyVideosAdapter) this.owner).getItemIdByPosition(position))) {
            this.owner.selectedIds.remove(((MyVideosAdapter) this.owner).getItemIdByPosition(position));
            ((MyVideosAdapter) this.owner).notifyItemWithPayload(position, MyVideosAdapter.PAYLOAD_DESELECTED);
        } else {
            this.owner.selectedIds.add(((MyVideosAdapter) this.owner).getItemIdByPosition(position));
            ((MyVideosAdapter) this.owner).notifyItemWithPayload(position, MyVideosAdapter.PAYLOAD_SELECTED);
        }
        this.owner.updateSelectionCount();
    }
}
