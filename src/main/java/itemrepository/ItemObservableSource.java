/*
 * Exposes bookmarks as Subscribable streams, one of whole lists and one of single bookmarks.
 */
package itemrepository;

import java.util.List;

import app.bookmarks.model.Bookmark;

import app.task.Subscribable;

public interface ItemObservableSource {
  Subscribable<List<Bookmark>> observeItems();
  Subscribable<Bookmark> observeItem();
}
