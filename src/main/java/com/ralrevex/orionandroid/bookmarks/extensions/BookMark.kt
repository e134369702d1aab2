package com.ralrevex.orionandroid.bookmarks.extensions

import com.ralrevex.orionandroid.model.bookmarks.IBookmark

/**
 * Watched part of the programme in percent (0 to 100). The offset counts from the start of the
 * stream, so the pre-padding is taken off first. No bookmark or no duration gives 0.
 */
fun getProgress(bookmark: IBookmark?, durationInMillis: Long, paddingInMillis: Long): Int {
    if (bookmark == null || durationInMillis <= 0L) {
        return 0
    }
    val watched = (bookmark.offset - paddingInMillis).coerceIn(0L, durationInMillis)
    return (watched * 100L / durationInMillis).toInt()
}

/**
 * Where playback resumes: the bookmark offset, which already counts the pre-padding, but not
 * before the end of the pre-padding.
 */
fun getStartPosition(bookmark: IBookmark, paddingInMillis: Long): Long {
    return bookmark.offset.coerceAtLeast(paddingInMillis)
}

/**
 * Two bookmarks are the same when both are missing or all their values match.
 */
fun isBookmarksTheSame(first: IBookmark?, second: IBookmark?): Boolean {
    if (first == null || second == null) {
        return first == second
    }
    return first.itemId == second.itemId
            && first.type == second.type
            && first.cpeId == second.cpeId
            && first.offset == second.offset
            && first.playState == second.playState
            && first.isWatched == second.isWatched
            && first.isCompleted == second.isCompleted
            && first.lastUpdated == second.lastUpdated
}
