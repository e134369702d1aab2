/*
 * Gson batch processor that maps a BookmarksResponse into the BookMark table and notifies
 * observers once processing finishes. clearEntity and notifyChange are hooks that a subclass
 * overrides to work on its own table. The second constructor lets it pass its own entity and
 * response classes.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.gson.response.BookmarksResponse;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

public class BookmarksProcessor extends AbstractGsonBatchProcessor<BookmarksResponse> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:bookmarks:array:processor";

    public BookmarksProcessor(IDBContentProviderSupport pProvider) {
        super(BookMark.class, BookmarksResponse.class, pProvider);
    }

    public BookmarksProcessor(Class<?> pMainAbstractEntityClass, Class<? extends BookmarksResponse> pResponseClass, IDBContentProviderSupport pProvider) {
        super(pMainAbstractEntityClass, pResponseClass, pProvider);
    }

    /**
     * pMapByType is ignored here and no filter is passed for BookMark. Nothing in this class calls
     * this method.
     */
    protected void clearEntity(DataSourceRequest pDataSourceRequest, String pMapByType) {
        clearEntity(getHolderContext(), pDataSourceRequest, BookMark.class);
    }

    @Override
    protected void onProcessingFinish(DataSourceRequest pDataSourceRequest, BookmarksResponse pObject) throws Exception {
        // Observers are notified only after the parent has finished handling the response.
        super.onProcessingFinish(pDataSourceRequest, pObject);
        notifyChange();
    }

    protected void notifyChange() {
        notifyChange(getHolderContext(), BookMark.class);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
