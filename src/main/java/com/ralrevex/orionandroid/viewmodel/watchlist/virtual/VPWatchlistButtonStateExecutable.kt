/*
 * Reports whether the media group is in the watchlist and reports again whenever the watchlist
 * entry URI changes. execute returns the first value, and handleUpdate recomputes it and pushes it
 * to subscribers.
 */
package com.ralrevex.orionandroid.viewmodel.watchlist.virtual

import android.net.Uri
import by.eltafen.android.xcore.ContentProvider
import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry
import com.ralrevex.orionandroid.viewmodel.base.BaseObserverExecutable

/**
 * Fetches and observes add/remove button state.
 *
 * @constructor
 *
 * @param[mediaGroupId] media group identifier to fetch button status
 * @see BaseObserverExecutable
 *
 */
class VPWatchlistButtonStateExecutable(private val mediaGroupId: String) : BaseObserverExecutable<Boolean>() {

    /**
     * True when any entry matches as a series or as a standalone item with no series id. Replay
     * entries matched by listingId, which the add/remove lookup counts, are not counted here.
     */
    private fun unregisterObserver(): Boolean {
        return ContentProvider.core().table(VPWatchlistEntry.TABLE)
            .projection("id")
            .where("seriesId = ? OR ( id = ? AND seriesId IS NULL )")
            .whereArgs(
                mediaGroupId,
                mediaGroupId
            )
            .count() > 0
    }

    override fun execute(): Boolean {
        return unregisterObserver()
    }

    override fun handleUpdate(pSelfChange: Boolean, pUri: Uri) {
        sendResultToSubscribers(unregisterObserver())
    }

    override fun getObservableUris(): List<Uri> {
        return listOf(VPWatchlistEntry.URI)
    }
}
