package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.executors.BaseExecutable;

/**
 * One bookmark by id: the bookmarks at the subclass's URL are loaded and stored (as the show
 * bookmarks are, a response cached within three minutes reused), then the stored row is read. A
 * failed load falls back to the row stored earlier.
 */
public abstract class BaseBookmarkExecutable extends BaseExecutable<IBookmark> {

    private final String id;

    BaseBookmarkExecutable(String id) {
        this.id = id;
    }

    abstract String buildUrl(String id);

    abstract IBookmark loadFromDatabase(String id);

    @Override
    public IBookmark execute() {
        try {
            DataSourceRequest request = new DataSourceRequest(buildUrl(id))
                    .setCacheable(true)
                    .setCacheExpiration(3 * 60 * 1000)
                    .setForceUpdateData(false);
            Core.with(ContextHolder.get())
                    .setDataSourceRequest(request)
                    .setProcessorKey("xcore:bookmarks:array:processor")
                    .setDataSourceKey("xcore:bookmarksListingHttpdatasource")
                    .executeSync();
        } catch (Exception ignore) {
            // the stored bookmark is read below
        }
        return loadFromDatabase(id);
    }
}
