package app.favorites;

import app.query.util.StringUtils;

import favorites.FavoriteChannelItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import z2.n;

/**
 * Compares an old and a new channel list. Both are copied here, so later changes to the source
 * collections do not affect the comparison.
 */
public class ChannelDiffCallback extends n.b_2 {
    public final List<FavoriteChannelItem> oldItems;
    public final List<FavoriteChannelItem> newItems;

    public ChannelDiffCallback(Collection<FavoriteChannelItem> oldItems, Collection<FavoriteChannelItem> newItems) {
        this.oldItems = new ArrayList<>(oldItems);
        this.newItems = new ArrayList<>(newItems);
    }

    @Override
    public int B() {
        return newItems.size();
    }

    @Override
    public int C() {
        return oldItems.size();
    }

    @Override
    public boolean I(int oldItemPos, int newItemPos) {
        FavoriteChannelItem oldItem = oldItems.get(oldItemPos);
        FavoriteChannelItem newItem = newItems.get(newItemPos);
        // Items count as the same when their channelIds are equal, with null equal to null. V
        // compares whole items with equals.
        return StringUtils.equalsNullSafe(oldItem.id, newItem.id);
    }

    @Override
    public boolean V(int oldItemPos, int newItemPos) {
        FavoriteChannelItem oldItem = oldItems.get(oldItemPos);
        FavoriteChannelItem newItem = newItems.get(newItemPos);
        return oldItem.equals(newItem);
    }

    @Override
    public Object Z(int oldItemPosition, int newItemPosition) {
        // Returns TRUE for every pair of positions.
        return Boolean.TRUE;
    }
}
