/*
 * DiffUtil callback for continue-watching lists. Identity is the item id alone. Contents count as
 * unchanged only when progress percent, latest broadcast start time and availability all match. A
 * progress change therefore updates the existing row instead of being treated as a new item.
 */
package app.myvideos;

import continuewatching2.ContinueWatchingItem;

import java.util.List;
import androidx.recyclerview.widget.DiffUtil;

public final class ItemDiffCallback extends DiffUtil.Callback {
    public final List<ContinueWatchingItem> oldItems;
    public final List<ContinueWatchingItem> newItems;

    public ItemDiffCallback(List<ContinueWatchingItem> oldList, List<ContinueWatchingItem> newList) {
        super();
        rf0.Intrinsics.C(oldList, "oldList");
        rf0.Intrinsics.C(newList, "newList");
        this.oldItems = oldList;
        this.newItems = newList;
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    @Override
    public boolean areItemsTheSame(int ol, int nl) {
        // ol indexes the old list and nl the new one. DiffUtil calls areContentsTheSame only for
        // pairs that pass this check.
        return rf0.Intrinsics.areEqual(this.oldItems.get(ol).id, this.newItems.get(nl).id);
    }

    @Override
    public boolean areContentsTheSame(int ol, int nl) {
        ContinueWatchingItem oi = this.oldItems.get(ol);
        ContinueWatchingItem ni = this.newItems.get(nl);
        return oi.progressPercent == ni.progressPercent && rf0.Intrinsics.areEqual(oi.latestBroadcastStartTime, ni.latestBroadcastStartTime) && oi.isAvailable == ni.isAvailable;
    }
}
