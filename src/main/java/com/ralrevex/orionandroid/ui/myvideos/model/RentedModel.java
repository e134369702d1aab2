/*
 * Wraps each row of the rentals query: purchases matched through product ids to media items, with
 * a provider or channel title and genres. Rows are sorted so the rental whose entitlement ends
 * soonest comes first. doInBackground separately reads the purchase table to keep the earliest
 * entitlementEnd for the whole set. The getters read the current row.
 */
package com.ralrevex.orionandroid.ui.myvideos.model;

import android.content.Context;
import android.database.Cursor;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.model.MediaItemType;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.MediaItem;
import com.ralrevex.orionandroid.xcore.impl.model.ProductId;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.dbentities.Purchase;

public class RentedModel extends CursorModel {

    /**
     * Correlated subquery that joins the titles of the media item's categories with '|' into
     * GENRES.
     */
    private static final String genresSubquery = "(SELECT GROUP_CONCAT(" +
            "title,'|') FROM " + DBHelper.getTableName(Category.class) +
            " WHERE " + Category.MEDIA_ITEM_ID + " = m._id" +
            ") as GENRES";
    /**
     * A purchase links to its media item when its real_id equals a ProductId value. The listing is
     * joined only to reach the channel, whose station title replaces a missing provider title.
     * WHERE drops purchases that found no media item.
     */
    public static final String SQL = "SELECT m._id AS _id," +
            "m.real_id AS real_id," +
            "m.isDrateRen," +
            "m.latestBroadcastStartTime," +
            "m.title AS media_title," +
            "m.secondaryTitle AS secondaryTitle," +
            "m.mediaType AS mediaType," +
            "m.year AS year," +
            "m.isAdult AS isAdult," +
            "m.IMAGE AS url," +
            "CASE WHEN p.title IS NOT NULL THEN p.title ELSE c.station_title END AS provider_title," +
            "m.mediaGroupId AS mediaGroupId," +
            " pur.entitlementEnd AS entitlementEnd" +
            "," + genresSubquery +
            " FROM " + DBHelper.getTableName(Purchase.class) + " as pur " +
            " LEFT JOIN " + DBHelper.getTableName(ProductId.class) + " as pi ON pur.real_id = pi.value" +
            " LEFT JOIN " + DBHelper.getTableName(MediaItem.class) + " as m " +
            " ON pi." + ProductId.MEDIA_ITEM_ID + " = m._id" +
            " LEFT OUTER JOIN " + DBHelper.getTableName(Provider.class) + " AS p ON m.providerId = p.id" +
            " LEFT OUTER JOIN " + DBHelper.getTableName(Listing.class) + " AS l ON l.id_as_string = m.listingId" +
            " LEFT OUTER JOIN " + DBHelper.getTableName(Channel.class) + " AS c ON l.stationId = c.STATION_ID_FROM_CHANNEL" +
            " WHERE m.real_id NOT NULL" +
            " ORDER BY pur.entitlementEnd";

    /**
     * Earliest entitlementEnd across all purchases. It stays null until doInBackground finds a
     * row.
     */
    private Long nearestEntitlementEnd;

    public RentedModel(Cursor pCursor) {
        super(pCursor);
    }

    @Override
    public void doInBackground(Context pContext) {
        // Queries every purchase, not only the rows of SQL, ordered by entitlementEnd ascending,
        // and takes the first row.
        Cursor c = ContentProvider.readableConnection().query(DBHelper.getTableName(Purchase.class),
                new String[]{"_id", "entitlementEnd"},
                null, null, null, null,
                "entitlementEnd", null);
        if (!CursorUtils.isEmpty(c) && c.moveToFirst()) {
            // With no purchases the field keeps its previous value.
            this.nearestEntitlementEnd = CursorUtils.getLong("entitlementEnd", c);
        }
        CursorUtils.close(c);
    }

    public String getRealId() {
        return getAsString("real_id");
    }

    public String getMediaGroupId() {
        return getAsString("mediaGroupId");
    }

    public Long getLatestBroadcastStartTime() {
        return getAsLong("latestBroadcastStartTime");
    }

    public String getSecondaryTitle() {
        return getAsString("secondaryTitle");
    }

    public boolean isAdult() {
        return getAsBoolean("isAdult");
    }

    public String getTitle() {
        return getAsString("media_title");
    }

    public Long getEntitlementEnd() {
        return getAsLong("entitlementEnd");
    }

    public String getGenres() {
        return getAsString("GENRES");
    }

    public String getYearOfRelease() {
        return getAsString("year");
    }

    public String getLogo() {
        return getAsString("url");
    }

    public Long getNearestEntitlementEnd() {
        return nearestEntitlementEnd;
    }

    public boolean isSeries() {
        // A row counts as a series only when mediaType equals the episode type value.
        return StringUtil.isEquals(getAsString("mediaType"), MediaItemType.EPISODE.value());
    }

    public String getProviderTitle() {
        return getAsString("provider_title");
    }
}
