/*
 * Fetches the episode recordings of each given season and returns them as one flat list, in season
 * order. For each season it runs a synchronous request keyed by the season's media group id and
 * queries the stored result back by that same id. The resulting cursor arrives through a holder
 * given to the success listener. Each cursor is turned into recording items and closed before the
 * next season is handled.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.Holder;

import com.ralrevex.orionandroid.Api.Mediaboxes;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.viewmodel.recording.CloudRecordingModelSql;

import java.util.ArrayList;
import java.util.List;

public class CloudSeasonsRecordingExecutable extends BaseExecutable<List<ICloudRecordingItem>> {

    /**
     * Request parameter keys that carry the season's media group id and season number along with
     * the request.
     */
    public static final String CLOUD_RECORDING_SEASON_MEDIA_GROUP_ID = "cloudRecordingSeasonId";
    public static final String CLOUD_RECORDING_SEASON_NUMBER = "seasonNumber";
    private final List<ICloudRecordingSeasons> seasons;
    private final Context context;

    public CloudSeasonsRecordingExecutable(Context context, List<ICloudRecordingSeasons> seasons) {
        this.context = context;
        this.seasons = seasons;
    }

    @Override
    public List<ICloudRecordingItem> execute() {
        // A null or empty season list returns null rather than an empty list.
        if (seasons != null && !seasons.isEmpty()) {
            List<ICloudRecordingItem> seasonRecordings = new ArrayList<>();
            for (ICloudRecordingSeasons season : seasons) {
                String mediaGroupId = season.getMediaGroupId();

                DataSourceRequest request = new DataSourceRequest(Mediaboxes.getCloudEpisodesRecordingUrl(mediaGroupId));
                // Each season's URL is cacheable for one day; the season number is sent as a
                // string parameter.
                request.setCacheable(true);
                request.setCacheExpiration(DateUtils.DAY_IN_MILLIS);
                request.putParam(CLOUD_RECORDING_SEASON_MEDIA_GROUP_ID, mediaGroupId);
                request.putParam(CLOUD_RECORDING_SEASON_NUMBER, String.valueOf(season.getSeasonNumber()));
                request.setForceUpdateData(true);

                // The cursor comes back through this holder, which the success listener receives,
                // not through the executeSync return value.
                final Holder<Cursor> cursorHolder = new Holder<>();
                Core.with(context)
                        .setDataSourceRequest(request)
                        .setDataSourceKey("xcore:okhttpdatasource")
                        .setProcessorKey("xcore:new_recordings:array:processor")
                        .setResultSqlQuery(CloudRecordingModelSql.getRecordingsListByMediaGroupIdSql(), new String[]{mediaGroupId})
                        .setCursorModelCreator(new RecordingCursorModelCreator(this))
                        .setSuccess(new SeasonsSuccessListener(this, cursorHolder))
                        .executeSync();
                Cursor cursor = cursorHolder.get();
                try {
                    seasonRecordings.addAll(toRecordingItems(cursor));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return seasonRecordings;
        }
        return null;
    }

    private static List<CloudRecordingItem> toRecordingItems(Cursor cursor) {
        // A null cursor gives null rather than an empty list.
        if (cursor == null) {
            return null;
        }
        // Same row reading as CloudRecordingExecutable.readItems: indexes are resolved once, and
        // rows are read from the first one on.
        CloudRecordingItem$CursorIndexHolder holder = CloudRecordingItem$CursorIndexHolder.getDefaultHolder(cursor);
        List<CloudRecordingItem> items = new ArrayList<>(cursor.getCount());
        if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
            do {
                CloudRecordingItem item = new CloudRecordingItem(cursor, holder);
                items.add(item);
            } while (cursor.moveToNext());
        }
        return items;
    }

}
