/*
 * Loads cloud recordings in one of two modes, chosen by the constructor: a page of the list
 * starting at an offset, or one recording by id. The list mode runs a synchronous network request
 * and reads the result back through a local SQL query. It then attaches season rows to show and
 * season items. The single mode builds its items straight from the parsed response, without the
 * database. Both modes wrap the items in a CloudRecordingModel with a flag saying whether more
 * pages remain, or return null when nothing came back.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.Api.Mediaboxes;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.viewmodel.recording.CloudRecordingModelSql;
import com.ralrevex.orionandroid.xcore.gson.response.CloudRecordingsResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CloudRecordingExecutable extends BaseExecutable<ICloudRecordingModel> {

    /**
     * Request parameter key, also used as its own value, added only when loading the first page.
     */
    public static final String DELETE_DATA = "DELETE_DATA";

    private final int requestType;

    private String recordingId;
    private int offset;
    /**
     * Package-private and never assigned in this class. It is read after the synchronous list
     * request, whose service listener receives this instance, and compared with offset to set the
     * end flag.
     */
    int totalCount;

    /**
     * Page mode; offset is the index of the first item to request.
     */
    public CloudRecordingExecutable(int offset) {
        this.offset = offset;
        requestType = IRecordingCallType.LOAD_RECORDINGS_LIST;
    }

    /**
     * Single mode; offset stays at its default of 0, which the end-flag check in that branch still
     * uses.
     */
    public CloudRecordingExecutable(String recordingId) {
        this.recordingId = recordingId;
        requestType = IRecordingCallType.LOAD_SINGLE_RECORDING;
    }

    @Override
    public ICloudRecordingModel execute() {
        ICloudRecordingModel model = null;
        switch (requestType) {
            case IRecordingCallType.LOAD_RECORDINGS_LIST:
                String uri = Mediaboxes.getCloudRecordingURI(this.offset);

                DataSourceRequest request = new DataSourceRequest(uri);

                // Only the first page (offset 0) carries DELETE_DATA; later pages are sent without
                // it.
                if (offset == 0) {
                    request.putParam(DELETE_DATA, DELETE_DATA);
                }
                request.setCacheExpiration(DateUtils.HOUR_IN_MILLIS);
                request.setCacheable(false);

                Core.with(ContextHolder.get())
                        .setDataSourceRequest(request)
                        .setProcessorKey("xcore:new_recordings:array:processor")
                        .setDataSourceKey("xcore:okhttpdatasource")
                        .setDataSourceServiceListener(new RecordingsServiceListener(this))
                        .executeSync();
                // The list is read back from the local database rather than taken from the
                // executeSync return value.
                String sql = CloudRecordingModelSql.getRecordingsListSql();
                Cursor cursor = ContentProvider.readableConnection().rawQuery(sql, null);
                boolean dataEndReached = true;
                // Assumes pages of 100. With offset 0 and totalCount 250, 100 < 250, so more data
                // remains. With offset 200, 300 < 250 fails, so the end is reached.
                if (offset + 100 < totalCount) {
                    dataEndReached = false;
                }
                // An empty cursor gives a null model. The diamond makes the copy an ArrayList of
                // ICloudRecordingItem, which is the type the model's constructor takes.
                model = !CursorUtils.isEmpty(cursor) && cursor.moveToFirst() ? new CloudRecordingModel(new ArrayList<>(CloudRecordingExecutable.loadItemsWithSeasons(cursor)), dataEndReached) : null;
                // Closed only after every row has been read into items, because the items are
                // built from the cursor.
                CursorUtils.close(cursor);
                break;
            case IRecordingCallType.LOAD_SINGLE_RECORDING:
                String singleRecordingUrl = Mediaboxes.getCloudRecordingSingleUrl(recordingId);

                DataSourceRequest dataSourceRequest = new DataSourceRequest(singleRecordingUrl);

                dataSourceRequest.setCacheable(false);
                dataSourceRequest.setForceUpdateData(false);

                CloudRecordingsResponse recordingResponse = (CloudRecordingsResponse) Core.with(ContextHolder.get())
                        .setDataSourceRequest(dataSourceRequest)
                        .setProcessorKey("xcore:new_recordings:array:processor")
                        .setDataSourceKey("xcore:okhttpdatasource")
                        .executeSync();

                // Zero total results leaves model null.
                if (recordingResponse.getTotalResults() != 0) {
                    // The recordings array is turned into an in-memory cursor so that the same
                    // readItems path builds the items.
                    Cursor recordingCursor = CursorUtils.listContentValuesToCursor(Arrays.asList(recordingResponse.getRecordings()));

                    boolean isDataEndReached = true;
                    // offset is 0 in this mode, so the flag is false only when totalCount exceeds
                    // 100.
                    if (offset + 100 < totalCount) {
                        isDataEndReached = false;
                    }

                    model = new CloudRecordingModel(new ArrayList<>(CloudRecordingExecutable.readItems(recordingCursor)), isDataEndReached);
                }
                break;
        }
        return model;
    }

    @NonNull
    private static List<CloudRecordingItem> loadItemsWithSeasons(Cursor cursor) {
        List<CloudRecordingItem> items = CloudRecordingExecutable.readItems(cursor);
        for (CloudRecordingItem item : items) {
            if (IRecordingType.SEASON.equals(item.getRecordingType()) ||
                    IRecordingType.SHOW.equals(item.getRecordingType())) {
                Cursor seasonsCursor = ContentProvider.readableConnection()
                        .rawQuery(CloudRecordingModelSql.getSeasonsListSql(item.getId()), null);

                List<ICloudRecordingSeasons> seasons = new ArrayList<>();

                // Season rows are read from the first row on; an empty cursor leaves the list
                // empty.
                if (!CursorUtils.isEmpty(seasonsCursor) && seasonsCursor.moveToFirst()) {
                    do {
                        // getDefaultHolder is called for each row here, so the column indexes are
                        // looked up again for every season.
                        seasons.add(new ICloudRecordingSeasons$Impl(seasonsCursor, ICloudRecordingSeasons$Impl$CursorIndexHolder.getDefaultHolder(seasonsCursor)));
                    } while (seasonsCursor.moveToNext());
                }
                CursorUtils.close(seasonsCursor);
                item.setRecordingSeasonsList(seasons);
            }
        }
        return items;
    }

    @NonNull
    private static List<CloudRecordingItem> readItems(Cursor cursor) {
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
