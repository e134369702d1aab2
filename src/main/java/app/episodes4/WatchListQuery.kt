/*
 * Builds, once, a single SQL string that lists non-adult watch-list entries with their media group
 * fields, provider title and list position.
 */
package app.episodes4

import com.ralrevex.orionandroid.dbentities.buildSqlForMediaGroupIsGoPlayable
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup
import com.ralrevex.orionandroid.dbentities.provider.Provider
import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry

object WatchListQuery {
    @JvmField
    val QUERY: String = StringBuilder().run {
        append("SELECT m.real_id AS REAL_ID,")
        append("m._id AS _id,")
        append("m.mergedId AS MERGED_ID,")
        append("m.title AS TITLE,")
        append("m.isDrateRen AS IS_REPLAY_TV,")
        append("m.earliestBroadcastStartTime AS EARLIEST_BROADCAST_START_TIME,")
        append("m.latestBroadcastStartTime AS LATEST_BROADCAST_START_TIME,")
        append("p.title AS PROVIDER_TITLE, ")
        append("m.groupType AS GROUP_TYPE,")
        append("CASE WHEN m.currentChildMediaTypeCounts_FeatureFilm = 1 THEN 1 ELSE 0 END AS SINGLE_ITEM,")
        append("m.currentChildMediaTypeCounts_Episode AS EPISODE_TYPE_COUNTS,")
        append("m.isAdult AS IS_ADULT,")
        append("m.expirationDate AS EXPIRATION_DATE,")
        append("m.IMAGE AS url,")
        append("m.IMAGE_URL_PORTRAIT AS IMAGE_URL_PORTRAIT,")
        // This fragment must be a column expression with no trailing comma, because the next part
        // begins with the comma before w.POSITION.
        append(buildSqlForMediaGroupIsGoPlayable())
        append(", w.POSITION FROM ")
        append("${WatchListEntry.TABLE} AS w LEFT JOIN ${MediaGroup.TABLE} AS m")
        append(" ON w._id = m.${MediaGroup.WATCH_LIST_ID}")
        append(" LEFT OUTER JOIN ${Provider.TABLE} AS p ON m.providerId = p.id")
        append(" WHERE")
        // Requiring m.real_id drops watch-list rows that have no matching media group.
        append(" m.real_id NOT NULL")
        append(" AND m.isAdult = 0")
        // Rows with no deletion flag are kept, as well as rows whose flag is any value other than
        // 1.
        append(" AND (w.IS_DELETED IS NULL OR w.IS_DELETED != 1")
        // Grouping by the watch-list id gives one row per entry, even when several media groups
        // point to it.
        append(") GROUP BY m.${MediaGroup.WATCH_LIST_ID}")
        toString()
    }
}
