package bookmarks4;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;

/**
 * The watch list's media item entries, with the columns BookmarksLoader reads (its media group entries come with
 * app.episodes4.WatchListQuery, its listings with WatchListListingsQuery). A media item is no series group.
 */
final class BookmarksSql {
    static final String QUERY = "SELECT m.real_id AS REAL_ID, m.mergedId AS MERGED_ID, m.title AS TITLE, m.isDrateRen AS IS_REPLAY_TV,"
            + " NULL AS GROUP_TYPE, m.isAdult AS IS_ADULT, m.expirationDate AS EXPIRATION_DATE, m.duration * 1000 AS DURATION_IN_MILLIS,"
            + " m.IMAGE AS url, m.IMAGE_PORTRAIT AS IMAGE_URL_PORTRAIT, p.title AS PROVIDER_TITLE, "
            + SharedSQLKt.buildSqlForMediaItemIsGoPlayable("m", "IS_GO_PLAYABLE")
            + ", w.POSITION FROM " + WatchListEntry.TABLE + " AS w JOIN " + MediaItem.TABLE + " AS m ON w._id = m." + MediaItem.WATCH_LIST_ID
            + " LEFT OUTER JOIN " + Provider.TABLE + " AS p ON m.providerId = p.id"
            + " WHERE m.real_id NOT NULL AND m.isAdult = 0 AND (w.IS_DELETED IS NULL OR w.IS_DELETED != 1)"
            + " GROUP BY m." + MediaItem.WATCH_LIST_ID;
}
