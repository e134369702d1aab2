package app.util.ext

import app.bookmarks.model.Bookmark
import app.mostrelevant.RelevantContentData
import app.titledetail.TitleDetailSourceBase
import app.watchlist.WatchedState

/**
 * A most relevant episode can be opened only when the response names a source for it.
 */
fun hasContent(content: RelevantContentData?): Boolean = content?.source != null

/**
 * The view progress of a title as a media item bookmark (type 0), in milliseconds. Null when the
 * title has no view progress.
 */
fun toBookmark(item: TitleDetailSourceBase.TitleDetailSourceItem): Bookmark? {
    val progress = item.viewProgress ?: return null
    val viewState = progress.viewState
    return Bookmark(
        item.titleId,
        0L,
        (progress.positionInSeconds ?: 0) * 1000L,
        WatchedState.PARTIALLY_WATCHED.state == viewState,
        (progress.durationInSeconds ?: 0) * 1000L,
        WatchedState.FULLY_WATCHED.state == viewState,
        "unknown",
        0
    )
}
