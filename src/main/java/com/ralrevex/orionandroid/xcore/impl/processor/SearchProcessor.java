/*
 * Batch-parses paged search results into the SearchResult table. onStartProcessing deletes earlier
 * results for the same query and search type only when the request range starts at 1, so the first
 * page replaces old results and later pages add to them. Before the transaction commits, the entry
 * count and total result count are written back into the request params. Each result row is then
 * tagged with total_items and updated or inserted. SearchResult observers are notified once
 * processing finishes.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentValues;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.gson.response.SearchResponse;
import com.ralrevex.orionandroid.xcore.gson.search.SearchResult;

public class SearchProcessor extends AbstractGsonBatchProcessor<SearchResponse> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:search:array:processor";

    public SearchProcessor(IDBContentProviderSupport dbContentProvider) {
        super(SearchResult.class, SearchResponse.class, dbContentProvider);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    @Override
    protected void onStartProcessing(DataSourceRequest dataSourceRequest, IDBConnection writableConnection) {
        super.onStartProcessing(dataSourceRequest, writableConnection);
        String q = dataSourceRequest.getParam("q");
        // For example, a range of "1-20" splits into "1" and "20", which gives range 0 and
        // triggers the delete. A range of "21-40" gives 20, so nothing is deleted.
        String[] arrRange = dataSourceRequest.getParam("range").split("-");
        int range = Integer.valueOf(arrRange[0]) - 1;
        String searchType = dataSourceRequest.getParam("search_type");
        if (range == 0) {
            getDbHelper().delete(writableConnection, SearchResult.class, "search_query = ? AND search_type = ?", new String[]{q, searchType});
        }
    }

    @Override
    protected void onBeforeTransactionCommit(DataSourceRequest dataSourceRequest, SearchResponse response, IDBConnection writableConnection) {
        super.onBeforeTransactionCommit(dataSourceRequest, response, writableConnection);
        String key = "key:entry_count";
        dataSourceRequest.putParam(key, String.valueOf(response.getEntryCount()));
        key = "key:total_results";
        // If the total is null, the param is stored as the string "null", and total_items is
        // stored as null.
        Integer totalResults = response.getTotalResults();
        dataSourceRequest.putParam(key, String.valueOf(totalResults));
        ContentValues[] xObjects = response.getResults();
        ContentValues values;
        // A null or empty result array writes no rows in this hook.
        if (xObjects != null && xObjects.length > 0) {
            for (ContentValues xObject : xObjects) {
                values = xObject;
                values.put("total_items", totalResults);
                getDbHelper().updateOrInsert(dataSourceRequest, writableConnection, SearchResult.class, values);
            }
        }
    }

    @Override
    protected void onProcessingFinish(DataSourceRequest dataSourceRequest, SearchResponse response) throws Exception {
        super.onProcessingFinish(dataSourceRequest, response);
        notifyChange(getHolderContext(), SearchResult.class);
    }
}
