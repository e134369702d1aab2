/*
 * Tells DiffUtil how two episode lists differ. Two rows count as the same item only when their
 * type matches, and then their listing or media item descriptions are equal, depending on the
 * type. Their content counts as unchanged only when the whole models are equal.
 */
package app.episodes3;

import app.episodes.EpisodeUiModel;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import androidx.recyclerview.widget.DiffUtil;

public final class EpisodeDiffCallback extends DiffUtil.Callback {
    public final List<EpisodeUiModel> newItems;
    public final List<EpisodeUiModel> oldItems;

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    public EpisodeDiffCallback(final List<EpisodeUiModel> oldItems, final List<EpisodeUiModel> newItems) {
        super();
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean areItemsTheSame(final int oldPosition, final int newPosition) {
        EpisodeUiModel oldItem = this.oldItems.get(oldPosition);
        EpisodeUiModel newItem = this.newItems.get(newPosition);
        // A change of type always counts as a different item.
        int type = oldItem.type;
        if (type != newItem.type) {
            return false;
        }
        ItemDescription oldItemDescription = oldItem.itemDescription;
        ItemDescription newItemDescription = newItem.itemDescription;
        // Type 0 is matched on its listing description and type 1 on its media item description.
        switch (type) {
            case 0:
                return Intrinsics.areEqual(oldItemDescription.getListingDescription(), newItemDescription.getListingDescription());
            case 1:
                return Intrinsics.areEqual(oldItemDescription.getMediaItemDescription(),  newItemDescription.getMediaItemDescription());
            default:
                // Any other type is never the same item, so DiffUtil reports it as a removal plus
                // an insertion.
                return false;
        }
    }

    @Override
    public boolean areContentsTheSame(final int oldPosition, final int newPosition) {
        // DiffUtil only asks this for pairs that areItemsTheSame accepted.
        return Intrinsics.areEqual(this.oldItems.get(oldPosition), this.newItems.get(newPosition));
    }
}
