/*
 * Reads every row of BookmarksSql.QUERY into a list of WatchListItem objects. It resolves column
 * positions by name once into ColumnIndexes. A BookmarkRowMapper then turns each row into an item
 * using those positions and the bookmark model factory, and CursorMapToList runs that mapper over
 * the cursor. The cursor is closed on both the success and the failure paths, and an empty list
 * comes back when no cursor is obtained.
 */
package bookmarks4;

import android.database.Cursor;

import app.util2.AppUtils;
import app.database.SqlDatabase;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.theme2.CursorUtils;
import app.task.ThrowingTask;

import app.collections.EmptyList;

import itemrepository.ItemService;

import java.util.List;

import watchlist.WatchListItem;

public final class BookmarksLoader extends ThrowingTask {
    public final ItemService bookmarksModelFactory;

    public BookmarksLoader(ItemService bookmarksModelFactory) {
        super();
        Intrinsics.checkNotNullParameter(bookmarksModelFactory, "bookmarksModelFactory");
        this.bookmarksModelFactory = bookmarksModelFactory;
    }

    @Override
    public Object executeChecked() {
        SqlDatabase db = CursorUtils.openDatabase();
        Cursor cursor = db.rawQuery(BookmarksSql.QUERY, null);
        List<WatchListItem> result = null;
        // A null cursor skips mapping entirely and leaves result null, so the empty list is
        // returned.
        if (cursor != null) {
            // getColumnIndex yields -1 for an absent column, and that -1 is stored unchanged. The
            // arguments follow the constructor's parameter order, not the field order, and
            // IS_REPLAY_TV feeds drateRenIndex.
            ColumnIndexes indexes = new ColumnIndexes(
                cursor.getColumnIndex("DURATION_IN_MILLIS"),
                cursor.getColumnIndex("EXPIRATION_DATE"),
                cursor.getColumnIndex("GROUP_TYPE"),
                cursor.getColumnIndex("IMAGE_URL_PORTRAIT"),
                cursor.getColumnIndex("IS_ADULT"),
                cursor.getColumnIndex("IS_REPLAY_TV"),
                cursor.getColumnIndex("url"),
                cursor.getColumnIndex("POSITION"),
                cursor.getColumnIndex("PROVIDER_TITLE"),
                cursor.getColumnIndex("REAL_ID"),
                cursor.getColumnIndex("TITLE"),
                cursor.getColumnIndex("MERGED_ID")
            );
            Function1<Cursor, WatchListItem> rowMapper = new BookmarkRowMapper(bookmarksModelFactory, indexes);
            Function1<Cursor, List<WatchListItem>> mapper = new CursorMapToList(rowMapper);
            // Any throwable from mapping closes the cursor, handing the throwable to
            // closeWithSuppressed, and then propagates unchanged out of executeChecked.
            try {
                result = mapper.invoke(cursor);
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    AppUtils.closeWithSuppressed(cursor, t);
                }
            }
            // Reached only when mapping succeeded, because the catch above always rethrows.
            AppUtils.closeWithSuppressed(cursor, null);
        }
        // Covers the null-cursor case, where no mapping happened.
        return (result != null) ? result : (List) EmptyList.INSTANCE;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing BookmarksLoader.
     * BookmarkRowMapper reads these positions for every row.
     */
    public final class ColumnIndexes {

        public final int titleIndex;

        public final int positionIndex;

        public final int providerTitleIndex;

        public final int mergedIdIndex;

        public final int realIdIndex;

        public final int urlIndex;

        public final int durationIndex;

        public final int imagePortraitIndex;

        public final int expirationDateIndex;

        public final int drateRenIndex;

        public final int groupTypeIndex;

        public final int adultIndex;

        public ColumnIndexes(
            int durationIndex,
            int expirationDateIndex,
            int groupTypeIndex,
            int imagePortraitIndex,
            int adultIndex,
            int drateRenIndex,
            int urlIndex,
            int positionIndex,
            int providerTitleIndex,
            int realIdIndex,
            int titleIndex,
            int mergedIdIndex
        ) {
            // Checks the enclosing instance that the inner-class constructor receives implicitly.
            Intrinsics.checkNotNullParameter(BookmarksLoader.this, "this$0");
            this.durationIndex = durationIndex;
            this.expirationDateIndex = expirationDateIndex;
            this.groupTypeIndex = groupTypeIndex;
            this.imagePortraitIndex = imagePortraitIndex;
            this.adultIndex = adultIndex;
            this.drateRenIndex = drateRenIndex;
            this.urlIndex = urlIndex;
            this.positionIndex = positionIndex;
            this.providerTitleIndex = providerTitleIndex;
            this.realIdIndex = realIdIndex;
            this.titleIndex = titleIndex;
            this.mergedIdIndex = mergedIdIndex;
        }
    }
}
