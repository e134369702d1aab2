/*
 * Stores a page of media groups fetched for one combination of filters, and writes one
 * FilteringResult row per group that ties the group to that filter key. The key is built the same
 * way in onStartProcessing and onBeforeTransactionCommit from the request URI and parameters:
 * category, provider or station, genres, downloadable flag, day start and sort ordinal. On the
 * first page, the old rows for that key are deleted before new data is written. onProcessingFinish
 * then notifies observers of both tables.
 */
package com.ralrevex.orionandroid.xcore.processor;

import android.content.ContentValues;
import android.net.Uri;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.media.MediaSortingKt;
import com.ralrevex.orionandroid.xcore.gson.response.JalneRoResponse;
import com.ralrevex.orionandroid.dbentities.ondemand.FilteringResult;

import java.util.Calendar;

public class MediaGroupFilteringProcessor extends AbstractGsonBatchProcessor<JalneRoResponse> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:onDemandFiltering:processor";
    /**
     * The placeholders follow the same order as the args array built in onStartProcessing:
     * category, provider, genre, downloadable flag, date, sort.
     */
    private static final String FILTER_RESULT_DELETE_SELECTION = "category = ? AND provider = ? AND genre = ? AND isDownloadable = ? AND date = ? AND sorting_type = ?";
    /**
     * Deletes media groups referenced by filtering rows with the same key. Because it reads
     * FilteringResult, it must run before those rows are removed.
     */
    private static final String DELETE_SQL = "_id IN (SELECT m._id AS _id FROM " + DBHelper.getTableName(FilteringResult.class) + " as f" + " LEFT JOIN " + DBHelper.getTableName(MediaGroup.class) + " AS m ON m._id = f.media_group_id" + " WHERE f.category = ? AND f.provider = ? AND f.genre = ? AND f.isDownloadable = ? AND f.date = ? AND f.sorting_type = ?)";
    private static final String ALL_FILTER_SELECTION_KEY = "isAllSelected";

    public MediaGroupFilteringProcessor(IDBContentProviderSupport pObjectDao) {
        super(MediaGroup.class, JalneRoResponse.class, pObjectDao);
    }

    /**
     * Returns the start of the day that holds the range start, as epoch milliseconds in text, or
     * an empty string when the parameter is absent. A range such as 5000~9000 uses 5000, and a
     * value without a tilde is used whole. Truncation uses the default time zone, and non-numeric
     * input makes Long.parseLong throw.
     */
    protected String getDate(DataSourceRequest pDataSourceRequest) {
        String timeRange = pDataSourceRequest.getParam("byLatestBroadcastStartTime");
        String[] times = null;
        if (!StringUtil.isEmpty(timeRange)) {
            times = timeRange.split("~");
        }
        String timeFrom = times != null && 2 <= times.length ? times[0] : timeRange;
        if (StringUtil.isEmpty(timeFrom)) {
            timeFrom = "";
        }

        if (!StringUtil.isEmpty(timeFrom)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(timeFrom));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            timeFrom = String.valueOf(calendar.getTimeInMillis());
        }

        return timeFrom;
    }

    @Override
    public void onStartProcessing(DataSourceRequest pDataSourceRequest, IDBConnection pDbConnection) {
        super.onStartProcessing(pDataSourceRequest, pDbConnection);
        String categories = pDataSourceRequest.getUri();
        Uri uri = Uri.parse(categories);
        categories = uri.getLastPathSegment();
        String providerOrStation = getProviderOrStation(pDataSourceRequest);
        String genres = pDataSourceRequest.getParam("byCategoryIds");
        String date = getDate(pDataSourceRequest);
        boolean isDownloadable = pDataSourceRequest.getParam("byHasDownloadAvailability") != null;

        // The category is kept only for URIs containing feeds, where it is the last path segment;
        // every other URI gets an empty category.
        if (StringUtil.isEmpty(categories) || !pDataSourceRequest.getUri().contains("feeds")) {
            categories = "";
        }

        if (StringUtil.isEmpty(providerOrStation)) {
            providerOrStation = "";
        }

        if (StringUtil.isEmpty(genres)) {
            genres = "";
        }

        // Requires a range parameter that starts with a number. A range of 1-20 gives 0 and
        // triggers the deletion, while 21-40 gives 20 and adds to the existing rows.
        int sortingOrdinal = Integer.parseInt(pDataSourceRequest.getParam("range").split("-")[0]) - 1;

        if (sortingOrdinal == 0) { // we will delete media groups in case of 0th page
            // When the all filter is selected, the date is dropped from the key, which matches the
            // empty date written in onBeforeTransactionCommit.
            if (isAllFilterSelected(pDataSourceRequest)) {
                date = "";
            }
            String[] args = new String[]{categories, providerOrStation, genres, String.valueOf(isDownloadable? 1:0), date, String.valueOf(MediaSortingKt.getSortingOrdinal(pDataSourceRequest.getParam("sort")))};
            // Media groups are deleted first because DELETE_SQL finds them through the filtering
            // rows removed on the next line.
            pDbConnection.delete(DBHelper.getTableName(MediaGroup.class), DELETE_SQL, args);
            pDbConnection.delete(DBHelper.getTableName(FilteringResult.class), FILTER_RESULT_DELETE_SELECTION, args);
        }
    }

    @Override
    protected void onBeforeTransactionCommit(DataSourceRequest pDataSourceRequest, JalneRoResponse pAbstractWrapperEntity, IDBConnection pDbConnection) {
        super.onBeforeTransactionCommit(pDataSourceRequest, pAbstractWrapperEntity, pDbConnection);
        // The key must be built exactly as onStartProcessing builds it, or the first-page delete
        // will miss rows written here.
        String categories = pDataSourceRequest.getUri();
        Uri uri = Uri.parse(categories);
        categories = uri.getLastPathSegment();
        String provider = getProviderOrStation(pDataSourceRequest);
        String genres = pDataSourceRequest.getParam("byCategoryIds");
        String date = getDate(pDataSourceRequest);
        boolean isDownloadable = pDataSourceRequest.getParam("byHasDownloadAvailability") != null;

        if (StringUtil.isEmpty(categories) || !pDataSourceRequest.getUri().contains("feeds")) {
            categories = "";
        }

        if (StringUtil.isEmpty(provider)) {
            provider = "";
        }

        if (StringUtil.isEmpty(genres)) {
            genres = "";
        }

        String parentProvider = getParentProvider(pDataSourceRequest);
        int sorting = MediaSortingKt.getSortingOrdinal(pDataSourceRequest.getParam("sort"));

        ContentValues[] jalneRo = pAbstractWrapperEntity.getJalneRo();
        if (jalneRo != null && jalneRo.length > 0) {
            if (isAllFilterSelected(pDataSourceRequest)) {
                date = "";
            }
            for (ContentValues mediaGroup : jalneRo) {
                ContentValues cv = new ContentValues();
                // Hashing the group id together with every key part gives the same group a
                // separate row for each filter combination. A repeat of the same page updates
                // those rows instead of duplicating them.
                long id = HashUtils.generateId(MediaGroup.generateId(mediaGroup, pDataSourceRequest), categories, provider, isDownloadable, genres, date, sorting);
                cv.put("_id", id);
                cv.put("media_group_id", MediaGroup.generateId(mediaGroup, pDataSourceRequest));
                cv.put("category", categories);
                cv.put("genre", genres);
                cv.put("isDownloadable", isDownloadable? 1:0);
                cv.put("provider", provider);
                cv.put("parentProvider", parentProvider);
                cv.put("date", date);
                // Position is copied from each response item, and total_items stores the response
                // total as text on every row.
                cv.put("position", mediaGroup.getAsInteger("position"));
                cv.put("sorting_type", sorting);
                cv.put("total_items", String.valueOf(pAbstractWrapperEntity.getTotalResults()));
                this.getDbHelper().updateOrInsert(pDataSourceRequest, pDbConnection, FilteringResult.class, cv);
            }
        }
    }

    @Override
    protected void onProcessingFinish(DataSourceRequest pDataSourceRequest, JalneRoResponse pT) throws Exception {
        super.onProcessingFinish(pDataSourceRequest, pT);
        if (pT != null) {
            ContentValues[] jalneRo = pT.getJalneRo();
            if (jalneRo != null && jalneRo.length > 0) {
                // Media group observers are notified only when items arrived. FilteringResult
                // observers are notified every time, including after a first-page deletion that
                // returned no results.
                notifyChange(this.getHolderContext(), MediaGroup.class);
            }
        }
        notifyChange(this.getHolderContext(), FilteringResult.class);
    }

    private String getProviderOrStation(DataSourceRequest pDataSourceRequest) {
        String provider = pDataSourceRequest.getParam("byProviderId");
        String station = pDataSourceRequest.getParam("byStationId");

        // The provider takes precedence, and the station id is used only when the provider is
        // empty.
        if (StringUtil.isEmpty(provider)) {
            if (StringUtil.isEmpty(station)) {
                provider = "";
            } else {
                provider = station;
            }
        }

        return provider;
    }

    private String getParentProvider(DataSourceRequest pDataSourceRequest) {
        String parentProvider = pDataSourceRequest.getParam("byParentProviderId");
        // Only null is mapped to empty. The value is written into each row but is not part of the
        // key or the id hash.
        if(parentProvider == null)
            parentProvider = "";
        return parentProvider;
    }

    private boolean isAllFilterSelected(DataSourceRequest pDataSourceRequest) {
        String allSelected = pDataSourceRequest.getParam(ALL_FILTER_SELECTION_KEY);
        if (StringUtil.isEmpty(allSelected)) {
            return false;
        }
        boolean result = false;
        // Any value other than true, including false and unknown text, gives false.
        if (allSelected.equals("true")) {
            result = true;
        } else if (allSelected.equals("false")) {
            result = false;
        }
        return result;
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
