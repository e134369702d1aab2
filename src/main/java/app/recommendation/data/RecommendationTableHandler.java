/*
 * Writes a parsed recommendations response into two local tables. onBeforeParse deletes every
 * recommendation row and every est row that carries a recommendation link. onResult keeps the
 * items whose content type is vod, linear or replay, inserts one recommendation row per kept item,
 * then inserts one est row per element of that item's est list. Because onResult only inserts,
 * running it without the deletion first would leave earlier rows beside the new ones.
 */
package app.recommendation.data;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.est.EstDBEntity;
import com.ralrevex.orionandroid.model.sharedobjects.Channel;
import com.ralrevex.orionandroid.viewmodel.ralritec.recommendations.VPRecommendationDbEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.query.util.DateParser;
import app.query.util.HashUtils;
import app.database.SqlDatabase;
import by.eltafen.android.xcore.source.DataSourceRequest;
import kotlin.jvm.internal.Intrinsics;
import app.parse.gson.GsonLoader;
import dvr.provider.ContentProviderApi;

public final class RecommendationTableHandler extends GsonLoader {
    /**
     * Hands GsonLoader the item class and the response class along with the content provider api.
     */
    public RecommendationTableHandler(ContentProviderApi contentProviderApi) {
        super(RecommendationNetworkEntity.class, RecommendationsResponse2.class, contentProviderApi);
    }

    @Override
    public void onResult(DataSourceRequest dataSourceRequest, Object result, SqlDatabase dbConnection) {
        RecommendationsResponse2 response = (RecommendationsResponse2) result;
        Intrinsics.checkNotNullParameter(dbConnection, "dbConnection");
        if (response != null) {
            Iterable results = response.getResults();
            if (results != null) {
                // Only on-demand, linear and replay items are stored.
                ArrayList supported = new ArrayList();
                Iterator iterator = results.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    String contentType = ((RecommendationNetworkEntity) next).getContentType();
                    // The comparison is exact and case-sensitive, so VOD or a null content type is
                    // dropped.
                    if (Intrinsics.areEqual(contentType, "vod") || Intrinsics.areEqual(contentType, "linear") || Intrinsics.areEqual(contentType, "replay")) {
                        supported.add(next);
                    }
                }
                // Kept items are inserted in response order: first the recommendation row, then
                // its est rows.
                for (RecommendationNetworkEntity entity : (ArrayList<RecommendationNetworkEntity>) supported) {
                    Objects.requireNonNull(VPRecommendationDbEntity.Companion);
                    String TABLE = VPRecommendationDbEntity.TABLE;
                    ContentValues values = new ContentValues();
                    // Scalar fields are copied straight from the getters; duration and bookmark
                    // are boxed to Long for ContentValues.
                    values.put(VPRecommendationDbEntity.ID, entity.getId());
                    values.put(VPRecommendationDbEntity.NAME, entity.getName());
                    values.put(VPRecommendationDbEntity.CONTENT_TYPE, entity.getContentType());
                    values.put(VPRecommendationDbEntity.DURATION, Long.valueOf(entity.getDuration()));
                    values.put(VPRecommendationDbEntity.BOOKMARK, Long.valueOf(entity.getBookmark()));
                    // Start and end are converted by DateParser.parseUtcDate from the response's
                    // UTC text instead of being stored as strings.
                    values.put(VPRecommendationDbEntity.START_TIME, DateParser.parseUtcDate(entity.getStartTime()));
                    values.put(VPRecommendationDbEntity.END_TIME, DateParser.parseUtcDate(entity.getEndTime()));
                    values.put(VPRecommendationDbEntity.VIEW_STATE, entity.getViewState());
                    String CHANNEL_ID = VPRecommendationDbEntity.CHANNEL_ID;
                    Channel channel = entity.getChannel();
                    // Channel and series are flattened into columns; when either is absent, each
                    // of its columns receives null.
                    values.put(CHANNEL_ID, channel == null ? null : channel.getChannelId());
                    String CHANNEL_NAME = VPRecommendationDbEntity.CHANNEL_NAME;
                    Channel channel2 = entity.getChannel();
                    values.put(CHANNEL_NAME, channel2 == null ? null : channel2.getChannelName());
                    String SERIES_ID = VPRecommendationDbEntity.SERIES_ID;
                    SeriesEntity series = entity.getSeries();
                    values.put(SERIES_ID, series == null ? null : series.getSeriesId());
                    String SERIES_NAME = VPRecommendationDbEntity.SERIES_NAME;
                    SeriesEntity series2 = entity.getSeries();
                    values.put(SERIES_NAME, series2 == null ? null : series2.getSeriesName());
                    SeriesEntity series3 = entity.getSeries();
                    values.put(VPRecommendationDbEntity.SEASON_ID, series3 == null ? null : series3.getSeasonId());
                    SeriesEntity series4 = entity.getSeries();
                    values.put(VPRecommendationDbEntity.SEASON_NAME, series4 == null ? null : series4.getSeasonName());
                    String SEASON_NUMBER = VPRecommendationDbEntity.SEASON_NUMBER;
                    SeriesEntity series5 = entity.getSeries();
                    // The season number is boxed from an int, so it is null only when the series
                    // itself is missing.
                    values.put(SEASON_NUMBER, series5 == null ? null : Integer.valueOf(series5.getSeasonNumber()));
                    String EPISODE_NUMBER = VPRecommendationDbEntity.EPISODE_NUMBER;
                    SeriesEntity series6 = entity.getSeries();
                    values.put(EPISODE_NUMBER, series6 == null ? null : series6.getEpisodeNumber());
                    values.put(VPRecommendationDbEntity.ENTITLEMENT_STATE, entity.getEntitlementState());
                    values.put(VPRecommendationDbEntity.ENTITLEMENT_END, entity.getEntitlementEnd());
                    values.put(VPRecommendationDbEntity.MIN_PRICE, entity.getMinPrice());
                    values.put(VPRecommendationDbEntity.MIN_PRICE_CURRENCY, entity.getMinPriceCurrency());
                    values.put(VPRecommendationDbEntity.MIN_PRICE_DISPLAY, entity.getMinPriceDisplay());
                    // Nullable Booleans go in as given, so an absent value leaves the column null
                    // rather than false.
                    values.put(VPRecommendationDbEntity.MULTIPLE_PRICES_AVAILABLE, entity.getMultiplePricesAvailable());
                    values.put(VPRecommendationDbEntity.POSTER_URL, entity.getPosterImageUrl());
                    values.put(VPRecommendationDbEntity.POSTER_TYPE, entity.getPosterImageType());
                    // The primitive flags are always stored as true or false.
                    values.put(VPRecommendationDbEntity.IS_ADULT, Boolean.valueOf(entity.isAdult()));
                    values.put(VPRecommendationDbEntity.IS_EST_ONLY, Boolean.valueOf(entity.isEstOnly()));
                    values.put(VPRecommendationDbEntity.IS_GO_PLAYABLE, entity.getGoPlayable());
                    // The recommendation row goes in before its est rows, so each est row refers
                    // to an id already inserted in this pass.
                    dbConnection.insert(TABLE, values);
                    List<EstEntity> estList = entity.getEstList();
                    if (estList != null) {
                        for (EstEntity model : estList) {
                            String TABLE2 = EstDBEntity.Companion.getTABLE();
                            // The parent's id ties each est row to its recommendation;
                            // onBeforeParse removes est rows by testing this link for null.
                            String vpRecommendationId = entity.getId();
                            ContentValues values2 = new ContentValues();
                            // The est row id is computed by HashUtils.computeHash from the parent
                            // id and the est entity together.
                            values2.put(EstDBEntity.ID, Long.valueOf(HashUtils.computeHash(vpRecommendationId, model)));
                            values2.put(EstDBEntity.VP_RECOMMENDATION_ITEM_ID, vpRecommendationId);
                            values2.put(EstDBEntity.CURRENCY, model.getCurrency());
                            // The est table's min price column takes the display form of the
                            // price.
                            values2.put(EstDBEntity.MIN_PRICE, model.getMinPriceDisplay());
                            values2.put(EstDBEntity.VIDEO_HOST, model.getVideoHost());
                            values2.put(EstDBEntity.VIDEO_URL, model.getVideoUrl());
                            dbConnection.insert(TABLE2, values2);
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        Intrinsics.checkNotNullParameter(dbConnection, "dbConnection");
        Objects.requireNonNull(VPRecommendationDbEntity.Companion);
        String TABLE = VPRecommendationDbEntity.TABLE;
        dbConnection.delete(TABLE, null, null);
        // stringPlus builds the where clause by appending IS NOT NULL to the link column name,
        // with no bound arguments.
        dbConnection.delete(EstDBEntity.Companion.getTABLE(), Intrinsics.stringPlus(EstDBEntity.VP_RECOMMENDATION_ITEM_ID, " IS NOT NULL"), null);
    }
}
