/*
 * Builds, once, the SQL text that reads the grid assets stored under one tag, each joined with its
 * media group, provider and media items. It returns one row per media group, in the assets' stored
 * position order. The single ? placeholder takes the tag when the query is run.
 */
package app.db.query

import com.ralrevex.orionandroid.dbentities.buildSqlForMediaGroupIsGoPlayable
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem
import com.ralrevex.orionandroid.dbentities.provider.Provider
import com.ralrevex.orionandroid.solroLinGrid.data.entity.SolroLinAssetDbEntity

/**
 * The string is built when MediaGroupQuery is first accessed, using the column constants of the
 * entity classes, and stays fixed after that. CHILD_COUNT takes the feature-film count, else the
 * episode count, else 0: with NULL films and 5 episodes it is 5. SINGLE_ITEM compares that same
 * value with 1, so it is 1 only when the count is exactly 1. DURATION_IN_MILLIS is duration times
 * 1000, so 90 gives 90000. GROUP BY m.real_id folds into one row the several rows that a group
 * gets from matching media items.
 */
object MediaGroupQuery {
    // Selects the grid assets for one tag, joined with their media group, provider and media items.
    val sql: String = 
        StringBuilder()
            .append("SELECT a.").append(SolroLinAssetDbEntity.TOTAL_ITEMS_COUNT).append(" AS TOTAL_ITEM_COUNT,")
            .append("a.").append(SolroLinAssetDbEntity.ENTRY_COUNT).append(" AS ENTRY_COUNT,")
            .append("m._id AS ID,")
            .append("m.real_id AS REAL_ID,")
            .append("m.title AS TITLE, COALESCE ").append(" ( m.currentChildMediaTypeCounts_FeatureFilm, m.currentChildMediaTypeCounts_Episode, 0 ) AS CHILD_COUNT,")
            .append("m.currentChildMediaTypeCounts_Episode AS EPISODE_TYPE_COUNTS,")
            .append("m.IMAGE_URL_PORTRAIT AS MEDIA_GROUP_IMAGE_PORTRAIT,")
            .append("m.groupType AS GROUP_TYPE,")
            .append(buildSqlForMediaGroupIsGoPlayable()).append(",")
            .append(" COALESCE ").append(" ( m.currentChildMediaTypeCounts_FeatureFilm,m.currentChildMediaTypeCounts_Episode, 0 ) = 1 AS SINGLE_ITEM,")
            .append("m.duration*1000  AS DURATION_IN_MILLIS,")
            .append("m.isAdult AS IS_ADULT,")
            .append("m.isDrateRen AS IS_REPLAY_TV,")
            .append("p.title AS PROVIDER_TITLE,")
            .append("m.IMAGE AS EPISODE_POSTER,")
            .append("m.providerId AS PROVIDER_ID")
            .append(" FROM ").append(SolroLinAssetDbEntity.TABLE).append(" AS a")
            .append(" LEFT JOIN ").append(MediaGroup.TABLE).append(" AS m")
            .append(" ON (a.").append(SolroLinAssetDbEntity.ENTRY_ID).append(" = m.real_id")
            .append(" AND a.").append(SolroLinAssetDbEntity.MEDIA_GROUP_ID).append(" = m._id)")
            .append(" LEFT OUTER JOIN ").append(Provider.TABLE).append(" AS p ON m.providerId = p.id")
            .append(" LEFT JOIN ").append(MediaItem.TABLE).append(" AS i ON m.real_id = i.mediaGroupId")
            .append(" WHERE a.").append(SolroLinAssetDbEntity.TAG).append(" = ?")
            .append(" GROUP BY m.real_id")
            .append(" ORDER BY a.").append(SolroLinAssetDbEntity.POSITION)
            .toString()
}
