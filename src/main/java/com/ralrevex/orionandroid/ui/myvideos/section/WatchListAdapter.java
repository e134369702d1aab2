/*
 * Binds watchlist entries to tiles and chooses the tile type for each entry. An entry with a
 * rented item is shown as a rented tile built from that rental's data. Any other entry is wrapped
 * in a WatchTileItem, which is given the watchlist flag read when the adapter was created. List
 * updates are diffed with WatchListDiffUtils, and swiping is always enabled for this section.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.ralrevex.horizon.ui.landing.IEditModeFactory;
import com.ralrevex.horizon.ui.landing.IRentedTileItem;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.ui.recycler.abstraction.ISelectionListener;
import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem;
import com.ralrevex.orionandroid.viewmodel.watchlist.IWatchListItem;

import java.util.List;

public class WatchListAdapter extends AbstractSavedSectionTileAdapter<IWatchListItem> {

    /**
     * The flag is read from HorizonConfig once per adapter instance, so a later change in the
     * config does not reach tiles until a new adapter is built.
     */
    private final boolean vpWatchlistAvailable = HorizonConfig.getInstance().isVPWatchlistAvailable();

    WatchListAdapter(@NonNull IEditModeFactory<IWatchListItem> editModeFactory,
                     @Nullable IRecyclerViewClickListener<IWatchListItem> listener,
                     @Nullable ISelectionListener<IWatchListItem> selectionListener) {
        super(editModeFactory, listener, selectionListener);
    }

    @Override
    public SavedSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedSectionViewHolder(getLayoutInflater(parent.getContext())
                .inflate(R.layout.adapter_item_watch_list_section, parent, false));
    }

    @Override
    protected void bindData(SavedSectionViewHolder holder, int position) {
        super.bindData(holder, position);
        // The item is looked up by the holder's adapter position instead of the position argument.
        IWatchListItem item = getAssets().get(holder.getAdapterPosition());
        IRentedItem rentedItem = item.getRentedItem();

        if (rentedItem == null) {
            // The watch tile wraps the item, so its values are read through WatchTileItem at bind
            // time.
            getTileBinder().bindWatch(new WatchTileItem(item, vpWatchlistAvailable), holder.getTileView(), getItemEditMode(item));
        } else {
            // The bookmark may be null. In that case the watched flag below is false.
            IBookmark bookmark = rentedItem.getBookmark();
            // The rental end is taken from the entitlement end, the poster from the logo, and
            // availability is fixed to true for rented tiles.
            IRentedTileItem tileItem = new IRentedTileItem.Impl()
                    .setTitle(rentedItem.getTitle())
                    .isSeries(rentedItem.isSeries())
                    .setRentalEnd(rentedItem.getEntitlementEnd())
                    .setSecondaryTitle(rentedItem.getSecondaryTitle())
                    .setProvider(rentedItem.getProviderTitle())
                    .setPoster(rentedItem.getLogo())
                    .isAvailable(true)
                    .isAdult(rentedItem.isAdult())
                    .setSeriesNumber(rentedItem.getSeriesNumber())
                    .setSeriesEpisodeNumber(rentedItem.getSeriesEpisodeNumber())
                    .setProgressPercent(getProgressPercent(rentedItem))
                    .setImageUrlPortrait(rentedItem.getImageUrlPortrait())
                    .setWatched(bookmark != null && bookmark.isCompleted());
            getTileBinder().bindRented(tileItem, holder.getTileView(), getItemEditMode(item));
        }
    }

    @NonNull
    @Override
    public DiffUtil.Callback getDiffCallback(List<IWatchListItem> oldList, List<IWatchListItem> newList) {
        // Items are matched by real id. Contents are compared on rental, bookmark, times, watched
        // state and progress.
        return new WatchListDiffUtils(oldList, newList);

    }

    @Override
    public boolean isSwipeEnabledForSection() {
        return true;
    }
}
