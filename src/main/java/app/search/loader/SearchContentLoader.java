/*
 * Builds and runs the content search request described by a SearchParams. doWork reads a
 * SearchUrlBuilder and the ClockService's last sync time, then chooses catalogs and the query
 * parameter from the strategy's ordinal. It adds paging, a broadcast time window when TV
 * programmes are included, a catalog filter and personalisation flags. It then runs the request
 * synchronously with SearchCacheLoader as the result class and returns the result as a String,
 * with the query text also carried in the request extras.
 */
package app.search.loader;

import android.net.Uri;

import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.query.util.StringUtils;
import app.search.sync.SearchCacheLoader;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import util2.DateUtils;

import async.ConditionalTask;

import com.ralrevex.orionandroid.model.belridor.SearchParams;
import com.ralrevex.orionandroid.model.belridor.SearchStrategyType;
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;

import by.eltafen.android.xcore.source.DataSourceRequest;


import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.kotlin.internal.j;

import search.SearchTypeNameMapper;
import search.SearchUrlBuilder;

import time.ClockService;
import kotlin.collections.CollectionsKt;

public class SearchContentLoader extends ConditionalTask {

    /**
     * Both holders are created with the instance; their values are read only inside doWork.
     */
    public final ff0.c_2<SearchUrlBuilder> repository = lh0.b_2.B(SearchUrlBuilder.class, null, null, 6);
    public final ff0.c_2<ClockService> userProfile = lh0.b_2.B(ClockService.class, null, null, 6);
    public final SearchParams searchParams;

    public SearchContentLoader(SearchParams params) {
        super();
        this.searchParams = params;
    }

    @Override
    public Object doWork() throws Exception {
        SearchUrlBuilder value = this.repository.getValue();
        String searchQuery = this.searchParams.getSearchQuery();
        int startRange = this.searchParams.getStartRange();
        int endRange = this.searchParams.getEndRange();
        SearchStrategyType searchStrategyType = this.searchParams.getSearchStrategyType();
        SearchTypeV2 searchType = this.searchParams.getSearchType();
        long lastSyncTime = this.userProfile.getValue().getLastSyncTime();
        // If the holder yields a null SearchUrlBuilder, this throws a NullPointerException before
        // any URL is built.
        Objects.requireNonNull(value);
        j.C(searchQuery, "searchQuery");
        j.C(searchStrategyType, "strategyType");
        j.C(searchType, "searchType");
        Uri.Builder uriBuilder = value.searchUriBuilder().appendPath("content");
        j.B(uriBuilder, "baseSearchUriBuilder\n                .appendPath(Api.QueryPaths.CONTENT)");
        ArrayList list = new ArrayList();
        // The switch keys on the enum ordinal, so reordering the SearchStrategyType constants
        // changes which branch each strategy takes. Ordinal 0 searches persons, tvPrograms,
        // providers and, with VOD, solroLin. Ordinal 1 searches only the given type. Any other
        // ordinal searches tvPrograms, plus solroLin with VOD, by person id.
        int i = searchStrategyType.ordinal();
        // Search types mapped to 1 take the builder's own query parameters.
        switch (i) {
            case 0:
                list.add(SearchTypeV2.persons);
                list.add(SearchTypeV2.tvPrograms);
                list.add(SearchTypeV2.providers);
                if (value.permissionManager.isVod()) {
                    list.add(SearchTypeV2.solroLin);
                }

                // A voice search hands the raw query to appendSearchParams; every other type sends
                // it as q.
                i = searchType == SearchTypeV2.voice ? 1 : 0;
                switch (i) {
                    case 1:
                        value.appendSearchParams(searchQuery, uriBuilder);
                        break;
                    default:
                        uriBuilder.appendQueryParameter("q", searchQuery);
                        break;
                }
                break;
            case 1:
                // A voice type adds no catalog here and leaves the list empty. That skips the
                // broadcast window and byCatalog below and falls back to numItems paging.
                if (searchType != SearchTypeV2.voice) {
                    list.add(searchType);
                }

                i = searchType == SearchTypeV2.voice ? 1 : 0;
                switch (i) {
                    case 1:
                        value.appendSearchParams(searchQuery, uriBuilder);
                        break;
                    default:
                        uriBuilder.appendQueryParameter("q", searchQuery);
                        break;
                }
                break;
            default:
                list.add(SearchTypeV2.tvPrograms);
                if (value.permissionManager.isVod()) {
                    list.add(SearchTypeV2.solroLin);
                }

                switch (searchType == SearchTypeV2.voice ? 1 : 0) {
                    case 1:
                        value.appendSearchParams(searchQuery, uriBuilder);
                        break;
                    default:
                        // In this branch the query string becomes the byPersonId filter instead of
                        // free-text q.
                        uriBuilder.appendQueryParameter("byPersonId", searchQuery);
                        break;
                }
                break;
        }

        // A single catalog pages by range: for example, start 0 and end 19 give range=0-19.
        // Several catalogs, or none, send only numItems=endRange, so startRange is not used.
        if (list.size() == 1) {
            String range = StringUtils.format("%d-%d", startRange, endRange);
            j.B(range, "format(RANGE_TEMPLATE, start, end)");
            uriBuilder.appendQueryParameter("range", range);
        } else {
            uriBuilder.appendQueryParameter("numItems", String.valueOf(endRange));
        }

        if (!list.isEmpty()) {
            if (list.contains(SearchTypeV2.tvPrograms)) {
                // Limit TV programmes to broadcasts starting within a window around the last sync time.
                long syncTime = DateUtils.floorToMinutes(1, lastSyncTime);
                TimeUnit unit = TimeUnit.HOURS;
                // Example: with hoursBefore 2, hoursAfter 6 and syncTime 1,000,000,000 ms, the
                // window runs from 992,800,000 to 1,021,600,000. It is sent as
                // byBroadcastStartTimeRange=992800000~1021600000.
                long rangeStart = syncTime - unit.toMillis(value.appConfig.getHoursBefore());
                long rangeEnd = unit.toMillis(value.appConfig.getHoursAfter()) + syncTime;
                String broadcastRange = CommonExtensionsKt.formatLocale("%d~%d", new Object[]{rangeStart, rangeEnd}, null, 2);
                uriBuilder.appendQueryParameter("byBroadcastStartTimeRange", broadcastRange);
            }

            // Names come from SearchTypeNameMapper and are joined with commas. The limit of -1
            // means no truncation, so the "..." marker is not added.
            String catalogs = CollectionsKt.joinToString(list, ",", "", "", -1, "...", SearchTypeNameMapper.instance);
            uriBuilder.appendQueryParameter("byCatalog", catalogs);
        }

        if (value.appConfig.isPersonalizationEnabled()) {
            uriBuilder.appendQueryParameter("personalised", "true").appendQueryParameter("byEntitled", "true");
        }

        String url = StringHelper.buildUriString(uriBuilder, "build().toString()");
        DataSourceRequest dataSourceRequest = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        dataSourceRequest.setCacheable(true);
        // Unlike the other search loaders, force-update follows the task's forceUpdate flag rather
        // than always being on. Cached responses expire after 180000 ms, which is three minutes.
        dataSourceRequest.setForceUpdate(this.forceUpdate);
        dataSourceRequest.setCacheExpiration(180000L);
        String query = this.searchParams.getSearchQuery();
        // The raw query text is kept in the request extras under _EXTRA_QUERY, separate from how
        // it was encoded into the URL.
        dataSourceRequest.checkExtraKey("_EXTRA_QUERY");
        dataSourceRequest.extras.putString("_EXTRA_QUERY", query);

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.get());
        builder.request = dataSourceRequest;
        builder.resultClass = SearchCacheLoader.class;
        builder.serviceClass = SessionRequestExecutor.class;
        return (String) builder.execute();
    }
}
