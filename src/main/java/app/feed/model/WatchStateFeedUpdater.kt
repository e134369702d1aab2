/*
 * Sets each feed item's watched flag and progress percent from the latest bookmark fetched for it,
 * then returns a copy of the feed model with the updated list. Any exception returns the model it
 * was given. Unlike GroupWatchStateFeedUpdater, it publishes nothing to subscribers.
 */
package app.feed.model

import app.bookmarks.model.Bookmark
import app.bookmarks.model.BookmarkQuery
import app.bookmarks.model.BookmarkRequest
import app.player.position.PlaybackProgressCalculator
import com.ralrevex.orionandroid.model.feeds.FeedModel
import com.ralrevex.orionandroid.model.feeds.IFeedItem
import itemrepository.ItemListLoader

/**
 * Updates the watch state of those feed items that have a matching bookmark.
 */
class WatchStateFeedUpdater constructor(params: FeedModelParams) : FeedUpdater(params) {

    private val mapper: ItemListLoader = itemListLoaderLazy.value

    override fun updateWatchState(feedModel: FeedModel): FeedModel {
        return try {
            // Only the list is copied; the items are shared, so items updated before an exception
            // stay changed in the model returned from the catch.
            val items = feedModel.feedItems.toMutableList() as ArrayList<IFeedItem>

            getWatchStates(items).forEach { watchState ->
                val index: Int = items.indexOfFirst { it.realId == watchState.itemId }
                if (index >= 0) {
                    with (items[index]) {
                        setIsWatched(watchState.isCompleted)
                        val percent = PlaybackProgressCalculator().calculateProgressPercent(watchState, getFeatureFilmDurationInMillis(), 0)
                        progressPercent = percent
                    }
                }
            }

            feedModel.copy(feedItems = items)
        } catch (e: Exception) {
            feedModel
        }
    }

    fun getWatchStates(items: List<IFeedItem>): List<Bookmark> {
        // Builds one request per feed item from whether the item is single and its id, and sends
        // all of them in a single latest-bookmark query.
        val requests: List<BookmarkRequest.MediaGroupRequest> = items.map { item ->
            BookmarkRequest.MediaGroupRequest(item.isSingle, item.realId)
        }
        val query = BookmarkQuery.LatestQuery(requests)
        return mapper
            .fetchItems(query)
    }
}
