/*
 * DiffUtil callback comparing two snapshots of favourite-channel lists by id for identity and by
 * equals for content.
 */
package app.favorites;

import app.query.util.StringUtils;

import favorites.FavoriteChannelItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import androidx.recyclerview.widget.DiffUtil;

public class ChannelDiffCallback extends DiffUtil.Callback {
    public final List<FavoriteChannelItem> oldItems;
    public final List<FavoriteChannelItem> newItems;

    /**
     * Both collections are copied into lists so positions can be indexed and later changes to the
     * source collections do not affect the diff.
     */
    public ChannelDiffCallback(Collection<FavoriteChannelItem> oldItems, Collection<FavoriteChannelItem> newItems) {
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
    public boolean areItemsTheSame(int oldItemPos, int newItemPos) {
        FavoriteChannelItem oldItem = oldItems.get(oldItemPos);
        FavoriteChannelItem newItem = newItems.get(newItemPos);
        // Items count as the same when their channelIds are equal, with null equal to null. areContentsTheSame
        // compares whole items with equals.
        return StringUtils.equalsNullSafe(oldItem.id, newItem.id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPos, int newItemPos) {
        FavoriteChannelItem oldItem = oldItems.get(oldItemPos);
        FavoriteChannelItem newItem = newItems.get(newItemPos);
        return oldItem.equals(newItem);
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Every changed item gets the same non-null payload, Boolean.TRUE, which DiffUtil passes
        // along with the change notification.
        return Boolean.TRUE;
    }
}
