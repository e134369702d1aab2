/*
 * Local bookmark store that saves one or many bookmarks, reads one by title or by id, and deletes
 * by a set of request bundles.
 */
package itemrepository;

import java.util.List;
import java.util.Set;

import app.bookmarks.model.Bookmark;

import app.bookmarks.model.BookmarkRequestBundle;

public interface ItemStore {
  void deleteItems(Set<BookmarkRequestBundle> bundles);
  Bookmark getItemByTitle(String title);
  void saveItem(Bookmark contentItem);

  Bookmark getItemById(String key);

  void saveItems(List<Bookmark> contentItems);
}
