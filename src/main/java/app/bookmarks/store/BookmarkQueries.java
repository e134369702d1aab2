/*
 * Builds, once at class load, the SQL that lists purchases together with their media item fields.
 * Purchases are left-joined to media items. Rows with no entitlement end, or with no matching item
 * real_id, are dropped, and the results follow purchase position in ascending order.
 */
package app.bookmarks.store;

import com.ralrevex.orionandroid.dbentities.Purchase;
import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;

public final class BookmarkQueries {
    public static final String BOOKMARKS_QUERY;

    static {
        // Aliases such as media_item_title, url, provider_title and item_duration are the names
        // BookmarksLoader.mapColumnIndexes looks up, so renaming one here makes its index -1.
        StringBuilder builder = new StringBuilder().append("SELECT m._id,m.real_id,m.title AS media_item_title,m.secondaryTitle,m.mediaType,m.isAdult,m.IMAGE AS url,m.IMAGE_PORTRAIT,(SELECT p.title FROM ");
        builder.append(Provider.TABLE).append(" as p  WHERE m.").append("providerId").append(" = p.");
        builder.append("id").append(" LIMIT 0,1) AS ").append("provider_title").append(",m.");
        builder.append("mediaGroupId").append(", m.").append("seriesNumber").append(", m.");
        // The duration is scaled in SQL, so a stored 90 arrives as item_duration 90000.
        builder.append("seriesEpisodeNumber").append(", m.").append("duration").append("*1000 AS ");
        builder.append("item_duration");
        builder.append(", ");
        builder.append(SharedSQLKt.buildSqlForMediaItemIsGoPlayable("m", "IS_GO_PLAYABLE"));
        builder.append(", pur.");
        builder.append("entitlementEnd");
        builder.append(" FROM ");
        builder.append(Purchase.TABLE);
        builder.append(" as pur  LEFT JOIN ");
        builder.append(MediaItem.TABLE).append(" as m  ON pur.").append("mediaItem").append(" = m.");
        builder.append("_id").append(" WHERE pur.").append("entitlementEnd").append(" NOT NULL AND m.");
        BOOKMARKS_QUERY = builder.append("real_id").append(" NOT NULL ORDER BY pur.").append("position").append(" ASC ").toString();
    }
}
