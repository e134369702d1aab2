/*
 * Marks feed items as watched and sets their progress from profile bookmarks, which are looked up
 * by each item's group type and id. updateWatchState publishes the incoming model before any
 * lookup. It then matches each returned bookmark to a feed item by id and returns a copy of the
 * model holding the updated list.
 */
package app.feed.model

import app.bookmarks.model.Bookmark
import app.bookmarks.model.BookmarkQuery
import app.bookmarks.model.NavigationTarget
import app.player.position.PlaybackProgressCalculator
import com.ralrevex.orionandroid.model.feeds.FeedModel
import com.ralrevex.orionandroid.model.feeds.IFeedItem
import itemrepository.ItemListLoader

class GroupWatchStateFeedUpdater(params: FeedModelParams) : FeedUpdater(params) {
    private val mapper: ItemListLoader = itemListLoaderLazy.value

    /**
     * Sends the given model to subscribers first, then returns it with the watch state of its items updated.
     */
    override fun updateWatchState(feedModel: FeedModel): FeedModel {
        // Subscribers receive this model before the bookmark fetch runs, and they receive it even
        // when the fetch later throws.
        sendResultToSubscribers(feedModel)

        return try {
            // The list is new but its items are the same objects, so the setters below also change
            // the items of the model already sent and of the model returned from the catch.
            val items = feedModel.feedItems.toMutableList() as ArrayList<IFeedItem>

            for (watchState in getWatchStates(items)) {
                // Only the first item with a matching id is updated; a bookmark that matches no
                // item is ignored.
                val index = items.indexOfFirst { watchState.itemId == it.realId }
                if (index >= 0) {
                    val feedItem = items[index]
                    feedItem.setIsWatched(watchState.isCompleted)

                    feedItem.progressPercent = PlaybackProgressCalculator().calculateProgressPercent(watchState, feedItem.featureFilmDurationInMillis, 0)
                }
            }

            feedModel.copy(feedItems = items)
        } catch (e: Exception) {
            feedModel
        }
    }

    fun getWatchStates(items: List<IFeedItem>): List<Bookmark> {
        val targets = items.map { NavigationTarget.FeedTarget(it.groupType, it.realId) }
        return mapper.fetchItems(BookmarkQuery.ProfileQuery(targets))
    }
}
