/*
 * Declares asynchronous bookmark lookups, each returning a CancellableTask for one bookmark or a
 * list. They are keyed by title, name, key, id, slug, query text, a flag or request bundles, and
 * the default map method resolves through an AssetTitleResolver built on this service.
 */
package itemrepository;

import java.util.List;

import app.bookmarks.model.Bookmark;

import app.bookmarks.model.BookmarkQuery;

import app.bookmarks.model.BookmarkRequestBundle;

import app.task.CancellableTask;

public interface ItemService {
  CancellableTask<Bookmark> findItemByTitle(String title);
  CancellableTask<List<Bookmark>> fetchItemsByQuery(String query);
  CancellableTask<List<Bookmark>> fetchItemsByFlag(boolean flag);
  CancellableTask<List<Bookmark>> fetchItemsByFilters(List<BookmarkRequestBundle> filters);
  CancellableTask<Bookmark> fetchItemByFilter(BookmarkRequestBundle filter);
  CancellableTask<Bookmark> findItemByName(String name);
  CancellableTask<List<Bookmark>> fetchItemsByRequest(BookmarkQuery request);
  CancellableTask<Bookmark> fetchItemById(String id);
  CancellableTask<Bookmark> fetchItemBySlug(String slug);
  CancellableTask<List<Bookmark>> fetchItemsByCriteria(List<BookmarkRequestBundle> criteria);
  CancellableTask<Bookmark> findItemByKey(String key);
  CancellableTask<List<Bookmark>> fetchItemsByKey(String key);

  /** The download's bookmark (AssetTitleResolver.resolve). */
  default Bookmark map(boolean isReplay, String mediaItemId, String listingId) {
    // A new resolver wraps this service on every call, and nothing is kept between calls.
    return new app.assets.AssetTitleResolver(this).resolve(isReplay, mediaItemId, listingId);
  }
}
