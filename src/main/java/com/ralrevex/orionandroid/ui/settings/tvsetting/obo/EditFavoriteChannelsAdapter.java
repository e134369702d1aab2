/*
 * Backs the edit-favorites list: it shows channels with a like toggle and tracks the ids of items
 * marked favorite in a concurrent set. The set is rebuilt from the items on every updateItems call
 * and adjusted one id at a time when a toggle changes. Either way the selection listener is then
 * called, so the dialog can read the count from getSelectedItemsCount. selectAll and unSelectAll
 * build a new item list and pass it through updateItems, so counting stays in one place.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting.obo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.ralritec.channel.IFavoriteChannelModel.IFavoriteChannelItem;
import concurrent.pool.ConcurrentHashSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class EditFavoriteChannelsAdapter extends FavoriteChannelsAdapter {
    private SelectionStateListener selectionStateListener;
    /**
     * Its size is the selection count the dialog reads. Being a set, a repeated id counts only
     * once.
     */
    private final Collection<String> selectedIds = new ConcurrentHashSet<String>();

    private EditFavoriteChannelsAdapter(Context context, @NonNull Collection<IFavoriteChannelItem> channels) {
        super(context, channels, null);
    }

    /**
     * Starts with no items; the real list arrives later through updateItems.
     */
    EditFavoriteChannelsAdapter(Context context) {
        this(context, Collections.<IFavoriteChannelItem>emptyList());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(getLayoutInflater().inflate(R.layout.adapter_item_tv_settings_channel, viewGroup, false));
        // Each holder gets its own listener that keeps the holder and reads its adapter position
        // only when toggled, so a recycled holder updates whichever item it shows at that moment.
        holder.likeButton.setOnCheckedChangeListener(new CheckedChangeListener(holder));

        return holder;
    }

    @Override
    public void updateItems(Collection<IFavoriteChannelItem> items) {
        super.updateItems(items);
        // Clearing first makes the set match the new items exactly: ids that are no longer present
        // or no longer favorite drop out. Favorites are counted here whether or not the channel is
        // entitled.
        selectedIds.clear();
        for (IFavoriteChannelItem item : items) {
            if (item.isFavorite()) {
                selectedIds.add(item.getId());
            }
        }
        notifySelectionChanged();
    }

    @Override
    public void bindHolder(ItemViewHolder viewHolder, IFavoriteChannelItem model) {
        super.bindHolder(viewHolder, model);
        // The move handle is always hidden in edit mode, and only entitled channels get a toggle,
        // which is set from the model's favorite flag.
        UiUtil.setVisibility(viewHolder.mMoveIconView, View.GONE);
        if (model.isEntitled()) {
            UiUtil.setVisibility(viewHolder.likeButton, View.VISIBLE);
            viewHolder.likeButton.setCheckedState(model.isFavorite(), false);
        } else {
            UiUtil.setVisibility(viewHolder.likeButton, View.GONE);
        }
    }

    public void setSelectionStateListener(SelectionStateListener selectionStateListener) {
        this.selectionStateListener = selectionStateListener;
    }

    /**
     * Each entitled item is passed through updateFavorite with true, and other items are kept as
     * they are. Example: entitled A and B plus a non-entitled, non-favorite C give a count of 2.
     */
    public void selectAll() {
        Collection<IFavoriteChannelItem> items = new ArrayList<>();
        for (IFavoriteChannelItem channelItem : mItems) {
            if (channelItem.isEntitled()) {
                items.add(IFavoriteChannelItem.Impl.updateFavorite(channelItem, true));
            } else {
                items.add(channelItem);
            }
        }
        updateItems(items);
    }

    public int getSelectedItemsCount() {
        return selectedIds.size();
    }

    /**
     * This is the same walk with false. A non-entitled item that is already favorite keeps its
     * flag and stays counted, so the count can stay above zero.
     */
    public void unSelectAll() {
        Collection<IFavoriteChannelItem> items = new ArrayList<>();
        for (IFavoriteChannelItem channelItem : mItems) {
            if (channelItem.isEntitled()) {
                items.add(IFavoriteChannelItem.Impl.updateFavorite(channelItem, false));
            } else {
                items.add(channelItem);
            }
        }
        updateItems(items);
    }

    /**
     * Does nothing until a listener is set, so updateItems calls made before
     * setSelectionStateListener notify no one.
     */
    private void notifySelectionChanged() {
        if (selectionStateListener != null) {
            getSelectedItemsCount();
            selectionStateListener.onSelectionChanged();
        }
    }

    final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private final ItemViewHolder holder;

        CheckedChangeListener(ItemViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Writes the toggled state back into the item list at the holder's current position
            // and keeps the id set in step before notifying, so the count matches the switches on
            // screen.
            int adapterPosition = holder.getAdapterPosition();
            mItems.set(adapterPosition, IFavoriteChannelItem.Impl.updateFavorite(mItems.get(adapterPosition), isChecked));
            if (isChecked) {
                selectedIds.add(mItems.get(adapterPosition).getId());
            } else {
                selectedIds.remove(mItems.get(adapterPosition).getId());
            }
            notifySelectionChanged();
        }
    }

    interface SelectionStateListener {
        void onSelectionChanged();
    }
}
