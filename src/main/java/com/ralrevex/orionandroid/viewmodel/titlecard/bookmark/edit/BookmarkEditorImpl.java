package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit;

import android.util.Log;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.http.PutDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;

/**
 * Edits bookmarks on the bookmarks service as the bookmark helper does (a PUT of the mark, a
 * DELETE by id) and drops the stored rows a delete concerns. Each request runs on its own thread.
 * Which rows "continue watching" covers is a guess: all stored bookmarks, as the continue
 * watching list is read from them.
 */
final class BookmarkEditorImpl implements IBookmarkEditor {

    @Override
    public void deleteContinueWatchingBookmarks() {
        execute(new DeleteDataSourceRequest(Api.Bookmarks.getBookmarks()),
                () -> ContentUtils.removeEntities(ContextHolder.get(), BookMark.class, null));
    }

    @Override
    public void delete(String listingId) {
        execute(new DeleteDataSourceRequest(Api.Bookmarks.getListingBookmarks(listingId)),
                () -> ContentUtils.removeEntities(ContextHolder.get(), BookMark.class, "listingId = ?", listingId));
    }

    @Override
    public void save(BookMark.Mark bookMark) {
        String json = IGsonFactory.Impl.get().getInstance().toJson(bookMark);
        execute(new PutDataSourceRequest(Api.Bookmarks.getBookmarks(), json));
    }

    private static void execute(final DataSourceRequest request) {
        execute(request, null);
    }

    private static void execute(final DataSourceRequest request, final Runnable onSuccess) {
        request.setForceUpdateData(true);
        request.setCacheable(false);
        new Thread(() -> {
            try {
                Core.with(ContextHolder.get())
                        .setDataSourceRequest(request)
                        .setProcessorKey("xcore:post:empty:result:processor")
                        .setDataSourceKey("xcore:httpdatasource")
                        .executeSync();
                if (onSuccess != null) {
                    onSuccess.run();
                }
            } catch (Exception e) {
                // the stored bookmarks stay as they are
                Log.e("BookmarkEditorImpl", "bookmark request failed", e);
            }
        }).start();
    }
}
