/*
 * Builds SQL fragments and a query for a title card screen, and decides whether a listing can be
 * restarted from its beginning. The string builders return correlated subqueries that go inside a
 * larger SELECT and refer to its aliases. canStartOver runs one joined query and checks its
 * columns against server time. The two handle methods pass the start-over work to background
 * threads.
 */
package com.ralrevex.orionandroid.ui.titlecard;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Cast;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Directors;
import com.ralrevex.orionandroid.xcore.impl.model.EntitledInfo;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

import unnamed.StartOverHandlerTask;
import unnamed.StartOverLoaderTask;

public final class TitleCardHelper {

    /**
     * These keys are shared with callers as column names. GENRES, DIRECTORS and CAST are also the
     * aliases that the builders below give to their subqueries.
     */
    public static final String ID = "ID";
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String ID_AS_STRING = "ID_AS_STRING";
    public static final String PROGRAM_ID_AS_STRING = "PROGRAM_ID_AS_STRING";
    public static final String MEDIA_GROUP_ID = "MEDIA_GROUP_ID";
    public static final String STATION_ID = "STATION_ID";
    public static final String SUB_TITLE = "SUB_TITLE";
    public static final String IMAGE = "IMAGE";
    public static final String SCREENSHOT = "SCREENSHOT";
    public static final String START_TIME = "START_TIME";
    public static final String END_TIME = "END_TIME";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String PARENTAL_RATING = "PARENTAL_RATING";
    public static final String YEAR = "YEAR";
    public static final String GENRES = "GENRES";
    public static final String CAST = "CAST";
    public static final String DIRECTORS = "DIRECTORS";
    public static final String IS_ADULT = "IS_ADULT";
    public static final String REPLAY_TV_AVAILABLE = "REPLAY_TV_AVAILABLE";
    public static final String TITLE = "TITLE";

    /**
     * This correlated subquery only works inside a query that defines aliases c and l, each with
     * an _id column. It yields, as column video_id, the _id of one Video row that belongs to that
     * channel or that listing and has the player's asset type, or NULL when none matches. LIMIT
     * 0,1 skips no rows and takes one. Because the string is static final, the asset type is read
     * once, when the class is first loaded.
     */
    public static final String VIDEO_STREAMS = "(SELECT v._id FROM " + DBHelper.getTableName(Video.class) + " as v "
            + "WHERE " + " "
            + "(v.channel_id = c._id"
            + " OR v.listing_id = l._id)"
            + " AND v.assetType = '" + OrionPlayerFactory.getVideoType().getValue() + "'"
            + " LIMIT 0,1)"
            + " as video_id ";

    /**
     * This yields at most one genre: the Category title with the lowest position for the given id.
     * The inner query has LIMIT 1, so GROUP_CONCAT with an empty separator just passes that single
     * title through. Both arguments are pasted into the SQL as they are, so id must already be a
     * column reference or a quoted literal.
     */
    public static String getSqlJoinedGenres(String idColumn, String id) {
        return "(SELECT GROUP_CONCAT(title, '') FROM "
                + "(SELECT c.title FROM " + DBHelper.getTableName(Category.class) + " as c "
                + "WHERE c." + idColumn + " = " + id + " ORDER BY "
                + "c.position ASC"
                + " LIMIT 1) AS title"
                + ")"
                + " AS " + GENRES;
    }

    /**
     * Every Directors value for the id is joined with ', ', so two rows "A" and "B" give "A, B",
     * in no guaranteed order. With no rows the column is NULL. As with genres, the arguments are
     * pasted in unchanged.
     */
    public static String getSqlJoinedDirectors(String idColumn, String id) {
        return "(SELECT GROUP_CONCAT(value, ', ')"
                + " FROM (SELECT c.value"
                + " FROM " + DBHelper.getTableName(Directors.class) + " as c "
                + "WHERE c." + idColumn + " = " + id + ") AS value"
                + ") AS " + DIRECTORS;
    }

    /**
     * This has the same shape as the directors builder, but reads the Cast table and uses the
     * alias CAST.
     */
    public static String getSqlJoinedCast(String idColumn, String id) {
        return "(SELECT GROUP_CONCAT(value, ', ')"
                + " FROM (SELECT c.value"
                + " FROM " + DBHelper.getTableName(Cast.class) + " as c "
                + "WHERE c." + idColumn + " = " + id + ") AS value"
                + ") AS " + CAST;
    }

    /**
     * Both joins are outer, so a listing with no entitlement row or no ORION_HSS video still
     * returns one row, with entitled or url NULL, and canStartOver then answers false. The %s sits
     * inside quotes and is filled in by String.format.
     */
    private static final String START_OVER_QUERY = "SELECT "
            + "l._id, "
            + "l.startTime, "
            + "l.endTime, "
            + "l.drateRenAvailable, "
            + "e.permissions, "
            + "e.entitled, "
            + "v.url FROM "
            + DBHelper.getTableName(Listing.class) + " AS l "
            + "LEFT OUTER JOIN " + DBHelper.getTableName(EntitledInfo.class) + " AS e "
            + "ON e.id = l.id_as_string "
            + "LEFT OUTER JOIN " + DBHelper.getTableName(Video.class) + " AS v "
            + "ON (v.listing_id = l._id AND v.assetType = '" + Video.AssetType.ORION_HSS.getValue() + "') "
            + "WHERE l.id_as_string = '%s'";

    /**
     * Returns true only if all of these hold: replay TV is enabled for the user, the listing row
     * exists, drateRenAvailable and entitled are both 1, an ORION_HSS url is present, and server
     * time falls within startTime..endTime, with both ends included. Any null column gives false.
     */
    public static boolean canStartOver(Context context, String listingId) {
        if (HorizonConfig.getInstance().isDrateRenEnabledUser()) {
            // single quotes are doubled so the id stays inside the SQL string literal
            String escapedId = listingId == null ? null : listingId.replace("'", "''");
            // A null listingId is formatted by %s as the text null, so the query then looks for
            // that literal id. A null row ends the checks with false.
            ContentValues row = ContentUtils.getEntity(context, ModelContract.getSQLQueryUri(String.format(START_OVER_QUERY, escapedId), ModelContract.getUri(Listing.class)));
            if (row != null) {
                Integer replayAvailable = row.getAsInteger("drateRenAvailable");
                if (replayAvailable != null && replayAvailable == 1) {
                    Integer entitled = row.getAsInteger("entitled");
                    if (entitled != null && entitled == 1) {
                        if (!StringUtil.isEmpty(row.getAsString("url"))) {
                            Long start = row.getAsLong("startTime");
                            Long end = row.getAsLong("endTime");
                            // The check uses server time, not device time. For example, with
                            // startTime 1000 and endTime 2000, now values of 1000 and 2000 pass
                            // but 2001 does not.
                            Long now = ServerTimeUtils.getServerTime();
                            if (start != null && end != null && now >= start && now <= end) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * This returns at once after starting StartOverLoaderTask on a new thread. The task receives
     * the handler and the success callback, so any result is reported through them and not
     * returned here.
     */
    public static void loadAndHandleStartOver(Context context, Handler handler, String listingId, ISuccess<Boolean> success) {
        StartOverLoaderTask task = new StartOverLoaderTask(listingId, context, handler, success);
        new Thread(task).start();
    }

    /**
     * The threading is the same as in loadAndHandleStartOver, but this uses StartOverHandlerTask,
     * whose constructor takes context before listingId.
     */
    public static void handleStartOver(Context context, Handler handler, String listingId, ISuccess<Boolean> success) {
        StartOverHandlerTask t = new StartOverHandlerTask(context, listingId, handler, success);
        new Thread(t).start();
    }
}
