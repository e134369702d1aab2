/*
 * Always forces remote updates and has no local fallback, so a load made while offline returns an
 * empty list. Its remote load saves the configured and custom bookmarks together but returns only
 * the configured ones.
 */
package app.bookmark3;

import bookmarks3.ConfiguredCacheRequest;
import bookmarks3.CustomCacheRequest;

import app.bookmarks.BookmarkListDto;
import di.inject.DependencyResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;

import app.bookmarks.model.Bookmark;
import itemrepository.ItemStore;

public class BookmarkSyncLoader extends BookmarkLoader {
    public final Lazy<ItemStore> syncTask2 = DependencyResolver.inject(ItemStore.class, null, null, 6);

    public BookmarkSyncLoader() {
        super(true);
    }

    @Override
    public List<Bookmark> loadLocalBookmarks() {
        return Collections.emptyList();
    }

    @Override
    public List<Bookmark> loadRemoteBookmarks() {
        BookmarkListDto configuredBookmarks = null;
        BookmarkListDto customBookmarks = null;
        List<Bookmark> allBookmarks = new ArrayList<>();
        List<Bookmark> result = new ArrayList<>();

        try {
            boolean remoteEnabled = this.remoteEnabled;
            ConfiguredCacheRequest configuredRequest = new ConfiguredCacheRequest();
            configuredRequest.forceUpdate = remoteEnabled;
            configuredBookmarks = (BookmarkListDto) configuredRequest.load();
            CustomCacheRequest customRequest = new CustomCacheRequest();
            customRequest.forceUpdate = remoteEnabled;
            customBookmarks = (BookmarkListDto) customRequest.load();

            // The snapshot is copied before custom entries are added. Example: 3 configured and 2
            // custom entries save 5 and return 3.
            addItems(allBookmarks, configuredBookmarks);
            result.addAll(allBookmarks);

            addItems(allBookmarks, customBookmarks);
        } catch (Exception e) {
            // A failure clears both lists, so an empty list is both saved and returned.
            result.clear();
            allBookmarks.clear();
        }

        // This call runs outside the try, so a save failure propagates. A null list from either
        // request just contributes nothing.
        syncTask2.getValue().saveItems(allBookmarks);
        return result;
    }
}
