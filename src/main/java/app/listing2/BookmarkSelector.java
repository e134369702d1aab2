/*
 * Chooses one bookmark from bookmarks keyed by ActionType. pickBookmark prefers the bookmark
 * matching the watch action under key 0 and otherwise takes the newest by lastUpdated. getBookmark
 * is a plain lookup by item type.
 */
package app.listing2;

import java.util.Iterator;
import java.util.Map;

import app.actions4.ActionType;
import app.actions4.WatchAction;
import app.bookmarks.model.Bookmark;

public final class BookmarkSelector {
    public final Bookmark pickBookmark(final Map<Integer, WatchAction> watchActionMap, final Map<ActionType, Bookmark> bookmarks) {
        rf0.Intrinsics.C(watchActionMap, "watchActionMap");
        rf0.Intrinsics.C(bookmarks, "bookmarks");
        if (bookmarks.isEmpty()) {
            return null;
        }
        // Only key 0 of watchActionMap is consulted. When that action exists, its actionType
        // decides the result even if no bookmark has that type, in which case null is returned.
        final WatchAction watchAction = watchActionMap.get(0);
        if (!watchActionMap.isEmpty() && watchAction != null) {
            return bookmarks.get(watchAction.actionType);
        }
        // Otherwise the most recently updated bookmark is picked
        final Iterator<Bookmark> iterator = bookmarks.values().iterator();
        Bookmark latest = null;
        if (iterator.hasNext()) {
            latest = iterator.next();
            // A null bookmark counts as lastUpdated 0. The strict less-than keeps the earliest of
            // equal timestamps: values 5, 9, 9 in iteration order pick the first 9.
            long latestUpdated = latest == null ? 0L : latest.lastUpdated;
            while (iterator.hasNext()) {
                final Bookmark candidate = iterator.next();
                final long updated = candidate == null ? 0L : candidate.lastUpdated;
                if (latestUpdated < updated) {
                    latest = candidate;
                    latestUpdated = updated;
                }
            }
        }
        return latest;
    }
    
    /**
     * An empty map gives null; otherwise a missing type also gives null through Map.get.
     */
    public final Bookmark getBookmark(final Map<ActionType, Bookmark> bookmarks, final ActionType itemType) {
        rf0.Intrinsics.C(bookmarks, "bookmarks");
        rf0.Intrinsics.C(itemType, "itemType");
        return bookmarks.isEmpty() ? null : bookmarks.get(itemType);
    }
}
