/*
 * Value pair of an item id and a bookmark type code, used as a set element when deleting. There,
 * type 0 targets mediaItemId rows and types 1 and 2 target listingId rows.
 */
package app.bookmarks.model;

import app.kotlin.internal.j;

public final class BookmarkRequestBundle {
    public final String itemId;
    public final int bookmarkType;

    public BookmarkRequestBundle(String itemId, int bookmarkType) {
        super();
        j.C(itemId, "itemId");
        this.itemId = itemId;
        this.bookmarkType = bookmarkType;
    }

    public String toString() {
        return "BookmarkRequestBundle(itemId=" + this.itemId + ", bookmarkType=" + this.bookmarkType + ')';
    }

    public int hashCode() {
        // Example: itemId "a" with type 2 hashes to 97 * 31 + 2 = 3009. The same id with another
        // type is a separate set entry, because equals also compares bookmarkType.
        return this.itemId.hashCode() * 31 + this.bookmarkType;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof BookmarkRequestBundle)) {
            return false;
        } else {
            BookmarkRequestBundle other = (BookmarkRequestBundle) o;
            if (!j.V(this.itemId, other.itemId)) {
                return false;
            } else {
                return this.bookmarkType == other.bookmarkType;
            }
        }
    }
}
