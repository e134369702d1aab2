/*
 * Rebuilds the saved items with current playback progress and completion taken from a list of
 * bookmarks. A freshly loaded last-watched item goes first. Then, for each saved item, the code
 * picks an id and a numeric bookmark type, finds the matching bookmark, and copies the item
 * through its builder with the new progress and bookmark flag.
 */
package app.saved

import app.bookmarks.model.Bookmark
import app.bookmarks.model.BookmarkRequestBundle
import app.player.position.PlaybackProgressCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel
import com.ralrevex.orionandroid.model.yourstuff.SavedType

suspend fun UpdateItemsCoroutine(executable: SavedContentExecutable, subscriber: SavedContentExecutable.ItemsObserver, bookmarks: Iterable<Bookmark>): List<ISavedModel.ISavedItem> {
    val updated_list = ArrayList<ISavedModel.ISavedItem>()
    // Loaded on Dispatchers.IO; when it is null, the returned list simply starts with the other
    // items.
    val lastWatchedItem = withContext(Dispatchers.IO, suspendBlock(LastWatchedItemLoader(executable, null)))
    if (lastWatchedItem != null) {
        updated_list.add(lastWatchedItem)
    }
    val savedItems = executable.savedItems
    // Iterates over a copy, so the items read are fixed when the loop starts; continue-watching
    // entries are left out of the result.
    for (item2 in savedItems.toMutableList()) {
        if (item2.type != SavedType.CONTINUE_WATCHING) {
            val bundle = when (item2.type) {
                SavedType.DVR -> {
                    val recordingId = item2.ndvrRecordingId
                    if (!recordingId.isNullOrEmpty()) {
                        BookmarkRequestBundle(recordingId, 3)
                    } else null
                }
                SavedType.TV_SHOW -> {
                    val seriesId = item2.mediaGroupId
                    // A TV show with zero duration gets no bundle, so it ends up with a null
                    // bookmark and hasBookmark false.
                    if (item2.duration != 0L && !seriesId.isNullOrEmpty()) {
                        BookmarkRequestBundle(seriesId, 0)
                    } else null
                }
                SavedType.MEDIA_ITEM -> {
                    val mediaItemId = item2.mediaItemId
                    if (!mediaItemId.isNullOrEmpty()) {
                        BookmarkRequestBundle(mediaItemId, 0)
                    } else null
                }
                SavedType.ITV -> {
                    val listingId = item2.listingId
                    val mediaItemId2 = item2.mediaItemId
                    // Example: an ITV item with replay available and listing id L1 looks up type 1
                    // with id L1; without replay, or with an empty listing id, it falls back to
                    // its media item id with type 0.
                    if (item2.replayIcon.isReplayAvailable() && !listingId.isNullOrEmpty()) {
                        BookmarkRequestBundle(listingId, 1)
                    } else if (!mediaItemId2.isNullOrEmpty()) {
                        BookmarkRequestBundle(mediaItemId2, 0)
                    } else null
                }
                else -> null
            }
            val progressPercentage = PlaybackProgressCalculator()
            // Falls back to an empty bookmark when none matches the requested id and type
            val bookmark = if (bundle != null) {
                val itemId = bundle.itemId
                val bookmarkType = bundle.bookmarkType
                // Only the first bookmark matching both type and id is used.
                bookmarks.find { it.type == bookmarkType && itemId == it.itemId } ?: Bookmark(itemId, 0L, 0L, false, 0L, false, "unknown", -1)
            } else null
            // Items must be SavedContentItem instances; the rebuilt copy, not item2, goes into the
            // result.
            val builder = (item2 as SavedContentItem).toBuilder()
            builder.setProgress(
                progressPercentage.calculateProgressPercent(
                    bookmark,
                    item2.duration,
                    item2.stationRecordingPaddingInMillis
                )
            )
            // False whenever no bundle could be formed; otherwise it is taken from the found or
            // placeholder bookmark's completed flag.
            builder.setHasBookmark(bookmark != null && bookmark.isCompleted)
            val item3 = builder.build()
            updated_list.add(item3)
        }
    }
    return updated_list
}
