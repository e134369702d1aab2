/*
 * Adapter for the legacy continue-watching section, where each entry is either a plain
 * continue-watching item or wraps a rental. bindData lets the base class set swipe and selection,
 * then binds rentals through the rented tile path and everything else through ContinueTileItem.
 * The diff callback keys rows by id and rebinds only when progress, latest broadcast start or
 * availability change.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.ralrevex.horizon.ui.landing.IEditModeFactory;
import com.ralrevex.horizon.ui.landing.IRentedTileItem;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.ui.recycler.abstraction.ISelectionListener;
import com.ralrevex.orionandroid.viewmodel.continuewatching.IContinueWatchingItem;
import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem;

import java.util.List;

public class ContinueWatchingLegacyAdapter extends AbstractSavedSectionTileAdapter<IContinueWatchingItem> {

    ContinueWatchingLegacyAdapter(@NonNull IEditModeFactory<IContinueWatchingItem> factory, @Nullable IRecyclerViewClickListener<IContinueWatchingItem> clickListener, @Nullable ISelectionListener<IContinueWatchingItem> selectionListener) {
        super(factory, clickListener, selectionListener);
    }

    @NonNull
    @Override
    public DiffUtil.Callback getDiffCallback(List<IContinueWatchingItem> oldList, List<IContinueWatchingItem> newList) {
        // Returns a new callback over the two given lists on each call; the lists are held, not
        // copied.
        return new ContinueWatchingDiffCallback(oldList, newList);
    }

    static final class ContinueWatchingDiffCallback extends DiffUtil.Callback {

        private final List<IContinueWatchingItem> oldList;
        private final List<IContinueWatchingItem> newList;

        ContinueWatchingDiffCallback(List<IContinueWatchingItem> oldList, List<IContinueWatchingItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public final int getOldListSize() {
            return oldList.size();
        }

        @Override
        public final int getNewListSize() {
            return newList.size();
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Ids are compared with equals on the old one, so getId must not return null for any
            // item.
            return oldList.get(oldItemPosition).getId().equals(newList.get(newItemPosition).getId());
        }

        /**
         * Only these three fields are compared, so a change elsewhere, such as the title, leaves
         * the row as bound. The broadcast start time must be non-null on the old item for equals
         * to run.
         */
        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            IContinueWatchingItem oldItem = oldList.get(oldItemPosition);
            IContinueWatchingItem newItem = newList.get(newItemPosition);

            if (oldItem.getProgressPercent() != newItem.getProgressPercent()) {
                return false;
            }
            if (!oldItem.getLatestBroadcastStartTime().equals(newItem.getLatestBroadcastStartTime())) {
                return false;
            }
            return oldItem.isAvailable() == newItem.isAvailable();
        }
    }

    @Override
    protected void bindData(SavedSectionViewHolder holder, int position) {
        super.bindData(holder, position);
        // The item is taken at the holder's current adapter position rather than from the position
        // argument.
        IContinueWatchingItem item = getAssets().get(holder.getAdapterPosition());
        // Entries without a rental go through the continue path and stop here.
        if (item.getRentedItem() == null) {
            getTileBinder().bindContinue(new ContinueTileItem(item), holder.getTileView(), getItemEditMode(item));
            return;
        }
        IRentedItem rentedItem = item.getRentedItem();
        IBookmark bookmark = rentedItem.getBookmark();
        // Built fresh from the rental on each bind. Availability is forced to true, and watched is
        // set only when a bookmark exists and reports completion. Progress uses the base class
        // helper, so it comes from the rental's bookmark rather than from the entry's own percent.
        final IRentedTileItem.Impl rented = new IRentedTileItem.Impl().
                setTitle(rentedItem.getTitle()).
                isSeries(rentedItem.isSeries()).
                setRentalEnd(rentedItem.getEntitlementEnd()).
                setSecondaryTitle(rentedItem.getSecondaryTitle()).
                setProvider(rentedItem.getProviderTitle()).
                setPoster(rentedItem.getLogo()).
                isAvailable(true).
                isAdult(rentedItem.isAdult()).
                setSeriesNumber(rentedItem.getSeriesNumber()).
                setSeriesEpisodeNumber(rentedItem.getSeriesEpisodeNumber()).
                setProgressPercent(getProgressPercent(rentedItem)).
                setImageUrlPortrait(rentedItem.getImageUrlPortrait()).
                setWatched(bookmark != null && bookmark.isCompleted());
        getTileBinder().bindRented(rented, holder.getTileView(), getItemEditMode(item));
    }

    @Override
    public boolean isSwipeEnabledForSection() {
        // Swiping is allowed for this section, subject to each item's edit mode.
        return true;
    }
}
