/*
 * Immutable pair of a position and a bookmark id, both fixed when the constructor runs.
 */
package bookmarkmodel;

public final class BookmarkRef {
    public final int position;
    public final String bookmarkId;

    public BookmarkRef(int position, String bookmarkId) {
        this.position = position;
        this.bookmarkId = bookmarkId;
    }
}
