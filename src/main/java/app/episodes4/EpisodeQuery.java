/*
 * Loads the watch-list episode rows from the app database and maps each row into a WatchListItem.
 * executeChecked runs WatchListQuery.QUERY and looks up every column index once. It passes those
 * indexes in an EpisodeColumns to an EpisodeRowMapper, and a CursorListMapper collects the mapped
 * rows. The cursor is closed by try-with-resources, and a null cursor yields an empty list, so
 * callers never get null.
 */
package app.episodes4;

import android.database.Cursor;

import java.util.List;

import app.database.SqlDatabase;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import kotlin.collections.EmptyList;
import time.ClockService;

public final class EpisodeQuery extends ThrowingTask {

    /**
     * Clock passed through to the row mapper, which checks replay start times against it.
     */
    public final ClockService serverTime;

    public EpisodeQuery(ClockService serverTime) {
        this.serverTime = serverTime;
    }


    @Override
    public Object executeChecked() {
        List list;
        SqlDatabase sqlDatabase = CursorUtils.getDatabase();
        String QUERY = WatchListQuery.QUERY;

        // try-with-resources closes the cursor even if mapping a row throws, and skips close when
        // the cursor is null.
        try (Cursor cursor = sqlDatabase.rawQuery(QUERY, null)) {
            if (cursor != null) {
                // Indexes are resolved once per query, not per row; a column missing from the
                // result gives -1 from getColumnIndex. The arguments are positional and must
                // follow the EpisodeColumns parameter order, e.g. IS_REPLAY_TV fills
                // isDrateRenIndex, so swapping two of them would silently read the wrong column.
                EpisodeColumns columns = new EpisodeColumns(cursor.getColumnIndex("EPISODE_TYPE_COUNTS"),
                        cursor.getColumnIndex("EXPIRATION_DATE"),
                        cursor.getColumnIndex("GROUP_TYPE"),
                        cursor.getColumnIndex("IMAGE_URL_PORTRAIT"),
                        cursor.getColumnIndex("IS_ADULT"),
                        cursor.getColumnIndex("IS_REPLAY_TV"),
                        cursor.getColumnIndex("SINGLE_ITEM"),
                        cursor.getColumnIndex("url"),
                        cursor.getColumnIndex("POSITION"),
                        cursor.getColumnIndex("PROVIDER_TITLE"),
                        cursor.getColumnIndex("REAL_ID"),
                        cursor.getColumnIndex("TITLE"),
                        cursor.getColumnIndex("EARLIEST_BROADCAST_START_TIME"),
                        cursor.getColumnIndex("MERGED_ID"),
                        cursor.getColumnIndex("LATEST_BROADCAST_START_TIME"));
                EpisodeRowMapper episodeRowMapper = new EpisodeRowMapper(serverTime, columns);
                CursorListMapper cursorListMapper = new CursorListMapper(episodeRowMapper);
                list = (List) cursorListMapper.invoke(cursor);
            } else {
                // The null list is replaced by the empty list in the return below.
                list = null;
            }
        }
        // EmptyList.INSTANCE is Kotlin's shared read-only empty list, so callers must not assume
        // the result is mutable.
        return list == null ? EmptyList.INSTANCE : list;

    }

    /**
     * Column positions for one cursor, valid only for the cursor they were read from. As an inner
     * class, each instance also holds a reference to its EpisodeQuery.
     */
    public final class EpisodeColumns {
        public final int typeCountsIndex;
        public final int expirationDateIndex;
        public final int groupTypeIndex;
        public final int imagePortraitIndex;
        public final int isAdultIndex;
        /**
         * Holds the index of the IS_REPLAY_TV column.
         */
        public final int isDrateRenIndex;
        public final int singleItemIndex;
        public final int urlIndex;
        public final int positionIndex;
        public final int providerTitleIndex;
        public final int realIdIndex;
        public final int titleIndex;
        public final int earliestStartIndex;
        public final int mergedIdIndex;
        public final int latestStartIndex;

        public EpisodeColumns(int typeCountsIndex,
                              int expirationDateIndex,
                              int groupTypeIndex,
                              int imagePortraitIndex,
                              int isAdultIndex,
                              int isDrateRenIndex,
                              int singleItemIndex,
                              int urlIndex,
                              int positionIndex,
                              int providerTitleIndex,
                              int realIdIndex,
                              int titleIndex,
                              int earliestStartIndex,
                              int mergedIdIndex,
                              int latestStartIndex) {
            this.typeCountsIndex = typeCountsIndex;
            this.expirationDateIndex = expirationDateIndex;
            this.groupTypeIndex = groupTypeIndex;
            this.imagePortraitIndex = imagePortraitIndex;
            this.isAdultIndex = isAdultIndex;
            this.isDrateRenIndex = isDrateRenIndex;
            this.singleItemIndex = singleItemIndex;
            this.urlIndex = urlIndex;
            this.positionIndex = positionIndex;
            this.providerTitleIndex = providerTitleIndex;
            this.realIdIndex = realIdIndex;
            this.titleIndex = titleIndex;
            this.earliestStartIndex = earliestStartIndex;
            this.mergedIdIndex = mergedIdIndex;
            this.latestStartIndex = latestStartIndex;
        }
    }
}
