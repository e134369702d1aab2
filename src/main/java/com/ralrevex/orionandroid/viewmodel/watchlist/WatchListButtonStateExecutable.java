/*
 * Reports as a Boolean whether one item is currently on the watch list, both when executed and
 * each time the watch list table changes. execute and handleUpdate run the same count query, and
 * getObservableUris registers the table URI so that changes reach handleUpdate, which pushes the
 * fresh answer to subscribers.
 */
package com.ralrevex.orionandroid.viewmodel.watchlist;

import android.net.Uri;

import by.eltafen.android.xcore.ContentProvider;

import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;
import com.ralrevex.orionandroid.viewmodel.base.BaseObserverExecutable;

import java.util.Collections;
import java.util.List;

public class WatchListButtonStateExecutable extends BaseObserverExecutable<Boolean> {

    private final String itemId;

    public WatchListButtonStateExecutable(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public Boolean execute() throws Exception {
        return unregisterObserver();
    }

    @Override
    public void handleUpdate(boolean selfChanged, Uri uri) {
        sendResultToSubscribers(unregisterObserver());
    }

    @Override
    public List<Uri> getObservableUris() {
        return Collections.singletonList(WatchListEntry.URI);
    }

    /**
     * Despite its name, this only queries: it counts rows whose _id equals the id generated from
     * itemId and that are not soft-deleted (IS_DELETED null or anything but 1), and treats any
     * non-zero count as present.
     */
    private boolean unregisterObserver() {
        return ContentProvider.core().table(WatchListEntry.TABLE).projection("_id")
                .where("_id = ? AND (IS_DELETED IS NULL OR IS_DELETED != 1)")
                .whereArgs(String.valueOf(WatchListEntry.generateId(itemId)))
                .count() != 0;
    }
}
