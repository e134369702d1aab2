/*
 * Loads the bookmarks matching a BookmarkQuery and returns them directly as a List.
 */
package itemrepository;

import java.util.List;

import app.bookmarks.model.Bookmark;

import app.bookmarks.model.BookmarkQuery;

public interface ItemListLoader {
  List<Bookmark> fetchItems(BookmarkQuery query);
}
