/*
 * Loads the bookmarks for a list of ids in one call and returns them as a List.
 */
package itemrepository;

import java.util.List;

import app.bookmarks.model.Bookmark;

public interface ItemsByIdLoader {
  List<Bookmark> fetchItemsByIds(List<String> ids);
}
