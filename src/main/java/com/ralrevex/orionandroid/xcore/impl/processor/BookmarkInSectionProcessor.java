/*
 * Batch processor that stores bookmark responses in the BookMarkInSection table, with rows grouped
 * by a predicate type (CONTINUE or HISTORY) read from the request. At the start of processing, and
 * again when the response has an empty bookmark array, it deletes rows whose completed column
 * equals that type. The parent's finish step then calls the overridden notifyChange, so observers
 * of BookMarkInSection are told.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.xcore.gson.response.BookmarksResponse;
import com.ralrevex.orionandroid.xcore.impl.model.BookMarkInSection;

public class BookmarkInSectionProcessor extends BookmarksProcessor {

    public static final String SYSTEM_SERVICE_KEY = "xcore:bookmarks_in_section:array:processor";
    public static final String KEY_PREDICATE_TYPE = "key:predicate_type";
    public static final int CONTINUE = 0;
    public static final int HISTORY = 1;

    public static final int UNDEFINED = -1;

    public BookmarkInSectionProcessor(IDBContentProviderSupport pProvider) {
        super(BookMarkInSection.class, BookmarksResponse.class, pProvider);
    }

    @Override
    protected void onStartProcessing(DataSourceRequest pDataSourceRequest, IDBConnection pDatabase) {
        super.onStartProcessing(pDataSourceRequest, pDatabase);
        // Clears the rows for this type before the new batch is handled. With no type param the
        // value is "-1", so only rows with completed = -1 match.
        clearEntity(pDataSourceRequest, String.valueOf(getType(pDataSourceRequest)));
    }

    protected int getType(DataSourceRequest pDataSourceRequest) {
        if (pDataSourceRequest != null) {
            String param = pDataSourceRequest.getParam(KEY_PREDICATE_TYPE);
            if (!StringUtil.isEmpty(param)) {
                // parseInt throws NumberFormatException on a non-numeric param, and there is no
                // fallback to UNDEFINED.
                return Integer.parseInt(param);
            }
        }
        return UNDEFINED;
    }

    @Override
    protected void clearEntity(DataSourceRequest pDataSourceRequest, String pMapByType) {
        // For example, KEY_PREDICATE_TYPE "1" gives HISTORY, so pMapByType is "1" and rows with
        // completed = 1 are deleted. String.valueOf leaves the string unchanged.
        clearEntity(getHolderContext(), pDataSourceRequest, BookMarkInSection.class, "completed = ?", new String[]{String.valueOf(pMapByType)}, false);
    }

    @Override
    protected void onProcessingFinish(DataSourceRequest pDataSourceRequest, BookmarksResponse pObject) throws Exception {
        // Only an array that is present and empty causes this second clear. A null response or a
        // null array skips it.
        if (pObject != null && pObject.getBookmarks() != null && pObject.getBookmarks().length == 0) {
            clearEntity(pDataSourceRequest, String.valueOf(getType(pDataSourceRequest)));
        }
        super.onProcessingFinish(pDataSourceRequest, pObject);
    }

    @Override
    protected void notifyChange() {
        // This override makes the parent's onProcessingFinish notify BookMarkInSection instead of
        // BookMark.
        notifyChange(getHolderContext(), BookMarkInSection.class);
    }


    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

}
