/*
 * DiffUtil callback comparing two snapshots of favorite-channel items. Rows are matched by id
 * using StringUtil.isEquals, and they count as unchanged only when the items are equal by equals.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting.obo;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.viewmodel.ralritec.channel.IFavoriteChannelModel.IFavoriteChannelItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class FavoriteChannelDiffUtils extends DiffUtil.Callback {
    private final List<IFavoriteChannelItem> oldItems;
    private final List<IFavoriteChannelItem> newItems;

    FavoriteChannelDiffUtils(Collection<IFavoriteChannelItem> oldItems, Collection<IFavoriteChannelItem> newItems) {
        // Both inputs are copied into new lists, so later changes to the source collections do not
        // affect a diff that is already running.
        this.oldItems = new ArrayList<>(oldItems);
        this.newItems = new ArrayList<>(newItems);
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return StringUtil.isEquals(oldItems.get(oldItemPosition).getId(), newItems.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Returning a non-null payload for every changed row lets RecyclerView rebind the existing
        // holder with that payload instead of animating a replacement.
        return true;
    }
}
