/*
 * Declares bookmark editing operations (deleting one listing's bookmark, saving one, clearing
 * continue-watching entries) together with shared timing constants, a factory for the default
 * editor and static helpers. The helpers judge a playback position: past 180 seconds counts as
 * started watching, and past 95% of the duration counts as completed. Another helper reads one
 * bookmark row's mediaItemId through the content provider and closes the cursor when done.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.xcore.impl.model.BookMark;

public interface IBookmarkEditor {

    float VIDEO_COMPLETED_TIME = 0.95f;
    int COUNT_DOWN = 15;
    int MAGIC_OFFSET_VALUE = 4;
    long MAX_POSITION_OFFSET = 4 * 1000;
    int MILLISECONDS_OFFSET = 19000;
    int SECONDS_OFFSET = 19;
    long TIME_OFFSET_CW = 180 * 1000;

    interface IPlaybackSupport {
        long getCurrentPosition();

        long getDuration(boolean forceToPlaybackEngine);
    }

    void deleteContinueWatchingBookmarks();

    void delete(String listingId);

    void save(BookMark.Mark bookMark);

    final class Impl {
        /**
         * Create new instance of {@linkplain IBookmarkEditor}
         * */
        public static IBookmarkEditor newInstance() {
            return new BookmarkEditorImpl();
        }
    }

    final class Util {

        /**
         * @return true when the position of the video is more than 180 sec, false otherwise
         * */
        public static boolean isStartWatching(final long position) {
            return position > TIME_OFFSET_CW;
        }

        public static boolean isCompleted(final long position, final long duration) {
            // The cast to float makes this a real division, and the test is strict: 570000 of
            // 600000 gives exactly 0.95, which is not completed, while 571000 of 600000 is.
            return (float) position / duration > VIDEO_COMPLETED_TIME;
        }

        public static boolean isCompleted(final BookMark.Mark bookMark) {
            return isCompleted(bookMark.offset, bookMark.duration);
        }

        public static String getMediaItemId(final long bookmarkId) {
            String mediaItemId = null;
            // Queries at most one row of BookMark.TABLE whose _id equals bookmarkId, projecting
            // only mediaItemId; a null cursor makes the method return null.
            CursorModel bookMarkCursorModel = ContentProvider.core()
                    .table(BookMark.TABLE)
                    .limit(1)
                    .projection("mediaItemId")
                    .where("_id = ?")
                    .whereArgs(bookmarkId)
                    .cursor();

            if (bookMarkCursorModel != null) {
                try {
                    mediaItemId = bookMarkCursorModel.getAsString("mediaItemId");
                } finally {
                    // Closed in finally so the cursor is released even when reading the column
                    // throws.
                    CursorUtils.close(bookMarkCursorModel);
                }
            }

            return mediaItemId;
        }
    }
}
