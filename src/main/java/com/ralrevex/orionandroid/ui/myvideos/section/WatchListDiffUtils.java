package com.ralrevex.orionandroid.ui.myvideos.section;

import androidx.recyclerview.widget.DiffUtil;

import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem;
import com.ralrevex.orionandroid.viewmodel.watchlist.IWatchListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Diffs two watchlist snapshots for DiffUtil. The constructor copies both lists, so changes to the
 * caller's lists during the diff do not affect it. Entries are the same item when their real ids
 * are equal; a null old id throws. Contents are the same only when rental and bookmark state, the
 * start, end and expiration times, the watched flag and the progress percent all match.
 */
public class WatchListDiffUtils extends DiffUtil.Callback {
    private final List<IWatchListItem> oldList;
    private final List<IWatchListItem> newList;

    public WatchListDiffUtils(List<IWatchListItem> oldList, List<IWatchListItem> newList) {
        this.oldList = new ArrayList<>(oldList);
        this.newList = new ArrayList<>(newList);
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldList.get(oldItemPosition).getRealId().equals(newList.get(newItemPosition).getRealId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        IWatchListItem oldItem = oldList.get(oldItemPosition);
        IWatchListItem newItem = newList.get(newItemPosition);
        IRentedItem oldItemRent = oldItem.getRentedItem();
        IRentedItem newItemRent = newItem.getRentedItem();
        // The rental check fails when a rental appears, for example old null and new present gives
        // false and the row is rebound. It also fails when both are rented and their bookmarks
        // differ. A rental that disappears, old present and new null, passes this check.
        return !((oldItemRent == null && newItemRent != null) ||
                (oldItemRent != null && newItemRent != null && !BookMarkKt.isBookmarksTheSame(oldItemRent.getBookmark(), newItemRent.getBookmark())))
                && areTimesEqual(oldItem.getStartTime(), newItem.getStartTime())
                && areTimesEqual(oldItem.getEndTime(), newItem.getEndTime())
                && areTimesEqual(oldItem.getExpirationTime(), newItem.getExpirationTime())
                && !(oldItem.isWatched() != newItem.isWatched())
                && !(oldItem.getProgressPercent() != newItem.getProgressPercent());
    }

    /**
     * Null-tolerant comparison of Long values: two nulls are equal and one null is unequal. For
     * example, (null, 5L) gives false and (5L, 5L) gives true through equals.
     */
    private static boolean areTimesEqual(Long t1, Long t2) {
        if (t1 == null && t2 == null) {
            return true;
        } else if (t1 != null && t2 != null) {
            return t1.equals(t2);
        } else {
            return false;
        }
    }
}
