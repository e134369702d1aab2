package com.ralrevex.orionandroid.viewmodel.bookmarks.backendservices;

import app.bookmarks.BookmarkListResponse;
import app.bookmarks.model.BookmarkRequestBundle;
import bookmarks3.BookmarkTagsRequest;

import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the bookmarks of the given items in one request, as bookmarks3.BookmarkTagsRequest posts their
 * ids (media items and listings).
 */
public class MultiBookMarkBackendService extends BaseBookmarkBackendService<BookmarkListResponse> {

    private final List<BookmarkRequestBundle> bundles = new ArrayList<>();

    public MultiBookMarkBackendService(List<IBookmarkRequestBundle> bookmarkRequestBundles) {
        for (IBookmarkRequestBundle bundle : bookmarkRequestBundles) {
            bundles.add(new BookmarkRequestBundle(bundle.getItemId(), bundle.getBookmarkType()));
        }
    }

    @Override
    protected BookmarkListResponse loadAndStoreForLoggedInUser() throws Exception {
        return (BookmarkListResponse) new BookmarkTagsRequest(bundles).load();
    }
}
