/*
 * Fetches one page of the user's network recordings and returns it as a model with saved playback
 * positions attached. execute runs a synchronous data-source request for the offset/limit range
 * under the MY_VIDEOS section, and the listeners and cursor model creator it installs all receive
 * this instance. The result cursor lands in a holder, and readItems turns it into items.
 * attachBookmarks then clears the locally stored recording bookmarks, requests fresh ones for the
 * page's ids, and copies qualifying offsets onto matching items. The last-page flag compares
 * offset plus limit with totalCount, which must be set by the time executeSync returns.
 */
package com.ralrevex.orionandroid.viewmodel.networkrecording;

import android.database.Cursor;
import android.util.Log;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.Holder;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.Api.Mediaboxes;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.viewmodel.recording.NetworkRecordingModelSql;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class NetworkRecordingsExecutable extends BaseExecutable<INetworkRecordingModel> {

    /**
     * Bookmarks at or below this offset are ignored: an offset of 3000 is left off an item, while
     * 3001 is attached.
     */
    public static final int BOOKMARK_LIMIT_OFFSET = 3000;
    /**
     * Not assigned in this class; it is package-visible and read after executeSync, where unboxing
     * a null value throws NullPointerException.
     */
    Integer totalCount;
    /**
     * Passed through to the model unchanged; it plays no part in the request.
     */
    private final int index;
    private final int offset;
    private final int limit;

    /**
     * Asks for the first page: index 0, offset 0, 20 items.
     */
    public NetworkRecordingsExecutable() {
        this(0, 0, 20);
    }

    public NetworkRecordingsExecutable(int index, int offset, int limit) {
        this.index = index;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public INetworkRecordingModel execute() throws Exception {
        String myVideosSection = "MY_VIDEOS";
        String dataSourceKey = "xcore:okhttpdatasource";
        String succesProccessorKey = "NetworkRecordingsMyVideosProcessor";
        final String networkUri = Mediaboxes.getNetworkRecordingsByRange(offset, limit);

        DataSourceRequest request = new DataSourceRequest(networkUri);
        request.setCacheable(true);
        request.setCacheExpiration(1000 * 60 * 60 * 24); // 1 day
        request.setForceUpdateData(true);
        request.setParentUri(null);
        request.putParam("SECTION", myVideosSection);

        // Handed to the success listener to receive the result cursor; readItems reads the cursor
        // and closes it.
        Holder<Cursor> holder = new Holder<>();

        Core.with(ContextHolder.get())
                .setDataSourceRequest(request)
                .setDataSourceKey(dataSourceKey)
                .setProcessorKey(succesProccessorKey)
                .setResultSqlQuery(NetworkRecordingModelSql.getItemsSql(limit), new String[]{myVideosSection})
                .setDataSourceServiceListener(new RecordingsServiceListener(this))
                .setCursorModelCreator(new RecordingsCursorModelCreator(this))
                .setSuccess(new RecordingsSuccessListener(this, holder))
                .executeSync();

        // Last-page flag, stepping by limit. Example: offset 40 with limit 20 and 55
        // in total gives 60 >= 55, so true.
        boolean bool = (offset + limit) >= totalCount;

        List<NetworkRecordingItem> items = readItems(holder.get());

        return new NetworkRecordingModel(index, Collections.unmodifiableList(attachBookmarks(items)), bool);
    }

    /**
     * Collects one item per row, starting from the first; an empty cursor yields an empty list,
     * and the cursor is closed in both cases.
     */
    private static List<NetworkRecordingItem> readItems(Cursor cursor) {
        List<NetworkRecordingItem> viewModels = new ArrayList<>();
        if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
            do {
                viewModels.add(new NetworkRecordingItem(cursor));
            } while (cursor.moveToNext());
        }
        CursorUtils.close(cursor);
        return viewModels;
    }

    private List<INetworkRecordingItem> attachBookmarks(List<NetworkRecordingItem> items) {
        String requestUrl = Api.Bookmarks.getBookmarks();
        PostDataSourceRequest request = new PostDataSourceRequest(requestUrl, toRecordingIdsJson(items));
        request.setCacheable(true);
        String tableName = DBHelper.getTableName(BookMark.class);
        // Deletes every stored recording bookmark before refetching, so offsets left from earlier
        // calls cannot reach this page. If the request below fails, the error is only logged and
        // no item gets a bookmark.
        ContentProvider.writableConnection().delete(tableName, "networkRecordingId IS NOT NULL", null);
        try {
            AbstractRequestManager.execute(ContextHolder.get(), "xcore:bookmarks:array:processor", "xcore:bookmarksListingHttpdatasource", request);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), e.getMessage(), e);
        }
        // Keeps only unfinished bookmarks whose offset is past the threshold.
        String whereClause = "networkRecordingId IS NOT NULL AND offset > " + BOOKMARK_LIMIT_OFFSET + " AND completed = 0";
        Cursor cursor = ContentProvider.readableConnection().query(tableName, new String[]{"offset", "networkRecordingId"}, whereClause, null, null, null, null, null);
        if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
            do {
                String id = CursorUtils.getString("networkRecordingId", cursor);
                // Matching relies on NetworkRecordingItem equality against an item built from the
                // id alone; indexOf takes the first match, so one bookmark sets at most one item.
                int indexOf = items.indexOf(new NetworkRecordingItem(id));
                if (indexOf != -1) {
                    // This local offset is the bookmark position and shadows the page offset
                    // field.
                    long offset = CursorUtils.getLong("offset", cursor);
                    items.get(indexOf).setBookmarkOffset(offset);
                }
            } while (cursor.moveToNext());
        }
        CursorUtils.close(cursor);
        // The items were updated in place; the copy only widens the element type to the interface.
        return new ArrayList<INetworkRecordingItem>(items);
    }

    /**
     * Gathers the ids in the order the items arrived and serialises them with the shared Gson
     * instance as the POST body; an empty page gives an empty id list.
     */
    private static String toRecordingIdsJson(Collection<NetworkRecordingItem> recordings) {
        List<String> recordingIds = new ArrayList<>(recordings.size());
        for (NetworkRecordingItem item : recordings) {
            recordingIds.add(item.getNetworkRecordingId());
        }
        return GsonFactory.getInstance().toJson(new BookMark.NetworkRecording(recordingIds));
    }

}
