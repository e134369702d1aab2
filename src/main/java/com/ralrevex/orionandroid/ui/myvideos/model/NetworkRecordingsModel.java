/*
 * Wraps the rows of network recording entries for one section, each joined to its listing, media
 * group, provider and channel. The SQL keeps listing columns and media-group columns under
 * separate aliases. The getters prefer the listing value and fall back to the media group value.
 * doInBackground fills a map from recording id to bookmark offset, and getProgress reads from it,
 * so progress stays null until that load has run; close empties the map.
 */
package com.ralrevex.orionandroid.ui.myvideos.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.google.common.internal.annotations.Nullable;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.NetworkRecordingEntry;
import com.ralrevex.orionandroid.dbentities.provider.Provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkRecordingsModel extends CursorModel {

    public static final String PROVIDER_TITLE = "PROVIDER_TITLE";
    /**
     * Needs one bound argument, the SECTION value. Categories are collected twice: by listing for
     * l and by media group for m. GROUP BY nre.id keeps one row per recording, and rows follow the
     * entry's position ascending.
     */
    public static final String SQL = "SELECT nre._id AS _id, nre.type AS type, nre.id AS id, nre.childRecordingCount AS childRecordingCount, "
            + "nre.expirationDate AS expirationDate, nre.earliestExpirationDate AS earliestExpirationDate, nre.SECTION AS SECTION, CASE WHEN p.title IS NOT NULL THEN p.title ELSE c.station_title END AS " + PROVIDER_TITLE + ","
            + "l.startTime AS lstartTime, l.endTime AS lendTime, "
            + "l.program_isAdult AS lprogram_isAdult, m.isAdult AS misAdult, l.LISTING_IMAGE AS lLISTING_IMAGE, "
            + "m.IMAGE AS mIMAGE, l.program_title AS lprogram_title, m.title AS mtitle, "
            + "(SELECT GROUP_CONCAT(category.title, '|') FROM " + DBHelper.getTableName(Category.class) + " AS category WHERE category." + Category.LISTING_ID + " = l._id) AS lprogram_categories, "
            + "(SELECT GROUP_CONCAT(category.title, '|') FROM " + DBHelper.getTableName(Category.class) + " AS category WHERE category." + Category.MEDIA_GROUP_ID + " = m._id) AS mcategories, "
            + "l.program_year AS program_year, "
            + "l.id_as_string AS lid_as_string, "
            + "m.real_id AS mreal_id, "
            + "m.latestBroadcastStartTime AS mlatestBroadcastStartTime "
            + "FROM " + DBHelper.getTableName(NetworkRecordingEntry.class) + " AS nre "
            + "LEFT OUTER JOIN " + DBHelper.getTableName(Listing.class) + " AS l ON nre._id = l." + Listing.RECORDING_ID + " "
            + "LEFT OUTER JOIN " + DBHelper.getTableName(MediaGroup.class) + " AS m ON nre._id = m." + MediaGroup.RECORDING_ID + " "
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Provider.class) + " AS p ON m.providerId = p.id "
            + "LEFT OUTER JOIN " + DBHelper.getTableName(Channel.class) +  " AS c " + "ON l.stationId = c.STATION_ID_FROM_CHANNEL" +
            " WHERE nre.SECTION = ? "
            + " GROUP BY nre.id"
            + " ORDER BY nre.position ASC";
    /**
     * Returns both candidate titles for a single recording id, which is the one bound argument.
     */
    public static String SQL_TITLE = "SELECT m.title, l.program_title "
            + "FROM " + DBHelper.getTableName(NetworkRecordingEntry.class) + " AS nre "
            + "LEFT OUTER JOIN " + DBHelper.getTableName(Listing.class) + " AS l ON nre._id = l." + Listing.RECORDING_ID + " "
            + "LEFT OUTER JOIN " + DBHelper.getTableName(MediaGroup.class) + " AS m ON nre._id = m." + MediaGroup.RECORDING_ID + " "
            + "WHERE nre.id = ?";

    /**
     * Same query cut to the first 12 rows. It still needs the SECTION argument.
     */
    public static String SQL_LIMIT = SQL + " LIMIT 12";

    /**
     * Maps a network recording id to the offset of its uncompleted bookmark. Only bookmarks with
     * an offset above 3000 are stored.
     */
    private final Map<String, Long> offsetsByRecordingId = new HashMap<>();

    public NetworkRecordingsModel(Cursor pCursor) {
        super(pCursor);
    }

    public boolean isAdult() {
        // Adult when either the listing or the media group is flagged.
        return getAsBoolean("lprogram_isAdult") || getAsBoolean("misAdult");
    }

    public String getLogo() {
        String listingLogo = getAsString("lLISTING_IMAGE");
        String mediaGroupLogo = getAsString("mIMAGE");
        // When the listing image is empty the media group image is used; if both are missing the
        // result may be null.
        return !StringUtil.isEmpty(listingLogo) ? listingLogo : mediaGroupLogo;
    }

    public String getTitle() {
        String listingTitle = getAsString("lprogram_title");
        String mediaTitle = getAsString("mtitle");
        return !StringUtil.isEmpty(listingTitle) ? listingTitle : mediaTitle;
    }

    public boolean isSeries() {
        return getAsBoolean("isSeries");
    }

    public String getGenres() {
        String listingCategories = getAsString("lprogram_categories");
        String mediaCategories = getAsString("mcategories");
        return !StringUtil.isEmpty(listingCategories) ? listingCategories : mediaCategories;
    }

    public Integer getEpisodesCount() {
        return getAsInt("childRecordingCount");
    }

    public String getYearOfRelease() {
        return getAsString("program_year");
    }

    /**
     * Listing id_as_string first, otherwise the media group real_id.
     */
    public String getRealId() {
        String listingRealId = getAsString("lid_as_string");
        String mediaRealId = getAsString("mreal_id");
        return !StringUtil.isEmpty(listingRealId) ? listingRealId : mediaRealId;
    }

    public String getNetworkRecordingId() {
        return getAsString("id");
    }

    /**
     * Returns null for series, for recordings without a stored offset, and when either listing
     * time is missing. For example, start 0, end 3600000 and offset 900000 give 3600000 / 100 =
     * 36000, then 900000 / 36000 = 25. Both steps use long integer division.
     */
    @Nullable
    public Integer getProgress() {
        Integer progress = null;
        if (!isSeries()) {
            Long offset = offsetsByRecordingId.get(getNetworkRecordingId());
            if (offset != null) {
                Long startTime = getAsLong("lstartTime");
                Long endTime = getAsLong("lendTime");
                if (startTime != null && endTime != null) {
                    progress = (int) (offset / ((endTime - startTime) / 100L));
                }
            }
        }
        return progress;
    }

    public String getProviderTitle() {
        return getAsString(PROVIDER_TITLE);
    }

    public Long getLatestBroadcastStartTime() {
        Long listingStartTime = getLong("lstartTime");
        Long mediaGroupLatestBroadcastStartTime = getAsLong("mlatestBroadcastStartTime");
        // Listing start time first, otherwise the media group's latest broadcast start.
        return listingStartTime != null ? listingStartTime : mediaGroupLatestBroadcastStartTime;
    }

    public Long getExpirationDate() {
        return getAsLong("expirationDate");
    }

    @Override
    public void doInBackground(Context pContext) {
        super.doInBackground(pContext);
        // Clears the map before reloading so offsets from an earlier load do not linger.
        offsetsByRecordingId.clear();
        // Iterating moves this model's own cursor position.
        if (!isEmpty() && moveToFirst()) {
            // outside of MY_VIDEOS the bookmarks of the listed recordings are reloaded first
            if (!StringUtil.isEqualsIgnoreCase(getString("SECTION"), "MY_VIDEOS")) {
                // Collects the recording id of every row in this section.
                List<String> ids = new ArrayList<>(getCount());
                do {
                    ids.add(getAsString("id"));
                } while (moveToNext());
                // Sends the ids as a BookMark.NetworkRecording JSON body to the bookmarks
                // endpoint.
                String json = GsonFactory.getInstance().toJson(new BookMark.NetworkRecording(ids));
                PostDataSourceRequest dataSourceRequest = new PostDataSourceRequest(Api.Bookmarks.getBookmarks(), json);
                dataSourceRequest.setCacheable(true);
                // Removes all stored recording bookmarks before the request, so the read below
                // sees only what the request writes back. If the request fails, no recording gets
                // progress.
                ContentProvider.writableConnection().delete(DBHelper.getTableName(BookMark.class), "networkRecordingId IS NOT NULL", null);
                try {
                    AbstractRequestManager.execute(pContext, "xcore:bookmarks:array:processor", "xcore:bookmarksListingHttpdatasource", dataSourceRequest);
                } catch (Exception e) {
                    // Failures are only logged, and loading continues with the local table.
                    Log.d(NetworkRecordingsModel.class.getSimpleName(), e.getMessage(), e);
                }
            }
            // Reads only uncompleted recording bookmarks past an offset of 3000, so barely started
            // recordings show no progress.
            Cursor c = ContentProvider.readableConnection().query(DBHelper.getTableName(BookMark.class), new String[]{"offset", "networkRecordingId"}, "networkRecordingId IS NOT NULL AND offset > 3000 AND completed = 0", null, null, null, null, null);

            if (!CursorUtils.isEmpty(c) && c.moveToFirst()) {
                do {
                    offsetsByRecordingId.put(CursorUtils.getString("networkRecordingId", c), CursorUtils.getLong("offset", c));
                } while (c.moveToNext());
            }
            // Closes the bookmark cursor.
            CursorUtils.close(c);

        }
    }

    @Override
    public void close() {
        super.close();
        // Drops the offsets together with the cursor.
        offsetsByRecordingId.clear();
    }
}
