/*
 * Diff callback for rented lists that identifies rows by media item id and rebinds a row only when
 * its bookmark differs.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import androidx.recyclerview.widget.DiffUtil;

import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem;

import java.util.ArrayList;
import java.util.List;

public class RentedDiffUtils extends DiffUtil.Callback {

    private final List<IRentedItem> oldItems;
    private final List<IRentedItem> newItems;

    /**
     * Both lists are copied, so later changes to the caller's lists do not alter a diff that is in
     * progress.
     */
    public RentedDiffUtils(List<IRentedItem> oldList, List<IRentedItem> newList) {
        oldItems = new ArrayList<>(oldList);
        newItems = new ArrayList<>(newList);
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
        // getMediaItemId must not be null on old items, since equals is called on it.
        return oldItems.get(oldItemPosition).getMediaItemId().equals(newItems.get(newItemPosition).getMediaItemId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the bookmark is compared, through the bookmark helper, so changes to the title or
        // rental end leave the row as bound.
        return BookMarkKt.isBookmarksTheSame(oldItems.get(oldItemPosition).getBookmark(), newItems.get(newItemPosition).getBookmark());
    }
}
