/*
 * Compares an old and a new list of editorial items for DiffUtil: two items count as the same
 * entry when their realId values are equal, and as unchanged only when the whole items are equal.
 */
package editorial.grid;

import androidx.recyclerview.widget.DiffUtil;

import app.editorial.EditorialItem;

import java.util.ArrayList;
import java.util.List;

public class EditorialGridDiffCallback extends DiffUtil.Callback {

    public final List<EditorialItem> oldItems;
    public final List<EditorialItem> newItems;

    public EditorialGridDiffCallback(List<EditorialItem> oldItems, List<EditorialItem> newItems) {
        // Both lists are copied, so the adapter can clear and refill its own list after building
        // this callback without changing the snapshot.
        this.oldItems = new ArrayList<>(oldItems);
        this.newItems = new ArrayList<>(newItems);
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The old item's realId must not be null, or this call throws.
        return oldItems.get(oldItemPosition).realId.equals(newItems.get(newItemPosition).realId);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }
}
