package com.ralrevex.orionandroid.viewmodel.bookmarks.model;

import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;

/**
 * Names one bookmark to ask for: the item id and the bookmark type (0 for media items, 1 for
 * replay listings). Equal when both values are equal.
 */
public final class BookmarkRequestBundle implements IBookmarkRequestBundle {

    private final String itemId;
    private final int bookmarkType;

    private BookmarkRequestBundle(String itemId, int bookmarkType) {
        this.itemId = itemId;
        this.bookmarkType = bookmarkType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static BookmarkRequestBundle fromBookmark(IBookmark bookmark) {
        return new BookmarkRequestBundle(bookmark.getItemId(), bookmark.getType());
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public int getBookmarkType() {
        return bookmarkType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IBookmarkRequestBundle)) {
            return false;
        }
        IBookmarkRequestBundle that = (IBookmarkRequestBundle) o;
        return bookmarkType == that.getBookmarkType()
                && (itemId == null ? that.getItemId() == null : itemId.equals(that.getItemId()));
    }

    @Override
    public int hashCode() {
        return (itemId == null ? 0 : itemId.hashCode()) * 31 + bookmarkType;
    }

    public static final class Builder {
        private String itemId;
        private int bookmarkType;

        public Builder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder setBookmarkType(int bookmarkType) {
            this.bookmarkType = bookmarkType;
            return this;
        }

        public BookmarkRequestBundle build() {
            return new BookmarkRequestBundle(itemId, bookmarkType);
        }
    }
}
