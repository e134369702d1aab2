package app.playback

import app.actions4.ActionType
import app.bookmarks.model.Bookmark
import app.listing2.ListingModel
import app.media.model.ProgramItem

/**
 * The item with the given bookmark as its media item bookmark. Only a ListingModel carries a
 * bookmark map it can be rebuilt with; any other item is returned as it is.
 */
fun ProgramItem.withBookmark(bookmark: Bookmark): ProgramItem {
    if (this !is ListingModel) return this
    val bookmarks = this.bookmarks.toMutableMap()
    bookmarks[ActionType.MEDIAITEM] = bookmark
    return builder().setEntitlementMap(bookmarks).build()
}
