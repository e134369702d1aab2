package com.ralrevex.orionandroid.viewmodel.titlecard;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;

import app.details.viewmodel.MediaSqlQueries;

/**
 * The title card's details queries under their older names; the queries are MediaSqlQueries'.
 */
public final class TitleCardInfoModelSql {

    public static final VideoAssetType VIDEO_TYPE = MediaSqlQueries.defaultVideoType;

    public static final String CURRENT_VOD_TYPE = "CURRENT_VOD_TYPE";

    private TitleCardInfoModelSql() {
    }

    /** The stream URL subquery: mode 0 matches the channel (live), 1 the listing (replay), 2 the media item. */
    public static String getVideoStreams(int mode, VideoAssetType type) {
        return MediaSqlQueries.videoStreamSql(mode, type);
    }

    /** One listing by id_as_string, its durations cut at the server time. */
    public static String getListingInfoSQL() {
        return MediaSqlQueries.listingQueryById(IServerTime.Impl.get().getServerTime());
    }

    /** The action menu's listing: the title card's listing row, by id_as_string. */
    public static String getActionMenuListingInfoSQL() {
        return getListingInfoSQL();
    }

    /** The action menu's media item: the newest rows whose real id is the bound id; mode is the number of rows. */
    public static String getActionMenuVodInfoSQL(int mode) {
        return MediaSqlQueries.mediaItemSummaryQuery + " WHERE m.real_id = ? ORDER BY m._id DESC LIMIT 0," + mode;
    }

    /** One media item by id; the id is bound twice (real id or merged id). */
    public static String getVodInfoSQL(int mode) {
        return MediaSqlQueries.mediaItemByIdQuery(mode);
    }
}
