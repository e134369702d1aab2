/*
 * A DiffUtil callback over old and new lists of landscape tiles. Two tiles count as the same item
 * when their ids, read from params, match. Their contents count as unchanged when posterProgress
 * is equal.
 */
package app.myvideos.rented;

import app.tile.Tile.LandscapeTile;
import app.tile.TileDetailsParams;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.DiffUtil;

public final class AssetDiffCallback extends DiffUtil.Callback {

    public final List<LandscapeTile> oldItems;
    public final List<LandscapeTile> newItems;

    public AssetDiffCallback(List<LandscapeTile> oldItems, List<LandscapeTile> newItems) {
        Intrinsics.checkNotNullParameter(oldItems, "oldItems");
        Intrinsics.checkNotNullParameter(newItems, "newItems");
        this.oldItems = oldItems;
        this.newItems = newItems;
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
        String str = null;
        TileDetailsParams values = oldItems.get(oldItemPosition).params;
        // A tile with null params gets a null id. Two tiles that both lack params, or both have a
        // null id, are therefore treated as the same item.
        String id = values == null ? null : values.id;
        TileDetailsParams values2 = newItems.get(newItemPosition).params;

        if (values2 != null) {
            str = values2.id;
        }

        return Intrinsics.areEqual(id, str);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only posterProgress is compared, so a change in any other tile field alone is not
        // reported as a content change.
        return oldItems.get(oldItemPosition).posterProgress == newItems.get(newItemPosition).posterProgress;
    }
}
