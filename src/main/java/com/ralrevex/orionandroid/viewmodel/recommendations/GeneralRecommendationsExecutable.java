/*
 * Builds the "recommended for you" model. It first runs a remote request for the recommendations
 * url, then reads the stored rows for that url back from the local database with a join query.
 * Each cursor row becomes a GeneralRecommendationItem, and the items are wrapped in a
 * GeneralRecommendationModel. Subclasses change only the url, through getUrl, which the
 * constructor calls once.
 */
package com.ralrevex.orionandroid.viewmodel.recommendations;

import android.database.Cursor;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.RecommendationsResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GeneralRecommendationsExecutable extends BaseExecutable<IGeneralRecommendationModel> {

    /**
     * Correlated subquery that yields one genre title for each media group: the category with the
     * lowest position whose media group id matches m._id, or null when there is none.
     */
    private final static String genresSql = "(SELECT c.title FROM " + DBHelper.getTableName(Category.class) + " as c"
            + " WHERE c." + Category.MEDIA_GROUP_ID + " = m._id ORDER BY c.position ASC LIMIT 1"
            + ") AS GENRES";

    /**
     * The left join keeps recommendation rows with no matching media group, with null media
     * columns. Rows are ordered by media group position and capped at the requested limit.
     */
    private final static String recommendationsSql = "SELECT m.*,m.real_id AS MEDIA_GROUP_ID,"
            + "m.title AS ITEM_TITLE,"
            + genresSql + ","
            + "m.IMAGE AS IMG_URL,"
            + "m.isAdult AS ADULT,"
            + "m.latestBroadcastStartTime AS START_TIME,"
            + "ch.CHANNEL_IMAGE AS PROVIDER_LOGO"
            + " FROM " + DBHelper.getTableName(RecommendationsResult.class) + " AS r"
            + " LEFT JOIN " + DBHelper.getTableName(MediaGroup.class) + " AS m ON r.mediaGroupId = m._id"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Channel.class) + " AS ch ON m.stationId = ch.STATION_ID_FROM_CHANNEL"
            + " WHERE r.uri = ?"
            + " ORDER BY m.position LIMIT %d";

    /**
     * Position of this section among the other models, passed unchanged into the result.
     */
    private final int orderPosition;
    private final int sectionId;
    private final int limit;
    private final boolean expandable;
    private final Map<String, String> params;
    private final String url;

    public GeneralRecommendationsExecutable(int orderPosition, int sectionId, int limit, boolean expandable, Map<String, String> params) {
        this.orderPosition = orderPosition;
        this.sectionId = sectionId;
        this.limit = limit;
        this.expandable = expandable;
        this.params = params;
        // The constructor calls the overridable getUrl before any subclass constructor body runs.
        // Overrides must therefore work only from their arguments and not from subclass fields.
        url = getUrl(this.sectionId, this.limit, this.params);
    }

    @Override
    public IGeneralRecommendationModel execute() {

        IGeneralRecommendationModel model = null;


        // Cached request for the url, with no forced refresh and no parent uri.
        DataSourceRequest request = new DataSourceRequest(url);
        request.setCacheable(true);
        request.setCacheExpiration(1L);
        request.setForceUpdateData(false);
        request.setParentUri(null);
        request.putParam("recommendationType", "recommended_for_you");
        // Runs synchronously through the named processor and data source before the local query,
        // so stored results for this url are read only after the request has been handled.
        AbstractRequestManager.execute(ContextHolder.get(), "xcore:recommendations:array:processor", "xcore:okhttpdatasource", request);


        // The url is bound to r.uri, and the limit fills the %d placeholder. With limit 5, at most
        // five rows come back, ordered by media group position.
        Cursor cursor = ContentProvider.readableConnection().rawQuery(StringUtil.format(recommendationsSql, limit), new String[]{url});
        // An empty or unreadable cursor leaves the model null, so callers must handle a null
        // result.
        if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {

            // Indexes are looked up once, on the first row, and reused for every row. Any alias
            // the query does not produce is stored as -1 and read later as null or false.
            GeneralRecommendationItem$CursorIndexesHolder holder = new GeneralRecommendationItem$CursorIndexesHolder(
                    cursor.getColumnIndex("ITEM_TITLE"),
                    cursor.getColumnIndex("CHANNEL_TITLE"),
                    cursor.getColumnIndex("START_TIME"),
                    cursor.getColumnIndex("END_TIME"),
                    cursor.getColumnIndex("EPISODES"),
                    cursor.getColumnIndex("IMG_URL"),
                    cursor.getColumnIndex("ADULT"),
                    cursor.getColumnIndex("REPLAY"),
                    cursor.getColumnIndex("ITEM_ID"),
                    cursor.getColumnIndex("MEDIA_GROUP_ID"),
                    cursor.getColumnIndex("STATION_ID_FROM_CHANNEL"),
                    cursor.getColumnIndex("GENRES"));

            // Sized from the row count, so no resizing is needed.
            List<IGeneralRecommendationModel$IRecommendationItem> list = new ArrayList<>(cursor.getCount());
            do {
                list.add(new GeneralRecommendationItem(cursor, holder));
            } while (cursor.moveToNext());

            // The list is wrapped as unmodifiable, so consumers cannot change the model's items.
            model = new GeneralRecommendationModel(orderPosition, IGeneralType.RECOMMENDED_FOR_YOU, expandable, Collections.unmodifiableList(list));
        }

        // Closed on both paths. Items already hold copied values, so they stay valid.
        CursorUtils.close(cursor);
        return model;
    }

    /**
     * The base version uses only limit, ignoring sectionId and params.
     */
    protected String getUrl(int sectionId, int limit, Map<String, String> params) {
        return Api.Recommendations.getHomeRecommendationUrl(limit);
    }
}
