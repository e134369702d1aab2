package com.ralrevex.orionandroid.model.bookmarks;

/**
 * Names the bookmark a request is about: the item id and the bookmark type (0 for a media item).
 */
public interface IBookmarkRequestBundle {
    String getItemId();

    int getBookmarkType();
}
