/*
 * Builds the trending model for one backend source. TrendingLoader.load runs to completion before
 * the query is issued. The query then reads Search rows tagged with the popular strategy name and
 * joins channel titles onto them. Each row with an id becomes a TrendingItem. The items are
 * wrapped in a TrendingModel that carries this source's order position, or null is returned when
 * the query finds no rows.
 */
package com.ralrevex.orionandroid.viewmodel.trending;

import android.text.TextUtils;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.model.trending.ITrendingModel;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.dbentities.belriDor.Search;

import java.util.ArrayList;
import java.util.List;

public class TrendingExecutable extends BaseExecutable<ITrendingModel> {

    private final static String TAG = "TrendingExecutable";

    /**
     * The LEFT JOIN keeps search rows that have no matching channel; STATION_TITLE is then null.
     * The single ? is bound to the popular strategy name in execute().
     */
    private static final String trendingQuery = "SELECT m.ID AS ID, m.TITLE AS TITLE, m.IMAGE_URI AS IMAGE_URI" +
            ", m.ITEM_TYPE AS ITEM_TYPE, m.STATION_ID AS STATION_ID" +
            ", m.PROVIDER_ID AS PROVIDER_ID, c.station_title" +
            " AS STATION_TITLE FROM " + Search.TABLE + " AS m" +
            " LEFT JOIN " + Channel.TABLE + " AS c ON m.STATION_ID = " +
            "station_serviceId WHERE EXTRA_TYPE = ?";
    /**
     * sourceId and sourceName are only handed to TrendingLoader; orderPosition is copied unchanged
     * into the built model.
     */
    private final String sourceName;
    private final int orderPosition;
    private final int sourceId;

    public TrendingExecutable(int backendOrder, String backendName, int backendId) {
        sourceId = backendId;
        orderPosition = backendOrder;
        sourceName = backendName;
    }

    @Override
    public ITrendingModel execute() throws Exception {
        new TrendingLoader(sourceId, sourceName).load();
        CursorModel cursor = new CursorModel(ContentProvider.readableConnection().rawQuery(trendingQuery, new String[]{Api.SearchV2.SEARCH_STRATEGY_TYPE.popular.name()}));
        try {
            // No rows yields null rather than an empty model. The do/while reads the current row
            // before its first moveToNext, so it relies on the cursor already sitting on a row
            // once isEmpty returns false.
            if (CursorUtils.isEmpty(cursor)) {
                return null;
            }
            // Capacity is the row count; rows with an empty id are skipped later, so the list may
            // end up shorter.
            List<ITrendingModel.ITrendingItem> list = new ArrayList<>(CursorUtils.getSize(cursor));
            do {
                String id = cursor.getAsString("ID");
                String title = cursor.getAsString("TITLE");
                String imageUri = cursor.getAsString("IMAGE_URI");
                String itemType = cursor.getAsString("ITEM_TYPE");
                String stationId = cursor.getAsString("STATION_ID");
                String providerId = cursor.getAsString("PROVIDER_ID");
                // A non-empty PROVIDER_ID is looked up through the view-model factory. Otherwise
                // the joined station title is used, which is null when no channel matched.
                String providerTitle = StringUtil.isNotEmpty(providerId) ? resolveProviderTitle(providerId) : cursor.getAsString("STATION_TITLE");

                // Rows with a null or empty id are dropped silently.
                if (!TextUtils.isEmpty(id)) {
                    list.add(TrendingItem.builder()
                            .setId(id)
                            .setTitle(title)
                            .setProviderTitle(VersionUtils.isVirginUK() ? providerTitle : "")
                            .setImageUri(imageUri)
                            .setStationId(stationId)
                            .setListing("listing".equals(itemType))
                            .build());
                }
            } while (cursor.moveToNext());
            return TrendingModel.builder()
                    .setOrderPosition(orderPosition)
                    .setTrendingItems(list)
                    .build();
        } finally {
            // Runs on every exit, including the early null return and any exception while mapping
            // rows.
            CursorUtils.close(cursor);
        }
    }

    /**
     * Any exception from the lookup is swallowed and turned into "", so one failed provider lookup
     * never aborts the whole model.
     */
    private static String resolveProviderTitle(String providerId) {
        try {
            return IViewModelFactory.Impl.get().getProviderTitleById(providerId).execute();
        } catch (Exception ignored) {
            return "";
        }
    }
}
