/*
 * Builds the widget model of trending programmes. When a country code is set, it refreshes trends
 * and channels into the local database, then joins the two tables to build one item per trend.
 * Without a country code it returns an empty item list marked as no country selected.
 */
package com.ralrevex.orionandroid.viewmodel.widgets;

import android.database.Cursor;
import android.text.TextUtils;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.viewmodel.channel.ChannelsService;
import com.ralrevex.orionandroid.viewmodel.channel.trends.TrendsService;
import com.ralrevex.orionandroid.viewmodel.widgets.model.ISelsaLiaWidgetModel;
import com.ralrevex.orionandroid.viewmodel.widgets.model.SelsaLiaWidgetModel;
import com.ralrevex.orionandroid.viewmodel.widgets.model.item.ISelsaLiaWidgetItem;
import com.ralrevex.orionandroid.viewmodel.widgets.model.item.SelsaLiaWidgetItem;
import com.ralrevex.orionandroid.dbentities.Trends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelsaLiaWidgetExecutable extends BaseExecutable<ISelsaLiaWidgetModel> {

    /**
     * Pairs each trend with its channel by station id and keeps positions below the bound
     * parameter, in ascending order. The column aliases are the names loadTrendItems reads back.
     */
    private static final String TRENDS_QUERY =
            "SELECT ch.STATION_ID_FROM_CHANNEL as station_id, " +
                    "ch.CHANNEL_IMAGE as channel_logo, " +
                    "ch.CHANNEL_IMAGE_STREAM_SMALL as image_uri, " +
                    "tr.title as title, " +
                    "tr.end_time_as_string as end_time, " +
                    "tr.start_time_as_string as start_time FROM " +
                    Channel.TABLE + " as ch INNER JOIN " + Trends.TABLE + " as tr " +
                    "ON ch.STATION_ID_FROM_CHANNEL = tr.station_id " +
                    "WHERE ch.STATION_ID_FROM_CHANNEL IN (SELECT station_id FROM " + Trends.TABLE + ") " +
                    "AND tr.trends_position < ? ORDER BY tr.trends_position ASC";

    @Override
    public ISelsaLiaWidgetModel execute() throws Exception {
        SelsaLiaWidgetModel.Builder modelBuilder = SelsaLiaWidgetModel.builder();
        // A null or empty country code skips all loading.
        boolean isCountrySelected = !TextUtils.isEmpty(HorizonConfig.getInstance().getCountryCode());

        if (isCountrySelected) {
            ChannelsService channelsService = new ChannelsService();
            // Both loads finish before loadTrendItems runs, since the query reads only the local
            // tables.
            new TrendsService(0, 5)
                    .setCacheExpiration(5000L)
                    .setPersonalized(false)
                    .forceUpdate(false)
                    .loadAndStore();
            channelsService
                    .forceUpdate(false)
                    .loadAndStore();

            // Wrapped so the model's list cannot be modified.
            List<ISelsaLiaWidgetItem> data = Collections.unmodifiableList(loadTrendItems());
            modelBuilder.setItems(data);
        } else {
            modelBuilder.setItems(Collections.<ISelsaLiaWidgetItem>emptyList());
        }

        return modelBuilder.setCountrySelected(isCountrySelected).build();
    }

    /**
     * Errors are sent to subscribers rather than thrown, and the items read so far are returned,
     * so execute still builds a model.
     */
    private List<ISelsaLiaWidgetItem> loadTrendItems() {
        List<ISelsaLiaWidgetItem> items = new ArrayList<>();
        IDBConnection connection = ContentProvider.readableConnection();
        Cursor cursor = null;
        try {
            // Binds 5 to the query's single parameter, keeping only trends with trends_position
            // below 5.
            cursor = connection.rawQuery(TRENDS_QUERY, StringUtil.toStringArray(5));
            // Column indices are looked up once from ISelsaLiaWidgetItem.KEYS and then read by
            // alias on each row.
            CursorUtils.IndicesHolder indicesHolder = new CursorUtils.IndicesHolder(cursor, ISelsaLiaWidgetItem.KEYS);
            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                do {
                    items.add(SelsaLiaWidgetItem.builder()
                            .setTitle(indicesHolder.getAsString(cursor, "title"))
                            .setImageUri(indicesHolder.getAsString(cursor, "image_uri"))
                            .setStationId(indicesHolder.getAsString(cursor, "station_id"))
                            .setChannelLogo(indicesHolder.getAsString(cursor, "channel_logo"))
                            .setBroadcastTime(
                                    String.format("%s - %s",
                                            indicesHolder.getAsString(cursor, "start_time"),
                                            indicesHolder.getAsString(cursor, "end_time"))
                            )
                            .build());
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            sendErrorToSubscribers(e);
        } finally {
            // Runs on success and on error alike, so the cursor is closed in both cases.
            CursorUtils.close(cursor);
        }

        return items;
    }
}
