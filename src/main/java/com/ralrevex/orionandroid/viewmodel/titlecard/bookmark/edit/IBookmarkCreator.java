package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit;

/**
 * Get instances from BookmarkCreator.newInstance(), which returns a new one on each call.
 */
public interface IBookmarkCreator {
    /**
     * Create new bookmark for provided params
     * */
    void create(BookmarkParams params);
}
