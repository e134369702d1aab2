/*
 * Static helpers for recent searches that post requests to DataSourceService with the okhttp data
 * source. Only the fetch is routed to this processor by its key, so its response is parsed and
 * cached by the inherited SearchProcessor logic. The delete and save calls use the empty
 * processor, so their responses are not turned into rows.
 */
package com.ralrevex.orionandroid.xcore.impl.processor.search;

import android.content.Context;

import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.http.PutDataSourceRequest;

import java.util.Locale;

public class RecentSearchProcessor extends SearchProcessor {
    private static final String KEY = "processor::RecentSearchProcessor";
    /**
     * Body template for saving, filled by String.format; id "42" and type "persons" give
     * {"id":"42","catalog":"persons"}.
     */
    private static final String ID_S_CATALOG_S = "{\"id\":\"%s\",\"catalog\":\"%s\"}";

    public RecentSearchProcessor(IDBContentProviderSupport pSupport) {
        super(pSupport);
    }

    public static void requestRecentSearchItems(Context context, StatusResultReceiver receiver) {
        final DataSourceRequest request = new DataSourceRequest(Api.SearchV2.getRecentSearchUri());
        // The fetch is cacheable and forces fresh data, unlike the delete calls below, which are
        // not cacheable.
        request.setCacheable(true);
        request.setForceUpdateData(true);
        DataSourceService.execute(context, request, KEY, "xcore:okhttpdatasource", receiver);
    }

    public static void deleteRecentSearchItem(Context context, String id,
                                       StatusResultReceiver receiver) {
        DataSourceRequest request = new DeleteDataSourceRequest(Api.SearchV2.getRecentSearchDelete(id));
        request.setCacheable(false);
        request.setForceUpdateData(true);
        // The receiver is told the request status; the response body goes to the empty processor.
        DataSourceService.execute(context, request, "xcore:core:emptyprocessor", "xcore:okhttpdatasource", receiver);
    }

    public static void deleteAllRecentSearches(Context context, StatusResultReceiver receiver) {
        DataSourceRequest request = new DeleteDataSourceRequest(Api.SearchV2.getRecentSearchDeleteAll());
        request.setCacheable(false);
        request.setForceUpdateData(true);
        DataSourceService.execute(context, request, "xcore:core:emptyprocessor", "xcore:okhttpdatasource", receiver);
    }

    public static void saveRecentSearch(Context context, String id, String type) {
        // Locale.ENGLISH keeps the formatting the same on every device locale.
        PutDataSourceRequest request = new PutDataSourceRequest(Api.SearchV2.getSearchRecent(), String.format(Locale.ENGLISH, ID_S_CATALOG_S, id, type));
        request.setCacheable(false);
        request.setForceUpdateData(false);
        // No receiver is passed and forced update is off, so the caller gets no result for the
        // save.
        DataSourceService.execute(context, request, "xcore:core:emptyprocessor", "xcore:okhttpdatasource");
    }

    @Override
    public String getAppServiceKey() {
        return KEY;
    }
}
